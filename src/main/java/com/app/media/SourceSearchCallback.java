/*
 * Handles the HTTP reply for an app source search. On both paths the loading dialog is closed
 * first. On success the whole response is stored as a map on SearchAppActivity. One field is then
 * converted into a list of row maps and also stored there. Those rows fill the activity's list
 * with a slide-in animation. Each row click goes to SearchResultClickListener, which gets this
 * callback and the position given at construction.
 */
package com.app.media;

import android.view.Gravity;

import androidx.transition.Slide;
import androidx.transition.TransitionManager;

import com.app.yd.adapter.AppListAdapter;
import com.app.yd.base.BaseAdapter;
import com.google.gson.Gson;

import common.HttpCallback;
import util.CardStyler;

public final class SourceSearchCallback extends HttpCallback {
	public final SearchAppActivity activity;
	/**
	 * Passed on to SearchResultClickListener together with this callback.
	 */
	public final int position;

	@Override
	public final void onError(final Exception exception) {
		CardStyler.dialog.dismiss();
	}

	@Override
	public final void onSuccess(final int i, final Object o) {
		final String json = (String) o;
		CardStyler.dialog.dismiss();
		final SearchAppActivity activity = this.activity;
		// The stored map is read back on the next line, so this call must come first.
		SearchAppActivity.setResultPage(activity, new Gson().fromJson(json, new SourceSearchMapTypeToken().getType()));
		final Gson builder = new Gson();
		final Gson builder2 = new Gson();
		// The chosen field is written back to JSON and parsed again, turning Gson's generic value
		// into an ArrayList of HashMaps.
		SearchAppActivity.setEntries(activity, builder.fromJson(builder2.toJson(SearchAppActivity.getResultPage(activity).get(SourceSearchCallback.decryptString("49767a63"))), new SourceSearchListTypeToken().getType()));
		// Gravity.BOTTOM makes the rows slide in from the bottom over 400 ms.
		TransitionManager.beginDelayedTransition(activity.binding.rv, new Slide(Gravity.BOTTOM).setDuration(400));
		final BaseAdapter adapter = new AppListAdapter(SearchAppActivity.getEntries(activity));
		// Every row shares one listener, which holds this callback and its position.
		adapter.setOnItemClickListener(new SearchResultClickListener(this, position));
		activity.binding.rv.setAdapter(adapter);
	}

	public SourceSearchCallback(final SearchAppActivity activity, final int position) {
		super(1);
		this.activity = activity;
		this.position = position;
	}

	// Decodes a hex string whose bytes are XOR-chained with the previously decoded byte.
	public static String decryptString(final String input) {
		try {
			byte[] inputBytes = new byte[input.length() / 2];
			for (int index = 0; index < inputBytes.length; index++) inputBytes[index] = (byte) ("0123456789abcdef".indexOf(input.toCharArray()[index * 2]) << 4 | "0123456789abcdef".indexOf(input.toCharArray()[index * 2 + 1]));
			// This uses the chained scheme with 32 for the first byte and 107 for the rest. With
			// encoded bytes 0x00 0x00 the result is 32, then 0^32^107 = 75.
			int stateByte = inputBytes[0] ^ 32;
			inputBytes[0] = (byte) stateByte;
			for (int index = 1; index < inputBytes.length; index++) {
				inputBytes[index] = (byte) (inputBytes[index] ^ stateByte ^ 107);
				stateByte = inputBytes[index];
			}
			return new String(inputBytes, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}

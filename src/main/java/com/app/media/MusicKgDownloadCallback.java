/*
 * Handles the HTTP reply for a music download request. The loading dialog is closed first on both
 * paths. On success the JSON is parsed into a map, and an Aria download is queued from one of its
 * fields. The file path is built from the storage root, the app name, two request parameters and
 * the quality picked in MusicKgActivity. A Snackbar is then shown whose action opens DownActivity
 * through ScreenClickListener type 4. If parsing fails or a value is null, the error is printed
 * and no download or Snackbar follows.
 */
package com.app.media;

import com.arialyy.aria.core.Aria;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.JsonSyntaxException;

import java.util.HashMap;

import common.HttpCallback;
import json.JsonHelper;
import util.CardStyler;
import util.StoragePaths;

public final class MusicKgDownloadCallback extends HttpCallback {
	/**
	 * The activity and its context are read from this object in onSuccess.
	 */
	public final MusicKgCallback callback;
	/**
	 * Request parameters; two of them are used in the saved file's name.
	 */
	public final HashMap params;

	@Override
	public final void onError(final Exception exception) {
		CardStyler.dialog.dismiss();
	}

	@Override
	public final void onSuccess(final int i, final Object o) {
		final String json = (String) o;
		final HashMap params = this.params;
		final MusicKgCallback ref = callback;
		// The dialog is dismissed before parsing, so it closes even when the try block fails.
		CardStyler.dialog.dismiss();
		try {
			// Gson returns null for an empty body, so the map.get below throws
			// NullPointerException, which the catch reports.
			final HashMap map = JsonHelper.getInstance().fromJson(json, new MusicDownloadTypeToken().getType());
			final MusicKgActivity activity = ref.activity;
			// The quality array and selected index come from the activity at this moment. If the
			// user changes the selection first, the new choice is used.
			Aria.download(activity.context).load(String.valueOf(map.get(MusicKgDownloadCallback.decryptString("1a110f130335230e17")))).ignoreCheckPermissions().ignoreFilePathOccupy().setExtendField(MusicKgDownloadCallback.decryptString("9e7f2553423a")).setFilePath(StoragePaths.getRootPath() + MusicKgDownloadCallback.decryptString("58") + activity.getString(R.string.app_name) + MusicKgDownloadCallback.decryptString("58cf7f2553423ab7") + fileNamePart(params.get(MusicKgDownloadCallback.decryptString("0314141100"))) + MusicKgDownloadCallback.decryptString("570404") + fileNamePart(params.get(MusicKgDownloadCallback.decryptString("04130e000b1e"))) + MusicKgDownloadCallback.decryptString("59") + String.valueOf(MusicKgActivity.getQualities(activity)[MusicKgActivity.getSelectedIndex(activity)])).create();
			final Snackbar snackbar = Snackbar.make(activity.binding.getRoot(), MusicKgDownloadCallback.decryptString("925b0c5d58055766234c64315d553a6a5c09516416764000"), Snackbar.LENGTH_LONG);
			// Anchoring to the bottom view keeps the Snackbar above that view.
			snackbar.setAnchorView(activity.binding.bottom);
			snackbar.setAction(MusicKgDownloadCallback.decryptString("92650d615237"), new ScreenClickListener(4, activity));
			snackbar.show();
		} catch (JsonSyntaxException | NullPointerException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Swaps '/' and '\' for '_' so a parameter cannot add directory levels to the path. For
	 * example "a/b\c" becomes "a_b_c", and null becomes "null".
	 */
	private static String fileNamePart(final Object value) {
		return String.valueOf(value).replace('/', '_').replace('\\', '_');
	}

	public MusicKgDownloadCallback(final MusicKgCallback callback, final HashMap params) {
		super(1);
		this.callback = callback;
		this.params = params;
	}

	// Decodes a hex string whose bytes are XOR-chained with the previously decoded byte.
	public static String decryptString(final String input) {
		// Each pair of hex characters becomes one byte, and a trailing odd character is dropped.
		// Empty input fails on inputBytes[0] and returns "".
		try {
			byte[] inputBytes = new byte[input.length() / 2];
			for (int index = 0; index < inputBytes.length; index++) inputBytes[index] = (byte) ("0123456789abcdef".indexOf(input.toCharArray()[index * 2]) << 4 | "0123456789abcdef".indexOf(input.toCharArray()[index * 2 + 1]));
			// Same chained scheme as SourceSearchCallback.decryptString but with different
			// constants, so encoded strings cannot be swapped between the two classes.
			int stateByte = inputBytes[0] ^ 119;
			// The first byte is XORed only with 119. With encoded bytes 0x00 0x00, the first byte
			// becomes 119 and the second becomes 0^119^9 = 126.
			inputBytes[0] = (byte) stateByte;
			for (int index = 1; index < inputBytes.length; index++) {
				// The state takes each decoded byte, so changing one byte changes every later
				// byte.
				inputBytes[index] = (byte) (inputBytes[index] ^ stateByte ^ 9);
				stateByte = inputBytes[index];
			}
			return new String(inputBytes, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}

/*
 * Handles search results for a SearchAppActivity. It dismisses the shared dialog, parses the
 * response into a map, takes the list under a decoded key and appends its entries to the
 * activity's list. Whether or not parsing succeeds, the list is then shown through a new
 * AppListAdapter on the UI thread with a slide transition. A failed request only posts
 * DismissLoadingRunnable to the UI thread.
 */
package com.app.media;

import android.view.Gravity;

import androidx.transition.Slide;
import androidx.transition.TransitionManager;

import com.app.yd.adapter.AppListAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.HashMap;

import common.HttpCallback;
import util.CardStyler;

public final class SearchAppCallback extends HttpCallback {
    public final SearchAppActivity activity;

    public SearchAppCallback(SearchAppActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public final void onSuccess(int code, Object o) {
        String s = (String) o;
        try {
            // The dialog closes before parsing, so a parse failure still leaves it closed.
            CardStyler.dialog.dismiss();
            SearchAppActivity.setResultPage(activity, (HashMap<String, Object>) new Gson().fromJson(s, new SearchAppMapTypeToken().getType()));
            // The nested value is written back to JSON and parsed again to get a typed list.
            SearchAppActivity.setResultFiles(activity, (ArrayList<HashMap<String, Object>>) new Gson().fromJson(new Gson().toJson(SearchAppActivity.getResultPage(activity).get(decode("19010d1c"))), new SearchListTypeToken().getType()));
            // The parsed entries are appended to the shown list.
            SearchAppActivity.getEntries(activity).addAll(SearchAppActivity.getResultFiles(activity));
        } catch (JsonSyntaxException e) {
            // A malformed response is only logged, and entries added by earlier searches stay in
            // the list.
            e.printStackTrace();
        } catch (NullPointerException exc) {
            // A missing list key leads to addAll(null), which lands here. Nothing new is added,
            // but the old entries are still shown below.
            exc.printStackTrace();
        }
        // A new adapter replaces the old one instead of being notified, so the whole list is
        // redrawn from getEntries, and posting to the UI thread keeps view changes there.
        activity.runOnUiThread(() -> {
            TransitionManager.beginDelayedTransition(activity.binding.rv, new Slide(Gravity.BOTTOM).setDuration(400));
            activity.binding.rv.setAdapter(new AppListAdapter(SearchAppActivity.getEntries(activity)));
        });
    }

    // Hex-decodes the text and reverses a chained XOR.
    public static String decode(String s) {
        try {
            int length = s.length() / 2;
            char[] hex = s.toCharArray();
            byte[] bytes = new byte[length];
            for (int index = 0; index < length; index++) {
                int pos = index * 2;
                int high = "0123456789abcdef".indexOf(hex[pos]) << 4;
                bytes[index] = (byte) ("0123456789abcdef".indexOf(hex[pos + 1]) | high);
            }
            byte key = (byte) 16;
            // The first byte is masked with 0x6d, and each later byte is chained with key 16.
            byte current = (byte) (bytes[0] ^ 0x6d);
            bytes[0] = current;
            for (int index = 1; index < length; index++) {
                current = (byte) (current ^ bytes[index] ^ key);
                bytes[index] = current;
            }
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public final void onError(Exception e) {
        // A failed request leaves the list untouched and only posts DismissLoadingRunnable to the
        // UI thread.
        activity.runOnUiThread(new DismissLoadingRunnable());
    }
}

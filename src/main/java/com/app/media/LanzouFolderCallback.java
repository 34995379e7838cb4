/*
 * Handles one load-more page for a LanzouFolderActivity. Gson parses the response into a map, and
 * the nested value under a decoded key becomes a list of maps. Those entries are appended to the
 * activity's list with a slide transition and an insert notice to the adapter. The activity's page
 * counter is a decimal string. On a parse failure, a missing value or a request error, the counter
 * is stepped back by one and load-more finishes with false.
 */
package com.app.media;

import android.view.Gravity;

import androidx.transition.Slide;
import androidx.transition.TransitionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import common.HttpCallback;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public final class LanzouFolderCallback extends HttpCallback {
    public final LanzouFolderActivity activity;

    public LanzouFolderCallback(LanzouFolderActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public final void onSuccess(int code, Object o) {
        String s = (String) o;
        try {
            // FolderPageMapTypeToken gives the shape of the whole page as a String-to-Object map.
            LanzouFolderActivity.setNextPage(activity, (HashMap) new Gson().fromJson(s, new FolderPageMapTypeToken().getType()));
            // The nested value is written back to JSON and read again to get a typed list. If the
            // key is absent, get returns null, toJson gives "null" and fromJson returns null, so
            // the addAll below throws NullPointerException and the catch handles it.
            LanzouFolderActivity.setNextPageFiles(activity, (ArrayList<HashMap<String, Object>>) new Gson().fromJson(new Gson().toJson(LanzouFolderActivity.getNextPage(activity).get(LanzouFolderCallback.decodeKey())), new FolderListTypeToken().getType()));
            TransitionManager.beginDelayedTransition(activity.binding.rv, new Slide(Gravity.BOTTOM).setDuration((long) (400)));
            LanzouFolderActivity.getEntries(activity).addAll(LanzouFolderActivity.getNextPageFiles(activity));
            // The first new position is the list size minus the page size. For example, 20 entries
            // after adding 10 gives start 10 and count 10. A missing adapter throws
            // NullPointerException after the entries are already appended.
            Objects.requireNonNull(activity.binding.rv.getAdapter()).notifyItemRangeInserted(LanzouFolderActivity.getEntries(activity).size() - LanzouFolderActivity.getNextPageFiles(activity).size(), LanzouFolderActivity.getNextPageFiles(activity).size());
            // Load-more ends as a success once the page is parsed and shown; a parse error or
            // NullPointerException ends it with false in the catch.
            activity.binding.srl.finishLoadMore(true);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            // The page must hold a decimal integer, since a NumberFormatException here is not
            // caught. For example, "3" becomes "2".
            LanzouFolderActivity.setPage(activity, String.valueOf(Integer.parseInt(LanzouFolderActivity.getPage(activity)) - 1));
            activity.binding.srl.finishLoadMore(false);
        } catch (NullPointerException exc) {
            exc.printStackTrace();
            LanzouFolderActivity.setPage(activity, String.valueOf(Integer.parseInt(LanzouFolderActivity.getPage(activity)) - 1));
            activity.binding.srl.finishLoadMore(false);
        }
    }

    // Hex-decodes a fixed text and reverses a chained XOR.
    public static String decodeKey() {
        try {
            // A fixed four-byte input with first-byte mask 0x36 and chain key 114 gives the map
            // key for the file list.
            char[] hex = "42636f7e".toCharArray();
            byte[] bytes = new byte[4];
            for (int index = 0; index < 4; index++) {
                int pos = index * 2;
                int high = "0123456789abcdef".indexOf(hex[pos]) << 4;
                bytes[index] = (byte) ("0123456789abcdef".indexOf(hex[pos + 1]) | high);
            }
            byte key = (byte) 114;
            byte current = (byte) (bytes[0] ^ 0x36);
            bytes[0] = current;
            for (int index = 1; index < 4; index++) {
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
        // A failed request steps the page back the same way as a parse failure.
        LanzouFolderActivity.setPage(activity, String.valueOf(Integer.parseInt(LanzouFolderActivity.getPage(activity)) - 1));
        activity.binding.srl.finishLoadMore(false);
    }
}

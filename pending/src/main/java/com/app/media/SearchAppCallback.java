package com.app.media;

import androidx.appcompat.widget.u636u62aufeedu630_2;

import java.util.ArrayList;
import java.util.HashMap;

import common.ActivityHolder;
import common.CardStyler;
import json.ParseException;
import json.UrlBuilder;

/**
 * Parses a search response into the activity's list and then always posts a UI refresh.
 */
public final class SearchAppCallback extends ActivityHolder {
    public final SearchAppActivity$2 outer;

    public SearchAppCallback(SearchAppActivity$2 outer) {
        super(1);
        this.outer = outer;
    }

    @Override
    public final void onResult(int code, Object o) {
        String s = (String) o;
        SearchAppActivity$2 holder = outer;
        try {
            // The dialog is dismissed before parsing, so it closes even when parsing fails.
            CardStyler.dialog.dismiss();
            SearchAppActivity activity = holder.this$0;
            SearchAppActivity.setMap(activity, (HashMap<String, Object>) new UrlBuilder().fromJson(s, new SearchAppMapTypeToken().type));
            // The nested value is written back to JSON and parsed again to get a typed list, which
            // replaces the earlier listItems.
            SearchAppActivity.setListItems(activity, (ArrayList<HashMap<String, Object>>) new UrlBuilder().fromJson(new UrlBuilder().toJson(SearchAppActivity.getMap(activity).get(decode("19010d1c"))), new SearchListTypeToken().type));
            // The pending new items are appended after the freshly parsed entries.
            SearchAppActivity.getListItems(activity).addAll(SearchAppActivity.getNewItems(activity));
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (NullPointerException exc) {
            exc.printStackTrace();
        }
        // Runs after success and after a caught failure alike, so the UI refresh always happens.
        holder.this$0.runOnUiThread(new u636u62aufeedu630_2(3, this));
    }

    // Hex-decodes the text and reverses a chained XOR.
    public static String decode(String s) {
        // An empty input fails at bytes[0] and returns "". An odd trailing hex character is
        // dropped.
        try {
            int length = s.length() / 2;
            char[] hex = s.toCharArray();
            byte[] bytes = new byte[length];
            for (int index = 0; index < length; index++) {
                int pos = index * 2;
                int high = "0123456789abcdef".indexOf(hex[pos]) << 4;
                bytes[index] = (byte) ("0123456789abcdef".indexOf(hex[pos + 1]) | high);
            }
            // Key 16 and mask 0x6d must match the encoding of this class's literals.
            byte key = (byte) 16;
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
    public final void onFailure(Exception e) {
        // On failure only the dialog is closed, and that happens on the UI thread.
        outer.this$0.runOnUiThread(new DismissDialogRunnable2());
    }
}

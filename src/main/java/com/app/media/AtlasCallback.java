/*
 * Receives a String[] response for an AtlasActivity and passes it, with the stored URL, to a
 * ResultTask of kind 0 that runs on the UI thread. Request errors are ignored.
 */
package com.app.media;

import common.HttpCallback;

public final class AtlasCallback extends HttpCallback {
    public final AtlasActivity activity;
    public final String url;

    public AtlasCallback(AtlasActivity activity, String url) {
        super(0);
        this.activity = activity;
        this.url = url;
    }

    @Override
    public final void onSuccess(int code, Object o) {
        String[] ss = (String[]) o;
        // ResultTask gets the same array reference, not a copy.
        activity.runOnUiThread(new ResultTask(this, url, ss, 0));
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
            byte key = (byte) 21;
            // XOR with 0 leaves the first byte exactly as read from hex, so only the later bytes
            // depend on key 21 and the chain.
            byte current = (byte) (bytes[0] ^ 0);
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
    }
}

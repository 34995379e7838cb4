/*
 * Callback for an HTTP request made by AtlasActivity. On success it casts the result to String[]
 * and passes it, with the request url, to an AddDataRunnable run on the owner's UI thread. onError
 * does nothing. The class also has a static hex-and-XOR string decoder.
 */
package com.app.media;

import common.HttpCallback;

public final class AtlasPostCallback extends HttpCallback {
    public final AtlasActivity owner;
    public final String url;

    public AtlasPostCallback(AtlasActivity owner, String url) {
        super(0);
        this.owner = owner;
        this.url = url;
    }

    /**
     * Turns each pair of lowercase hex digits into one byte (high nibble first), then undoes a
     * chained XOR and reads the bytes as UTF-8. An empty input makes bytes[0] throw, which is
     * caught and returns "".
     */
    public static String decode(String hex) {
        try {
            int len = hex.length() / 2;
            char[] chars = hex.toCharArray();
            byte[] bytes = new byte[len];
            final String key = "0123456789abcdef";
            for (int i = 0; i < len; i++) {
                int high = key.indexOf(chars[i * 2]);
                int low = key.indexOf(chars[i * 2 + 1]);
                bytes[i] = (byte) ((high << 4) | low);
            }
            // XOR解密
            byte prev = (byte) (bytes[0] ^ 0x64);
            bytes[0] = prev;
            for (int i = 1; i < len; i++) {
                // Each output byte is XORed with the byte decoded just before it, so bytes must be
                // decoded strictly in order from index 1 upward.
                prev = (byte) (bytes[i] ^ prev ^ 0x19);
                bytes[i] = prev;
            }
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public final void onError(Exception exc) {
    }

    @Override
    public final void onSuccess(int code, Object result) {
        String[] values = (String[]) result;
        // The hand-off through runOnUiThread lets AddDataRunnable touch views, since this callback
        // may not run on the main thread.
        this.owner.runOnUiThread(new AddDataRunnable(this, this.url, values));
    }
}

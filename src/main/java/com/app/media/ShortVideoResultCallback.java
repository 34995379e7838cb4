/*
 * Receives the HTTP result for a short-video request. It passes the string array and the requested
 * URL to a ShortVideoPlayTask that runs on the UI thread. The class also carries its own
 * hex-decoding helper, and request errors are ignored.
 */
package com.app.media;

import android.annotation.SuppressLint;
import android.app.Activity;

public final class ShortVideoResultCallback extends common.HttpCallback {
    public final String url;
    public final ShortVideoActivity owner;

    // Decodes a hex string whose bytes are chained together with XOR.
    public static String xorHexDecode(String hex) {
        try {
            // Uses the same scheme as the folder callback's helper with different constants. Hex
            // pairs become bytes, the first byte is unmasked, and each later byte is XORed with
            // its decoded predecessor and with key.
            byte[] bytes = new byte[hex.length() / 2];
            char[] hexChars = hex.toCharArray();
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = (byte) (("0123456789abcdef".indexOf(hexChars[i * 2]) << 4) | "0123456789abcdef".indexOf(hexChars[(i * 2) + 1]));
            }
            byte key = (byte) 84;
            bytes[0] = (byte) (bytes[0] ^ 0x1a);
            for (int i = 1; i < bytes.length; i++) {
                bytes[i] = (byte) ((bytes[i - 1] ^ bytes[i]) ^ key);
            }
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public ShortVideoResultCallback(ShortVideoActivity owner, String url) {
        super(0);
        this.owner = owner;
        this.url = url;
    }

    @Override // common.HttpCallback
    @SuppressLint({"SetTextI18n"})
    public final void onSuccess(int code, Object data) {
        // data must be a String[] here, or the cast throws ClassCastException.
        String[] result = (String[]) data;
        ((Activity) this.owner.context).runOnUiThread(new ShortVideoPlayTask(this, result, this.url));
    }

    @Override // common.HttpCallback
    public final void onError(Exception e) {
    }
}

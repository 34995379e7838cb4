package com.app.media;

import android.annotation.SuppressLint;
import android.app.Activity;

import common.HttpCallback;

public final class ShortVideoCallback extends HttpCallback {
    public final ShortVideoActivity owner;
    public final String url;

    public ShortVideoCallback(ShortVideoActivity owner, String url) {
        super(0);
        this.owner = owner;
        this.url = url;
    }

    /**
     * Same scheme as AtlasPostCallback.decode, but with 0x5e for the first byte and 0x59 in the
     * chain, so neither reads the other's strings. Empty input returns "" through the caught
     * exception.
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
            byte prev = (byte) (bytes[0] ^ 0x5e);
            bytes[0] = prev;
            for (int i = 1; i < len; i++) {
                prev = (byte) (bytes[i] ^ prev ^ 0x59);
                bytes[i] = prev;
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

    @Override
    @SuppressLint({"SetTextI18n"})
    public final void onSuccess(int code, Object result) {
        // result must be a String[]. The autoplay task runs on the UI thread so that it may touch
        // views.
        String[] urls = (String[]) result;
        ((Activity) this.owner.context).runOnUiThread(new ShortVideoAutoPlayTask(this, urls, this.url));
    }
}

/*
 * Handles the HTTP response for an AppDetailsActivity. On success it cuts two pieces out of the
 * response text with CardStyler.between, joins them and loads the result in the activity's web
 * view. If that throws, it starts an activity instead, using a decoded action and the URI from the
 * launching intent's extra. On error it only dismisses the shared CardStyler dialog.
 */
package com.app.media;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;

import common.HttpCallback;
import util.CardStyler;

public final class AppDetailsCallback extends HttpCallback {
    public final AppDetailsActivity activity;

    public AppDetailsCallback(AppDetailsActivity activity) {
        // Callbacks in this package that receive a String response pass 1 here, and AtlasCallback,
        // which receives a String[], passes 0.
        super(1);
        this.activity = activity;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public final void onSuccess(int code, Object o) {
        // The cast runs outside the try, so a response that is not a String throws
        // ClassCastException to the caller instead of reaching the fallback.
        String s = (String) o;
        try {
            activity.binding.webview.loadUrl(CardStyler.between(s, decode("0d12165753180417110d41181802"), decode("5c19")) + CardStyler.between(s, decode("0d1216574d141b050b0841181802"), decode("5c19")));
        } catch (Exception e) {
            e.printStackTrace();
            // String.valueOf turns a missing extra into the text "null" rather than passing null
            // to Uri.parse.
            activity.startActivity(new Intent().setAction(decode("1a0a0f131803084f42021f140e1f5f4a0712180304457d1a0917")).setData(Uri.parse(String.valueOf(activity.getIntent().getStringExtra(decode("0e021b"))))));
        }
    }

    // Hex-decodes the text and reverses a chained XOR.
    public static String decode(String s) {
        try {
            // An odd-length input drops its last character, and an empty input makes bytes[0]
            // throw, which the catch turns into an empty result.
            int length = s.length() / 2;
            char[] hex = s.toCharArray();
            byte[] bytes = new byte[length];
            for (int index = 0; index < length; index++) {
                int pos = index * 2;
                // Only lowercase hex digits are recognised; any other character gives -1 from
                // indexOf and so a wrong byte rather than an exception.
                int high = "0123456789abcdef".indexOf(hex[pos]) << 4;
                bytes[index] = (byte) ("0123456789abcdef".indexOf(hex[pos + 1]) | high);
            }
            byte key = (byte) 5;
            byte current = (byte) (bytes[0] ^ 0x7b);
            bytes[0] = current;
            for (int index = 1; index < length; index++) {
                // Each byte is undone with the already decoded previous byte, so the bytes must be
                // processed in order from the first.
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
        // Only the dialog is closed; the web view and activity are left unchanged.
        CardStyler.dialog.dismiss();
    }
}

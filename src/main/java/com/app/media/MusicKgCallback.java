/*
 * Handles the reply to a music search. It parses the JSON into a result map, stores it on the
 * activity, extracts the list under a decoded key and shows that list in a MusicKgAdapter on the
 * activity's RecyclerView. Clicking an item shows a loading dialog and enqueues a second request.
 * That request's URL combines the current rank id, the 1-based item position and the encoded
 * search text. Play handles the second reply: it fills two text views and the icon and loads the
 * shared MediaPlayer. Every success and error path here dismisses the shared CardStyler.dialog.
 */
package com.app.media;

import android.net.Uri;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.app.yd.adapter.MusicKgAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import common.HttpCallback;
import http.HttpRequest;
import json.JsonHelper;
import listener.MoreClickHandler;
import util.CardStyler;

public final class MusicKgCallback extends HttpCallback {
    /**
     * Shared with Play and the click listeners through the searchCallback reference.
     */
    public final MusicKgActivity activity;

    @Override
    public final void onSuccess(int extra, Object response) {
        String res = (String) response;
        // Dismissed before parsing, so the dialog closes even if the JSON below fails.
        CardStyler.dialog.dismiss();
        try {
            // The result map must be stored first, because the next line reads it back through
            // getResultMap.
            MusicKgActivity.setResultMap(this.activity, (HashMap) JsonHelper.getInstance().fromJson(res, new MusicResultTypeToken().getType()));
            // A JSON round trip re-types the loosely typed list value as an ArrayList.
            MusicKgActivity.setMusicList(this.activity, (ArrayList) JsonHelper.getInstance().fromJson(JsonHelper.getInstance().toJson(MusicKgActivity.getResultMap(this.activity).get(decryptString(""))), new MusicListTypeToken().getType()));
            // Must be called before setAdapter, so that the list's appearance is animated.
            TransitionManager.beginDelayedTransition(this.activity.binding.rv, new AutoTransition());
            MusicKgAdapter adapter = new MusicKgAdapter(MusicKgActivity.getMusicList(this.activity));
            adapter.setOnItemClickListener((v, item, position) -> {
                CardStyler.showLoading(this.activity.context);
                HttpRequest request = new HttpRequest();
                // position + 1 makes the first row send 1; for example, the third row (position 2)
                // sends 3. The search text is read at click time and percent-encoded by
                // Uri.encode, so a space becomes %20.
                request.url = decryptString("")
                        + MusicKgActivity.getRankIds(this.activity)[MusicKgActivity.getRankIndex(this.activity)]
                        + decryptString("") + (position + 1)
                        + decryptString("")
                        + Uri.encode(String.valueOf(this.activity.binding.textInputEditText1.getText()));
                // The request runs asynchronously, and its reply goes to Play, which reaches the
                // activity through this callback.
                request.build().enqueue(new Play(this));
            });
            adapter.setOnMoreClickListener(new MoreClickHandler(this));
            this.activity.binding.rv.setAdapter(adapter);
        } catch (JsonSyntaxException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    public MusicKgCallback(MusicKgActivity musicKgActivity) {
        super(1);
        this.activity = musicKgActivity;
    }

    @Override
    public final void onError(Exception exception) {
        CardStyler.dialog.dismiss();
    }

    /**
     * Uses the same nibble lookup and chained XOR as the activities' decoders, but with a fixed
     * key of 18 and a first-byte mask of 5, so the output depends only on the input.
     */
    public static String decryptString(String encodedName) {
        try {
            final int len = encodedName.length() / 2;
            final char[] hex = encodedName.toCharArray();
            final byte[] encrypted = new byte[len];
            for (int i = 0; i < len; i++) {
                int high = "".indexOf(hex[i * 2]) << 4;
                int low = "".indexOf(hex[i * 2 + 1]);
                encrypted[i] = (byte) (high | low);
            }
            byte seed = (byte) 18;
            byte derivedKey = seed;
            byte temp = (byte) ((byte) 5 ^ encrypted[0]);
            encrypted[0] = temp;
            for (int idx = 1; idx < encrypted.length; idx++) {
                temp = (byte) (temp ^ encrypted[idx] ^ derivedKey);
                encrypted[idx] = temp;
            }
            return new String(encrypted, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Handles the track request started by an item click: it binds the reply to the header views
     * and (re)loads the activity's shared player.
     */
    public static final class Play extends HttpCallback {
        public final MusicKgCallback searchCallback;

        public Play(MusicKgCallback searchCallback) {
            super(1);
            this.searchCallback = searchCallback;
        }

        @Override
        public final void onSuccess(int code, Object o) {
            String s = (String) o;
            try {
                final HashMap<String, Object> map = JsonHelper.getInstance().fromJson(s, new MusicInfoTypeToken().getType());
                MusicKgActivity activity = searchCallback.activity;
                // The two text views and the icon below are filled from three different decoded
                // keys of the same reply map.
                activity.binding.nameOne.setText(String.valueOf(map.get(decode("150b0b0e1f"))));
                activity.binding.nameTwo.setText(String.valueOf(map.get(decode("120c111f1401"))));
                // Integer.MIN_VALUE is Glide's original-size marker, so the image is not
                // downscaled before centerCrop. A 300 ms cross-fade replaces the previous icon.
                Glide.with(activity.context).load(String.valueOf(map.get(decode("021a0f0501")))).centerCrop().override(Integer.MIN_VALUE, Integer.MIN_VALUE).priority(Priority.IMMEDIATE).transition(DrawableTransitionOptions.withCrossFade(new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build())).into(activity.binding.icon);
                try {
                    // reset returns the player to its idle state, which setDataSource requires.
                    // Without it, switching tracks while one is loaded or playing would throw
                    // IllegalStateException.
                    MusicKgActivity.getPlayer(activity).reset();
                    MusicKgActivity.getPlayer(activity).setDataSource(String.valueOf(map.get(decode("0c0e100c1c2a3c1108"))));
                    // prepareAsync returns at once. The end of preparation and the end of playback
                    // are reported through the listeners set next.
                    MusicKgActivity.getPlayer(activity).prepareAsync();
                    MusicKgActivity.getPlayer(activity).setOnPreparedListener(new MusicPreparedListener(this));
                    MusicKgActivity.getPlayer(activity).setOnCompletionListener(new MusicCompletionListener(this));
                    // The click handler is replaced for each new track, so the play layout always
                    // acts on the most recent reply map.
                    activity.binding.playLayout.setOnClickListener(new MultiActionClickListener(1, this, map));
                } catch (IOException e) {
                    e.printStackTrace();
                    CardStyler.dialog.dismiss();
                }
            } catch (JsonSyntaxException | NullPointerException e) {
                e.printStackTrace();
                CardStyler.dialog.dismiss();
            }
        }

        // Hex-decodes the text and reverses a chained XOR.
        public static String decode(String s) {
            try {
                int length = s.length() / 2;
                char[] hex = s.toCharArray();
                byte[] bytes = new byte[length];
                for (int index = 0; index < length; index++) {
                    int pos = index * 2;
                    // Only lowercase hex is accepted: any other character gives indexOf -1, which
                    // corrupts that byte.
                    int high = "0123456789abcdef".indexOf(hex[pos]) << 4;
                    bytes[index] = (byte) ("0123456789abcdef".indexOf(hex[pos + 1]) | high);
                }
                byte key = (byte) 22;
                // The first byte is unmasked with 0x61. Each later byte is XORed with the previous
                // result and key 22; for example, a first result of 0x61 followed by 0x10 gives
                // 0x61 ^ 0x10 ^ 0x16 = 0x67.
                byte current = (byte) (bytes[0] ^ 0x61);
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
            CardStyler.dialog.dismiss();
        }
    }
}

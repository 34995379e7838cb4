package com.app.media;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;

import java.io.IOException;
import java.util.HashMap;

import common.ActivityHolder;
import common.CardStyler;
import crossfade.CrossFadeFactory;
import fade.FadeOptions;
import json.ParseException;
import shared.JsonHolder;

/**
 * Fills the player screen from one JSON response: two labels, an icon and the audio source.
 */
public final class MusicKgCallback extends ActivityHolder {
    public final MusicKgActivity$1 outer;

    public MusicKgCallback(MusicKgActivity$1 outer) {
        super(1);
        this.outer = outer;
    }

    @Override
    public final void onResult(int code, Object o) {
        String s = (String) o;
        MusicKgActivity$1 owner = outer;
        try {
            // A parse error or NullPointerException anywhere below goes to the outer catch and
            // leaves the remaining steps undone.
            final HashMap<String, Object> map = JsonHolder.getInstance().fromJson(s, new MusicInfoTypeToken().type);
            MusicKgActivity activity = owner.this$0;
            // String.valueOf turns a missing key into the text "null" instead of failing.
            activity.binding.nameOne.setText(String.valueOf(map.get(decode("150b0b0e1f"))));
            activity.binding.nameTwo.setText(String.valueOf(map.get(decode("120c111f1401"))));
            // In Glide, Integer.MIN_VALUE for both sizes loads the image at its original size. The
            // cross-fade lasts 300 ms.
            Glide.with(activity.context).load(String.valueOf(map.get(decode("021a0f0501")))).ﻝجﻭق().override(Integer.MIN_VALUE, Integer.MIN_VALUE).priority(Priority.IMMEDIATE).ﺝﺏﺩﺡ(FadeOptions.of(new CrossFadeFactory(300, true))).into(activity.binding.icon);
            try {
                // reset comes before setDataSource so a player reused across responses starts
                // again from a clean state.
                MusicKgActivity.getPlayer(activity).reset();
                MusicKgActivity.getPlayer(activity).setDataSource(String.valueOf(map.get(decode("0c0e100c1c2a3c1108"))));
                MusicKgActivity.getPlayer(activity).prepareAsync();
                MusicKgActivity.getPlayer(activity).setOnPreparedListener(new MusicPreparedListener(this));
                MusicKgActivity.getPlayer(activity).setOnCompletionListener(new MusicCompletionListener(this));
                // The click handler gets this response's map, so playback actions use the same
                // values as the labels.
                activity.binding.playLayout.setOnClickListener(new MultiActionClickListener(1, this, map));
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (ParseException | NullPointerException e) {
            e.printStackTrace();
        }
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
            // Key 22 and mask 0x61 must match the encoding of this class's literals.
            byte key = (byte) 22;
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
    public final void onFailure(Exception e) {
        // On failure only the shared dialog is dismissed.
        CardStyler.dialog.dismiss();
    }
}

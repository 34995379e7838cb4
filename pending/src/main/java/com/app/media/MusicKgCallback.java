package com.app.media;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.app.yd.adapter.MusicKgAdapter;
import com.app.yd.databinding.ActivityMusicKgBinding;

import java.util.ArrayList;
import java.util.HashMap;

import json.JsonHelper;
import listener.ItemClickDispatcher;
import listener.MoreClickHandler;
import parser.ParseException;
import util.ActivityHolder;
import util.CardStyler;

public final class MusicKgCallback extends ActivityHolder {
    public final MusicKgActivity outer;

    @Override
    public final void onSuccess(int extra, Object response) {
        String res = (String) response;
        CardStyler.loadingDialog.dismiss();
        try {
            MusicKgActivity.setResultMap(this.outer, (HashMap) JsonHelper.getInstance().fromJson(res, new HashMapTypeToken2().type));
            MusicKgActivity.setMusicList(this.outer, (ArrayList) JsonHelper.getInstance().fromJson(JsonHelper.getInstance().toJson(MusicKgActivity.getResultMap(this.outer).get(decryptString(""))), new ShareListTypeToken().type));
            TransitionManager.beginDelayedTransition(((ActivityMusicKgBinding) this.outer.binding).rv, new AutoTransition());
            MusicKgAdapter adapter = new MusicKgAdapter(MusicKgActivity.getMusicList(this.outer));
            adapter.setOnItemClickListener(new ItemClickDispatcher(2, this));
            adapter.setOnMoreClickListener(new MoreClickHandler(this));
            ((ActivityMusicKgBinding) this.outer.binding).rv.setAdapter(adapter);
        } catch (ParseException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    public MusicKgCallback(MusicKgActivity musicKgActivity) {
        super(1);
        this.outer = musicKgActivity;
    }

    @Override
    public final void onError(Exception exception) {
        CardStyler.loadingDialog.dismiss();
    }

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
}

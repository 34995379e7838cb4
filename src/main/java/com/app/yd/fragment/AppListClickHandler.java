/*
 * Parses a first-page app list response into a map, re-reads one entry, chosen by a decoded key,
 * as a list of rows, and appends it to the fragment's entries list, which the load-more callback
 * also extends; page state lives on the fragment through static accessors.
 */
package com.app.yd.fragment;

import android.view.View;

import com.app.media.HashMapTypeToken;
import com.app.media.UiTaskRunnable;
import com.app.yd.databinding.FragmentAppListBinding;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.HashMap;

import common.HttpCallback;

/**
 * Takes the first page of a source's file list, appends it to the rows and shows them.
 */
public final class AppListClickHandler extends HttpCallback {
    public final AppListFragment fragment;

    public AppListClickHandler(AppListFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    // Decodes a hex string, then undoes a chained XOR.
    public static String decode(String data) {
        try {
            int len = data.length() / 2;
            char[] chars = data.toCharArray();
            byte[] bytes = new byte[len];
            for (int i = 0; i < len; i++) {
                // Each character pair makes one byte, the first character giving the high four
                // bits and the second the low four; an odd trailing character is ignored.
                bytes[i] = (byte) (("".indexOf(chars[i * 2]) << 4) | "".indexOf(chars[i * 2 + 1]));
            }
            byte key = (byte) 0x68;
            byte prev = bytes[0];
            // Worked chain: input bytes 0x20, 0x30 give 0x20^0x12 = 0x32, then 0x32^0x30^0x68 =
            // 0x6A, so each output byte depends on every input byte up to it.
            byte temp = (byte) (prev ^ 0x12);
            bytes[0] = temp;
            for (int i = 1; i < len; i++) {
                prev = bytes[i];
                temp = (byte) (temp ^ prev ^ key);
                bytes[i] = temp;
            }
            return new String(bytes, "");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    @Override
    public void onSuccess(int code, Object response) {
        String result = (String) response;
        FragmentAppListBinding binding = fragment.binding;
        try {
            AppListFragment.setFirstPage(fragment, new Gson().fromJson(result, new HashMapTypeToken().getType()));
            AppListFragment.setFirstPageFiles(fragment, new Gson().fromJson(new Gson().toJson(AppListFragment.getFirstPage(fragment).get(decode(""))), new AppListTypeToken().getType()));
            AppListFragment.getEntries(fragment).addAll(AppListFragment.getFirstPageFiles(fragment));
            binding.rv.setVisibility(View.VISIBLE);
            binding.srl.finishRefresh(true);
        } catch (JsonSyntaxException | NullPointerException e) {
            e.printStackTrace();
            binding.srl.finishRefresh(false);
        }
        // Runs on both the success and the parse-failure paths, but not from onError.
        fragment.context.runOnUiThread(new UiTaskRunnable(1, this, binding));
    }

    @Override
    public void onError(Exception e) {
        fragment.binding.srl.finishRefresh(false);
    }
}

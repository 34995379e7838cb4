/*
 * Handles the HTTP response for a folder listing. The JSON body is parsed into a map, and one
 * entry of that map is parsed again as a list of file maps. The list is appended to the activity's
 * entries, and the refresh indicator finishes as a success or a failure. A new AppListAdapter over
 * the entries is installed on the RecyclerView in either case, so the list is rebuilt even after a
 * parse error.
 */
package com.app.media;

import com.app.yd.adapter.AppListAdapter;
import com.app.yd.base.BaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public final class LanzouFolderResultCallback extends common.HttpCallback {
    public final LanzouFolderActivity owner;

    // Decodes a hex string whose bytes are chained together with XOR.
    public static String xorHexDecode(String hex) {
        try {
            // Each pair of lowercase hex characters becomes one byte. A character outside the
            // lowercase hex digits makes indexOf return -1, and a trailing odd character is
            // ignored.
            byte[] bytes = new byte[hex.length() / 2];
            char[] hexChars = hex.toCharArray();
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = (byte) (("0123456789abcdef".indexOf(hexChars[i * 2]) << 4) | "0123456789abcdef".indexOf(hexChars[(i * 2) + 1]));
            }
            byte key = (byte) 127;
            // The first byte is unmasked with a fixed constant. Each later byte is XORed with the
            // already decoded byte before it and with key, so decoding has to run left to right.
            bytes[0] = (byte) (bytes[0] ^ 0x4a);
            for (int i = 1; i < bytes.length; i++) {
                bytes[i] = (byte) ((bytes[i - 1] ^ bytes[i]) ^ key);
            }
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure yields an empty string, including empty input, where bytes[0] is out of
            // range.
            return "";
        }
    }

    public LanzouFolderResultCallback(LanzouFolderActivity owner) {
        super(1);
        this.owner = owner;
    }

    @Override // common.HttpCallback
    public final void onSuccess(int code, Object data) {
        String result = (String) data;
        LanzouFolderActivity callback = this.owner;
        try {
            LanzouFolderActivity.setFirstPage(callback, (HashMap) new com.google.gson.Gson().fromJson(result, new FolderResultMapTypeToken().getType()));
            // The nested value is serialized back to JSON and parsed again so the result takes the
            // type given by FolderResultListTypeToken.
            LanzouFolderActivity.setFirstPageFiles(callback, (ArrayList) new com.google.gson.Gson().fromJson(new com.google.gson.Gson().toJson(LanzouFolderActivity.getFirstPage(callback).get(xorHexDecode("3e6e6273"))), new FolderResultListTypeToken().getType()));
            LanzouFolderActivity.getEntries(callback).addAll(LanzouFolderActivity.getFirstPageFiles(callback));
            callback.binding.srl.finishRefresh(true);
        } catch (com.google.gson.JsonSyntaxException | NullPointerException e) {
            e.printStackTrace();
            callback.binding.srl.finishRefresh(false);
        }
        BaseAdapter adapter = new AppListAdapter(LanzouFolderActivity.getEntries(callback));
        adapter.setOnItemClickListener(new com.app.movie.activity.MovieItemClickListener(3, this));
        callback.binding.rv.setAdapter(adapter);
    }

    @Override // common.HttpCallback
    public final void onError(Exception e) {
        // On a request error only the refresh indicator stops, and the adapter is left as it was.
        this.owner.binding.srl.finishRefresh(false);
    }
}

/*
 * Lists images with a name, a fixed caption and a size. onCreateView returns
 * ItemImageSniffBinding. onBindView takes map fields by keys that stringDecrypt decodes with seed
 * 57, loads the picture at original size and shows the size through CardStyler.formatSize.
 * stringDecrypt reverses a chained XOR over hex-encoded bytes and returns an empty string on any
 * failure.
 */
package com.app.yd.adapter;

import android.annotation.SuppressLint;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.app.movie.activity.VarianceHelper;
import com.app.yd.base.BaseAdapter;
import com.app.yd.databinding.ItemImageSniffBinding;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;

import java.util.ArrayList;
import java.util.HashMap;

import util.CardStyler;

public class ImageSniffAdapter extends BaseAdapter<HashMap<String, Object>> {

    public ImageSniffAdapter(ArrayList<HashMap<String, Object>> arr){
        super(arr);
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemImageSniffBinding.class;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindView(ViewBinding binding, HashMap<String, Object> data, int position, int viewType, ArrayList<HashMap<String, Object>> arr) {
        ItemImageSniffBinding bind = (ItemImageSniffBinding) binding;
                    // Integer.MIN_VALUE is Glide's SIZE_ORIGINAL, so the picture is not downscaled
                    // before centerCrop.
                    VarianceHelper.crossFade(300,true,Glide.with(context).load(String.valueOf(data.get(stringDecrypt("", 57)))).centerCrop().override(Integer.MIN_VALUE, Integer.MIN_VALUE).priority(Priority.IMMEDIATE)).into(bind.image);
            bind.name.setText(String.valueOf(data.get(stringDecrypt("", 57))));
            // The caption is a decoded literal, the same for every row.
            bind.content.setText(stringDecrypt("", 57));
            // The size field becomes text, one decoded substring in it is replaced by another, and
            // the rest is parsed as a double and rounded to a long, so "2048.4" gives 2048. A
            // non-numeric leftover throws NumberFormatException from onBindView.
            bind.size.setText(CardStyler.formatSize(Math.round(Double.parseDouble(String.valueOf(data.get(stringDecrypt("", 57))).replace(stringDecrypt("", 57), stringDecrypt("", 57))))));

    }

    @Override
    public int getItemViewType(int position, HashMap<String, Object> data) {
        // Each row gets its index as its type; onCreateView returns one binding class whatever the
        // value.
        return position;
    }
    public static String stringDecrypt(String hexStr, int keySeed) {
        try {
            int length = hexStr.length() / 2;
            char[] hexChars = hexStr.toCharArray();
            byte[] data = new byte[length];
            for (int i = 0; i < length; i++) {
                int high = "".indexOf(hexChars[i * 2]) << 4;
                int low = "".indexOf(hexChars[i * 2 + 1]);
                data[i] = (byte) (high | low);
            }
            // Seed 57 (0x39) gives key 0x39 ^ 0x22 = 0x1B.
            byte key = (byte) (keySeed ^ 0x22);
            byte prev = (byte) (data[0] ^ 0x25);
            data[0] = prev;
            // Every later byte is XORed with the key and with the byte decoded just before it, so
            // order matters.
            for (int i = 1; i < length; i++) {
                byte currentEnc = data[i];
                byte dec = (byte) (prev ^ currentEnc ^ key);
                data[i] = dec;
                prev = dec;
            }
            return new String(data, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

}

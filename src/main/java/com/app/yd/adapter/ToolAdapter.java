/*
 * Binds home tool entries as name and content text, an icon and a two-color gradient background.
 * onBindView reads the texts and a ready Drawable straight from the map. It builds a top-left to
 * bottom-right GradientDrawable from one color string split on a decoded separator. Keys come from
 * stringDecrypt, and view types follow the row position.
 */
package com.app.yd.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.app.yd.base.BaseAdapter;
import com.app.yd.databinding.ItemHomeOneToolBinding;

import java.util.ArrayList;
import java.util.HashMap;

public class ToolAdapter extends BaseAdapter<HashMap<String, Object>> {

    public ToolAdapter(ArrayList<HashMap<String, Object>> data) {
        super(data);
    }

    @SuppressLint("")
    @Override
    public void onBindView(ViewBinding viewBinding, HashMap<String, Object> item, int position, int viewType, ArrayList<HashMap<String, Object>> list) {
        ItemHomeOneToolBinding binding = (ItemHomeOneToolBinding) viewBinding;

        binding.name.setText(String.valueOf(item.get(stringDecrypt("", 45))));

        binding.content.setText(String.valueOf(item.get(stringDecrypt("", 45))));

        // The map value must already be a Drawable, since any other type throws
        // ClassCastException, while a null value clears the icon.
        binding.icon.setImageDrawable((Drawable) item.get(stringDecrypt("", 45)));

        // Only the first two parts are used, so a value of "#FF5722", the separator and "#FFC107"
        // yields a two-color gradient. Fewer than two parts throws ArrayIndexOutOfBoundsException,
        // and an unparseable part throws IllegalArgumentException from Color.parseColor.
        binding.musicBack.setBackground(new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[]{Color.parseColor(String.valueOf(item.get(stringDecrypt("", 45))).split(stringDecrypt("", 45))[0]), Color.parseColor(String.valueOf(item.get(stringDecrypt("", 45))).split(stringDecrypt("", 45))[1])}));

    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemHomeOneToolBinding.class;
    }
    // Decodes a nibble-encoded, XOR-chained string constant.
    public static String stringDecrypt(String encString, int kc) {
        try {
            int len = encString.length() / 2;
            char[] chars = encString.toCharArray();
            byte[] bytes = new byte[len];
            for (int i = 0; i < len; i++) {
                int a = "".indexOf(chars[i * 2]);
                int b = "".indexOf(chars[i * 2 + 1]);
                bytes[i] = (byte) ((a << 4) | b);
            }
            // With kc 45 the chaining key is 108 ^ 45 = 65.
            byte key = (byte) (108 ^ kc);
            bytes[0] ^= 0x62;
            for (int i = 1; i < len; i++) {
                bytes[i] = (byte) (bytes[i] ^ bytes[i - 1] ^ key);
            }
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
    @Override
    public int getItemViewType(int position, HashMap<String, Object> item) {
        // The position doubles as the view type.
        return position;
    }
}

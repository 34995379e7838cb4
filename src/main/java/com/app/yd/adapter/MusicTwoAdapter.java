/*
 * Binds a music entry into a row with a name, a tag line and a cover image. onBindView copies one
 * map value into the name and round-trips another through Gson into an ArrayList<String>. The tags
 * are shown in bracketed Arrays.toString form. A Glide load is then started for the image, wrapped
 * by VarianceHelper.crossFade. Keys come from stringDecrypt, and view types follow the row
 * position.
 */
package com.app.yd.adapter;

import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.app.movie.activity.VarianceHelper;
import com.app.yd.base.BaseAdapter;
import com.app.yd.databinding.ItemMusicTwoBinding;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class MusicTwoAdapter extends BaseAdapter<HashMap<String, Object>> {

    public MusicTwoAdapter(ArrayList<HashMap<String, Object>> data) {
        super(data);
    }

    @Override
    public void onBindView(ViewBinding viewBinding, HashMap<String, Object> item, int position, int viewType, ArrayList<HashMap<String, Object>> list) {
        ItemMusicTwoBinding binding = (ItemMusicTwoBinding) viewBinding;

        binding.name.setText(String.valueOf(item.get(stringDecrypt("", 7))));

        // Serializing to JSON and parsing back with StringListTypeToken turns whatever list-like
        // value the map holds into strings. An absent value serializes to "null", which parses to
        // a null list, and the toArray call on the next line then throws.
        ArrayList<String> tags = new Gson().fromJson(new Gson().toJson(item.get(stringDecrypt("", 7))), new StringListTypeToken().getType());

        // For example, tags pop and live are shown as "[pop, live]".
        binding.content.setText(Arrays.toString(tags.toArray(new String[0])));

        // Integer.MIN_VALUE keeps the image at its original size
        VarianceHelper.crossFade(300, true,
                Glide.with(context)
                        .load(String.valueOf(item.get(stringDecrypt("", 7))))
                        .centerCrop()
                        .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                        .priority(Priority.IMMEDIATE)).into(binding.image);

    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemMusicTwoBinding.class;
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
            // With kc 7 the chaining key is 42 ^ 7 = 45.
            byte key = (byte) (42 ^ kc);
            bytes[0] ^= 0x71;
            for (int i = 1; i < len; i++) {
                // Because the previous byte is already decoded, an error in one byte also corrupts
                // every byte after it.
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
        // Returning the position means no two rows share a view type.
        return position;
    }
}

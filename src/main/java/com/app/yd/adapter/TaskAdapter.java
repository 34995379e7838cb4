/*
 * Binds task entries as an image plus name and content text. onBindView first starts a Glide load
 * for a URL taken from the map, center-cropped at immediate priority and wrapped by
 * VarianceHelper.crossFade. It then fills the two text views. Keys come from stringDecrypt, and
 * each row's view type is its position.
 */
package com.app.yd.adapter;

import android.annotation.SuppressLint;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.app.movie.activity.VarianceHelper;
import com.app.yd.base.BaseAdapter;
import com.app.yd.databinding.ItemTaskBinding;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;

import java.util.ArrayList;
import java.util.HashMap;

public class TaskAdapter extends BaseAdapter<HashMap<String, Object>> {

    public TaskAdapter(ArrayList<HashMap<String, Object>> data) {
        super(data);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindView(ViewBinding viewBinding, HashMap<String, Object> item, int position, int viewType, ArrayList<HashMap<String, Object>> list) {
        ItemTaskBinding binding = (ItemTaskBinding) viewBinding;

        // The request carries no size override, so Glide sizes the image to the target view. A
        // missing URL is loaded as the text "null".
        VarianceHelper.crossFade(300, true,
                Glide.with(this.context).load(String.valueOf(item.get(stringDecrypt("", 75)))).centerCrop()
                        .priority(Priority.IMMEDIATE)).into(binding.image);

        // Missing keys show as the text "null" rather than throwing.
        binding.name.setText(String.valueOf(item.get(stringDecrypt("", 75))));

        binding.content.setText(String.valueOf(item.get(stringDecrypt("", 75))));

    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemTaskBinding.class;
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
            // With kc 75 the chaining key is 97 ^ 75 = 42.
            byte key = (byte) (97 ^ kc);
            bytes[0] ^= 0x1e;
            // Each later byte is XORed with the decoded byte before it and with the key.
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
        // Each row's view type is its position.
        return position;
    }
}

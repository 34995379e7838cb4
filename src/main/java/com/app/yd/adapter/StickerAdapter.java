/*
 * Binds each sticker entry into a single image view. onBindView builds the image URL by putting a
 * decoded prefix in front of a map value. It sizes the Glide request from two numeric map values
 * rounded to whole pixels. The load is center-cropped and wrapped by VarianceHelper.crossFade.
 * Keys come from stringDecrypt and view types from the row position.
 */
package com.app.yd.adapter;

import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.app.movie.activity.VarianceHelper;
import com.app.yd.base.BaseAdapter;
import com.app.yd.databinding.ItemImageBinding;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;

import java.util.ArrayList;
import java.util.HashMap;

public class StickerAdapter extends BaseAdapter<HashMap<String, Object>> {

    public StickerAdapter(ArrayList<HashMap<String, Object>> data) {
        super(data);
    }

    @Override
    public void onBindView(ViewBinding viewBinding, HashMap<String, Object> item, int position, int viewType, ArrayList<HashMap<String, Object>> list) {
        ItemImageBinding binding = (ItemImageBinding) viewBinding;

        // A missing URL value is appended as the text "null". Width and height pass through
        // Double.parseDouble and then Math.round, so a stored "120.4" becomes 120. A missing size
        // value reaches the parser as "null" and throws NumberFormatException.
        VarianceHelper.crossFade(300, true,
                Glide.with(context)
                        .load(stringDecrypt("", 39) + item.get(stringDecrypt("", 39)))
                        .centerCrop()
                        .override((int) Math.round(Double.parseDouble(String.valueOf(item.get(stringDecrypt("", 39))))), (int) Math.round(Double.parseDouble(String.valueOf(item.get(stringDecrypt("", 39))))))
                        .priority(Priority.IMMEDIATE)).into(binding.image);

    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemImageBinding.class;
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
            // With kc 39 the chaining key is 48 ^ 39 = 23.
            byte key = (byte) (48 ^ kc);
            // The first byte has no predecessor, so only this fixed mask is removed from it.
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
        // The view type equals the position, so it is unique per row.
        return position;
    }
}

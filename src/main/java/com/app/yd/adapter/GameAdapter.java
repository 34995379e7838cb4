/*
 * Binds a list of string-keyed maps to rows that each show an image and a text read from the map.
 * The image address goes to Glide with a center crop, original size and immediate priority. That
 * request is passed through VarianceHelper.crossFade, and each row's position view is hidden.
 */
package com.app.yd.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.app.movie.activity.VarianceHelper;
import com.app.yd.base.BaseAdapter;
import com.app.yd.databinding.ItemZbhzOneBinding;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.HashMap;

public class GameAdapter extends BaseAdapter<HashMap<String, Object>> {

	public GameAdapter(ArrayList<HashMap<String, Object>> data) {
		super(data);
	}

	/**
	 * Uses the same pair-to-byte chaining as the DownAdapter routine, but XORs the first byte with
	 * 0x6c and later bytes with key ^ 0x4a (0x4b for key 1). Errors are printed and an empty
	 * string is returned.
	 */
	public static String stringDecrypt(String input, int key) {
        try {
            int length = input.length() / 2;
            char[] chars = input.toCharArray();
            byte[] bytes = new byte[length];
            for (int i = 0; i < length; i++) {
                bytes[i] = (byte) ("".indexOf(chars[i * 2]) << 4 | "".indexOf(chars[i * 2 + 1]));
            }

            byte keyByte = (byte) (key ^ 0x4a);
            bytes[0] ^= 0x6c;

            for (int i = 1; i < length; i++) {
                bytes[i] ^= bytes[i - 1] ^ keyByte;
            }

            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

	@Override
	public int getItemViewType(int position, HashMap<String, Object> data) {
		return 0;
	}

	@Override
	public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
		return ItemZbhzOneBinding.class;
	}

	@Override
	public void onBindView(ViewBinding holder, HashMap<String, Object> model, int position, int type,
						   ArrayList<HashMap<String, Object>> list) {
		var binding = (ItemZbhzOneBinding) holder;
		binding.position.setVisibility(View.GONE);
		VarianceHelper.crossFade(300, true,
                    Glide.with(context)
                    .load(String.valueOf(model.get(stringDecrypt("", 1))))
                    .centerCrop()
                    .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .priority(Priority.IMMEDIATE)
        ).into(binding.image);
		// String.valueOf turns a missing key into the text "null" rather than failing.
		binding.text.setText(String.valueOf(model.get(stringDecrypt("", 1))));
	}
}

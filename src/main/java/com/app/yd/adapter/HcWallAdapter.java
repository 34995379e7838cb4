/*
 * Binds a list of string-keyed maps to image-only rows. onCreateView always supplies
 * ItemImageBinding, and onBindView reads one map field and loads it into the row's image with
 * Glide. The key for that field is produced at bind time by stringDecrypt, which turns hex text
 * into a string by undoing a chained XOR.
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

public class HcWallAdapter extends BaseAdapter<HashMap<String, Object>> {

    public HcWallAdapter(ArrayList<HashMap<String, Object>> arr){
        super(arr);
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemImageBinding.class;
    }

    @Override
    public void onBindView(ViewBinding binding, HashMap<String, Object> data, int position, int viewType, ArrayList<HashMap<String, Object>> arr) {
        ItemImageBinding bind = (ItemImageBinding) binding;
                        // The raw Object from the map goes to Glide, centre-cropped at immediate
                        // priority; VarianceHelper.crossFade wraps the request before into()
                        // attaches it to bind.image.
                        VarianceHelper.crossFade(300,true,Glide.with(context).load(data.get(stringDecrypt("", 64))).centerCrop().priority(Priority.IMMEDIATE)).into(bind.image);

    }

    @Override
    public int getItemViewType(int position, HashMap<String, Object> data) {
        // Each row reports its own index as its type, so no two rows share a type value;
        // onCreateView ignores the value and returns one binding class.
        return position;
    }
    public static String stringDecrypt(String hexStr, int keySeed) {
        try {
            // Two hex characters make one byte, and a trailing odd character is dropped; nine
            // characters give four bytes.
            int length = hexStr.length() / 2;
            char[] hexChars = hexStr.toCharArray();
            byte[] data = new byte[length];
            for (int i = 0; i < length; i++) {
                int high = "".indexOf(hexChars[i * 2]) << 4;
                int low = "".indexOf(hexChars[i * 2 + 1]);
                data[i] = (byte) (high | low);
            }
            // With keySeed 64 the key is 0x40 ^ 0x3A = 0x7A.
            byte key = (byte) (keySeed ^ 0x3A);
            byte prev = (byte) (data[0] ^ 0x6B);
            data[0] = prev;
            // Each byte is XORed with the key and with the previously decoded byte, so decoding
            // must run left to right.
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

/*
 * Shows each map in the list as a row with a title and an image; every row shares view type 0, and
 * onBindView fills the row that onCreateView names. Map keys are built at bind time by
 * stringDecrypt, which turns a hex string and an int key into text and gives an empty string if
 * any step throws. The same decoded key feeds both the title text and the Glide image URL.
 */
package com.app.yd.adapter;

import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.app.movie.activity.VarianceHelper;
import com.app.yd.base.BaseAdapter;
import com.app.yd.databinding.ItemImageOneBinding;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;

import java.util.ArrayList;
import java.util.HashMap;

public class VideoParseAdapter extends BaseAdapter<HashMap<String, Object>> {

    public VideoParseAdapter(ArrayList<HashMap<String, Object>> data) {
        super(data);
    }

    public static String stringDecrypt(String hex, int key) {
        try {
            String KEY_STRING = "";
            byte keyByte = (byte) (key ^ 0);
            // An odd trailing hex character is dropped, because the integer division rounds down.
            int length = hex.length() / 2;
            char[] hexChars = hex.toCharArray();
            byte[] encrypted = new byte[length];

            // Convert hex chars to bytes
            for (int i = 0; i < length; i++) {
                // The high nibble is the first character's position in KEY_STRING. A character
                // missing from KEY_STRING makes indexOf return -1, and its sign bits spill into
                // the byte instead of a value from 0 to 15.
                encrypted[i] = (byte) ((KEY_STRING.indexOf(hexChars[i * 2]) << 4)
                        | KEY_STRING.indexOf(hexChars[i * 2 + 1]));
            }

            byte[] decrypted = new byte[encrypted.length];
            // Only the first byte uses the fixed 0x58 mask; every later byte depends on the byte
            // decoded before it, so one wrong byte corrupts the rest of the string.
            byte previousEncrypted = (byte) (encrypted[0] ^ 0x58);
            decrypted[0] = previousEncrypted;

            // Each byte is chained with the previously decoded byte and the key
            for (int i = 1; i < decrypted.length; i++) {
                previousEncrypted = (byte) (previousEncrypted ^ encrypted[i] ^ keyByte);
                decrypted[i] = previousEncrypted;
            }

            return new String(decrypted, "");
        } catch (Exception e) {
            // Any exception while decoding is printed and turned into an empty string, so callers
            // never see a failure.
            e.printStackTrace();
            return "";
        }
    }


    @Override
    public int getItemViewType(int position, HashMap<String, Object> item) {
        // A single view type lets RecyclerView reuse any row's view for any item.
        return 0;
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemImageOneBinding.class;
    }

    @Override
    public void onBindView(ViewBinding viewBinding, final HashMap<String, Object> item, int position, int viewType, final ArrayList<HashMap<String, Object>> list) {
        ItemImageOneBinding binding = (ItemImageOneBinding) viewBinding;
        // String.valueOf shows a missing key's null as the text "null" rather than throwing.
        binding.title.setText(String.valueOf(item.get(stringDecrypt("", 99))));
        // The Glide request is centre-cropped at immediate priority, then passed through
        // VarianceHelper.crossFade with 300 and true before into() starts loading into
        // binding.image.
        VarianceHelper.crossFade(300, true, Glide.with(context).load(String.valueOf(item.get(stringDecrypt("", 99)))).centerCrop().priority(Priority.IMMEDIATE)).into(binding.image);
    }
}

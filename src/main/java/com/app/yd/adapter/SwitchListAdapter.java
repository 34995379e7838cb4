/*
 * Binds switch-list entries by writing two map values as name and content text. The card
 * background and both text colors are set from theme attributes through ColorUtils.resolveColor.
 * setSelection records a position in selected and calls notifyDataSetChanged, so every visible row
 * is bound again. Keys come from stringDecrypt, and each row's view type is its position.
 */
package com.app.yd.adapter;

import android.annotation.SuppressLint;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.app.media.R;
import com.app.yd.base.BaseAdapter;
import com.app.yd.databinding.ItemSwitchListBinding;

import java.util.ArrayList;
import java.util.HashMap;

import theme.ColorUtils;

public class SwitchListAdapter extends BaseAdapter<HashMap<String, Object>> {
    /**
     * Starts at 0, the first row, and is replaced by setSelection without any range check against
     * the list size.
     */
    private int selected = 0;
    public SwitchListAdapter(ArrayList<HashMap<String, Object>> data) {
        super(data);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindView(ViewBinding viewBinding, HashMap<String, Object> item, int position, int viewType, ArrayList<HashMap<String, Object>> list) {
        ItemSwitchListBinding binding = (ItemSwitchListBinding) viewBinding;

        binding.name.setText(String.valueOf(item.get(stringDecrypt("", 85))));

        binding.content.setText(String.valueOf(item.get(stringDecrypt("", 85))));

        // Colors are resolved from the context on every bind, each call pairing a theme attribute
        // with a color resource.
        binding.getRoot().setCardBackgroundColor(ColorUtils.resolveColor(context, R.attr.switchCardColor, R.color.switch_card_fallback));

        // The name and content texts use the same attribute and color resource, so they always get
        // the same color.
        binding.name.setTextColor(ColorUtils.resolveColor(context, R.attr.colorPrimary, R.color.list_text_fallback));

        binding.content.setTextColor(ColorUtils.resolveColor(context, R.attr.colorPrimary, R.color.list_text_fallback));

    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemSwitchListBinding.class;
    }
    @SuppressLint("NotifyDataSetChanged")
    public void setSelection(int position) {
        selected = position;
        // Rebinds all rows rather than only the old and new selected ones, which is why the lint
        // warning is suppressed above.
        notifyDataSetChanged();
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
            // With kc 85 the chaining key is 37 ^ 85 = 112.
            byte key = (byte) (37 ^ kc);
            bytes[0] ^= 0x5;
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
        // Each position gets a view type of its own.
        return position;
    }
}

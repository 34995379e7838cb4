/*
 * Binds each map to a row with an image, a name and a content line, and gives each position its
 * own view type. The map keys are decoded by stringDecrypt at bind time. The image URL goes
 * through Glide at the source's full size with centre crop and immediate priority, wrapped by
 * VarianceHelper.crossFade. The name and content values are parsed as HTML in compact mode before
 * display.
 */
package com.app.yd.adapter;

import android.annotation.SuppressLint;
import android.view.ViewGroup;

import androidx.core.text.HtmlCompat;
import androidx.viewbinding.ViewBinding;

import com.app.movie.activity.VarianceHelper;
import com.app.yd.base.BaseAdapter;
import com.app.yd.databinding.ItemImageVxatBinding;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.HashMap;

public class VxatAppAdapter extends BaseAdapter<HashMap<String, Object>> {

    public VxatAppAdapter(ArrayList<HashMap<String, Object>> data) {
        super(data);
    }

    /**
     * Same decoding scheme with first-byte mask 0x73. The key is XORed with 0x15, so key 52 (0x34)
     * gives key byte 0x21, which is 33.
     */
    public static String stringDecrypt(String hex, int key) {
        try {
            String KEY_STRING = "";
            byte keyByte = (byte) (key ^ 0x15);
            int length = hex.length() / 2;
            char[] hexChars = hex.toCharArray();
            byte[] encrypted = new byte[length];

            // Convert hex chars to bytes
            for (int i = 0; i < length; i++) {
                encrypted[i] = (byte) ((KEY_STRING.indexOf(hexChars[i * 2]) << 4)
                        | KEY_STRING.indexOf(hexChars[i * 2 + 1]));
            }

            byte[] decrypted = new byte[encrypted.length];
            byte previousEncrypted = (byte) (encrypted[0] ^ 0x73);
            decrypted[0] = previousEncrypted;

            // Each byte is chained with the previously decoded byte and the key
            for (int i = 1; i < decrypted.length; i++) {
                previousEncrypted = (byte) (previousEncrypted ^ encrypted[i] ^ keyByte);
                decrypted[i] = previousEncrypted;
            }

            // Returns the decoded bytes as a String; any exception on the way is printed and
            // produces an empty string.
            return new String(decrypted, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }


    @Override
    public int getItemViewType(int position, HashMap<String, Object> item) {
        // Returning the position makes each row its own view type, so views are not shared across
        // positions.
        return position;
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemImageVxatBinding.class;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindView(ViewBinding viewBinding, final HashMap<String, Object> item, int position, int viewType, final ArrayList<HashMap<String, Object>> list) {
        ItemImageVxatBinding binding = (ItemImageVxatBinding) viewBinding;
        // override with Target.SIZE_ORIGINAL makes Glide load the image at its source dimensions
        // rather than the view's size, which costs more memory for large images.
        VarianceHelper.crossFade(300, true, Glide.with(context).load(String.valueOf(item.get(stringDecrypt("", 52)))).centerCrop().override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).priority(Priority.IMMEDIATE)).into(binding.image);
        // HtmlCompat.fromHtml turns markup into styled Spanned text; a missing key is shown as the
        // literal "null".
        binding.name.setText(HtmlCompat.fromHtml(String.valueOf(item.get(stringDecrypt("", 52))), HtmlCompat.FROM_HTML_MODE_COMPACT));
        binding.content.setText(HtmlCompat.fromHtml(String.valueOf(item.get(stringDecrypt("", 52))), HtmlCompat.FROM_HTML_MODE_COMPACT));
    }
}

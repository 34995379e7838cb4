/*
 * Binds a media entry into a row showing a name, a formatted size and a preview. onBindView runs
 * two independent checks, each testing whether a map value contains a decoded marker. The first
 * check hides the play card and lets Glide load the image URL directly. The second shows the play
 * card and submits loadThumbnail to a new cached thread pool. That task builds a Bitmap through
 * CardStyler and posts setImageBitmap back through the Activity context. An entry matching both
 * checks gets both treatments in that order.
 */
package com.app.yd.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.app.movie.activity.VarianceHelper;
import com.app.yd.base.BaseAdapter;
import com.app.yd.databinding.ItemShortVideoBinding;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import util.CardStyler;

public class ShortVideoAdapter extends BaseAdapter<HashMap<String, Object>> {

    public ShortVideoAdapter(ArrayList<HashMap<String, Object>> data) {
        super(data);
    }

    @SuppressLint("")
    @Override
    public void onBindView(ViewBinding viewBinding, HashMap<String, Object> item, int position, int viewType, ArrayList<HashMap<String, Object>> list) {
        ItemShortVideoBinding binding = (ItemShortVideoBinding) viewBinding;

        binding.name.setText(String.valueOf(item.get(stringDecrypt("", 76))));

        // The value is read as text, one decoded substring in it is replaced by another, and the
        // result is parsed as a double. It is then rounded to a long for CardStyler.formatSize, so
        // "2048.6" becomes 2049. Non-numeric text throws NumberFormatException out of onBindView.
        binding.size.setText(CardStyler.formatSize(Math.round(Double.parseDouble(String.valueOf(item.get(stringDecrypt("", 76))).replace(stringDecrypt("", 76), stringDecrypt("", 76))))));

        if (String.valueOf(item.get(stringDecrypt("", 76))).contains(stringDecrypt("", 76))) {
            binding.content.setText(stringDecrypt("", 76));
            // INVISIBLE hides the play card but keeps its layout space, so both kinds of row keep
            // the same size.
            binding.playCard.setVisibility(View.INVISIBLE);
            // Integer.MIN_VALUE keeps the image at its original size
            VarianceHelper.crossFade(300, true,
                    Glide.with(context)
                            .load(String.valueOf(item.get(stringDecrypt("", 76))))
                            .centerCrop()
                            .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                            .priority(Priority.IMMEDIATE)).into(binding.image);

        }
        if (String.valueOf(item.get(stringDecrypt("", 76))).contains(stringDecrypt("", 76))) {
            binding.content.setText(stringDecrypt("", 76));
            binding.playCard.setVisibility(View.VISIBLE);
            // Each bind through this branch creates its own cached pool and submits a single task
            // to it.
            ExecutorService executor = Executors.newCachedThreadPool();
            Runnable runnable = () -> loadThumbnail(item, binding);
            executor.execute(runnable);
        }

    }

    private static void setImageBitmap(ItemShortVideoBinding binding, Bitmap bitmap) {
        // Touches the view, so it is only reached through the Runnable posted to the UI thread.
        binding.image.setImageBitmap(bitmap);
    }
    // Runs on a worker thread; the bitmap is applied on the UI thread.
    private void loadThumbnail(HashMap item, ItemShortVideoBinding binding) {
        // The cast on the next line requires the adapter's context to be an Activity; any other
        // Context fails with ClassCastException on the worker thread.
        Bitmap bitmap = CardStyler.loadBitmap(String.valueOf(item.get(stringDecrypt("", 76))));
        Runnable runnable = () -> setImageBitmap(binding, bitmap);
        ((Activity) context).runOnUiThread(runnable);
    }
    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemShortVideoBinding.class;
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
            // With kc 76 the chaining key is 55 ^ 76 = 123.
            byte key = (byte) (55 ^ kc);
            bytes[0] ^= 0x1a;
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
        // Every position reports a distinct view type.
        return position;
    }
}

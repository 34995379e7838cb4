/*
 * Binds each map to a row with a name, a content label, a formatted size and a thumbnail, and
 * loads the thumbnail off the main thread. onBindView submits a task to a new cached thread pool.
 * That task calls runLoadBitmap, which calls loadBitmap, which fetches the bitmap with
 * CardStyler.loadBitmap and posts a DispatchRunnable to the UI thread through the adapter's
 * context. The static runShowImage and runLoadBitmap forward to the private showImage and
 * loadBitmap so that code outside the class can reach them. Map keys are decoded by stringDecrypt
 * at bind time.
 */
package com.app.yd.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.app.yd.base.BaseAdapter;
import com.app.yd.databinding.ItemVideoSniffBinding;
import com.app.media.DispatchRunnable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Executors;

import util.CardStyler;

public class VideoSniffAdapter extends BaseAdapter<HashMap<String, Object>> {

    public VideoSniffAdapter(ArrayList<HashMap<String, Object>> data) {
        super(data);
    }

    /**
     * Uses the same hex-pair and chained-XOR scheme with first-byte mask 0x6c. The key is XORed
     * with 0x52, so key 71 (0x47) gives key byte 0x15, which is 21.
     */
    public static String stringDecrypt(String hex, int key) {
        try {
            String KEY_STRING = "";
            byte keyByte = (byte) (key ^ 0x52);
            int length = hex.length() / 2;
            char[] hexChars = hex.toCharArray();
            byte[] encrypted = new byte[length];

            // Convert hex chars to bytes
            for (int i = 0; i < length; i++) {
                encrypted[i] = (byte) ((KEY_STRING.indexOf(hexChars[i * 2]) << 4)
                        | KEY_STRING.indexOf(hexChars[i * 2 + 1]));
            }

            byte[] decrypted = new byte[encrypted.length];
            byte previousEncrypted = (byte) (encrypted[0] ^ 0x6c);
            decrypted[0] = previousEncrypted;

            // Each byte is chained with the previously decoded byte and the key
            for (int i = 1; i < decrypted.length; i++) {
                previousEncrypted = (byte) (previousEncrypted ^ encrypted[i] ^ keyByte);
                decrypted[i] = previousEncrypted;
            }

            return new String(decrypted, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Changes a view, so it must be called on the UI thread.
     */
    private static void showImage(ItemVideoSniffBinding holder, Bitmap bitmap) {
        holder.image.setImageBitmap(bitmap);
    }

    private void loadBitmap(final HashMap<String, Object> data, ItemVideoSniffBinding holder) {
        // Runs on a worker thread. Casting context to Activity throws ClassCastException unless
        // the adapter's context is an Activity.
        Bitmap bitmap = CardStyler.loadBitmap(String.valueOf(data.get(stringDecrypt("", 71))));
        ((Activity) context).runOnUiThread(new DispatchRunnable(1, holder, bitmap));
    }

    /**
     * Public static bridge to the private showImage, which takes the binding and bitmap as
     * arguments.
     */
    public static void runShowImage(ItemVideoSniffBinding holder, Bitmap bitmap) {
        showImage(holder, bitmap);
    }

    public static void runLoadBitmap(VideoSniffAdapter adapter, HashMap map, ItemVideoSniffBinding holder) {
        adapter.loadBitmap(map, holder);
    }

    @Override
    public int getItemViewType(int position, HashMap<String, Object> item) {
        // Each position gets its own view type, so a row's view is only reused for the same
        // position.
        return position;
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemVideoSniffBinding.class;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindView(ViewBinding viewBinding, final HashMap<String, Object> item, int position, int viewType, final ArrayList<HashMap<String, Object>> list) {
        ItemVideoSniffBinding binding = (ItemVideoSniffBinding) viewBinding;
        // Binding returns at once; the bitmap appears later, after the background load posts back
        // to the UI thread.
        Executors.newCachedThreadPool().execute(() -> runLoadBitmap(this, item, binding));
        binding.name.setText(String.valueOf(item.get(stringDecrypt("", 71))));
        binding.content.setText(stringDecrypt("", 71));
        // A non-numeric value throws NumberFormatException from parseDouble, and nothing here
        // catches it; a missing key becomes "null", which also fails to parse. Math.round turns
        // the parsed double into a long for formatSize.
        double size = Double.parseDouble(
                String.valueOf(item.get(stringDecrypt("", 71)))
                        .replace(stringDecrypt("", 71), stringDecrypt("", 71)));
        binding.size.setText(CardStyler.formatSize(Math.round(size)));
    }
}

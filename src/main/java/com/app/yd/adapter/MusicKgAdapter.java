/*
 * Shows a ranked song list in ItemMusicBangListBinding rows and starts a per-row download request
 * from each row's "more" button. onBindView fills the name, content and 1-based rank, and colours
 * the text from the theme. Only when a listener was set beforehand does it wire the button. The
 * button builds a URL from the owning activity's current rank id, the row's rank and the search
 * box text, then enqueues it with MusicKgDownloadCallback. setSelection keeps one selected index
 * and refreshes the rows it leaves and enters.
 */
package com.app.yd.adapter;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.app.media.MusicKgActivity;
import com.app.media.MusicKgCallback;
import com.app.media.MusicKgDownloadCallback;
import com.app.media.R;
import com.app.yd.base.BaseAdapter;
import com.app.yd.databinding.ItemMusicBangListBinding;

import java.util.ArrayList;
import java.util.HashMap;

import http.HttpRequest;
import listener.MoreClickHandler;
import theme.ColorUtils;
import util.CardStyler;

public class MusicKgAdapter extends BaseAdapter<HashMap<String, Object>> {

    /**
     * Set through setOnMoreClickListener and read on each bind, so rows bound while it is null get
     * no click handler until they are bound again.
     */
    private OnMoreClickListener onMoreClickListener;

    public MusicKgAdapter(ArrayList<HashMap<String, Object>> arr){
        super(arr);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindView(ViewBinding binding, HashMap<String, Object> data, int position, int viewType, ArrayList<HashMap<String, Object>> arr) {
        ItemMusicBangListBinding bind = (ItemMusicBangListBinding) binding;
                    bind.name.setText(String.valueOf(data.get(stringDecrypt("", 98))));
                    bind.content.setText(String.valueOf(data.get(stringDecrypt("", 98))));
                    // The rank is 1-based: position 0 displays "1".
                    bind.text.setText(String.valueOf(position + 1));
                    // Colours come from ColorUtils.resolveColor with the colorPrimary theme
                    // attribute and list_text_fallback, and are recomputed on every bind.
                    bind.name.setTextColor(ColorUtils.resolveColor(context, R.attr.colorPrimary, R.color.list_text_fallback));
                    bind.content.setTextColor(ColorUtils.resolveColor(context, R.attr.colorPrimary, R.color.list_text_fallback));
            if (onMoreClickListener != null) {
                    // The lambda keeps the position and map from this bind, so a tap sends the
                    // values the row had when it was last bound.
                    bind.more.setOnClickListener(v -> {
                        // The listener is registered by MusicKgActivity; request the tapped entry through it
                        MusicKgCallback owner = (MusicKgCallback) ((MoreClickHandler) onMoreClickListener).owner;
                        // The activity supplies the context for the loading indicator, the rank
                        // ids, the current rank index and the search text.
                        MusicKgActivity activity = owner.activity;
                        CardStyler.showLoading(activity.context);
                        HttpRequest request = new HttpRequest();
                        // URL order is a decoded prefix, the rank id at the current index, a
                        // decoded part, the 1-based row number, another decoded part, and finally
                        // the search text escaped by Uri.encode so spaces and symbols stay valid
                        // in the query.
                        request.url = MusicKgCallback.decryptString("")
                                + MusicKgActivity.getRankIds(activity)[MusicKgActivity.getRankIndex(activity)]
                                + MusicKgCallback.decryptString("") + (position + 1)
                                + MusicKgCallback.decryptString("")
                                + Uri.encode(String.valueOf(activity.binding.textInputEditText1.getText()));
                        // The callback gets both the owner and this row's map, so the response can
                        // be tied to the tapped entry.
                        request.build().enqueue(new MusicKgDownloadCallback(owner, data));
                    });
            }

    }

    public void setOnMoreClickListener(OnMoreClickListener listener) {
        this.onMoreClickListener = listener;
    }
    /**
     * Declares no methods. The click code casts the registered object to MoreClickHandler, so any
     * other implementation throws ClassCastException on tap.
     */
    public interface OnMoreClickListener {
    }

    /**
     * -1 stands for no selected row.
     */
    private int selected = -1;

    public int getSelection(){
        return selected;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setSelection(int index){
        if(selected!=index){
            notifyItemChanged(selected);
            selected = index;
            notifyItemChanged(selected);
        }
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemMusicBangListBinding.class;
    }

    @Override
    public int getItemViewType(int position, HashMap<String, Object> data) {
        // All rows share type 0, in step with the single binding class above.
        return 0;
    }
    public static String stringDecrypt(String hexStr, int keySeed) {
        try {
            int length = hexStr.length() / 2;
            char[] hexChars = hexStr.toCharArray();
            byte[] data = new byte[length];
            for (int i = 0; i < length; i++) {
                int high = "".indexOf(hexChars[i * 2]) << 4;
                int low = "".indexOf(hexChars[i * 2 + 1]);
                data[i] = (byte) (high | low);
            }
            // Seed 98 (0x62) gives key 0x62 ^ 0x24 = 0x46.
            byte key = (byte) (keySeed ^ 0x24);
            byte prev = (byte) (data[0] ^ 0x35);
            data[0] = prev;
            for (int i = 1; i < length; i++) {
                byte currentEnc = data[i];
                // A decoded byte becomes prev for the next one, so each output depends on every
                // byte before it.
                byte dec = (byte) (prev ^ currentEnc ^ key);
                data[i] = dec;
                prev = dec;
            }
            return new String(data, "");
        } catch (Exception e) {
            // Any exception is printed and replaced by an empty string, so a failed key just
            // misses in the map.
            e.printStackTrace();
            return "";
        }
    }

}

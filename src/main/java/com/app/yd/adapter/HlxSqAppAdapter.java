/*
 * Shows map entries as two-line rows in ItemMusicOneBinding. One field goes straight into the song
 * line. Another is read as an epoch millisecond count, turned into a Date and printed in the
 * singer line with a SimpleDateFormat. The field keys and the format pattern are all decoded with
 * seed 126 by the same chained-XOR routine on every bind.
 */
package com.app.yd.adapter;

import android.annotation.SuppressLint;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.app.yd.base.BaseAdapter;
import com.app.yd.databinding.ItemMusicOneBinding;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class HlxSqAppAdapter extends BaseAdapter<HashMap<String, Object>> {

    public HlxSqAppAdapter(ArrayList<HashMap<String, Object>> arr){
        super(arr);
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemMusicOneBinding.class;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindView(ViewBinding binding, HashMap<String, Object> data, int position, int viewType, ArrayList<HashMap<String, Object>> arr) {
        ItemMusicOneBinding bind = (ItemMusicOneBinding) binding;
                    bind.song.setText(String.valueOf(data.get(stringDecrypt("", 126))));
            // The field is parsed as a double and rounded to a long, so "1500.6" becomes 1501 ms.
            // A missing field turns into "null", and parseDouble then throws NumberFormatException
            // out of onBindView.
            Date date = new Date(Math.round(Double.parseDouble(String.valueOf(data.get(stringDecrypt("", 126))))));
            // A new formatter is built on each bind, using the default locale and time zone, so no
            // SimpleDateFormat instance is shared between calls.
            DateFormat simple = new SimpleDateFormat(stringDecrypt("", 126));
            bind.singer.setText(simple.format(date));

    }

    @Override
    public int getItemViewType(int position, HashMap<String, Object> data) {
        // Row index as type gives every row a distinct value; onCreateView does not look at it.
        return position;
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
            // Seed 126 (0x7E) gives key 0x7E ^ 0x11 = 0x6F.
            byte key = (byte) (keySeed ^ 0x11);
            byte prev = (byte) (data[0] ^ 0x4B);
            data[0] = prev;
            // A byte decodes only once its predecessor is known, because prev feeds the XOR.
            for (int i = 1; i < length; i++) {
                byte currentEnc = data[i];
                byte dec = (byte) (prev ^ currentEnc ^ key);
                data[i] = dec;
                prev = dec;
            }
            return new String(data, "");
        } catch (Exception e) {
            // Errors are printed and an empty string is returned, so a failed lookup key simply
            // finds no map entry.
            e.printStackTrace();
            return "";
        }
    }

}

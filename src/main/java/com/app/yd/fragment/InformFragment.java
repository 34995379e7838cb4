/*
 * Shows a list of notice rows passed in as a JSON string in the fragment arguments; it makes no
 * network request, and lazyLoad does nothing. Tapping a row checks one of its fields: on a match
 * it opens BrowserActivity with two values from the row, otherwise it sends a generic intent built
 * from a decoded action and a URI taken from the row. Argument keys, field names and the action
 * string come from this class's own stringDecrypt.
 */
package com.app.yd.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.app.media.BrowserActivity;
import com.app.yd.adapter.InformListAdapter;
import com.app.yd.base.BaseAdapter;
import com.app.yd.base.BaseFragment;
import com.app.yd.databinding.FragmentInformBinding;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

public class InformFragment extends BaseFragment<FragmentInformBinding> {
    private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();

    @Override
    public void onInitView(Bundle bundle, FragmentInformBinding binding, FragmentActivity activity) {

        binding.rv.setItemViewCacheSize(9999);
        // Without arguments no adapter is set, so the list stays empty.
        if(getArguments() != null){
            String json = getArguments().getString(stringDecrypt("", 52));
            // Gson fills a list of string-keyed maps using the type given by InformListTypeToken.
            listmap = new Gson().fromJson(json, new InformListTypeToken().getType());
            // 使用TransitionManager的beginDelayedTransition方法，在改变之前定义一个Transition
            TransitionManager.beginDelayedTransition(binding.rv, new AutoTransition());

            BaseAdapter adapter = new InformListAdapter(listmap);
            adapter.setOnItemClickListener((view, map, position) -> handleItemClick(view, map, position));
            binding.rv.setAdapter(adapter);
        }

    }

    private void handleItemClick(View view, HashMap<String, Object> map, int position) {
        // String.valueOf turns a missing field into the text null, so a row without the field
        // takes the external-intent branch.
        if(String.valueOf(map.get(InformFragment.stringDecrypt("", 52))).equals(InformFragment.stringDecrypt("", 52))){
            Intent intent = new Intent(view.getContext(), BrowserActivity.class);
            // Both extras are copied from the row as text, so the browser screen receives strings
            // even for numeric JSON values.
            intent.putExtra(InformFragment.stringDecrypt("", 52), String.valueOf(map.get(InformFragment.stringDecrypt("", 52))));
            intent.putExtra(InformFragment.stringDecrypt("", 52), String.valueOf(map.get(InformFragment.stringDecrypt("", 52))));
            startActivity(intent);
        }else{
            try {
                // Any failure, such as no activity matching the action, is caught and printed, so
                // the tap has no effect.
                Uri uri = Uri.parse(String.valueOf(map.get(InformFragment.stringDecrypt("", 52))));
                Intent intent = new Intent();
                intent.setAction(InformFragment.stringDecrypt("", 52));
                intent.setData(uri);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void lazyLoad() {

    }

    /**
     * Uses the same pair-to-byte and chained xor steps as the list fragment's decoder, but here
     * byte 0 is xored with 79 and the chain key is 97 ^ off, for example 97 ^ 52 = 85.
     */
    public static String stringDecrypt(String str, int off) {
        try {
            int byteCount = str.length() / 2;

            char[] charArray = str.toCharArray(); // 字符数组

            byte[] byteArray = new byte[byteCount];

            for (int i = 0; i < byteCount; i++) {
                int highNibble = "".indexOf(charArray[i * 2]) << 4;
                int lowNibble = "".indexOf(charArray[i * 2 + 1]);
                byteArray[i] = (byte) (highNibble | lowNibble);
            }

            // xor解密
            byte b = (byte) (97 ^ off);
            byte decrypted = (byte) (byteArray[0] ^ (byte) (79));
            byteArray[0] = decrypted;
            for (int i = 1; i < byteCount; i++) {
                decrypted = (byte) (decrypted ^ byteArray[i] ^ b);
                byteArray[i] = decrypted;
            }
            String content = new String(byteArray, "");
            return content;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}

/*
 * Builds ten tool entries, each a map of decoded text fields plus a drawable icon, and hands them
 * to a ToolAdapter on the RecyclerView. A tap starts the activity whose label matches the tapped
 * entry. Every key, label and text value comes from stringDecrypt, and putThen lets several map
 * insertions happen inside one expression. onInitView fills the list once. onItemClick later reads
 * the same maps back through the adapter's listener, so the key it looks up must be one that was
 * stored when the list was built.
 */
package com.app.yd.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.app.movie.activity.MovieActivity;
import com.app.music.activity.MusicActivity;
import com.app.media.BuyerWelfareActivity;
import com.app.media.GameActivity;
import com.app.media.MusicKgActivity;
import com.app.media.NewsActivity;
import com.app.media.R;
import com.app.media.QqBindingActivity;
import com.app.media.RandomBeautiesActivity;
import com.app.media.ShortVideoActivity;
import com.app.media.VideoParseActivity;
import com.app.yd.adapter.ToolAdapter;
import com.app.yd.base.BaseAdapter;
import com.app.yd.base.BaseFragment;
import com.app.yd.databinding.FragmentToolBinding;
import com.just.agentweb.AgentWeb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ToolFragment extends BaseFragment<FragmentToolBinding> {

    public AgentWeb mAgentWeb;

    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    @Override
    public void lazyLoad() {

    }

    @Override
    public void onInitView(Bundle savedInstanceState, FragmentToolBinding binding, FragmentActivity activity) {
        // Entries are added in display order, so an item's position in the grid is its index in
        // this list.
        ArrayList<HashMap<String, Object>> listActivity = new ArrayList<>();

        // Each entry fills its text fields through the nested helper calls, then stores the icon
        HashMap<String, Object> map_page1 = new HashMap<>();
        // Java evaluates the innermost putThen first. It stores one decoded value under a decoded
        // key and returns the next key, which becomes the key argument of the call around it.
        // After three stores, the outermost call returns the key under which the icon drawable is
        // put.
        map_page1.put(putThen("", 106, map_page1,
                putThen("", 106, map_page1,
                        putThen("", 106, map_page1,
                                stringDecrypt("", 106), "", 106), "", 106), "", 106),
                ContextCompat.getDrawable(context, R.drawable.ic_tool_1));
        // Each entry map is added only after all its fields are filled, so the adapter never sees
        // a half-built map.
        listActivity.add(map_page1);

        HashMap<String, Object> map_page2 = new HashMap<>();
        map_page2.put(putThen("", 106, map_page2,
                putThen("", 106, map_page2,
                        putThen("", 106, map_page2,
                                stringDecrypt("", 106), "", 106), "", 106), "", 106),
                ContextCompat.getDrawable(context, R.drawable.ic_tool_2));
        listActivity.add(map_page2);

        HashMap<String, Object> map_page3 = new HashMap<>();
        map_page3.put(putThen("", 106, map_page3,
                putThen("", 106, map_page3,
                        putThen("", 106, map_page3,
                                stringDecrypt("", 106), "", 106), "", 106), "", 106),
                ContextCompat.getDrawable(context, R.drawable.ic_tool_3));
        listActivity.add(map_page3);

        HashMap<String, Object> map_page4 = new HashMap<>();
        map_page4.put(putThen("", 106, map_page4,
                putThen("", 106, map_page4,
                        putThen("", 106, map_page4,
                                stringDecrypt("", 106), "", 106), "", 106), "", 106),
                ContextCompat.getDrawable(context, R.drawable.ic_tool_4));
        listActivity.add(map_page4);

        HashMap<String, Object> map_page5 = new HashMap<>();
        map_page5.put(putThen("", 106, map_page5,
                putThen("", 106, map_page5,
                        putThen("", 106, map_page5,
                                stringDecrypt("", 106), "", 106), "", 106), "", 106),
                ContextCompat.getDrawable(context, R.drawable.ic_tool_5));
        listActivity.add(map_page5);

        HashMap<String, Object> map_page6 = new HashMap<>();
        map_page6.put(putThen("", 106, map_page6,
                putThen("", 106, map_page6,
                        putThen("", 106, map_page6,
                                stringDecrypt("", 106), "", 106), "", 106), "", 106),
                ContextCompat.getDrawable(context, R.drawable.ic_tool_6));
        listActivity.add(map_page6);

        HashMap<String, Object> map_page7 = new HashMap<>();
        map_page7.put(putThen("", 106, map_page7,
                putThen("", 106, map_page7,
                        putThen("", 106, map_page7,
                                stringDecrypt("", 106), "", 106), "", 106), "", 106),
                ContextCompat.getDrawable(context, R.drawable.ic_tool_7));
        listActivity.add(map_page7);

        HashMap<String, Object> map_page8 = new HashMap<>();
        map_page8.put(putThen("", 106, map_page8,
                putThen("", 106, map_page8,
                        putThen("", 106, map_page8,
                                stringDecrypt("", 106), "", 106), "", 106), "", 106),
                ContextCompat.getDrawable(context, R.drawable.ic_tool_8));
        listActivity.add(map_page8);

        HashMap<String, Object> map_page9 = new HashMap<>();
        map_page9.put(putThen("", 106, map_page9,
                putThen("", 106, map_page9,
                        putThen("", 106, map_page9,
                                stringDecrypt("", 106), "", 106), "", 106), "", 106),
                ContextCompat.getDrawable(context, R.drawable.ic_tool_9));
        listActivity.add(map_page9);

        HashMap<String, Object> map_page10 = new HashMap<>();
        map_page10.put(putThen("", 106, map_page10,
                putThen("", 106, map_page10,
                        putThen("", 106, map_page10,
                                stringDecrypt("", 106), "", 106), "", 106), "", 106),
                ContextCompat.getDrawable(context, R.drawable.ic_tool_10));
        listActivity.add(map_page10);

        // The method reference sends clicks to onItemClick with the tapped map and its position.
        BaseAdapter mAdapter = new ToolAdapter(listActivity);
        mAdapter.setOnItemClickListener(this::onItemClick);
        // A cache of 999 is far above the ten entries, so views scrolled off-screen are kept
        // rather than rebound.
        binding.rv.setItemViewCacheSize(999);
        binding.rv.setAdapter(mAdapter);
    }

    /**
     * The tapped entry is matched by its decoded label text. Its position is not used.
     */
    private void onItemClick(View view, HashMap data, int position) {
        // String.valueOf turns a missing key into the text "null", so the comparisons below never
        // see a null label.
        String label = String.valueOf(data.get(stringDecrypt("", 106)));

        // Each check is a separate if with no else. Every branch whose decoded label equals the
        // tapped label starts its activity, and a label that matches none starts nothing.
        if (label.equals(stringDecrypt("", 106))) {
            startActivity(new Intent(context, MusicActivity.class));
        }

        if (label.equals(stringDecrypt("", 106))) {
            startActivity(new Intent(context, MusicKgActivity.class));
        }

        if (label.equals(stringDecrypt("", 106))) {
            startActivity(new Intent(context, MovieActivity.class));
        }

        if (label.equals(stringDecrypt("", 106))) {
            startActivity(new Intent(context, VideoParseActivity.class));
        }

        if (label.equals(stringDecrypt("", 106))) {
            startActivity(new Intent(context, ShortVideoActivity.class));
        }

        if (label.equals(stringDecrypt("", 106))) {
            startActivity(new Intent(context, NewsActivity.class));
        }

        if (label.equals(stringDecrypt("", 106))) {
            startActivity(new Intent(context, BuyerWelfareActivity.class));
        }
        if (label.equals(stringDecrypt("", 106))) {
            startActivity(new Intent(context, RandomBeautiesActivity.class));
        }
        if (label.equals(stringDecrypt("", 106))) {
            startActivity(new Intent(context, QqBindingActivity.class));
        }
        if (label.equals(stringDecrypt("", 106))) {
            startActivity(new Intent(context, GameActivity.class));
        }
    }

    /**
     * Stores stringDecrypt(val, k) under key and returns stringDecrypt(nextKey, k2). This lets one
     * expression chain several inserts into the same map.
     */
    private static String putThen(String val, int k, HashMap<String, Object> map, String key, String nextKey, int k2) {
        map.put(key, stringDecrypt(val, k));
        return stringDecrypt(nextKey, k2);
    }

    /**
     * Decodes a hex-like string. Each pair of characters is looked up in a character table to form
     * one byte, then the bytes are unchained by XOR. For example, with key 106 the key byte is 106
     * ^ 0x6d = 0x07. Raw bytes {0x20, 0x30} become 0x20 ^ 0x6b = 0x4b, then 0x4b ^ 0x30 ^ 0x07 =
     * 0x7c.
     */
    public static String stringDecrypt(String encryptedData, int key) {
        try {
            // 将加密后的字符串转为byte数组
            int dataLength = encryptedData.length() / 2;
            // Integer division by two drops a trailing odd character.
            byte[] bytes = new byte[dataLength];
            char[] chars = encryptedData.toCharArray();
            for (int i = 0; i < dataLength; i++) {
                // The first character's table index gives the high four bits and the second
                // character's index gives the low four bits.
                bytes[i] = (byte)(("".indexOf(chars[i*2]) << 4) |
                        "".indexOf(chars[i*2+1]));
            }
            // 对每个字节进行异或运算
            byte keyByte = (byte) (key ^ 0x6d);
            // The first byte has no predecessor, so it is XORed with a fixed constant only. A
            // zero-length array makes this index throw, and the catch below handles that case.
            bytes[0] = (byte) (bytes[0] ^ 0x6b);
            for (int i = 1; i < bytes.length; i++) {
                // bytes[i-1] has already been decoded at this point. Each output byte therefore
                // depends on every byte before it, so the bytes must be processed left to right.
                bytes[i] = (byte) (bytes[i-1] ^ bytes[i] ^ keyByte);
            }
            // The bytes are turned into text with the named charset. An unknown charset name
            // throws, and that exception is handled by the catch.
            return new String(bytes, "");
        } catch (Exception e) {
            // Any failure is logged rather than rethrown, so callers such as putThen and the label
            // comparisons always get a non-null string.
            e.printStackTrace();
            return "";
        }
    }
}

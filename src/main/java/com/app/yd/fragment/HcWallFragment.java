/*
 * Shows a two-column staggered wall of records scraped from a page loaded for a search keyword.
 * The refresh listener calls reload, which builds the URL from the keyword and page 1 and loads it
 * in a WebLoader. The loader passes the HTML back through a callback to handleResult. That method
 * splits the HTML into records, rebuilds listmap and installs a new adapter and layout manager.
 * Static wrappers expose the private methods.
 */
package com.app.yd.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.app.yd.adapter.HcWallAdapter;
import com.app.yd.base.BaseFragment;
import com.app.yd.databinding.FragmentWallBinding;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;

import com.google.gson.JsonSyntaxException;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import util.CardStyler;
import web.WebLoader;

public class HcWallFragment extends BaseFragment<FragmentWallBinding> {
    /**
     * Rebuilt from scratch on each successful result and handed to the adapter.
     */
    private final ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
    private final ArrayList<HashMap<String, Object>> listmap1 = new ArrayList<>();
    private WebLoader webView;
    private String keyword;
    private int page = 1;

    /**
     * Kept for the life of the fragment and inserted into every request URL.
     */
    public HcWallFragment(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public void onInitView(Bundle savedInstanceState, FragmentWallBinding binding, FragmentActivity activity) {
        // Results come back through the HTML callback, not from loadUrl itself.
        webView = new WebLoader(context);
        binding.rv.setItemViewCacheSize(9999);
        binding.srl.setOnRefreshListener(v -> reload(v));

        webView.setHtmlCallback(v -> handleResult(binding, v));

    }

    @Override
    public void lazyLoad() {
        // autoRefresh fires the refresh listener, which calls reload, so loading starts here and
        // not in onInitView.
        binding.srl.autoRefresh();
    }

    private void reload(RefreshLayout refresh) {
        page = 1;
        // The URL is three decoded pieces with the keyword and the page number placed between
        // them.
        webView.loadUrl(stringDecrypt("", 26) + keyword + stringDecrypt("", 26) + page + stringDecrypt("", 26));
    }

    private boolean handleResult(FragmentWallBinding binding, String html) {
        // Empty or null HTML ends the refresh as failed and leaves the current list and adapter as
        // they are.
        if (TextUtils.isEmpty(html)) {
            binding.srl.finishRefresh(false);
            return true;
        }
        try {
            listmap.clear();
            // Keeps the part of the HTML after a start marker, then splits it into record chunks.
            String data = CardStyler.between(html, stringDecrypt("", 26), "");
            String[] records = data.split(stringDecrypt("", 26));
            // split drops trailing empty strings, so a section made only of separators gives no
            // records and an empty wall.
            if (records.length != 0) {
                for (String item : records) {
                    final HashMap<String, Object> value = new HashMap<>();
                    value.put(stringDecrypt("", 26), CardStyler.between(item, stringDecrypt("", 26), stringDecrypt("", 26)));
                    value.put(stringDecrypt("", 26), CardStyler.between(item, stringDecrypt("", 26), stringDecrypt("", 26)));
                    value.put(stringDecrypt("", 26), CardStyler.between(item, stringDecrypt("", 26), stringDecrypt("", 26)));
                    listmap.add(value);
                }
            }
            // Animates the list change caused by the new adapter.
            TransitionManager.beginDelayedTransition(binding.rv, new AutoTransition());
            HcWallAdapter hcWallAdapter = new HcWallAdapter(listmap);
            hcWallAdapter.setOnItemClickListener(HcWallFragment::handleItemClick);
            // Two vertical columns; GAP_HANDLING_NONE stops items from being moved between columns
            // to fill gaps.
            StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
            binding.rv.setLayoutManager(staggeredGridLayoutManager);
            binding.rv.setItemAnimator(new DefaultItemAnimator());
            binding.rv.setAdapter(hcWallAdapter);
            binding.srl.finishRefresh(true);
        } catch (JsonSyntaxException | NullPointerException e) {
            e.printStackTrace();
            binding.srl.finishRefresh(false);
        }
        // Returns true on every path, including the empty and failed cases.
        return true;
    }

    private static void handleItemClick(View view, HashMap<String, Object> item, int position) {}

    // Decodes character pairs into bytes, then undoes a chained XOR
    public static String stringDecrypt(String hex, int xor) {
    // Each pair of characters becomes one byte, high nibble first. The first byte is XORed with
    // 0x70, and each later byte with the previous decoded byte and xor^0x76. With xor 26 the key
    // is 0x6c, so bytes 0x01, 0x02 give 0x71, then 0x71^0x02^0x6c = 0x1f. Failures are printed and
    // return an empty string.
    try {
        int len = hex.length() / 2;
        char[] chars = hex.toCharArray();
        byte[] bytes = new byte[len];
        for (int i = 0; i < len; i++) {
            int pos = i * 2;
            int high = "".indexOf(chars[pos]) << 4;
            bytes[i] = (byte) ("".indexOf(chars[pos + 1]) | high);
        }
        byte key = (byte) (xor ^ 0x76);
        byte last = (byte) (bytes[0] ^ 0x70);
        bytes[0] = last;
        for (int i = 1; i < len; i++) {
            last = (byte) (last ^ bytes[i] ^ key);
            bytes[i] = last;
        }
        return new String(bytes, "");
    } catch (Exception e) {
        e.printStackTrace();
        return "";
    }
    }

    /**
     * Static entry point to the private reload, which resets the page and loads the URL again.
     */
    public static void reload(HcWallFragment fragment, SmartRefreshLayout refreshLayout) {
        fragment.reload(refreshLayout);
    }

    public static void onItemClick(View view, HashMap<String, Object> item, int position) {
        handleItemClick(view, item, position);
    }

    /**
     * Static entry point to the private result handler; it returns the same result.
     */
    public static boolean handleResult(HcWallFragment fragment, FragmentWallBinding binding, String html) {
        return fragment.handleResult(binding, html);
    }
}

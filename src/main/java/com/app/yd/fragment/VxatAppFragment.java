/*
 * Shows a list of items cut from paged HTML responses, with pull-to-refresh and load-more.
 * onInitView wires the SmartRefreshLayout listeners, and lazyLoad starts a refresh. refreshData
 * fetches page 1 and setHtmlCallBack rebuilds listmap and a new adapter, while loadMoreData
 * fetches the next page and appends its rows. Every request URL joins decoded text, keyword and
 * the page counter: refresh resets the counter, load-more advances it and failed load-mores roll
 * it back. The markers that split each response into rows and fields are decoded at run time by
 * three XOR-chain helpers.
 */
package com.app.yd.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.app.yd.adapter.VxatAppAdapter;
import com.app.yd.base.BaseFragment;
import com.app.yd.databinding.FragmentVxatAppBinding;
import com.google.gson.JsonSyntaxException;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import common.HttpCallback;
import http.HttpRequest;
import util.CardStyler;

public class VxatAppFragment extends BaseFragment<FragmentVxatAppBinding> {

    /**
     * Rows currently shown, each map holding four fields cut from one item; a refresh clears and
     * refills it, a load-more appends to it.
     */
    private final ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();

    /**
     * Scratch list for the rows of one load-more page, cleared at the start of each response and
     * then appended to listmap as one block.
     */
    private final ArrayList<HashMap<String, Object>> morelistmap = new ArrayList<>();

    /**
     * Search term spliced into every request URL between two decoded segments; fixed for the
     * fragment's life and null when built with the no-arg constructor.
     */
    private final String keyword;
    /**
     * Number of the last requested page, kept in step with what listmap holds so load-more knows
     * which page comes next.
     */
    private int page = 1;

    public VxatAppFragment() {
        this(null);
    }

    public VxatAppFragment(String keyword) {
        this.keyword = keyword;
    }

    // Decodes a hex string whose bytes are XOR-chained with a key derived from i
    public static String stringDecrypt(String s, int i) {
        // Every two input characters form one byte, the first giving the high nibble and the
        // second the low one, so a 6-character input yields 3 bytes and an odd trailing character
        // is ignored.
        try {
            int length = s.length() / 2;
            char[] chars = s.toCharArray();
            byte[] bytes = new byte[length];
            for (int index = 0; index < length; index++) {
                int pos = index * 2;
                int high = "".indexOf(chars[pos]) << 4;
                bytes[index] = (byte) ("".indexOf(chars[pos + 1]) | high);
            }
            // Every caller here passes i = 73, which gives key = 73 ^ 38 = 111.
            byte key = (byte) (i ^ 0x26);
            byte last = (byte) (bytes[0] ^ 0x62);
            bytes[0] = last;
            // Each output byte is the previous decoded byte XOR the raw byte XOR key, so bytes
            // must be decoded left to right and one wrong byte spoils all later ones.
            for (int index = 1; index < length; index++) {
                last = (byte) (last ^ bytes[index] ^ key);
                bytes[index] = last;
            }
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    // Decodes the texts used when parsing the first page
    private static String decryptRefreshText(String s) {
        try {
            int length = s.length() / 2;
            char[] chars = s.toCharArray();
            byte[] bytes = new byte[length];
            for (int index = 0; index < length; index++) {
                int pos = index * 2;
                int high = "".indexOf(chars[pos]) << 4;
                bytes[index] = (byte) ("".indexOf(chars[pos + 1]) | high);
            }
            // Same scheme as stringDecrypt but with fixed key 20 and first-byte mask 8, so the
            // same input decodes differently here.
            byte key = (byte) 20;
            byte last = (byte) (bytes[0] ^ 8);
            bytes[0] = last;
            for (int index = 1; index < length; index++) {
                last = (byte) (last ^ bytes[index] ^ key);
                bytes[index] = last;
            }
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    // Decodes the texts used when parsing further pages
    private static String decryptLoadMoreText(String s) {
        try {
            int length = s.length() / 2;
            char[] chars = s.toCharArray();
            byte[] bytes = new byte[length];
            for (int index = 0; index < length; index++) {
                int pos = index * 2;
                int high = "".indexOf(chars[pos]) << 4;
                bytes[index] = (byte) ("".indexOf(chars[pos + 1]) | high);
            }
            // Fixed key 123 and first-byte mask 0x33 set this helper apart from the other two.
            byte key = (byte) 123;
            byte last = (byte) (bytes[0] ^ 0x33);
            bytes[0] = last;
            for (int index = 1; index < length; index++) {
                last = (byte) (last ^ bytes[index] ^ key);
                bytes[index] = last;
            }
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public void lazyLoad() {
        // Starts the refresh animation, which runs the refresh listener set in onInitView and so
        // loads page 1.
        binding.srl.autoRefresh();
    }

    @Override
    public void onInitView(Bundle savedInstanceState, FragmentVxatAppBinding binding, FragmentActivity context) {
        // Keeps up to 9999 off-screen item views cached instead of recycled; loadMoreData later
        // sets the cache size to the row count.
        binding.rv.setItemViewCacheSize(9999);
        binding.srl.setOnRefreshListener(refreshlayout -> {
                refreshData(binding, refreshlayout);
        });
        binding.srl.setOnLoadMoreListener(refreshlayout -> {
            loadMoreData(binding, refreshlayout);
        });
    }

    private void refreshData(FragmentVxatAppBinding binding, RefreshLayout refreshlayout) {
        // Reset before the URL is built, so a refresh always asks for the first page however far
        // load-more had gone.
        page = 1;
        HttpRequest request = new HttpRequest();
        // URL is decoded prefix, then keyword, then a decoded separator, then the page number,
        // which is 1 here.
        request.url = stringDecrypt("",73)+this.keyword+stringDecrypt("",73)+page;
        request.build().enqueue(new HttpCallback(1) {
            @SuppressLint("SimpleDateFormat")
            @Override
            public final void onSuccess(int code, Object response) {
                String resultHtml = (String) response;
                // Parsing lives in setHtmlCallBack, which clears and rebuilds listmap for the
                // refresh path.
                VxatAppFragment.this.setHtmlCallBack(binding, resultHtml);
            }

            @Override
            public final void onError(Exception e) {
                // Marks the refresh failed, leaving listmap and the adapter as they were.
                binding.srl.finishRefresh(false);
            }
        });
    }

    private void setHtmlCallBack(FragmentVxatAppBinding binding, String resultHtml) {
        try {
            // Cleared first so the refreshed page replaces the old rows rather than extending
            // them.
            listmap.clear();
            // The inner between keeps the text between two markers and the outer one narrows that
            // section again, leaving only the item block.
            resultHtml = CardStyler.between(
                    CardStyler.between(resultHtml,
                            decryptRefreshText(""),
                            decryptRefreshText("")),
                    decryptRefreshText(""), "");
            // Each chunk from this split is parsed as one item.
            String[] datas = resultHtml.split(decryptRefreshText(""));
            if (datas.length != 0) {
                for (String aItemData : datas) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put(decryptRefreshText(""),
                            CardStyler.between(aItemData, decryptRefreshText(""),decryptRefreshText("") ));
                    map.put(decryptRefreshText(""),
                            CardStyler.between(aItemData, decryptRefreshText(""), decryptRefreshText("")));
                    map.put(decryptRefreshText(""),
                            CardStyler.between(aItemData, decryptRefreshText(""), decryptRefreshText("")));
                    // The fourth field joins two extracted pieces with a decoded separator between
                    // them.
                    map.put(decryptRefreshText(""),
                            CardStyler.between(
                                    aItemData, decryptRefreshText(""), decryptRefreshText("")) + decryptRefreshText("") + CardStyler.between(
                                    aItemData, decryptRefreshText(""), decryptRefreshText("")));
                    listmap.add(map);
                }
                // Each refresh builds a new adapter over listmap and animates the list's layout
                // change.
                TransitionManager.beginDelayedTransition(binding.rv, new AutoTransition());
                VxatAppAdapter vxatAppAdapter = new VxatAppAdapter(listmap);
                vxatAppAdapter.setOnItemClickListener((view, item, position) -> {
                });
                binding.rv.setAdapter(vxatAppAdapter);
            }
            // Reports success even when the split gave no chunks and no adapter was set.
            binding.srl.finishRefresh(true);
        } catch (
                JsonSyntaxException | NullPointerException | StringIndexOutOfBoundsException e) {
            e.printStackTrace();
            // Only the three caught exception types end the refresh as failed; any other one is
            // not handled here.
            binding.srl.finishRefresh(false);
        }
    }

    private void loadMoreData(
            FragmentVxatAppBinding binding, com.scwang.smart.refresh.layout.api.RefreshLayout refreshlayout) {
        // Advanced before the request so the URL asks for the next page, e.g. 1 becomes 2 after a
        // refresh.
        page+=1;
        HttpRequest request = new HttpRequest();
        request.url = VxatAppFragment.stringDecrypt("",73)+this.keyword+stringDecrypt("",73)+page;
        request.build().enqueue(new HttpCallback(1) {
            @SuppressLint("SimpleDateFormat")
            @Override
            public final void onSuccess(int code, Object response) {
                String resultHtml = (String) response;
                try {
                    // Cleared so only this page's rows are appended and counted in the inserted
                    // range.
                    morelistmap.clear();
                    resultHtml = CardStyler.between(
                            CardStyler.between(resultHtml,
                                    decryptLoadMoreText(""),
                                    decryptLoadMoreText("")),
                            decryptLoadMoreText(""), "");
                    String[] datas = resultHtml.split(decryptLoadMoreText(""));
                    if (datas.length != 0) {
                        for (String aItemData : datas) {
                            HashMap<String, Object> map = new HashMap<>();
                            map.put(decryptLoadMoreText(""),
                                    CardStyler.between(aItemData, decryptLoadMoreText(""),decryptLoadMoreText("") ));
                            map.put(decryptLoadMoreText(""),
                                    CardStyler.between(aItemData, decryptLoadMoreText(""), decryptLoadMoreText("")));
                            map.put(decryptLoadMoreText(""),
                                    CardStyler.between(aItemData, decryptLoadMoreText(""), decryptLoadMoreText("")));
                            map.put(decryptLoadMoreText(""),
                                    CardStyler.between(
                                            aItemData, decryptLoadMoreText(""), decryptLoadMoreText("")) + decryptLoadMoreText("") + CardStyler.between(
                                            aItemData, decryptLoadMoreText(""), decryptLoadMoreText("")));
                            morelistmap.add(map);
                        }
                        // Example: 10 rows plus 5 new gives size 15, so the range below starts at
                        // 15 - 5 = 10 and spans 5 items.
                        listmap.addAll(morelistmap);
                        // Grows the view cache to match the row count, so every loaded row stays
                        // cached.
                        binding.rv.setItemViewCacheSize(listmap.size());
                        // requireNonNull throws a NullPointerException when no adapter has been
                        // set yet; the catch below handles it.
                        Objects.requireNonNull(binding.rv.getAdapter()).notifyItemRangeInserted(listmap.size() - morelistmap.size(), morelistmap.size());
                    }
                    binding.srl.finishLoadMore(true);
                } catch (JsonSyntaxException | NullPointerException e) {
                    e.printStackTrace();
                    // Undoes the increment so the next load-more asks for the same page again.
                    page-=1;
                    binding.srl.finishLoadMore(false);
                }
            }

            @Override
            public final void onError(Exception e) {
                // Network errors roll the page back the same way, keeping page equal to the last
                // page actually loaded.
                page-=1;
                binding.srl.finishLoadMore(false);
            }
        });
    }

}

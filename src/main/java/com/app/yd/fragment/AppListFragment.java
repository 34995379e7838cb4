/*
 * Shows a pull-to-refresh list built by scraping a web page. A refresh runs loadFirstPage on a
 * background executor. It fetches url with the device's default WebView user agent, cuts request
 * fields and folder rows out of the HTML, then posts those fields to a second endpoint whose reply
 * goes to AppListClickHandler. Load-more reuses the stored fields with page raised by one and
 * hands the reply to AppListLoadMoreCallback. Both steps share state through the instance fields,
 * so load-more depends on a completed refresh: with page still null, its parse fails and it ends
 * at once.
 */
package com.app.yd.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;

import androidx.fragment.app.FragmentActivity;

import com.app.media.MainClickListener;
import com.app.yd.base.BaseFragment;
import com.app.yd.databinding.FragmentAppListBinding;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import common.HttpCallback;
import http.HttpRequest;
import http.PostRequest;
import util.CardStyler;

public class AppListFragment extends BaseFragment<FragmentAppListBinding> {
    /**
     * Request fields cut from the first page's HTML. page holds a decimal number as text so
     * load-more can parse it and step it up or down.
     */
    private String linkType, folderId, userId, page, reply, title, key, parentId, url;
    private HashMap<String, Object> firstPage = new HashMap<>();
    /**
     * entries is the list that gets built: app_top items first, then folder rows. Each refresh
     * clears entries, folders and firstPageFiles before filling them again.
     */
    private ArrayList<HashMap<String, Object>> entries = new ArrayList<>(), folders = new ArrayList<>(),
            firstPageFiles = new ArrayList<>(), app_top = new ArrayList<>();
    private HashMap<String, Object> nextPage = new HashMap<>();
    private ArrayList<HashMap<String, Object>> nextPageFiles = new ArrayList<>();
    /**
     * Set from the constructor's viewtag and read only through getPosition.
     */
    private int position;
    /**
     * Runs on the executor thread started by loadListTask. Clearing the three lists before adding
     * app_top makes a refresh rebuild entries from scratch instead of appending duplicates to the
     * previous result.
     */
    private void loadFirstPage(FragmentAppListBinding binding) {
        entries.clear();
        firstPageFiles.clear();
        folders.clear();
        entries.addAll(app_top);
        // The device's default WebView user agent is sent as a header value, and the page body
        // reaches onSuccess as a String.
        HttpRequest request = new HttpRequest();
        request.url = url;
        request.addHeader(stringDecrypt("", 22), WebSettings.getDefaultUserAgent(requireContext()));
        request.build().enqueue(new HttpCallback(1) {
            // Decodes a hex string, then undoes a chained XOR.
            public String decrypt(String data) {
                try {
                    int len = data.length() / 2;
                    char[] chars = data.toCharArray();
                    byte[] bytes = new byte[len];
                    for (int i = 0; i < len; i++) {
                        bytes[i] = (byte) (("".indexOf(chars[i * 2]) << 4) | "".indexOf(chars[i * 2 + 1]));
                    }
                    // Each output byte is the previous output XOR the current input XOR key, and
                    // the first byte is XORed only with its own constant, so decoding has to run
                    // strictly left to right.
                    byte key = (byte) 0x68;
                    byte prev = bytes[0];
                    byte temp = (byte) (prev ^ 0x12);
                    bytes[0] = temp;
                    for (int i = 1; i < len; i++) {
                        prev = bytes[i];
                        temp = (byte) (temp ^ prev ^ key);
                        bytes[i] = temp;
                    }
                    return new String(bytes, "");
                } catch (Exception ex) {
                    // Any exception, such as an input under two characters leaving bytes empty, is
                    // printed and gives an empty result.
                    ex.printStackTrace();
                }
                return "";
            }
            @Override
            public final void onSuccess(int responseCode, Object responseObject) {
                String result = (String) responseObject;
                try {
                    // The requireContext results are discarded. Each call throws
                    // IllegalStateException if the fragment has been detached, which drops into
                    // the catch below and ends the refresh as failed before any request is sent.
                    AppListFragment.this.requireContext();
                    // s is a slice of the page between two markers, and most fields below are cut
                    // from s.
                    String s = CardStyler.between(result, decrypt(""), decrypt(""));
                    AppListFragment.this.requireContext();
                    setLinkType(AppListFragment.this, CardStyler.between(s, decrypt(""), decrypt("")));
                    AppListFragment.this.requireContext();
                    setFolderId(AppListFragment.this, CardStyler.between(s, decrypt(""), decrypt("")));
                    AppListFragment.this.requireContext();
                    setUserId(AppListFragment.this, CardStyler.between(s, decrypt(""), decrypt("")));
                    AppListFragment.this.requireContext();
                    AppListFragment.this.requireContext();
                    // Two-step lookup: a name is first read from s, then the value is searched for
                    // in the whole result after that name plus a suffix. Title and key below use
                    // the same pattern.
                    setPage(AppListFragment.this, CardStyler.between(result, CardStyler.between(s, decrypt(""), decrypt("")) + decrypt(""), decrypt("")));
                    AppListFragment.this.requireContext();
                    setReply(AppListFragment.this, CardStyler.between(s, decrypt(""), decrypt("")));
                    AppListFragment.this.requireContext();
                    AppListFragment.this.requireContext();
                    setTitle(AppListFragment.this, CardStyler.between(result, CardStyler.between(s, decrypt(""), decrypt("")) + decrypt(""), decrypt("")));
                    AppListFragment.this.requireContext();
                    AppListFragment.this.requireContext();
                    setKey(AppListFragment.this, CardStyler.between(result, CardStyler.between(s, decrypt(""), decrypt("")) + decrypt(""), decrypt("")));
                    AppListFragment.this.requireContext();
                    setParentId(AppListFragment.this, CardStyler.between(s, decrypt(""), decrypt("")));
                    // Folder parsing has its own catch, so a malformed folder block still lets the
                    // POST below go out with the fields already set.
                    try {
                        if (result.contains(decrypt(""))) {
                            String folderHtml = CardStyler.between(result, decrypt(""), "");
                            String[] folderRows = folderHtml.split(decrypt(""));
                            if (folderRows.length != 0) {
                                for (int i = 0; i < folderRows.length; i++) {
                                    {
                                        // Each row becomes a map holding three values cut from the
                                        // row plus a fourth fixed value.
                                        HashMap<String, Object> item = new HashMap<>();
                                        item.put(decrypt(""), CardStyler.between(folderRows[i], decrypt(""), decrypt("")));
                                        item.put(decrypt(""), CardStyler.between(folderRows[i], decrypt(""), decrypt("")));
                                        item.put(decrypt(""), CardStyler.between(folderRows[i], decrypt(""), decrypt("")));
                                        item.put(decrypt(""), decrypt(""));
                                        getFolders(AppListFragment.this).add(item);
                                    }
                                }
                                // Folders are appended after the app_top items already in entries.
                                getEntries(AppListFragment.this).addAll(getFolders(AppListFragment.this));
                            }
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                    // The POST target is built around a slice of url and carries the eight stored
                    // fields in this order. AppListClickHandler receives the fragment and handles
                    // the reply.
                    PostRequest postRequest = new PostRequest();
                    postRequest.url = (decrypt("") + CardStyler.between(getUrl(AppListFragment.this), decrypt(""), decrypt(""))) + decrypt("");
                    postRequest.addHeader(decrypt(""), WebSettings.getDefaultUserAgent(AppListFragment.this.context));
                    postRequest.addParam(decrypt(""), getLinkType(AppListFragment.this));
                    postRequest.addParam(decrypt(""), getFolderId(AppListFragment.this));
                    postRequest.addParam(decrypt(""), getUserId(AppListFragment.this));
                    postRequest.addParam(decrypt(""), getPage(AppListFragment.this));
                    postRequest.addParam(decrypt(""), getReply(AppListFragment.this));
                    postRequest.addParam(decrypt(""), getTitle(AppListFragment.this));
                    postRequest.addParam(decrypt(""), getKey(AppListFragment.this));
                    postRequest.addParam(decrypt(""), getParentId(AppListFragment.this));
                    postRequest.build().enqueue(new AppListClickHandler(AppListFragment.this));
                } catch (Exception exception) {
                    exception.printStackTrace();
                    // On failure the refresh indicator stops in a failed state, binding.layout is
                    // shown and the list is hidden. hideAndRefresh reverses this.
                    binding.srl.finishRefresh(false);
                    binding.layout.setVisibility(View.VISIBLE);
                    binding.rv.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public final void onError(Exception exception) {
                // Errors are routed through runOnUiThread on the fragment's context before any
                // view is touched.
                AppListFragment.this.context.runOnUiThread(() -> {
                    binding.srl.finishRefresh(false);
                    binding.layout.setVisibility(View.VISIBLE);
                    binding.rv.setVisibility(View.INVISIBLE);
                });
            }

        });
    }
    /**
     * page is incremented before the request, so every parameter below carries the next page
     * number. For example, page "3" sends "4", and any failure sets it back to "3" so the next
     * pull retries the same page.
     */
    private void loadNextPageData(FragmentAppListBinding binding, RefreshLayout refreshLayout) {
        try {
            // Integer.parseInt throws NumberFormatException while page is null or not numeric, as
            // before any refresh has succeeded. The outer catch then just ends load-more as
            // failed, without any request.
            page = String.valueOf(Integer.parseInt(page) + 1);
            HttpRequest request = new HttpRequest();
            request.url = url;
            request.addHeader(stringDecrypt("", 22), WebSettings.getDefaultUserAgent(requireContext()));
            request.build().enqueue(new HttpCallback(1) {
                // Decodes a hex string, then undoes a chained XOR.
                public String decrypt(String data) {
                    try {
                        int len = data.length() / 2;
                        char[] chars = data.toCharArray();
                        byte[] bytes = new byte[len];
                        for (int i = 0; i < len; i++) {
                            bytes[i] = (byte) (("".indexOf(chars[i * 2]) << 4) | "".indexOf(chars[i * 2 + 1]));
                        }
                        byte key = (byte) 0x2d;
                        byte prev = bytes[0];
                        byte temp = (byte) (prev ^ 0x6d);
                        bytes[0] = temp;
                        for (int i = 1; i < len; i++) {
                            prev = bytes[i];
                            temp = (byte) (temp ^ prev ^ key);
                            bytes[i] = temp;
                        }
                        return new String(bytes, "");
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    return "";
                }
                @Override
                @SuppressLint("NewApi")
                public final void onSuccess(int responseCode, Object responseObject) {
                    String result = (String) responseObject;
                    try {
                        // As in the first-page load, a detached fragment throws here, and the
                        // catch rolls page back.
                        AppListFragment.this.requireContext();
                        CardStyler.between(result, decrypt(""), decrypt(""));
                        PostRequest postRequest = new PostRequest();
                        // Uses the same endpoint and parameter order as loadFirstPage and reuses
                        // the stored fields, so only page differs. The reply goes to
                        // AppListLoadMoreCallback.
                        postRequest.url = (decrypt("") + CardStyler.between(getUrl(AppListFragment.this), decrypt(""), decrypt(""))) + decrypt("");
                        postRequest.addHeader(decrypt(""), WebSettings.getDefaultUserAgent(AppListFragment.this.context));
                        postRequest.addParam(decrypt(""), getLinkType(AppListFragment.this));
                        postRequest.addParam(decrypt(""), getFolderId(AppListFragment.this));
                        postRequest.addParam(decrypt(""), getUserId(AppListFragment.this));
                        postRequest.addParam(decrypt(""), getPage(AppListFragment.this));
                        postRequest.addParam(decrypt(""), getReply(AppListFragment.this));
                        postRequest.addParam(decrypt(""), getTitle(AppListFragment.this));
                        postRequest.addParam(decrypt(""), getKey(AppListFragment.this));
                        postRequest.addParam(decrypt(""), getParentId(AppListFragment.this));
                        postRequest.build().enqueue(new AppListLoadMoreCallback(AppListFragment.this));
                    } catch (Exception exception) {
                        exception.printStackTrace();
                        page = String.valueOf(Integer.parseInt(page) - 1);
                        binding.srl.finishLoadMore(false);
                    }
                }
                @Override
                public final void onError(Exception exception) {
                    // Rolls back the increment so page again names the last page that loaded.
                    page = String.valueOf(Integer.parseInt(page) - 1);
                    binding.srl.finishLoadMore(false);
                }
            });
        } catch (NumberFormatException e) {
            e.printStackTrace();
            binding.srl.finishLoadMore(false);
        }
    }
    /**
     * Android recreates fragments through a public no-argument constructor. This one delegates
     * with a null url, position 0 and an empty top list.
     */
    public AppListFragment() {
        this(null, 0, new ArrayList<>());
    }
    public AppListFragment(String url, int viewtag, ArrayList<HashMap<String, Object>> area) {
        this.url = url;
        position = viewtag;
        // The list is kept by reference, so later changes to the caller's list appear in the next
        // refresh.
        app_top = area;
    }
    /**
     * A new single-thread executor per refresh moves loadFirstPage off the UI thread. Calling
     * shutdown after execute still lets the queued task finish, then releases the thread.
     */
    private void loadListTask(FragmentAppListBinding binding, RefreshLayout refreshLayout){
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> refreshList(this, binding));
        executor.shutdown();
    }
    /**
     * Hides the failure layout and starts a refresh, which runs through the refresh listener set
     * in onInitView.
     */
    private static void hideAndRefresh(FragmentAppListBinding binding, View v) {
        binding.layout.setVisibility(View.GONE);
        binding.srl.autoRefresh();
    }
    // Decodes a hex string, then undoes a chained XOR keyed by param.
    public static String stringDecrypt(String data, int param) {
        try {
            int len = data.length() / 2;
            char[] chars = data.toCharArray();
            byte[] bytes = new byte[len];
            for (int i = 0; i < len; i++) {
                bytes[i] = (byte) (("".indexOf(chars[i * 2]) << 4) | "".indexOf(chars[i * 2 + 1]));
            }
            // The key depends on param, so this one routine handles strings encoded with different
            // keys. The first byte always uses the fixed constant.
            byte key = (byte) (param ^ 0x67);
            byte prev = bytes[0];
            byte temp = (byte) (prev ^ 3);
            bytes[0] = temp;
            for (int i = 1; i < len; i++) {
                prev = bytes[i];
                temp = (byte) (temp ^ prev ^ key);
                bytes[i] = temp;
            }
            return new String(bytes, "");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    /**
     * Public entry point for hideAndRefresh, passing both arguments through unchanged.
     */
    public static void hideLayoutAndRefresh(FragmentAppListBinding binding, View v) {
        hideAndRefresh(binding, v);
    }

    /**
     * These static accessors expose the private fields to code holding a fragment reference. The
     * setters replace the stored object rather than copying into it.
     */
    public static String getFolderId(AppListFragment fragment) {
        return fragment.folderId;
    }

    public static String getParentId(AppListFragment fragment) {
        return fragment.parentId;
    }

    public static void setTitle(AppListFragment fragment, String title) {
        fragment.title = title;
    }

    public static void setUserId(AppListFragment fragment, String userId) {
        fragment.userId = userId;
    }

    public static void setNextPage(AppListFragment fragment, HashMap nextPage) {
        fragment.nextPage = nextPage;
    }

    public static String getUserId(AppListFragment fragment) {
        return fragment.userId;
    }

    public static ArrayList getNextPageFiles(AppListFragment fragment) {
        return fragment.nextPageFiles;
    }

    public static ArrayList getFirstPageFiles(AppListFragment fragment) {
        return fragment.firstPageFiles;
    }

    public static HashMap getNextPage(AppListFragment fragment) {
        return fragment.nextPage;
    }

    public static void setParentId(AppListFragment fragment, String parentId) {
        fragment.parentId = parentId;
    }

    public static void setKey(AppListFragment fragment, String key) {
        fragment.key = key;
    }

    public static void setReply(AppListFragment fragment, String reply) {
        fragment.reply = reply;
    }

    public static ArrayList getFolders(AppListFragment fragment) {
        return fragment.folders;
    }

    public static HashMap getFirstPage(AppListFragment fragment) {
        return fragment.firstPage;
    }

    /**
     * After this, the next refresh clears the new list, not the one it replaced.
     */
    public static void setFirstPageFiles(AppListFragment fragment, ArrayList firstPageFiles) {
        fragment.firstPageFiles = firstPageFiles;
    }

    public static void setNextPageFiles(AppListFragment fragment, ArrayList nextPageFiles) {
        fragment.nextPageFiles = nextPageFiles;
    }

    public static String getPage(AppListFragment fragment) {
        return fragment.page;
    }

    /**
     * Called by the refresh listener to run the first-page load on a background thread.
     */
    public static void submitLoadTask(AppListFragment fragment, FragmentAppListBinding binding, SmartRefreshLayout refreshLayout) {
        fragment.loadListTask(binding, refreshLayout);
    }

    public static String getReply(AppListFragment fragment) {
        return fragment.reply;
    }

    public static void setPage(AppListFragment fragment, String page) {
        fragment.page = page;
    }

    /**
     * Called by the load-more listener. Each call advances page by one unless its request fails.
     */
    public static void loadNextPage(AppListFragment fragment, FragmentAppListBinding binding, RefreshLayout refreshLayout) {
        fragment.loadNextPageData(binding, refreshLayout);
    }

    public static String getLinkType(AppListFragment fragment) {
        return fragment.linkType;
    }

    public static void setFirstPage(AppListFragment fragment, HashMap firstPage) {
        fragment.firstPage = firstPage;
    }

    public static String getUrl(AppListFragment fragment) {
        return fragment.url;
    }

    public static void setFolderId(AppListFragment fragment, String folderId) {
        fragment.folderId = folderId;
    }

    public static String getTitle(AppListFragment fragment) {
        return fragment.title;
    }

    public static void setLinkType(AppListFragment fragment, String linkType) {
        fragment.linkType = linkType;
    }

    /**
     * Runs loadFirstPage on the calling thread. loadListTask calls it from its executor.
     */
    public static void refreshList(AppListFragment fragment, FragmentAppListBinding binding) {
        fragment.loadFirstPage(binding);
    }

    public static String getKey(AppListFragment fragment) {
        return fragment.key;
    }

    public static int getPosition(AppListFragment fragment) {
        return fragment.position;
    }

    public static ArrayList getEntries(AppListFragment fragment) {
        return fragment.entries;
    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public void onInitView(Bundle savedInstanceState, FragmentAppListBinding binding, FragmentActivity context) {
        // A cache of 9999 keeps nearly every off-screen row view alive instead of rebinding it.
        binding.rv.setItemViewCacheSize(9999);
        binding.srl.setOnRefreshListener(l -> submitLoadTask(this, binding, (SmartRefreshLayout) l));
        binding.srl.setOnLoadMoreListener(l -> loadNextPage(this, binding, l));
        binding.sx.setOnClickListener(new MainClickListener(4, binding));
        binding.srl.autoRefresh(0);
    }
}

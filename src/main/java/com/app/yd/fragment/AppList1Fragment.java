/*
 * Shows a pull-to-refresh list built from one of several alternative source URLs, which the user
 * can switch between in a dialog. Refresh is two-step: a GET of the current URL yields an
 * HTML-like page whose marker-delimited values are pulled out with CardStyler.between, and those
 * values are then POSTed to an endpoint derived from the same URL. RefreshResponseHandler and
 * LoadMoreResponseHandler parse that POST's JSON reply and append its list to entries. The list
 * shows the caller-supplied app_top rows first, then folder rows scraped from the page, then the
 * JSON rows. The page, title, key and other request fields are stored on the fragment by the first
 * refresh, and load-more reuses them, so load-more only works after a refresh has succeeded.
 */
package com.app.yd.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.app.yd.adapter.AppListAdapter;
import com.app.media.HashMapTypeToken;
import com.app.media.R;
import com.app.yd.base.BaseFragment;
import com.app.yd.databinding.FragmentAppListBinding;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import common.HttpCallback;
import http.HttpRequest;
import http.PostRequest;
import util.CardStyler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class AppList1Fragment extends BaseFragment<FragmentAppListBinding> {

    /**
     * Which entry of urls is active; error paths advance it and the chooser dialog sets it.
     */
    private int urlIndex = 0;
    private int position;

    /**
     * Raw JSON reply of the last refresh POST; RefreshResponseHandler replaces it on each success.
     */
    private HashMap<String,Object> firstPage = new HashMap<>();
    /**
     * Backing list handed to AppListAdapter, in order app_top, then folders, then first-page rows,
     * then any load-more rows; refresh clears and rebuilds it.
     */
    private ArrayList<HashMap<String, Object>> entries = new ArrayList<>();
    private ArrayList<HashMap<String, Object>> folders = new ArrayList<>();
    private ArrayList<HashMap<String, Object>> firstPageFiles = new ArrayList<>();
    private ArrayList<HashMap<String,Object>> app_top = new ArrayList<>();
    /**
     * Alternative source URLs; its size bounds urlIndex, and the dialog offers one item per entry.
     */
    private ArrayList<String> urls;

    /**
     * Raw JSON and parsed rows of the last load-more reply; nextPageFiles.size() is used to tell
     * the adapter where the new rows begin.
     */
    private HashMap<String,Object> nextPage = new HashMap<>();
    private ArrayList<HashMap<String, Object>> nextPageFiles = new ArrayList<>();

    private String title;
    private String key;
    private String upvotes;

    /**
     * Form fields scraped from the GET page by a refresh and sent in every later POST; page is
     * kept as decimal text so load-more can increment it.
     */
    private String type;
    private String forumId;
    private String userId;
    private String page;
    private String reply;

    /**
     * Pull-to-refresh entry point; it always reloads from urls.get(urlIndex).
     */
    private void refresh(RefreshLayout refreshLayout){
        makeHttpRequest(urls.get(urlIndex));
    }

    /**
     * Load-more entry point; it relies on the fields stored by the last refresh.
     */
    private void loadMore(RefreshLayout refreshLayout){
        loadNextPage(refreshLayout);
    }

    /**
     * Starts a refresh, and the RefreshResponseHandler callback finishes it. The request always
     * goes to urls.get(urlIndex), so the url argument has no effect on which address is fetched.
     */
    public void makeHttpRequest(String url){
        // Clearing first means a second refresh does not duplicate rows, and re-adding app_top
        // keeps those rows on top of everything scraped.
        entries.clear();
        firstPageFiles.clear();
        folders.clear();
        entries.addAll(app_top);

        try {
            HttpRequest httpRequest = new HttpRequest();
            httpRequest.url = urls.get(urlIndex);
            // Sends the WebView default user-agent string as a request header.
            httpRequest.addHeader(stringDecrypt("", 59), WebSettings.getDefaultUserAgent(requireContext()));
            httpRequest.build().enqueue(new HttpCallback(1){
                @Override
                public void onError(Exception e)
                {
                    // Ends the spinner as failed and shows the error layout in place of the list.
                    binding.srl.finishRefresh(false);
                    binding.layout.setVisibility(View.VISIBLE);
                    binding.rv.setVisibility(View.INVISIBLE);
                    // Rotates to the next source so the next refresh tries another address; with 3
                    // URLs, index 2 becomes 3, which wraps to 0.
                    urlIndex +=1;
                    if (urlIndex >= urls.size()){
                        urlIndex = 0;
                    }
                }

                // Turns a string of character pairs into bytes: the first character's position in
                // a lookup string gives the high 4 bits and the second's gives the low 4. The
                // bytes are then chained. For example, decoded bytes 0x10, 0x20 become 0x10^1 =
                // 0x11, then 0x11^0x20^86 = 0x67. Any exception, including from a string too short
                // to hold one pair, is printed and yields "".
                public static String decryptString(String str) {
                    try {
                        int len = str.length() / 2;
                        char[] srcarr = str.toCharArray();
                        byte[] retarr = new byte[len];

                        // hex-decode, then undo the chained XOR
                        for (int i = 0; i < len; i++) {
                            int h_int = "".indexOf(srcarr[i * 2]) << 4;
                            retarr[i] = (byte) ("".indexOf(srcarr[i * 2 + 1]) | h_int);
                        }
                        byte mask = (byte) 86;
                        // The first byte uses its own constant; each later byte depends on the
                        // output before it, so order matters.
                        byte last = (byte) (retarr[0] ^ 1);
                        retarr[0] = last;
                        for (int i = 1; i < len; i++) {
                            last = (byte) (last ^ retarr[i] ^ mask);
                            retarr[i] = last;
                        }
                        return new String(retarr, "");
                    } catch (Exception e) {
                        e.printStackTrace();
                        return "";
                    }
                }

                // Runs in the fragment's context. Each requireContext() throws
                // IllegalStateException if the fragment is no longer attached, and the outer catch
                // turns that into the same failure handling as a network error.
                @Override
                public void onSuccess(int status, Object resp)
                {
                    String data = (String) resp;
                    try {
                        requireContext();
                        // replace holds the section of the page from which most form fields are
                        // extracted. page, title and key are read from the whole page instead,
                        // using a marker built from a value found inside that section.
                        String replace = CardStyler.between(data, decryptString(""), decryptString(""));
                        requireContext();
                        type = CardStyler.between(replace, decryptString(""), decryptString(""));
                        requireContext();
                        forumId = CardStyler.between(replace, decryptString(""), decryptString(""));
                        requireContext();
                        userId = CardStyler.between(replace, decryptString(""), decryptString(""));
                        requireContext();
                        requireContext();
                        page = CardStyler.between(data,
                                CardStyler.between(replace, decryptString(""), decryptString("")) + decryptString(""),
                                decryptString(""));
                        requireContext();
                        reply = CardStyler.between(replace, decryptString(""), decryptString(""));
                        requireContext();
                        requireContext();
                        title = CardStyler.between(data,
                                CardStyler.between(replace, decryptString(""), decryptString("")) + decryptString(""),
                                decryptString(""));
                        requireContext();
                        requireContext();
                        key = CardStyler.between(data,
                                CardStyler.between(replace, decryptString(""), decryptString("")) + decryptString(""),
                                decryptString(""));
                        requireContext();
                        upvotes = CardStyler.between(replace, decryptString(""), decryptString(""));

                        try {
                            // Folder rows are optional; a failure in this block is only printed,
                            // so the POST below still runs.
                            if (data.contains(decryptString(""))){
                                // Takes everything after the start marker up to the second marker,
                                // then splits it into one piece per folder.
                                String[] split = CardStyler.between(data,
                                        decryptString(""), "").split(decryptString(""));
                                if (split.length != 0){
                                    for (String row:split){
                                        // Each folder row holds three values cut from its piece
                                        // plus one fixed entry.
                                        HashMap<String,Object> item = new HashMap<>();
                                        item.put(decryptString(""), CardStyler.between(row,decryptString(""), decryptString("")));
                                        item.put(decryptString(""), CardStyler.between(row,decryptString(""), decryptString("")));
                                        item.put(decryptString(""), CardStyler.between(row,decryptString(""), decryptString("")));
                                        item.put(decryptString(""), decryptString(""));
                                        folders.add(item);
                                    }

                                    // Folders go after app_top and before the JSON rows that
                                    // RefreshResponseHandler will add.
                                    entries.addAll(folders);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        PostRequest postRequest = new PostRequest();
                        // The POST address is built by taking a piece of the current source URL
                        // and placing it between fixed text.
                        postRequest.url = decryptString("") + CardStyler.between(urls.get(urlIndex), decryptString(""), decryptString("")) + decryptString("");
                        postRequest.addHeader(decryptString(""), WebSettings.getDefaultUserAgent(context));
                        postRequest.addParam(decryptString(""), type);
                        postRequest.addParam(decryptString(""), forumId);
                        postRequest.addParam(decryptString(""), userId);
                        postRequest.addParam(decryptString(""), page);
                        postRequest.addParam(decryptString(""), reply);
                        postRequest.addParam(decryptString(""), title);
                        postRequest.addParam(decryptString(""), key);
                        postRequest.addParam(decryptString(""), upvotes);

                        // The handler holds the fragment itself, so it can write firstPage and
                        // entries and bind the adapter when the reply arrives.
                        postRequest.build().enqueue(new RefreshResponseHandler(AppList1Fragment.this));
                    }catch (Exception e){

                        // Any scraping or request-building failure is treated like a network
                        // error: the spinner stops, the error layout shows, and the next source is
                        // selected.
                        e.printStackTrace();
                        binding.srl.finishRefresh(false);
                        binding.layout.setVisibility(View.VISIBLE);
                        binding.rv.setVisibility(View.INVISIBLE);
                        urlIndex +=1;
                        if (urlIndex >= urls.size()){
                            urlIndex = 0;
                        }
                    }

                }
            });
        }catch (Exception e){
            // Reached if building or enqueueing the GET itself throws, for example when urlIndex
            // is out of range for urls.
            e.printStackTrace();
            binding.srl.finishRefresh(false);
            binding.layout.setVisibility(View.VISIBLE);
            binding.rv.setVisibility(View.INVISIBLE);
            urlIndex +=1;
            if (urlIndex >= urls.size()){
                urlIndex = 0;
            }
        }
    }

    /**
     * Fetches the next page. It repeats the GET of the current source, then POSTs the stored
     * fields with page raised by one; LoadMoreResponseHandler appends the results.
     */
    private void loadNextPage(RefreshLayout refreshLayout){
            try {
                // page is incremented before any request so the POST asks for the next page. Every
                // failure path subtracts 1, so a failed attempt is retried with the same number;
                // for example "3" becomes "4", and an error returns it to "3".
                page = String.valueOf(Integer.parseInt(page)+1);
                HttpRequest httpRequest = new HttpRequest();
                httpRequest.url = urls.get(urlIndex);

                httpRequest.addHeader(stringDecrypt("", 59), WebSettings.getDefaultUserAgent(requireContext()));
                httpRequest.build().enqueue(new HttpCallback(1){
                    @Override
                    public void onError(Exception e)
                    {
                        // Undoes the increment so the next load-more asks for the same page again.
                        page = String.valueOf(Integer.parseInt(page) - 1);
                        binding.srl.finishLoadMore(false);
                    }

                    @Override
                    @SuppressLint("NewApi")
                    public void onSuccess(int status, Object resp)
                    {
                        String data = (String) resp;

                        try {
                            requireContext();
                            // The extracted value is discarded; the call matters only because a
                            // missing context or a parsing exception sends control to the catch
                            // below.
                            CardStyler.between(data, decryptString(""), decryptString(""));

                            PostRequest postRequest = new PostRequest();
                            // Same address and parameters as the refresh POST; only page has
                            // changed.
                            postRequest.url = decryptString("") + CardStyler.between(urls.get(urlIndex), decryptString(""), decryptString("")) + decryptString("");
                            postRequest.addHeader(decryptString(""), WebSettings.getDefaultUserAgent(context));
                            postRequest.addParam(decryptString(""), type);
                            postRequest.addParam(decryptString(""), forumId);
                            postRequest.addParam(decryptString(""), userId);
                            postRequest.addParam(decryptString(""), page);
                            postRequest.addParam(decryptString(""), reply);
                            postRequest.addParam(decryptString(""), title);
                            postRequest.addParam(decryptString(""), key);
                            postRequest.addParam(decryptString(""), upvotes);

                            postRequest.build().enqueue(new LoadMoreResponseHandler(AppList1Fragment.this));

                        } catch (Exception e) {
                            e.printStackTrace();
                            page = String.valueOf(Integer.parseInt(page) - 1);
                            binding.srl.finishLoadMore(false);
                        }

                    }

                    // Same pair decoding and chaining as the refresh callback's helper, but with
                    // the first byte XORed with 0x1a and a mask of 50.
                    public static String decryptString(String str) {
                        try {
                            int len = str.length() / 2;
                            char[] srcarr = str.toCharArray();
                            byte[] retarr = new byte[len];

                            // hex-decode, then undo the chained XOR
                            for (int i = 0; i < len; i++) {
                                int h_int = "".indexOf(srcarr[i * 2]) << 4;
                                retarr[i] = (byte) ("".indexOf(srcarr[i * 2 + 1]) | h_int);
                            }
                            byte mask = (byte) 50;
                            byte last = (byte) (retarr[0] ^ 0x1a);
                            retarr[0] = last;
                            for (int i = 1; i < len; i++) {
                                last = (byte) (last ^ retarr[i] ^ mask);
                                retarr[i] = last;
                            }
                            return new String(retarr, "");
                        } catch (Exception e) {
                            e.printStackTrace();
                            return "";
                        }
                    }
                });
            }catch (NumberFormatException e){
                // Reached when page is not a decimal number, for example before any refresh has
                // stored it; no request is sent.
                e.printStackTrace();
                binding.srl.finishLoadMore(false);
            }
    }

    /**
     * Decodes character pairs like the callback helpers, but the chain mask comes from the key.
     * Every call here passes 59, which gives 59 ^ 0x48 = 0x73 (115), and the first byte is XORed
     * with 0x63.
     */
    public static String stringDecrypt(String str, int key) {
        try {
            int len = str.length() / 2;
            char[] srcarr = str.toCharArray();
            byte[] retarr = new byte[len];

            // hex-decode, then undo the chained XOR derived from the key
            for (int i = 0; i < len; i++) {
                int h_int = "".indexOf(srcarr[i * 2]) << 4;
                retarr[i] = (byte) ("".indexOf(srcarr[i * 2 + 1]) | h_int);
            }
            byte mask = (byte) (key ^ 0x48);
            byte last = (byte) (retarr[0] ^ 0x63);
            retarr[0] = last;
            for (int i = 1; i < len; i++) {
                last = (byte) (last ^ retarr[i] ^ mask);
                retarr[i] = last;
            }
            return new String(retarr, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * No-argument form needed for fragment recreation: it has no URLs, position 0 and no top rows.
     */
    public AppList1Fragment() {
        this(new ArrayList<>(), 0, new ArrayList<>());
    }

    /**
     * Stores the given lists as-is; the fragment later adds to and clears its own entries list,
     * not app_top.
     */
    public AppList1Fragment(ArrayList<String> urls, int position, ArrayList<HashMap<String,Object>> app_top) {
        this.urls = urls;
        this.position = position;
        this.app_top = app_top;
    }

    /**
     * Left empty: loading starts from onInitView's autoRefresh instead.
     */
    @Override
    public void lazyLoad() {

    }

    @Override
    public void onInitView(Bundle savedInstanceState, FragmentAppListBinding binding, FragmentActivity context) {
        // Keeps up to 9999 off-screen item views cached instead of rebinding them.
        binding.rv.setItemViewCacheSize(9999);
        binding.srl.setOnRefreshListener(refreshLayout -> refresh(refreshLayout));
        binding.srl.setOnLoadMoreListener(refreshLayout -> loadMore(refreshLayout));
        // Triggers the refresh listener, so the first load runs as soon as the view is set up.
        binding.srl.autoRefresh();

        binding.sx.setOnClickListener(view -> showChooseDialog(urlIndex));
    }

    /**
     * Lists one labelled choice per source URL, numbered from 1, with the current urlIndex
     * preselected. The choice only takes effect when the positive button is pressed.
     */
    private void showChooseDialog(int urlIndex) {
        String[] items = new String[urls.size()];
        String[] urlArray = new String[urls.size()];
        for (int i = 0; i < urls.size(); i++) {

            items[i] = stringDecrypt("", 59) + (i + 1);
            urlArray[i] = urls.get(i);

        }

        // Not cancelable, so the dialog closes only through its buttons.
        AlertDialog dialog = new MaterialAlertDialogBuilder(context)
                .setPositiveButton(stringDecrypt("", 59), (dialog1, which) -> onDialogPositive(this, dialog1, which))
                .setNegativeButton(stringDecrypt("", 59), (dialog1, which) -> dialog1.dismiss())
                .setSingleChoiceItems(items, urlIndex, null)
                .setCancelable(false)
                .create();
        dialog.setTitle(stringDecrypt("", 59));
        dialog.show();

        Window window = dialog.getWindow();
        Objects.requireNonNull(window);
        WindowManager.LayoutParams lp = window.getAttributes();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Makes the dialog 90% of screen width using integer steps; a 1080 px screen gives 1080 /
        // 10 * 9 = 972 px.
        lp.width = dm.widthPixels / 10 * 9;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setWindowAnimations(R.style.DialogAnimation);

    }

    /**
     * Applies the selected source if any item is checked. A result of -1 means nothing is
     * selected, and then nothing changes.
     */
    public static void onDialogPositive(AppList1Fragment f, DialogInterface dialog1, int which) {
                    int checkedItemPosition = ((AlertDialog) dialog1).getListView().getCheckedItemPosition();
                    if (checkedItemPosition != -1) {
                        // Hides the error layout before reloading, so a former failure is not left
                        // showing.
                        f.binding.layout.setVisibility(View.GONE);
                        f.binding.srl.autoRefresh();
                        f.urlIndex = checkedItemPosition;
                        f.binding.srl.autoRefresh(0);
                    }
    }

    /**
     * Static bridge that opens the chooser with the fragment's current source.
     */
    public static void onChooseClick(AppList1Fragment f, View v) {
        f.showChooseDialog(f.urlIndex);
    }

    /**
     * Static bridge that runs a refresh on the fragment.
     */
    public static void refreshData(AppList1Fragment f, SmartRefreshLayout l) {
        f.refresh(l);
    }

    /**
     * Finishes a refresh. It parses the POST reply into firstPage, reads one key's value as a row
     * list and appends it to entries.
     */
    static final class RefreshResponseHandler extends HttpCallback {
        private final AppList1Fragment fragment;

        RefreshResponseHandler(AppList1Fragment fragment) {
            super(1);
            this.fragment = fragment;
        }

        @Override
        public void onSuccess(int code, Object response) {
            FragmentAppListBinding binding = fragment.binding;
            try {
                fragment.firstPage = new Gson().fromJson((String) response, new HashMapTypeToken().getType());
                // The value is re-serialised and parsed again to get typed rows. If the key is
                // absent, Gson yields null here and addAll throws NullPointerException, which the
                // catch handles.
                fragment.firstPageFiles = new Gson().fromJson(new Gson().toJson(fragment.firstPage.get(stringDecrypt("", 59))), new AppListTypeToken().getType());
                fragment.entries.addAll(fragment.firstPageFiles);
                binding.layout.setVisibility(View.GONE);
                binding.rv.setVisibility(View.VISIBLE);
                binding.srl.finishRefresh(true);
            } catch (JsonSyntaxException | NullPointerException e) {
                e.printStackTrace();
                binding.srl.finishRefresh(false);
            }
            // Runs whether or not parsing succeeded, so app_top and scraped folder rows are still
            // listed after a bad reply.
            binding.rv.setAdapter(new AppListAdapter(fragment.entries));
        }

        @Override
        public void onError(Exception e) {
            fragment.binding.srl.finishRefresh(false);
        }
    }

    /**
     * Finishes a load-more by appending the next page's rows and notifying the adapter of the new
     * range only.
     */
    static final class LoadMoreResponseHandler extends HttpCallback {
        private final AppList1Fragment fragment;

        LoadMoreResponseHandler(AppList1Fragment fragment) {
            super(1);
            this.fragment = fragment;
        }

        @Override
        public void onSuccess(int code, Object response) {
            FragmentAppListBinding binding = fragment.binding;
            try {
                fragment.nextPage = new Gson().fromJson((String) response, new HashMapTypeToken().getType());
                fragment.nextPageFiles = new Gson().fromJson(new Gson().toJson(fragment.nextPage.get(stringDecrypt("", 59))), new AppListTypeToken().getType());
                fragment.entries.addAll(fragment.nextPageFiles);
                // The new rows start at the old size. For example, 20 rows after adding 10 gives
                // insertion at index 10 with a count of 10. This needs the adapter set by an
                // earlier refresh.
                Objects.requireNonNull(binding.rv.getAdapter()).notifyItemRangeInserted(fragment.entries.size() - fragment.nextPageFiles.size(), fragment.nextPageFiles.size());
                binding.srl.finishLoadMore(true);
            } catch (JsonSyntaxException | NullPointerException e) {
                e.printStackTrace();
                // Restores the page number so the failed page is requested again next time.
                fragment.page = String.valueOf(Integer.parseInt(fragment.page) - 1);
                binding.srl.finishLoadMore(false);
            }
        }

        @Override
        public void onError(Exception e) {
            fragment.page = String.valueOf(Integer.parseInt(fragment.page) - 1);
            fragment.binding.srl.finishLoadMore(false);
        }
    }

}

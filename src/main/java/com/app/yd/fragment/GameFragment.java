/*
 * Loads a paged list of records over HTTP into a refreshable list and appends further pages on
 * demand. onInitView reads a URL template from the arguments, wires the refresh and load-more
 * listeners, then starts a refresh at once. Refresh resets the page to 1, sends the request from a
 * single-thread executor and hands the response to ParseTask on that same thread. Load-more raises
 * the page, parses the response itself into maps, appends them to listmap and posts an
 * ActionRunnable to the UI thread. The page counter and both lists are shared between these paths
 * and exposed through static accessors.
 */
package com.app.yd.fragment;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.app.media.ActionRunnable;
import com.app.yd.base.BaseFragment;
import com.app.yd.databinding.FragmentMovieBinding;
import com.google.android.material.snackbar.Snackbar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import callback.ParseTask;
import common.HttpCallback;
import http.HttpRequest;
import util.CardStyler;

public class GameFragment extends BaseFragment<FragmentMovieBinding> {
    private String url;
    /**
     * Holds every record loaded so far; load-more appends to it and never clears it.
     */
    private final ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
    /**
     * Holds only the records of the latest load-more page; it is cleared before each parse and
     * then copied into listmap.
     */
    private final ArrayList<HashMap<String, Object>> morelistmap = new ArrayList<>();

    /**
     * Page number written into the URL template: 1 after a refresh, one higher per load-more, and
     * one lower again when a load-more request fails.
     */
    private int page = 1;

    @Override
    public void onInitView(Bundle savedInstanceState, FragmentMovieBinding binding, FragmentActivity activity) {

        // Keeps up to 9999 off-screen item views cached, so scrolling back reuses them instead of
        // binding again.
        binding.rv.setItemViewCacheSize(9999);

        if (getArguments() != null) {
            // The argument is a URL template; its placeholder is replaced with the page number on
            // each request.
            url = getArguments().getString(stringDecrypt("", 2));
        }

        binding.srl.setOnRefreshListener(v -> refreshData(binding, v));

        binding.srl.setOnLoadMoreListener(v -> loadMoreData(binding, v));

        // A zero delay fires the refresh listener at once, so the first page loads as soon as the
        // view is set up.
        binding.srl.autoRefresh(0);
    }

    /**
     * Loading already starts from onInitView, so nothing is needed here.
     */
    @Override
    public void lazyLoad() {

    }

    private void refreshData(FragmentMovieBinding binding, RefreshLayout refresh) {
        page = 1;
        // The request is built on this worker thread, and ParseTask later runs on the same thread,
        // so parsing stays off the HTTP callback.
        ExecutorService service = Executors.newSingleThreadExecutor();
        service.execute(() -> {

            HttpRequest request = new HttpRequest();
            // For page 1 the placeholder becomes "1"; the template itself is not changed.
            request.url = url.replace(stringDecrypt("", 2), String.valueOf(page));
            request.addParam(stringDecrypt("", 2), stringDecrypt("", 2));
            request.addParam(stringDecrypt("", 2), stringDecrypt("", 2));

            request.build().enqueue(new HttpCallback(1) {
                @Override
                public void onSuccess(final int code, final Object content) {
                    String resp = (String) content;
                    binding.srl.finishRefresh(true);
                    ParseTask task = new ParseTask(GameFragment.this, resp, binding);
                    service.execute(task);
                    // shutdown still lets the ParseTask just queued run to the end; it only
                    // refuses new tasks so the worker thread can finish.
                    service.shutdown();
                }

                @Override
                public void onError(final Exception error) {
                    binding.srl.finishRefresh(false);
                    // Shut down on failure as well, or each failed refresh would leave an idle
                    // worker thread behind.
                    service.shutdown();
                }
            });
        });
    }

    private void loadMoreData(FragmentMovieBinding binding, RefreshLayout refresh) {

        // Raised before the request is sent; onError lowers it again.
        page++;

        HttpRequest request = new HttpRequest();
        request.url = url.replace(stringDecrypt("", 2), String.valueOf(page));
        request.addParam(stringDecrypt("", 2), stringDecrypt("", 2));

        request.addParam(stringDecrypt("", 2), stringDecrypt("", 2));

        request.build().enqueue(new HttpCallback(1) {

            @Override
            public void onSuccess(final int code, final Object content) {
                String response = (String) content;
                binding.getRoot().finishLoadMore(true);
                try {
                    getMorelistmap(GameFragment.this).clear();

                    // The response is narrowed twice between marker pairs, then split into one
                    // chunk per record.
                    for (String value : CardStyler.between(CardStyler.between(response, decryptText(""), decryptText("")),
                            decryptText(""), decryptText("")).split(decryptText(""))) {
                        HashMap<String, Object> item = new HashMap<>();

                        // Each record becomes a map with three entries; the next entry is also
                        // passed through a substring replace.
                        item.put(decryptText(""), CardStyler.between(value, decryptText(""), decryptText("")));

                        item.put(decryptText(""), CardStyler.between(CardStyler.between(value, decryptText(""), decryptText("")),
                                decryptText(""), decryptText("")).replace(decryptText(""), decryptText("")));

                        item.put(decryptText(""), CardStyler.between(CardStyler.between(value, decryptText(""), decryptText("")),
                                decryptText(""), decryptText("")));

                        getMorelistmap(GameFragment.this).add(item);
                    }

                    // Appending keeps earlier pages, and ActionRunnable is posted to the UI thread
                    // because views must be updated there.
                    getListmap(GameFragment.this).addAll(getMorelistmap(GameFragment.this));
                    final Runnable notify = new ActionRunnable(2, GameFragment.this, binding);

                    context.runOnUiThread(notify);

                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse failure shows a long Snackbar; the finishLoadMore call above has
                    // already reported success.
                    Snackbar sb = Snackbar.make(binding.getRoot(), decryptText(""), Snackbar.LENGTH_LONG);
                    sb.setAction(decryptText(""), v -> { });
                    sb.show();
                }
            }

            @Override
            public void onError(final Exception exception) {
                binding.getRoot().finishLoadMore(false);
                // Rolling back means the next load-more asks for the same page again: a failed
                // page 3 sets page to 2, and the retry raises it back to 3.
                page--;
            }

            // Decodes character pairs into bytes, then undoes a chained XOR
            public static String decryptText(String value) {
                // Each pair of characters becomes one byte, the first giving the high nibble and
                // the second the low one. The first byte is XORed with 5, and each later byte with
                // the previous decoded byte and 97. For example, bytes 0x10, 0x20 give 0x15, then
                // 0x15^0x20^0x61 = 0x54. Any exception, including input too short to give one
                // byte, is printed and yields an empty string.
                try {
                    int length = value.length() / 2;
                    char[] array = value.toCharArray();
                    byte[] bytes = new byte[length];
                    for (int i = 0; i < length; i++) {
                        int pos = i * 2;
                        int high = "".indexOf(array[pos]) << 4;
                        bytes[i] = (byte) ("".indexOf(array[pos + 1]) | high);
                    }
                    byte key = (byte) 97;
                    byte last = (byte) (bytes[0] ^ 5);
                    bytes[0] = last;
                    for (int i = 1; i < length; i++) {
                        last = (byte) (last ^ bytes[i] ^ key);
                        bytes[i] = last;
                    }
                    return new String(bytes, "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return "";
            }
        });
    }

    // Decodes character pairs into bytes, then undoes a chained XOR
    public static String stringDecrypt(String hex, int xor) {
    // Same decoding as decryptText, but the first byte is XORed with 0x4a and the chain key is the
    // xor argument. For example, bytes 0x10, 0x20 with xor 2 give 0x5a, then 0x5a^0x20^0x02 =
    // 0x78. Failures are printed and return an empty string.
    try {
        int len = hex.length() / 2;
        char[] chars = hex.toCharArray();
        byte[] bytes = new byte[len];
        for (int i = 0; i < len; i++) {
            int pos = i * 2;
            int high = "".indexOf(chars[pos]) << 4;
            bytes[i] = (byte) ("".indexOf(chars[pos + 1]) | high);
        }
        byte key = (byte) (xor ^ 0);
        byte last = (byte) (bytes[0] ^ 0x4a);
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
     * Returns the field itself, not a copy, so a caller's clear or add changes the fragment's
     * list.
     */
    public static ArrayList getMorelistmap(GameFragment fragment) {
        return fragment.morelistmap;
    }

    /**
     * Static entry point to the private refresh path; it resets the page to 1 like a
     * pull-to-refresh.
     */
    public static void refresh(GameFragment fragment, FragmentMovieBinding binding, SmartRefreshLayout refreshLayout) {
        fragment.refreshData(binding, refreshLayout);
    }

    /**
     * Returns the live accumulated list, which is the same object load-more appends to.
     */
    public static ArrayList getListmap(GameFragment fragment) {
        return fragment.listmap;
    }

    /**
     * Static entry point to the private load-more path, which raises the page counter.
     */
    public static void loadMore(GameFragment fragment, FragmentMovieBinding binding, RefreshLayout refreshLayout) {
        fragment.loadMoreData(binding, refreshLayout);
    }
}

/*
 * Shows stickers for a keyword in a three-column grid, paged by offset through pull-to-refresh and
 * load-more. Refresh resets offset to 0, fetches the first page and sets a new adapter over the
 * parsed list. Load-more raises offset by 30, fetches the next page, appends it to list and
 * notifies the current adapter. lazyLoad triggers the first refresh, so the listeners set in
 * onInitView must already exist.
 */
package com.app.yd.fragment;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.app.yd.adapter.StickerAdapter;
import com.app.yd.base.BaseFragment;
import com.app.yd.databinding.FragmentWallBinding;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import common.HttpCallback;
import http.HttpRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class StickerFragment extends BaseFragment<FragmentWallBinding> {

    private HashMap<String, Object> map = new HashMap<>();
    private ArrayList<HashMap<String, Object>> list = new ArrayList<>();
    private ArrayList<HashMap<String, Object>> moreList = new ArrayList<>();
    private int offset = 0;
    private String keyword;

    @Override
    public void lazyLoad() {
        binding.srl.autoRefresh();
    }

    public StickerFragment() {
        // keyword stays null here, and string concatenation writes it into the URL as the text
        // "null".
        this(null);
    }

    public StickerFragment(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public void onInitView(Bundle savedInstanceState, FragmentWallBinding binding, FragmentActivity activity) {
        // A very large view cache keeps built item views around instead of rebinding them while
        // scrolling.
        binding.rv.setItemViewCacheSize(9999);
        binding.srl.setOnRefreshListener(refreshLayout -> {
            // Refresh always starts from the first page, so a later load-more continues at 30.
            offset = 0;
            String url = WallFragment.stringDecrypt("", 20) + keyword + WallFragment.stringDecrypt("", 20) + offset + WallFragment.stringDecrypt("", 20);
            HttpRequest request = new HttpRequest();
            request.url = url;
            // Mode 1 delivers the body as a String on the main thread, which the cast below relies
            // on.
            request.build().enqueue(new HttpCallback(1) {
                @Override
                public final void onSuccess(int code, Object response) {
                    // The refresh indicator is stopped before parsing, so a parse error cannot
                    // leave it spinning.
                    binding.srl.finishRefresh(true);
                    try {
                        map = new Gson().fromJson((String) response, new TypeToken<HashMap<String, Object>>() {
                        }.getType());
                        // The value under the key is a Gson tree of generic objects, so it is
                        // serialized back to JSON and parsed again as a list of maps.
                        list = new Gson().fromJson(new Gson().toJson(map.get(WallFragment.stringDecrypt("", 20))), new TypeToken<ArrayList<HashMap<String, Object>>>() {
                        }.getType());
                        TransitionManager.beginDelayedTransition(binding.rv, new AutoTransition());
                        // Each refresh installs a new layout manager and adapter, which replaces
                        // whatever earlier pages were shown.
                        binding.rv.setLayoutManager(new GridLayoutManager(context, 3));
                        binding.rv.setAdapter(new StickerAdapter(list));
                    } catch (JsonSyntaxException | NullPointerException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public final void onError(Exception e) {
                    binding.srl.finishRefresh(false);
                }
            });
        });
        binding.srl.setOnLoadMoreListener(refreshLayout -> {
            // Pages step by 30 items: 0, then 30, then 60. offset is raised before the request is
            // made.
            offset += 30;
            String url = WallFragment.stringDecrypt("", 20) + keyword + WallFragment.stringDecrypt("", 20) + offset + WallFragment.stringDecrypt("", 20);
            HttpRequest request = new HttpRequest();
            request.url = url;
            request.build().enqueue(new HttpCallback(1) {
                @Override
                public final void onSuccess(int code, Object response) {
                    binding.srl.finishLoadMore(true);
                    try {
                        map = new Gson().fromJson((String) response, new TypeToken<HashMap<String, Object>>() {
                        }.getType());
                        moreList = new Gson().fromJson(new Gson().toJson(map.get(WallFragment.stringDecrypt("", 20))), new TypeToken<ArrayList<HashMap<String, Object>>>() {
                        }.getType());
                        // The new page is appended to list, which is the list the refresh passed
                        // to the adapter, unless a later refresh has replaced it.
                        list.addAll(moreList);
                        TransitionManager.beginDelayedTransition(binding.rv, new AutoTransition());
                        // The new rows start at the old size. With 30 shown and 30 fetched, the
                        // range is position 60 - 30 = 30 with a count of 30. If no refresh has set
                        // an adapter yet, requireNonNull throws, and the catch below prints the
                        // error.
                        Objects.requireNonNull(binding.rv.getAdapter()).notifyItemRangeChanged(
                                list.size() - moreList.size(), moreList.size());
                    } catch (JsonSyntaxException | NullPointerException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public final void onError(Exception e) {
                    binding.srl.finishLoadMore(false);
                }
            });
        });
    }
}

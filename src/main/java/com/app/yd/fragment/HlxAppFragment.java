/*
 * Shows a list fetched for one keyword: the first lazy load triggers the refresh layout, a refresh
 * requests a URL made from a decoded prefix plus the keyword, and a successful response replaces
 * the whole list with a new adapter.
 */
package com.app.yd.fragment;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.app.media.HashMapTypeToken;
import com.app.media.MultiPurposeListener;
import com.app.yd.adapter.HlxAppAdapter;
import com.app.yd.base.BaseFragment;
import com.app.yd.databinding.FragmentMusicTwoBinding;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;

import common.HttpCallback;
import http.HttpRequest;

public class HlxAppFragment extends BaseFragment<FragmentMusicTwoBinding> {
    private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
    private final String keyword;

    public HlxAppFragment() {
        // Leaves keyword null, which string concatenation renders as the text null in the request
        // URL.
        this(null);
    }

    public HlxAppFragment(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public void onInitView(Bundle bundle, FragmentMusicTwoBinding binding, FragmentActivity activity) {
        // Keeps up to 9999 off-screen rows cached instead of recycling them.
        binding.rv.setItemViewCacheSize(9999);
        binding.srl.setOnRefreshListener(new MultiPurposeListener(0, this, binding));
    }

    @Override
    public void lazyLoad() {
        // autoRefresh animates the header and then fires the listener set in onInitView.
        binding.srl.autoRefresh();
    }

    public static void onRefresh(HlxAppFragment fragment, FragmentMusicTwoBinding binding, SmartRefreshLayout refreshLayout) {
        fragment.refresh(binding);
    }

    private void refresh(FragmentMusicTwoBinding binding) {
        HttpRequest request = new HttpRequest();
        request.url = HlxSqAppFragment.stringDecrypt("", 17) + keyword;
        request.build().enqueue(new HttpCallback(1) {
            @Override
            public void onSuccess(int code, Object response) {
                String result = (String) response;
                // Ends the refresh before parsing, so the spinner stops even when the body fails
                // to parse.
                binding.getRoot().finishRefresh(true);
                try {
                    HashMap<String, Object> map = new Gson().fromJson(result, new HashMapTypeToken().getType());
                    // Serializing the entry back to JSON and parsing it with AppListTypeToken
                    // turns Gson's untyped value into a list of maps.
                    listmap = new Gson().fromJson(new Gson().toJson(map.get(HlxSqAppFragment.stringDecrypt("", 17))), new AppListTypeToken().getType());
                    TransitionManager.beginDelayedTransition(binding.rv, new AutoTransition());
                    binding.rv.setAdapter(new HlxAppAdapter(listmap));
                } catch (JsonSyntaxException | NullPointerException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Exception e) {
                binding.getRoot().finishRefresh(false);
            }
        });
    }
}

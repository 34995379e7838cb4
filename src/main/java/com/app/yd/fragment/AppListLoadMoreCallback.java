package com.app.yd.fragment;

import com.app.media.HashMapTypeToken;
import com.app.yd.databinding.FragmentAppListBinding;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import common.HttpCallback;

/**
 * Appends the next page of a source's file list to the rows and ends the load-more state.
 */
public final class AppListLoadMoreCallback extends HttpCallback {
    public final AppListFragment fragment;

    public AppListLoadMoreCallback(AppListFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int code, Object response) {
        String result = (String) response;
        FragmentAppListBinding binding = fragment.binding;
        try {
            AppListFragment.setMap1(fragment, new Gson().fromJson(result, new HashMapTypeToken().getType()));
            AppListFragment.setListmap1(fragment, new Gson().fromJson(new Gson().toJson(AppListFragment.getMap1(fragment).get(AppListClickHandler.decode(""))), new AppListTypeToken().getType()));
            AppListFragment.getListmap(fragment).addAll(AppListFragment.getListmap1(fragment));
            Objects.requireNonNull(binding.rv.getAdapter()).notifyItemRangeInserted(AppListFragment.getListmap(fragment).size() - AppListFragment.getListmap1(fragment).size(), AppListFragment.getListmap1(fragment).size());
            binding.srl.finishLoadMore(true);
        } catch (JsonSyntaxException | NullPointerException e) {
            e.printStackTrace();
            AppListFragment.setPg(fragment, String.valueOf(Integer.parseInt(AppListFragment.getPg(fragment)) - 1));
            binding.srl.finishLoadMore(false);
        }
    }

    @Override
    public void onError(Exception e) {
        AppListFragment.setPg(fragment, String.valueOf(Integer.parseInt(AppListFragment.getPg(fragment)) - 1));
        fragment.binding.srl.finishLoadMore(false);
    }
}

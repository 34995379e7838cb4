/*
 * Handles a load-more response for the app list fragment: the next page is parsed the same way as
 * the first, appended to the shared entries list, and the adapter told which range is new; on any
 * failure the fragment's page string is stepped back by one.
 */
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
            AppListFragment.setNextPage(fragment, new Gson().fromJson(result, new HashMapTypeToken().getType()));
            AppListFragment.setNextPageFiles(fragment, new Gson().fromJson(new Gson().toJson(AppListFragment.getNextPage(fragment).get(AppListClickHandler.decode(""))), new AppListTypeToken().getType()));
            AppListFragment.getEntries(fragment).addAll(AppListFragment.getNextPageFiles(fragment));
            // The start index is the new size minus the added count: 20 rows plus a page of 10
            // gives size 30, so 10 items are inserted from position 20.
            Objects.requireNonNull(binding.rv.getAdapter()).notifyItemRangeInserted(AppListFragment.getEntries(fragment).size() - AppListFragment.getNextPageFiles(fragment).size(), AppListFragment.getNextPageFiles(fragment).size());
            binding.srl.finishLoadMore(true);
        } catch (JsonSyntaxException | NullPointerException e) {
            e.printStackTrace();
            // The page is held as a string, so it is parsed, decremented and stored back: "3"
            // becomes "2".
            AppListFragment.setPage(fragment, String.valueOf(Integer.parseInt(AppListFragment.getPage(fragment)) - 1));
            binding.srl.finishLoadMore(false);
        }
    }

    @Override
    public void onError(Exception e) {
        // Network errors step the page back the same way as parse failures.
        AppListFragment.setPage(fragment, String.valueOf(Integer.parseInt(AppListFragment.getPage(fragment)) - 1));
        fragment.binding.srl.finishLoadMore(false);
    }
}

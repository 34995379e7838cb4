/*
 * A single object can act as an adapter item-click listener or as a refresh listener, depending on
 * where it is registered. kind is stored, but neither callback reads it, so first and second must
 * fit the callback that will fire.
 */
package com.app.media;

import android.view.View;

import com.app.yd.base.BaseAdapter;
import com.app.yd.databinding.FragmentMusicTwoBinding;
import com.app.yd.fragment.HlxAppFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.HashMap;

/**
 * Serves two roles. onItemClick expects BrowserActivity and String[], and onRefresh expects
 * HlxAppFragment and the binding.
 */
public final class MultiPurposeListener implements BaseAdapter.OnItemClickListener, OnRefreshListener {
    public final int kind;
    public final Object first;
    public final Object second;

    public MultiPurposeListener(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override // com.app.yd.base.BaseAdapter.OnItemClickListener
    public final void onItemClick(View view, HashMap<String, Object> item, int position) {
        // The stored String[] goes along with the click to BrowserActivity, which does the work.
        // first and second are cast on every call.
        BrowserActivity.invokeSwitchItemClick((BrowserActivity) this.first, (String[]) this.second, view, (HashMap) item, position);
    }

    @Override // com.scwang.smart.refresh.layout.listener.OnRefreshListener
    public final void onRefresh(RefreshLayout refreshLayout) {
        // The refresh layout is cast to SmartRefreshLayout, so registering this listener on any
        // other RefreshLayout throws ClassCastException.
        HlxAppFragment.onRefresh((HlxAppFragment) this.first, (FragmentMusicTwoBinding) this.second, (SmartRefreshLayout) refreshLayout);
    }
}

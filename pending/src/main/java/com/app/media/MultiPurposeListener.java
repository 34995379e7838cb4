package com.app.media;

import android.view.View;

import com.app.yd.base.BaseAdapter;
import com.app.yd.databinding.FragmentMusicTwoBinding;
import com.app.yd.fragment.HlxAppFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.HashMap;

import media.MediaOffset;

import refresh.RefreshCallback;

/**
 * Serves three roles. kind affects only invoke. onItemClick expects BrowserActivity and String[],
 * and onRefresh expects HlxAppFragment and the binding.
 */
public final class MultiPurposeListener implements BaseAdapter.OnItemClickListener, RefreshCallback, events.ListenerGroup.Event {
    public final int kind;
    public final Object first;
    public final Object second;

    public MultiPurposeListener(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override // com.app.yd.base.BaseAdapter.OnItemClickListener
    public final void onItemClick(View view, int i, Object obj) {
        BrowserActivity.invokeSwitchItemClick((BrowserActivity) this.first, (String[]) this.second, view, (HashMap) obj, i);
    }

    @Override // refresh.RefreshCallback
    public final void onRefresh(SmartRefreshLayout smartRefreshLayout) {
        HlxAppFragment.onRefresh((HlxAppFragment) this.first, (FragmentMusicTwoBinding) this.second, smartRefreshLayout);
    }

    @Override // events.ListenerGroup.Event
    public final void invoke(Object obj) {
        switch (kind) {
            // Kind 2 ignores first and second.
            case 2:
                ((playback.PlaybackListener) obj).release();
                return;
            case 3:
                playback.PlaybackListener.Session item = (playback.PlaybackListener.Session) first;
                MediaOffset offset = (MediaOffset) second;
                playback.PlaybackListener presenter = (playback.PlaybackListener) obj;
                // Bind before refresh so the refresh shows the new item and offset.
                presenter.bindItem(item, offset);
                presenter.refresh();
                return;
            default:
                // Any kind other than 2 or 3 expects a session in first and an exception in
                // second.
                playback.PlaybackListener.Session item2 = (playback.PlaybackListener.Session) first;
                Exception error = (Exception) second;
                ((playback.PlaybackListener) obj).showError(item2, error);
                return;
        }
    }
}

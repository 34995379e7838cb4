package com.app.media;

import android.view.View;

import com.app.yd.base.BaseAdapter;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Acts as DownActivity's item click listener and as a group event that reloads each listener.
 * owner and items are used only for clicks.
 */
public final class DownloadItemListener implements BaseAdapter.OnItemClickListener, events.ListenerGroup.Event {
    public final Object owner;
    public final Serializable items;

    public DownloadItemListener(Object owner, Serializable items) {
        this.owner = owner;
        this.items = items;
    }

    @Override // com.app.yd.base.BaseAdapter.OnItemClickListener
    public final void onItemClick(View view, int i, Object obj) {
        // owner must be a DownActivity and items a String[].
        DownActivity.invokeClearTasks((DownActivity) this.owner, (String[]) this.items, view, (HashMap) obj, i);
    }

    @Override // events.ListenerGroup.Event
    public final void invoke(Object obj) {
        ((playback.PlaybackListener) obj).reload();
    }
}

/*
 * Forwards an adapter item click to DownActivity.invokeClearTasks with the stored owner and items;
 * these are cast to DownActivity and String[] on each click, so other types throw
 * ClassCastException.
 */
package com.app.media;

import android.view.View;

import com.app.yd.base.BaseAdapter;

import java.io.Serializable;
import java.util.HashMap;

/**
 * DownActivity's item click listener for the clear panel.
 */
public final class DownloadItemListener implements BaseAdapter.OnItemClickListener {
    public final Object owner;
    public final Serializable items;

    public DownloadItemListener(Object owner, Serializable items) {
        this.owner = owner;
        this.items = items;
    }

    @Override // com.app.yd.base.BaseAdapter.OnItemClickListener
    public final void onItemClick(View view, HashMap<String, Object> item, int position) {
        DownActivity.invokeClearTasks((DownActivity) this.owner, (String[]) this.items, view, (HashMap) item, position);
    }
}

/*
 * Adapter item-click listener that forwards each click, with its view, row map and position, to
 * AtlasActivity.onImageClick.
 */
package com.app.media;

import android.view.View;

import com.app.yd.base.BaseAdapter;

import java.util.HashMap;

/**
 * Item click callback; type is kept but not read.
 */
public final class AtlasItemClickListener implements BaseAdapter.OnItemClickListener {
	public final int type;

	@Override
	public final void onItemClick(final View view, final HashMap<String, Object> o, final int i) {
		AtlasActivity.onImageClick(view, (HashMap) o, i);
	}

	public AtlasItemClickListener(final int type) {
		this.type = type;
	}
}

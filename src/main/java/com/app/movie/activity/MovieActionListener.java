/*
 * One object that can serve as an adapter item-click listener, a refresh-layout load-more
 * listener, or an ExoPlayer ListenerSet event. Only the integer kind and a single untyped target
 * are stored. Each callback casts the target to the type its branch needs, so the creator must
 * pair every kind with the right target class.
 */
package com.app.movie.activity;

import android.content.Intent;
import android.view.View;

import com.app.movie.adapter.MovieHotAdapter;
import com.app.media.LanzouFolderActivity;
import com.app.media.VideoParseActivity;
import com.app.yd.base.BaseAdapter;

import java.util.HashMap;

import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.ListenerSet;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

public final class MovieActionListener implements BaseAdapter.OnItemClickListener, OnLoadMoreListener, ListenerSet.Event {

    public final int kind;
    /**
     * Holds a screen, an adapter, or a DeviceInfo, depending on kind and on which interface is
     * used.
     */
    public final Object target;

    public MovieActionListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void invoke(Object listener) {
        // Kind 4 passes the stored DeviceInfo to each callback.
        switch (kind) {
            // For every kind except 4, invoke does nothing.
            case 4:
                ((Player.Listener) listener).onDeviceInfoChanged((DeviceInfo) target);
                break;
        }
    }

    @Override
    public void onItemClick(View view, HashMap<String, Object> item, int position) {
        switch (kind) {
            case 0:
                MovieDetailsActivity.onItemClicked((MovieDetailsActivity) target, view, item, position);
                break;
            case 1:
                {
                    // Opens the search screen for the clicked item's title
                    MovieHotAdapter adapter = (MovieHotAdapter) target;
                    adapter.context.startActivity(new Intent(adapter.context, MovieSearchActivity.class)
                            .putExtra("name", String.valueOf(item.get("title"))));
                    break;
                }
            // Kinds other than 0 and 1 open the browser on the video-parse screen.
            default:
                VideoParseActivity.invokeOpenBrowser((VideoParseActivity) target, view, item, position);
                break;
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        LanzouFolderActivity.onLoadMore((LanzouFolderActivity) target, refreshLayout);
    }
}

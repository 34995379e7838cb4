package com.app.movie.activity;

import android.content.Intent;
import android.view.View;

import com.app.movie.adapter.MovieHotAdapter;
import com.app.movie.adapter.MovieHotAdapter$1;
import com.app.media.LanzouFolderActivity;
import com.app.media.VideoParseActivity;
import com.app.yd.base.BaseAdapter;

import java.util.HashMap;

import listener.OnFileSelectedListener;

import device.DeviceInfo;
import device.DeviceInfoListener;

import events.ListenerList;

import player.PlayerEventListener;
import refresh.RefreshEvent;

/**
 * A single kind value drives all three callback interfaces. target must have the type that the
 * chosen branch casts it to.
 */
public final class MovieActionListener implements BaseAdapter.OnItemClickListener, OnFileSelectedListener, ListenerList.Event {

    public final int kind;
    public final Object target;

    public MovieActionListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void invoke(Object o) {
        // Kind 4 passes the stored DeviceInfo to each callback. Any other kind ignores target and
        // reports a processed seek.
        switch (kind) {
            case 4:
                ((DeviceInfoListener.Callback) o).onDeviceInfoChanged((DeviceInfo) target);
                break;
            default:
                ((PlayerEventListener) o).onSeekProcessed();
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position, Object obj) {
        // obj is cast to HashMap in every branch, so items handed to this listener must be maps.
        switch (kind) {
            case 0:
                MovieDetailsActivity.onItemClicked((MovieDetailsActivity) target, view, (HashMap) obj, position);
                break;
            case 1:
                {
                    // Opens the search screen for the clicked item's title
                    MovieHotAdapter$1 hotListener = (MovieHotAdapter$1) target;
                    HashMap map = (HashMap) obj;
                    MovieHotAdapter adapter = hotListener.this$0;
                    // String.valueOf turns a missing title into the text "null" instead of
                    // throwing.
                    adapter.context.startActivity(new Intent(adapter.context, MovieSearchActivity.class)
                            .putExtra("name", String.valueOf(map.get("title"))));
                    break;
                }
            // Any kind other than 0 or 1 ends up here.
            default:
                VideoParseActivity.onItemClicked((VideoParseActivity) target, view, (HashMap) obj, position);
                break;
        }
    }

    @Override
    public void onFileSelected(RefreshEvent event) {
        // This ignores kind, so target must always be a LanzouFolderActivity when this is used as
        // a file listener.
        LanzouFolderActivity.onLoadMore((LanzouFolderActivity) target, event);
    }
}

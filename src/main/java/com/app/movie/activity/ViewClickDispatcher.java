/*
 * Forwards a view click to one of six static handlers chosen by an integer kind, casting the
 * single untyped target to each handler's owner type. Kinds 0 to 4 map to details, playlist,
 * download, parse, and browser screens in that order, and every other kind reaches FourFragment's
 * share action.
 */
package com.app.movie.activity;

import android.view.View;

import com.app.music.adapter.MusicPlayListAdapter;
import com.app.media.DownActivity;
import com.app.media.VideoParseActivity;
import com.app.media.VideoParseBrowserActivity;
import com.app.yd.fragment.FourFragment;

public final class ViewClickDispatcher implements View.OnClickListener {

    public final int kind;
    /**
     * Its runtime type must match the kind, or the cast in onClick throws.
     */
    public final Object target;

    public ViewClickDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                MovieDetailsActivity.onDetailClick((MovieDetailsActivity) target, v);
                break;
            case 1:
                MusicPlayListAdapter.onPlayClicked((MusicPlayListAdapter) target, v);
                break;
            case 2:
                DownActivity.invokeBack((DownActivity) target, v);
                break;
            case 3:
                VideoParseActivity.invokeParseClick((VideoParseActivity) target, v);
                break;
            case 4:
                VideoParseBrowserActivity.hideTipLayout((VideoParseBrowserActivity) target, v);
                break;
            // Taken for kinds of 5 and above as well as negative kinds.
            default:
                FourFragment.shareApp((FourFragment) target, v);
                break;
        }
    }
}

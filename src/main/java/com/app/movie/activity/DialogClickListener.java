/*
 * Forwards a view click to one of three static screen handlers, chosen by an integer kind fixed at
 * construction. The stored activity and extra object are cast to whatever the chosen handler
 * expects.
 */
package com.app.movie.activity;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.app.media.MainActivity;
import com.app.media.NewsActivity;
import com.app.yd.base.BaseActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.HashMap;

public final class DialogClickListener implements View.OnClickListener {

    public final int kind;
    public final BaseActivity activity;
    /**
     * The runtime type must match the kind: a HashMap for 0, a BottomSheetDialog for 1, and an
     * AlertDialog for any other value. Otherwise the cast in onClick throws ClassCastException.
     */
    public final Object extra;

    public DialogClickListener(BaseActivity activity, Object extra, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.extra = extra;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                MovieDetailsActivity.onFavoriteClick((MovieDetailsActivity) activity, (HashMap) extra, v);
                break;
            case 1:
                MainActivity.invokeOpenLinkThenDismiss((MainActivity) activity, (BottomSheetDialog) extra, v);
                break;
            // Every kind other than 0 and 1, including negatives, lands here.
            default:
                NewsActivity.startDownload((NewsActivity) activity, (AlertDialog) extra, v);
                break;
        }
    }
}

/*
 * Forwards a click from a drawer popup to a static scale handler, chosen by an integer kind. Kind
 * 0 reaches the player screen's match-parent handler, and every other kind reaches the video-parse
 * screen's original-size handler. The same five text views and the clicked view are handed on in
 * order.
 */
package com.app.movie.activity;

import android.view.View;
import android.widget.TextView;

import com.app.media.VideoParseActivity;
import com.lxj.xpopup.core.DrawerPopupView;

public final class DrawerPopupSearchListener implements View.OnClickListener {

    public final int kind;
    /**
     * Its runtime class must fit the kind: PlayerActivity.ScaleDrawerPopupView for 0,
     * VideoParseActivity.ScaleDrawerPopupView otherwise.
     */
    public final DrawerPopupView drawer;
    public final TextView first;
    public final TextView second;
    public final TextView third;
    public final TextView fourth;
    public final TextView fifth;

    public DrawerPopupSearchListener(DrawerPopupView drawer, TextView first, TextView second, TextView third, TextView fourth, TextView fifth, int kind) {
        this.kind = kind;
        this.drawer = drawer;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                PlayerActivity.ScaleDrawerPopupView.onScaleMatchParentClicked((PlayerActivity.ScaleDrawerPopupView) drawer,
                        first, second, third, fourth, fifth, v);
                break;
            default:
                VideoParseActivity.ScaleDrawerPopupView.invokeScaleOriginalClicked((VideoParseActivity.ScaleDrawerPopupView) drawer,
                        first, second, third, fourth, fifth, v);
                break;
        }
    }
}

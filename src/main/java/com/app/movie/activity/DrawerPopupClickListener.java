/*
 * Forwards a click from a drawer popup to a static speed handler, chosen by an integer kind. Kind
 * 0 goes to the player screen's drawer and every other kind to the video-parse screen's drawer.
 * The five text views and the clicked view are passed through unchanged and in order.
 */
package com.app.movie.activity;

import android.view.View;
import android.widget.TextView;

import com.app.media.VideoParseActivity;
import com.lxj.xpopup.core.DrawerPopupView;

public final class DrawerPopupClickListener implements View.OnClickListener {

    public final int kind;
    /**
     * Must be the drawer subclass that matches the kind, or the cast in onClick throws.
     */
    public final DrawerPopupView drawer;
    public final TextView first;
    public final TextView second;
    public final TextView third;
    public final TextView fourth;
    public final TextView fifth;

    public DrawerPopupClickListener(DrawerPopupView drawer, TextView first, TextView second, TextView third, TextView fourth, TextView fifth, int kind) {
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
                PlayerActivity.SpeedDrawerPopupView.onSpeed1_5xClicked((PlayerActivity.SpeedDrawerPopupView) drawer,
                        first, second, third, fourth, fifth, v);
                break;
            // Reached for any kind except 0.
            default:
                VideoParseActivity.SpeedDrawerPopupView.invokeSpeed2xClicked((VideoParseActivity.SpeedDrawerPopupView) drawer,
                        first, second, third, fourth, fifth, v);
                break;
        }
    }
}

/*
 * Routes view clicks to a static handler on target's class, chosen by a fixed integer id, and
 * passes along the clicked view.
 */
package com.app.movie.activity;

import android.view.View;

import com.app.media.AtlasActivity;
import com.app.media.BuyerWelfareActivity;
import com.app.yd.fragment.OneFragment;
import com.app.yd.fragment.ThreeFragment;

/**
 * Click listener that forwards to the handler selected by {@link #id}.
 */
public final class ViewClickListener implements View.OnClickListener {
    public final int id;
    /**
     * Cast to a different type in each branch; it must match the id given with it.
     */
    public final Object target;

    public ViewClickListener(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.id) {
            case 0:
                PlayerActivity.showSpeedDrawer((PlayerActivity) this.target, view);
                return;
            case 1:
                AtlasActivity.forwardBackClick((AtlasActivity) this.target, view);
                return;
            case 2:
                BuyerWelfareActivity.invokeGetImage((BuyerWelfareActivity) this.target, view);
                return;
            case 3:
                OneFragment.openSearch((OneFragment) this.target, view);
                return;
            // Any id other than 0–3 reaches this branch, so target must then be a ThreeFragment,
            // or the cast throws ClassCastException.
            default:
                ThreeFragment.onIconCardClicked((ThreeFragment) this.target, view);
                return;
        }
    }
}

/*
 * Routes view clicks to a handler on target chosen by a fixed integer id; each branch casts target
 * to its own type and passes the clicked view to a static method of that class.
 */
package com.app.movie.activity;

import android.view.View;

import com.app.media.BuyerWelfareActivity;
import com.app.media.RandomBeautiesActivity;
import com.app.yd.fragment.AppList1Fragment;
import com.app.yd.fragment.OneFragment;

/**
 * Click listener that forwards to the handler selected by {@link #id}.
 */
public final class ClickDispatcher implements View.OnClickListener {
    public final int id;
    /**
     * Cast per branch; a mismatch throws ClassCastException.
     */
    public final Object target;

    public ClickDispatcher(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.id) {
            case 0:
                PlayerActivity.showScaleDrawer((PlayerActivity) this.target, view);
                return;
            case 1:
                BuyerWelfareActivity.invokeFinish((BuyerWelfareActivity) this.target, view);
                return;
            case 2:
                RandomBeautiesActivity.onBackClicked((RandomBeautiesActivity) this.target, view);
                return;
            case 3:
                AppList1Fragment.onChooseClick((AppList1Fragment) this.target, view);
                return;
            // Every id other than 0–3, negatives included, ends here, so such a listener must be
            // built with a OneFragment target.
            default:
                OneFragment.shareApp((OneFragment) this.target, view);
                return;
        }
    }
}

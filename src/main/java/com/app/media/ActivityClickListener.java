/*
 * Sends a view click to one of four static handlers. The kind code given at construction picks the
 * handler, which receives the stored target cast to its owner type, plus the clicked view.
 */
package com.app.media;

import android.view.View;

import com.app.yd.fragment.FourFragment;

public final class ActivityClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ActivityClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                AppDetailsActivity.onBackClick((AppDetailsActivity) this.target, view);
                return;
            case 1:
                LanzouFolderActivity.onBackClick((LanzouFolderActivity) this.target, view);
                return;
            case 2:
                QqBindingActivity.callQueryQq((QqBindingActivity) this.target, view);
                return;
            // Any kind other than 0, 1 or 2 ends up here, so target must then be a FourFragment or
            // the cast throws ClassCastException.
            default:
                FourFragment.openItemTwo((FourFragment) this.target, view);
                return;
        }
    }
}

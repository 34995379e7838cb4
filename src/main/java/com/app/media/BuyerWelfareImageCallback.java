/*
 * Glide target that, when a non-null bitmap arrives, starts an AutoTransition on the activity's
 * root layout and posts a UiTaskRunnable of kind 0 carrying the bitmap to the UI thread.
 */
package com.app.media;

import android.graphics.Bitmap;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

public final class BuyerWelfareImageCallback extends BitmapImageViewTarget {
    public final BuyerWelfareActivity activity;

    public BuyerWelfareImageCallback(BuyerWelfareActivity activity, AppCompatImageView view) {
        super(view);
        this.activity = activity;
    }

    @Override
    public void setResource(Bitmap bitmap) {
        // super.setResource is never called, so this target does not set the bitmap on the view
        // itself, and a null bitmap is ignored.
        if (bitmap != null) {
            TransitionManager.beginDelayedTransition(activity.binding.getRoot(), new AutoTransition());
            activity.runOnUiThread(new UiTaskRunnable(0, this, bitmap));
        }
    }
}

package com.app.media;

import android.graphics.Bitmap;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

/**
 * Image target that animates the root layout and hands the loaded bitmap to a UI task.
 */
public final class BuyerWelfareImageCallback extends BitmapImageViewTarget {
    public final BuyerWelfareActivity outer;

    public BuyerWelfareImageCallback(BuyerWelfareActivity outer, AppCompatImageView view) {
        super(view);
        this.outer = outer;
    }

    @Override
    public void setResource(Bitmap bitmap) {
        // A null bitmap leaves the layout and image untouched.
        if (bitmap != null) {
            BuyerWelfareActivity holder = outer;
            // The transition starts before the UI task changes the layout, so that change is
            // animated.
            TransitionManager.beginDelayedTransition(holder.binding.getRoot(), new AutoTransition());
            holder.runOnUiThread(new UiTaskRunnable(0, this, bitmap));
        }
    }
}

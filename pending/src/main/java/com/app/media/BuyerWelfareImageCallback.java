package com.app.media;

import android.graphics.Bitmap;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import image.ImageLoadTarget;

/**
 * Image target that animates the root layout and hands the loaded bitmap to a UI task.
 */
public final class BuyerWelfareImageCallback extends ImageLoadTarget {
    public final BuyerWelfareActivity$1 outer;

    public BuyerWelfareImageCallback(BuyerWelfareActivity$1 outer, AppCompatImageView view) {
        super(view);
        this.outer = outer;
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap) {
        // A null bitmap leaves the layout and image untouched.
        if (bitmap != null) {
            BuyerWelfareActivity$1 holder = outer;
            // The transition starts before the UI task changes the layout, so that change is
            // animated.
            TransitionManager.beginDelayedTransition(holder.this$0.binding.getRoot(), new AutoTransition());
            holder.this$0.runOnUiThread(new UiTaskRunnable(0, this, bitmap));
        }
    }
}

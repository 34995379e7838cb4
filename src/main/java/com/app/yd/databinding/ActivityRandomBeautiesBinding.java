/*
 * Binds the activity_random_beauties layout, whose CoordinatorLayout root is searched once in the
 * private constructor for each bound view; inflate and bind both lead into that constructor.
 */
package com.app.yd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.app.media.R;
import xyz.doikki.videoplayer.player.VideoView;

public final class ActivityRandomBeautiesBinding implements ViewBinding {

    private final CoordinatorLayout rootView;
    public final Toolbar toolbar;
    /**
     * Typed as View, so the lookup accepts whatever widget class the layout uses for this id.
     */
    public final View linear;
    public final VideoView videoview;

    private ActivityRandomBeautiesBinding(CoordinatorLayout rootView) {
        this.rootView = rootView;
        this.toolbar = rootView.findViewById(R.id.toolbar);
        this.linear = rootView.findViewById(R.id.linear);
        this.videoview = rootView.findViewById(R.id.videoview);
    }

    @NonNull
    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    public static ActivityRandomBeautiesBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityRandomBeautiesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_random_beauties, parent, false);
        // Attachment is done by addView after inflation rather than by the inflater, so the method
        // returns the inflated root and never the parent. A null parent with true throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityRandomBeautiesBinding bind(View view) {
        return new ActivityRandomBeautiesBinding((CoordinatorLayout) view);
    }
}

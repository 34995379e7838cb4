/*
 * Binds activity_music, whose FrameLayout root is also its only exposed view.
 */
package com.app.yd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.app.media.R;

public final class ActivityMusicBinding implements ViewBinding {

    private final FrameLayout rootView;
    public final FrameLayout container;

    private ActivityMusicBinding(FrameLayout rootView) {
        this.rootView = rootView;
        // container is the root object itself, not a child lookup, so container and getRoot()
        // return the same FrameLayout.
        this.container = rootView;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActivityMusicBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityMusicBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates unattached so bind gets the root, then attaches only on request.
        View root = inflater.inflate(R.layout.activity_music, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityMusicBinding bind(View view) {
        // Requires a FrameLayout; the same view becomes both rootView and container.
        return new ActivityMusicBinding((FrameLayout) view);
    }
}

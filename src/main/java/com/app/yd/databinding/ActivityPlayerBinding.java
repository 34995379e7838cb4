/*
 * Binds the activity_player layout, whose FrameLayout root holds a single VideoView that the
 * private constructor looks up once; inflate and bind both reach that constructor.
 */
package com.app.yd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.app.media.R;

import xyz.doikki.videoplayer.player.VideoView;

public final class ActivityPlayerBinding implements ViewBinding {

    private final FrameLayout rootView;
    public final VideoView videoview;

    private ActivityPlayerBinding(FrameLayout rootView) {
        this.rootView = rootView;
        // Null when the inflated tree has no view with the videoview id; a view of another class
        // under that id throws ClassCastException here.
        this.videoview = rootView.findViewById(R.id.videoview);
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActivityPlayerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityPlayerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_player, parent, false);
        // When true, parent must be non-null or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityPlayerBinding bind(View view) {
        return new ActivityPlayerBinding((FrameLayout) view);
    }
}

/*
 * Binds the activity_video_parse_browser layout under a LinearLayout root, resolving each child
 * once in the private constructor that inflate and bind both reach.
 */
package com.app.yd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.app.media.R;

public final class ActivityVideoParseBrowserBinding implements ViewBinding {

    private final LinearLayout rootView;
    public final Toolbar toolbar;
    /**
     * Held as a LinearLayout, so the view with the web id must be a LinearLayout or a subclass of
     * it; otherwise the assignment throws ClassCastException.
     */
    public final LinearLayout web;
    /**
     * tipLayout and tipHide are plain View fields, so any widget class with those ids is accepted.
     */
    public final View tipLayout;
    public final View tipHide;

    private ActivityVideoParseBrowserBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.toolbar = rootView.findViewById(R.id.toolbar);
        this.web = rootView.findViewById(R.id.web);
        this.tipLayout = rootView.findViewById(R.id.tipLayout);
        this.tipHide = rootView.findViewById(R.id.tipHide);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityVideoParseBrowserBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityVideoParseBrowserBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the return value is the root itself; when attaching is asked for,
        // the parent then gets it through addView.
        View root = inflater.inflate(R.layout.activity_video_parse_browser, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityVideoParseBrowserBinding bind(View view) {
        return new ActivityVideoParseBrowserBinding((LinearLayout) view);
    }
}

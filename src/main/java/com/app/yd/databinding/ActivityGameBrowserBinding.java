/*
 * Binds activity_game_browser, whose only referenced view is its own LinearLayout root.
 */
package com.app.yd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.app.media.R;

public final class ActivityGameBrowserBinding implements ViewBinding {

    private final LinearLayout rootView;
    public final LinearLayout web;

    private ActivityGameBrowserBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // web is assigned rootView itself rather than a lookup, so web and getRoot() return the
        // same object, and anything added to web goes straight into the root.
        this.web = rootView;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityGameBrowserBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityGameBrowserBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates unattached and attaches only on request, so bind always receives the root.
        View root = inflater.inflate(R.layout.activity_game_browser, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityGameBrowserBinding bind(View view) {
        // Requires a LinearLayout; the same view becomes both rootView and web.
        return new ActivityGameBrowserBinding((LinearLayout) view);
    }
}

/*
 * Wraps the fragment_sniff_web layout: a LinearLayout root and a LinearLayout field web found by
 * id. Callers reach it through inflate or bind.
 */
package com.app.yd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.app.media.R;

public final class FragmentSniffWebBinding implements ViewBinding {

    private final LinearLayout rootView;
    public final LinearLayout web;

    private FragmentSniffWebBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // The lookup checks the root's own id first, so web may be the root itself if the root has
        // that id; a missing id yields null.
        this.web = rootView.findViewById(R.id.web);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentSniffWebBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentSniffWebBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true, parent must not be null.
        View root = inflater.inflate(R.layout.fragment_sniff_web, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentSniffWebBinding bind(View view) {
        return new FragmentSniffWebBinding((LinearLayout) view);
    }
}

/*
 * Wraps the activity_qq_binding layout and resolves each child view once from its
 * CoordinatorLayout root in the private constructor. Callers get an instance through inflate,
 * which creates the tree and optionally attaches it, or through bind, which takes a tree that
 * already exists. Both paths end in the same constructor.
 */
package com.app.yd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.app.media.R;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;

public final class ActivityQqBindingBinding implements ViewBinding {

    private final CoordinatorLayout rootView;
    public final Toolbar toolbar;
    public final CollapsingToolbarLayout ctl;
    /**
     * Declared as plain View, so any widget carrying this id is accepted without a narrower cast,
     * and callers reach only View methods unless they cast it themselves. The copy field below
     * works the same way.
     */
    public final View linear;
    public final FloatingActionButton fab;
    public final View copy;
    public final TextInputEditText textInputEditText1;
    public final TextView textview;

    private ActivityQqBindingBinding(CoordinatorLayout rootView) {
        this.rootView = rootView;
        this.toolbar = rootView.findViewById(R.id.toolbar);
        this.ctl = rootView.findViewById(R.id.ctl);
        this.linear = rootView.findViewById(R.id.linear);
        this.fab = rootView.findViewById(R.id.fab);
        this.copy = rootView.findViewById(R.id.copy);
        this.textInputEditText1 = rootView.findViewById(R.id.textInputEditText1);
        this.textview = rootView.findViewById(R.id.textview);
    }

    @NonNull
    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    public static ActivityQqBindingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityQqBindingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The third argument is false so the returned view is the inflated root, not the parent;
        // the optional attach happens next.
        View root = inflater.inflate(R.layout.activity_qq_binding, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityQqBindingBinding bind(View view) {
        return new ActivityQqBindingBinding((CoordinatorLayout) view);
    }
}

/*
 * Wraps the CoordinatorLayout root of activity_atlas and six children found by id: a toolbar, a
 * text input layout with its edit text, a floating action button, a RecyclerView and a button.
 * Both inflate overloads funnel into bind, so every instance gets its fields resolved the same
 * way.
 */
package com.app.yd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.app.media.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ActivityAtlasBinding implements ViewBinding {

    private final CoordinatorLayout rootView;
    public final Toolbar toolbar;
    public final TextInputLayout textInputLayout1;
    public final TextInputEditText textInputEditText;
    public final FloatingActionButton fab;
    public final RecyclerView rv;
    public final MaterialButton button;

    /**
     * Fields are filled in one pass here and never reassigned. An id missing from the layout
     * leaves its field null.
     */
    private ActivityAtlasBinding(CoordinatorLayout rootView) {
        this.rootView = rootView;
        this.toolbar = rootView.findViewById(R.id.toolbar);
        this.textInputLayout1 = rootView.findViewById(R.id.textInputLayout1);
        this.textInputEditText = rootView.findViewById(R.id.textInputEditText);
        this.fab = rootView.findViewById(R.id.fab);
        this.rv = rootView.findViewById(R.id.rv);
        this.button = rootView.findViewById(R.id.button);
    }

    @NonNull
    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    public static ActivityAtlasBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityAtlasBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached so that inflate returns it and not the parent. Attaching
        // happens afterwards by hand, and only when requested.
        View root = inflater.inflate(R.layout.activity_atlas, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityAtlasBinding bind(View view) {
        // view must be the CoordinatorLayout at the top of activity_atlas; passing a child or
        // another layout's root fails the cast.
        return new ActivityAtlasBinding((CoordinatorLayout) view);
    }
}

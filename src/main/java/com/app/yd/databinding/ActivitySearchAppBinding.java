/*
 * Binds the activity_search_app layout, whose root is a LinearLayout rather than a
 * CoordinatorLayout. inflate creates the tree and bind takes an existing one. Both end in the
 * private constructor, which looks up each child once, so the fields stay fixed for the life of
 * the binding.
 */
package com.app.yd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.app.media.R;
import com.google.android.material.card.MaterialCardView;

public final class ActivitySearchAppBinding implements ViewBinding {

    private final LinearLayout rootView;
    /**
     * Typed as plain View, so any widget class with the back id satisfies the lookup.
     */
    public final View back;
    public final MaterialCardView cardOne;
    public final MaterialCardView cardTwo;
    public final EditText searchText;
    public final RecyclerView rv;

    private ActivitySearchAppBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.back = rootView.findViewById(R.id.back);
        this.cardOne = rootView.findViewById(R.id.cardOne);
        this.cardTwo = rootView.findViewById(R.id.cardTwo);
        this.searchText = rootView.findViewById(R.id.searchText);
        this.rv = rootView.findViewById(R.id.rv);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivitySearchAppBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivitySearchAppBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_search_app, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivitySearchAppBinding bind(View view) {
        // Passing a view whose class is not LinearLayout throws ClassCastException, for example
        // the CoordinatorLayout root of another layout.
        return new ActivitySearchAppBinding((LinearLayout) view);
    }
}

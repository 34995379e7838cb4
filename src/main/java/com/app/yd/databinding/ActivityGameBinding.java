/*
 * Connects activity_game, a CoordinatorLayout that holds a collapsing toolbar layout, a toolbar, a
 * TabLayout and a ViewPager2, to typed fields. inflate hands its root to bind, and bind's
 * constructor fills every field once.
 */
package com.app.yd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.app.media.R;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

public final class ActivityGameBinding implements ViewBinding {

    private final CoordinatorLayout rootView;
    public final CollapsingToolbarLayout ctl;
    public final Toolbar toolbar;
    public final TabLayout tab;
    public final ViewPager2 viewpager;

    private ActivityGameBinding(CoordinatorLayout rootView) {
        this.rootView = rootView;
        // ctl and toolbar are each resolved from the root, and findViewById searches the whole
        // subtree, so a nested toolbar is still found.
        this.ctl = rootView.findViewById(R.id.ctl);
        this.toolbar = rootView.findViewById(R.id.toolbar);
        this.tab = rootView.findViewById(R.id.tab);
        this.viewpager = rootView.findViewById(R.id.viewpager);
    }

    @NonNull
    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    public static ActivityGameBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityGameBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Unattached inflation returns the CoordinatorLayout itself; a null parent with
        // attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.activity_game, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityGameBinding bind(View view) {
        // Requires the CoordinatorLayout root of activity_game.
        return new ActivityGameBinding((CoordinatorLayout) view);
    }
}

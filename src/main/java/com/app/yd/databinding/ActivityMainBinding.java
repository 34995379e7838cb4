/*
 * Holds the LinearLayout root of activity_main together with a BottomNavigationView and a
 * ViewPager2, both found by id in the constructor. The inflate overloads build the tree and pass
 * the root to bind, so every instance is created the same way.
 */
package com.app.yd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.app.media.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class ActivityMainBinding implements ViewBinding {

    private final LinearLayout rootView;
    public final BottomNavigationView navigation;
    public final ViewPager2 viewpager;

    private ActivityMainBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.navigation = rootView.findViewById(R.id.navigation);
        // A missing id leaves its field null instead of failing here.
        this.viewpager = rootView.findViewById(R.id.viewpager);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Unattached inflation returns the root itself rather than the parent.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityMainBinding bind(View view) {
        // Requires the LinearLayout root of activity_main; anything else throws
        // ClassCastException.
        return new ActivityMainBinding((LinearLayout) view);
    }
}

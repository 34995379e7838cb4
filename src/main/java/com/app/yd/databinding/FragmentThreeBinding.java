/*
 * Holds the fragment_three layout's views: a LinearLayout root with a MaterialCardView, a
 * LinearLayout named web, a TabLayout and a ViewPager2. The tabs and pager are only looked up
 * here; any linking between them is left to the caller.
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
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabLayout;

public final class FragmentThreeBinding implements ViewBinding {

    private final LinearLayout rootView;
    public final MaterialCardView iconCard;
    public final LinearLayout web;
    public final TabLayout tabs;
    public final ViewPager2 viewpager;

    /**
     * Lookups run once; a field stays null if its id is missing from the layout.
     */
    private FragmentThreeBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.iconCard = rootView.findViewById(R.id.iconCard);
        this.web = rootView.findViewById(R.id.web);
        this.tabs = rootView.findViewById(R.id.tabs);
        this.viewpager = rootView.findViewById(R.id.viewpager);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentThreeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentThreeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is used for layout params only; addView runs below when attachToParent is
        // true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_three, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentThreeBinding bind(View view) {
        return new FragmentThreeBinding((LinearLayout) view);
    }
}

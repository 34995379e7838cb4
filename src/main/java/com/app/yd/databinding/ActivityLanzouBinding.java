/*
 * Gives typed access to activity_lanzou, a LinearLayout root holding back, two cards, a TabLayout
 * named tabs and a ViewPager2. Control goes from inflate to bind to the private constructor, which
 * resolves each of the five children once and stores it.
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

public final class ActivityLanzouBinding implements ViewBinding {

    private final LinearLayout rootView;
    public final View back;
    public final MaterialCardView cardOne;
    public final MaterialCardView cardTwo;
    public final TabLayout tabs;
    public final ViewPager2 viewpager;

    /**
     * Lookups happen once, so views later added under the same ids are not picked up by these
     * fields.
     */
    private ActivityLanzouBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.back = rootView.findViewById(R.id.back);
        this.cardOne = rootView.findViewById(R.id.cardOne);
        this.cardTwo = rootView.findViewById(R.id.cardTwo);
        this.tabs = rootView.findViewById(R.id.tabs);
        this.viewpager = rootView.findViewById(R.id.viewpager);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityLanzouBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityLanzouBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the returned view as the LinearLayout root; the attach step
        // follows separately.
        View root = inflater.inflate(R.layout.activity_lanzou, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityLanzouBinding bind(View view) {
        // Requires the LinearLayout root of activity_lanzou.
        return new ActivityLanzouBinding((LinearLayout) view);
    }
}

/*
 * Binds the activity_search layout: the private constructor takes its CoordinatorLayout root,
 * looks up each named child once and stores it in a final public field. Both inflate overloads
 * inflate the layout without attaching, optionally add it to a parent, and then call bind, so
 * every path builds the binding the same way. getRoot hands back that same root instance.
 */
package com.app.yd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.app.media.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabLayout;

public final class ActivitySearchBinding implements ViewBinding {

    private final CoordinatorLayout rootView;
    public final EditText searchEdit;
    public final TextView searchText;
    public final AppBarLayout appBarLayout;
    public final TabLayout tabs;
    public final ViewPager2 viewpager;
    public final RecyclerView switchRv;
    /**
     * Typed as View, unlike its neighbours, so any widget class with the switchLayout id is
     * accepted.
     */
    public final View switchLayout;
    public final MaterialButton switchButton;
    public final MaterialCardView switchCard;

    /**
     * Lookups read only the parameter and do not depend on each other, so their order does not
     * matter. Any id missing from the tree leaves its field null.
     */
    private ActivitySearchBinding(CoordinatorLayout rootView) {
        this.rootView = rootView;
        this.searchEdit = rootView.findViewById(R.id.searchEdit);
        this.searchText = rootView.findViewById(R.id.searchText);
        this.appBarLayout = rootView.findViewById(R.id.appBarLayout);
        this.tabs = rootView.findViewById(R.id.tabs);
        this.viewpager = rootView.findViewById(R.id.viewpager);
        this.switchRv = rootView.findViewById(R.id.switchRv);
        this.switchLayout = rootView.findViewById(R.id.switchLayout);
        this.switchButton = rootView.findViewById(R.id.switchButton);
        this.switchCard = rootView.findViewById(R.id.switchCard);
    }

    @NonNull
    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    public static ActivitySearchBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivitySearchBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivitySearchBinding bind(View view) {
        // Throws ClassCastException if the given view is not a CoordinatorLayout. If the view is
        // null, the constructor throws NullPointerException.
        return new ActivitySearchBinding((CoordinatorLayout) view);
    }
}

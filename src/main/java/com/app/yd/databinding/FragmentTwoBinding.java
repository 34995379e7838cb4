/*
 * Holds the fragment_two layout's views: a LinearLayout root with title and subtitle text, four
 * MaterialCardViews, a TabLayout and a ViewPager2. Each instance comes from bind, called directly
 * or by inflate, and its fields are set once in the constructor, so callers read them rather than
 * calling findViewById again.
 */
package com.app.yd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.app.media.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabLayout;

public final class FragmentTwoBinding implements ViewBinding {

    private final LinearLayout rootView;
    public final TextView title;
    public final TextView subtitle;
    public final MaterialCardView cardOne;
    public final MaterialCardView cardTwo;
    public final MaterialCardView iconCard;
    public final MaterialCardView searchCard;
    public final TabLayout tabs;
    public final ViewPager2 viewpager;

    /**
     * Any id absent from the inflated tree leaves its field null instead of failing here.
     */
    private FragmentTwoBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.title = rootView.findViewById(R.id.title);
        this.subtitle = rootView.findViewById(R.id.subtitle);
        this.cardOne = rootView.findViewById(R.id.cardOne);
        this.cardTwo = rootView.findViewById(R.id.cardTwo);
        this.iconCard = rootView.findViewById(R.id.iconCard);
        this.searchCard = rootView.findViewById(R.id.searchCard);
        this.tabs = rootView.findViewById(R.id.tabs);
        this.viewpager = rootView.findViewById(R.id.viewpager);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentTwoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentTwoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attaching is deferred so the parent only supplies layout params; when attachToParent is
        // true the parent must be non-null.
        View root = inflater.inflate(R.layout.fragment_two, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentTwoBinding bind(View view) {
        // Throws ClassCastException if the view is not a LinearLayout.
        return new FragmentTwoBinding((LinearLayout) view);
    }
}

/*
 * Binds activity_down, a FrameLayout-rooted layout, to nine view fields. These include a
 * NoticeView named gdtz, two RecyclerViews (rv and switchRv) and several MaterialCardViews. Both
 * inflate overloads route through bind, so every instance is built by the same constructor, which
 * runs findViewById once per field and keeps the results.
 */
package com.app.yd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.app.media.R;
import com.app.yd.view.NoticeView;
import com.google.android.material.card.MaterialCardView;

public final class ActivityDownBinding implements ViewBinding {

    private final FrameLayout rootView;
    public final MaterialCardView cardOne;
    public final View back;
    public final NoticeView gdtz;
    public final MaterialCardView iconCard;
    public final MaterialCardView cardTwo;
    public final RecyclerView rv;
    public final View switchLayout;
    public final MaterialCardView switchCard;
    public final RecyclerView switchRv;

    /**
     * Each lookup is independent, so their order has no effect. The view with id gdtz must be a
     * NoticeView or the assignment throws ClassCastException.
     */
    private ActivityDownBinding(FrameLayout rootView) {
        this.rootView = rootView;
        this.cardOne = rootView.findViewById(R.id.cardOne);
        this.back = rootView.findViewById(R.id.back);
        this.gdtz = rootView.findViewById(R.id.gdtz);
        this.iconCard = rootView.findViewById(R.id.iconCard);
        this.cardTwo = rootView.findViewById(R.id.cardTwo);
        this.rv = rootView.findViewById(R.id.rv);
        this.switchLayout = rootView.findViewById(R.id.switchLayout);
        this.switchCard = rootView.findViewById(R.id.switchCard);
        this.switchRv = rootView.findViewById(R.id.switchRv);
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActivityDownBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityDownBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that the inflated FrameLayout, not the parent, is what bind
        // gets.
        View root = inflater.inflate(R.layout.activity_down, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityDownBinding bind(View view) {
        // Requires the FrameLayout root of activity_down.
        return new ActivityDownBinding((FrameLayout) view);
    }
}

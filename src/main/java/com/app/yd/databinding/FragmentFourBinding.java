/*
 * Holds the views of the fragment_four layout, a LinearLayout root with four MaterialCardView
 * children found by id. Callers get an instance from inflate or bind and then read the card
 * fields.
 */
package com.app.yd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.app.media.R;
import com.google.android.material.card.MaterialCardView;

public final class FragmentFourBinding implements ViewBinding {

    private final LinearLayout rootView;
    public final MaterialCardView itemTwo;
    public final MaterialCardView itemThree;
    public final MaterialCardView itemFour;
    public final MaterialCardView share;

    /**
     * Each lookup runs once, so the fields never change; an id missing from the layout leaves its
     * field null.
     */
    private FragmentFourBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.itemTwo = rootView.findViewById(R.id.itemTwo);
        this.itemThree = rootView.findViewById(R.id.itemThree);
        this.itemFour = rootView.findViewById(R.id.itemFour);
        this.share = rootView.findViewById(R.id.share);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentFourBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentFourBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Parent is passed only so its layout params apply; it is attached below only on request
        // and must then be non-null.
        View root = inflater.inflate(R.layout.fragment_four, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentFourBinding bind(View view) {
        return new FragmentFourBinding((LinearLayout) view);
    }
}

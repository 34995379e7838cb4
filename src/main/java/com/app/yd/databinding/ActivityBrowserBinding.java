/*
 * Exposes the views of activity_browser through final fields on a FrameLayout root: back, four
 * cards, a title, a LinearLayout named scroll, a switch layout and the switchRv list. inflate
 * creates the hierarchy and bind wraps an existing one. Both paths end in the constructor's single
 * round of findViewById calls.
 */
package com.app.yd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.app.media.R;
import com.google.android.material.card.MaterialCardView;

public final class ActivityBrowserBinding implements ViewBinding {

    private final FrameLayout rootView;
    public final View back;
    public final MaterialCardView cardOne;
    public final MaterialCardView cardTwo;
    public final MaterialCardView switchCard;
    public final MaterialCardView iconCard;
    public final TextView title;
    public final LinearLayout scroll;
    public final View switchLayout;
    public final RecyclerView switchRv;

    /**
     * Lookups search only this tree, so two bindings built from separate inflations hold separate
     * view objects.
     */
    private ActivityBrowserBinding(FrameLayout rootView) {
        this.rootView = rootView;
        this.back = rootView.findViewById(R.id.back);
        this.cardOne = rootView.findViewById(R.id.cardOne);
        this.cardTwo = rootView.findViewById(R.id.cardTwo);
        this.switchCard = rootView.findViewById(R.id.switchCard);
        this.iconCard = rootView.findViewById(R.id.iconCard);
        this.title = rootView.findViewById(R.id.title);
        this.scroll = rootView.findViewById(R.id.scroll);
        this.switchLayout = rootView.findViewById(R.id.switchLayout);
        this.switchRv = rootView.findViewById(R.id.switchRv);
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActivityBrowserBinding inflate(LayoutInflater inflater) {
        // Delegates with no parent and no attach, which gives a detached root without
        // parent-supplied layout parameters.
        return inflate(inflater, null, false);
    }

    public static ActivityBrowserBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_browser, parent, false);
        // The root is added to parent only here; a null parent combined with attachToParent true
        // throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityBrowserBinding bind(View view) {
        // Casting to FrameLayout requires the root of activity_browser; other views throw
        // ClassCastException.
        return new ActivityBrowserBinding((FrameLayout) view);
    }
}

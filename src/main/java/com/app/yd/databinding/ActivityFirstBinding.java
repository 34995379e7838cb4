/*
 * Holds the FrameLayout root of activity_first and six children: a Material button, two cards, an
 * image and two text views named name and date. Callers obtain an instance from inflate or bind
 * and then read the final fields; nothing is looked up again later.
 */
package com.app.yd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.app.media.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class ActivityFirstBinding implements ViewBinding {

    private final FrameLayout rootView;
    public final MaterialButton materialbutton1;
    public final MaterialCardView cardOne;
    public final MaterialCardView cardTwo;
    public final ImageView image;
    public final TextView name;
    public final TextView date;

    /**
     * Any id absent from activity_first leaves the matching field null rather than failing here.
     */
    private ActivityFirstBinding(FrameLayout rootView) {
        this.rootView = rootView;
        this.materialbutton1 = rootView.findViewById(R.id.materialbutton1);
        this.cardOne = rootView.findViewById(R.id.cardOne);
        this.cardTwo = rootView.findViewById(R.id.cardTwo);
        this.image = rootView.findViewById(R.id.image);
        this.name = rootView.findViewById(R.id.name);
        this.date = rootView.findViewById(R.id.date);
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActivityFirstBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityFirstBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attaching after inflation, rather than through inflate's own flag, keeps the return
        // value as the root for bind.
        View root = inflater.inflate(R.layout.activity_first, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityFirstBinding bind(View view) {
        // Requires the FrameLayout root of activity_first; a wrong view type throws
        // ClassCastException.
        return new ActivityFirstBinding((FrameLayout) view);
    }
}

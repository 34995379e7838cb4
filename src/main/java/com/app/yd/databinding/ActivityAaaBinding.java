/*
 * Holds typed references to the views of the activity_aaa layout. Either inflate overload builds
 * the tree from R.layout.activity_aaa, adds it to a parent only when asked, then hands the root to
 * bind, whose constructor looks up back and the two cards by id once and keeps them in final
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

public final class ActivityAaaBinding implements ViewBinding {

    private final LinearLayout rootView;
    public final View back;
    public final MaterialCardView cardOne;
    public final MaterialCardView cardTwo;

    private ActivityAaaBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.back = rootView.findViewById(R.id.back);
        this.cardOne = rootView.findViewById(R.id.cardOne);
        this.cardTwo = rootView.findViewById(R.id.cardTwo);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityAaaBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityAaaBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the new LinearLayout itself rather than the
        // parent, so bind receives the right view, while a non-null parent still supplies layout
        // parameters.
        View root = inflater.inflate(R.layout.activity_aaa, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityAaaBinding bind(View view) {
        // The cast requires the LinearLayout root of this layout; any other view throws
        // ClassCastException.
        return new ActivityAaaBinding((LinearLayout) view);
    }
}

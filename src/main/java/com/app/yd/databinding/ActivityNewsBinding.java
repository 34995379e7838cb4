/*
 * Builds the view binding for the activity_news layout: inflate creates the tree, and bind wraps
 * an existing one. Both hand the root to the private constructor, which resolves each view once.
 * The instance does not change after construction, and getRoot returns exactly the view passed to
 * bind.
 */
package com.app.yd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.app.media.R;
import com.app.yd.view.SubtitleCollapsingToolbarLayout;
import com.google.android.material.button.MaterialButtonToggleGroup;

public final class ActivityNewsBinding implements ViewBinding {

    private final CoordinatorLayout rootView;
    public final Toolbar toolbar;
    public final SubtitleCollapsingToolbarLayout ctl;
    public final ImageView image;
    public final MaterialButtonToggleGroup toggle;
    public final LinearLayout linear1;
    public final LinearLayout linear2;

    private ActivityNewsBinding(CoordinatorLayout rootView) {
        this.rootView = rootView;
        this.toolbar = rootView.findViewById(R.id.toolbar);
        this.ctl = rootView.findViewById(R.id.ctl);
        this.image = rootView.findViewById(R.id.image);
        this.toggle = rootView.findViewById(R.id.toggle);
        this.linear1 = rootView.findViewById(R.id.linear1);
        this.linear2 = rootView.findViewById(R.id.linear2);
    }

    @NonNull
    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    public static ActivityNewsBinding inflate(LayoutInflater inflater) {
        // A null parent means the root's layout_ attributes are not turned into LayoutParams, and
        // the root is left unattached.
        return inflate(inflater, null, false);
    }

    public static ActivityNewsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_news, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityNewsBinding bind(View view) {
        // The cast needs a CoordinatorLayout root, so any other view type throws
        // ClassCastException. A null view passes the cast but fails with NullPointerException on
        // the first lookup in the constructor.
        return new ActivityNewsBinding((CoordinatorLayout) view);
    }
}

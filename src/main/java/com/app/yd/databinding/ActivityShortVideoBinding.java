/*
 * Binds the activity_short_video layout, resolving each child of the CoordinatorLayout root once
 * in the private constructor and exposing it as a final field. inflate creates the tree and
 * optionally attaches it before passing it to bind, while bind alone wraps a tree that already
 * exists. Either way the lookups run a single time, so the fields do not follow later changes to
 * the hierarchy.
 */
package com.app.yd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.app.media.R;
import com.app.yd.view.SubtitleCollapsingToolbarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import xyz.doikki.videoplayer.player.VideoView;

public final class ActivityShortVideoBinding implements ViewBinding {

    private final CoordinatorLayout rootView;
    public final Toolbar toolbar;
    public final SubtitleCollapsingToolbarLayout ctl;
    public final VideoView videoview;
    public final TextInputLayout textInputLayout1;
    public final TextInputEditText textInputEditText;
    public final FloatingActionButton fab;
    /**
     * Declared as plain View, so the layout may use any widget class under the linear id without
     * this lookup failing.
     */
    public final View linear;
    public final MaterialButton button1;
    public final MaterialButton button2;

    private ActivityShortVideoBinding(CoordinatorLayout rootView) {
        this.rootView = rootView;
        this.toolbar = rootView.findViewById(R.id.toolbar);
        this.ctl = rootView.findViewById(R.id.ctl);
        this.videoview = rootView.findViewById(R.id.videoview);
        this.textInputLayout1 = rootView.findViewById(R.id.textInputLayout1);
        this.textInputEditText = rootView.findViewById(R.id.textInputEditText);
        this.fab = rootView.findViewById(R.id.fab);
        this.linear = rootView.findViewById(R.id.linear);
        this.button1 = rootView.findViewById(R.id.button1);
        this.button2 = rootView.findViewById(R.id.button2);
    }

    @NonNull
    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    public static ActivityShortVideoBinding inflate(LayoutInflater inflater) {
        // With no parent, the root gets no LayoutParams from its layout_ attributes and stays
        // unattached.
        return inflate(inflater, null, false);
    }

    public static ActivityShortVideoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_short_video, parent, false);
        // Needs a non-null parent here, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityShortVideoBinding bind(View view) {
        return new ActivityShortVideoBinding((CoordinatorLayout) view);
    }
}

/*
 * Binds the activity_video_parsse layout: the private constructor receives its CoordinatorLayout
 * root, resolves each child view once and stores it in a final public field. Both inflate
 * overloads create the tree, optionally add it to a parent and pass it to bind, which is also the
 * entry point for a tree that already exists. Lookups happen only in the constructor, so views
 * swapped into the hierarchy later are not reflected.
 */
package com.app.yd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.app.media.R;
import com.app.yd.view.SubtitleCollapsingToolbarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import xyz.doikki.videoplayer.player.VideoView;

public final class ActivityVideoParsseBinding implements ViewBinding {

    private final CoordinatorLayout rootView;
    public final Toolbar toolbar;
    public final SubtitleCollapsingToolbarLayout ctl;
    public final VideoView videoview;
    /**
     * Typed as plain View, so any widget class with the layout id passes the lookup.
     */
    public final View layout;
    public final MaterialButton button1;
    public final MaterialButton button2;
    public final TextInputLayout textInputLayout1;
    public final TextInputEditText textInputEditText;
    public final FloatingActionButton fab;
    public final RecyclerView moviesRv;

    /**
     * Each lookup returns null for an id absent from the tree and throws ClassCastException when
     * the found view does not match the field's declared class.
     */
    private ActivityVideoParsseBinding(CoordinatorLayout rootView) {
        this.rootView = rootView;
        this.toolbar = rootView.findViewById(R.id.toolbar);
        this.ctl = rootView.findViewById(R.id.ctl);
        this.videoview = rootView.findViewById(R.id.videoview);
        this.layout = rootView.findViewById(R.id.layout);
        this.button1 = rootView.findViewById(R.id.button1);
        this.button2 = rootView.findViewById(R.id.button2);
        this.textInputLayout1 = rootView.findViewById(R.id.textInputLayout1);
        this.textInputEditText = rootView.findViewById(R.id.textInputEditText);
        this.fab = rootView.findViewById(R.id.fab);
        this.moviesRv = rootView.findViewById(R.id.moviesRv);
    }

    @NonNull
    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    public static ActivityVideoParsseBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityVideoParsseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent is passed as false so the inflater returns the new root. When the caller
        // asks to attach, addView on a non-null parent does it next.
        View root = inflater.inflate(R.layout.activity_video_parsse, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityVideoParsseBinding bind(View view) {
        return new ActivityVideoParsseBinding((CoordinatorLayout) view);
    }
}

/*
 * Binds activity_movie, a LinearLayout root with a view named search, a RecyclerView and a
 * FrameLayout container, to final fields. inflate creates the views, bind wraps them, and the
 * constructor resolves each field by id once.
 */
package com.app.yd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.app.media.R;

public final class ActivityMovieBinding implements ViewBinding {

    private final LinearLayout rootView;
    public final View search;
    public final RecyclerView rv;
    public final FrameLayout container;

    /**
     * container is typed as FrameLayout, so the view with that id must be one or the assignment
     * throws ClassCastException.
     */
    private ActivityMovieBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.search = rootView.findViewById(R.id.search);
        this.rv = rootView.findViewById(R.id.rv);
        this.container = rootView.findViewById(R.id.container);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityMovieBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityMovieBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the returned view as the root; attaching is done below only
        // when requested.
        View root = inflater.inflate(R.layout.activity_movie, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityMovieBinding bind(View view) {
        // Requires the LinearLayout root of activity_movie.
        return new ActivityMovieBinding((LinearLayout) view);
    }
}

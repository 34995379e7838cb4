/*
 * Wraps activity_movie_search, a LinearLayout root holding a TextInputEditText named edittext, a
 * view named search and a RecyclerView. Callers build it with inflate or bind. The constructor
 * resolves the three children once and keeps them in final fields.
 */
package com.app.yd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.app.media.R;
import com.google.android.material.textfield.TextInputEditText;

public final class ActivityMovieSearchBinding implements ViewBinding {

    private final LinearLayout rootView;
    public final TextInputEditText edittext;
    public final View search;
    public final RecyclerView rv;

    /**
     * edittext must be a TextInputEditText in the layout, or the assignment throws
     * ClassCastException.
     */
    private ActivityMovieSearchBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.edittext = rootView.findViewById(R.id.edittext);
        this.search = rootView.findViewById(R.id.search);
        this.rv = rootView.findViewById(R.id.rv);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityMovieSearchBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityMovieSearchBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Unattached inflation returns the root, and a supplied parent still gives it layout
        // parameters.
        View root = inflater.inflate(R.layout.activity_movie_search, parent, false);
        // Attaching happens here only when requested; parent must then be non-null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityMovieSearchBinding bind(View view) {
        // Requires the LinearLayout root of activity_movie_search.
        return new ActivityMovieSearchBinding((LinearLayout) view);
    }
}

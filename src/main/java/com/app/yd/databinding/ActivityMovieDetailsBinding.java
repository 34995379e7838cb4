/*
 * Exposes the activity_movie_details layout through a LinearLayout root and three children: a
 * TextView named detail, a view named favorite and a RecyclerView. Both inflate paths feed the
 * root to bind, whose constructor looks each child up once.
 */
package com.app.yd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.app.media.R;

public final class ActivityMovieDetailsBinding implements ViewBinding {

    private final LinearLayout rootView;
    public final TextView detail;
    public final View favorite;
    public final RecyclerView rv;

    /**
     * The fields are final and set only here, so an id absent from the layout stays null for the
     * life of the binding.
     */
    private ActivityMovieDetailsBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.detail = rootView.findViewById(R.id.detail);
        this.favorite = rootView.findViewById(R.id.favorite);
        this.rv = rootView.findViewById(R.id.rv);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityMovieDetailsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityMovieDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the root, not the parent, reaches bind.
        View root = inflater.inflate(R.layout.activity_movie_details, parent, false);
        // A null parent combined with attachToParent true throws NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityMovieDetailsBinding bind(View view) {
        // Requires the LinearLayout root of activity_movie_details.
        return new ActivityMovieDetailsBinding((LinearLayout) view);
    }
}

/*
 * Wraps the fragment_movie layout, whose root is a SmartRefreshLayout containing a RecyclerView.
 * The refresh container is exposed twice, as the root and as srl, and the list is found by id.
 */
package com.app.yd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.app.media.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentMovieBinding implements ViewBinding {

    private final SmartRefreshLayout rootView;
    public final SmartRefreshLayout srl;
    public final RecyclerView rv;

    private FragmentMovieBinding(SmartRefreshLayout rootView) {
        this.rootView = rootView;
        // srl is the root object itself, not a child lookup.
        this.srl = rootView;
        // Null if the layout has no view with this id.
        this.rv = rootView.findViewById(R.id.rv);
    }

    @NonNull
    @Override
    public SmartRefreshLayout getRoot() {
        return rootView;
    }

    public static FragmentMovieBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentMovieBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_movie, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentMovieBinding bind(View view) {
        // Fails with ClassCastException unless the view is a SmartRefreshLayout.
        return new FragmentMovieBinding((SmartRefreshLayout) view);
    }
}

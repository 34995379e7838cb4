/*
 * Binds the item_movie_hot layout, which is a single TextView acting as both root and title.
 */
package com.app.yd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.app.media.R;

public final class ItemMovieHotBinding implements ViewBinding {

    private final TextView rootView;
    public final TextView title;

    private ItemMovieHotBinding(TextView rootView) {
        this.rootView = rootView;
        // No lookup is needed: title is the same object as rootView, so text set through either
        // appears in the one view.
        this.title = rootView;
    }

    @NonNull
    @Override
    public TextView getRoot() {
        return rootView;
    }

    public static ItemMovieHotBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemMovieHotBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_movie_hot, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemMovieHotBinding bind(View view) {
        // Any view that is not a TextView fails this cast.
        return new ItemMovieHotBinding((TextView) view);
    }
}

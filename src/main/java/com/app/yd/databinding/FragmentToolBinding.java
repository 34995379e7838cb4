/*
 * Wraps the fragment_tool layout, whose single RecyclerView is both the root and the rv field.
 * inflate builds the view and bind wraps it.
 */
package com.app.yd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.app.media.R;

public final class FragmentToolBinding implements ViewBinding {

    private final RecyclerView rootView;
    public final RecyclerView rv;

    private FragmentToolBinding(RecyclerView rootView) {
        this.rootView = rootView;
        // Aliases the root instead of searching for a child.
        this.rv = rootView;
    }

    @NonNull
    @Override
    public RecyclerView getRoot() {
        return rootView;
    }

    public static FragmentToolBinding inflate(LayoutInflater inflater) {
        // Passes no parent, so the root's XML layout params are dropped and nothing is attached.
        return inflate(inflater, null, false);
    }

    public static FragmentToolBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_tool, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentToolBinding bind(View view) {
        // Any non-RecyclerView input throws ClassCastException at this cast.
        return new FragmentToolBinding((RecyclerView) view);
    }
}

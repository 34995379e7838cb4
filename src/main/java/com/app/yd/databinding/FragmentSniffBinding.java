/*
 * Wraps the fragment_sniff layout, whose root is a RecyclerView, and exposes a list field rv.
 * Instances come only from bind, reached directly or via inflate.
 */
package com.app.yd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.app.media.R;

public final class FragmentSniffBinding implements ViewBinding {

    private final RecyclerView rootView;
    public final RecyclerView rv;

    private FragmentSniffBinding(RecyclerView rootView) {
        this.rootView = rootView;
        // findViewById also tests the root's own id, so rv is the root itself when the root
        // carries R.id.rv; otherwise it is a matching descendant or null.
        this.rv = rootView.findViewById(R.id.rv);
    }

    @NonNull
    @Override
    public RecyclerView getRoot() {
        return rootView;
    }

    public static FragmentSniffBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentSniffBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_sniff, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentSniffBinding bind(View view) {
        // Throws ClassCastException for a non-RecyclerView.
        return new FragmentSniffBinding((RecyclerView) view);
    }
}

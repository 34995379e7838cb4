/*
 * Wraps the fragment_music_list layout, a lone RecyclerView used as both root and list field.
 * Callers get it from inflate or bind and read rv.
 */
package com.app.yd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.app.media.R;

public final class FragmentMusicListBinding implements ViewBinding {

    private final RecyclerView rootView;
    public final RecyclerView rv;

    private FragmentMusicListBinding(RecyclerView rootView) {
        this.rootView = rootView;
        // Same object as rootView, so no findViewById call is made.
        this.rv = rootView;
    }

    @NonNull
    @Override
    public RecyclerView getRoot() {
        return rootView;
    }

    public static FragmentMusicListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentMusicListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so parent's layout params apply; attachment is done below if
        // asked.
        View root = inflater.inflate(R.layout.fragment_music_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentMusicListBinding bind(View view) {
        // A non-RecyclerView argument throws ClassCastException here.
        return new FragmentMusicListBinding((RecyclerView) view);
    }
}

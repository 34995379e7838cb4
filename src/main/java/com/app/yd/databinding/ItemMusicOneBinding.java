/*
 * Holds the song and singer text views of the item_music_one layout under its LinearLayout root;
 * inflate produces a new row and bind wraps an existing one.
 */
package com.app.yd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.app.media.R;

public final class ItemMusicOneBinding implements ViewBinding {

    private final LinearLayout rootView;
    public final TextView song;
    public final TextView singer;

    private ItemMusicOneBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.song = rootView.findViewById(R.id.song);
        this.singer = rootView.findViewById(R.id.singer);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemMusicOneBinding inflate(LayoutInflater inflater) {
        // With no parent, the root gets no parent-derived layout params and is not attached.
        return inflate(inflater, null, false);
    }

    public static ItemMusicOneBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_music_one, parent, false);
        if (attachToParent) {
            // Requires a non-null parent, as attachToParent true calls addView on it.
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemMusicOneBinding bind(View view) {
        // Fails with ClassCastException unless the view is a LinearLayout.
        return new ItemMusicOneBinding((LinearLayout) view);
    }
}

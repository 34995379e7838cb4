/*
 * Wraps the item_audio_sniff layout: a MaterialCardView root with two TextViews, name and content,
 * found by id. inflate builds the tree and bind turns it into an instance.
 */
package com.app.yd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.app.media.R;
import com.google.android.material.card.MaterialCardView;

public final class ItemAudioSniffBinding implements ViewBinding {

    private final MaterialCardView rootView;
    public final TextView name;
    public final TextView content;

    /**
     * Both lookups run once; a missing id yields a null field.
     */
    private ItemAudioSniffBinding(MaterialCardView rootView) {
        this.rootView = rootView;
        this.name = rootView.findViewById(R.id.name);
        this.content = rootView.findViewById(R.id.content);
    }

    @NonNull
    @Override
    public MaterialCardView getRoot() {
        return rootView;
    }

    public static ItemAudioSniffBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemAudioSniffBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Parent gives layout params but is attached only below, and only when asked.
        View root = inflater.inflate(R.layout.item_audio_sniff, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemAudioSniffBinding bind(View view) {
        // The view must be a MaterialCardView or the cast throws.
        return new ItemAudioSniffBinding((MaterialCardView) view);
    }
}

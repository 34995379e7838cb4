/*
 * Binds the item_short_video layout, a MaterialCardView root holding name, size and content text,
 * a play card and an image, and exposes each as a final field resolved once at construction.
 */
package com.app.yd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.app.media.R;
import com.google.android.material.card.MaterialCardView;

public final class ItemShortVideoBinding implements ViewBinding {

    private final MaterialCardView rootView;
    public final TextView name;
    public final TextView size;
    public final TextView content;
    /**
     * Typed as a plain View, so callers can set visibility or clicks on it but need a cast for
     * anything widget-specific.
     */
    public final View playCard;
    public final ImageView image;

    /**
     * Lookups search the card and its descendants; an id not present leaves its field null.
     */
    private ItemShortVideoBinding(MaterialCardView rootView) {
        this.rootView = rootView;
        this.name = rootView.findViewById(R.id.name);
        this.size = rootView.findViewById(R.id.size);
        this.content = rootView.findViewById(R.id.content);
        this.playCard = rootView.findViewById(R.id.playCard);
        this.image = rootView.findViewById(R.id.image);
    }

    @NonNull
    @Override
    public MaterialCardView getRoot() {
        return rootView;
    }

    public static ItemShortVideoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemShortVideoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_short_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemShortVideoBinding bind(View view) {
        // The card root is required; any other view type fails this cast.
        return new ItemShortVideoBinding((MaterialCardView) view);
    }
}

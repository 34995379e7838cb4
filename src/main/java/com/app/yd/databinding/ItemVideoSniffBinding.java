/*
 * Binds the item_video_sniff layout, a MaterialCardView holding an image plus name, content and
 * size text views, caching each so a row is filled through fields.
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

public final class ItemVideoSniffBinding implements ViewBinding {

    private final MaterialCardView rootView;
    public final ImageView image;
    public final TextView name;
    public final TextView content;
    public final TextView size;

    /**
     * Lookups run once against the card's subtree; any id missing from the layout gives a null
     * field.
     */
    private ItemVideoSniffBinding(MaterialCardView rootView) {
        this.rootView = rootView;
        this.image = rootView.findViewById(R.id.image);
        this.name = rootView.findViewById(R.id.name);
        this.content = rootView.findViewById(R.id.content);
        this.size = rootView.findViewById(R.id.size);
    }

    @NonNull
    @Override
    public MaterialCardView getRoot() {
        return rootView;
    }

    public static ItemVideoSniffBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemVideoSniffBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attach stays false here so the inflater returns the inflated root and not the parent.
        View root = inflater.inflate(R.layout.item_video_sniff, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemVideoSniffBinding bind(View view) {
        // Requires a MaterialCardView root, or the cast throws.
        return new ItemVideoSniffBinding((MaterialCardView) view);
    }
}

/*
 * Wraps the item_image_one layout: a MaterialCardView root holding a TextView title and an
 * ImageView image. Both inflate overloads finish by calling bind, which casts the root and builds
 * the instance.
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

public final class ItemImageOneBinding implements ViewBinding {

    private final MaterialCardView rootView;
    public final TextView title;
    public final ImageView image;

    /**
     * Two lookups run once; either field is null if its id is missing.
     */
    private ItemImageOneBinding(MaterialCardView rootView) {
        this.rootView = rootView;
        this.title = rootView.findViewById(R.id.title);
        this.image = rootView.findViewById(R.id.image);
    }

    @NonNull
    @Override
    public MaterialCardView getRoot() {
        return rootView;
    }

    public static ItemImageOneBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemImageOneBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Parent supplies layout params; attaching happens below only on request, needing a
        // non-null parent.
        View root = inflater.inflate(R.layout.item_image_one, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemImageOneBinding bind(View view) {
        // Cast fails unless the view is a MaterialCardView.
        return new ItemImageOneBinding((MaterialCardView) view);
    }
}

/*
 * Wraps the item_image layout, which is a single ImageView serving as both root and image field.
 */
package com.app.yd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.app.media.R;

public final class ItemImageBinding implements ViewBinding {

    private final ImageView rootView;
    public final ImageView image;

    private ItemImageBinding(ImageView rootView) {
        this.rootView = rootView;
        // Aliases the root, since an ImageView has no child views to search.
        this.image = rootView;
    }

    @NonNull
    @Override
    public ImageView getRoot() {
        return rootView;
    }

    public static ItemImageBinding inflate(LayoutInflater inflater) {
        // No parent is given, so nothing is attached and root layout params from XML are dropped.
        return inflate(inflater, null, false);
    }

    public static ItemImageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemImageBinding bind(View view) {
        // Any view that is not an ImageView throws ClassCastException here.
        return new ItemImageBinding((ImageView) view);
    }
}

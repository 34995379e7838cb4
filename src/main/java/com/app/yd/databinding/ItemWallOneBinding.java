/*
 * Binds the item_wall_one layout, a single ImageView acting both as root and as the image field.
 */
package com.app.yd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.app.media.R;

public final class ItemWallOneBinding implements ViewBinding {

    private final ImageView rootView;
    public final ImageView image;

    private ItemWallOneBinding(ImageView rootView) {
        this.rootView = rootView;
        // The image field is the root itself, so no child lookup happens.
        this.image = rootView;
    }

    @NonNull
    @Override
    public ImageView getRoot() {
        return rootView;
    }

    public static ItemWallOneBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemWallOneBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attach stays false so the returned view is this root rather than the parent.
        View root = inflater.inflate(R.layout.item_wall_one, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemWallOneBinding bind(View view) {
        // Any root that is not an ImageView fails this cast.
        return new ItemWallOneBinding((ImageView) view);
    }
}

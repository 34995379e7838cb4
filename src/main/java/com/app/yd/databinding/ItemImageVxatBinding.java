/*
 * Wraps the item_image_vxat layout, whose root is a LinearLayout, and caches its image, name and
 * content views so a row is filled without repeated lookups; inflate builds the tree and bind
 * wraps one already built.
 */
package com.app.yd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.app.media.R;

public final class ItemImageVxatBinding implements ViewBinding {

    private final LinearLayout rootView;
    public final ImageView image;
    public final TextView name;
    public final TextView content;

    /**
     * A lookup that finds no view with that id leaves the field null.
     */
    private ItemImageVxatBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.image = rootView.findViewById(R.id.image);
        this.name = rootView.findViewById(R.id.name);
        this.content = rootView.findViewById(R.id.content);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemImageVxatBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemImageVxatBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_image_vxat, parent, false);
        if (attachToParent) {
            // Reached only with attachToParent true, which needs a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemImageVxatBinding bind(View view) {
        // Throws ClassCastException when the given root is not a LinearLayout.
        return new ItemImageVxatBinding((LinearLayout) view);
    }
}

/*
 * Caches the image and name views of the item_inform layout under its LinearLayout root; the
 * one-argument inflate delegates with no parent, the three-argument one inflates and may attach,
 * and both end in bind.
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

public final class ItemInformBinding implements ViewBinding {

    private final LinearLayout rootView;
    public final ImageView image;
    public final TextView name;

    private ItemInformBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.image = rootView.findViewById(R.id.image);
        this.name = rootView.findViewById(R.id.name);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemInformBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemInformBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attach false lets the inflater build layout params from it
        // without adding the view yet.
        View root = inflater.inflate(R.layout.item_inform, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The view must be the layout's root, since the constructor casts it and searches only it and
     * its descendants.
     */
    public static ItemInformBinding bind(View view) {
        return new ItemInformBinding((LinearLayout) view);
    }
}

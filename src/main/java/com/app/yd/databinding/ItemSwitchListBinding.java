/*
 * Holds the name and content text views of the item_switch_list layout, rooted in a
 * MaterialCardView, so a list row is filled without repeated lookups.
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

public final class ItemSwitchListBinding implements ViewBinding {

    private final MaterialCardView rootView;
    public final TextView name;
    public final TextView content;

    private ItemSwitchListBinding(MaterialCardView rootView) {
        this.rootView = rootView;
        this.name = rootView.findViewById(R.id.name);
        this.content = rootView.findViewById(R.id.content);
    }

    @NonNull
    @Override
    public MaterialCardView getRoot() {
        return rootView;
    }

    public static ItemSwitchListBinding inflate(LayoutInflater inflater) {
        // Delegates with no parent and no attachment, leaving the caller to place the root.
        return inflate(inflater, null, false);
    }

    public static ItemSwitchListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_switch_list, parent, false);
        if (attachToParent) {
            // attachToParent true needs a non-null parent here.
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemSwitchListBinding bind(View view) {
        // Throws ClassCastException unless the root is a MaterialCardView.
        return new ItemSwitchListBinding((MaterialCardView) view);
    }
}

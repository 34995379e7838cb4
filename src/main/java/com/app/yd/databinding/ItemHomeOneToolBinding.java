/*
 * Wraps the item_home_one_tool layout: a MaterialCardView root holding a plain View named
 * musicBack, an ImageView and two TextViews. Instances are made only by bind, which the inflate
 * overloads call.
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

public final class ItemHomeOneToolBinding implements ViewBinding {

    private final MaterialCardView rootView;
    /**
     * Typed as a plain View, so only View methods are available without a cast.
     */
    public final View musicBack;
    public final ImageView icon;
    public final TextView name;
    public final TextView content;

    /**
     * Lookups run once; an id missing from the layout leaves that field null.
     */
    private ItemHomeOneToolBinding(MaterialCardView rootView) {
        this.rootView = rootView;
        this.musicBack = rootView.findViewById(R.id.musicBack);
        this.icon = rootView.findViewById(R.id.icon);
        this.name = rootView.findViewById(R.id.name);
        this.content = rootView.findViewById(R.id.content);
    }

    @NonNull
    @Override
    public MaterialCardView getRoot() {
        return rootView;
    }

    public static ItemHomeOneToolBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemHomeOneToolBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Parent is used for layout params; addView below needs it non-null when attaching.
        View root = inflater.inflate(R.layout.item_home_one_tool, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemHomeOneToolBinding bind(View view) {
        return new ItemHomeOneToolBinding((MaterialCardView) view);
    }
}

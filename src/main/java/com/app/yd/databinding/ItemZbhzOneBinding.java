/*
 * Caches the image, position and text views of the item_zbhz_one layout under a MaterialCardView
 * root, resolving each once when bind wraps the inflated card.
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

public final class ItemZbhzOneBinding implements ViewBinding {

    private final MaterialCardView rootView;
    public final ImageView image;
    /**
     * A TextView, read and written as text rather than as a number.
     */
    public final TextView position;
    public final TextView text;

    /**
     * A lookup with no matching id leaves its field null instead of throwing.
     */
    private ItemZbhzOneBinding(MaterialCardView rootView) {
        this.rootView = rootView;
        this.image = rootView.findViewById(R.id.image);
        this.position = rootView.findViewById(R.id.position);
        this.text = rootView.findViewById(R.id.text);
    }

    @NonNull
    @Override
    public MaterialCardView getRoot() {
        return rootView;
    }

    public static ItemZbhzOneBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemZbhzOneBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attach false, inflate returns the card itself, which is what bind needs.
        View root = inflater.inflate(R.layout.item_zbhz_one, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemZbhzOneBinding bind(View view) {
        // The cast throws for any root other than a MaterialCardView.
        return new ItemZbhzOneBinding((MaterialCardView) view);
    }
}

/*
 * Holds the views of the item_down layout: a CardView root, exposed also as cardview, containing
 * an icon card, an image, name, speed and file size texts, a ProgressBar and a MaterialButton.
 * Callers inflate or bind it once, then update these fields directly rather than searching the
 * tree again.
 */
package com.app.yd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.app.media.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class ItemDownBinding implements ViewBinding {

    private final CardView rootView;
    public final CardView cardview;
    public final MaterialCardView iconCard;
    public final ImageView imageview1;
    public final TextView name;
    public final TextView speed;
    public final TextView fileSize;
    public final ProgressBar progressBar;
    public final MaterialButton button;

    /**
     * Each of the seven child lookups runs once; any missing id leaves its field null.
     */
    private ItemDownBinding(CardView rootView) {
        this.rootView = rootView;
        // cardview is the root itself, not a nested card.
        this.cardview = rootView;
        this.iconCard = rootView.findViewById(R.id.iconCard);
        this.imageview1 = rootView.findViewById(R.id.imageview1);
        this.name = rootView.findViewById(R.id.name);
        this.speed = rootView.findViewById(R.id.speed);
        this.fileSize = rootView.findViewById(R.id.fileSize);
        this.progressBar = rootView.findViewById(R.id.progressBar);
        this.button = rootView.findViewById(R.id.button);
    }

    @NonNull
    @Override
    public CardView getRoot() {
        return rootView;
    }

    public static ItemDownBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemDownBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attachment is deferred so parent only contributes layout params; with attachToParent
        // true it must be non-null.
        View root = inflater.inflate(R.layout.item_down, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemDownBinding bind(View view) {
        // Throws ClassCastException unless the view is a CardView.
        return new ItemDownBinding((CardView) view);
    }
}

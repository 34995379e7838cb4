/*
 * Binds the dialog_inform layout, whose root is a ConstraintLayout. Instances come only from
 * inflate or bind, both ending in the private constructor that resolves each child once into a
 * final field. getRoot returns the root that was passed in.
 */
package com.app.yd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.app.media.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class DialogInformBinding implements ViewBinding {

    private final ConstraintLayout rootView;
    public final TextView title;
    public final TextView subTitle;
    public final MaterialButton button1;
    public final MaterialButton button2;
    public final MaterialButton button3;
    public final ImageView image;
    public final MaterialCardView imageCard;
    /**
     * Typed as plain View, so the lookup accepts any widget class with the line id.
     */
    public final View line;

    private DialogInformBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
        this.title = rootView.findViewById(R.id.title);
        this.subTitle = rootView.findViewById(R.id.subTitle);
        this.button1 = rootView.findViewById(R.id.button1);
        this.button2 = rootView.findViewById(R.id.button2);
        this.button3 = rootView.findViewById(R.id.button3);
        this.image = rootView.findViewById(R.id.image);
        this.imageCard = rootView.findViewById(R.id.imageCard);
        this.line = rootView.findViewById(R.id.line);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static DialogInformBinding inflate(LayoutInflater inflater) {
        // Without a parent, the root's layout_ attributes produce no LayoutParams, and the root
        // stays unattached until the caller adds it.
        return inflate(inflater, null, false);
    }

    public static DialogInformBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_inform, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogInformBinding bind(View view) {
        // A root of any class other than ConstraintLayout throws ClassCastException, and a null
        // view fails with NullPointerException in the constructor.
        return new DialogInformBinding((ConstraintLayout) view);
    }
}

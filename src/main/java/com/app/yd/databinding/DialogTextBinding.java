/*
 * Binds the dialog_text layout, whose ConstraintLayout root is searched once by the private
 * constructor that inflate and bind both reach.
 */
package com.app.yd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.app.media.R;
import com.google.android.material.button.MaterialButton;

public final class DialogTextBinding implements ViewBinding {

    private final ConstraintLayout rootView;
    /**
     * Plain View type, so any widget class with the line id satisfies the lookup.
     */
    public final View line;
    public final TextView subTitle;
    public final MaterialButton button1;
    public final MaterialButton button2;

    /**
     * Lookups use the parameter and do not depend on each other, so their order is free. A missing
     * id leaves its field null.
     */
    private DialogTextBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
        this.line = rootView.findViewById(R.id.line);
        this.subTitle = rootView.findViewById(R.id.subTitle);
        this.button1 = rootView.findViewById(R.id.button1);
        this.button2 = rootView.findViewById(R.id.button2);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static DialogTextBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Returns the inflated root rather than the parent because attaching is done by addView
        // afterward, which needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogTextBinding bind(View view) {
        return new DialogTextBinding((ConstraintLayout) view);
    }
}

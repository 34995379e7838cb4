/*
 * Binds the dialog_permission layout under a LinearLayout root. The private constructor, reached
 * through inflate or bind, looks up each child once and stores it in a final field.
 */
package com.app.yd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.app.media.R;
import com.google.android.material.button.MaterialButton;

public final class DialogPermissionBinding implements ViewBinding {

    private final LinearLayout rootView;
    /**
     * Typed as LottieAnimationView, so the view with the lottie id must be that class or a
     * subclass, or the assignment throws ClassCastException.
     */
    public final LottieAnimationView lottie;
    public final TextView title;
    public final TextView subTitle;
    public final MaterialButton button1;
    public final MaterialButton button2;

    private DialogPermissionBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.lottie = rootView.findViewById(R.id.lottie);
        this.title = rootView.findViewById(R.id.title);
        this.subTitle = rootView.findViewById(R.id.subTitle);
        this.button1 = rootView.findViewById(R.id.button1);
        this.button2 = rootView.findViewById(R.id.button2);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogPermissionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogPermissionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; attaching is left to addView below, so the returned view is
        // always the inflated root.
        View root = inflater.inflate(R.layout.dialog_permission, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogPermissionBinding bind(View view) {
        // A view that is not a LinearLayout throws ClassCastException.
        return new DialogPermissionBinding((LinearLayout) view);
    }
}

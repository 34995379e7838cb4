/*
 * Gives typed access to the activity_buyer_weifare layout. Its LinearLayout root holds a toolbar,
 * a view named linear, an AppCompatImageView and two Material buttons. Creation flows from inflate
 * to bind to the private constructor, which resolves all five children once.
 */
package com.app.yd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.app.media.R;
import com.google.android.material.button.MaterialButton;

public final class ActivityBuyerWeifareBinding implements ViewBinding {

    private final LinearLayout rootView;
    public final Toolbar toolbar;
    public final View linear;
    public final AppCompatImageView img;
    public final MaterialButton button1;
    public final MaterialButton button2;

    /**
     * toolbar is typed as the AndroidX Toolbar, so the view with that id must be of that class or
     * the assignment throws ClassCastException.
     */
    private ActivityBuyerWeifareBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.toolbar = rootView.findViewById(R.id.toolbar);
        this.linear = rootView.findViewById(R.id.linear);
        this.img = rootView.findViewById(R.id.img);
        this.button1 = rootView.findViewById(R.id.button1);
        this.button2 = rootView.findViewById(R.id.button2);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityBuyerWeifareBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching so the returned view is the layout root, then attaches manually
     * when attachToParent is true.
     */
    public static ActivityBuyerWeifareBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_buyer_weifare, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityBuyerWeifareBinding bind(View view) {
        // Requires the LinearLayout root of activity_buyer_weifare.
        return new ActivityBuyerWeifareBinding((LinearLayout) view);
    }
}

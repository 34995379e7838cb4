/*
 * Wraps the item_home_tools layout, a FrameLayout root holding one ImageView found by id. Create
 * it with inflate, or with bind for an already inflated view.
 */
package com.app.yd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.app.media.R;

public final class ItemHomeToolsBinding implements ViewBinding {

    private final FrameLayout rootView;
    public final ImageView imageview1;

    private ItemHomeToolsBinding(FrameLayout rootView) {
        this.rootView = rootView;
        // The only lookup; null if the layout has no view with this id.
        this.imageview1 = rootView.findViewById(R.id.imageview1);
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ItemHomeToolsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemHomeToolsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent true requires a non-null parent for addView below.
        View root = inflater.inflate(R.layout.item_home_tools, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemHomeToolsBinding bind(View view) {
        // Throws ClassCastException for a non-FrameLayout view.
        return new ItemHomeToolsBinding((FrameLayout) view);
    }
}

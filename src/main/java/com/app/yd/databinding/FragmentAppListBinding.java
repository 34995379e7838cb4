/*
 * Binds the fragment_app_list layout under a FrameLayout root, looking up each child once in the
 * private constructor that inflate and bind both reach.
 */
package com.app.yd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.app.media.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentAppListBinding implements ViewBinding {

    private final FrameLayout rootView;
    /**
     * Typed as SmartRefreshLayout, so the view with this id must be that class or a subclass, or
     * the assignment throws ClassCastException.
     */
    public final SmartRefreshLayout srl;
    public final RecyclerView rv;
    /**
     * sx and layout are plain View fields, so any widget class with those ids is accepted.
     */
    public final View sx;
    public final View layout;

    private FragmentAppListBinding(FrameLayout rootView) {
        this.rootView = rootView;
        this.srl = rootView.findViewById(R.id.srl);
        this.rv = rootView.findViewById(R.id.rv);
        this.sx = rootView.findViewById(R.id.sx);
        this.layout = rootView.findViewById(R.id.layout);
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentAppListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentAppListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_app_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentAppListBinding bind(View view) {
        // Throws ClassCastException unless the view is a FrameLayout.
        return new FragmentAppListBinding((FrameLayout) view);
    }
}

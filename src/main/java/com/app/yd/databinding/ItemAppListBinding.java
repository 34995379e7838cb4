/*
 * Holds the views of the item_app_list layout: a FrameLayout root with three TextViews, an
 * ImageView and a SlantedTextView. Callers inflate it or bind an existing view, then set content
 * through the public fields.
 */
package com.app.yd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.app.media.R;
import com.haozhang.lib.SlantedTextView;

public final class ItemAppListBinding implements ViewBinding {

    private final FrameLayout rootView;
    public final TextView name;
    public final TextView size;
    public final TextView content;
    public final ImageView imageview1;
    public final SlantedTextView st;

    /**
     * Every field is resolved once here; an id not in the layout leaves that field null.
     */
    private ItemAppListBinding(FrameLayout rootView) {
        this.rootView = rootView;
        this.name = rootView.findViewById(R.id.name);
        this.size = rootView.findViewById(R.id.size);
        this.content = rootView.findViewById(R.id.content);
        this.imageview1 = rootView.findViewById(R.id.imageview1);
        this.st = rootView.findViewById(R.id.st);
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ItemAppListBinding inflate(LayoutInflater inflater) {
        // With no parent, layout attributes on the root are not turned into layout params.
        return inflate(inflater, null, false);
    }

    public static ItemAppListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attach is false here so addView below controls attachment; parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.item_app_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemAppListBinding bind(View view) {
        return new ItemAppListBinding((FrameLayout) view);
    }
}

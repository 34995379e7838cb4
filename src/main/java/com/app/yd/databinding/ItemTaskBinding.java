/*
 * Caches the image, name and content views of the item_task layout beneath a LinearLayout root;
 * inflate produces a new row, optionally adding it to a parent, and bind wraps an existing one.
 */
package com.app.yd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.app.media.R;

public final class ItemTaskBinding implements ViewBinding {

    private final LinearLayout rootView;
    public final ImageView image;
    public final TextView name;
    public final TextView content;

    /**
     * Each field is resolved once; a lookup with no match leaves null.
     */
    private ItemTaskBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.image = rootView.findViewById(R.id.image);
        this.name = rootView.findViewById(R.id.name);
        this.content = rootView.findViewById(R.id.content);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemTaskBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemTaskBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params during inflation; attaching is left to the branch
        // below.
        View root = inflater.inflate(R.layout.item_task, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemTaskBinding bind(View view) {
        // Fails with ClassCastException for other root types.
        return new ItemTaskBinding((LinearLayout) view);
    }
}

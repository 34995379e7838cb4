/*
 * Binds the activity_task layout, whose root is a LinearLayout. The private constructor, reached
 * from both inflate overloads through bind, looks up each child once and stores it in a final
 * field, and getRoot returns that same root. The fields reflect only the tree present at bind
 * time.
 */
package com.app.yd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.app.media.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;

public final class ActivityTaskBinding implements ViewBinding {

    private final LinearLayout rootView;
    /**
     * Typed as plain View, so any widget class carrying the back id satisfies the lookup.
     */
    public final View back;
    public final MaterialCardView cardOne;
    public final MaterialCardView cardTwo;
    public final ImageView img;
    public final TextView name;
    public final TextView content;
    public final TextInputEditText searchEdit;
    public final MaterialButton button;
    public final MaterialButton button1;
    public final RecyclerView rv;

    /**
     * findViewById checks the root and then its descendants, returning the first view with the id.
     * A missing id yields null, and a view of the wrong class throws ClassCastException on
     * assignment.
     */
    private ActivityTaskBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.back = rootView.findViewById(R.id.back);
        this.cardOne = rootView.findViewById(R.id.cardOne);
        this.cardTwo = rootView.findViewById(R.id.cardTwo);
        this.img = rootView.findViewById(R.id.img);
        this.name = rootView.findViewById(R.id.name);
        this.content = rootView.findViewById(R.id.content);
        this.searchEdit = rootView.findViewById(R.id.searchEdit);
        this.button = rootView.findViewById(R.id.button);
        this.button1 = rootView.findViewById(R.id.button1);
        this.rv = rootView.findViewById(R.id.rv);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityTaskBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityTaskBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_task, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityTaskBinding bind(View view) {
        // The cast fails with ClassCastException for any root that is not a LinearLayout.
        return new ActivityTaskBinding((LinearLayout) view);
    }
}

/*
 * Wraps activity_game_search, a CoordinatorLayout with a collapsing toolbar layout, a toolbar, a
 * text input layout and its edit text, a RecyclerView and a floating action button. Either inflate
 * overload produces the tree and passes its root to bind, which runs the constructor's one-time
 * lookups. The fields are final.
 */
package com.app.yd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.app.media.R;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ActivityGameSearchBinding implements ViewBinding {

    private final CoordinatorLayout rootView;
    public final CollapsingToolbarLayout ctl;
    public final Toolbar toolbar;
    public final TextInputLayout textInputLayout1;
    public final TextInputEditText textInputEditText1;
    public final RecyclerView rv;
    public final FloatingActionButton fab;

    /**
     * findViewById searches the whole subtree, so each field is found wherever it sits under the
     * root. A missing id leaves that field null.
     */
    private ActivityGameSearchBinding(CoordinatorLayout rootView) {
        this.rootView = rootView;
        this.ctl = rootView.findViewById(R.id.ctl);
        this.toolbar = rootView.findViewById(R.id.toolbar);
        this.textInputLayout1 = rootView.findViewById(R.id.textInputLayout1);
        this.textInputEditText1 = rootView.findViewById(R.id.textInputEditText1);
        this.rv = rootView.findViewById(R.id.rv);
        this.fab = rootView.findViewById(R.id.fab);
    }

    @NonNull
    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    public static ActivityGameSearchBinding inflate(LayoutInflater inflater) {
        // Uses no parent and no attach, yielding a detached root.
        return inflate(inflater, null, false);
    }

    public static ActivityGameSearchBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_game_search, parent, false);
        // With attachToParent true, parent must be non-null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityGameSearchBinding bind(View view) {
        // view must be the CoordinatorLayout root of activity_game_search; anything else fails the
        // cast.
        return new ActivityGameSearchBinding((CoordinatorLayout) view);
    }
}

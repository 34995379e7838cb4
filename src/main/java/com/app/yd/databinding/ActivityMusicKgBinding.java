/*
 * Inflates or wraps the activity_music_kg layout and keeps typed references to its views in final
 * fields, so callers avoid repeated lookups. Both inflate overloads end in bind, and bind ends in
 * the private constructor, which runs every lookup once against the CoordinatorLayout root. The
 * fields are never reassigned, so they reflect the view tree as it stood at bind time and do not
 * pick up views added or replaced later.
 */
package com.app.yd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.app.media.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ActivityMusicKgBinding implements ViewBinding {

    private final CoordinatorLayout rootView;
    public final TextInputLayout textInputLayout1;
    public final TextInputEditText textInputEditText1;
    public final RecyclerView rv;
    public final LinearLayout bottom;
    public final ProgressBar progressBar;
    public final LinearLayout playLayout;
    public final ImageView icon;
    public final TextView nameOne;
    public final TextView nameTwo;
    public final MaterialCardView playCard;
    public final ImageView play;

    /**
     * Each findViewById searches the root and its descendants and returns the first match. It
     * gives null when no view has that id. Its generic result is cast to the field type, so a view
     * of a different class throws ClassCastException.
     */
    private ActivityMusicKgBinding(CoordinatorLayout rootView) {
        this.rootView = rootView;
        this.textInputLayout1 = rootView.findViewById(R.id.textInputLayout1);
        this.textInputEditText1 = rootView.findViewById(R.id.textInputEditText1);
        this.rv = rootView.findViewById(R.id.rv);
        this.bottom = rootView.findViewById(R.id.bottom);
        this.progressBar = rootView.findViewById(R.id.progressBar);
        this.playLayout = rootView.findViewById(R.id.playLayout);
        this.icon = rootView.findViewById(R.id.icon);
        this.nameOne = rootView.findViewById(R.id.nameOne);
        this.nameTwo = rootView.findViewById(R.id.nameTwo);
        this.playCard = rootView.findViewById(R.id.playCard);
        this.play = rootView.findViewById(R.id.play);
    }

    @NonNull
    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    public static ActivityMusicKgBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityMusicKgBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false returns the new root rather than the parent, while a
        // non-null parent still supplies its layout parameters. Attaching by hand afterward then
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_music_kg, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityMusicKgBinding bind(View view) {
        return new ActivityMusicKgBinding((CoordinatorLayout) view);
    }
}

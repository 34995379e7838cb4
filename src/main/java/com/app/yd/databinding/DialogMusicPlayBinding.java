/*
 * Binds the dialog_music_play layout, resolving each child of its ConstraintLayout root once in
 * the private constructor that inflate and bind share.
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
import com.google.android.material.slider.Slider;

public final class DialogMusicPlayBinding implements ViewBinding {

    private final ConstraintLayout rootView;
    /**
     * Plain View type, so any widget class with the line id is accepted.
     */
    public final View line;
    public final TextView title;
    public final TextView subTitle;
    /**
     * Despite its name this field is a Material Slider, not a SeekBar, so callers work with
     * Slider's float values and listeners.
     */
    public final Slider seekbar;
    public final MaterialButton button1;

    private DialogMusicPlayBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
        this.line = rootView.findViewById(R.id.line);
        this.title = rootView.findViewById(R.id.title);
        this.subTitle = rootView.findViewById(R.id.subTitle);
        this.seekbar = rootView.findViewById(R.id.seekbar);
        this.button1 = rootView.findViewById(R.id.button1);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static DialogMusicPlayBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogMusicPlayBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so the root, not the parent, is returned. When attaching is
        // requested, parent must be non-null.
        View root = inflater.inflate(R.layout.dialog_music_play, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogMusicPlayBinding bind(View view) {
        // Throws ClassCastException unless the view is a ConstraintLayout.
        return new DialogMusicPlayBinding((ConstraintLayout) view);
    }
}

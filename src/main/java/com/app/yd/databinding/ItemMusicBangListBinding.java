/*
 * Caches four child views of the item_music_bang_list layout, three text views and the more image,
 * beneath a LinearLayout root, so a list row is filled through plain fields.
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

public final class ItemMusicBangListBinding implements ViewBinding {

    private final LinearLayout rootView;
    public final TextView text;
    public final TextView name;
    public final TextView content;
    public final ImageView more;

    /**
     * Each field is looked up once here; ids absent from the layout give null fields, not an
     * error.
     */
    private ItemMusicBangListBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.text = rootView.findViewById(R.id.text);
        this.name = rootView.findViewById(R.id.name);
        this.content = rootView.findViewById(R.id.content);
        this.more = rootView.findViewById(R.id.more);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemMusicBangListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemMusicBangListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches directly; the branch below adds the root itself when asked.
        View root = inflater.inflate(R.layout.item_music_bang_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Used by both inflate overloads and by callers that already hold an inflated row.
     */
    public static ItemMusicBangListBinding bind(View view) {
        return new ItemMusicBangListBinding((LinearLayout) view);
    }
}

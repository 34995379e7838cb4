/*
 * Exposes the name, artist and play views of the item_music_play_list layout as final fields,
 * resolved once when the binding is built from its LinearLayout root.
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

public final class ItemMusicPlayListBinding implements ViewBinding {

    private final LinearLayout rootView;
    public final TextView name;
    public final TextView artist;
    public final ImageView play;

    /**
     * Private, so instances come only from bind, which casts the root first.
     */
    private ItemMusicPlayListBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.name = rootView.findViewById(R.id.name);
        this.artist = rootView.findViewById(R.id.artist);
        this.play = rootView.findViewById(R.id.play);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemMusicPlayListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemMusicPlayListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is handed to the inflater only for layout params; attaching is done
        // separately below.
        View root = inflater.inflate(R.layout.item_music_play_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemMusicPlayListBinding bind(View view) {
        // Any root type other than LinearLayout makes this cast throw.
        return new ItemMusicPlayListBinding((LinearLayout) view);
    }
}

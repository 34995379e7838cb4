/*
 * Binds activity_lanzou_folder to seven view fields on a LinearLayout root, among them a content
 * card with its text, a SmartRefreshLayout named srl and a RecyclerView. inflate builds the
 * hierarchy and bind wraps it. Both finish in the constructor, which looks each field up by id
 * once.
 */
package com.app.yd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.app.media.R;
import com.google.android.material.card.MaterialCardView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityLanzouFolderBinding implements ViewBinding {

    private final LinearLayout rootView;
    public final View back;
    public final MaterialCardView cardOne;
    public final MaterialCardView cardTwo;
    public final MaterialCardView contentCard;
    public final TextView content;
    public final SmartRefreshLayout srl;
    public final RecyclerView rv;

    /**
     * srl and rv are looked up separately from the root, so rv is found even when it is nested
     * inside srl.
     */
    private ActivityLanzouFolderBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.back = rootView.findViewById(R.id.back);
        this.cardOne = rootView.findViewById(R.id.cardOne);
        this.cardTwo = rootView.findViewById(R.id.cardTwo);
        this.contentCard = rootView.findViewById(R.id.contentCard);
        this.content = rootView.findViewById(R.id.content);
        this.srl = rootView.findViewById(R.id.srl);
        this.rv = rootView.findViewById(R.id.rv);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityLanzouFolderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityLanzouFolderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating unattached makes inflate return the root, which bind needs. A supplied parent
        // still provides layout parameters.
        View root = inflater.inflate(R.layout.activity_lanzou_folder, parent, false);
        // Attaching is manual and only on request; a null parent here throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityLanzouFolderBinding bind(View view) {
        // Requires the LinearLayout root of activity_lanzou_folder.
        return new ActivityLanzouFolderBinding((LinearLayout) view);
    }
}

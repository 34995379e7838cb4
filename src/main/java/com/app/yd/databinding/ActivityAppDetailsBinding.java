/*
 * Binds the activity_app_details layout to fourteen public view fields plus its LinearLayout root.
 * Control runs from either inflate overload into bind, and from bind into the private constructor,
 * which resolves every field with findViewById in one pass. The fields are final, so callers read
 * them directly instead of searching the tree again.
 */
package com.app.yd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.app.media.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class ActivityAppDetailsBinding implements ViewBinding {

    private final LinearLayout rootView;
    public final View back;
    public final MaterialCardView cardOne;
    public final MaterialCardView cardTwo;
    public final MaterialCardView bottom;
    public final WebView webview;
    public final MaterialButton download;
    public final View hot;
    public final RecyclerView rv;
    public final TextView name;
    public final TextView content;
    public final TextView size;
    public final TextView info;
    public final ImageView image;
    public final ImageView infoImage;

    /**
     * Each lookup searches rootView and its descendants. If the layout has no view with that id,
     * the field stays null. If the view's class differs from the field type, the assignment throws
     * ClassCastException.
     */
    private ActivityAppDetailsBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.back = rootView.findViewById(R.id.back);
        this.cardOne = rootView.findViewById(R.id.cardOne);
        this.cardTwo = rootView.findViewById(R.id.cardTwo);
        this.bottom = rootView.findViewById(R.id.bottom);
        this.webview = rootView.findViewById(R.id.webview);
        this.download = rootView.findViewById(R.id.download);
        this.hot = rootView.findViewById(R.id.hot);
        this.rv = rootView.findViewById(R.id.rv);
        this.name = rootView.findViewById(R.id.name);
        this.content = rootView.findViewById(R.id.content);
        this.size = rootView.findViewById(R.id.size);
        this.info = rootView.findViewById(R.id.info);
        this.image = rootView.findViewById(R.id.image);
        this.infoImage = rootView.findViewById(R.id.infoImage);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityAppDetailsBinding inflate(LayoutInflater inflater) {
        // A null parent means no container layout parameters are applied to the root and nothing
        // is attached.
        return inflate(inflater, null, false);
    }

    public static ActivityAppDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_app_details, parent, false);
        // With attachToParent true and a null parent, parent.addView throws NullPointerException,
        // so callers must pass a parent whenever they ask to attach.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityAppDetailsBinding bind(View view) {
        // view must be the LinearLayout at the top of activity_app_details, or the cast fails
        // before any field is set.
        return new ActivityAppDetailsBinding((LinearLayout) view);
    }
}

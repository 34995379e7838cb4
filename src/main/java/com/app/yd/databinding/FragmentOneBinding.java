/*
 * Holds the views of the fragment_one layout: a LinearLayout root with title and text views, four
 * MaterialCardViews, a banner pager, a RecyclerView and a NoticeView. An instance is built only
 * through bind, which both inflate overloads call, and the constructor resolves every field by id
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
import com.app.yd.view.NoticeView;
import com.google.android.material.card.MaterialCardView;
import com.zhpan.bannerview.BannerViewPager;

import model.BannerItem;

public final class FragmentOneBinding implements ViewBinding {

    private final LinearLayout rootView;
    public final TextView title;
    public final TextView subtitle;
    public final TextView text;
    public final MaterialCardView cardOne;
    public final MaterialCardView cardTwo;
    public final MaterialCardView iconCard;
    public final MaterialCardView searchCard;
    /**
     * The BannerItem type argument is not checked when findViewById assigns this field, since
     * generics are erased at runtime.
     */
    public final BannerViewPager<BannerItem> banner;
    public final RecyclerView rv;
    public final NoticeView gdtz;

    /**
     * Each field is null if its id is absent under the root; no lookup is repeated later.
     */
    private FragmentOneBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.title = rootView.findViewById(R.id.title);
        this.subtitle = rootView.findViewById(R.id.subtitle);
        this.text = rootView.findViewById(R.id.text);
        this.cardOne = rootView.findViewById(R.id.cardOne);
        this.cardTwo = rootView.findViewById(R.id.cardTwo);
        this.iconCard = rootView.findViewById(R.id.iconCard);
        this.searchCard = rootView.findViewById(R.id.searchCard);
        this.banner = rootView.findViewById(R.id.banner);
        this.rv = rootView.findViewById(R.id.rv);
        this.gdtz = rootView.findViewById(R.id.gdtz);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentOneBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent, so the root's layout params from XML are not applied.
        return inflate(inflater, null, false);
    }

    public static FragmentOneBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Parent supplies layout params; addView below runs only when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_one, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentOneBinding bind(View view) {
        return new FragmentOneBinding((LinearLayout) view);
    }
}

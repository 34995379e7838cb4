/*
 * Each interface method casts target to a different owner, so one instance serves only the
 * interface that matches its target's runtime type. Tab titles go to SearchActivity, item clicks
 * to an AppListClickHandler, slider labels to SniffAudioFragment, and pull-to-refresh to
 * HcWallFragment. Item clicks are the involved path. That path reads fields of the clicked map and
 * picks one of three screens or intents. It builds extras from the fragment's link, its position
 * and its entries.
 */
package com.app.media;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.app.yd.base.BaseAdapter;
import com.app.yd.fragment.AppListClickHandler;
import com.app.yd.fragment.AppListFragment;
import com.app.yd.fragment.HcWallFragment;
import com.app.yd.fragment.SniffAudioFragment;
import com.google.android.material.slider.LabelFormatter;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.HashMap;

import util.CardStyler;

/**
 * Bridges several callback interfaces (tab configuration, item clicks, refresh,
 * value formatting) to the target it was created with.
 */
public final class MultiCallbackAdapter
        implements TabLayoutMediator.TabConfigurationStrategy,
                   BaseAdapter.OnItemClickListener,
                   OnRefreshListener,
                   LabelFormatter {
    /**
     * Its runtime type decides which interface method can run without a ClassCastException.
     */
    public final Object target;

    public MultiCallbackAdapter(Object target) {
        this.target = target;
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        // Tab titles come from SearchActivity, so target must be one.
        SearchActivity.bindTabTitleOne((SearchActivity) target, tab, position);
    }

    @Override
    public void onItemClick(View view, HashMap<String, Object> item, int position) {
        // Item clicks need target to be an AppListClickHandler whose fragment is attached, because
        // requireContext and startActivity depend on that.
        AppListClickHandler callback = (AppListClickHandler) target;
        HashMap map = (HashMap) item;
        // String.valueOf turns a missing field into the text null, so an absent key fails the
        // comparison instead of throwing.
        boolean matches = String.valueOf(map.get(AppListClickHandler.decode("5c7f767a")))
                .equals(AppListClickHandler.decode("417e7c65"));
        // There are three routes. A matching type field with no marker substring in the second
        // field fires an implicit intent. The marker, whatever the type, opens
        // LanzouFolderActivity. Anything else opens AppDetailsActivity.
        if (matches && !String.valueOf(map.get(AppListClickHandler.decode("5b78616d")))
                .contains(AppListClickHandler.decode("c91574063a68362478"))) {
            try {
                Intent intent = new Intent();
                intent.setAction(AppListClickHandler.decode("4e6a6f737863682f22627f746e7f3f2a6772786364251d7a6977"));
                // The item's field is parsed as the intent's data Uri.
                intent.setData(Uri.parse(String.valueOf(map.get(AppListClickHandler.decode("5a627b")))));
                callback.fragment.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (String.valueOf(map.get(AppListClickHandler.decode("5b78616d")))
                .contains(AppListClickHandler.decode("c91574063a68362478"))) {
            // Marker links land here even when the type field matched, because the first branch
            // excludes them.
            Intent intent = new Intent(callback.fragment.requireContext(), LanzouFolderActivity.class);
            String extraKey = AppListClickHandler.decode("5a627b");
            String prefix = AppListClickHandler.decode("47796561");
            AppListFragment fragment = callback.fragment;
            FragmentActivity activity = fragment.context;
            // The value is the prefix, the part of the raw link CardStyler.between takes
            // between the two markers, the closing marker again, then the item's field.
            intent.putExtra(extraKey, prefix
                    + CardStyler.between(AppListFragment.getUrl(fragment),
                            AppListClickHandler.decode("47796561"),
                            AppListClickHandler.decode("0128696727"))
                    + AppListClickHandler.decode("0128696727")
                    + map.get(AppListClickHandler.decode("4668")));
            // This is the fragment's own position, not the clicked item's index.
            intent.putExtra(AppListClickHandler.decode("5f7a797f78786364"), AppListFragment.getPosition(fragment));
            fragment.startActivity(intent);
        } else {
            Intent intent = new Intent(callback.fragment.requireContext(), AppDetailsActivity.class);
            // This extra is another field with every occurrence of a fixed substring removed, not
            // only a trailing one.
            intent.putExtra(AppListClickHandler.decode("5b78787d6c"),
                    String.valueOf(map.get(AppListClickHandler.decode("416a696d5f5b6865")))
                            .replace(AppListClickHandler.decode("012a747e"), ""));
            intent.putExtra(AppListClickHandler.decode("5c7f767a"),
                    String.valueOf(map.get(AppListClickHandler.decode("5c7f767a"))));
            intent.putExtra(AppListClickHandler.decode("5b78616d"),
                    String.valueOf(map.get(AppListClickHandler.decode("5b78616d"))));
            // This is a fixed prefix followed by an item field; a missing field appends the text
            // null.
            intent.putExtra(AppListClickHandler.decode("4661696367"),
                    AppListClickHandler.decode("47796561662c706523616963672e3c7d6570706565242869672723616963672f236f6925")
                            + map.get(AppListClickHandler.decode("466f69")));
            String extraKey = AppListClickHandler.decode("5a627b");
            String prefix = AppListClickHandler.decode("47796561");
            AppListFragment fragment = callback.fragment;
            FragmentActivity activity = fragment.context;
            // Unlike the folder branch, the field comes from getEntries(fragment) at position, not
            // from item, so that list must still hold this position in the same order.
            intent.putExtra(extraKey, prefix
                    + CardStyler.between(AppListFragment.getUrl(fragment),
                            AppListClickHandler.decode("47796561"),
                            AppListClickHandler.decode("0128696727"))
                    + AppListClickHandler.decode("0128696727")
                    + ((HashMap) AppListFragment.getEntries(fragment).get(position))
                            .get(AppListClickHandler.decode("4668")));
            // The fragment's first-page files travel as one JSON string, so the receiving screen
            // has to parse them back into a list.
            intent.putExtra(AppListClickHandler.decode("43607f62"),
                    new Gson().toJson(AppListFragment.getFirstPageFiles(fragment)));
            intent.putExtra(AppListClickHandler.decode("5f7a797f78786364"), AppListFragment.getPosition(fragment));
            fragment.startActivity(intent);
        }
    }

    @Override
    public String getFormattedValue(float value) {
        // Slider labels are produced by SniffAudioFragment, so target must be that fragment.
        return SniffAudioFragment.formatSliderLabel((SniffAudioFragment) target, value);
    }

    @Override
    public void onRefresh(RefreshLayout layout) {
        // The layout is cast to SmartRefreshLayout, so this listener works only with that
        // implementation.
        HcWallFragment.reload((HcWallFragment) target, (SmartRefreshLayout) layout);
    }
}

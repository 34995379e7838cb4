/*
 * TabLayoutMediator strategy that names each tab by passing it and its position to
 * SearchActivity.bindTabTitleTwo; kind is stored but never read.
 */
package com.app.media;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

public final class SearchTabListener
        implements TabLayoutMediator.TabConfigurationStrategy {
    /**
     * target is the SearchActivity whose tabs are named.
     */
    public final Object target;
    public final int kind;

    public SearchTabListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        // The target must be a SearchActivity, or the cast throws.
        SearchActivity.bindTabTitleTwo((SearchActivity) target, tab, position);
    }
}

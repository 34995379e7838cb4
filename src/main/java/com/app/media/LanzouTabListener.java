/*
 * Adapts the tab setup callback of TabLayoutMediator to a static LanzouActivity method, passing it
 * each tab and position.
 */
package com.app.media;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

/** Configures the Lanzou tabs through LanzouActivity. */
public final class LanzouTabListener
        implements TabLayoutMediator.TabConfigurationStrategy {
    /**
     * Must be a LanzouActivity; because it is typed as Object, a wrong type fails only when a tab
     * is configured.
     */
    public final Object target;

    public LanzouTabListener(Object target) {
        this.target = target;
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        LanzouActivity.setTabTitle((LanzouActivity) target, tab, position);
    }
}

/*
 * Shows a tabbed pager with one AppListFragment for each entry in the shared FirstActivity.lanzou
 * list. initActivity styles the system bars and cards, wires the back button, then calls initData
 * last. initData fills fragments and titles in one loop, so tab position i and fragment i always
 * come from the same entry. A TabLayoutMediator labels each tab by reading titles at its position.
 * stringDecrypt turns the encoded keys used for map lookups back into text.
 */
package com.app.media;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.app.yd.adapter.ViewPager2Adapter;
import com.app.yd.base.BaseActivity;
import com.app.yd.databinding.ActivityLanzouBinding;
import com.app.yd.fragment.AppListFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import util.CardStyler;

public class LanzouActivity extends BaseActivity<ActivityLanzouBinding> {

    /**
     * Filled in step with titles by initData. setTabTitle depends on both lists having the same
     * order and length.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    private ViewPager2Adapter mAdapter;
    private List<String> titles = new ArrayList<>();

    private void initData() {
        // Each entry's value under the decoded key is used three ways: as the fragment's label
        // string, as its list data, and as the tab title. The list data comes from a Gson round
        // trip (toJson, then fromJson with LanzouTypeToken), which re-reads the loosely typed
        // value as an ArrayList of HashMaps; a value of another JSON shape can make fromJson
        // throw.
        for (int i = 0; i < FirstActivity.lanzou.size(); i++) {
            mFragments.add(new AppListFragment(String.valueOf(FirstActivity.lanzou.get(i).get(stringDecrypt("", 33))), i, new Gson().fromJson(new Gson().toJson(FirstActivity.lanzou.get(i).get(stringDecrypt("", 33))), new LanzouTypeToken().getType())));
            titles.add(String.valueOf(FirstActivity.lanzou.get(i).get(stringDecrypt("", 33))));
        }
        // The cast needs the inherited context to be a FragmentActivity, otherwise it throws
        // ClassCastException.
        mAdapter = new ViewPager2Adapter((FragmentActivity) context, mFragments);
        binding.viewpager.setAdapter(mAdapter);
        // Keeps every page alive offscreen. Math.max is needed because ViewPager2 rejects a limit
        // of 0, so an empty list still gets a limit of 1.
        binding.viewpager.setOffscreenPageLimit(Math.max(1, mFragments.size()));
        // attach must come after setAdapter, since TabLayoutMediator throws if the pager has no
        // adapter yet.
        new TabLayoutMediator(binding.tabs, binding.viewpager, (tab, position) -> {
            setTabTitle(tab, position);
        }).attach();
    }

    private void onBackClicked(View v) {
        onBackPressed();
    }

    private void setTabTitle(TabLayout.Tab tab, int position) {
        tab.setText(titles.get(position));
    }

    /**
     * Static forwarders let outside code reach the private handlers.
     */
    public static void onBackClicked(LanzouActivity activity, View v) {
        activity.onBackClicked(v);
    }

    public static void setTabTitle(LanzouActivity activity, TabLayout.Tab tab, int position) {
        activity.setTabTitle(tab, position);
    }

    /**
     * Reads the input two characters at a time, looking each one up in an alphabet string to get
     * the high and low nibble of one byte; an odd trailing character is dropped. The first byte is
     * XORed with 5, and every later byte with the previous decoded byte and the key 100 ^ seed.
     * For example, seed 33 gives key 69. Any exception, including an input too short to fill the
     * first byte, is printed and the empty-string fallback is returned.
     */
    public static String stringDecrypt(final String encryptedHex, final int seed) {
        try {
            final int len = encryptedHex.length() / 2;
            final char[] hex = encryptedHex.toCharArray();
            final byte[] encrypted = new byte[len];
            for (int i = 0; i < len; i++) {
                int high = "".indexOf(hex[i * 2]) << 4;
                int low = "".indexOf(hex[i * 2 + 1]);
                encrypted[i] = (byte) (high | low);
            }
            byte derivedKey = (byte) (100 ^ seed);
            byte temp = (byte) ((byte) 5 ^ encrypted[0]);
            encrypted[0] = temp;
            for (int idx = 1; idx < encrypted.length; idx++) {
                // Each output byte depends on the one decoded before it, so the bytes must be
                // processed strictly in order.
                temp = (byte) (temp ^ encrypted[idx] ^ derivedKey);
                encrypted[idx] = temp;
            }
            return new String(encrypted, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        // The settings below only take effect at init(), so init must stay the last call on bar.
        ImmersionBar bar = ImmersionBar.with(this);
        bar.fitsSystemWindows(true);
        bar.statusBarColor(R.color.colorTransparent);
        bar.transparentNavigationBar();
        bar.statusBarDarkFont(false);
        bar.navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33);
        bar.init();
        binding.back.setOnClickListener(this::onBackClicked);
        // cardOne gets radius 18 on two corners and 0 on the other two; cardTwo gets 24 on all
        // four.
        CardStyler.setCorners(context,binding.cardOne, 18, 18, 0, 0);
        CardStyler.setCorners(context,binding.cardTwo, 24, 24, 24, 24);
        // Runs last, after the binding's views are styled and wired.
        initData();
    }
}

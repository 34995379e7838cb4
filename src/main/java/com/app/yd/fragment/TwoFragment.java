/*
 * Shows a header with two config-driven texts, rounds two cards, and builds a tabbed ViewPager2
 * with one AppListFragment per entry of FirstActivity.lanzou. The tab lists are built on a
 * background thread. The pager and TabLayoutMediator are then set up on the UI thread through
 * runOnUiThread, so mFragments and titles are fully written before they are read. The two card
 * clicks open the download and search screens.
 */
package com.app.yd.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.app.media.DownActivity;
import com.app.media.FirstActivity;
import com.app.media.SearchAppActivity;
import com.app.yd.adapter.ViewPager2Adapter;
import com.app.yd.base.BaseFragment;
import com.app.yd.databinding.FragmentTwoBinding;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import util.CardStyler;

public class TwoFragment extends BaseFragment<FragmentTwoBinding> {

    private List<Fragment> mFragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private ViewPager2Adapter mAdapter;

    @Override
    public void lazyLoad() {

    }

    @Override
    public void onInitView(Bundle bundle, FragmentTwoBinding binding, FragmentActivity fragmentActivity) {
        // String.valueOf shows the text "null" when the config has no such key.
        binding.title.setText(String.valueOf(FirstActivity.config.get(stringDecrypt("", 101))));
        binding.subtitle.setText(String.valueOf(FirstActivity.config.get(stringDecrypt("", 101))));

        CardStyler.setCorners(context, binding.cardOne, 12, 12, 0, 0);
        CardStyler.setCorners(context, binding.cardTwo, 24, 24, 24, 24);

        // A single-thread executor runs the tab building once. Calling shutdown right after
        // execute still lets that task finish, and then the thread ends.
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        executorService.execute(() -> loadAppTabs(binding));
        executorService.shutdown();

        binding.iconCard.setOnClickListener(this::openDownloads);
        binding.searchCard.setOnClickListener(this::openSearch);
    }

    private void loadAppTabs(FragmentTwoBinding binding) {
        // Both lists are cleared together, so they stay the same length and in the same order if
        // the view is initialised again.
        mFragments.clear();
        titles.clear();
        for (int i = 0; i < FirstActivity.lanzou.size(); i++) {
            // The untyped value is serialized to JSON and read back through AppListTypeToken,
            // which turns it into an ArrayList of HashMaps for the page. The index i is passed
            // along with it.
            mFragments.add(new AppListFragment(String.valueOf(FirstActivity.lanzou.get(i).get(stringDecrypt("", 101))), i, new Gson().fromJson(new Gson().toJson(FirstActivity.lanzou.get(i).get(stringDecrypt("", 101))), new AppListTypeToken().getType())));
            titles.add(String.valueOf(FirstActivity.lanzou.get(i).get(stringDecrypt("", 101))));
        }
        // Views may only be changed on the UI thread, so pager setup is posted there after both
        // lists are complete.
        context.runOnUiThread(() -> setupViewPager(binding));
    }

    private void setupViewPager(FragmentTwoBinding binding) {
        mAdapter = new ViewPager2Adapter(context, mFragments);
        binding.viewpager.setAdapter(mAdapter);
        // Keeps up to two pages on each side of the current one alive.
        binding.viewpager.setOffscreenPageLimit(2);
        new TabLayoutMediator(binding.tabs, binding.viewpager, this::bindTabTitle).attach();
    }

    private void openSearch(View v) {
        startActivity(new Intent(context, SearchAppActivity.class));
    }

    /**
     * Static forwarder for callers holding a TwoFragment. It behaves like the search card click.
     */
    public static void openSearch(TwoFragment fragment, View v) {
        fragment.openSearch(v);
    }

    /**
     * Static forwarder to the private pager setup. It must run on the UI thread.
     */
    public static void setupViewPager(TwoFragment fragment, FragmentTwoBinding binding) {
        fragment.setupViewPager(binding);
    }

    private void openDownloads(View v) {
        startActivity(new Intent(context, DownActivity.class));
    }

    /**
     * position indexes titles, which was filled in the same order as mFragments, so each tab label
     * matches its page.
     */
    private void bindTabTitle(TabLayout.Tab tab, int position) {
        tab.setText(titles.get(position));
    }

    /**
     * Same decoding as ToolFragment's copy but with different constants. With key 101 the key byte
     * is 0x65 ^ 0x59 = 0x3c, and the first byte is XORed with 0x7b.
     */
    public static String stringDecrypt(String encryptedData, int key) {
        try {
            // 将加密后的字符串转为byte数组
            int dataLength = encryptedData.length() / 2;
            byte[] bytes = new byte[dataLength];
            char[] chars = encryptedData.toCharArray();
            for (int i = 0; i < dataLength; i++) {
                bytes[i] = (byte)(("".indexOf(chars[i*2]) << 4) |
                        "".indexOf(chars[i*2+1]));
            }
            // 对每个字节进行异或运算
            byte keyByte = (byte) (key ^ 0x59);
            bytes[0] = (byte) (bytes[0] ^ 0x7b);
            for (int i = 1; i < bytes.length; i++) {
                bytes[i] = (byte) (bytes[i-1] ^ bytes[i] ^ keyByte);
            }
            return new String(bytes, "");
        } catch (Exception e) {
            // Errors are logged, not thrown, so the config and list lookups always receive a
            // non-null key.
            e.printStackTrace();
            return "";
        }
    }
}

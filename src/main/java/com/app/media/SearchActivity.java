/*
 * Hosts a search screen in which a text box, a category picker and a tabbed pager work together.
 * Typing only updates a label next to the box. A search starts from the keyboard's search action
 * or a tap on that label, and goes through switchTab with the picker button's current label and
 * the typed text. switchTab empties the shared titles and fragments lists, fills them for the
 * category whose label matches, and attaches a new pager adapter and TabLayoutMediator whose title
 * callbacks read back from titles. Back presses first try the web page's history, and onDestroy
 * tears down that page's WebView.
 */
package com.app.media;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.app.yd.adapter.SwitchListAdapter;
import com.app.yd.adapter.ViewPager2Adapter;
import com.app.yd.base.BaseActivity;
import com.app.yd.base.BaseAdapter;
import com.app.yd.databinding.ActivitySearchBinding;
import com.app.yd.fragment.HlxAppFragment;
import com.app.yd.fragment.HlxSqAppFragment;
import com.app.yd.fragment.MusicOneFragment;
import com.app.yd.fragment.MusicTwoFragment;
import com.app.yd.fragment.SniffAudioFragment;
import com.app.yd.fragment.SniffImageFragment;
import com.app.yd.fragment.SniffVideoFragment;
import com.app.yd.fragment.SniffWebFragment;
import com.app.yd.fragment.StickerFragment;
import com.app.yd.fragment.VxatAppFragment;
import com.app.yd.fragment.WallFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import util.CardStyler;

public class SearchActivity extends BaseActivity<ActivitySearchBinding> {

    /**
     * Reads the input two characters at a time and packs each pair into one byte via indexOf on a
     * lookup string, with the first character giving the high four bits and the second the low
     * four bits. An odd final character is ignored because the array length is length / 2. The
     * bytes are then un-chained: the first is XORed with 25, and each later byte becomes the
     * previous output XOR the input byte XOR key. For example, i = 65 gives key 65 ^ 1 = 64. Any
     * exception is printed and turns into an empty string.
     */
    public static String stringDecrypt(String str, int i) {
        try {
            byte[] bytes = new byte[str.length() / 2];
            char[] charArray = str.toCharArray();
            for (int index = 0; index < bytes.length; index++) {
                int offset = index * 2;
                bytes[index] = (byte) (("".indexOf(charArray[offset + 1])) | ("".indexOf(charArray[offset]) << 4));
            }
            // Only the low eight bits of i ^ 1 survive the byte cast.
            byte key = (byte) (i ^ 1);
            byte previous = (byte) (bytes[0] ^ 25);
            bytes[0] = previous;
            for (int index = 1; index < bytes.length; index++) {
                // Each output byte depends on every earlier one, so the bytes must be processed in
                // order from index 1 upward.
                previous = (byte) (previous ^ bytes[index] ^ key);
                bytes[index] = previous;
            }
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    // Fragments
    public SniffWebFragment sniffWebFragment;
    public SniffImageFragment sniffImageFragment;
    public SniffVideoFragment sniffVideoFragment;
    public SniffAudioFragment sniffAudioFragment;
    public HlxSqAppFragment hlxSqAppFragment;
    public MusicOneFragment musicOneFragment;
    public MusicTwoFragment musicTwoFragment;
    public WallFragment wallFragment1;
    public WallFragment wallFragment2;
    public StickerFragment stickerFragment;
    public VxatAppFragment vxatAppFragment;
    public HlxAppFragment hlxAppFragment;
    /**
     * These two lists are shared between switchTab and the tab title callbacks. Entry n of titles
     * labels the page built from entry n of fragments.
     */
    private List<String> titles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();

    public ActivitySearchBinding getBinding() {
        return binding;
    }

    @Override
    public void initActivity(Bundle bundle) {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.fitsSystemWindows(true);
        immersionBar.statusBarColor(R.color.bg);
        immersionBar.transparentNavigationBar();
        // 33 = night mode on a normal-type device
        immersionBar.statusBarDarkFont(getResources().getConfiguration().uiMode != 33);
        immersionBar.navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33);
        immersionBar.init();
        binding.searchEdit.addTextChangedListener(new TextWatcher() {
            // Same decoding scheme as stringDecrypt, with a fixed key
            private String decryptText(String str) {
                try {
                    byte[] bytes = new byte[str.length() / 2];
                    char[] charArray = str.toCharArray();
                    for (int index = 0; index < bytes.length; index++) {
                        int offset = index * 2;
                        bytes[index] = (byte) (("".indexOf(charArray[offset + 1])) | ("".indexOf(charArray[offset]) << 4));
                    }
                    byte key = (byte) 91;
                    byte previous = (byte) (bytes[0] ^ 0x56);
                    bytes[0] = previous;
                    for (int index = 1; index < bytes.length; index++) {
                        previous = (byte) (previous ^ bytes[index] ^ key);
                        bytes[index] = previous;
                    }
                    return new String(bytes, "");
                } catch (Exception e) {
                    e.printStackTrace();
                    return "";
                }
            }

            @Override
            public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }
            @Override
            public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // When the box is cleared, the results area is collapsed with an animated
                // transition on the app bar. Non-empty text only changes the label and never
                // starts a search.
                if (TextUtils.isEmpty(charSequence)) {
                    binding.searchText.setText(decryptText(""));
                    TransitionManager.beginDelayedTransition(binding.appBarLayout, new AutoTransition());
                    binding.tabs.setVisibility(View.GONE);
                    binding.viewpager.setVisibility(View.GONE);
                }
                else {
                    binding.searchText.setText(decryptText(""));
                }
            }
            @Override
            public final void afterTextChanged(Editable editable) {
            }
        });
        // Row n of the picker takes index n from each of these three arrays, so all three must
        // have at least six entries to match the loop below.
        String[] titles = {stringDecrypt("", 65), stringDecrypt("", 65), stringDecrypt("", 65), stringDecrypt("", 65), stringDecrypt("", 65), stringDecrypt("", 65)};
        String[] labels = {stringDecrypt("", 65), stringDecrypt("", 65), stringDecrypt("", 65), stringDecrypt("", 65), stringDecrypt("", 65), stringDecrypt("", 65)};
        String[] descriptions = {stringDecrypt("", 65), stringDecrypt("", 65), stringDecrypt("", 65), stringDecrypt("", 65), stringDecrypt("", 65), stringDecrypt("", 65)};
        ArrayList<HashMap<String, Object>> items = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            HashMap<String, Object> map = new HashMap<>();
            map.put(stringDecrypt("", 65), titles[i]);
            map.put(stringDecrypt("", 65), labels[i]);
            map.put(stringDecrypt("", 65), descriptions[i]);
            items.add(map);
        }
        BaseAdapter adapter = new SwitchListAdapter(items);
        // The lambda casts the adapter and row back to their concrete types so that
        // onSwitchItemClick can call setSelection and read the row's entries.
        adapter.setOnItemClickListener((view, map, position) -> onSwitchItemClick((SwitchListAdapter) adapter, view, (HashMap) map, position));
        binding.switchRv.setAdapter(adapter);
        binding.switchLayout.setOnClickListener(this::hideSwitchPanel);
        binding.switchButton.setOnClickListener(this::showSwitchPanel);
        binding.searchText.setOnClickListener(this::onSearchTextClick);
        // Only the keyboard's search action is consumed. It returns true even when nothing is
        // searched, so the action is not passed on, while every other action returns false for
        // default handling.
        binding.searchEdit.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // This gate checks the label next to the box, not the box's own text. The
                // empty-text case is instead handled inside switchTab.
                if (!TextUtils.isEmpty(String.valueOf(binding.searchText.getText()))) {
                    InputMethodManager inputMethodManager = (InputMethodManager) textView.getContext().getSystemService(stringDecrypt("", 65));
                    if (inputMethodManager.isActive()) {
                        inputMethodManager.hideSoftInputFromWindow(textView.getApplicationWindowToken(), 0);
                    }
                    binding.tabs.setVisibility(View.VISIBLE);
                    switchTab(String.valueOf(binding.switchButton.getText()), String.valueOf(binding.searchEdit.getText()));
                }
                return true;
            }
            return false;
        });
        // Builds the first set of pages from the button's starting label. If the box is empty,
        // this only clears the lists and hides the tabs and pager.
        switchTab(String.valueOf(binding.switchButton.getText()), String.valueOf(binding.searchEdit.getText()));
        initData();
    }

    private void initData() {
    }

    /**
     * Collapses the picker card back into the button, then copies the chosen row's entries into
     * the button label and the box hint. It marks the row as selected and rebuilds the pages for
     * that row's category with the current text.
     */
    private void onSwitchItemClick(SwitchListAdapter adapter, View view, HashMap item, int position) {
        binding.switchLayout.setVisibility(View.INVISIBLE);
        CardStyler.transform(this.binding.getRoot(), this.binding.switchCard, this.binding.switchButton);
        binding.switchButton.setText(String.valueOf(item.get(stringDecrypt("", 65))));
        binding.searchEdit.setHint(String.valueOf(item.get(stringDecrypt("", 65))));
        adapter.setSelection(position);
        // The category is passed straight from the row rather than re-read from the button, so the
        // result does not depend on setText having taken effect.
        switchTab(String.valueOf((item.get(stringDecrypt("", 65)))), String.valueOf(binding.searchEdit.getText()));
    }

    /**
     * Hides the picker overlay. CardStyler.transform takes the card as the starting view and the
     * button as the end, which is the reverse of showSwitchPanel.
     */
    private void hideSwitchPanel(View view) {
        binding.switchLayout.setVisibility(View.INVISIBLE);
        CardStyler.transform(this.binding.getRoot(), this.binding.switchCard, this.binding.switchButton);
    }

    /**
     * The keyboard is hidden before the overlay opens, so it does not cover the picker. The button
     * is then morphed into the card.
     */
    private void showSwitchPanel(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(stringDecrypt("", 65));
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
        }
        binding.switchLayout.setVisibility(View.VISIBLE);
        CardStyler.transform(this.binding.getRoot(), this.binding.switchButton, this.binding.switchCard);
    }

    /**
     * When the label shows one particular value, a tap runs the same search as the keyboard
     * action. Any other value makes the tap act like a back press.
     */
    private void onSearchTextClick(View view) {
        if (binding.searchText.getText().equals(stringDecrypt("", 65))) {
            if (!TextUtils.isEmpty(String.valueOf(binding.searchText.getText()))) {
                InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(stringDecrypt("", 65));
                if (inputMethodManager.isActive()) {
                    inputMethodManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
                }
                binding.tabs.setVisibility(View.VISIBLE);
                switchTab(String.valueOf(binding.switchButton.getText()), String.valueOf(binding.searchEdit.getText()));
            }
        } else {
            onBackPressed();
        }
    }

    /**
     * TabLayoutMediator calls these binders once per page. All four read titles by position, so
     * titles must be filled before attach and be at least as long as fragments.
     */
    private void bindTabTitleOne(TabLayout.Tab tab, int position) {
        tab.setText(this.titles.get(position));
    }

    private void bindTabTitleTwo(TabLayout.Tab tab, int position) {
        tab.setText(this.titles.get(position));
    }

    private void bindTabTitleThree(TabLayout.Tab tab, int position) {
        tab.setText(this.titles.get(position));
    }

    private void bindTabTitleFour(TabLayout.Tab tab, int position) {
        tab.setText(this.titles.get(position));
    }

    /**
     * Static bridges that let outside code reach the private binders and the label-click handler
     * of a given activity.
     */
    public static void bindTabTitleOne(SearchActivity activity, TabLayout.Tab tab, int position) {
        activity.bindTabTitleOne(tab, position);
    }

    public static void bindTabTitleTwo(SearchActivity activity, TabLayout.Tab tab, int position) {
        activity.bindTabTitleTwo(tab, position);
    }

    public static void onSearchConfirmClick(SearchActivity activity, View view) {
        activity.onSearchTextClick(view);
    }

    /**
     * Both lists are cleared before the text is checked, so an empty search leaves no stale titles
     * for the binders. The tabs and pager are then hidden.
     */
    private void switchTab(String key, String text) {
        this.titles.clear();
        this.fragments.clear();
        if (TextUtils.isEmpty(text)) {
            binding.tabs.setVisibility(View.GONE);
            binding.viewpager.setVisibility(View.GONE);
            return;
        }
        binding.tabs.setVisibility(View.VISIBLE);
        binding.viewpager.setVisibility(View.VISIBLE);
        // The four checks below are independent ifs, not an else chain. Only the block whose label
        // equals key adds entries. If none matches, the lists stay empty and the pager keeps its
        // previous adapter.
        if (key.equals(stringDecrypt("", 65))) {
            this.titles.add(stringDecrypt("", 65));
            this.titles.add(stringDecrypt("", 65));
            this.titles.add(stringDecrypt("", 65));
            this.titles.add(stringDecrypt("", 65));
            // Only the first page of this group receives the search text. The other three are
            // created without arguments.
            sniffWebFragment = new SniffWebFragment(text);
            sniffImageFragment = new SniffImageFragment();
            sniffVideoFragment = new SniffVideoFragment();
            sniffAudioFragment = new SniffAudioFragment();
            this.fragments.add(sniffWebFragment);
            this.fragments.add(sniffImageFragment);
            this.fragments.add(sniffVideoFragment);
            this.fragments.add(sniffAudioFragment);
            ViewPager2Adapter viewPager2Adapter = new ViewPager2Adapter(this, this.fragments);
            // Setting the off-screen limit to the page count keeps every page of the group alive
            // while switching tabs.
            this.binding.viewpager.setOffscreenPageLimit(this.fragments.size());
            this.binding.viewpager.setAdapter(viewPager2Adapter);
            // Swiping is turned off only for this group, so its pages change through the tabs
            // alone. The other groups enable it.
            this.binding.viewpager.setUserInputEnabled(false);
            new TabLayoutMediator(this.binding.tabs, this.binding.viewpager, this::bindTabTitleOne).attach();
        }
        if (key.equals(stringDecrypt("", 65))) {
            this.titles.add(stringDecrypt("", 65));
            this.titles.add(stringDecrypt("", 65));
            this.musicOneFragment = new MusicOneFragment(text);
            this.musicTwoFragment = new MusicTwoFragment(text);
            this.fragments.add(this.musicOneFragment);
            this.fragments.add(this.musicTwoFragment);
            ViewPager2Adapter viewPager2Adapter = new ViewPager2Adapter(this, this.fragments);
            this.binding.viewpager.setOffscreenPageLimit(this.fragments.size());
            this.binding.viewpager.setAdapter(viewPager2Adapter);
            this.binding.viewpager.setUserInputEnabled(true);
            new TabLayoutMediator(this.binding.tabs, this.binding.viewpager, this::bindTabTitleTwo).attach();
        }
        if (key.equals(stringDecrypt("", 65))) {
            this.titles.add(stringDecrypt("", 65));
            this.titles.add(stringDecrypt("", 65));
            this.titles.add(stringDecrypt("", 65));
            // The two WallFragment pages get the same text and differ only in the boolean flag
            // passed to them.
            this.wallFragment1 = new WallFragment(text, false);
            this.wallFragment2 = new WallFragment(text, true);
            this.stickerFragment = new StickerFragment(text);
            this.fragments.add(this.wallFragment1);
            this.fragments.add(this.wallFragment2);
            this.fragments.add(this.stickerFragment);
            ViewPager2Adapter viewPager2Adapter = new ViewPager2Adapter(this, this.fragments);
            this.binding.viewpager.setOffscreenPageLimit(this.fragments.size());
            this.binding.viewpager.setAdapter(viewPager2Adapter);
            this.binding.viewpager.setUserInputEnabled(true);
            new TabLayoutMediator(this.binding.tabs, this.binding.viewpager, this::bindTabTitleThree).attach();
        }
        if (key.equals(stringDecrypt("", 65))) {
            this.titles.add(stringDecrypt("", 65));
            this.titles.add(stringDecrypt("", 65));
            this.titles.add(stringDecrypt("", 65));
            this.vxatAppFragment = new VxatAppFragment(text);
            this.hlxAppFragment = new HlxAppFragment(text);
            this.hlxSqAppFragment = new HlxSqAppFragment(text);
            this.fragments.add(this.vxatAppFragment);
            this.fragments.add(this.hlxAppFragment);
            this.fragments.add(this.hlxSqAppFragment);
            ViewPager2Adapter viewPager2Adapter = new ViewPager2Adapter(this, this.fragments);
            this.binding.viewpager.setOffscreenPageLimit(this.fragments.size());
            this.binding.viewpager.setAdapter(viewPager2Adapter);
            this.binding.viewpager.setUserInputEnabled(true);
            new TabLayoutMediator(this.binding.tabs, this.binding.viewpager, this::bindTabTitleFour).attach();
        }
    }

    @Override
    public void onBackPressed() {
        // The conditions short-circuit left to right, so mAgentWeb.back() is reached only when the
        // sniff category is active, a web fragment exists and page 0 is showing. A true result
        // means the back press was used by the web page's history. In every other case the
        // activity finishes without calling super.onBackPressed().
        if (binding.switchButton.getText().equals(stringDecrypt("", 65)) && this.sniffWebFragment != null && binding.viewpager.getCurrentItem() == 0 && this.sniffWebFragment.mAgentWeb.back()) {
        } else {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // The WebView of the most recent web fragment is destroyed before super.onDestroy() runs.
        // The null check covers the case where the sniff category was never searched.
        if (this.sniffWebFragment != null) {
            this.sniffWebFragment.mAgentWeb.getWebCreator().getWebView().destroy();
        }
        super.onDestroy();
    }
}

/*
 * Builds a tabbed screen of six pages. Titles and URLs are collected in two parallel lists, and
 * each URL goes to its own GameFragment through an arguments Bundle. A ViewPager2 shows the
 * fragments, and a TabLayoutMediator labels each tab from the title at the same index. The toolbar
 * gets a search action that opens GameSearchActivity, and all displayed text and keys are produced
 * by the static stringDecrypt helper.
 */
package com.app.media;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.app.yd.adapter.ViewPager2Adapter;
import com.app.yd.base.BaseActivity;
import com.app.yd.databinding.ActivityGameBinding;
import com.app.yd.fragment.GameFragment;
import com.google.android.material.tabs.TabLayoutMediator;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

public class GameActivity extends BaseActivity<ActivityGameBinding> {
	
	/**
	 * These three lists are index-aligned: entry i in each belongs to the same tab, so titles
	 * needs at least as many entries as fragments or tab labelling throws.
	 */
	private List<Fragment> fragments = new ArrayList<>();
	private List<String> titles = new ArrayList<>();
	private List<String> urls = new ArrayList<>();
	
	
	@Override
	@SuppressLint("ResourceAsColor")
	public void initActivity(Bundle savedInstanceState) {
		//沉浸式状态栏
		ImmersionBar immersionBar = ImmersionBar.with(this);
		immersionBar.transparentBar();
		immersionBar.titleBar(binding.toolbar);
		// Status-bar text and navigation icons are dark unless the whole uiMode value equals
		// exactly 33.
		immersionBar.statusBarDarkFont(getResources().getConfiguration().uiMode != 33);
		immersionBar.navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33);
		immersionBar.init();
		
		// Making the toolbar the support action bar is what lets onCreateOptionsMenu place its
		// search item in it.
		setSupportActionBar(binding.toolbar);
		binding.ctl.setTitle(stringDecrypt("", 39));
		binding.toolbar.setNavigationOnClickListener(v -> onBackPressed());
		
		/*<resources>  String装TAB页  </resources>*/
		titles.add(stringDecrypt("", 39));
		titles.add(stringDecrypt("", 39));
		titles.add(stringDecrypt("", 39));
		titles.add(stringDecrypt("", 39));
		titles.add(stringDecrypt("", 39));
		titles.add(stringDecrypt("", 39));
		/*<resources>  String装链接  </resources>*/
		
		urls.add(stringDecrypt("", 39));
		urls.add(stringDecrypt("", 39));
		urls.add(stringDecrypt("", 39));
		urls.add(stringDecrypt("", 39));
		urls.add(stringDecrypt("", 39));
		urls.add(stringDecrypt("", 39));
		
		
		/* 每个TAB页 */
		for(int i = 0 ; i < urls.size(); i++) {
			
			Bundle args = new Bundle();
			// Every fragment gets the same argument key and only the URL differs.
			args.putString(stringDecrypt("", 39), urls.get(i));
			
			// A new fragment is made per URL and appended in order, so fragment i stays matched to
			// urls i and titles i.
			Fragment fragment = new GameFragment();
			fragment.setArguments(args);
			fragments.add(fragment);
			/* 适配器(ViewPager2Adapter.java) */
		} ViewPager2Adapter adapter = new ViewPager2Adapter(this, fragments);
		/* 预加载页数 */
		binding.viewpager.setOffscreenPageLimit(fragments.size());
		binding.viewpager.setAdapter(adapter);
		/* TAB实例 */
		new TabLayoutMediator(binding.tab, binding.viewpager, (tab, position) -> {
			tab.setText(titles.get(position));
		}).attach();
	}
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// 向右上角添加菜单
		menu.add(0, 0, 0 ,stringDecrypt("", 39)).setIcon(R.drawable.ic_search).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// 菜单监听事件
		if(item.getItemId() == 0) {
			// Any other item, such as home, falls through to the superclass handler.
			startActivity(new Intent(context, GameSearchActivity.class));
		} return super.onOptionsItemSelected(item);
	}
	
	
	/*  【字符串解密】(用户不用关注)  */
	public static String stringDecrypt(String s, int k0) {
        // Each pair of characters in s is looked up in a character table to form one byte, the
        // first as the high nibble and the second as the low, so an odd trailing character is
        // dropped. The first byte is XORed with 0x49, and each later byte is XORed with the
        // running value and with k1, so every output byte depends on all the bytes before it. With
        // k0 = 39, k1 = 39 ^ 0x2d = 10.
        try { int b1 = s.length();
            char[] b2 = s.toCharArray();
            byte[] b3 = new byte[b1 / 2];
            for (int i = 0; i < b3.length; i++) {
                b3[i] = (byte) (("".indexOf(b2[i * 2]) << 4) | "".indexOf(b2[i * 2 + 1]));
            } byte k1 = (byte) (k0 ^ 0x2d); byte k2 = (byte) (b3[0] ^ 0x49);
            b3[0] = k2; for (int i = 1; i < b3.length; i++) { k2 = (byte) (k2 ^ b3[i] ^ k1); b3[i] = (byte) (k2); }
            return new String(b3, "");
        } catch (Exception ee) {
			// Any exception is printed and an empty string is returned. For example, an s with
			// fewer than two characters leaves b3 empty, so reading b3[0] throws.
			ee.printStackTrace();
			return "";
		}
    }
}

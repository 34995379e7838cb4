/*
 * Runs a keyword search and shows the results as a three-column grid. search appends the entered
 * text to a base URL, shows a loading dialog and hands the URL to WebLoader. WebLoader's HTML
 * callback passes the page to parseResultsInBackground, which parses it on a worker thread, and
 * the result list is installed on the UI thread. Tapping a result opens GameBrowserActivity with a
 * URL built from that item. The games list is shared state: parseResults replaces it and
 * resultItemClick reads it by position.
 */
package com.app.media;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.app.yd.adapter.GameAdapter;
import com.app.yd.base.BaseActivity;
import com.app.yd.base.BaseAdapter;
import com.app.yd.databinding.ActivityGameSearchBinding;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import util.CardStyler;
import web.WebLoader;

public class GameSearchActivity extends BaseActivity<ActivityGameSearchBinding> {
	
	
	private WebLoader webLoader;
	/**
	 * Replaced as a whole on the UI thread, and the same list is handed to the adapter, so a
	 * clicked position indexes the item that was shown.
	 */
	private ArrayList<HashMap<String, Object>> games = new ArrayList<>();
	
	
	@Override
	@SuppressLint("ResourceAsColor")
	public void initActivity(Bundle savedInstanceState) {
		//沉浸式状态栏
		ImmersionBar immersionBar = ImmersionBar.with(this);
		immersionBar.transparentBar();
		immersionBar.titleBar(binding.toolbar);
		immersionBar.statusBarDarkFont(getResources().getConfiguration().uiMode != 33);
		immersionBar.navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33);
		immersionBar.init();
		
		//避免recyclerview滑动到底部隐藏在下方栏后
		ViewCompat.setOnApplyWindowInsetsListener(binding.rv, (v, insets) -> {
			Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
			// The padding is 15dp at the sides, 41dp at the top and 15dp plus the system-bar
			// bottom inset, so the last row can scroll clear of the navigation bar. Returning
			// CONSUMED stops the insets from reaching child views.
			v.setPadding(CardStyler.dpToPx(context, 15), CardStyler.dpToPx(context, 41), CardStyler.dpToPx(context, 15), CardStyler.dpToPx(context, 15) + bars.bottom);
			return WindowInsetsCompat.CONSUMED;
		});
		
		setSupportActionBar(binding.toolbar);
		binding.ctl.setTitle(stringDecrypt("", 31));
		binding.toolbar.setNavigationOnClickListener(v -> onBackPressed());
		webLoader = new WebLoader(this);
		
		// Up to 9999 off-screen item views are kept bound instead of being recycled.
		binding.rv.setItemViewCacheSize(9999);
		
		binding.textInputEditText1.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void beforeTextChanged(CharSequence s, final int start, final int count, final int after) {
				
			}
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Any edit clears the empty-input error that search sets.
				binding.textInputLayout1.setErrorEnabled(false);
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
		binding.fab.setOnClickListener(v -> search(v));
		
		// Each loaded page's HTML goes to background parsing, and the callback returns the boolean
		// that parseResultsInBackground gives.
		webLoader.setHtmlCallback(html -> parseResultsInBackground(html));
	}
	
	
	//解析搜索结果
	private void parseResults(String html) {
		// The dialog opened by CardStyler.showLoading is dismissed before parsing starts, so it
		// closes even when parsing throws.
		CardStyler.dialog.dismiss();
		try {
			ArrayList<HashMap<String, Object>> results = new ArrayList<>();
			String content = html;
			// CardStyler.between is applied twice to narrow the page down to the result section,
			// which is then split into item strings.
			content = CardStyler.between(content, stringDecrypt("", 31), stringDecrypt("", 31));
			content = CardStyler.between(content, stringDecrypt("", 31), stringDecrypt("", 31));
			String[] items = content.split(stringDecrypt("", 31));
			// Each piece of the split becomes one map, including any empty or partial piece at
			// either end.
			for(int i = 0; i < items.length; i ++) {
				String item = items[i];
				HashMap<String,Object> map = new HashMap<>();

				// Each map gets three fields cut out between marker strings. The second field also
				// has one substring replaced, and the second and third are each narrowed twice.
				map.put(stringDecrypt("", 31), CardStyler.between(item, stringDecrypt("", 31), stringDecrypt("", 31)));
				map.put(stringDecrypt("", 31), CardStyler.between(CardStyler.between(item, stringDecrypt("", 31), stringDecrypt("", 31)), stringDecrypt("", 31), stringDecrypt("", 31))
				.replace(stringDecrypt("", 31), stringDecrypt("", 31)));

				map.put(stringDecrypt("", 31), CardStyler.between(CardStyler.between(item, stringDecrypt("", 31), stringDecrypt("", 31)), stringDecrypt("", 31), stringDecrypt("", 31)));
				results.add(map);
			}
			
			// The list swap and the RecyclerView changes are made on the UI thread, because
			// parsing runs on a worker thread.
			runOnUiThread(() -> {
				games = results;
				BaseAdapter adapter = new GameAdapter(games);
				//结果项点击
				adapter.setOnItemClickListener((view, item, position) -> { resultItemClick(view, item, position); });
				// Animates the grid from the old results to the new ones.
				TransitionManager.beginDelayedTransition(binding.rv, new AutoTransition());
				binding.rv.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
				binding.rv.setAdapter(adapter);
			});
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/*结果项点击*/
	private void resultItemClick(View view, HashMap item, int position) {
		Intent intent = new Intent();
		// The extra is a fixed prefix plus one field of the tapped result, looked up in games by
		// position rather than taken from the item parameter.
		intent.putExtra(stringDecrypt("", 31), stringDecrypt("", 31) + games.get(position).get(stringDecrypt("", 31)));
		intent.setClass(context, GameBrowserActivity.class);
		startActivity(intent);
	}
	
	
	/*  【字符串解密】(用户不用关注)  */
	public static String stringDecrypt(String s, int k0) {
        // Same decoding scheme as the other activities: the first byte is XORed with 0x30, and
        // with k0 = 31, k1 = 31 ^ 4 = 27. Any exception yields an empty string.
        try { int b1 = s.length();
            char[] b2 = s.toCharArray();
            byte[] b3 = new byte[b1 / 2];
            for (int i = 0; i < b3.length; i++) {
                b3[i] = (byte) (("".indexOf(b2[i * 2]) << 4) | "".indexOf(b2[i * 2 + 1]));
            } byte k1 = (byte) (k0 ^ 4); byte k2 = (byte) (b3[0] ^ 0x30);
            b3[0] = k2; for (int i = 1; i < b3.length; i++) { k2 = (byte) (k2 ^ b3[i] ^ k1); b3[i] = (byte) (k2); }
            return new String(b3, "");
        } catch (Exception ee) {
			ee.printStackTrace();
			return "";
		}
    }
	
	
	//立即搜索
	private void search(View v) {
		//查是否有内容
		if(!TextUtils.isEmpty(String.valueOf(binding.textInputEditText1.getText()))) {
			
			// The loading dialog stays up until parseResults dismisses it when the HTML arrives.
			CardStyler.showLoading(context);

			// The request URL is a fixed prefix followed directly by the field text.
			webLoader.loadUrl(stringDecrypt("", 31) + binding.textInputEditText1.getText());
		}
		else {
			// Empty input shows an error on the layout instead of searching, and the next edit
			// clears it again.
			binding.textInputLayout1.setErrorEnabled(true);
			binding.textInputLayout1.setError(stringDecrypt("", 31));
		}
	}
	
	
	//在后台线程解析结果
	private boolean parseResultsInBackground(String html) {
		// Each call creates its own single-thread executor. shutdown lets the one queued parse
		// finish and then lets the thread end, and true is returned without waiting for the
		// result.
		ExecutorService executor = Executors.newSingleThreadExecutor();
		executor.execute(() -> { parseResults(html); });
		executor.shutdown();
		return true;
	}

	/**
	 * These static wrappers forward to the private methods, so code outside the instance can call
	 * them with an explicit activity.
	 */
	public static void onSearchClick(GameSearchActivity a, View v) {
		a.search(v);
	}

	public static void parseResultsInBackground(GameSearchActivity a, String html) {
		a.parseResultsInBackground(html);
	}
}

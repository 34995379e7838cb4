/*
 * Hosts an AgentWeb browser that opens the URL passed in the launching Intent and lets the user
 * send the current page to a chosen parsing API. initActivity sets up the transparent bars and
 * toolbar, builds mAgentWeb inside binding.web and wires the navigation and tip-hide clicks. The
 * options menu offers a reload and an API picker filled from FirstActivity.movies_api; choosing
 * one calls getVideoUrl, which configures the shared VideoParser.instance and starts it. onDestroy
 * clears that shared instance so a later call builds a new one.
 */
package com.app.media;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.app.movie.activity.ViewClickDispatcher;
import com.app.yd.base.BaseActivity;
import com.app.yd.databinding.ActivityVideoParseBrowserBinding;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.gyf.immersionbar.ImmersionBar;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebView;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;

import java.util.Objects;

import config.ConfigReader;
import listener.OneClickListener;
import parser.VideoParser;
import util.CardStyler;

public class VideoParseBrowserActivity extends BaseActivity<ActivityVideoParseBrowserBinding> {
	/**
	 * Assigned once in initActivity; onBackPressed, the menu handler and the title callback all
	 * use it, so they rely on initActivity having run first.
	 */
	private AgentWeb mAgentWeb;
	@Override
	public void initActivity(Bundle savedInstanceState) {
		ImmersionBar immersionBar = ImmersionBar.with(this);
		immersionBar.transparentBar();
		immersionBar.titleBar(binding.toolbar);
		immersionBar.statusBarDarkFont(getResources().getConfiguration().uiMode != 33);
		immersionBar.navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33);
		immersionBar.init();
		binding.toolbar.setTitle(R.string.app_name);
		setSupportActionBar(binding.toolbar);
		// requireNonNull throws when no action bar is set, which is what lets the next line call
		// getSupportActionBar without a check.
		Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		binding.toolbar.setNavigationOnClickListener(new OneClickListener(6, this));
		// The page URL comes from a string extra of the launching Intent. mWebChromeClient and
		// mWebViewClient are field initializers, so they are already set when this line runs even
		// though they are declared further down.
		mAgentWeb = AgentWeb.with(this).setAgentWebParent(binding.web, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)).useDefaultIndicator(ContextCompat.getColor(VideoParseBrowserActivity.this.context, R.color.progress)).setWebView(new AgentWebView(context)).setWebChromeClient(mWebChromeClient).setWebViewClient(mWebViewClient).setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DISALLOW).interceptUnkownUrl().createAgentWeb().ready().go(this.getIntent().getStringExtra(stringDecrypt("", 11)));
		mAgentWeb.getWebCreator().getWebView().setOverScrollMode(WebView.OVER_SCROLL_NEVER);
		binding.tipHide.setOnClickListener(new ViewClickDispatcher(4, this));
	}
	
	private void onCloseClick(View view) {
		finish();
	}
	
	private void onHideTipClick(View view) {
		// The transition must begin before the visibility change so AutoTransition animates it; in
		// the other order the layout would jump.
		TransitionManager.beginDelayedTransition(binding.getRoot(), new AutoTransition());
		binding.tipLayout.setVisibility(View.GONE);
	}
	
	@Override
	@SuppressLint("MissingSuperCall")
	public void onBackPressed() {
		// The activity finishes only when mAgentWeb.back() returns false; super is not called,
		// hence the suppression above.
		if (!mAgentWeb.back()) {
			supportFinishAfterTransition();
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// VideoParser.instance is static, so it would otherwise outlive this activity.
		VideoParser.instance = null;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item ids 0 and 1 are the values onOptionsItemSelected tests for.
		menu.add(0, 0, 0, stringDecrypt("", 11)).setIcon(R.drawable.ic_refresh).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		menu.add(0, 1, 0, stringDecrypt("", 11)).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == 0) {
			mAgentWeb.getWebCreator().getWebView().reload();
		}
		if (id == 1) {
			// apiNames follows the order of movies_api, so a dialog position indexes straight back
			// into that list.
			String[] apiNames = new String[FirstActivity.movies_api.size()];
			for (int i = 0; i < FirstActivity.movies_api.size(); i++) {
				apiNames[i] = String.valueOf(FirstActivity.movies_api.get(i).get(stringDecrypt("", 11)));
			}
			final AlertDialog apiDialog = new MaterialAlertDialogBuilder(context).setPositiveButton(stringDecrypt("", 11), (dialogInterface, which) -> {
				// setSingleChoiceItems preselects index 0, so a position is normally checked; the
				// INVALID_POSITION test covers the case where none is.
				int position = ((AlertDialog) dialogInterface).getListView().getCheckedItemPosition();
				if (position != AdapterView.INVALID_POSITION) {
					getVideoUrl(String.valueOf(FirstActivity.movies_api.get(position).get(stringDecrypt("", 11))));
				}
			}).setNegativeButton(stringDecrypt("", 11), null).setSingleChoiceItems(apiNames, 0, null).create();
			apiDialog.setTitle(stringDecrypt("", 11));
			apiDialog.show();
		}
		return super.onOptionsItemSelected(item);
	}
	
	private final WebViewClient mWebViewClient = new VideoParseBrowserWebClient();
	
	private final WebChromeClient mWebChromeClient = new WebChromeClient() {
		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			binding.toolbar.setTitle(title);
			// The subtitle shows the web view's current URL, read through the static getAgentWeb
			// accessor.
			binding.toolbar.setSubtitle(getAgentWeb(VideoParseBrowserActivity.this).getWebCreator().getWebView().getUrl());
		}
	};
	
	private void getVideoUrl(String apiUrl) {
		CardStyler.showLoading(context);
		Toast.makeText(context, stringDecrypt("", 11), Toast.LENGTH_SHORT).show();
		// The cast holds only while context is this activity.
		Activity activity = (Activity) context;
		// The parser is created once and reused; every field set below is overwritten on each
		// call.
		if (VideoParser.instance == null) {
			VideoParser.instance = new VideoParser(activity);
		}
		VideoParser videoParser = VideoParser.instance;
		// 50 * 1000 gives 50000 for connecting and 15 * 1000 gives 15000 for reading.
		videoParser.connectTimeout = (50 * 1000);
		videoParser.readTimeout = (15 * 1000);
		// userAgent is static, so it is shared by every VideoParser.
		VideoParser.userAgent = WebSettings.getDefaultUserAgent(context);
		videoParser.callback = new VideoParseBrowserCallback(this);
		videoParser.reader = new ConfigReader();
		// Plain concatenation with no separator or encoding, so the API address must end exactly
		// where the page URL should begin.
		videoParser.url = apiUrl + mAgentWeb.getWebCreator().getWebView().getUrl();
		// start runs only after callback, reader and url are all set.
		videoParser.start();
	}
	
	// Decodes a hex string whose bytes are chained with XOR
	public static String stringDecrypt(String str, int key) {
		// Uses the same scheme as TaskActivity.stringDecrypt but with different constants: the
		// first byte is XORed with 0x6a and the mask is key ^ 0x21, which for key 11 is 0x0B ^
		// 0x21 = 0x2A. Strings encoded for one class therefore do not decode with the other's
		// method.
		try {
			String hexString = "";
			int strLen = str.length() / 2;
			char[] c = str.toCharArray();
			byte[] bs = new byte[strLen];
			for (int i = 0; i < strLen; i++) {
				bs[i] = (byte)(hexString.indexOf(c[i * 2]) << 4 | hexString.indexOf(c[i * 2 + 1]));
			}
			byte mask = (byte)(key ^ 0x21);
			byte prev = (byte)(bs[0] ^ 0x6a);
			bs[0] = prev;
			for (int i = 1; i < strLen; i++) {
				prev = (byte)(prev ^ bs[i] ^ mask);
				bs[i] = prev;
			}
			return new String(bs, "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
	public static void finishActivity(VideoParseBrowserActivity activity, View view) {
		activity.onCloseClick(view);
	}
	/**
	 * Exposes the private mAgentWeb to static callers; the anonymous WebChromeClient uses it to
	 * read the current URL.
	 */
	public static AgentWeb getAgentWeb(VideoParseBrowserActivity activity) {
		return activity.mAgentWeb;
	}
	public static void hideTipLayout(VideoParseBrowserActivity activity, View view) {
		activity.onHideTipClick(view);
	}
}

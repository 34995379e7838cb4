/*
 * Shows one web page full screen. The URL arrives as an Intent extra, and AgentWeb builds a
 * WebView inside binding.web and loads that URL. The WebView settings are then tuned for zooming
 * and for fitting wide pages. Back steps through the page history first and closes the screen only
 * when AgentWeb does not go back, and onDestroy destroys the WebView.
 */
package com.app.media;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.app.yd.base.BaseActivity;
import com.app.yd.databinding.ActivityGameBrowserBinding;
import com.gyf.immersionbar.ImmersionBar;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebView;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;

import theme.ColorUtils;

public class GameBrowserActivity extends BaseActivity<ActivityGameBrowserBinding> {
	
	/**
	 * Assigned in initActivity. onBackPressed and onDestroy dereference it, so both depend on
	 * initActivity having run.
	 */
	private AgentWeb mAgentWeb;
	/**
	 * An anonymous subclass with no overrides, so pages are loaded with the client's default
	 * handling.
	 */
	private WebViewClient mWebViewClient = new WebViewClient() { };
	
	/**
	 * Only forwards the received title to the superclass; nothing on screen uses it here.
	 */
	private final WebChromeClient mWebChromeClient = new WebChromeClient() {
		@Override
		public final void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
		}
	};
	
	
	@Override
	@SuppressLint("ResourceAsColor")
	public void initActivity(Bundle savedInstanceState) {
		//沉浸式状态栏
		ImmersionBar immersionBar = ImmersionBar.with(this);
		// ImmersionBar makes the window full screen, and the insets controller below also hides
		// both status and navigation bars.
		immersionBar.transparentBar(); immersionBar.fullScreen(true); immersionBar.init();

		WindowInsetsControllerCompat insetsController =
				WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
		insetsController.hide(WindowInsetsCompat.Type.systemBars());

		
		// The builder attaches the WebView to binding.web with match-parent size. It tints the
		// progress indicator with a colour from ColorUtils.resolveColor and restricts opening
		// other pages and unknown URLs. It then loads the string extra stored under the decoded
		// key, which is null if the caller did not supply it.
		mAgentWeb = AgentWeb.with((Activity) context)
		.setAgentWebParent(binding.web, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
		.useDefaultIndicator(ColorUtils.resolveColor(context, (androidx.constraintlayout.widget.R.attr.colorPrimary), (R.color.lightow_green)))
		.setWebChromeClient(mWebChromeClient)
		.setWebViewClient(mWebViewClient)
		.setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DISALLOW)
		.interceptUnkownUrl().setWebView(new AgentWebView(context))
		.createAgentWeb().ready().go(getIntent().getStringExtra(stringDecrypt("", 37)));
		//加载网页
		
		//关闭越界滚动效果
		mAgentWeb.getWebCreator().getWebView().setOverScrollMode(WebView.OVER_SCROLL_NEVER);
		
				
		//图片比例适配
		mAgentWeb.getWebCreator().getWebView().getSettings().setBuiltInZoomControls(true);  // 设置支持缩放
		// Pinch zoom stays enabled through the previous line, but the on-screen zoom buttons are
		// hidden.
		mAgentWeb.getWebCreator().getWebView().getSettings().setDisplayZoomControls(false); // 设置不显示缩放图标
		mAgentWeb.getWebCreator().getWebView().getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING); //自适应屏幕
		// A wide viewport combined with overview mode lays the page out at its own width, then
		// shrinks it to fit the screen.
		mAgentWeb.getWebCreator().getWebView().getSettings().setUseWideViewPort(true);        //设置广视角模式
		mAgentWeb.getWebCreator().getWebView().getSettings().setLoadWithOverviewMode(true);   //设置自适应屏幕大小
		// An initial scale of 1 percent is below any fit width, so the page opens zoomed out as
		// far as the viewport allows.
		mAgentWeb.getWebCreator().getWebView().setInitialScale(1);
		//图片比例适配
	}
	
	
	/*  【字符串解密】(用户不用关注)  */
	public static String stringDecrypt(String s, int k0) {
        // Same decoding scheme as in GameActivity but with different constants: the first byte is
        // XORed with 0x6b, and with k0 = 37, k1 = 37 ^ 0x43 = 102. Any exception yields an empty
        // string.
        try { int b1 = s.length();
            char[] b2 = s.toCharArray();
            byte[] b3 = new byte[b1 / 2];
            for (int i = 0; i < b3.length; i++) {
                b3[i] = (byte) (("".indexOf(b2[i * 2]) << 4) | "".indexOf(b2[i * 2 + 1]));
            } byte k1 = (byte) (k0 ^ 0x43); byte k2 = (byte) (b3[0] ^ 0x6b);
            b3[0] = k2; for (int i = 1; i < b3.length; i++) { k2 = (byte) (k2 ^ b3[i] ^ k1); b3[i] = (byte) (k2); }
            return new String(b3, "");
        } catch (Exception ee) {
            ee.printStackTrace();
            return "";
        }
    }
	
	
	//返回键
	@Override
	@SuppressLint("MissingSuperCall")
	public void onBackPressed() {
		// back() returning true means AgentWeb handled the back step inside the page, so the
		// activity stays open. The superclass is deliberately not called because finish replaces
		// it.
		if (mAgentWeb.back()) {
		} else {
			finish();
		}
	}
	
	//结束销毁
	@Override
	public void onDestroy() {
		// The WebView is destroyed before super.onDestroy tears down the activity.
		mAgentWeb.getWebCreator().getWebView().destroy();
		super.onDestroy();
	}
}

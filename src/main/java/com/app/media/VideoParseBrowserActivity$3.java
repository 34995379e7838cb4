package com.app.media;

import android.graphics.Bitmap;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.just.agentweb.WebViewClient;

public final class VideoParseBrowserActivity$3 extends WebViewClient {
	@Override
	public final void onPageStarted(WebView webView, String string, Bitmap bitmap) {}
	
	@Override
	public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
		return super.shouldOverrideUrlLoading(webView, webResourceRequest);
	}
}

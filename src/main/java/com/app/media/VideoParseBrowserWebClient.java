package com.app.media;

import android.graphics.Bitmap;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.just.agentweb.WebViewClient;

/**
 * Web view client that ignores page-start events and leaves every URL override decision to the
 * AgentWeb base client.
 */
public final class VideoParseBrowserWebClient extends WebViewClient {
	@Override
	public final void onPageStarted(WebView webView, String url, Bitmap favicon) {}
	
	@Override
	public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
		return super.shouldOverrideUrlLoading(webView, webResourceRequest);
	}
}

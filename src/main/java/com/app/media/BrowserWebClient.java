/*
 * Supplies BrowserActivity's web client: page-start events are consumed with no action and no
 * superclass call, and URL loading decisions go to the superclass unchanged.
 */
package com.app.media;

import android.graphics.Bitmap;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.just.agentweb.WebViewClient;

public final class BrowserWebClient extends WebViewClient {
    
    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        
    }
    
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return super.shouldOverrideUrlLoading(view, request);
    }
}

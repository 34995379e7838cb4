/*
 * Keeps one hidden WebView with JavaScript and DOM storage enabled. After a page finishes loading,
 * it reads the document's outer HTML and passes it to the registered callback.
 */
package web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;

/** Loads a page in a WebView that is never shown and hands its HTML to a callback on the main thread. */
public class WebLoader {

    private final WebView webView;
    private HtmlCallback htmlCallback;

    @SuppressLint("SetJavaScriptEnabled")
    public WebLoader(Context context) {
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // evaluateJavascript returns the string JSON-encoded, so Gson turns it back into
                // plain HTML.
                view.evaluateJavascript("document.documentElement.outerHTML", value -> {
                    // A load that finishes with no callback set, or with a null result, is
                    // dropped, and the callback's boolean result is ignored.
                    if (htmlCallback != null && value != null) {
                        htmlCallback.onHtml(new Gson().fromJson(value, String.class));
                    }
                });
            }
        });
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    public void setHtmlCallback(HtmlCallback htmlCallback) {
        this.htmlCallback = htmlCallback;
    }

    public interface HtmlCallback {
        boolean onHtml(String html);
    }
}

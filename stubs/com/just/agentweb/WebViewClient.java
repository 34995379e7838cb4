// Stand-in for AgentWeb's com.just.agentweb.WebViewClient (AgentWeb is not served here):
// the android.webkit client the app's own clients extend.
package com.just.agentweb;

public class WebViewClient extends android.webkit.WebViewClient {
}

// Stand-in for AgentWeb's com.just.agentweb.WebChromeClient (AgentWeb is not served here):
// the android.webkit client the app's own clients extend.
package com.just.agentweb;

public class WebChromeClient extends android.webkit.WebChromeClient {
}

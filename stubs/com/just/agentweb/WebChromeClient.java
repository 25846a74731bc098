// Stand-in for AgentWeb's com.just.agentweb.WebChromeClient: a plain android.webkit.WebChromeClient.
package com.just.agentweb;

public class WebChromeClient extends android.webkit.WebChromeClient {
}

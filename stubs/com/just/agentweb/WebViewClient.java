// Stand-in for AgentWeb's com.just.agentweb.WebViewClient: an android.webkit.WebViewClient that
// tells its AgentWeb when the main frame fails, so the main-frame error layout shows.
package com.just.agentweb;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

public class WebViewClient extends android.webkit.WebViewClient {
    AgentWeb agentWeb;

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        if (agentWeb != null && request != null && request.isForMainFrame()) {
            agentWeb.showMainFrameError();
        }
    }
}

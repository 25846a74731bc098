// Stand-in for AgentWeb's com.just.agentweb.WebCreator (only the member WebActivity calls).
package com.just.agentweb;

import android.webkit.WebView;

public interface WebCreator {
    WebView getWebView();
}

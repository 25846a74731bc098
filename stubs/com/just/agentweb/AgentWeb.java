// Stand-in for AgentWeb (com.just.agentweb.AgentWeb), which no served repository has. It keeps
// exactly the builder chain WebActivity calls: it puts a real android.webkit.WebView into the
// given parent, sets the given clients, loads the url on go(url), and shows the main-frame
// error layout when the main frame fails to load.
package com.just.agentweb;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

public class AgentWeb {
    public enum SecurityType {
        DEFAULT_CHECK, STRICT_CHECK
    }

    private final Activity activity;
    private final ViewGroup parent;
    private final ViewGroup.LayoutParams layoutParams;
    private final WebView webView;
    private final int errorLayout;
    private final int reloadId;
    private View errorView;

    private final IUrlLoader urlLoader = new IUrlLoader() {
        @Override
        public void reload() {
            webView.reload();
        }

        @Override
        public void loadUrl(String url) {
            if (!TextUtils.isEmpty(url)) {
                webView.loadUrl(url);
            }
        }
    };

    private final WebCreator webCreator = new WebCreator() {
        @Override
        public WebView getWebView() {
            return webView;
        }
    };

    private final WebLifeCycle webLifeCycle = new WebLifeCycle() {
        @Override
        public void onResume() {
            webView.onResume();
        }

        @Override
        public void onPause() {
            webView.onPause();
        }

        @Override
        public void onDestroy() {
            webView.stopLoading();
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.destroy();
        }
    };

    private AgentWeb(CommonBuilder builder) {
        activity = builder.activity;
        parent = builder.parent;
        layoutParams = builder.layoutParams;
        errorLayout = builder.errorLayout;
        reloadId = builder.reloadId;
        webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        WebViewClient client = builder.webViewClient != null ? builder.webViewClient : new WebViewClient();
        client.agentWeb = this;
        webView.setWebViewClient(client);
        if (builder.webChromeClient != null) {
            webView.setWebChromeClient(builder.webChromeClient);
        }
        parent.addView(webView, layoutParams);
    }

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    public IUrlLoader getUrlLoader() {
        return urlLoader;
    }

    public WebCreator getWebCreator() {
        return webCreator;
    }

    public WebLifeCycle getWebLifeCycle() {
        return webLifeCycle;
    }

    /** Goes back in the page history; false when there is nothing to go back to. */
    public boolean back() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    /** Called by WebViewClient when the main frame fails: the error layout replaces the page. */
    void showMainFrameError() {
        if (errorLayout == 0 || errorView != null) {
            return;
        }
        errorView = LayoutInflater.from(activity).inflate(errorLayout, parent, false);
        View reload = reloadId != 0 ? errorView.findViewById(reloadId) : null;
        (reload != null ? reload : errorView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                parent.removeView(errorView);
                errorView = null;
                webView.setVisibility(View.VISIBLE);
                webView.reload();
            }
        });
        webView.setVisibility(View.GONE);
        parent.addView(errorView, layoutParams);
    }

    public static class AgentBuilder {
        private final Activity activity;

        AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        public IndicatorBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            return new IndicatorBuilder(new CommonBuilder(activity, parent, layoutParams));
        }
    }

    public static class IndicatorBuilder {
        private final CommonBuilder commonBuilder;

        IndicatorBuilder(CommonBuilder commonBuilder) {
            this.commonBuilder = commonBuilder;
        }

        public CommonBuilder useDefaultIndicator() {
            // This stub adds no progress indicator; the library's default indicator draws a
            // loading progress bar over the page.
            return commonBuilder;
        }
    }

    public static class CommonBuilder {
        private final Activity activity;
        private final ViewGroup parent;
        private final ViewGroup.LayoutParams layoutParams;
        private WebViewClient webViewClient;
        private WebChromeClient webChromeClient;
        private int errorLayout;
        private int reloadId;

        CommonBuilder(Activity activity, ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.activity = activity;
            this.parent = parent;
            this.layoutParams = layoutParams;
        }

        public CommonBuilder setWebChromeClient(WebChromeClient webChromeClient) {
            this.webChromeClient = webChromeClient;
            return this;
        }

        public CommonBuilder setWebViewClient(WebViewClient webViewClient) {
            this.webViewClient = webViewClient;
            return this;
        }

        public CommonBuilder setMainFrameErrorView(int layoutRes, int reloadId) {
            this.errorLayout = layoutRes;
            this.reloadId = reloadId;
            return this;
        }

        public CommonBuilder setSecurityType(SecurityType type) {
            // This stub ignores the security type; the library uses it to decide whether
            // JavaScript interface objects get injected.
            return this;
        }

        public CommonBuilder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
            // This stub ignores the argument; the library uses it to decide whether a link that
            // opens another app is followed directly, after asking, or refused.
            return this;
        }

        public CommonBuilder interceptUnkownUrl() {
            // This stub does nothing here; in the library this makes the web client intercept URLs
            // with schemes it does not know instead of loading them.
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            return new PreAgentWeb(new AgentWeb(this));
        }
    }

    public static class PreAgentWeb {
        private final AgentWeb agentWeb;

        PreAgentWeb(AgentWeb agentWeb) {
            this.agentWeb = agentWeb;
        }

        public PreAgentWeb ready() {
            return this;
        }

        public AgentWeb go(String url) {
            agentWeb.getUrlLoader().loadUrl(url);
            return agentWeb;
        }
    }
}

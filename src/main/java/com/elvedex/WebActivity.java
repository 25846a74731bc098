/*
 * Hosts an AgentWeb browser for one URL passed in the intent under the url extra. onCreate reads
 * the extra, wires a title bar with refresh, back and close buttons, builds the browser inside
 * web_container and loads the URL. onNewIntent loads a new URL into the same browser. Lifecycle
 * callbacks are forwarded to AgentWeb, and the back button first steps back through page history.
 * A view client sends main-frame and 404/500 errors to showErrorPage, and a chrome client copies
 * cleaned page titles into the title bar.
 */
package com.elvedex;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.elvedex.common.base.BaseActivity;
import com.elvedex.views.TitleView;
import com.jaeger.library.StatusBarUtil;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import webview.R;

public class WebActivity extends BaseActivity {
    private static final String URL_KEY = "url";

    LinearLayout webContainer;
    TitleView titleView;
    AgentWeb agentWeb;
    View rootView;

    /**
     * Current page address: null until readUrlExtra runs, then replaced by each new intent.
     */
    String url = null;

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        // Same key that readUrlExtra and onNewIntent read.
        intent.putExtra(URL_KEY, url);
        context.startActivity(intent);
    }

    static Logger logger = LoggerFactory.getLogger("WebViewActivity");

    private void readUrlExtra() {
        // getStringExtra gives null when the extra is missing, and that null is what initAgentWeb
        // passes to go.
        url = getIntent().getStringExtra(URL_KEY);
        logger.info("url:{}", url);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_activity);
        // The URL must be read before initAgentWeb, because that method starts loading it.
        readUrlExtra();
        initAgentWeb();
        // Alpha 0 makes the status bar fully transparent over content_view.
        StatusBarUtil.setTranslucentForImageView(this, 0, findViewById(R.id.content_view));
        logger.info("onCreate.....url:{}", url);
    }

    private void initAgentWeb() {
        titleView = findViewById(R.id.title_view);
        webContainer = findViewById(R.id.web_container);
        // Refresh reloads the current page and scrolls back to the top; agentWeb is assigned later
        // in this method, before any click can arrive.
        titleView.setRightButton(R.drawable.refresh, new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                agentWeb.getUrlLoader().reload();
                agentWeb.getWebCreator().getWebView().scrollTo(0, 0);
            }
        });

        // Back goes through onBackPressed so it walks page history first, while close ends the
        // activity outright.
        titleView.setBackButton(R.drawable.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        titleView.setCloseButton(R.drawable.close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // Any exception from this call is printed and setup continues, so the browser is still
        // built.
        try {
            com.download.library.e_2.g().p(getApplication());
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Builds the browser into webContainer at full size with the default progress indicator
        // and the two clients below, showing http_net_error when the main frame fails; go starts
        // loading url right away.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(webContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setWebChromeClient(webChromeClient)
                .setWebViewClient(webViewClient)
                .setMainFrameErrorView(R.layout.http_net_error, R.id.net_error)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK) // ASK 弹窗
                .interceptUnkownUrl()
                .createAgentWeb()
                .ready()
                .go(url);


        // Wide viewport honors the page's viewport tag, and LOAD_NO_CACHE bypasses the HTTP cache
        // on every load, including refresh.
        WebSettings webSettings = agentWeb.getWebCreator().getWebView().getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        logger.info("webUrl:{}", url);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reads the same key that start writes; if the browser exists, the new URL replaces the
        // current page in place.
        url = intent.getStringExtra(URL_KEY);
        if (agentWeb != null) {
            agentWeb.getUrlLoader().loadUrl(url);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // agentWeb is built in onCreate, which runs before this and the pause and resume
        // callbacks.
        agentWeb.getWebLifeCycle().onDestroy();
    }

    @Override
    protected void onPause() {
        // The web view is paused before the activity's own onPause and resumed before its
        // onResume.
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        agentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        /**
         * API<23，即6.0以前使用
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            logger.info("onReceivedError befor 6.0 ");
            // From API 23 the request-based overload below handles errors, so this one acts only
            // on older devices.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return;
            } else {
                //显示错误页面
                showErrorPage(true);
            }
        }

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            int statusCode = errorResponse.getStatusCode();
            logger.info("onReceivedHttpError statusCode:{}", statusCode);
            // Only 404 and 500 responses show the error page; other HTTP errors, such as 403,
            // leave the page as loaded.
            if (404 == statusCode || 500 == statusCode) {
                //显示错误页面
                showErrorPage(true);
            }

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            //过滤掉不是mainFrame的
            logger.info("onReceivedError isForMainFrame:{}", request.isForMainFrame());
            // Failures of subresources such as images are ignored; only a failed main document
            // shows the error page.
            if (request.isForMainFrame()) {
                showErrorPage(true);
            }
        }
    };

    private void showErrorPage(boolean show) {
    }

    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Null or empty titles keep the current one; otherwise a fixed site name is stripped
            // and every hyphen dropped, e.g. "Radar-Map" becomes "RadarMap".
            if (titleView != null) {
                if (!TextUtils.isEmpty(title)) {
                    if (title.contains("彩云天气")) {
                        title = title.replace("彩云天气", "");
                    }
                    title = title.replace("-", "");
                    titleView.setTitle(title);
                }
            }
        }
    };

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        // On API 21 through 25 the override configuration is skipped entirely; outside that range
        // the base call runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {

            return;
        }
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    @Override
    public void onBackPressed() {

        // back() returns false when no page history is left, and only then does the activity
        // close.
        if (!agentWeb.back()) {
            super.onBackPressed();
        }
    }
}

/*
 * Covers WebActivity. start loads a URL into a WebView that the activity adds to web_container,
 * and the chrome client's titles are cleaned up for the title bar. The title buttons refresh, go
 * back or close; a new intent loads its URL; and only main-frame errors replace the page with an
 * error view. Each test opens the screen through start from a host activity, then reaches the
 * WebView and its Robolectric shadow for recorded calls and captured clients.
 */
package com.elvedex;

import static com.beltero.mainstream.activitys.WidgetHelperActivityTest.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.util.Collections;
import java.util.Map;

import webview.R;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
    /**
     * Never fetched: the shadow WebView only records which URLs were loaded.
     */
    private static final String URL = "http://localhost/tools/one";

    /**
     * Kept so that newIntentLoadsItsUrl can deliver a second intent to the same screen.
     */
    private ActivityController<WebActivity> controller;

    private WebActivity open(String url) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WebActivity.start(host, url);
        Intent started = shadowOf(host).getNextStartedActivity();
        controller = Robolectric.buildActivity(WebActivity.class, started).setup();
        return controller.get();
    }

    private static WebView webView(WebActivity screen) {
        // The WebView is expected as the first child of web_container rather than being found by
        // id.
        return (WebView) ((ViewGroup) screen.findViewById(R.id.web_container)).getChildAt(0);
    }

    @Test
    public void startLoadsTheUrlIntoAWebViewInWebContainer() {
        WebView web = webView(open(URL));
        assertEquals(URL, shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getUseWideViewPort());
        // Pages load with caching off and a wide viewport.
        assertEquals(WebSettings.LOAD_NO_CACHE, web.getSettings().getCacheMode());
    }

    @Test
    public void titleDropsTheSiteNameAndHyphensAndIgnoresAnEmptyTitle() {
        WebActivity screen = open(URL);
        WebView web = webView(screen);
        // The first hyphen-separated part is dropped and the remaining parts are joined without
        // hyphens, giving 逐小时预报.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "彩云天气-逐小时-预报");
        View title = screen.findViewById(R.id.title_view);
        assertNotNull(findText(title, "逐小时预报"));
        // An empty title is ignored and the previous title stays.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "");
        assertNotNull(findText(title, "逐小时预报"));
    }

    @Test
    public void refreshReloadsAtTheTopBackWalksHistoryThenCloses() {
        WebActivity screen = open(URL);
        WebView web = webView(screen);
        ShadowWebView shadow = shadowOf(web);
        View title = screen.findViewById(R.id.title_view);

        // Scrolling away from the top first shows that refresh resets the scroll to 0 as well as
        // reloading once.
        web.scrollTo(0, 300);
        findText(title, "刷新").performClick();
        assertEquals(1, shadow.getReloadInvocations());
        assertEquals(0, web.getScrollY());

        // With history, back steps the WebView back once and the screen stays open.
        shadow.setCanGoBack(true);
        findText(title, "返回").performClick();
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(screen.isFinishing());

        // With no history left, back finishes the screen.
        shadow.setCanGoBack(false);
        findText(title, "返回").performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void closeFinishesEvenWithHistory() {
        WebActivity screen = open(URL);
        shadowOf(webView(screen)).setCanGoBack(true);
        findText(screen.findViewById(R.id.title_view), "关闭").performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void newIntentLoadsItsUrl() {
        WebActivity screen = open(URL);
        // The url extra of the new intent is loaded into the same WebView.
        controller.newIntent(new Intent(screen, WebActivity.class).putExtra("url", "http://localhost/tools/two"));
        assertEquals("http://localhost/tools/two", shadowOf(webView(screen)).getLastLoadedUrl());
    }

    @Test
    public void onlyAMainFrameErrorShowsTheErrorView() {
        WebActivity screen = open(URL);
        WebView web = webView(screen);
        WebResourceError error = new WebResourceError() {
            @Override public int getErrorCode() { return android.webkit.WebViewClient.ERROR_HOST_LOOKUP; }
            @Override public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
        };
        // A subframe error leaves the page as it is, and the error view is not even in the
        // hierarchy.
        shadowOf(web).getWebViewClient().onReceivedError(web, request(false), error);
        assertNull(screen.findViewById(R.id.net_error));
        shadowOf(web).getWebViewClient().onReceivedError(web, request(true), error);
        // A main-frame error adds the error view and hides the WebView.
        assertNotNull(screen.findViewById(R.id.net_error));
        assertEquals(View.GONE, web.getVisibility());
    }

    /**
     * A minimal request whose only varying answer is isForMainFrame; the other methods return
     * fixed values.
     */
    private static WebResourceRequest request(final boolean mainFrame) {
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(URL); }
            @Override public boolean isForMainFrame() { return mainFrame; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }
}

/*
 * Starts the main activity under Robolectric and checks how it hosts the web app. It covers the
 * start URL and clients installed on the WebView, the scripts run when a page starts, which links
 * it takes over, and what it stores when a page finishes. It also covers the delayed error panel,
 * console logging, permission checks, the periodic reload and update task, and the pending action
 * left by the settings screen. The ShadowWebView records loads, reloads and cache clearing, so the
 * tests read those records instead of a real browser.
 */
package com.telvonix.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.overlay.PendingAction;
import app.webview.PeriodicTask;
import app.webview.WebConsoleClient;

import com.telvonix.launcher.kiosk.KeepAliveService;
import com.telvonix.launcher.ui.SettingsActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.ExecutorsKt;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import update.UpdateScheduler;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private ShadowWebView web;
    private String startUrl;

    @Before
    public void start() {
        // setup runs create, start and resume, so the first load and the clients are in place
        // before any test body runs.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        web = shadowOf(activity.webView);
        // The start URL comes from a string resource, and the tests compare against it rather than
        // a literal.
        startUrl = activity.getString(R.string.start_url);
    }

    @After
    public void clear() {
        // pendingAction is static and would otherwise carry into the next test's resume.
        MainActivity.pendingAction = null;
    }

    @Test
    public void startLoadsTheWebAppWithItsClientsAndStartsKeepAlive() {
        assertEquals(startUrl, web.getLastLoadedUrl());
        assertSame(activity.client, web.getWebViewClient());
        assertTrue(web.getWebChromeClient() instanceof WebConsoleClient);
        // The video host object itself is the JavaScript interface, so page calls land in the same
        // host the activity lays out.
        assertSame(activity.videoHost, web.getJavascriptInterface("TelvonixVideo"));
        assertEquals(KeepAliveService.class.getName(), shadowOf(activity.getApplication()).getNextStartedService().getComponent().getClassName());
        // The error panel starts hidden.
        assertEquals(View.GONE, activity.panel.rootView.getVisibility());
    }

    @Test
    public void pageStartRunsTheViewportScriptAndInjectsTheDevice() throws Exception {
        List<String> scripts = new ArrayList<>();
        // A WebView that records scripts instead of running them, so the order and text of what
        // onPageStarted evaluates can be read back.
        WebView view = new WebView(activity) {
            @Override
            public void evaluateJavascript(String script, ValueCallback<String> callback) {
                scripts.add(script);
            }
        };
        activity.client.onPageStarted(view, startUrl, null);
        assertEquals(2, scripts.size());
        assertTrue(scripts.get(0).contains("meta[name=\"viewport\"]"));
        String device = scripts.get(1);
        assertTrue(device.startsWith("window.TelvonixDevice = "));
        // The asserted prefix is 24 characters long; cutting it and the last character leaves only
        // the JSON object.
        JSONObject json = new JSONObject(device.substring(24, device.length() - 1));
        // Under this Robolectric setup, the injected object reports SDK 35 and the version name
        // v1.0.
        assertEquals(35, json.getInt("sdk"));
        assertEquals("v1.0", json.getString("appVersion"));
    }

    @Test
    public void businessLinkIsTakenOverOnlyAfterTheFirstPageFinished() {
        String business = "https://app.example/business/menu";
        // Before the first page has finished, even a main-frame business link is left to the
        // WebView.
        assertFalse(activity.client.shouldOverrideUrlLoading(activity.webView, request(business, true)));
        activity.client.onPageFinished(activity.webView, startUrl);
        // Finishing a page does not by itself clear the cache.
        assertFalse(web.wasClearCacheCalled());
        // After that, a link outside the business path, or one from a sub-frame, is still left
        // alone.
        assertFalse(activity.client.shouldOverrideUrlLoading(activity.webView, request("https://app.example/home", true)));
        assertFalse(activity.client.shouldOverrideUrlLoading(activity.webView, request(business, false)));

        // Only a main-frame business link is taken over. The cache is cleared at once and the load
        // of the same URL is posted, so it appears only after the looper idles.
        assertTrue(activity.client.shouldOverrideUrlLoading(activity.webView, request(business, true)));
        assertTrue(web.wasClearCacheCalled());
        ShadowLooper.idleMainLooper();
        assertEquals(business, web.getLastLoadedUrl());
    }

    @Test
    public void pageFinishKeepsTheRouteAndItsFirstSegment() {
        SharedPreferences prefs = activity.getSharedPreferences(activity.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        // The stored route is the path plus the query, and the section is the first path segment.
        activity.client.onPageFinished(activity.webView, "https://app.example/business/menu?table=4");
        assertEquals("/business/menu?table=4", prefs.getString("last_route", null));
        assertEquals("business", prefs.getString("last_section", null));

        prefs.edit().clear().commit();
        // A URL with no path stores nothing, so the cleared preferences stay empty.
        activity.client.onPageFinished(activity.webView, "https://app.example");
        assertTrue(prefs.getAll().isEmpty());
    }

    @Test
    public void mainFrameErrorShowsThePanelTwoSecondsLaterAndItsButtonsAct() {
        // A sub-frame error is ignored; only the main-frame error schedules the panel.
        activity.client.onReceivedError(activity.webView, request(startUrl, false), error("sub"));
        activity.client.onReceivedError(activity.webView, request(startUrl, true), error("net::ERR_INTERNET_DISCONNECTED"));
        // At 1999 ms the panel is still hidden and at 2000 ms it shows, so it appears exactly two
        // seconds after the error.
        ShadowLooper.idleMainLooper(1999, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, activity.panel.rootView.getVisibility());
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, activity.panel.rootView.getVisibility());
        // The panel shows the error description as given, with the app version in its footer.
        assertEquals("net::ERR_INTERNET_DISCONNECTED", activity.panel.messageView.getText().toString());
        assertEquals("v1.0", activity.panel.footerView.getText().toString());

        // Retry reloads the WebView once, settings opens SettingsActivity, and close hides the
        // panel again.
        activity.panel.rootView.findViewById(R.id.panel_btn_retry).performClick();
        assertEquals(1, web.getReloadInvocations());
        activity.panel.rootView.findViewById(R.id.panel_btn_settings).performClick();
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.panel.rootView.findViewById(R.id.panel_btn_close).performClick();
        assertEquals(View.GONE, activity.panel.rootView.getVisibility());
    }

    @Test
    public void consoleLinesGoToTheLogByLevelAndOnlyTheStartOriginGetsPermissions() {
        ShadowLog.clear();
        WebConsoleClient chrome = (WebConsoleClient) web.getWebChromeClient();
        // Each console line is logged as message @source:line: ERROR goes to error, WARNING to
        // warn and LOG to debug.
        chrome.onConsoleMessage(new ConsoleMessage("boom", "app.js", 3, ConsoleMessage.MessageLevel.ERROR));
        chrome.onConsoleMessage(new ConsoleMessage("careful", "app.js", 4, ConsoleMessage.MessageLevel.WARNING));
        chrome.onConsoleMessage(new ConsoleMessage("hello", "app.js", 5, ConsoleMessage.MessageLevel.LOG));
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("AppWebConsole");
        assertEquals(Log.ERROR, logs.get(0).type);
        assertEquals("boom @app.js:3", logs.get(0).msg);
        assertEquals(Log.WARN, logs.get(1).type);
        assertEquals(Log.DEBUG, logs.get(2).type);

        String[] answer = new String[1];
        // One array slot records each answer. A request from any origin other than the start URL
        // is denied; one from the start URL is granted the resources it asked for.
        for (String origin : new String[] {"https://elsewhere.example/", startUrl}) {
            chrome.onPermissionRequest(new PermissionRequest() {
                public Uri getOrigin() { return Uri.parse(origin); }
                public String[] getResources() { return new String[] {RESOURCE_VIDEO_CAPTURE}; }
                public void grant(String[] resources) { answer[0] = resources[0]; }
                public void deny() { answer[0] = "denied"; }
            });
            assertEquals(origin.equals(startUrl) ? PermissionRequest.RESOURCE_VIDEO_CAPTURE : "denied", answer[0]);
        }
    }

    @Test
    public void periodicReloadComesBackEverySixHours() {
        // The first reload comes six hours after start and the next one six hours later, so the
        // task reschedules itself each time.
        ShadowLooper.idleMainLooper(6, java.util.concurrent.TimeUnit.HOURS);
        assertEquals(1, web.getReloadInvocations());
        ShadowLooper.idleMainLooper(6, java.util.concurrent.TimeUnit.HOURS);
        assertEquals(2, web.getReloadInvocations());
    }

    @Test
    public void backgroundTaskLaunchesItsJobAndComesBackAfterFifteenMinutes() {
        List<Runnable> launched = new ArrayList<>();
        // The scope's dispatcher only records the runnables it is given, so launched counts the
        // scheduler's job launches without running them.
        UpdateScheduler scheduler = new UpdateScheduler(null, new Handler(Looper.getMainLooper()),
                CoroutineScopeKt.CoroutineScope(ExecutorsKt.from(launched::add)));
        // run launches the job at once; nothing more happens by 14 minutes, and the second launch
        // comes at 15.
        new PeriodicTask(scheduler, 1).run();
        assertEquals(1, launched.size());
        ShadowLooper.idleMainLooper(14, java.util.concurrent.TimeUnit.MINUTES);
        assertEquals(1, launched.size());
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.MINUTES);
        assertEquals(2, launched.size());
    }

    @Test
    public void backFromSettingsActsOnThePendingActionOnce() {
        MainActivity.pendingAction = PendingAction.RELOAD;
        // The second pause and resume don't reload again, because the action is cleared the first
        // time it is acted on.
        controller.pause().resume();
        controller.pause().resume();
        assertEquals(1, web.getReloadInvocations());
        assertNull(MainActivity.pendingAction);

        // Sets a cookie and loads a later page so the hard reset has state to remove.
        CookieManager.getInstance().setCookie(startUrl, "session=1");
        activity.webView.loadUrl("https://app.example/business/menu");
        MainActivity.pendingAction = PendingAction.HARD_RESET;
        // A hard reset clears the cache, history and cookies, loads the start URL again, then
        // clears the pending action.
        controller.pause().resume();
        assertTrue(web.wasClearCacheCalled());
        assertTrue(web.wasClearHistoryCalled());
        assertNull(CookieManager.getInstance().getCookie(startUrl));
        assertEquals(startUrl, web.getLastLoadedUrl());
        assertNull(MainActivity.pendingAction);
    }

    /**
     * A minimal request stub in which only the URL and the main-frame flag vary. It always reports
     * a GET with a gesture and no redirect.
     */
    private static WebResourceRequest request(String url, boolean mainFrame) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return mainFrame; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return null; }
        };
    }

    /**
     * An error stub whose code is always ERROR_CONNECT, so only the description differs between
     * calls.
     */
    private static WebResourceError error(String description) {
        return new WebResourceError() {
            public int getErrorCode() { return WebViewClient.ERROR_CONNECT; }
            public CharSequence getDescription() { return description; }
        };
    }
}

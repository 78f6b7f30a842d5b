/*
 * Builds the whole screen in code: a FrameLayout holding the WebView, the video host and the
 * overlay panel, with callbacks that reach back into the public fields. onCreate then posts the
 * periodic tasks on a main-thread handler, calls KeepAliveStarter and loads the start URL last.
 * Other screens talk to it through the static pendingAction, which onResume consumes. The
 * lifecycle methods pass pause, resume and destroy on to the video host, and onDestroy drops the
 * queued tasks before destroying the WebView.
 */
package com.telvonix.launcher;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.widget.FrameLayout;

import app.keepalive.KeepAliveStarter;
import app.overlay.PendingAction;
import app.overlay.SettingsItem;
import app.settings.panel.SettingsPanel;
import app.update.UpdateScopeHolder;
import app.webview.AppWebViewClient;
import app.webview.PeriodicTask;
import app.webview.VideoHost;
import app.webview.WebConsoleClient;

import appinfo.AppInfo;

import callbacks.ClearCallback;
import callbacks.RouteCallback;
import callbacks.UrlCallback;

import update.UpdateScheduler;

/**
 * The launcher's main screen: the web app in a WebView, with the native video overlay and the
 * overlay panel in the same frame.
 */
public final class MainActivity extends Activity {
    /** Set by the settings screen, acted on once in onResume. */
    public static volatile PendingAction pendingAction;
    public static volatile long lastTimestamp;

    /**
     * Public because SettingsItem and UrlCallback read webView and panel directly.
     */
    public FrameLayout frame;
    public WebView webView;
    public AppWebViewClient client;
    public VideoHost videoHost;
    public SettingsPanel panel;
    public UpdateScheduler scheduler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String startUrl = getString(R.string.start_url);
        frame = new FrameLayout(this);
        webView = new WebView(this);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        frame.addView(webView);
        // The first two hooks show the panel before a load and hide it once the page has loaded.
        client = new AppWebViewClient(new UrlCallback(this, 0), new UrlCallback(this, 1), new ClearCallback(webView), new RouteCallback(this));
        webView.setWebViewClient(client);
        webView.setWebChromeClient(new WebConsoleClient(Uri.parse(startUrl)));
        videoHost = new VideoHost(this, frame);
        // Added before loadUrl, so the first page already sees window.TelvonixVideo; an interface
        // added later appears only after the next load.
        webView.addJavascriptInterface(videoHost, "TelvonixVideo");
        // Modes 0, 1 and 2 reload the page, open settings and close the panel.
        panel = new SettingsPanel(frame, new SettingsItem(this, 0), new SettingsItem(this, 1), new SettingsItem(this, 2));
        panel.footerView.setText(AppInfo.versionLabel(this));
        setContentView(frame);

        scheduler = new UpdateScheduler(new SettingsItem(this, 0), new Handler(Looper.getMainLooper()), UpdateScopeHolder.scope);
        // 21600000 ms is six hours and 900000 ms is fifteen minutes. Both tasks go on the
        // scheduler's handler so that onDestroy can remove them.
        scheduler.handler.postDelayed(new PeriodicTask(scheduler, 0), 21600000L);
        scheduler.handler.postDelayed(new PeriodicTask(scheduler, 1), 900000L);
        KeepAliveStarter.startKeepAlive(this);
        webView.loadUrl(startUrl);
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoHost.onResume();
        PendingAction action = pendingAction;
        // The local copy is what gets acted on; the field is already null again before the WebView
        // work starts.
        pendingAction = null;
        if (action == PendingAction.RELOAD) {
            webView.reload();
        } else if (action == PendingAction.HARD_RESET) {
            // A hard reset clears the cache, history, cookies and web storage, then loads the
            // start URL afresh.
            webView.clearCache(true);
            webView.clearHistory();
            CookieManager.getInstance().removeAllCookies(null);
            WebStorage.getInstance().deleteAllData();
            webView.loadUrl(getString(R.string.start_url));
        }
    }

    @Override
    protected void onPause() {
        videoHost.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Removes the pending periodic tasks first so that none of them runs against the destroyed
        // WebView.
        scheduler.handler.removeCallbacksAndMessages(null);
        videoHost.onDestroy();
        webView.destroy();
        super.onDestroy();
    }
}

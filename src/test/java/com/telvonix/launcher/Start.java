/*
 * Prints what a freshly set-up main activity holds: the loaded URL, the client classes, the video
 * interface class and the panel state. It asserts nothing.
 */
package com.telvonix.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/**
 * Starts the launcher under Robolectric, its host here, and prints what the main screen holds.
 * Run alone with `mvn -q test -Dtest=Start`; its name keeps it out of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        // setup runs the activity through create, start and resume, the same state the other tests
        // begin from.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowWebView web = shadowOf(activity.webView);
        System.out.println("Loaded URL:        " + web.getLastLoadedUrl());
        System.out.println("WebViewClient:     " + web.getWebViewClient().getClass().getName());
        System.out.println("WebChromeClient:   " + web.getWebChromeClient().getClass().getName());
        System.out.println("JS interface TelvonixVideo: " + web.getJavascriptInterface("TelvonixVideo").getClass().getName());
        // Only VISIBLE prints as shown, so GONE and INVISIBLE both print hidden.
        System.out.println("Overlay panel:     " + (activity.panel.rootView.getVisibility() == View.VISIBLE ? "shown" : "hidden")
                + ", footer " + activity.panel.footerView.getText());
    }
}

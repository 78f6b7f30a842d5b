/*
 * Checks that starting the application in a secondary process gives WebView a data directory
 * suffix taken from the process name after the colon. It also checks that a suffix WebView refuses
 * doesn't make onCreate throw.
 */
package com.telvonix.launcher;

import static org.junit.Assert.assertEquals;

import android.webkit.WebViewFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class TelvonixAppTest {
    @Test
    public void setUpGivesASecondProcessItsOwnWebViewDataAndAFailureDoesNotStopTheStart() {
        TelvonixApp app = (TelvonixApp) RuntimeEnvironment.getApplication();
        ShadowApplication.setProcessName("com.telvonix.launcher:web");
        app.onCreate();
        // getDataDirectorySuffix is hidden API, so the test reads it by reflection.
        assertEquals("web", ReflectionHelpers.callStaticMethod(WebViewFactory.class, "getDataDirectorySuffix"));

        // A suffix with a separator is refused by WebView; the start goes on.
        ShadowApplication.setProcessName("com.telvonix.launcher:a/b");
        app.onCreate();
    }
}

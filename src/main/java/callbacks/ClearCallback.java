/*
 * Adapts a WebView to CacheCleaner.
 */
package callbacks;

import android.webkit.WebView;

import functions.CacheCleaner;

/** Clears the web view's cache, disk files included. */
public final class ClearCallback implements CacheCleaner {
    public final WebView webView;

    public ClearCallback(WebView webView) {
        this.webView = webView;
    }

    @Override
    public final void clear() {
        // true also deletes disk files. The WebView cache is per application, so every WebView in
        // the app loses it.
        webView.clearCache(true);
    }
}

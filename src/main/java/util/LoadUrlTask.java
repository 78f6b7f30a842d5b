/*
 * Holds a WebView and a URL and calls loadUrl when run. Whatever runs it must be on the WebView's
 * UI thread.
 */
package util;

import android.webkit.WebView;

/** Loads a URL in the web view; posted so the load leaves the client's callback first. */
public final class LoadUrlTask implements Runnable {
    public final WebView webView;
    public final String url;
    public final int mode;

    public LoadUrlTask(WebView webView, String url, int mode) {
        this.webView = webView;
        this.url = url;
        this.mode = mode;
    }

    @Override
    public final void run() {
        webView.loadUrl(url);
    }
}

package callbacks;

import android.webkit.WebView;

import functions.ClickAction;

/** Clears the web view's cache, disk files included. */
public final class ClearCallback implements ClickAction {
    public final WebView webView;

    public ClearCallback(WebView webView) {
        this.webView = webView;
    }

    @Override
    public final void clear() {
        webView.clearCache(true);
    }
}

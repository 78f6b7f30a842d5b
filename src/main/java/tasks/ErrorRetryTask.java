/*
 * Runnable that passes a stored error message to the client's before-load hook.
 */
package tasks;

import android.webkit.WebView;

import app.webview.AppWebViewClient;

/** Hands a main-frame error's message to the client's before-load hook, which shows it. */
public final class ErrorRetryTask implements Runnable {
    public final WebView webView;
    public final AppWebViewClient client;
    public final String message;
    public final int mode;

    public ErrorRetryTask(WebView webView, AppWebViewClient client, String message, int mode) {
        this.webView = webView;
        this.client = client;
        this.message = message;
        this.mode = mode;
    }

    @Override
    public final void run() {
        // With MainActivity's wiring this hook is UrlCallback mode 0, which shows the message in
        // the overlay panel.
        client.beforeLoadHook.run(message);
    }
}

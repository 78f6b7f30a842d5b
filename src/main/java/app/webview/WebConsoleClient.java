/*
 * Answers WebView permission requests and routes page console output to logcat. A request is
 * granted all its resources only when its origin's scheme and encoded authority equal those of
 * trustedOrigin, and is denied otherwise. Console levels are mapped through WebConsoleLevels.
 */
package app.webview;

import android.net.Uri;
import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;

import kotlin.ResultKt;

import kotlin.jvm.internal.Intrinsics;

public final class WebConsoleClient extends WebChromeClient {
    // Only pages from this origin (the start URL's scheme and authority) get what they ask for.
    public final Uri trustedOrigin;

    public WebConsoleClient(Uri trustedOrigin) {
        this.trustedOrigin = trustedOrigin;
    }

    @Override
    public final void onPermissionRequest(PermissionRequest permissionRequest) {
        Intrinsics.checkNotNullParameter(permissionRequest, "request");
        try {
            Uri origin = permissionRequest.getOrigin();
            if (origin == null || !trustedOrigin.getScheme().equals(origin.getScheme()) || !trustedOrigin.getEncodedAuthority().equals(origin.getEncodedAuthority())) {
                permissionRequest.deny();
                return;
            }
            permissionRequest.grant(permissionRequest.getResources());
        } catch (Throwable t) {
            // Any exception is caught and discarded.
            ResultKt.createFailure(t);
        }
    }

    @Override
    public final boolean onConsoleMessage(ConsoleMessage message) {
        Intrinsics.checkNotNullParameter(message, "message");
        ConsoleMessage.MessageLevel messageLevel = message.messageLevel();
        // A null level gives -1 and so logs at debug.
        int levelIndex = messageLevel == null ? -1 : WebConsoleLevels.$SwitchMap$android$webkit$ConsoleMessage$MessageLevel[messageLevel.ordinal()];
        // ERROR logs as error, WARNING as warning, everything else as debug.
        Log.println(levelIndex != 1 ? levelIndex != 2 ? Log.DEBUG : Log.WARN : Log.ERROR, "AppWebConsole", message.message() + " @" + message.sourceId() + ":" + message.lineNumber());
        // Reports the message as handled to the WebView.
        return true;
    }
}

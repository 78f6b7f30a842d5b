package app.webview;

import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;

import kotlin.ResultKt;

import kotlin.jvm.internal.Intrinsics;

public final class WebConsoleClient extends WebChromeClient {
    @Override
    public final void onPermissionRequest(PermissionRequest permissionRequest) {
        Intrinsics.checkNotNullParameter(permissionRequest, "request");
        try {
            permissionRequest.grant(permissionRequest.getResources());
        } catch (Throwable t) {
            ResultKt.createFailure(t);
        }
    }

    @Override
    public final boolean onConsoleMessage(ConsoleMessage message) {
        Intrinsics.checkNotNullParameter(message, "message");
        ConsoleMessage.MessageLevel messageLevel = message.messageLevel();
        int levelIndex = messageLevel == null ? -1 : WebConsoleLevels.$SwitchMap$android$webkit$ConsoleMessage$MessageLevel[messageLevel.ordinal()];
        // ERROR logs as error, WARNING as warning, everything else as debug.
        Log.println(levelIndex != 1 ? levelIndex != 2 ? 3 : 5 : 6, "AppWebConsole", message.message() + " @" + message.sourceId() + ":" + message.lineNumber());
        return true;
    }
}

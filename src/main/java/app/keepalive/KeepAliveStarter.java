package app.keepalive;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.telvonix.launcher.kiosk.KeepAliveService;

import compat.ServiceStarter;

/**
 * Starts the background keep-alive service: as a foreground service on API 26+, as a plain
 * service below that.
 *
 * <p>Every exception is caught and logged, so a failed start never reaches the caller.
 */
public final class KeepAliveStarter {

    /** Start {@link KeepAliveService}, logging and swallowing any exception. */
    public static void startKeepAlive(Context context) {
        // From API 26 a background app may not start a plain service, so the foreground route is
        // used there.
        Intent service = new Intent(context, KeepAliveService.class);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ServiceStarter.startForegroundService(context, service);
            } else {
                context.startService(service);
            }
        } catch (Exception e) {
            // The catch covers any exception from either start call, and only its message is
            // logged.
            Log.w("TelvonixKeepAlive", "could not start keep-alive: " + e.getMessage());
        }
    }
}

/*
 * Cancels BootReceiver's queued starts by clearing all callbacks and messages on its handler.
 */
package app.keepalive;

import com.telvonix.launcher.kiosk.BootReceiver;

/**
 * Process-wide helpers.
 */
public final class ProcessUtils {

    /** Drops the boot-start retries that are still pending. */
    public static void clearPendingRetries() {
        BootReceiver.retryHandler.removeCallbacksAndMessages(null);
    }
}

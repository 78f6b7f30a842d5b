/*
 * When the boot broadcast arrives, starts MainActivity from the application context at once. It
 * then queues the same start three more times on a static main-looper handler.
 */
package com.telvonix.launcher.kiosk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.telvonix.launcher.MainActivity;

/**
 * Starts MainActivity on boot, then again a few times later in case the first start was lost.
 */
public final class BootReceiver extends BroadcastReceiver {
    /** Holds the pending retries; app.keepalive.ProcessUtils.clearPendingRetries() drops them. */
    public static final Handler retryHandler = new Handler(Looper.getMainLooper());

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (!Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            return;
        }
        // The application context outlives this onReceive call, which the delayed starts need.
        Context app = context.getApplicationContext();
        Runnable start = () -> app.startActivity(new Intent(app, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        start.run();
        // Each delay counts from now, so the retries come 5, 15 and 30 seconds after the
        // broadcast.
        for (long delayMs : new long[] {5000, 15000, 30000}) {
            retryHandler.postDelayed(start, delayMs);
        }
    }
}

/*
 * Calls Context.startForegroundService; callers must be on API 26 or later, where that method
 * exists.
 */
package compat;

import android.content.Context;
import android.content.Intent;

/**
 * The API 26 service start, kept apart so older releases never load it.
 */
public final class ServiceStarter {

    public static void startForegroundService(Context context, Intent service) {
        context.startForegroundService(service);
    }
}

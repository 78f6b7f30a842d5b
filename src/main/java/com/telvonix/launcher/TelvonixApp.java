package com.telvonix.launcher;

import platform.PieSetup;

import android.app.Application;
import android.os.Build;

import kotlin.ResultKt;

/**
 * Application class for the Telvonix launcher; runs the API 28+ platform setup at process start.
 */
public final class TelvonixApp extends Application {
    @Override
    public final void onCreate() {
        super.onCreate();

        // Below API 28 the setup is skipped entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Any failure is caught so start-up goes on without the setup.
            try {
                PieSetup.run();
            } catch (Throwable t) {
                // Throwable rather than Exception, so Errors thrown by the setup are caught as
                // well.
                ResultKt.createFailure(t);
            }
        }
    }
}

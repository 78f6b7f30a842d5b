/*
 * Watches window-state changes and relaunches MainActivity unless the guard is paused or the
 * window belongs to this app. The pause is the shared pauseUntilMs that AppHelpers.pauseHomeGuard
 * sets.
 */
package com.telvonix.launcher.kiosk;

import android.accessibilityservice.AccessibilityService;
import android.content.Intent;
import android.os.SystemClock;
import android.view.accessibility.AccessibilityEvent;

import com.telvonix.launcher.MainActivity;

/**
 * Accessibility service that brings MainActivity back when another app's window takes the
 * screen, unless the guard is paused.
 */
public final class HomeGuardService extends AccessibilityService {
    /** The guard stays paused until this uptime (SystemClock.uptimeMillis()). */
    public static volatile long pauseUntilMs;

    @Override
    public final void onAccessibilityEvent(AccessibilityEvent event) {
        // String.valueOf makes a null package name "null", which never equals ours, so such an
        // event still triggers the guard.
        if (event.getEventType() != AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED
                || SystemClock.uptimeMillis() < pauseUntilMs
                || getPackageName().equals(String.valueOf(event.getPackageName()))) {
            return;
        }
        // REORDER_TO_FRONT brings an existing MainActivity forward instead of stacking a new one.
        startActivity(new Intent(this, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
    }

    @Override
    public final void onInterrupt() {
    }
}

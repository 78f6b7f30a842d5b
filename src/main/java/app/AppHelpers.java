/*
 * Holds an abstract transition with start, stop and an optional reverse, plus static helpers for
 * the settings screen. The helpers work with HomeGuardService. pauseHomeGuard moves its shared
 * pauseUntilMs forward so a system screen can stay open, and isHomeGuardEnabled looks for the
 * service in the secure settings. startInNewTask is the common launch path and never throws to its
 * caller.
 */
package app;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.Log;

import com.telvonix.launcher.kiosk.HomeGuardService;

/**
 * The app's own helpers in one class: the base of the drawable transitions (start, stop,
 * reverse) and the static helpers of the settings screen.
 */
public abstract class AppHelpers {

    /**
     * The mode argument is accepted and ignored.
     */
    public AppHelpers(int mode) {
    }

    /** Starts the transition. */
    public abstract void start();

    /** Stops the transition. */
    public abstract void stop();

    /** Whether the transition can run in reverse. */
    public boolean canReverse() {
        return false;
    }

    /** Runs the transition in reverse. */
    public void reverse() {
    }

    public static void setLayoutDirection(Drawable drawable, int layoutDirection) {
        drawable.setLayoutDirection(layoutDirection);
    }

    /** Pauses the home guard for five minutes while a system settings screen is open. */
    public static void pauseHomeGuard() {
        // Uses uptime, so a wall-clock change does not shorten or lengthen the pause. A second
        // call restarts the five minutes from now.
        HomeGuardService.pauseUntilMs = SystemClock.uptimeMillis() + 300000;
    }

    /** Starts the activity in a new task; a failure is logged. */
    public static void startInNewTask(Context context, Intent intent) {
        try {
            // NEW_TASK lets a context that is not an activity start the activity.
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Throwable t) {
            Log.w("TelvonixSettings", "could not open " + intent.getAction() + ": " + t.getMessage());
        }
    }

    public static void openSystemSettings(Activity activity) {
        startInNewTask(activity, new Intent(Settings.ACTION_SETTINGS));
    }

    /** Whether HomeGuardService is an enabled accessibility service. */
    public static boolean isHomeGuardEnabled(Context context) {
        // The value is a colon-separated list of flattened component names, or null when no
        // service is enabled.
        String enabled = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        if (enabled == null) {
            return false;
        }
        ComponentName guard = new ComponentName(context, HomeGuardService.class);
        for (String entry : enabled.split(":")) {
            // An entry that cannot be parsed yields null, which never equals the guard's name.
            if (guard.equals(ComponentName.unflattenFromString(entry))) {
                return true;
            }
        }
        return false;
    }
}

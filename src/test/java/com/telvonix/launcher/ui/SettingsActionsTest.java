/*
 * Clicks each button of the settings screen on a fresh SettingsActivity. It checks the intent
 * started, the static state left for the main activity and the guard, and that the screen
 * finishes. Buttons that open system settings pause the home guard for five minutes, so it doesn't
 * pull the launcher back over them. Reload and reset hand a PendingAction to the main activity
 * instead of acting directly. Intents resolve only against activities the test registers, so a
 * fallback is tested by leaving its target unregistered.
 */
package com.telvonix.launcher.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;

import app.overlay.PendingAction;

import com.telvonix.launcher.MainActivity;
import com.telvonix.launcher.R;
import com.telvonix.launcher.kiosk.HomeGuardService;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsActionsTest {
    private static final String PKG = "com.telvonix.launcher";
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void resetStatics() {
        // Both fields are static and would otherwise carry into the next test.
        MainActivity.pendingAction = null;
        HomeGuardService.pauseUntilMs = 0;
    }

    /**
     * Builds a new activity for every click, since most buttons finish the activity they are on.
     */
    private SettingsActivity click(int id) {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        activity.findViewById(id).performClick();
        return activity;
    }

    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Registers a placeholder activity with a filter for the action plus CATEGORY_DEFAULT, which
     * implicit activity intents need in order to resolve.
     */
    private void resolvable(String action) {
        ComponentName cn = new ComponentName("com.example.settings", "Screen");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(cn);
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(cn, filter);
    }

    private static void assertGuardPaused() {
        // The expected deadline is now plus 300000 ms. Robolectric's paused clock doesn't move
        // between the click and this check, so an exact match works.
        assertEquals(SystemClock.uptimeMillis() + 300000, HomeGuardService.pauseUntilMs);
    }

    @Test
    public void homeSettingsOrAppDetails() {
        SettingsActivity activity = click(R.id.settings_btn_home);
        Intent details = nextStarted();
        // With no home settings screen registered, the button falls back to this app's details
        // page.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals(Uri.fromParts("package", PKG, null), details.getData());
        assertGuardPaused();
        assertTrue(activity.isFinishing());

        resolvable("android.settings.HOME_SETTINGS");
        activity = click(R.id.settings_btn_home);
        assertEquals("android.settings.HOME_SETTINGS", nextStarted().getAction());
        // Once the home settings action resolves, only it is started, not the details page as
        // well.
        assertNull(nextStarted());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void networkPausesGuardDropsBootRetriesAndOpensFirstResolvable() {
        // Booting first schedules the receiver's retries, so the network button can be seen to
        // cancel them.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        resolvable(Settings.ACTION_WIRELESS_SETTINGS);
        resolvable(Settings.ACTION_SETTINGS);

        SettingsActivity activity = click(R.id.settings_btn_network);
        assertGuardPaused();
        // The main activity's lastTimestamp is set to the same deadline as the guard's.
        assertEquals(SystemClock.uptimeMillis() + 300000, MainActivity.lastTimestamp);
        // Both wireless and general settings resolve, and the wireless screen is opened as the
        // first one that does.
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, nextStarted().getAction());
        assertTrue(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        // Two minutes later no retry start appears, so the boot retries were dropped.
        assertNull(nextStarted());
    }

    @Test
    public void systemSettingsReloadAndClearCache() throws Exception {
        SettingsActivity activity = click(R.id.settings_btn_system);
        assertEquals(Settings.ACTION_SETTINGS, nextStarted().getAction());
        assertTrue(activity.isFinishing());

        activity = click(R.id.settings_btn_reload);
        // Reload only records the action for the main activity to carry out on its next resume.
        assertEquals(PendingAction.RELOAD, MainActivity.pendingAction);
        assertTrue(activity.isFinishing());

        // A nested directory, a file inside it and a top-level file check that clearing reaches
        // into subdirectories.
        File sub = new File(app.getCacheDir(), "web/a");
        assertTrue(sub.mkdirs());
        assertTrue(new File(sub, "f").createNewFile());
        assertTrue(new File(app.getCacheDir(), "g").createNewFile());
        activity = click(R.id.settings_btn_clear_cache);
        assertEquals(app.getString(R.string.cache_cleared), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        // The cache is emptied off the main thread, so the test polls every 20 ms for up to five
        // seconds before checking.
        long deadline = System.currentTimeMillis() + 5000;
        while (app.getCacheDir().list().length > 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        assertEquals(0, app.getCacheDir().list().length);
    }

    @Test
    public void resetDialogConfirmsOrCancels() {
        SettingsActivity activity = click(R.id.settings_btn_reset);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Idling runs any work the click posts to the main looper before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        // Cancel leaves no action, and the screen stays open.
        assertNull(MainActivity.pendingAction);
        assertFalse(activity.isFinishing());

        activity = click(R.id.settings_btn_reset);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming hands a hard reset to the main activity and finishes the screen.
        assertEquals(PendingAction.HARD_RESET, MainActivity.pendingAction);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void accessibilityButtonOnlyWhenEnabledAndGuardOff() {
        View hidden = Robolectric.buildActivity(SettingsActivity.class).setup().get().findViewById(R.id.settings_btn_accessibility);
        assertEquals(View.GONE, hidden.getVisibility());
        // Without the advanced preference the button is hidden and has no click listener, so it
        // can't act even if made visible.
        assertFalse(hidden.hasOnClickListeners());

        // Turning on advanced_enabled in the default preferences shows the button on the next
        // activity built.
        app.getSharedPreferences(PKG + "_preferences", Context.MODE_PRIVATE).edit().putBoolean("advanced_enabled", true).commit();
        String guard = PKG + "/" + HomeGuardService.class.getName();
        SettingsActivity activity = click(R.id.settings_btn_accessibility);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.settings_btn_accessibility).getVisibility());
        Intent intent = nextStarted();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, intent.getAction());
        // The guard's component name, in package/class form, is passed under the settings fragment
        // args key.
        assertEquals(guard, intent.getStringExtra(":settings:fragment_args_key"));
        assertGuardPaused();
        assertTrue(activity.isFinishing());

        HomeGuardService.pauseUntilMs = 0;
        // When the guard is already listed as enabled, the button starts nothing and leaves the
        // guard unpaused; it only finishes.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, guard);
        activity = click(R.id.settings_btn_accessibility);
        assertNull(nextStarted());
        assertEquals(0, HomeGuardService.pauseUntilMs);
        assertTrue(activity.isFinishing());
    }
}

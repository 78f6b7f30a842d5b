/*
 * Handles the click of each settings-screen button, picking one branch by the index fixed at
 * construction. Most branches start an external system screen, often after pausing the home guard,
 * or record a request in a static field on MainActivity. They then close the activity without
 * animation. The reset branch only shows a confirmation dialog and leaves the activity open; its
 * confirm button goes through ResetDialogListener. The cache branch launches a background
 * coroutine on a shared scope and does not wait for it.
 */
package app.settings.panel;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.Toast;

import app.AppHelpers;

import app.keepalive.ProcessUtils;
import app.overlay.PendingAction;
import app.update.ClearCacheTask;
import app.update.UpdateScopeHolder;

import com.telvonix.launcher.MainActivity;
import com.telvonix.launcher.R;
import com.telvonix.launcher.kiosk.HomeGuardService;
import com.telvonix.launcher.ui.SettingsActivity;

import java.util.Arrays;
import java.util.Iterator;

import kotlin.ResultKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import kotlin.jvm.internal.Intrinsics;

public final class SettingsActionListener implements View.OnClickListener {
    public final SettingsActivity activity;
    /**
     * Fixed per instance, so each button needs its own listener to get its own branch.
     */
    public final int actionIndex;

    public SettingsActionListener(SettingsActivity settingsActivity, int actionIndex) {
        this.actionIndex = actionIndex;
        this.activity = settingsActivity;
    }

    @Override
    public final void onClick(View view) {
        SettingsActivity settingsActivity = this.activity;
        switch (this.actionIndex) {
            case 0:
                Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
                AppHelpers.pauseHomeGuard();
                // Stays false if the intent does not resolve or startActivity throws, and either
                // case sends control to the app-details fallback below.
                boolean homeSettingsOpened = false;
                try {
                    // resolveActivity skips the start on devices with no home settings screen.
                    Intent homeSettings = new Intent("android.settings.HOME_SETTINGS").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Intrinsics.checkNotNullExpressionValue(homeSettings, "addFlags(...)");
                    if (homeSettings.resolveActivity(settingsActivity.getPackageManager()) != null) {
                        settingsActivity.startActivity(homeSettings);
                        homeSettingsOpened = true;
                    }
                } catch (Throwable th) {
                    // The failure is wrapped and then dropped; only the flag decides what happens
                    // next.
                    ResultKt.createFailure(th);
                }
                // Fall back to the app's details screen when the home settings can't be opened.
                if (!homeSettingsOpened) {
                    String packageName = settingsActivity.getPackageName();
                    Intrinsics.checkNotNullExpressionValue(packageName, "getPackageName(...)");
                    Intent appDetails = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS").setData(Uri.fromParts("package", packageName, null));
                    Intrinsics.checkNotNullExpressionValue(appDetails, "setData(...)");
                    AppHelpers.startInNewTask(settingsActivity, appDetails);
                }
                // Runs whether or not either screen actually started.
                settingsActivity.closeWithoutAnimation();
                return;
            case 1:
                Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
                // Pause the home guard for five minutes while the network settings are open.
                HomeGuardService.pauseUntilMs = SystemClock.uptimeMillis() + 300000;
                // MainActivity's timestamp gets the same deadline, apart from the small gap
                // between the two clock reads. For example, an uptime of 1,000,000 ms gives about
                // 1,300,000 for both.
                MainActivity.lastTimestamp = SystemClock.uptimeMillis() + 300000;
                ProcessUtils.clearPendingRetries();
                // Open the first network settings screen that resolves.
                Iterator<Intent> it = Arrays.asList(new Intent("android.settings.WIFI_SETTINGS"), new Intent("android.settings.WIRELESS_SETTINGS"), new Intent("com.amazon.tv.settings.NETWORK"), new Intent("android.settings.SETTINGS")).iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    Intent intent = it.next();
                    try {
                        // Candidates are tried in list order. One that does not resolve or throws
                        // is skipped, and the loop goes on to the next. If none resolves, no
                        // screen opens but the activity still closes below.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        if (intent.resolveActivity(settingsActivity.getPackageManager()) != null) {
                            settingsActivity.startActivity(intent);
                            // Called right after startActivity with NO_TRANSITION for both the
                            // enter and exit animations of the screen just started.
                            settingsActivity.overridePendingTransition(SettingsActivity.NO_TRANSITION, SettingsActivity.NO_TRANSITION);
                            break;
                        }
                    } catch (Exception unused) {
                    }
                }
                settingsActivity.closeWithoutAnimation();
                return;
            case 2:
                Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
                AppHelpers.openSystemSettings(settingsActivity);
                settingsActivity.closeWithoutAnimation();
                return;
            case 3:
                Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
                // This branch only records the request; nothing here performs the reload.
                MainActivity.pendingAction = PendingAction.RELOAD;
                settingsActivity.closeWithoutAnimation();
                return;
            case 4:
                Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
                // The toast shows before clearing starts, so it appears whatever the task's
                // outcome.
                Toast.makeText(settingsActivity, R.string.cache_cleared, Toast.LENGTH_SHORT).show();
                Context applicationContext = settingsActivity.getApplicationContext();
                // launch returns at once, so the task can keep running after closeWithoutAnimation
                // below. It is given the application context rather than the activity.
                BuildersKt.launch(UpdateScopeHolder.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ClearCacheTask(applicationContext, null));
                settingsActivity.closeWithoutAnimation();
                return;
            case 5:
                Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
                // The activity is not closed here and stays behind the dialog. Cancel only
                // dismisses it, while confirm goes through ResetDialogListener, which does the
                // closing.
                new AlertDialog.Builder(settingsActivity).setTitle(R.string.reset_title).setMessage(R.string.reset_message).setPositiveButton(R.string.reset_confirm, new ResetDialogListener(settingsActivity)).setNegativeButton(android.R.string.cancel, null).show();
                return;
            default:
                Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
                Context appContext = settingsActivity.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(appContext, "getApplicationContext(...)");
                // When the guard is already enabled, this branch only closes the activity.
                if (!AppHelpers.isHomeGuardEnabled(appContext)) {
                    AppHelpers.pauseHomeGuard();
                    // Package name and the service's full class name joined by a slash, which is
                    // the form passed as the fragment key below.
                    String serviceComponent = settingsActivity.getPackageName() + "/" + HomeGuardService.class.getName();
                    try {
                        // Ask the accessibility settings to highlight the guard service entry.
                        Intent accessibilitySettings = new Intent("android.settings.ACCESSIBILITY_SETTINGS");
                        accessibilitySettings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // The same key is set both as a plain extra and inside the
                        // show-fragment-args bundle.
                        accessibilitySettings.putExtra(":settings:fragment_args_key", serviceComponent);
                        Bundle bundle = new Bundle();
                        bundle.putString(":settings:fragment_args_key", serviceComponent);
                        accessibilitySettings.putExtra(":settings:show_fragment_args", bundle);
                        settingsActivity.startActivity(accessibilitySettings);
                    } catch (Exception unused) {
                        // If the accessibility screen cannot be started, the general system
                        // settings open instead.
                        AppHelpers.openSystemSettings(settingsActivity);
                    }
                }
                settingsActivity.closeWithoutAnimation();
                return;
        }
    }
}

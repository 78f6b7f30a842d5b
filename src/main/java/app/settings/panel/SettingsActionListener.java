package app.settings.panel;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.Toast;

import app.AppHelpers;

import app.keepalive.ProcessUtilsKt;
import app.overlay.PendingAction;
import app.update.ClearCacheTask;
import app.update.UpdateScopeHolder;

import com.telvonix.launcher.MainActivity;
import com.telvonix.launcher.kiosk.BootReceiver;
import com.telvonix.launcher.kiosk.HomeGuardService;
import com.telvonix.launcher.ui.SettingsActivity;

import java.util.Arrays;
import java.util.Iterator;

import kotlin.ResultKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

import kotlin.jvm.internal.Intrinsics;

/**
 * Handles the settings screen's buttons, with actionIndex picking the action. Any index above 5
 * runs the accessibility step. Every case except 5 closes the activity right away, while case 5
 * leaves it open for the dialog.
 */
public final class SettingsActionListener implements View.OnClickListener {
    public final SettingsActivity activity;
    public final int actionIndex;

    public SettingsActionListener(SettingsActivity settingsActivity, int actionIndex) {
        this.actionIndex = actionIndex;
        this.activity = settingsActivity;
    }

    @Override
    public final void onClick(View view) {
        int index = this.actionIndex;
        SettingsActivity settingsActivity = this.activity;
        switch (index) {
            case 0:
                int i5 = settingsActivity.NO_TRANSITION;
                Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
                AppHelpers.pauseHomeGuard();
                boolean homeSettingsOpened = false;
                try {
                    // 268435456 is FLAG_ACTIVITY_NEW_TASK. resolveActivity skips the start on
                    // devices with no home settings screen.
                    Intent intentAddFlags = new Intent("android.settings.HOME_SETTINGS").addFlags(268435456);
                    Intrinsics.checkNotNullExpressionValue(intentAddFlags, "addFlags(...)");
                    if (intentAddFlags.resolveActivity(settingsActivity.getPackageManager()) != null) {
                        settingsActivity.startActivity(intentAddFlags);
                        homeSettingsOpened = true;
                    }
                } catch (Throwable th) {
                    // A failure leaves homeSettingsOpened false, so the fallback below still runs.
                    ResultKt.createFailure(th);
                }
                // Fall back to the app's details screen when the home settings can't be opened.
                if (!homeSettingsOpened) {
                    String packageName = settingsActivity.getPackageName();
                    Intrinsics.checkNotNullExpressionValue(packageName, "getPackageName(...)");
                    Intent intentSetData = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS").setData(Uri.fromParts("package", packageName, null));
                    Intrinsics.checkNotNullExpressionValue(intentSetData, "setData(...)");
                    AppHelpers.startInNewTask(settingsActivity, intentSetData);
                }
                settingsActivity.closeWithoutAnimation();
                return;
            case 1:
                int i6 = SettingsActivity.NO_TRANSITION;
                Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
                HomeGuardService.Companion.getClass();
                // Pause the home guard for five minutes while the network settings are open.
                HomeGuardService.pauseUntilMs = SystemClock.uptimeMillis() + 300000;
                // MainActivity.lastTimestamp is moved to the same uptime deadline as the guard
                // pause.
                MainActivity.lastTimestamp = SystemClock.uptimeMillis() + 300000;
                BootReceiver.Companion.getClass();
                ProcessUtilsKt.clearPendingRetries();
                // Open the first network settings screen that resolves.
                Iterator it = Arrays.asList(new Intent("android.settings.WIFI_SETTINGS"), new Intent("android.settings.WIRELESS_SETTINGS"), new Intent("com.amazon.tv.settings.NETWORK"), new Intent("android.settings.SETTINGS")).iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    Intent intent = (Intent) it.next();
                    try {
                        intent.addFlags(268435456);
                        if (intent.resolveActivity(settingsActivity.getPackageManager()) != null) {
                            settingsActivity.startActivity(intent);
                            settingsActivity.overridePendingTransition(0, 0);
                            break;
                        }
                    } catch (Exception unused) {
                    }
                }
                settingsActivity.closeWithoutAnimation();
                return;
            case 2:
                int i7 = settingsActivity.NO_TRANSITION;
                Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
                AppHelpers.openSystemSettings(settingsActivity);
                settingsActivity.closeWithoutAnimation();
                return;
            case 3:
                int i8 = settingsActivity.NO_TRANSITION;
                Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
                // Only records the request. MainActivity acts on pendingAction.
                MainActivity.pendingAction = PendingAction.RELOAD;
                settingsActivity.closeWithoutAnimation();
                return;
            case 4:
                int i9 = settingsActivity.NO_TRANSITION;
                Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
                Toast.makeText(settingsActivity, 2131558438, 0).show();
                CoroutineScope scope = UpdateScopeHolder.scope;
                Context applicationContext = settingsActivity.getApplicationContext();
                // Uses the application context because this activity closes right after the task
                // is launched.
                BuildersKt.launch(UpdateScopeHolder.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ClearCacheTask(applicationContext, null));
                settingsActivity.closeWithoutAnimation();
                return;
            case 5:
                int i10 = settingsActivity.NO_TRANSITION;
                Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
                // ResetDialogListener closes the activity on confirm. The negative button only
                // dismisses the dialog.
                new AlertDialog.Builder(settingsActivity).setTitle(2131558457).setMessage(2131558458).setPositiveButton(2131558456, new ResetDialogListener(settingsActivity)).setNegativeButton(17039360, (DialogInterface.OnClickListener) null).show();
                return;
            default:
                int i11 = settingsActivity.NO_TRANSITION;
                Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
                Context applicationContext2 = settingsActivity.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext2, "getApplicationContext(...)");
                if (!AppHelpers.isHomeGuardEnabled(applicationContext2)) {
                    AppHelpers.pauseHomeGuard();
                    // The component in "package/class" form, passed as the key the accessibility
                    // settings should highlight.
                    String serviceComponent = settingsActivity.getPackageName() + "/" + HomeGuardService.class.getName();
                    try {
                        // Ask the accessibility settings to highlight the guard service entry.
                        Intent intent2 = new Intent("android.settings.ACCESSIBILITY_SETTINGS");
                        intent2.addFlags(268435456);
                        intent2.putExtra(":settings:fragment_args_key", serviceComponent);
                        Bundle bundle = new Bundle();
                        bundle.putString(":settings:fragment_args_key", serviceComponent);
                        intent2.putExtra(":settings:show_fragment_args", bundle);
                        settingsActivity.startActivity(intent2);
                    } catch (Exception unused2) {
                        // If the accessibility settings can't be started, falls back to the same
                        // call used by case 2.
                        AppHelpers.openSystemSettings(settingsActivity);
                    }
                }
                settingsActivity.closeWithoutAnimation();
                return;
        }
    }
}

package com.telvonix.launcher.update;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.os.Build;
import android.util.Log;

import kotlin.ResultKt;

import intents.IntentExtras;

import kotlin.Result;
import kotlin.Unit;

/**
 * Receives the status of a {@code PackageInstaller} install session and logs it. When the
 * platform asks for user action, the system confirmation screen is launched in a new task.
 */
public final class InstallResultReceiver extends BroadcastReceiver {
    private static final String TAG = "TelvonixOTA";

    @Override
    public final void onReceive(Context context, Intent intent) {
        // -1 equals STATUS_PENDING_USER_ACTION, so an intent without the status extra takes the
        // confirmation branch.
        int status = intent.getIntExtra(PackageInstaller.EXTRA_STATUS, -1);
        switch (status) {
            case PackageInstaller.STATUS_SUCCESS:
                Log.i(TAG, "launcher update installed");
                break;
            case PackageInstaller.STATUS_PENDING_USER_ACTION:
                // The platform wants the user to confirm: launch the confirm intent.
                // API 33+ reads the extra through the typed helper; older releases use
                // getParcelableExtra.
                Intent confirm = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                        ? IntentExtras.getIntentExtra(intent)
                        : intent.getParcelableExtra(Intent.EXTRA_INTENT);
                if (confirm != null) {
                    // A receiver's context is not an activity, so NEW_TASK is needed to start the
                    // confirmation screen from it.
                    confirm.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                // launchResult is Unit.INSTANCE on success, otherwise the Result.Failure that createFailure returns
                // for the throwable. Only a failure is logged.
                Object launchResult;
                try {
                    context.startActivity(confirm);
                    launchResult = Unit.INSTANCE;
                } catch (Throwable e) {
                    launchResult = ResultKt.createFailure(e);
                }
                Throwable launchFailure = launchResult instanceof Result.Failure ? ((Result.Failure) launchResult).exception : null;
                if (launchFailure != null) {
                    // The confirmation screen could not be shown; only log it.
                    Log.w(TAG, "could not launch install confirm: "
                            + launchFailure.getMessage());
                }
                // This is logged in every pending case, even after a failed launch.
                Log.i(TAG, "install needs user confirmation (not device owner)");
                break;
            default:
                // Every other status is logged with the platform's message, which may be null.
                Log.w(TAG, "install failed: "
                        + intent.getStringExtra(PackageInstaller.EXTRA_STATUS_MESSAGE));
                break;
        }
    }
}

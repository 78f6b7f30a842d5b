/*
 * Handles the confirm button of the reset dialog. It stores a hard reset in MainActivity's static
 * pending-action field and then closes the settings activity without animation. The reset itself
 * is not done here.
 */
package app.settings.panel;

import android.content.DialogInterface;

import app.overlay.PendingAction;

import com.telvonix.launcher.MainActivity;
import com.telvonix.launcher.ui.SettingsActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ResetDialogListener implements DialogInterface.OnClickListener {
    public final SettingsActivity activity;

    public ResetDialogListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        SettingsActivity settingsActivity = this.activity;
        Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
        // The request is stored before the activity closes, so the field is already set once the
        // settings screen is gone.
        MainActivity.pendingAction = PendingAction.HARD_RESET;
        settingsActivity.closeWithoutAnimation();
    }
}

package app.settings.panel;

import android.content.DialogInterface;

import app.overlay.PendingAction;

import com.telvonix.launcher.MainActivity;
import com.telvonix.launcher.ui.SettingsActivity;

import r1.f_2;

/**
 * Confirm handler for the reset dialog. It sets a hard reset for MainActivity to act on, then
 * closes the settings activity. The button index is ignored.
 */
public final class ResetDialogListener implements DialogInterface.OnClickListener {
    public final SettingsActivity activity;

    public ResetDialogListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int i5 = SettingsActivity.NO_TRANSITION;
        SettingsActivity settingsActivity = this.activity;
        f_2.e(settingsActivity, "this$0");
        MainActivity.pendingAction = PendingAction.HARD_RESET;
        settingsActivity.closeWithoutAnimation();
    }
}

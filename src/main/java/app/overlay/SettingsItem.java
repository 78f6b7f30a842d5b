/*
 * One Function0 type serves every overlay action, and the mode picks which one. MainActivity
 * builds modes 0, 1 and 2 for the panel and passes mode 0 to UpdateScheduler as its reload.
 */
package app.overlay;

import android.content.Intent;
import android.view.View;

import com.telvonix.launcher.MainActivity;
import com.telvonix.launcher.ui.SettingsActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * An action of the overlay panel. Mode 0 reloads the web app, mode 1 opens the settings screen,
 * any other mode closes the panel.
 */
public final class SettingsItem implements Function0 {
    public final MainActivity activity;
    public final int mode;

    public SettingsItem(MainActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                // Reloads the page already in the web view, not the start URL.
                activity.webView.reload();
                break;
            case 1:
                activity.startActivity(new Intent(activity, SettingsActivity.class));
                break;
            default:
                // Hides the panel's root view; nothing else about the panel changes.
                activity.panel.rootView.setVisibility(View.GONE);
                break;
        }
        // Returns Unit because Function0 needs a result.
        return Unit.INSTANCE;
    }
}

package com.telvonix.launcher.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import appinfo.AppInfo;

import com.telvonix.launcher.R;

import app.settings.panel.SettingsActionListener;

import userprofile.UserProfile;

/**
 * The settings panel. Each button is wired to a {@link SettingsActionListener} with its own
 * action index; the panel opens and closes without a transition animation.
 */
public final class SettingsActivity extends Activity {

    /** Transition animation value meaning "no animation". */
    public static final int NO_TRANSITION = 0;

    /**
     * Finish the activity with an instant (no) transition animation.
     */
    public final void closeWithoutAnimation() {
        finish();
        // This must come after finish(), because it sets the transition for the close that
        // finish() has just started.
        overridePendingTransition(NO_TRANSITION, NO_TRANSITION);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_panel);
        // No activity-transition animation on open.
        overridePendingTransition(NO_TRANSITION, NO_TRANSITION);

        UserProfile profile = UserProfile.Companion.get(this);

        // Each listener learns which button it serves only from the index passed here, so swapping
        // two indices swaps their actions.
        Button btnHome = findViewById(R.id.settings_btn_home);
        btnHome.setOnClickListener(new SettingsActionListener(this, 0));
        Button btnNetwork = findViewById(R.id.settings_btn_network);
        btnNetwork.setOnClickListener(new SettingsActionListener(this, 1));
        Button btnSystem = findViewById(R.id.settings_btn_system);
        btnSystem.setOnClickListener(new SettingsActionListener(this, 2));
        Button btnReload = findViewById(R.id.settings_btn_reload);
        btnReload.setOnClickListener(new SettingsActionListener(this, 3));
        Button btnClearCache = findViewById(R.id.settings_btn_clear_cache);
        btnClearCache.setOnClickListener(new SettingsActionListener(this, 4));
        Button btnReset = findViewById(R.id.settings_btn_reset);
        btnReset.setOnClickListener(new SettingsActionListener(this, 5));

        // The lookup is unconditional. When the profile disables the button, it keeps its layout
        // visibility and gets no listener.
        Button btnAdvanced = findViewById(R.id.settings_btn_accessibility);
        // The advanced button is shown and wired only when the profile enables it.
        if (profile.advancedEnabled) {
            btnAdvanced.setVisibility(View.VISIBLE);
            btnAdvanced.setOnClickListener(new SettingsActionListener(this, 6));
        }
        TextView footerVersion = findViewById(R.id.settings_panel_footer_version);
        footerVersion.setText(AppInfo.versionLabel(this));

        // Initial focus goes to the button with action 5, so key navigation starts there rather
        // than at the first button.
        btnReset.requestFocus();
    }
}

/*
 * Reads the profile flag from the default shared preferences through a Kotlin-style Companion.get.
 * Each call reads afresh, so the result follows the latest saved value.
 */
package userprofile;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * The device's profile, read from the app's default shared preferences.
 */
public final class UserProfile {
    public static final Companion Companion = new Companion();

    /** Whether the settings screen shows the accessibility button. */
    public final boolean advancedEnabled;

    private UserProfile(boolean advancedEnabled) {
        this.advancedEnabled = advancedEnabled;
    }

    public static final class Companion {
        private Companion() {
        }

        public UserProfile get(Context context) {
            // An unset key reads as false.
            return new UserProfile(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("advanced_enabled", false));
        }
    }
}

/*
 * Robolectric builds SettingsActivity through its lifecycle, then checks that the layout holds
 * each of the seven settings buttons and a version footer that reads v1.0.
 */
package com.telvonix.launcher.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.TextView;

import com.telvonix.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    @Test
    public void opensFromTheManifestWithEveryButtonAndTheVersionFooter() {
        // setup() runs create, start, post-create, resume and visible in that order, so the views
        // inflated in onCreate exist before the lookups below.
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        int[] buttons = {R.id.settings_btn_home, R.id.settings_btn_network, R.id.settings_btn_system,
                R.id.settings_btn_reload, R.id.settings_btn_clear_cache, R.id.settings_btn_reset,
                R.id.settings_btn_accessibility};
        for (int id : buttons) {
            // instanceof is false for null, so this fails for an id missing from the layout as
            // well as for a view of another type.
            assertTrue(activity.findViewById(id) instanceof Button);
        }
        TextView footer = activity.findViewById(R.id.settings_panel_footer_version);
        assertEquals("v1.0", footer.getText().toString());
    }
}

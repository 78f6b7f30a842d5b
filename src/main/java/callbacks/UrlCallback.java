/*
 * One PageHook class covers two hooks that both drive MainActivity's overlay panel; the mode is
 * chosen at construction.
 */
package callbacks;

import android.view.View;

import com.telvonix.launcher.MainActivity;

import functions.PageHook;

/**
 * The page hooks MainActivity hands to the web view client. Mode 0 (before load) shows the
 * overlay panel with the message it gets; mode 1 (page loaded) hides the panel.
 */
public final class UrlCallback implements PageHook {
    public final MainActivity activity;
    public final int mode;

    public UrlCallback(MainActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void run(String value) {
        // Any mode other than 0 hides the panel, so mode 1 and every other value act alike.
        if (mode == 0) {
            activity.panel.showMessage(value);
        } else {
            activity.panel.rootView.setVisibility(View.GONE);
        }
    }
}

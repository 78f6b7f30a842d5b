/*
 * Gives the WebView of a secondary process a data directory of its own, keyed by the process
 * suffix.
 */
package platform;

import android.app.Application;
import android.webkit.WebView;

/** The API 28 process set-up. */
public final class PieSetup {
    /** A process other than the main one ("package:name") gives WebView its own data directory. */
    public static void run() {
        String processName = Application.getProcessName();
        int colon = processName == null ? -1 : processName.indexOf(':');
        if (colon >= 0) {
            // A process named "pkg:web" gets the suffix "web". This must run before any WebView is
            // created in the process.
            WebView.setDataDirectorySuffix(processName.substring(colon + 1));
        }
    }
}

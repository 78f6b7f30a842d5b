/*
 * Reads the installed version name from PackageManager and formats it as a label.
 */
package appinfo;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Facts about the installed app.
 */
public final class AppInfo {

    /** The installed version as a label, "v" + versionName. */
    public static String versionLabel(Context context) {
        try {
            // A manifest without versionName gives a null name, so the label reads "vnull".
            return "v" + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Our own package is always installed.
            throw new IllegalStateException(e);
        }
    }
}

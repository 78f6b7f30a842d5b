/*
 * SessionStore that writes both values as strings to the default shared preferences.
 */
package callbacks;

import android.content.Context;
import android.preference.PreferenceManager;

import functions.SessionStore;

/** Keeps the last route and its first path segment in the app's preferences. */
public final class RouteCallback implements SessionStore {
    public final Context context;

    public RouteCallback(Context context) {
        this.context = context;
    }

    @Override
    public final void save(Object route, Object section) {
        // String.valueOf turns a null into "null". Both keys change in one edit, and apply writes
        // them to disk in the background.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("last_route", String.valueOf(route))
                .putString("last_section", String.valueOf(section))
                .apply();
    }
}

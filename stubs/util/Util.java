package util;

import android.os.Build;

/**
 * Stand-in for the media engine's utility class (the engine is not served here): the platform
 * facts that the renderer and the player's release read.
 */
public final class Util {
    public static final int SDK_INT = Build.VERSION.SDK_INT;

    public static final String DEVICE_DEBUG_INFO = Build.DEVICE + ", " + Build.MODEL + ", " + Build.MANUFACTURER + ", " + SDK_INT;

    private Util() {
    }
}

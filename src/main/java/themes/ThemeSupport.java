/*
 * Static wrapper for Drawable.canApplyTheme, which is true when the drawable has theme attributes
 * to resolve.
 */
package themes;

import android.graphics.drawable.Drawable;

public final class ThemeSupport {
    private ThemeSupport() {
    }

    public static boolean canApplyTheme(Drawable drawable) {
        return drawable.canApplyTheme();
    }
}

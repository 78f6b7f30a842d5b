/*
 * Static wrapper that passes the auto-cancel flag straight to ObjectAnimator.setAutoCancel.
 */
package animation;

import android.animation.ObjectAnimator;

public final class AnimatorHelper {
    private AnimatorHelper() {
    }

    public static void setAutoCancel(ObjectAnimator animator, boolean autoCancel) {
        animator.setAutoCancel(autoCancel);
    }
}

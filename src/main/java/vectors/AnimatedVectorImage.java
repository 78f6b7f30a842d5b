/*
 * Draws a vector drawable through DrawableWrapper and drives it with a separate animator that must
 * already target it. start, stop and isRunning all go to that animator.
 */
package vectors;

import android.animation.Animator;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;

/** A vector image played by an animator that targets it; it draws the vector. */
public final class AnimatedVectorImage extends DrawableWrapper implements Animatable {
    private final Animator animator;

    public AnimatedVectorImage(Drawable vector, Animator animator) {
        super(vector);
        this.animator = animator;
    }

    @Override
    public void start() {
        animator.start();
    }

    @Override
    public void stop() {
        // end jumps to the final values, so a stopped image shows its last frame rather than the
        // frame it had reached.
        animator.end();
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }
}

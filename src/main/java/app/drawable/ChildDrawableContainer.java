/*
 * Passes every child's invalidate, schedule and unschedule request to this drawable's own callback
 * without regard to which child asked. A child whose callback is this container therefore redraws
 * and animates through the container's host.
 */
package app.drawable;

import android.graphics.drawable.Drawable;

/**
 * A drawable made of child drawables. It is also the children's callback: their invalidate and
 * schedule requests go on to its own callback as its own.
 */
public abstract class ChildDrawableContainer extends Drawable implements Drawable.Callback {
    @Override
    public void invalidateDrawable(Drawable who) {
        invalidateSelf();
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        scheduleSelf(what, when);
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        unscheduleSelf(what);
    }
}

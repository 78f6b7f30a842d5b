/*
 * Shows one child at a time, chosen by state from a DrawableState it owns. A state change looks up
 * the first matching child, gives it the state and bounds, and invalidates. Drawing, alpha, color
 * filter and opacity all go to that child. The constant state is that DrawableState, so another
 * drawable can be made from it.
 */
package app.drawable;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/** Draws the first child of its state whose state set matches the drawable's current state. */
public final class StateDrawable extends ChildDrawableContainer {
    private final DrawableState state;
    private Drawable current;

    public StateDrawable(DrawableState state, Resources res) {
        this.state = new DrawableState(state, this, res);
        // Called directly because the initial state has not changed, so setState would not pick
        // the first child.
        onStateChange(getState());
    }

    @Override
    protected boolean onStateChange(int[] stateSet) {
        int index = state.getChildIndexForState(stateSet);
        Drawable child = index < 0 ? null : state.getChild(index);
        // The same child as before, including null for no match, leaves nothing to redraw.
        if (child == current) {
            return false;
        }
        current = child;
        if (child != null) {
            child.setState(stateSet);
            // A child gets bounds here only when it becomes current; onBoundsChange keeps it in
            // step after that.
            child.setBounds(getBounds());
        }
        invalidateSelf();
        return true;
    }

    @Override
    public boolean isStateful() {
        return true;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        if (current != null) {
            current.setBounds(bounds);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (current != null) {
            current.draw(canvas);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        if (current != null) {
            current.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        if (current != null) {
            current.setColorFilter(colorFilter);
        }
    }

    @Override
    public int getOpacity() {
        // With no matching child nothing is drawn, so the result is transparent.
        return current == null ? PixelFormat.TRANSPARENT : current.getOpacity();
    }

    @Override
    public ConstantState getConstantState() {
        return state;
    }
}

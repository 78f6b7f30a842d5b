/*
 * Robolectric tests of DrawableState: growth of the child arrays, copying, lookup by state and the
 * drawable it makes. Recording counts draws and has no constant state, so copies share it instead
 * of recreating it. The add helper stores a child's state set at the index that addChild returns.
 * As the last test shows, an empty set matches the default state.
 */
package app.drawable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DrawableStateTest {
    private static final int PRESSED = android.R.attr.state_pressed;
    private static final int FOCUSED = android.R.attr.state_focused;

    /** Has no constant state, so copies share it. */
    static final class Recording extends ColorDrawable {
        int draws;

        @Override
        public void draw(Canvas canvas) {
            draws++;
        }

        @Override
        public ConstantState getConstantState() {
            return null;
        }
    }

    private static void add(DrawableState state, Drawable child, int... stateSet) {
        // The returned index decides where the state set goes, which keeps the sets aligned with
        // their children.
        state.stateSets[state.addChild(child)] = stateSet;
    }

    private static GradientDrawable sized(int width, int height) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setSize(width, height);
        return drawable;
    }

    @Test
    public void addChildGrowsPastTenChildren() {
        DrawableState state = new DrawableState(null, null, null);
        for (int i = 0; i < 10; i++) {
            state.addChild(new ColorDrawable());
        }
        // The eleventh child gets index 10, and both arrays double from 10 to 20 together.
        assertEquals(10, state.addChild(new ColorDrawable()));
        assertEquals(20, state.drawables.length);
        assertEquals(20, state.stateSets.length);
    }

    @Test
    public void copyKeepsPaddingAndSizesAndCreatesCachedChildrenWhenAsked() {
        Recording shared = new Recording();
        DrawableState source = new DrawableState(null, null, null);
        add(source, sized(5, 30));
        add(source, shared);
        add(source, sized(20, 10));
        source.padding = new Rect(1, 2, 3, 4);
        source.paddingValid = true;
        source.intrinsicWidth = 7;
        source.computedConstantSize = true;
        // shared has no constant state, so the copy holds the same object; the other children stay
        // null until they are asked for.
        DrawableState copy = new DrawableState(source, null, null);
        assertEquals(new Rect(1, 2, 3, 4), copy.padding);
        assertEquals(7, copy.intrinsicWidth);
        assertSame(shared, copy.drawables[1]);
        assertNull(copy.drawables[0]);
        // getChild builds the missing child from the source's constant state and caches it in the
        // array.
        Drawable created = copy.getChild(0);
        assertNotSame(source.drawables[0], created);
        assertEquals(30, created.getIntrinsicHeight());
        assertSame(created, copy.drawables[0]);
        // computeConstantSize creates the rest and takes the largest sizes.
        copy.computeConstantSize();
        assertNotNull(copy.drawables[2]);
        // Widths are 5, none and 20 and heights are 30, none and 10, so the maxima 20 and 30
        // replace the copied width of 7.
        assertEquals(20, copy.intrinsicWidth);
        assertEquals(30, copy.intrinsicHeight);
        // A GradientDrawable's minimum height follows its set size, hence 30.
        assertEquals(30, copy.minimumHeight);
    }

    @Test
    public void childIndexForStateIsTheFirstMatchOrMinusOne() {
        DrawableState state = new DrawableState(null, null, null);
        add(state, new ColorDrawable(), PRESSED);
        add(state, new ColorDrawable(), FOCUSED);
        assertEquals(1, state.getChildIndexForState(new int[] {FOCUSED}));
        // Both children match, and child 0 wins because the lookup stops at the first match.
        assertEquals(0, state.getChildIndexForState(new int[] {FOCUSED, PRESSED}));
        // No child has state_checked in its set, so the result is -1.
        assertEquals(-1, state.getChildIndexForState(new int[] {android.R.attr.state_checked}));
    }

    @Test
    public void newDrawableDrawsTheChildOfItsState() {
        Recording pressed = new Recording();
        Recording other = new Recording();
        DrawableState state = new DrawableState(null, null, null);
        add(state, pressed, PRESSED);
        add(state, other);
        Drawable drawable = state.newDrawable();
        drawable.setBounds(0, 0, 8, 8);
        // The default state matches only other's empty set, so other draws first; pressed then
        // takes over and gets the drawable's 8 by 8 bounds. draw(null) is fine because Recording
        // never touches the canvas.
        drawable.draw(null);
        drawable.setState(new int[] {PRESSED});
        drawable.draw(null);
        assertEquals(1, other.draws);
        assertEquals(1, pressed.draws);
        assertEquals(new Rect(0, 0, 8, 8), pressed.getBounds());
    }
}

/*
 * Checks the two runners that drive drawable transitions under Robolectric. A frame runner wraps a
 * three-frame AnimationDrawable in an ObjectAnimator whose play time picks the frame, so the tests
 * seek that animator and read back the drawable's current index. An animatable runner starts and
 * stops an animated vector image in each of its two modes.
 */
package app.drawable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.VectorDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import vectors.AnimatedVectorImage;

@RunWith(RobolectricTestRunner.class)
public class TransitionRunnersTest {
    private final AnimationDrawable drawable = new AnimationDrawable();

    {
        // Frames last 100, 200 and 300 ms, so a full run is 600 ms: frame 0 covers [0,100), frame
        // 1 [100,300) and frame 2 [300,600).
        for (int duration : new int[] {100, 200, 300}) {
            drawable.addFrame(new ColorDrawable(), duration);
        }
    }

    /**
     * Takes pairs of play time and expected index; the drawable is shared between calls, so only
     * the seeks decide the index.
     */
    private void assertFrames(boolean reversed, int... timeAndFrame) {
        ObjectAnimator animator = new FrameAnimationRunner(drawable, reversed, false).animator;
        assertEquals(600, animator.getDuration());
        for (int i = 0; i < timeAndFrame.length; i += 2) {
            animator.setCurrentPlayTime(timeAndFrame[i]);
            assertEquals(timeAndFrame[i + 1], drawable.getCurrentIndex());
        }
    }

    @Test
    public void framesKeepTheirOwnShareForwardsAndReversed() {
        // Boundaries hold going forward: 299 ms is still frame 1 and 300 ms is already frame 2.
        assertFrames(false, 50, 0, 150, 1, 299, 1, 300, 2, 599, 2);
        // Reversed, play time t shows the frame at 600 - t: 250 maps to 350 (frame 2), 499 to 101
        // (frame 1) and 550 to 50 (frame 0).
        assertFrames(true, 250, 2, 350, 1, 499, 1, 550, 0);
    }

    @Test
    public void startReverseAndStopReachTheAnimator() {
        FrameAnimationRunner runner = new FrameAnimationRunner(drawable, false, false);
        // Reversing from rest lands on the last frame, and a later start goes back to frame 0.
        runner.reverse();
        assertEquals(2, drawable.getCurrentIndex());
        runner.stop();
        assertFalse(runner.animator.isStarted());
        runner.start();
        assertTrue(runner.animator.isRunning());
        assertEquals(0, drawable.getCurrentIndex());
    }

    @Test
    public void animatableRunnerStartsAndStopsInBothModes() {
        for (int mode = 0; mode < 2; mode++) {
            AnimatedVectorImage image = new AnimatedVectorImage(new VectorDrawable(), ValueAnimator.ofFloat(0, 1));
            AnimatableRunner runner = new AnimatableRunner(image, mode);
            runner.start();
            assertTrue(image.isRunning());
            runner.stop();
            assertFalse(image.isRunning());
        }
    }
}

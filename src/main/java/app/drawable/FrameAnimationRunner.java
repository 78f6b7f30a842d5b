/*
 * Plays an AnimationDrawable's frames by letting an ObjectAnimator drive its currentIndex property
 * from the first frame to the last, or from the last to the first when reversed. A
 * FrameTimingInterpolator receives each frame's duration in play order and their sum, and that sum
 * becomes the animator's duration. Start, stop and reverse go straight to the animator, and
 * canReverse reports the oneShot flag.
 */
package app.drawable;

import android.animation.ObjectAnimator;
import android.graphics.drawable.AnimationDrawable;

import app.AppHelpers;

import animation.AnimatorHelper;

public final class FrameAnimationRunner extends AppHelpers
{
    public final boolean oneShot;
    public final ObjectAnimator animator;

    public FrameAnimationRunner(AnimationDrawable animationDrawable, boolean reversed, boolean oneShot)
    {
        super(0);
        int frames = animationDrawable.getNumberOfFrames();
        int fromIndex = reversed ? frames - 1 : 0;
        int toIndex = reversed ? 0 : frames - 1;
        FrameTimingInterpolator interpolator = new FrameTimingInterpolator();
        int count = animationDrawable.getNumberOfFrames();
        interpolator.frameCount = count;
        if (interpolator.frameTimes == null || interpolator.frameTimes.length < count)
            interpolator.frameTimes = new int[count];
        int durations[] = interpolator.frameTimes;
        int total = 0;
        for (int index = 0; index < count; index++)
        {
            int frame = index;
            // When reversed, slot 0 holds the last frame's duration; for example, durations 100,
            // 200 and 300 become 300, 200 and 100, with a total of 600.
            if (reversed)
                frame = (count - index) - 1;
            durations[index] = animationDrawable.getDuration(frame);
            total += durations[index];
        }

        interpolator.totalDuration = total;
        ObjectAnimator frameAnimator = ObjectAnimator.ofInt(animationDrawable, "currentIndex", new int[] {
            fromIndex, toIndex
        });
        AnimatorHelper.setAutoCancel(frameAnimator, true);
        frameAnimator.setDuration(interpolator.totalDuration);
        frameAnimator.setInterpolator(interpolator);
        this.oneShot = oneShot;
        animator = frameAnimator;
    }

    @Override
    public final boolean canReverse()
    {
        return oneShot;
    }

    @Override
    public final void start()
    {
        animator.start();
    }

    @Override
    public final void stop()
    {
        animator.cancel();
    }

    @Override
    public final void reverse()
    {
        animator.reverse();
    }
}

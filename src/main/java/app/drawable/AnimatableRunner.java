/*
 * Forwards start and stop to the Animatable fixed at construction, and the mode chosen at
 * construction decides in both methods how each call is dispatched.
 */
package app.drawable;

import android.graphics.drawable.Animatable;

import app.AppHelpers;

import vectors.AnimatedVectorImage;

public final class AnimatableRunner extends AppHelpers
{
    public final int mode;
    public final Animatable animatable;

    public AnimatableRunner(Animatable animatable, int mode)
    {
        super(0);
        this.mode = mode;
        this.animatable = animatable;
    }

    // Mode 0 drives a plain Animatable; any other mode an animated vector image.
    @Override
    public final void start()
    {
        switch (mode)
        {
        case 0:
            animatable.start();
            return;

        // A non-zero mode requires animatable to actually be an AnimatedVectorImage, or this cast
        // throws ClassCastException.
        default:
            ((AnimatedVectorImage)animatable).start();
            return;
        }
    }

    @Override
    public final void stop()
    {
        switch (mode)
        {
        case 0:
            animatable.stop();
            return;

        default:
            ((AnimatedVectorImage)animatable).stop();
            return;
        }
    }
}

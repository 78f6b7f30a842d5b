/*
 * Turns animation progress into the position of a frame when frames have different lengths. All
 * three fields must be set before the first call.
 */
package app.drawable;

import android.animation.TimeInterpolator;

/**
 * Frame i of a frame animation lasts frameTimes[i] / totalDuration of the run. The output is the
 * middle of frame i's step, (i + 0.5) / (frameCount - 1): ofInt truncates toward the start value,
 * so it lands on frame i both forwards and reversed.
 */
public final class FrameTimingInterpolator implements TimeInterpolator {
    public int frameCount;
    public int[] frameTimes;
    public int totalDuration;

    @Override
    public float getInterpolation(float input) {
        float elapsed = input * totalDuration;
        int frame = 0;
        // For three frames of 100, 200 and 300 with a total of 600, input 0.25 gives elapsed 150.
        // The loop passes frame 0, stops in frame 1 and returns 1.5 / 2 = 0.75.
        while (frame < frameCount - 1 && elapsed >= frameTimes[frame]) {
            elapsed -= frameTimes[frame];
            frame++;
        }
        return (frame + 0.5f) / (frameCount - 1);
    }
}

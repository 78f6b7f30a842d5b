/*
 * Robolectric tests of CameraMotionRenderer, using a listener that records events and a sample
 * stream of five entries. Each sample is 16 bytes, and the three floats after the leading int come
 * out as the rotation; the 8-byte entry gives no event. The tests cover how far ahead render
 * reads, how a position reset and disable emit a reset, and which formats are supported.
 */
package app.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import media.Format;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import player.BaseRenderer;
import player.CameraMotionListener;

@RunWith(RobolectricTestRunner.class)
public class CameraMotionRendererTest {
    private static final String MIME = "application/x-camera-motion";
    private final List<String> events = new ArrayList<>();
    private final CameraMotionRenderer renderer = new CameraMotionRenderer();
    private final BaseRenderer.SampleStream stream = new BaseRenderer.SampleStream(new Format(MIME));

    @Before
    public void setUp() {
        // Passing the listener with message 8 makes events arrive. Each event is logged as text,
        // so one list assertion checks both content and order.
        renderer.handleMessage(8, new CameraMotionListener() {
            @Override
            public void onCameraMotion(long timeUs, float[] rotation) {
                events.add(timeUs + " " + Arrays.toString(rotation));
            }

            @Override
            public void onCameraMotionReset() {
                events.add("reset");
            }
        });
        stream.add(sample(1), 0);
        stream.add(new byte[8], 20_000);
        stream.add(sample(2), 50_000);
        stream.add(sample(3), 150_000);
        stream.add(sample(4), 200_000);
        // The last argument, 1000, is the offset that the test names subtract from render
        // positions.
        renderer.enable(stream, 0, 1_000);
    }

    private static byte[] sample(float x) {
        return ByteBuffer.allocate(16).putInt(7).putFloat(x).putFloat(-x).putFloat(x / 2).array();
    }

    @Test
    public void handsMotionSamplesUpTo100MsAheadLessTheOffset() {
        renderer.render(1_000, 0);
        // Position 1000 less the offset gives a read bound of 100000. The sample at 150000 is the
        // first one read past that bound and is still handed on, while 200000 waits. The leading
        // reset comes before any sample.
        assertEquals(List.of("reset", "0 [1.0, -1.0, 0.5]", "50000 [2.0, -2.0, 1.0]", "150000 [3.0, -3.0, 1.5]"), events);
        renderer.render(101_000, 0);
        renderer.render(201_000, 0);
        assertEquals("200000 [4.0, -4.0, 2.0]", events.get(4));
        assertFalse(renderer.isEnded());
        stream.end();
        renderer.render(201_000, 0);
        assertTrue(renderer.isEnded());
        // Five events: the reset and four samples. isEnded turns true only after the stream is
        // ended and render runs again.
        assertEquals(5, events.size());
    }

    @Test
    public void positionResetAndDisableResetTheListener() {
        renderer.render(201_000, 0);
        events.clear();
        renderer.resetPosition(51_000);
        renderer.render(51_000, 0);
        renderer.disable();
        // resetPosition(51000) emits a reset and rereads from 50000. With a bound of 150000 the
        // sample at 200000 is never reached, and disable emits the final reset.
        assertEquals(List.of("reset", "50000 [2.0, -2.0, 1.0]", "150000 [3.0, -3.0, 1.5]", "reset"), events);
    }

    @Test
    public void supportsOnlyCameraMotion() {
        assertEquals(4, renderer.supportsFormat(new Format(MIME)));
        assertEquals(0, renderer.supportsFormat(new Format("video/avc")));
    }
}

/*
 * Drives the host that lays a native video view over the web page. It feeds the host JSON payloads
 * the way the page would, then checks the TextureView's placement, the player's state and the
 * teardown. Each payload goes through update and then the main looper, so the assertions see the
 * applied result. CSS coordinates are scaled by the ratio of the 960 px frame to the payload's iw
 * width. The activity lifecycle also reaches the host: pause stops playback and holds back new
 * bounds, resume restores both, and destroy releases the player.
 */
package app.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.telvonix.launcher.MainActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import player.ExoPlayerImpl;
import player.PlaybackException;
import player.PlayerListener;
import player.VideoSize;

// The screen is 960x540 px, so a 480x270 CSS viewport scales by 2.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-mdpi")
public final class VideoHostTest {
    /**
     * Kept so the tests can drive the activity through pause, resume and destroy.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private VideoHost host;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        host = activity.videoHost;
        // Runs pending main-thread work so the frame has its measured 960x540 size before any
        // payload is scaled against it.
        ShadowLooper.idleMainLooper();
        assertEquals(960, activity.frame.getWidth());
        assertEquals(540, activity.frame.getHeight());
    }

    /**
     * Idles the main looper after update, so anything update posts there has run before the caller
     * asserts.
     */
    private void send(String json) {
        host.update(json);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Builds a lenient JSON payload with unquoted keys and single quotes. At scale 2, a box at
     * x,20 sized 160x90 becomes 2x,40 sized 320x180.
     */
    private static String video(String src, int x, boolean paused, boolean muted) {
        return "{active:true,src:'" + src + "',x:" + x + ",y:20,w:160,h:90,iw:480,ih:270,paused:" + paused
                + ",muted:" + muted + ",volume:0.5,t:0,rot:90}";
    }

    /**
     * Reports a surface to the view's listener, then advances the looper 300 ms so the fade-in
     * that follows the first frame can finish.
     */
    private void firstFrame() {
        host.textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(false), 1, 1);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
    }

    @Test
    public void activePayloadPlacesTurnsAndPlaysTheVideo() {
        send(video("http://a/v.mp4", 10, false, true));
        TextureView view = host.textureView;
        assertEquals(activity.frame, view.getParent());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        // x 10 and y 20 scale by 2 to margins 20 and 40; w 160 and h 90 scale to 320 by 180.
        assertEquals(20, params.leftMargin);
        assertEquals(40, params.topMargin);
        assertEquals(320, params.width);
        assertEquals(180, params.height);
        assertEquals(90f, view.getRotation(), 0f);
        assertEquals("http://a/v.mp4", host.player.uri);
        assertTrue(host.player.getPlayWhenReady());
        // muted true gives volume 0 even though the payload carries 0.5.
        assertEquals(0f, host.player.volume, 0f);

        // 1 CSS px is 2 px here: no change of layout; play state and volume still follow.
        send(video("http://a/v.mp4", 11, true, false));
        assertEquals(20, params.leftMargin);
        // The stored bounds also keep 20, not 22, so the skipped update covers the host's own
        // record and not just the view.
        assertEquals(20, host.bounds[0]);
        assertFalse(host.player.getPlayWhenReady());
        assertEquals(0.5f, host.player.volume, 0f);
    }

    @Test
    public void firstFrameFadesTheViewInOnce() {
        send(video("http://a/v.mp4", 10, false, false));
        // The view starts transparent and turns opaque only after a first frame.
        assertEquals(0f, host.textureView.getAlpha(), 0f);
        firstFrame();
        assertEquals(1f, host.textureView.getAlpha(), 0f);

        // A new surface renders a first frame again, which must not restart the fade.
        host.player.setVideoSurface(new Surface(new SurfaceTexture(false)));
        // Runs just the single task that the new surface posts.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals(1f, host.textureView.getAlpha(), 0f);
    }

    @Test
    public void inactiveReleasesAndNewSrcReplacesThePlayer() {
        send(video("http://a/v.mp4", 10, false, false));
        ExoPlayerImpl first = host.player;
        TextureView firstView = host.textureView;
        send(video("http://a/w.mp4", 10, false, false));
        assertNotSame(first, host.player);
        assertEquals("http://a/w.mp4", host.player.uri);
        // The replaced player ends in playback state 1, the same state a destroyed host leaves it
        // in further down. It also has no listeners left, so the host no longer hears from it.
        assertEquals(1, first.playbackInfo.playbackState);
        assertTrue(first.listeners.list.isEmpty());
        // The old view is detached as well; each source gets a new player and a new view.
        assertEquals(-1, activity.frame.indexOfChild(firstView));

        TextureView second = host.textureView;
        // A payload with active false needs only that one key.
        send("{active:false}");
        assertNull(host.player);
        assertNull(host.textureView);
        assertEquals(-1, activity.frame.indexOfChild(second));
    }

    @Test
    public void pauseResumeAndDestroyFollowTheActivity() {
        send(video("http://a/v.mp4", 10, false, false));
        firstFrame();
        controller.pause();
        assertFalse(host.player.getPlayWhenReady());
        controller.resume();
        assertTrue(host.player.getPlayWhenReady());

        controller.pause();
        // While paused, the new x of 50 is not applied: the bounds still read 20 until resume
        // applies 50 * 2 = 100.
        send(video("http://a/v.mp4", 50, false, false));
        assertEquals(20, host.bounds[0]);
        controller.resume();
        assertEquals(100, host.bounds[0]);

        ExoPlayerImpl player = host.player;
        // Destroy nulls the host's player; the local reference lets the test check the released
        // player's state.
        controller.pause().stop().destroy();
        assertNull(host.player);
        assertEquals(1, player.playbackInfo.playbackState);
    }

    @Test
    public void payloadThatIsNotJsonIsIgnored() {
        // Input that doesn't parse leaves no payload and creates no view.
        send("not json");
        assertNull(host.payload);
        assertNull(host.textureView);
    }

    @Test
    public void errorsAreLoggedByNameAndSizeIsKept() {
        send(video("http://a/v.mp4", 10, false, false));
        PlayerListener listener = host.player.listeners.list.get(0);
        ShadowLog.clear();
        // Each code is logged by its name, followed by the message. 1000001 is reported as a
        // custom code and 999 as invalid.
        listener.onPlayerError(new PlaybackException("a", 2001));
        listener.onPlayerError(new PlaybackException("b", 7000));
        listener.onPlayerError(new PlaybackException("c", 1000001));
        listener.onPlayerError(new PlaybackException("d", 999));
        String logs = "";
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("LumoraVideo")) {
            logs += item.msg + "\n";
        }
        assertEquals("ExoPlayer error: ERROR_CODE_IO_NETWORK_CONNECTION_FAILED a\n"
                + "ExoPlayer error: ERROR_CODE_VIDEO_FRAME_PROCESSOR_INIT_FAILED b\n"
                + "ExoPlayer error: custom error code c\n"
                + "ExoPlayer error: invalid error code d\n", logs);

        // A size change from the player is stored on the host unchanged.
        listener.onVideoSizeChanged(new VideoSize(640, 360));
        assertEquals(640, host.videoWidth);
        assertEquals(360, host.videoHeight);
    }
}

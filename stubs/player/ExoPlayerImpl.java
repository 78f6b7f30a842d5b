// Stand-in for the media player (the library is not served here): a player of one src, decoding nothing.
// Once it has a surface and is prepared, it reports the first frame rendered.
package player;

import analytics.AnalyticsCollector;

import android.content.Context;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import bandwidth.EventRegistration;
import bandwidth.BandwidthMeter;
import bandwidth.BandwidthMeterImpl;

import events.EventMarker;

import java.util.concurrent.CopyOnWriteArrayList;

import util.HandlerWrapper;

public final class ExoPlayerImpl {
    public final String uri;
    public final Looper applicationLooper = Looper.getMainLooper();
    public AudioTrack keepSessionIdAudioTrack;
    public final Flag audioBecomingNoisyManager = new Flag();
    public final Flag wakeLockManager = new Flag();
    public final Flag wifiLockManager = new Flag();
    public final Flag trackSelector = new Flag();
    public final Flag internalPlayer = new Flag();
    public final AudioFocusManager audioFocusManager = new AudioFocusManager();
    public final Listeners listeners = new Listeners();
    public final Updates playbackInfoUpdateHandler = new Updates(new Handler(applicationLooper));
    public final AnalyticsCollector analyticsCollector = new AnalyticsCollector(new HandlerWrapper(playbackInfoUpdateHandler.handler));
    public final BandwidthMeter bandwidthMeter = new BandwidthMeterImpl();
    public PlaybackInfo playbackInfo = new PlaybackInfo();
    public Surface videoSurface;
    public Surface ownedSurface;
    public float volume = 1.0f;
    private boolean playWhenReady;

    public ExoPlayerImpl(Context context, String uri) {
        this.uri = uri;
        ((BandwidthMeterImpl) bandwidthMeter).eventDispatcher.listeners.add(new EventRegistration(analyticsCollector));
    }

    public void verifyApplicationThread() {
        if (Looper.myLooper() != applicationLooper) {
            throw new IllegalStateException("Player is accessed on the wrong thread");
        }
    }

    public void addListener(PlayerListener listener) {
        listeners.list.add(listener);
    }

    // The player takes the surface and releases it with itself.
    public void setVideoSurface(Surface surface) {
        videoSurface = surface;
        // Any surface passed in is marked owned here, whereas the library's player owns only a
        // surface it creates itself from a SurfaceTexture.
        ownedSurface = surface;
        renderFirstFrame();
    }

    public void prepare() {
        playbackInfo = playbackInfo.copyWithPlaybackState(3);
        renderFirstFrame();
    }

    private void renderFirstFrame() {
        if (videoSurface != null && playbackInfo.playbackState == 3) {
            playbackInfoUpdateHandler.handler.post(() -> {
                for (PlayerListener listener : listeners.list) {
                    listener.onRenderedFirstFrame();
                }
            });
        }
    }

    public void setPlayWhenReady(boolean play) {
        playWhenReady = play;
        // Focus simply follows play here; the library's player asks its audio focus manager, which
        // can refuse or delay focus.
        audioFocusManager.hasFocus = play;
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void setVolume(float volume) {
        // Stored as given; the library's player clamps the volume to the range 0 to 1.
        this.volume = volume;
    }

    public void removeSurfaceCallbacks() {
        videoSurface = null;
    }

    /** A part that is on until disabled or released. */
    public static final class Flag {
        public boolean on = true;

        public void disable() {
            on = false;
        }

        // Nothing runs on another thread, so a release always completes.
        public boolean release() {
            on = false;
            return true;
        }
    }

    public static final class Listeners {
        public final CopyOnWriteArrayList<PlayerListener> list = new CopyOnWriteArrayList<>();

        // Event 10 is the error of a release that timed out (code 1003, ERROR_CODE_TIMEOUT).
        public void sendEvent(int event, EventMarker marker) {
            // Only event 10 reaches the listeners and the marker goes unused; the library's
            // listener set passes every event on to its listeners.
            for (PlayerListener listener : list) {
                if (event == 10) {
                    listener.onPlayerError(new PlaybackException("Player release timed out", 1003));
                }
            }
        }

        public void release() {
            list.clear();
        }
    }

    public static final class Updates {
        public final Handler handler;

        public Updates(Handler handler) {
            this.handler = handler;
        }
    }
}

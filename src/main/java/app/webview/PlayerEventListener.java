/*
 * Receives player callbacks for one VideoHost: it turns error codes into readable names for the
 * log, copies reported video sizes into the host, and starts the host's fade-in on the first
 * rendered frame. VideoHost.applyUpdate attaches one instance to each player it creates and sets
 * pendingFadeIn at that point, so each new player's first frame fades in once. Every other
 * overridden callback is empty.
 */
package app.webview;

import I.L_2;
import I.O_2;
import I.Q_2;
import I.X_2;
import I.Y_2;
import I.a0_2;
import I.q0_2;

import android.util.Log;

import player.PlaybackException;
import player.PlayerListener;
import player.VideoSize;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * Holds the host it writes into; one listener is tied to one host for its lifetime.
 */
public final class PlayerEventListener implements PlayerListener {
    public final VideoHost host;

    public PlayerEventListener(VideoHost videoHost) {
        this.host = videoHost;
    }

    // Logs the player error together with a readable name for its code.
    @Override // player.PlayerListener
    public final void onPlayerError(PlaybackException error) {
        Intrinsics.checkNotNullParameter(error, "error");
        int code = error.errorCode;
        // The chain tests codes in order, and the strings read outward from the innermost pair, so
        // the last string matches the first test: 7000 gives
        // ERROR_CODE_VIDEO_FRAME_PROCESSOR_INIT_FAILED, 6008 gives ERROR_CODE_DRM_LICENSE_EXPIRED,
        // and 2001 gives ERROR_CODE_IO_NETWORK_CONNECTION_FAILED. A code matching no test, such as
        // 1500, is "invalid error code", and any unmatched code of 1000000 or more is "custom
        // error code".
        String name = code != 7000 ? code != 7001 ? code != 1000 ? code != 1001 ? code != 1002 ? code != 1003 ? code != 1004 ? code != 2000 ? code != 2001 ? code != 2002 ? code != 2003 ? code != 2004 ? code != 2005 ? code != 2006 ? code != 2007 ? code != 2008 ? code != 3001 ? code != 3002 ? code != 3003 ? code != 3004 ? code != 4001 ? code != 4002 ? code != 4003 ? code != 4004 ? code != 4005 ? code != 5001 ? code != 5002 ? code != 5003 ? code != 6000 ? code != 6001 ? code != 6002 ? code != 6003 ? code != 6004 ? code != 6005 ? code != 6006 ? code != 6007 ? code != 6008 ? code >= 1000000 ? "custom error code" : "invalid error code" : "ERROR_CODE_DRM_LICENSE_EXPIRED" : "ERROR_CODE_DRM_DEVICE_REVOKED" : "ERROR_CODE_DRM_SYSTEM_ERROR" : "ERROR_CODE_DRM_DISALLOWED_OPERATION" : "ERROR_CODE_DRM_LICENSE_ACQUISITION_FAILED" : "ERROR_CODE_DRM_CONTENT_ERROR" : "ERROR_CODE_DRM_PROVISIONING_FAILED" : "ERROR_CODE_DRM_SCHEME_UNSUPPORTED" : "ERROR_CODE_DRM_UNSPECIFIED" : "ERROR_CODE_AUDIO_TRACK_OFFLOAD_WRITE_FAILED" : "ERROR_CODE_AUDIO_TRACK_WRITE_FAILED" : "ERROR_CODE_AUDIO_TRACK_INIT_FAILED" : "ERROR_CODE_DECODING_FORMAT_UNSUPPORTED" : "ERROR_CODE_DECODING_FORMAT_EXCEEDS_CAPABILITIES" : "ERROR_CODE_DECODING_FAILED" : "ERROR_CODE_DECODER_QUERY_FAILED" : "ERROR_CODE_DECODER_INIT_FAILED" : "ERROR_CODE_PARSING_MANIFEST_UNSUPPORTED" : "ERROR_CODE_PARSING_CONTAINER_UNSUPPORTED" : "ERROR_CODE_PARSING_MANIFEST_MALFORMED" : "ERROR_CODE_PARSING_CONTAINER_MALFORMED" : "ERROR_CODE_IO_READ_POSITION_OUT_OF_RANGE" : "ERROR_CODE_IO_CLEARTEXT_NOT_PERMITTED" : "ERROR_CODE_IO_NO_PERMISSION" : "ERROR_CODE_IO_FILE_NOT_FOUND" : "ERROR_CODE_IO_BAD_HTTP_STATUS" : "ERROR_CODE_IO_INVALID_HTTP_CONTENT_TYPE" : "ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT" : "ERROR_CODE_IO_NETWORK_CONNECTION_FAILED" : "ERROR_CODE_IO_UNSPECIFIED" : "ERROR_CODE_FAILED_RUNTIME_CHECK" : "ERROR_CODE_TIMEOUT" : "ERROR_CODE_BEHIND_LIVE_WINDOW" : "ERROR_CODE_REMOTE_ERROR" : "ERROR_CODE_UNSPECIFIED" : "ERROR_CODE_VIDEO_FRAME_PROCESSING_FAILED" : "ERROR_CODE_VIDEO_FRAME_PROCESSOR_INIT_FAILED";
        // String concatenation prints a null message as "null", so logging never throws here.
        Log.w("LumoraVideo", "ExoPlayer error: " + name + " " + error.getMessage());
    }

    /**
     * The letter-named callbacks from here down have empty bodies; only the error, video size and
     * first-frame callbacks change anything.
     */
    @Override // player.PlayerListener
    public final void C(Q_2 value) {
    }

    @Override // player.PlayerListener
    public final void D(int value, boolean flag) {
    }

    @Override // player.PlayerListener
    public final void F(int value, boolean flag) {
    }

    @Override // player.PlayerListener
    public final void G(float value) {
    }

    @Override // player.PlayerListener
    public final void J(boolean flag) {
    }

    @Override // player.PlayerListener
    public final void a(int value) {
    }

    @Override // player.PlayerListener
    public final void b() {
    }

    @Override // player.PlayerListener
    public final void c(int value) {
    }

    @Override // player.PlayerListener
    public final void d(Y_2 value) {
    }

    @Override // player.PlayerListener
    public final void g(X_2 value) {
    }

    @Override // player.PlayerListener
    public final void h(q0_2 value) {
    }

    @Override // player.PlayerListener
    public final void i(PlaybackException value) {
    }

    @Override // player.PlayerListener
    public final void j(int value) {
    }

    @Override // player.PlayerListener
    public final void onVideoSizeChanged(VideoSize videoSize) {
        Intrinsics.checkNotNullParameter(videoSize, "videoSize");
        // Width and height are stored as two separate volatile writes on the host.
        this.host.videoWidth = videoSize.width;
        this.host.videoHeight = videoSize.height;
    }

    @Override // player.PlayerListener
    public final void p(int first, int second) {
    }

    @Override // player.PlayerListener
    public final void r(L_2 item, int value) {
    }

    @Override // player.PlayerListener
    public final void s(boolean flag) {
    }

    // Fades the video in once, if a fade-in is pending.
    @Override // player.PlayerListener
    public final void onRenderedFirstFrame() {
        VideoHost videoHost = this.host;
        if (videoHost.pendingFadeIn) {
            // The flag is cleared before fading, so later first-frame callbacks leave the view as
            // it is until a new player sets the flag again.
            videoHost.pendingFadeIn = false;
            videoHost.fadeIn();
        }
    }

    @Override // player.PlayerListener
    public final void v(O_2 value) {
    }

    @Override // player.PlayerListener
    public final void w(boolean flag) {
    }

    @Override // player.PlayerListener
    public final void x(List list) {
    }

    @Override // player.PlayerListener
    public final void y(int value, a0_2 previous, a0_2 current) {
    }

    @Override // player.PlayerListener
    public final void z(K.c value) {
    }
}

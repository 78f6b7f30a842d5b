/*
 * Runs one of four actions on a VideoHost, chosen by the code given at construction, so the work
 * can be posted as a Runnable. Code 0 tears the player down completely and detaches its texture
 * view. Code 1 resumes and 2 pauses, and any other code applies a pending update. Each action
 * reads or writes the host's player, textureView, source and update flags.
 */
package app.webview;

import events.EventMarker;

import tasks.PlayerCommand;

import media.SessionInfo;

import util.HandlerWrapper;
import util.Logger;
import util.Util;

import player.AudioFocusManager;
import player.ExoPlayerImpl;
import player.PlaybackInfo;

import analytics.AnalyticsCollector;

import android.media.AudioTrack;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import bandwidth.BandwidthMeter;
import bandwidth.BandwidthMeterImpl;
import bandwidth.EventRegistration;

import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class ViewActionTask implements Runnable {
    public final int action;
    public final VideoHost host;

    public ViewActionTask(VideoHost host, int action) {
        this.action = action;
        this.host = host;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                {
                    // Release the player and detach its texture view.
                    VideoHost videoHost = host;
                    Intrinsics.checkNotNullParameter(videoHost, "this$0");
                    ExoPlayerImpl exoPlayer = videoHost.player;
                    if (exoPlayer != null) {
                        StringBuilder builder = new StringBuilder("Release ")
                                .append(Integer.toHexString(System.identityHashCode(exoPlayer)))
                                .append(" [AndroidXMedia3/1.2.0] [").append(Util.DEVICE_DEBUG_INFO).append("] [");
                        String moduleNames;
                        // Reads the registered module names under the SessionInfo class lock.
                        synchronized (SessionInfo.class) {
                            moduleNames = SessionInfo.registeredModulesString;
                        }
                        Logger.info("ExoPlayerImpl", builder.append(moduleNames).append("]").toString());
                        exoPlayer.verifyApplicationThread();
                        // Below SDK 21 the player may hold an extra AudioTrack, which is released
                        // and cleared here.
                        if (Util.SDK_INT < 21) {
                            AudioTrack track = exoPlayer.keepSessionIdAudioTrack;
                            if (track != null) {
                                track.release();
                                exoPlayer.keepSessionIdAudioTrack = null;
                            }
                        }
                        exoPlayer.audioBecomingNoisyManager.disable();
                        // These calls only throw if the lock managers are null; nothing is
                        // released through them here.
                        exoPlayer.wakeLockManager.getClass();
                        exoPlayer.wifiLockManager.getClass();
                        AudioFocusManager audioFocusManager = exoPlayer.audioFocusManager;
                        audioFocusManager.playerControl = null;
                        audioFocusManager.abandonAudioFocus();
                        // When the internal player's release returns false, event 10 is sent while
                        // the listener set is still live, ahead of listeners.release() below.
                        if (!exoPlayer.internalPlayer.release()) {
                            exoPlayer.listeners.sendEvent(10, new EventMarker(26));
                        }
                        exoPlayer.listeners.release();
                        // A null token removes every pending callback and message from the update
                        // handler.
                        exoPlayer.playbackInfoUpdateHandler.handler.removeCallbacksAndMessages(null);
                        BandwidthMeter bandwidthMeter = exoPlayer.bandwidthMeter;
                        AnalyticsCollector analyticsCollector = exoPlayer.analyticsCollector;
                        // Casts to BandwidthMeterImpl, so any other meter type throws
                        // ClassCastException. Removing during the loop is allowed because a
                        // CopyOnWriteArrayList iterates over a snapshot.
                        CopyOnWriteArrayList<EventRegistration> registrations = ((BandwidthMeterImpl) bandwidthMeter).eventDispatcher.listeners;
                        for (EventRegistration registration : registrations) {
                            if (registration.listener == analyticsCollector) {
                                registration.released = true;
                                registrations.remove(registration);
                            }
                        }
                        PlaybackInfo playbackInfo = exoPlayer.playbackInfo;
                        // A player sleeping for offload first gets its estimated position, so the
                        // state copies below start from it.
                        if (playbackInfo.sleepingForOffload) {
                            exoPlayer.playbackInfo = playbackInfo.copyWithEstimatedPosition();
                        }
                        // Each copy replaces playbackInfo in turn. The buffered position is then
                        // pulled back to the position and total buffering is zeroed on the final
                        // copy.
                        PlaybackInfo idleInfo = exoPlayer.playbackInfo.copyWithPlaybackState(1);
                        exoPlayer.playbackInfo = idleInfo;
                        PlaybackInfo loadingInfo = idleInfo.copyWithLoadingMediaPeriodId(idleInfo.periodId);
                        exoPlayer.playbackInfo = loadingInfo;
                        loadingInfo.bufferedPositionUs = loadingInfo.positionUs;
                        exoPlayer.playbackInfo.totalBufferedDurationUs = 0L;
                        AnalyticsCollector collector = exoPlayer.analyticsCollector;
                        HandlerWrapper handler = collector.handler;
                        Logger.checkNotNull(handler);
                        // Hands command 1 to the analytics collector's own handler rather than
                        // running it here.
                        handler.post(new PlayerCommand(1, collector));
                        exoPlayer.trackSelector.release();
                        exoPlayer.removeSurfaceCallbacks();
                        Surface surface = exoPlayer.ownedSurface;
                        if (surface != null) {
                            surface.release();
                            exoPlayer.ownedSurface = null;
                        }
                    }
                    // The host's references are cleared and the view removed even when no player
                    // was present.
                    videoHost.player = null;
                    TextureView textureView = videoHost.textureView;
                    if (textureView != null) {
                        videoHost.container.removeView(textureView);
                    }
                    videoHost.textureView = null;
                    videoHost.source = null;
                    return;
                }
            case 1:
                {
                    // Resume playback only while a source is set and the view is visible.
                    VideoHost videoHost = host;
                    Intrinsics.checkNotNullParameter(videoHost, "this$0");
                    if (videoHost.source != null) {
                        View view = videoHost.textureView;
                        // INVISIBLE or GONE, like a missing player, leaves the player untouched.
                        if (view != null && view.getVisibility() == View.VISIBLE) {
                            ExoPlayerImpl exoPlayer = videoHost.player;
                            if (exoPlayer != null) {
                                exoPlayer.setPlayWhenReady(true);
                            }
                        }
                    }
                    return;
                }
            case 2:
                {
                    VideoHost videoHost = host;
                    Intrinsics.checkNotNullParameter(videoHost, "this$0");
                    ExoPlayerImpl exoPlayer = videoHost.player;
                    // Pausing skips the source and visibility checks.
                    if (exoPlayer != null) {
                        exoPlayer.setPlayWhenReady(false);
                    }
                    return;
                }
            default:
                {
                    VideoHost videoHost = host;
                    Intrinsics.checkNotNullParameter(videoHost, "this$0");
                    // Runs for any code other than 0 to 2. While the host is suspended the pending
                    // flag stays set, so a later run can apply the update. The flag is cleared
                    // before applyUpdate is called.
                    if (videoHost.updatePending && !videoHost.suspended) {
                        videoHost.updatePending = false;
                        videoHost.applyUpdate();
                    }
                    return;
                }
        }
    }
}

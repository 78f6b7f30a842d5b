/*
 * Puts a native video player over a WebView page. The page sends JSON through the JavaScript
 * bridge to update, which parses it and posts a VideoUpdateTask carrying the result to the UI
 * thread. applyUpdate builds a player and TextureView when none exists, places the view from the
 * page's coordinates, and applies rotation, play state and volume. bounds caches the last applied
 * layout, source the current src, and pendingFadeIn links to the listener's first-frame fade.
 */
package app.webview;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

import player.ExoPlayerImpl;

public final class VideoHost {
    public static final VideoHostLock lock = new VideoHostLock(1);
    public static volatile VideoHostInstance sharedInstance;
    public final Activity activity;
    public final ViewGroup container;
    public int[] bounds;
    public ExoPlayerImpl player;
    public TextureView textureView;
    public String source;
    public int lastState;
    public volatile int videoWidth;
    public volatile int videoHeight;
    public boolean ignoreUpdates;
    public boolean pendingFadeIn;
    public boolean updatePending;
    public boolean suspended;
    // The latest payload from the page.
    public JSONObject payload;

    public VideoHost(Activity activity, FrameLayout frameLayout) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.activity = activity;
        this.container = frameLayout;
        // Starting at -1 in every slot makes the first layout pass apply, unless all four new
        // values fall within -3..1.
        this.bounds = new int[]{-1, -1, -1, -1};
    }

    public static boolean isWithinTolerance(int first, int second) {
        // A gap of at most 2 pixels counts as the same: 100 and 102 match, 100 and 103 do not.
        return Math.abs(first - second) <= 2;
    }

    public final void fadeIn() {
        View view = this.textureView;
        if (view == null) {
            return;
        }
        // Cancelling first stops a running fade from overriding the reset to alpha 0.
        view.animate().cancel();
        view.setAlpha(0.0f);
        // 0 is View.VISIBLE.
        if (view.getVisibility() != 0) {
            view.setVisibility(0);
        }
        view.animate().alpha(1.0f).setDuration(250L).start();
    }

    @JavascriptInterface
    public final void update(String payload) {
        Object result;
        Intrinsics.checkNotNullParameter(payload, "payload");
        if (this.ignoreUpdates) {
            return;
        }
        // Payloads that are not valid JSON are ignored.
        try {
            result = new JSONObject(payload);
        } catch (Throwable error) {
            result = ResultKt.createFailure(error);
        }
        // A failed parse leaves a Result.Failure, which becomes null here and drops the payload.
        JSONObject json = (JSONObject) (result instanceof Result.Failure ? null : result);
        if (json != null) {
            // View work must run on the UI thread, while bridge calls arrive on a WebView
            // background thread.
            this.activity.runOnUiThread(new VideoUpdateTask(this, json, 13));
        }
    }

    // Shows the latest payload: releases on {active:false}, else places, sources and plays the view.
    public final void applyUpdate() {
        JSONObject p = payload;
        // optBoolean returns false when the key is missing, so a payload without "active" is
        // handled as inactive.
        if (!p.optBoolean("active")) {
            new ViewActionTask(this, 0).run();
            return;
        }
        String src = p.optString("src");
        // A changed src runs ViewActionTask 0 before the player check, and the branch below builds
        // a fresh player only if that leaves player null.
        if (!src.equals(source)) {
            new ViewActionTask(this, 0).run();
        }
        if (player == null) {
            // Transparent until the first frame arrives; it must stay VISIBLE to get a surface.
            TextureView view = new TextureView(activity);
            view.setAlpha(0.0f);
            // A 0 by 0 size keeps the view from covering anything until the bounds below are
            // applied.
            container.addView(view, new FrameLayout.LayoutParams(0, 0));
            textureView = view;
            // Resetting bounds forces the new view to be laid out in this same pass.
            bounds = new int[]{-1, -1, -1, -1};
            source = src;
            ExoPlayerImpl created = new ExoPlayerImpl(activity, src);
            created.addListener(new PlayerEventListener(this));
            player = created;
            // Set before prepare, so this player's first frame is sure to trigger the fade.
            pendingFadeIn = true;
            // If the surface already exists it is attached at once; otherwise the listener
            // attaches it when it becomes available.
            if (view.getSurfaceTexture() != null) {
                created.setVideoSurface(new Surface(view.getSurfaceTexture()));
            } else {
                view.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                    @Override
                    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                        created.setVideoSurface(new Surface(texture));
                    }

                    @Override
                    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
                    }

                    @Override
                    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                        // Returning true lets the TextureView release the SurfaceTexture itself.
                        return true;
                    }

                    @Override
                    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
                    }
                });
            }
            created.prepare();
        }
        // CSS pixels of the iw x ih viewport, scaled to the container.
        double sx = container.getWidth() / p.optDouble("iw");
        double sy = container.getHeight() / p.optDouble("ih");
        int[] next = {(int) Math.round(p.optDouble("x") * sx), (int) Math.round(p.optDouble("y") * sy),
                (int) Math.round(p.optDouble("w") * sx), (int) Math.round(p.optDouble("h") * sy)};
        boolean moved = false;
        // Any one value off by more than 2 triggers a relayout, so small jitter from the page does
        // not cause one.
        for (int i = 0; i < 4; i++) {
            moved |= !isWithinTolerance(next[i], bounds[i]);
        }
        if (moved) {
            bounds = next;
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) textureView.getLayoutParams();
            params.leftMargin = next[0];
            params.topMargin = next[1];
            params.width = next[2];
            params.height = next[3];
            textureView.setLayoutParams(params);
        }
        // Rotation, play state and volume are applied on every update, whether or not the view
        // moved.
        textureView.setRotation((float) p.optDouble("rot"));
        player.setPlayWhenReady(!p.optBoolean("paused"));
        // Muted forces volume 0; otherwise the page's volume is passed to the player.
        player.setVolume(p.optBoolean("muted") ? 0.0f : (float) p.optDouble("volume"));
    }

    public final void onPause() {
        // suspended changes at once on the calling thread, while the view work is only posted.
        suspended = true;
        activity.runOnUiThread(new ViewActionTask(this, 2));
    }

    public final void onResume() {
        suspended = false;
        activity.runOnUiThread(new ViewActionTask(this, 1));
        // Both tasks go to the UI thread queue in order, so mode 1 runs before mode 3.
        activity.runOnUiThread(new ViewActionTask(this, 3));
    }

    public final void onDestroy() {
        // Destroy runs the same ViewActionTask mode that an inactive payload runs.
        activity.runOnUiThread(new ViewActionTask(this, 0));
    }
}

package app.webview;

import L.r_2;

import P.v_2;

import R.E_2;

import android.app.Activity;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;

import androidx.lifecycle.s;

import org.json.JSONObject;

public final class VideoHost {
    public static final e0.i_2 lock = new e0.i_2(1);
    public static volatile v_2 sharedInstance;
    public final Activity activity;
    public final ViewGroup container;
    public int[] bounds;
    public E_2 overlay;
    public TextureView textureView;
    public String sourceUrl;
    public int lastState;
    public volatile int videoWidth;
    public volatile int videoHeight;
    public boolean ignoreUpdates;
    public boolean pendingFadeIn;

    public VideoHost(Activity activity, FrameLayout frameLayout) {
        r1.f_2.e(activity, "activity");
        this.activity = activity;
        this.container = frameLayout;
        this.bounds = new int[]{-1, -1, -1, -1};
    }

    /**
     * Differences up to 2 count as equal: 100 and 102 pass, 100 and 103 do not.
     */
    public static boolean isWithinTolerance(int first, int second) {
        return Math.abs(first - second) <= 2;
    }

    public final void fadeIn() {
        View view = this.textureView;
        if (view == null) {
            return;
        }
        // Cancels a running fade first so it cannot overwrite the alpha reset below.
        view.animate().cancel();
        view.setAlpha(0.0f);
        if (view.getVisibility() != 0) {
            view.setVisibility(0);
        }
        view.animate().alpha(1.0f).setDuration(250L).start();
    }

    @JavascriptInterface
    public final void update(String payload) {
        Object result;
        r1.f_2.e(payload, "payload");
        if (this.ignoreUpdates) {
            return;
        }
        // Payloads that are not valid JSON are ignored.
        try {
            result = new JSONObject(payload);
        } catch (Throwable error) {
            result = s.o(error);
        }
        // A failed parse leaves an h1.c result, which becomes null here and drops the payload.
        JSONObject json = (JSONObject) (result instanceof h1.c ? null : result);
        if (json != null) {
            // JavaScript interface calls arrive off the UI thread, so the view work is posted to
            // it.
            this.activity.runOnUiThread(new r_2(this, json, 13));
        }
    }
}

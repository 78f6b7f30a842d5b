/*
 * Stores a JSON payload on the VideoHost, then either applies it or marks it pending.
 */
package app.webview;

import org.json.JSONObject;

/**
 * Runs on the UI thread for VideoHost.update: keeps the payload and applies it, or leaves it
 * pending while the host is suspended. Mode 13 is the only one used.
 */
public final class VideoUpdateTask implements Runnable {
    public final VideoHost host;
    public final JSONObject json;

    public VideoUpdateTask(VideoHost host, JSONObject json, int mode) {
        this.host = host;
        this.json = json;
    }

    @Override
    public final void run() {
        // Stored before the check, so while the host is suspended a later update replaces an
        // earlier one before it is applied.
        host.payload = json;
        if (host.suspended) {
            host.updatePending = true;
        } else {
            host.applyUpdate();
        }
    }
}

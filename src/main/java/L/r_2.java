package L;

import app.webview.VideoHost;

import org.json.JSONObject;

/**
 * Runs on the UI thread for VideoHost.update: keeps the payload and applies it, or leaves it
 * pending while the host is suspended. Mode 13 is the only one used.
 */
public final class r_2 implements Runnable {
    public final VideoHost host;
    public final JSONObject json;

    public r_2(VideoHost host, JSONObject json, int mode) {
        this.host = host;
        this.json = json;
    }

    @Override
    public final void run() {
        host.payload = json;
        if (host.suspended) {
            host.updatePending = true;
        } else {
            host.applyUpdate();
        }
    }
}

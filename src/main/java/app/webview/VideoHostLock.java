/*
 * An empty type whose constructor discards the kind argument.
 */
package app.webview;

/** The type of VideoHost.lock; nothing reads it. */
public final class VideoHostLock {
    public VideoHostLock(int kind) {
    }
}

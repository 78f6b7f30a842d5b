package app.webview;

/** The type of VideoHost.sharedInstance; nothing reads it. */
public final class VideoHostInstance {
}

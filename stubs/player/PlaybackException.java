// Stand-in for the media player (the library is not served here): a playback error with its error code.
package player;

public final class PlaybackException extends Exception {
    public final int errorCode;

    public PlaybackException(String message, int code) {
        super(message);
        this.errorCode = code;
    }
}

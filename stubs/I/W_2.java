// Stand-in for the media player (the library is not served here): a playback error with its error code.
package I;

public final class W_2 extends Exception {
    public final int f;

    public W_2(String message, int code) {
        super(message);
        this.f = code;
    }
}

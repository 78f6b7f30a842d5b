// Stand-in for the media player (the library is not served here): the player's audio focus, held while it plays.
package player;

public final class AudioFocusManager {
    public Object playerControl;
    public boolean hasFocus;

    public void abandonAudioFocus() {
        hasFocus = false;
    }
}

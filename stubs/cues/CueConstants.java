// Stand-in for the media player (the library is not served here): the constants of subtitle cues.
package cues;

public final class CueConstants {
    public static final int DEFAULT = 0;
}

// Stand-in for the media player (the library is not served here): the player's state; the copies leave the original as it was.
package player;

/**
 * The fields here are public and writable, while the library's PlaybackInfo has final fields that
 * change only by making copies.
 */
public final class PlaybackInfo implements Cloneable {
    public int playbackState = 1;
    public boolean sleepingForOffload;
    public Object periodId;
    public Object loadingMediaPeriodId;
    public long positionUs;
    public long bufferedPositionUs;
    public long totalBufferedDurationUs;

    private PlaybackInfo copy() {
        try {
            return (PlaybackInfo) clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    // Wakes from offload sleep; the position does not move here as nothing is decoded.
    public PlaybackInfo copyWithEstimatedPosition() {
        PlaybackInfo info = copy();
        info.sleepingForOffload = false;
        return info;
    }

    public PlaybackInfo copyWithPlaybackState(int state) {
        PlaybackInfo info = copy();
        info.playbackState = state;
        return info;
    }

    public PlaybackInfo copyWithLoadingMediaPeriodId(Object id) {
        PlaybackInfo info = copy();
        info.loadingMediaPeriodId = id;
        return info;
    }
}

// Stand-in for the media player (the library is not served here): the size of the decoded video.
package player;

public final class VideoSize {
    public final int width;
    public final int height;

    public VideoSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}

// Stand-in for the media player (the library is not served here): the size of the decoded video.
package I;

public final class t0_2 {
    public final int f;
    public final int g;

    public t0_2(int width, int height) {
        this.f = width;
        this.g = height;
    }
}

// Stand-in for the media player (the library is not served here): a callback argument that the overlay ignores.
package I;

public final class Y_2 {
}

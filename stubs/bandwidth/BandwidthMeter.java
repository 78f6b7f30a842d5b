// Stand-in for the media player (the library is not served here): the bandwidth meter the player reports to.
package bandwidth;

public interface BandwidthMeter {
}

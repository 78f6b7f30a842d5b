// Stand-in for the media player (the library is not served here): a listener registered with the bandwidth meter.
package bandwidth;

public final class EventRegistration {
    public final Object listener;
    public boolean released;

    public EventRegistration(Object listener) {
        this.listener = listener;
    }
}

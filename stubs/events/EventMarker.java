// Stand-in for the media player (the library is not served here): the tag of an event sent to the player's listeners.
package events;

public final class EventMarker {
    public final int id;

    public EventMarker(int id) {
        this.id = id;
    }
}

// Stand-in for the media player (the library is not served here): the bandwidth meter, holding its registered listeners.
package bandwidth;

import java.util.concurrent.CopyOnWriteArrayList;

public final class BandwidthMeterImpl implements BandwidthMeter {
    public final Dispatcher eventDispatcher = new Dispatcher();

    public static final class Dispatcher {
        public final CopyOnWriteArrayList<EventRegistration> listeners = new CopyOnWriteArrayList<>();
    }
}

// Stand-in for the media player (the library is not served here): the analytics collector, released on its own handler.
package analytics;

import util.HandlerWrapper;

public final class AnalyticsCollector {
    public final HandlerWrapper handler;
    public boolean released;

    public AnalyticsCollector(HandlerWrapper handler) {
        this.handler = handler;
    }
}

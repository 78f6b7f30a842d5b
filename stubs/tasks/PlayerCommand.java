// Stand-in for the media player (the library is not served here): a command run on the analytics collector's handler; 1 releases it.
package tasks;

import analytics.AnalyticsCollector;

public final class PlayerCommand implements Runnable {
    public final int command;
    public final AnalyticsCollector collector;

    public PlayerCommand(int command, AnalyticsCollector collector) {
        this.command = command;
        this.collector = collector;
    }

    @Override
    public void run() {
        if (command == 1) {
            collector.released = true;
        }
    }
}

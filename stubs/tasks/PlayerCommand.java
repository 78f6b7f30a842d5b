// Stand-in for the media player (the library is not served here): a command run on the analytics collector's handler; 1 releases it.
package tasks;

import analytics.MediaSourceHandle;

public final class PlayerCommand implements Runnable {
    public final int command;
    public final MediaSourceHandle collector;

    public PlayerCommand(int command, MediaSourceHandle collector) {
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

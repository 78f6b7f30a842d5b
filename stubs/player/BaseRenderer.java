package player;

import common.FormatHolder;

import decoder.DecoderInputBuffer;

import media.Format;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the media engine's renderer base (the engine is not served here): the host enables
 * it on a {@link SampleStream}, resets its position and disables it; readSource reads the samples.
 */
public abstract class BaseRenderer {
    public final FormatHolder formatHolder = new FormatHolder();
    /** The position of the last reset; samples before it are read only to get past them. */
    public long readingPositionUs;
    private SampleStream stream;
    private long offsetUs;
    private boolean readToEnd;

    public BaseRenderer(int trackType) {
    }

    public abstract String getName();

    public abstract void handleMessage(int message, Object payload);

    public abstract boolean isEnded();

    public abstract boolean isReady();

    public abstract void onDisabled();

    public abstract void onPositionReset(long positionUs, boolean isEnding);

    public abstract void onStreamChanged(Format[] formats, long startPositionUs, long offsetUs);

    public abstract void render(long positionUs, long elapsedRealtimeUs);

    public abstract int supportsFormat(Format format);

    /** The renderer's clock runs offsetUs ahead of the sample times. */
    public final void enable(SampleStream stream, long startPositionUs, long offsetUs) {
        this.stream = stream;
        this.offsetUs = offsetUs;
        onStreamChanged(stream.formats, startPositionUs, offsetUs);
        resetPosition(startPositionUs + offsetUs);
    }

    /** Reading restarts at the first sample. */
    public final void resetPosition(long positionUs) {
        stream.next = 0;
        readToEnd = false;
        readingPositionUs = positionUs;
        onPositionReset(positionUs, false);
    }

    public final void disable() {
        onDisabled();
        stream = null;
    }

    public final boolean hasReadStreamToEnd() {
        return readToEnd;
    }

    /** Writes the next sample and returns -4, or -3 if none is there yet; -4 and flag 4 at the end. */
    public final int readSource(FormatHolder holder, DecoderInputBuffer buffer, int flags) {
        if (stream.next == stream.samples.size()) {
            if (!stream.ended) {
                return -3;
            }
            readToEnd = true;
            buffer.setFlags(4);
            return -4;
        }
        byte[] sample = stream.samples.get(stream.next);
        if (buffer.data == null || buffer.data.capacity() < sample.length) {
            buffer.data = ByteBuffer.allocate(sample.length);
        }
        buffer.data.put(sample);
        // Reads leave readingPositionUs where the last reset put it; the library's renderer raises
        // it to the time of each sample it reads.
        buffer.timeUs = stream.timesUs.get(stream.next++) + offsetUs;
        // Here the format comes with every sample, -4 is returned, and the flags argument is never
        // read. The library's renderer instead reports a new format on its own with -5 and honours
        // the read flags.
        holder.format = stream.formats[0];
        return -4;
    }

    /** Samples arrive in time order; end() marks the last one. */
    public static final class SampleStream {
        final Format[] formats;
        final List<byte[]> samples = new ArrayList<>();
        final List<Long> timesUs = new ArrayList<>();
        int next;
        boolean ended;

        public SampleStream(Format... formats) {
            this.formats = formats;
        }

        public void add(byte[] sample, long timeUs) {
            samples.add(sample);
            timesUs.add(timeUs);
        }

        public void end() {
            ended = true;
        }
    }
}

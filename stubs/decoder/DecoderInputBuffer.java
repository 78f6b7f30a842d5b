package decoder;

import java.nio.ByteBuffer;

/** Stand-in for the media engine's input buffer (the engine is not served here): one sample. */
public final class DecoderInputBuffer {
    public ByteBuffer data;
    public long timeUs;
    private int flags;

    /** data is always a heap buffer, whatever the mode. */
    public DecoderInputBuffer(int bufferReplacementMode) {
    }

    public void clear() {
        if (data != null) {
            data.clear();
        }
        flags = 0;
    }

    public void flip() {
        data.flip();
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public boolean isFlagSet(int flag) {
        return (flags & flag) == flag;
    }
}

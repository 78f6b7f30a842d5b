package util;

import java.nio.ByteBuffer;

/** Stand-in for the media engine's byte reader (the engine is not served here): big-endian reads. */
public final class ParsableByteArray {
    private byte[] data = new byte[0];
    private int position;

    /** Reads restart at 0; the limit is not needed by the reads here. */
    public void reset(byte[] data, int limit) {
        this.data = data;
        position = 0;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int readInt() {
        int value = ByteBuffer.wrap(data).getInt(position);
        position += 4;
        return value;
    }
}

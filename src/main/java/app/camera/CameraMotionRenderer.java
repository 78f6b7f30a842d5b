/*
 * Feeds camera-motion samples from the renderer's source to a CameraMotionListener that is set
 * through handleMessage. render reads samples ahead of the playback position. It unpacks three
 * floats from each 16-byte sample and reports them with stream-relative times. onPositionReset and
 * onDisabled tell the listener to reset, and lastTimeUs carries the read-ahead point from one
 * render call to the next.
 */
package app.camera;

import capability.FormatSupport;

import common.FormatHolder;

import media.Format;

import util.ParsableByteArray;

import decoder.DecoderInputBuffer;

import player.BaseRenderer;
import player.CameraMotionListener;

import java.nio.ByteBuffer;

public final class CameraMotionRenderer extends BaseRenderer {
    public CameraMotionListener listener;
    /**
     * Time of the last sample read. It is Long.MIN_VALUE after a position reset, so the next
     * render always starts reading.
     */
    public long lastTimeUs;
    public final DecoderInputBuffer inputBuffer = new DecoderInputBuffer(1);
    /**
     * Reused for every sample to read the floats out of the input buffer's backing array.
     */
    public final ParsableByteArray scratch = new ParsableByteArray();
    /**
     * Subtracted from sample times so the listener gets times relative to the current stream; e.g.
     * a sample at 5000000 with offset 1000000 is reported at 4000000.
     */
    public long streamOffsetUs;

    public CameraMotionRenderer() {
        super(6);
    }

    @Override
    public final String getName() {
        return "CameraMotionRenderer";
    }

    @Override
    public final void handleMessage(int message, Object payload) {
        if (message == 8) {
            this.listener = (CameraMotionListener) payload;
        }
    }

    @Override
    public final boolean isEnded() {
        return hasReadStreamToEnd();
    }

    @Override
    public final boolean isReady() {
        return true;
    }

    @Override
    public final void onDisabled() {
        CameraMotionListener cameraMotionListener = this.listener;
        if (cameraMotionListener != null) {
            cameraMotionListener.onCameraMotionReset();
        }
    }

    @Override
    public final void onPositionReset(long positionUs, boolean isEnding) {
        this.lastTimeUs = Long.MIN_VALUE;
        CameraMotionListener cameraMotionListener = this.listener;
        if (cameraMotionListener != null) {
            cameraMotionListener.onCameraMotionReset();
        }
    }

    @Override
    public final void onStreamChanged(Format[] formats, long startPositionUs, long offsetUs) {
        this.streamOffsetUs = offsetUs;
    }

    @Override
    public final void render(long positionUs, long elapsedRealtimeUs) {
        // Reads until the stream is exhausted or the last sample lies at least 100000 past
        // positionUs; e.g. at positionUs 2000000 it stops once lastTimeUs reaches 2100000.
        while (!hasReadStreamToEnd() && this.lastTimeUs < 100000 + positionUs) {
            this.inputBuffer.clear();
            FormatHolder formatHolder = this.formatHolder;
            formatHolder.clear();
            // Any read result other than -4, or a buffer with flag 4 set, ends this render call.
            if (readSource(formatHolder, this.inputBuffer, 0) != -4 || this.inputBuffer.isFlagSet(4)) {
                break;
            }
            DecoderInputBuffer decoderInputBuffer = this.inputBuffer;
            this.lastTimeUs = decoderInputBuffer.timeUs;
            // Samples before the reading position still advance lastTimeUs but are never reported.
            boolean isDecodeOnly = this.lastTimeUs < this.readingPositionUs;
            if (this.listener != null && !isDecodeOnly) {
                decoderInputBuffer.flip();
                ByteBuffer byteBuffer = this.inputBuffer.data;
                float[] motion = null;
                // A motion sample is a 4-byte header followed by three floats.
                if (byteBuffer.remaining() == 16) {
                    byte[] bytes = byteBuffer.array();
                    int limit = byteBuffer.limit();
                    ParsableByteArray parsableByteArray = this.scratch;
                    parsableByteArray.reset(bytes, limit);
                    // Skips the 4-byte header, counted from where the buffer's data starts in the
                    // array.
                    parsableByteArray.setPosition(byteBuffer.arrayOffset() + 4);
                    float[] values = new float[3];
                    for (int i = 0; i < 3; i++) {
                        values[i] = Float.intBitsToFloat(parsableByteArray.readInt());
                    }
                    motion = values;
                }
                if (motion != null) {
                    this.listener.onCameraMotion(this.lastTimeUs - this.streamOffsetUs, motion);
                }
            }
        }
    }

    @Override
    public final int supportsFormat(Format format) {
        // A null sampleMimeType fails the equals check and gets the same all-zero result as any
        // other type.
        return "application/x-camera-motion".equals(format.sampleMimeType) ? FormatSupport.create(4, 0, 0, 0) : FormatSupport.create(0, 0, 0, 0);
    }
}

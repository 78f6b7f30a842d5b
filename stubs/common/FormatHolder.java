package common;

import media.Format;

/**
 * Stand-in for the media engine's format holder (the engine is not served here): the format that
 * came with the last sample read.
 */
public final class FormatHolder {
    public Format format;

    public void clear() {
        format = null;
    }
}

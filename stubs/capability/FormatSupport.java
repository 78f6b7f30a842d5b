package capability;

/**
 * Stand-in for the media engine's renderer capabilities (the engine is not served here): the four
 * support levels in bits 0-2, 3-4, 5 and 6-7 of one int.
 */
public final class FormatSupport {
    private FormatSupport() {
    }

    public static int create(int format, int adaptive, int tunneling, int hardwareAcceleration) {
        return format & 7 | (adaptive & 3) << 3 | (tunneling & 1) << 5 | (hardwareAcceleration & 3) << 6;
    }
}

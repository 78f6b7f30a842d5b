package media;

/** Stand-in for the media engine's track format (the engine is not served here): its MIME type. */
public final class Format {
    public final String sampleMimeType;

    public Format(String sampleMimeType) {
        this.sampleMimeType = sampleMimeType;
    }
}

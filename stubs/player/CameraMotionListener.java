package player;

/** Stand-in for the media engine's camera motion listener (the engine is not served here). */
public interface CameraMotionListener {
    void onCameraMotion(long timeUs, float[] rotation);

    void onCameraMotionReset();
}

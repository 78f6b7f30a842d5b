package e0;

/** The type of VideoHost.lock; nothing reads it. */
public final class i_2 {
    public i_2(int kind) {
    }
}

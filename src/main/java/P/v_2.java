package P;

/** The type of VideoHost.sharedInstance; nothing reads it. */
public final class v_2 {
}

/*
 * MainActivity.onResume reads these once and clears them; null there means no action.
 */
package app.overlay;

/**
 * What the settings screen asks MainActivity to do when it comes back to the front.
 */
public enum PendingAction {
    RELOAD,
    HARD_RESET
}

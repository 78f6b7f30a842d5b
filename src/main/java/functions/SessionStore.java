/*
 * One-method hook; RouteCallback implements it by writing both values to shared preferences.
 */
package functions;

/** Keeps the last route of the web app and its first path segment. */
public interface SessionStore {
    void save(Object route, Object section);
}

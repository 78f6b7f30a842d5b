/*
 * One-method hook; UrlCallback implements it to show or hide the overlay panel.
 */
package functions;

/** Called by the web view client with a URL or a message. */
public interface PageHook {
    void run(String value);
}

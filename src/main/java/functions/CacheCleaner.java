/*
 * One-method hook that ClearCallback implements with WebView.clearCache.
 */
package functions;

/** Clears what the web view keeps between pages. */
public interface CacheCleaner {
    void clear();
}

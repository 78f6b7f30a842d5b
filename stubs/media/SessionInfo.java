// Stand-in for the media player (the library is not served here): the registry of the library's loaded modules.
package media;

public final class SessionInfo {
    public static String registeredModulesString = "";
}

// Stand-in for the media player (the library is not served here): the registry of the library's loaded modules.
package media;

import java.util.HashSet;

public final class SessionInfo {
    public static final HashSet<String> registeredModules = new HashSet<>();
    public static String registeredModulesString = "";
}

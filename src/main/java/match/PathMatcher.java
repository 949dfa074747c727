package match;

import com.zaltatro.common.utils.DebugLog;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Matches the page paths of a sent batch against the paths being watched. The tree configures no
 * watched path, so a match is only logged.
 */
public class PathMatcher {

    private static final PathMatcher INSTANCE = new PathMatcher();

    /**
     * A plain HashSet, read here without a lock.
     */
    private final Set<String> watchedPaths = new HashSet<>();

    public static PathMatcher getInstance() {
        return INSTANCE;
    }

    public void match(List<String> paths) {
        // A null batch is ignored; a null entry just doesn't match.
        if (paths == null) {
            return;
        }
        for (String path : paths) {
            if (watchedPaths.contains(path)) {
                DebugLog.logDebugWithPrefix("PathMatcher", "matched " + path);
            }
        }
    }
}

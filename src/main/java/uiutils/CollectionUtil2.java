package uiutils;

import com.zaltatro.common.utils.DebugLog;

/** Switches of the UI library's text helpers: isDebug while the app's debug log is on. */
public class CollectionUtil2 {
    /**
     * Read once when the class loads; later changes of the debug log are not seen.
     */
    public static boolean isDebug = DebugLog.isDebugEnabled();
}

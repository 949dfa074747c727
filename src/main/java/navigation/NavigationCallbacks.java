package navigation;

import com.zaltatro.android.kgrouter.launcher.NavigationCallback;
import com.zaltatro.common.utils.DebugLog;

import app.routes.RouteCard;

/**
 * The router's navigation callback for the main screen: it logs each route request that found its
 * page and each one that found none.
 */
public class NavigationCallbacks {
    private static final String TAG = "NavigationCallbacks";

    /**
     * Only the static factory is used; no instances are made.
     */
    private NavigationCallbacks() {
    }

    public static NavigationCallback create() {
        // A new callback on each call; it only logs and never changes the navigation.
        return new NavigationCallback() {
            @Override
            public void onFound(RouteCard postcard) {
                // Checked first, so the message is not built when logging is off.
                if (DebugLog.loggingActive) {
                    DebugLog.logDebugWithPrefix(TAG, "found route " + postcard.getPath());
                }
            }

            @Override
            public void onLost(RouteCard postcard) {
                if (DebugLog.loggingActive) {
                    DebugLog.logDebugWithPrefix(TAG, "no page for route " + postcard.getPath());
                }
            }
        };
    }
}

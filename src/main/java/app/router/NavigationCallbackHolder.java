/*
 * Holds the one navigation callback shared app-wide, written by
 * RouteManager.setNavigationCallback.
 */
package app.router;

import com.zaltatro.android.kgrouter.launcher.NavigationCallback;

public class NavigationCallbackHolder {

    public static NavigationCallback callback;
}

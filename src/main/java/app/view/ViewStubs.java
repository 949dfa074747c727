/*
 * Fixed answers: both checks always return false and resetView does nothing.
 */
package app.view;

import android.view.View;

public class ViewStubs {
    public static boolean isLegacyMode() {
        return false;
    }

    public static boolean isFallbackActive() {
        return false;
    }

    public static void resetView(View view) {
    }
}

/*
 * Pairs media key presses by remembering the last key pressed down and comparing it on release,
 * and sends media browser log lines to PlayerLogger under one tag.
 */
package app.media4;

import android.view.KeyEvent;

import app.core2.PlayerLogger;

@SuppressWarnings("unused")
public class MediaKeyHelper {
    private static int KeyCode = 0;

    /**
     * Fixed to false, so handleKeyEvent returns false without reading the event.
     */
    public static boolean isEnabled() {
        return false;
    }

    public static boolean handleKeyEvent(final KeyEvent event) {
        if (!isEnabled()) {
            return false;
        } else {
            final int keyCode = event.getKeyCode();
            final int action = event.getAction();
            if (action == KeyEvent.ACTION_DOWN) {
                MediaKeyHelper.KeyCode = keyCode;
                return false;
            } else if (action == KeyEvent.ACTION_UP) {
                // The stored code is reset to 0, and the result is true only when the released key
                // differs from the one last pressed.
                final int oldKeyCode = MediaKeyHelper.KeyCode;
                MediaKeyHelper.KeyCode = 0;
                return oldKeyCode != keyCode;
            }
            return false;
        }
    }

    public static void logMessage(String log) {
        PlayerLogger.logPlain("MediaBrowser", log);
    }
}

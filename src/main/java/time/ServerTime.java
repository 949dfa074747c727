package time;

import android.content.Context;

/**
 * The server's clock as the app knows it. SystemUtils keeps the offset that the last server
 * response set (SystemUtils.setServerTime); the tree has no request of its own for the time, so a
 * sync keeps that offset.
 */
public final class ServerTime {

    private ServerTime() {
    }

    /**
     * Leaves the offset as the last server response set it.
     */
    public static void sync(Context context) {
    }
}

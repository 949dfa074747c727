package utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** The type of the active network connection. */
public final class NetworkTypeUtil {

    private NetworkTypeUtil() {
    }

    /** ConnectivityManager's type of the connected network (TYPE_WIFI, TYPE_MOBILE ...), or -1 when none is connected. */
    public static int getNetworkType(Context context) {
        if (context == null) {
            return -1;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service or no active network gives -1.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // A network that is present but not connected also counts as none.
        return info != null && info.isConnected() ? info.getType() : -1;
    }

    /** Whether any network is connected. */
    public static boolean isNetworkAvailable(Context context) {
        return getNetworkType(context) != -1;
    }

    /** Whether an upload that waits for Wi-Fi may run now: only on a Wi-Fi connection. */
    public static boolean isUploadNetworkAllowed(Context context) {
        // A mobile or any other non-Wi-Fi type is refused.
        return getNetworkType(context) == ConnectivityManager.TYPE_WIFI;
    }
}

package clientinfo;

import android.content.Context;

/**
 * Device values that go with the client's requests.
 */
public class ClientInfo {

    /**
     * The SIM's IMSI key. The IMSI is readable only with a privileged permission since Android 10,
     * which the app does not hold, so the key is empty.
     */
    public static String getImsiKey(Context context) {
        // Callers always get an empty string, never null.
        return "";
    }
}

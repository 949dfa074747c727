package deviceinfo;

import android.content.Context;
import android.content.res.Configuration;

/**
 * The kind of device the app runs on, as the network quality reports send it: 1 a phone, 2 a tablet.
 */
public final class DeviceTypeInfo {
    public static final int PHONE = 1;
    public static final int TABLET = 2;

    private DeviceTypeInfo() {
    }

    /** 0 while there is no context to read the screen from, so the caller asks again. */
    public static int getDeviceType(Context context) {
        if (context == null) {
            return 0;
        }
        Configuration configuration = context.getResources().getConfiguration();
        // 600dp is the smallest-width tablet threshold. smallestScreenWidthDp does not change with
        // rotation, so both orientations give the same type.
        return configuration.smallestScreenWidthDp >= 600 ? TABLET : PHONE;
    }
}

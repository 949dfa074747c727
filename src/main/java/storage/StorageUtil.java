package storage;

import android.os.Build;
import android.os.Environment;

/**
 * Which storage model the app runs under.
 */
public class StorageUtil {

    /**
     * From Android 10 the app sees shared storage only through MediaStore, unless it still runs
     * in legacy storage mode.
     */
    public static boolean isScopedStorage() {
        // The SDK check must come first: isExternalStorageLegacy exists only from Android 10.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Environment.isExternalStorageLegacy();
    }
}

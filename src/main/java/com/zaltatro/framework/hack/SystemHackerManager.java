package com.zaltatro.framework.hack;

import android.content.Context;

/**
 * Starts the system hooks: the libcore, file system, activity manager, local content provider,
 * JNI and Bluetooth hackers, which report what they see to HackHub.
 */
public class SystemHackerManager {

    /**
     * The hackers are injected one after another, in this order, on the calling thread. Bluetooth
     * comes last, through its async entry point.
     */
    public static void startHack(Context context) {
        OsHacker.inject(context);
        FileSystemHacker.inject(context);
        ActivityManagerHacker.inject(context);
        ContentProviderLocalHacker.inject(context);
        JniHacker.inject(context);
        BluetoothAdapterHacker.injectAsync(context);
    }
}

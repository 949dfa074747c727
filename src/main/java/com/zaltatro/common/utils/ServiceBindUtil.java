package com.zaltatro.common.utils;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;

/**
 * Binds and reaches the app's own services.
 */
public class ServiceBindUtil {

    /** Binds to the service class; false when the system refuses the bind or it throws. */
    public static boolean bindService(Context context, Class<? extends Service> serviceClass, ServiceConnection connection, int flags) {
        try {
            // A bind the system refuses with an exception, such as SecurityException, lands in the
            // catch and gives false.
            return context.bindService(new Intent(context, serviceClass), connection, flags);
        } catch (Exception e) {
            DebugLog.logException(e);
            return false;
        }
    }

    /** Enables the component again if it was disabled, so the start that follows reaches it. */
    public static void unblockService(ComponentName component, Context context) {
        if (component == null || context == null) {
            return;
        }
        PackageManager packageManager = context.getPackageManager();
        // Only the DISABLED state is undone; DEFAULT hands the choice back to the manifest's
        // enabled value.
        if (packageManager.getComponentEnabledSetting(component) == PackageManager.COMPONENT_ENABLED_STATE_DISABLED) {
            // DONT_KILL_APP keeps this process alive across the change.
            packageManager.setComponentEnabledSetting(component, PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, PackageManager.DONT_KILL_APP);
        }
    }
}

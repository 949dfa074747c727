/*
 * Process-wide static holder for the Application and for device, channel, version and network
 * facts derived from it. setApplication has to run first: getAppVersion and getNetworkInfo return
 * null while no Application is set, and getProcessName, getChannelId and getDeviceType pass a null
 * Application on to their helpers. Results of lookups are cached in static fields after the first
 * successful call.
 */
package appenv;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.sdk.SdkConstants;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.svapm.common.utils.DeviceInfoUtil;
import deviceinfo.DeviceTypeInfo;

public final class AppEnvironment {
    private static Application application;
    private static String processName;
    private static ConnectivityManager connectivityManager;
    private static String deviceId;
    private static String channelId;
    private static int deviceType;

    private AppEnvironment() {
    }

    public static Application getApplication() {
        return application;
    }

    public static String getSdkVersion() {
        return SdkConstants.getGitVersion();
    }

    public static String getDeviceId() {
        if (deviceId == null) {
            deviceId = DeviceInfoUtil.getImei();
            // A null IMEI is cached as an empty string, so later calls skip the lookup and this
            // method never returns null.
            if (deviceId == null) {
                deviceId = "";
            }
        }
        return deviceId;
    }

    public static String getProcessName() {
        if (processName == null) {
            processName = DeviceInfoUtil.getUmsMid(getApplication());
            if (processName == null) {
                processName = "";
            }
        }
        return processName;
    }


    public static String getChannelId() {
        if (channelId == null) {
            // Unlike getDeviceId there is no null guard, so a null result is looked up again on
            // each call.
            channelId = SystemUtils.getChannelId(getApplication());
        }
        return channelId;
    }

    public static int getDeviceType() {
        // Zero marks the value as not yet resolved; if DeviceTypeInfo itself returns 0, it is
        // asked again on the next call.
        if (deviceType == 0) {
            synchronized (AppEnvironment.class) {
                if (deviceType == 0) {
                    deviceType = DeviceTypeInfo.getDeviceType(getApplication());
                }
            }
        }
        return deviceType;
    }

    public static String getAppVersion() {
        final Context context = getApplication();
        if (context == null) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void setApplication(final Application application) {
        // The first non-null Application wins; later calls, and calls with null, leave it
        // unchanged.
        if (AppEnvironment.application == null && application != null) {
            AppEnvironment.application = application;
        }
    }

    public static NetworkInfo getNetworkInfo() {
        if (connectivityManager == null) {
            final Context context = getApplication();
            if (context == null) {
                return null;
            }
            try {
                connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Also covers getSystemService returning null or throwing, which leaves the manager unset
        // so the next call tries again.
        if (connectivityManager == null) {
            return null;
        }
        try {
            return connectivityManager.getActiveNetworkInfo();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static boolean isNetworkAvailable() {
        final NetworkInfo networkInfo = getNetworkInfo();
        // True only when there is an active network that is both available and connected; a null
        // NetworkInfo gives false.
        return networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected();
    }
}

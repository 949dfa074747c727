/*
 * Static helpers that gather device and environment facts for reporting: network type and its
 * numeric code, process name, screen size, OS and SDK versions. It also has helpers for file
 * deletion, dp conversion, URL encoding and text truncation. When given a null context, several
 * getters fall back to the holder's application context. Several helpers catch failures and return
 * a fixed fallback value instead of throwing. getNetworkType feeds getNetworkTypeCode and
 * isNetworkAvailable, and getProcessName tries getActivityThread before it reads the process's
 * cmdline file.
 */
package app.util11;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.zaltatro.datacollect.DataCollectConfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

public class NetworkUtils {

    /**
     * Deletes depth-first, removing children before their directory, because a non-empty directory
     * would not be deleted. Every failure is swallowed, so the caller gets no signal that anything
     * was left behind.
     */
    public static void deleteRecursively(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        try {
            File file = new File(path);
            if (file.exists()) {
                if (file.isDirectory()) {
                    File[] listFiles = file.listFiles();
                    // listFiles returns null when the directory can't be read; only the delete of
                    // the directory itself is then tried.
                    if (listFiles != null) {
                        for (int i = 0; i < listFiles.length; i++) {
                            deleteRecursively(listFiles[i].getAbsolutePath());
                        }
                    }
                }
                file.delete();
            }
        } catch (Exception unused) {
        }
    }

    public static int dpToPx(float dp) {
        return dpToPxWithContext(AppContextHolder.getContext(), dp);
    }

    public static int dpToPxWithContext(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: density 2.75
        // and 10dp give 27.5 + 0.5 = 28.
        return (int) ((context.getResources().getDisplayMetrics().density * dp) + 0.5f);
    }

    public static String urlEncode(String text) {
        // Both null and empty input return an empty string.
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        try {
            // URLEncoder writes spaces as '+', and this swaps them for %20: "a b" becomes "a+b",
            // then "a%20b". A literal '+' in the input is already %2B, so the swap doesn't touch
            // it.
            return URLEncoder.encode(text, "utf-8").replace("+", "%20");
        } catch (UnsupportedEncodingException unused) {
            // An encoding failure gives null, unlike the empty-input case.
            return null;
        }
    }

    public static String formatDate(long timeMillis, String pattern) {
        // A fresh formatter per call means no SimpleDateFormat, which isn't thread-safe, is shared
        // between callers. The default locale and time zone apply.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        return simpleDateFormat.format(new Date(timeMillis));
    }

    public static long getCoverInstallDate(Context context) {
        // Returns 0 when no value was ever stored under this key.
        return context.getSharedPreferences("setting", Context.MODE_PRIVATE).getLong("coverInstallDateTemp", 0);
    }

    // Obtains the ActivityThread via reflection, falling back to the application's loaded APK.
    public static Object getActivityThread(Context context) {
        Object activityThread = null;
        try {
            Method declaredMethod = Class.forName("android.app.ActivityThread").getMethod("currentActivityThread", new Class[0]);
            declaredMethod.setAccessible(true);
            activityThread = declaredMethod.invoke(null, new Object[0]);
            // Returns at once when the static lookup worked, or when there is no context to fall
            // back on.
            if (activityThread != null || context == null) {
                return activityThread;
            }
            // If the application context isn't an Application, the cast throws, and the catch
            // returns the null from the first lookup.
            Application application = (Application) context.getApplicationContext();
            // getField finds only public fields, including inherited ones; a missing field throws
            // into the catch.
            Field field = application.getClass().getField("mLoadedApk");
            field.setAccessible(true);
            Object loadedApk = field.get(application);
            Field declaredField = loadedApk.getClass().getDeclaredField("mActivityThread");
            declaredField.setAccessible(true);
            return declaredField.get(loadedApk);
        } catch (Exception unused) {
            // Holds whatever the first lookup produced, which is null if that lookup failed.
            return activityThread;
        }
    }

    public static String getProcessName(Context context){
        // Application.getProcessName exists only from API 28 (P). Older releases start from null
        // and take the reflection path.
        String processName = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? Application.getProcessName() : null;
        if (TextUtils.isEmpty(processName)) {
            try {
                Object activityThread = getActivityThread(context);
                if (activityThread != null) {
                    Method declaredMethod = activityThread.getClass().getDeclaredMethod("getProcessName", new Class[0]);
                    declaredMethod.setAccessible(true);
                    processName = (String) declaredMethod.invoke(activityThread, new Object[0]);
                    Log.i("burone-pn","p1 = " + processName );
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        // Last resort: read the process name from /proc/<pid>/cmdline.
        if (TextUtils.isEmpty(processName)) {
            String myProcessName = "";
            int myPid = android.os.Process.myPid();
            BufferedReader bufferedReader = null;
            try {
                bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/" + myPid + "/cmdline"), "iso-8859-1"));
                StringBuilder nameBuilder = new StringBuilder();
                int ch;
                // cmdline holds NUL-separated arguments. Reading stops at the first NUL (read
                // returns 0) or at end of stream (-1), which leaves just the process name.
                // ISO-8859-1 maps each byte to one char.
                while ((ch = bufferedReader.read()) > 0) {
                    nameBuilder.append((char) ch);
                }
                myProcessName = nameBuilder.toString();
                Log.i("burone-pn","p2 = " + myProcessName );
            }catch (Throwable th) {
                th.printStackTrace();
            }finally {
                try {
                    if (bufferedReader != null) {
                        bufferedReader.close();
                    }
                }catch (IOException e) {}
            }
            // Stays empty when the file could not be read.
            processName = myProcessName;
        }

        // Trims surrounding whitespace from whichever source supplied the name.
        return processName  == null ? "" : processName.trim();
    }

    public static String getCollectorId(Context context) {
        return DataCollectConfig.getPrefix();
    }

    @SuppressLint("MissingPermission")
    public static String getNetworkType(Context context) {
        try {
            ConnectivityManager cm = null;
            try {
                if (context == null) {
                    context = AppContextHolder.getContext();
                }
                // If getting the service fails, cm stays null and the method returns "unknown"
                // below.
                cm = (ConnectivityManager) context.getSystemService("connectivity");
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception e2) {
                    return "unknown";
                }
            }
            if (cm == null) {
                return "unknown";
            }
            NetworkInfo ni = cm.getActiveNetworkInfo();
            if (ni == null) {
                // No active network gives "nonetwork", which isNetworkAvailable treats as
                // unavailable.
                return "nonetwork";
            }
            // Wi-Fi and Ethernet are both reported as "wifi".
            if (ni.getType() == ConnectivityManager.TYPE_WIFI) {
                return "wifi";
            }
            if (ni.getType() == ConnectivityManager.TYPE_ETHERNET) {
                return "wifi";
            }
            // Only mobile networks are classified by subtype; other types fall through to
            // "unknown".
            if (ni.getType() == ConnectivityManager.TYPE_MOBILE) {
                // For example, subtype LTE gives "4G", which getNetworkTypeCode turns into "4". NR
                // gives "5G", which has no code there and becomes "0".
                switch (ni.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        return "2G";
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        return "3G";
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        return "4G";
                    case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                        return "3G";
                    case TelephonyManager.NETWORK_TYPE_NR:
                        return "5G";
                    // Any unlisted subtype, including NETWORK_TYPE_UNKNOWN, is reported as "4G".
                    default:
                        Log.e("NetworkUtils", "getNetworkType returns a unknown value:" + ni.getSubtype());
                        return "4G";
                }
            }
        } catch (Exception | OutOfMemoryError unused3) {
        }
        // Reached for non-mobile types and for any Exception or OutOfMemoryError caught above.
        return "unknown";
    }

    public static String getNetworkTypeCode(Context context) {
        String netType = getNetworkType(context);
        if ("wifi".equals(netType)) {
            return "1";
        }
        if ("2G".equals(netType)) {
            return "2";
        }
        if ("3G".equals(netType)) {
            return "3";
        }
        // Any other value, including "5G", "unknown" and "nonetwork", maps to "0".
        return "4G".equals(netType) ? "4" : "0";
    }

    public static String getCollectorName() {
        return DataCollectConfig.getSessionId();
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static int[] getScreenSize(Context context) {
        if (context == null) {
            context = AppContextHolder.getContext();
        }
        // Index 0 holds the width and index 1 the height, in pixels, from the application
        // context's display metrics.
        int[] size = new int[2];
        DisplayMetrics dm = context.getApplicationContext().getResources().getDisplayMetrics();
        size[0] = dm.widthPixels;
        size[1] = dm.heightPixels;
        return size;
    }

    public static int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    public static String getCollectorToken() {
        return DataCollectConfig.getExtraInfo();
    }

    public static int getVersionCode(Context context) {
        // A nonzero value from DataCollectConfig.getSampleRate is returned in place of the package
        // version code. Only 0 reaches the package lookup, which returns 1 if it fails.
        int sampleRate = DataCollectConfig.getSampleRate();
        if (sampleRate != 0) {
            return sampleRate;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception unused) {
            return 1;
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        // The network is available only when the type is neither "unknown" nor "nonetwork". Each
        // check queries the network afresh.
        boolean unavailable = "unknown".endsWith(getNetworkType(context));
        if (unavailable) {
            return false;
        }
        return !"nonetwork".endsWith(getNetworkType(context));
    }

    public static String truncateText(String text) {
        if (text == null) {
            return "";
        }
        // Caps the length at 100 * 1024 = 102400 chars; shorter strings come back whole.
        return text.substring(0, Math.min(100 * 1024, text.length()));
    }
}

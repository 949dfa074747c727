/*
 * Static helpers that read Android connectivity state and build short identifiers from stack
 * traces. Every method first checks SwordSwitches.switches2; when that array is non-null and
 * SwordProxy reports the call as supported for the method's fixed id, the proxy's result is
 * returned and the local body is skipped. The network helpers build on one another:
 * getNetworkTypeName classifies the active connection and getNetworkType passes that on. isWifi
 * and getApnForNetwork use it, isCmwap relies on getApnForNetwork, and getNetworkName adds the
 * mobile connection's extra info and subtype. buildTraceId hashes the frames that buildStackTrace
 * gathers and tags the result with the shared suffix.
 */
package digest;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.Arrays;

public class NetUtils {
    /**
     * Mutable tag shared by all callers; buildTraceId appends it after a hyphen whenever it is
     * neither null nor empty, so a change affects every later id.
     */
    public static String suffix;

    /**
     * Returns a new array holding first's elements followed by second's, e.g. {a, b} and {c} give
     * {a, b, c}. Arrays.copyOf keeps first's runtime component type, so an element of second that
     * does not fit that type raises ArrayStoreException, and a null argument raises
     * NullPointerException.
     */
    public static <T> T[] concat2(T[] first, T[] second) {
        // When the switch array is set and the proxy accepts this call, its result replaces the
        // method body; otherwise execution falls through to the local logic.
        byte[] switches = SwordSwitches.switches2;
        if (switches != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(first, second, (Object) null, 202700983019026L);
            if (proxyResult.isSupported) {
                return (T[]) proxyResult.result;
            }
        }

        T[] merged = Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, merged, first.length, second.length);
        return merged;
    }

    /**
     * Decodes as UTF-8 and falls back to GBK only if that constructor throws; if both throw, the
     * result is an empty string. A null array makes both constructors throw, so null input returns
     * an empty string. Non-empty text then loses every carriage return and line feed.
     */
    public static String decodeUtf8(byte[] content) {
        byte[] switches = SwordSwitches.switches2;
        String host = "";
        if (switches != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(content, (Object) null, 202679508182037L);
            if (proxyResult.isSupported) {
                host = (String) proxyResult.result;
                return host;
            }
        }
        String result;
        try {
            host = "UTF-8";
            result = new String(content, host);
        } catch (Exception e) {
            try {
                host = "GBK";
                result = new String(content, host);
            } catch (Exception e1) {
                result = "";
            }
        }

        if (!TextUtils.isEmpty(result)) {
            result = stripLineBreaks(result);
        }

        return result;
    }

    /**
     * Walks the throwable and then each of its causes, appending each kept frame's class name and
     * method name back to back with no separator. The same start offset is applied to every trace
     * in the chain. Frames that isSystemClass flags are skipped and do not count toward the limit.
     */
    private static String buildStackTrace(Throwable throwable, int start) {
        byte[] switches = SwordSwitches.switches2;
        if (switches != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(throwable, start, (Object) null, 202692393084432L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }

        StringBuilder builder = new StringBuilder();
        int addCount = 0;

        // Collects at most 10 non-system frames across the cause chain, skipping the first frames of each trace.
        Throwable root;
        for (root = throwable; root != null; root = root.getCause()) {
            // Checked before each new cause, so a long cause chain stops being read once ten
            // frames have been kept.
            if (addCount >= 10) {
                break;
            }

            StackTraceElement[] stackTraceElements = root.getStackTrace();

            for (int sourcePos = 0; sourcePos < stackTraceElements.length; ++sourcePos) {
                // With start 2 and a trace of five frames, only frames 2, 3 and 4 are examined; a
                // start at or beyond a trace's length takes nothing from that trace.
                if (sourcePos < start) {
                    continue;
                }

                StackTraceElement element = stackTraceElements[sourcePos];
                String className = element.getClassName();
                if (!isSystemClass(className)) {
                    builder.append(className).append(element.getMethodName());
                    ++addCount;
                    // This break leaves only the inner loop; the check at the top of the outer
                    // loop then ends the walk through the causes.
                    if (addCount >= 10) {
                        break;
                    }
                }
            }
        }

        return builder.toString();
    }

    /**
     * The Exception is created here, so its trace begins at this method, and deep frames are
     * skipped before hashing. The absolute hash is rendered in lowercase hex and cut to at most
     * seven characters. A hash of 255 gives "ff", and with suffix "s1" the result is "ff-s1". The
     * same call path therefore always yields the same id.
     */
    public static String buildTraceId(int deep) {
        byte[] switches = SwordSwitches.switches2;
        if (switches != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(deep, (Object) null, 202688098116631L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }

        Exception val = new Exception();
        String hash = buildStackTrace(val, deep);
        // Math.abs leaves Integer.MIN_VALUE negative and toHexString prints negatives as unsigned,
        // so that one hash gives "80000000", which is trimmed below to "8000000".
        String value = Integer.toHexString(Math.abs(hash.hashCode()));
        int stop = Math.min(value.length(), 7);
        value = value.substring(0, stop);
        if (!TextUtils.isEmpty(suffix)) {
            value = value.concat("-").concat(suffix);
        }

        return value;
    }

    /**
     * Keeps "cmnet" unless the network type is "2G", in which case getApnType decides; on Wi-Fi,
     * 3G, 4G, 5G or an unknown type the local result is "cmnet".
     */
    public static String getApnForNetwork(Context context) {
        byte[] switches = SwordSwitches.switches2;
        String apn = "cmnet";
        if (switches != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(context, (Object) null, 202567839030803L);
            if (proxyResult.isSupported) {
                apn = (String) proxyResult.result;
                return apn;
            }
        }

        String type = getNetworkType(context);
        if (type.equals("2G")) {
            apn = getApnType(context);
        }

        return apn;
    }

    /**
     * Reads the mobile connection specifically, not the active one. It returns "cmwap" only when
     * that connection is connected and its extra info equals "cmwap" in any letter case. Every
     * other outcome, including a caught exception such as one from a null context, gives "cmnet".
     */
    public static String getApnType(Context context) {
        byte[] switches = SwordSwitches.switches2;
        String apn = "";
        if (switches != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(context, (Object) null, 202546364193814L);
            if (proxyResult.isSupported) {
                apn = (String) proxyResult.result;
                return apn;
            }
        }

        apn = "cmnet";

        try {
            ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (conn != null) {
                NetworkInfo netInfo = conn.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                if (netInfo != null && netInfo.isConnected()) {
                    String extraInfo = netInfo.getExtraInfo();
                    if ("cmwap".equalsIgnoreCase(extraInfo)) {
                        apn = "cmwap";
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return apn;
    }

    /**
     * Returns the mobile connection's extra info when that connection is connected, and an empty
     * string otherwise or when an exception is caught. The value from getExtraInfo is passed
     * through unchanged, null included.
     */
    public static String getNetworkExtraInfo(Context context) {
        byte[] switches = SwordSwitches.switches2;
        String apn = "";
        if (switches != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(context, (Object) null, 202542069226517L);
            if (proxyResult.isSupported) {
                apn = (String) proxyResult.result;
                return apn;
            }
        }

        try {
            ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (conn != null) {
                NetworkInfo netInfo = conn.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                if (netInfo != null && netInfo.isConnected()) {
                    apn = netInfo.getExtraInfo();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return apn;
    }

    /**
     * Gives "wifi" for Wi-Fi or Ethernet, an empty string for "unknown", and for any other type
     * the mobile extra info tagged with the mobile subtype. With extra info "cmnet" and subtype 13
     * the result is "cmnet(13)", and with no extra info it is "Mobile13". A subtype of 0, which
     * getMobileSubtype returns whenever the active network is not mobile, leaves the extra info
     * unchanged.
     */
    public static String getNetworkName(Context context) {
        byte[] switches = SwordSwitches.switches2;
        String name = "";
        if (switches != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(context, (Object) null, 202559249096209L);
            if (proxyResult.isSupported) {
                name = (String) proxyResult.result;
                return name;
            }
        }

        String netType = getNetworkType(context);
        if ("wifi".equals(netType)) {
            name = netType;
        } else if (!"unknown".equals(netType)) {
            name = getNetworkExtraInfo(context);

            try {
                int mobileSubType = getMobileSubtype(context);
                if (mobileSubType != 0) {
                    // TextUtils.isEmpty treats null as empty, so a null extra info also produces
                    // the "Mobile" form.
                    if (TextUtils.isEmpty(name)) {
                        name = "Mobile" + mobileSubType;
                    } else {
                        name = name + "(" + mobileSubType + ")";
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return name;
    }

    /**
     * The local values are "wifi", "2G", "3G", "4G", "5G" and "unknown"; callers compare against
     * these exact lowercase or digit forms.
     */
    public static String getNetworkType(Context context) {
        byte[] switches = SwordSwitches.switches2;
        String result = "";
        if (switches != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(context, (Object) null, 202572133998100L);
            if (proxyResult.isSupported) {
                result = (String) proxyResult.result;
                return result;
            }
        }

        result = getNetworkTypeName(context);
        return result;
    }

    /**
     * Returns "unknown" for a null context, when no ConnectivityManager is obtained, when there is
     * no active network, or when reading the active network throws.
     */
    private static String getNetworkTypeName(Context context) {
        byte[] switches = SwordSwitches.switches2;
        String typeName = "";
        if (switches != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(context, (Object) null, 202593608835089L);
            if (proxyResult.isSupported) {
                typeName = (String) proxyResult.result;
                return typeName;
            }
        }

        ConnectivityManager conn = null;
        if (context != null) {
            try {
                conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        typeName = "unknown";
        if (conn == null) {
            return typeName;
        } else {
            try {
                NetworkInfo netInfo = conn.getActiveNetworkInfo();
                if (netInfo == null) {
                    return typeName;
                } else if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    typeName = "wifi";
                    return typeName;
                } else if (netInfo.getType() == ConnectivityManager.TYPE_ETHERNET) {
                    typeName = "wifi";
                    return typeName;
                } else {
                    // Maps the mobile network subtype to a generation; unlisted subtypes count as 4G.
                    switch (netInfo.getSubtype()) {
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                            typeName = "2G";
                            break;
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                        case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                            typeName = "3G";
                            break;
                        case TelephonyManager.NETWORK_TYPE_NR:
                            typeName = "5G";
                            break;
                        // Besides unlisted mobile subtypes, this default also covers any active
                        // type other than Wi-Fi and Ethernet whose subtype matches none of the
                        // cases above.
                        default:
                            typeName = "4G";
                            break;
                    }

                    return typeName;
                }
            } catch (Exception e) {
                return typeName;
            }
        }
    }

    /**
     * Returns the active network's subtype only when that network is available and of mobile type,
     * otherwise 0. For example, an active Wi-Fi link gives 0 even if mobile data is also up. A
     * null context or a failing system call is caught and also yields 0.
     */
    public static int getMobileSubtype(Context context) {
        byte[] switches = SwordSwitches.switches2;
        int subtype = 0;
        if (switches != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(context, (Object) null, 202580723932694L);
            if (proxyResult.isSupported) {
                subtype = (Integer) proxyResult.result;
                return subtype;
            }
        }

        ConnectivityManager conn = null;

        try {
            conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (conn == null) {
            return 0;
        } else {
            NetworkInfo netInfo = null;

            try {
                netInfo = conn.getActiveNetworkInfo();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (netInfo != null && netInfo.isAvailable()) {
                if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    subtype = netInfo.getSubtype();
                    return subtype;
                }
            }

            subtype = 0;
            return subtype;
        }
    }

    /**
     * True only when the local checks find a 2G connection whose mobile extra info is "cmwap",
     * because getApnForNetwork returns "cmnet" in every other case.
     */
    public static boolean isCmwap(Context context) {
        byte[] switches = SwordSwitches.switches2;
        boolean wap = false;
        if (switches != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(context, (Object) null, 202606493736980L);
            if (proxyResult.isSupported) {
                wap = (Boolean) proxyResult.result;
                return wap;
            }
        }

        String apn = getApnForNetwork(context);
        wap = "cmwap".equals(apn);
        return wap;
    }

    /**
     * Compares the host exactly and case-sensitively against three fixed names. A null host makes
     * the String switch throw NullPointerException.
     */
    public static boolean isGatewayHost(String host) {
        byte[] switches = SwordSwitches.switches2;
        if (switches != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(host, (Object) null, 202705277986323L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }

        switch (host) {
            case "gatewayretry.example":
            case "gateway.example":
            case "gateway3.example":
                return true;
            default:
                return false;
        }
    }

    /**
     * True only when an active network exists and reports itself connected; a null context gives
     * false. No try wraps these calls, so an exception from the system service reaches the caller.
     */
    public static boolean isNetworkConnected(Context context) {
        byte[] switches = SwordSwitches.switches2;
        boolean connected = false;
        if (switches != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(context, (Object) null, 202610788704277L);
            if (proxyResult.isSupported) {
                connected = (Boolean) proxyResult.result;
                return connected;
            }
        }

        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo netInfo = cm.getActiveNetworkInfo();
                if (netInfo != null && netInfo.isConnected()) {
                    connected = true;
                }
            }
        }

        return connected;
    }

    /**
     * Uses plain prefix tests, so any name starting with "java", "android", "org", "dalvik" or
     * "com.android" counts, e.g. "javax.net.Socket" or "org.json.JSONObject". Once a prefix
     * matches, the flag stays false and the remaining tests are skipped.
     */
    private static boolean isSystemClass(String className) {
        byte[] switches = SwordSwitches.switches2;
        if (switches != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(className, (Object) null, 202696688051729L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }

        boolean notSystemPrefix = !className.startsWith("java");
        if (notSystemPrefix) {
            notSystemPrefix = !className.startsWith("android");
        }

        if (notSystemPrefix) {
            notSystemPrefix = !className.startsWith("org");
        }

        if (notSystemPrefix) {
            notSystemPrefix = !className.startsWith("dalvik");
        }

        if (notSystemPrefix) {
            notSystemPrefix = !className.startsWith("com.android");
        }

        return !notSystemPrefix;
    }

    /**
     * True for the "wifi" type, which getNetworkTypeName also returns for Ethernet.
     */
    public static boolean isWifi(Context context) {
        byte[] switches = SwordSwitches.switches2;
        boolean isWifi = false;
        if (switches != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(context, (Object) null, 202619378638871L);
            if (proxyResult.isSupported) {
                isWifi = (Boolean) proxyResult.result;
                return isWifi;
            }
        }

        String netType = getNetworkType(context);
        isWifi = "wifi".equals(netType);
        return isWifi;
    }

    /**
     * Removes every carriage return and line feed, so "a\r\nb" becomes "ab"; other whitespace is
     * kept, and a null argument throws NullPointerException.
     */
    public static String stripLineBreaks(String src) {
        byte[] switches = SwordSwitches.switches2;
        if (switches != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(src, (Object) null, 202645148443157L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }

        return src.replace("\r", "").replace("\n", "");
    }
}

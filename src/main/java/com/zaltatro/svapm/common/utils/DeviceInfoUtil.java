/*
 * Derives device identifiers and checks connectivity, using either a passed Context or the
 * application Context from AppEnvironment. An Android ID is read reflectively and hashed to 32 hex
 * characters with MD5, or replaced by a hashed random value. It is then kept in the preferences
 * that SharedPreferencesUtil manages, so later calls reuse it. The IMEI path tries a system
 * helper, then the telephony service, then a value saved earlier, then the channel ID, and
 * memoizes the answer in a static field only when the phone-state permission is held. The UMS mid
 * turns that IMEI into a decimal string once and keeps it in its own preferences file.
 */
package com.zaltatro.svapm.common.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.zaltatro.common.utils.SecretAccess;

import appenv.AppEnvironment;
import app.util6.CryptoHelper;
import com.zaltatro.common.utils.SystemUtils;

import java.lang.reflect.InvocationTargetException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import permission.util.PermissionUtils;

public class DeviceInfoUtil {

    /**
     * Last IMEI resolved while the caller reported the phone-state permission; it is read and
     * written only in that case.
     */
    private static String cachedDeviceId;

    private static SharedPreferences getUmsPreferences(Context context) {
        return context.getSharedPreferences("ums", 0);
    }

    /**
     * Never returns null. A usable ID from SecretAccess is MD5-hashed. Anything else becomes the
     * MD5 of a random 64-bit number: null, empty, the rejected constant, fewer than 15 characters,
     * or a reflection failure. Either way the result is saved under android_id with an
     * asynchronous write.
     */
    private static String generateAndroidId(Context context) {
        String androidId = null;
        try {
            Object result = SecretAccess.class.getMethod("getAndroidId").invoke(null);
            if (result instanceof String) {
                androidId = (String) result;
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        StringBuilder sb = new StringBuilder();
        sb.append("generateAndroidId: ");
        sb.append("android_id=").append(androidId);
        Log.i("CommonUtil", sb.toString());
        if (!TextUtils.isEmpty(androidId) && !androidId.equals("9774d56d682e549c") && androidId.length() >= 15) {
            androidId = md5Hex(androidId);
        } else {
            SecureRandom rnd = new SecureRandom();
            // A value in [0, 2^64) printed as unpadded hex, so 255 gives "ff"; the hash below
            // gives it a fixed 32-character form.
            androidId = new BigInteger(64, rnd).toString(16);
            String md5Hex = md5Hex(androidId);
            androidId = md5Hex;
        }
        SharedPreferencesUtil.putPreference(context, "android_id", androidId);
        return androidId;
    }

    private static String getOrCreateAndroidId(Context context) {
        String android_id = (String) SharedPreferencesUtil.getPreference(context, "android_id", "");
        // The literal text "null" counts as missing, just like null or empty, so any of them makes
        // a new ID that is generated and stored.
        if (android_id == null || android_id.equals("") || android_id.equals("null")) {
            android_id = generateAndroidId(context);
        }
        return android_id;
    }

    /**
     * The context argument is ignored; the IMEI is resolved with the application Context.
     */
    public static String getDeviceImei(Context context) {
        return getImei();
    }

    public static String getImei() {
        Context context = AppEnvironment.getApplication();
        boolean hasReadPhoneStatePermission = PermissionUtils.hasPermission(context, "android.permission.READ_PHONE_STATE");
        return resolveImei(hasReadPhoneStatePermission);
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String resolveImei(boolean hasReadPhonePermission) {
        if (hasReadPhonePermission && cachedDeviceId != null) {
            return cachedDeviceId;
        }
        String imei = SystemUtils.getDeviceId(AppEnvironment.getApplication());
        // True up to API 28; only then is an IMEI read from the telephony service saved under
        // auto_save_imei for later calls.
        boolean below09 = Build.VERSION.SDK_INT <= Build.VERSION_CODES.P;
        Context context = AppEnvironment.getApplication();
        if (TextUtils.isEmpty(imei) && hasReadPhonePermission) {
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (tm != null) {
                    imei = tm.getDeviceId();
                    if (below09) {
                        SharedPreferencesUtil.putPreference(context, "auto_save_imei", imei);
                    }
                }
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }

        TextUtils.isEmpty(imei);

        // Android 10 及以上直接从 sp 中获取
        if (!below09) {
            // From API 29 on, whatever was resolved above is replaced by the saved auto_save_imei
            // value. That value is empty if nothing was ever saved, so the result can fall through
            // to the channel ID.
            String autoImei = (String) SharedPreferencesUtil.getPreference(context, "auto_save_imei", "");
            imei = autoImei;
        }
        // 仍为空则采用渠道号
        if (TextUtils.isEmpty(imei)) {
            imei = AppEnvironment.getChannelId();
        }

        if (hasReadPhonePermission) {
            cachedDeviceId = imei;
        }

        return imei;
    }

    /**
     * Computed once from the IMEI and committed synchronously to the "ums" file. Later calls
     * return the stored value even if the IMEI changes; only an empty stored value causes
     * recomputation.
     */
    public static String getUmsMid(Context context) {
        SharedPreferences preferences = getUmsPreferences(context);
        String umsMid = preferences.getString("ums_mid", null);

        if (TextUtils.isEmpty(umsMid)) {

            final String imei = getDeviceImei(context);
            umsMid = hexToDecimalString(imei);

            preferences.edit().putString("ums_mid", umsMid).commit();
        }
        return umsMid;
    }

    /**
     * Reads the helper's hex text for the string's bytes as one base-16 number and returns it in
     * decimal. Each digit is weighted by 16 to the power of its distance from the right end, so
     * "41" gives 4*16+1 = 65. Any exception, such as null input or a non-hex character, returns
     * the sum built so far, or "0" if nothing was added yet.
     */
    private static String hexToDecimalString(String hexString) {
        int base = 16;
        int work = 0;

        BigInteger bi = new BigInteger("0"); // collects the calculated result
        try {
            BigInteger biBase = new BigInteger("" + base);
            String str = CryptoHelper.toHex(hexString.getBytes());
            for (int i = 0; i < str.length(); i++) {
                work = Integer.parseInt(str.charAt(i) + "", base);
                bi = bi.add(new BigInteger("" + work).multiply(biBase.pow(str.length() - 1 - i)));
            }
            return bi.toString();
        } catch (Exception e) {
        }
        return bi.toString();
    }

    public static boolean isNetworkAvailable(Context context) {
        boolean result = false;
        // False for a null context, no active network, or a network that is not both available and
        // connected. Any exception, including a missing ConnectivityManager, is logged and also
        // gives false.
        if (null != context) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            try {
                NetworkInfo info = manager.getActiveNetworkInfo();
                if (null != info && info.isAvailable() && info.isConnected()) {
                    result = true;
                }
            } catch (Throwable e) {
                Log.e("CommonUtil", "isNetworkAvailable: " + e);
                result = false;
            }
        }
        return result;
    }

    public static String getAndroidId(Context context) {
        return getOrCreateAndroidId(context);
    }

    /**
     * MD5 摘要，补齐为 32 位十六进制；输入为空或不支持 MD5 时原样返回
     */
    private static String md5Hex(String s) {
        if (s != null && !"".equals(s)) {
            try {
                MessageDigest digest = MessageDigest.getInstance("MD5");
                digest.update(s.getBytes());
                // The positive BigInteger drops leading zero nibbles, so the loop pads the text
                // back to the full 32 hex characters of a 128-bit digest.
                s = new BigInteger(1, digest.digest()).toString(16);
                while (s.length() < 32) {
                    s = "0" + s;
                }
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }
        return s;
    }
}

/*
 * Keeps debug switches, first-start and version markers and a few small settings in one private
 * SharedPreferences file named "fore_process", reached through a lazily created singleton. Each
 * method except the constructor first checks SwordSwitches.switches2 and, when it is non-null,
 * hands its arguments and a numeric id to SwordProxy, returning the proxy's result whenever it
 * reports isSupported. Otherwise the public static accessors call getInstance and then one private
 * typed helper (getBool, getInt, getString, saveBoolean, saveInt, saveString), and each helper
 * gets the file through getSharedPreferences3. Writes go through commit, so they finish on disk
 * before returning. One flag is also cached in a static field, and two methods build integer maps
 * from JSON, one from this file and one from remote config.
 */
package com.zaltatro.common.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import app.AppState;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zaltatro.common.config.ConfigMiniManager;
import com.zaltatro.common.utils.DebugLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import appinfo.AppInfo2;

/**
 * Static facade over a single preferences file; callers never construct it and go through the
 * static getters and setters, which share the instance held in the field below.
 */
public class SharedPreferencesForeProcess {
    /**
     * Created on the first getInstance call and reused afterwards; volatile so a thread that sees
     * a non-null reference also sees its final fields.
     */
    private static volatile SharedPreferencesForeProcess instance;
    /**
     * Preferences file name; getSharedPreferences3 refuses to open anything when it is empty and
     * returns null instead.
     */
    private final String fileName;
    /**
     * Boxed so that null can mean "not read yet"; filled by the first isDisplaySingerAlbum call or
     * by setDisplaySingerAlbum, and not refreshed if the file is changed some other way.
     */
    private static Boolean displaySingerAlbumCache;

    /**
     * Application context, kept so that holding the singleton does not hold an activity.
     */
    private final Context context;
    /**
     * Mode passed to Context.getSharedPreferences; getInstance supplies 0, which is
     * Context.MODE_PRIVATE.
     */
    private final int mode;

    private SharedPreferencesForeProcess(Context context, String mNameOfFile, int mode) {
        // getApplicationContext is called right away, so a null context throws here rather than
        // later.
        this.context = context.getApplicationContext();
        this.fileName = mNameOfFile;
        this.mode = mode;
    }

    /**
     * Reads the flag written by setWnsSwitchDebugEnv; both use the key
     * "IS_ENABLE_WNS_SWITCH_DEBUG_ENV", and the value is false when it was never written or the
     * file cannot be opened.
     */
    public static boolean isWnsSwitchDebugEnv() {
        if (SwordSwitches.switches2 != null) {
            // If the proxy supports this id, its boxed Boolean is returned and the preferences
            // file is not read at all; the same short circuit opens every method in this class
            // except the constructor.
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 123497489933329L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        SharedPreferencesForeProcess instance2 = getInstance();
        return instance2.getBool("IS_ENABLE_WNS_SWITCH_DEBUG_ENV", false);
    }

    /**
     * The boolean argument is only the default returned when "key_is_first_start" has not been
     * written yet, so the caller decides what a fresh install reports.
     */
    public static boolean isFirstStart(boolean firstStartString) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(firstStartString, null, 123209727119894L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        SharedPreferencesForeProcess instance2 = getInstance();
        // setFirstStart writes the same key; the getter and setter must keep the same string or
        // the stored value is lost to one side.
        return instance2.getBool("key_is_first_start", firstStartString);
    }

    /**
     * Paired with setFragmentTransactionTraceEnable through the lowercase key
     * "fragment_transaction_trace_enable"; defaults to false.
     */
    public static boolean isFragmentTransactionTraceEnable() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 123295626467346L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        SharedPreferencesForeProcess instance2 = getInstance();
        return instance2.getBool("fragment_transaction_trace_enable", false);
    }

    public static boolean isGuideShowing() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 123433065422866L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        SharedPreferencesForeProcess instance2 = getInstance();
        return instance2.getBool("IS_GUIDE_SHOWING", false);
    }

    public static boolean isGuideVideoShowing() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 123445950324757L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        SharedPreferencesForeProcess instance2 = getInstance();
        return instance2.getBool("IS_GUIDE_VIDEO_SHOWING", false);
    }

    /**
     * Paired with setInnerTestAllowLogin on "IS_INNERTEST_ALLOWLOGIN"; false until set.
     */
    public static boolean isInnerTestAllowLogin() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 123398705683986L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        SharedPreferencesForeProcess instance2 = getInstance();
        return instance2.getBool("IS_INNERTEST_ALLOWLOGIN", false);
    }

    /**
     * Paired with setMainThreadSurvey on "KEY_MAIN_THREAD_SURVEY"; false until set.
     */
    public static boolean isMainThreadSurvey() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 123201137185300L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }

        SharedPreferencesForeProcess instance2 = getInstance();
        return instance2.getBool("KEY_MAIN_THREAD_SURVEY", false);
    }

    /**
     * Paired with setOnlyCoreRequest on "IS_ONLYCOREREQUEST"; false until set.
     */
    public static boolean isOnlyCoreRequest() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 123321396271632L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        SharedPreferencesForeProcess instance2 = getInstance();
        return instance2.getBool("IS_ONLYCOREREQUEST", false);
    }

    /**
     * Paired with setDebugOpenMune; the key "DEBUG_IS_OPEN_MUNE" must keep this exact spelling in
     * both methods.
     */
    public static boolean isDebugOpenMune() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 123360050977809L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        SharedPreferencesForeProcess instance2 = getInstance();
        return instance2.getBool("DEBUG_IS_OPEN_MUNE", false);
    }

    /**
     * Paired with setRecallDebugConfig on "IS_RECALL_DEBUG_CONFIG"; false until set.
     */
    public static boolean isRecallDebugConfig() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 123368640912403L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        SharedPreferencesForeProcess instance2 = getInstance();
        return instance2.getBool("IS_RECALL_DEBUG_CONFIG", false);
    }

    public static boolean isServerTimeDebug() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 123351461042711L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        SharedPreferencesForeProcess instance2 = getInstance();
        return instance2.getBool("IS_SERVER_TIME_DEBUG", false);
    }


    /**
     * Paired with setDebugSingerUser on "DEBUG_IS_SINGER_USER"; false until set.
     */
    public static boolean isDebugSingerUser() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 123342871108117L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        SharedPreferencesForeProcess instance2 = getInstance();
        return instance2.getBool("DEBUG_IS_SINGER_USER", false);
    }

    public static boolean isSwitchShiplyTest() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 123471720129043L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }

        SharedPreferencesForeProcess instance2 = getInstance();
        return instance2.getBool("IS_SWITCH_SHIPLY_TEST", false);
    }

    /**
     * Not final and package-visible, so reassigning it moves both isVoiceHelperUseDebugApi and
     * setVoiceHelperUseDebugApi to a different preferences key at once.
     */
    static String voiceHelperDebugApiKey = "voicehelper_use_debug_api";

    public static boolean isVoiceHelperUseDebugApi() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 123377230846997L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // Reads through the shared key field rather than a literal, so it stays in step with
        // setVoiceHelperUseDebugApi.
        return getInstance().getBool(voiceHelperDebugApiKey, false);
    }

    /**
     * Returns the commit result: true only when the write reached disk, false on a failed commit
     * or when getSharedPreferences3 yields null.
     */
    private boolean saveBoolean(String key, boolean value) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(key, value, this, 123162482479123L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        SharedPreferences sp = getSharedPreferences3();
        if (sp != null) {
            // commit blocks the calling thread until the write completes, which lets the method
            // report success.
            return sp.edit().putBoolean(key, value).commit();
        }
        // Reached when the file name is empty; nothing is written.
        return false;
    }

    /**
     * Same flow as saveBoolean but stores an int; a later getBool on the same key would throw
     * ClassCastException, so each key must keep one type.
     */
    private boolean saveInt(String key, int value) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(key, value, this, 123171072413717L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        SharedPreferences sp = getSharedPreferences3();
        if (sp != null) {
            return sp.edit().putInt(key, value).commit();
        }
        return false;
    }

    /**
     * Same flow as saveBoolean for strings; putString with a null value removes the key, so a
     * later getString returns its default.
     */
    private boolean saveString(String key, String value) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(key, value, this, 123153892544529L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        SharedPreferences sp = getSharedPreferences3();
        if (sp != null) {
            return sp.edit().putString(key, value).commit();
        }
        return false;
    }

    /**
     * Stores the version under "key_app_version_code"; getAppVersionCode reads it back with a
     * caller-chosen default.
     */
    public static boolean setAppVersionCode(int appVerCode) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(appVerCode, null, 123218317054992L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        SharedPreferencesForeProcess instance2 = getInstance();
        return instance2.saveInt("key_app_version_code", appVerCode);
    }

    /**
     * Returns the commit result; isAreaCodeShowing reads the same "IS_AREA_CODE_SHOWING" key.
     */
    public static boolean setAreaCodeShowing(boolean isShowing) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(isShowing, null, 123441655357460L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        SharedPreferencesForeProcess instance2 = getInstance();
        return instance2.saveBoolean("IS_AREA_CODE_SHOWING", isShowing);
    }

    /**
     * Stores the raw int under "key_is_debug_flag_v2"; getDebugFlagV2 returns -1 when nothing has
     * been stored, so -1 is the "never set" value.
     */
    public static boolean setDebugFlagV2(int value) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(value, null, 123231201956883L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        SharedPreferencesForeProcess instance2 = getInstance();
        return instance2.saveInt("key_is_debug_flag_v2", value);
    }

    /**
     * Stores under "key_is_debug_line_flag"; getDebugLineFlag falls back to 0.
     */
    public static boolean setDebugLineFlag(int value) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(value, null, 123235496924180L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        SharedPreferencesForeProcess instance2 = getInstance();
        return instance2.saveInt("key_is_debug_line_flag", value);
    }

    /**
     * Void variant: when the proxy handles the call it just returns, and otherwise the commit
     * result from saveBoolean is dropped.
     */
    public static void setDisableDbUpgrade(boolean isDisable) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(isDisable, null, 123308511369237L).isSupported) {
            return;
        }
        SharedPreferencesForeProcess instance2 = getInstance();
        instance2.saveBoolean("IS_DISABLE_DB_UPGRADE", isDisable);
    }

    /**
     * The key "IS_DISABLE_FX_RECOMMED_REASON_DEBUG" is spelled this way in both this setter and
     * isDisableFxRecommendReasonDebug; changing only one splits the stored value.
     */
    public static boolean setDisableFxRecommendReasonDebug(boolean isDisable) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(isDisable, null, 123476015096340L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        SharedPreferencesForeProcess instance2 = getInstance();
        return instance2.saveBoolean("IS_DISABLE_FX_RECOMMED_REASON_DEBUG", isDisable);
    }

    public static boolean setDisableKuxCache(boolean isDisableKuxCache) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(isDisableKuxCache, null, 123424475488272L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        SharedPreferencesForeProcess instance2 = getInstance();
        return instance2.saveBoolean("IS_DISABLE_KUX_CACHE", isDisableKuxCache);
    }

    /**
     * Writes the file first and then the static cache, so isDisplaySingerAlbum returns the new
     * value even if the commit failed.
     */
    public static void setDisplaySingerAlbum(boolean displaySingerAlbum) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(displaySingerAlbum, null, 123317101303831L).isSupported) {
            return;
        }
        SharedPreferencesForeProcess instance2 = getInstance();
        instance2.saveBoolean("IS_DISPLAYSINGERALBUM", displaySingerAlbum);
        // Updating the cache here keeps isDisplaySingerAlbum from returning a value read before
        // this write.
        displaySingerAlbumCache = displaySingerAlbum;
    }

    public static void setDebugSensorCover(boolean debugSensorCover) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(debugSensorCover, null, 123415885553174L).isSupported) {
            return;
        }
        SharedPreferencesForeProcess instance2 = getInstance();
        instance2.saveBoolean("IS_DEBUG_SENSOR_COVER", debugSensorCover);
    }

    /**
     * The caller's default is returned both when the key is absent and when the file cannot be
     * opened.
     */
    public static int getAppVersionCode(int defValue) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(defValue, null, 123214022087191L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        SharedPreferencesForeProcess instance2 = getInstance();
        return instance2.getInt("key_app_version_code", defValue);
    }

    public static void setEnableInsertLoginAccounts(boolean isEnable) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(isEnable, null, 123411590585877L).isSupported) {
            return;
        }
        SharedPreferencesForeProcess instance2 = getInstance();
        instance2.saveBoolean("IS_ENABLE_INSERT_LOGIN_ACCOUNTS", isEnable);
    }

    /**
     * Shared boolean read path: the stored value if present, otherwise defValue, and defValue too
     * when getSharedPreferences3 returns null.
     */
    private boolean getBool(String key, boolean defValue) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(key, defValue, this, 123166777446420L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        SharedPreferences sp = getSharedPreferences3();
        if (sp != null) {
            return sp.getBoolean(key, defValue);
        }
        // Reached only when the file name is empty, so a misconfigured name behaves like an empty
        // file.
        return defValue;
    }

    /**
     * Paired with isEnablePadViewDetect on "IS_ENABLE_PAD_VIEW_DETECT"; returns the commit result.
     */
    public static boolean setEnablePadViewDetect(boolean isEnable) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(isEnable, null, 123518964769814L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        SharedPreferencesForeProcess instance2 = getInstance();
        return instance2.saveBoolean("IS_ENABLE_PAD_VIEW_DETECT", isEnable);
    }

    /**
     * Builds a set of method ids from remote config, not from this preferences file: the config
     * string must be a JSON object whose key is the current AppInfo2.getGitVersion() and whose
     * value is an array of numeric strings. Each id maps to 1, e.g. an array ["12","34"] under
     * that key gives {12=1, 34=1}.
     */
    public static ConcurrentHashMap<Integer, Integer> getCustomMethodIds() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 123338576140820L);
            if (result.isSupported) {
                return (ConcurrentHashMap<Integer, Integer>) result.result;
            }
        }
        // Filled inside the try; any exception below replaces it with null, so callers get either
        // a complete map or null, never a partial one.
        ConcurrentHashMap<Integer, Integer> customIdMap = new ConcurrentHashMap<>();
        try {
            String str = ConfigMiniManager.getInstance().getString("listen.otherparam.sword_customid");
            Log.i("FuncSamplingUtil", " getCustomMethodIds " + str);
            // A missing or empty config value returns null rather than the empty map created
            // above.
            if (TextUtils.isEmpty(str)) {
                return null;
            }
            JSONObject jsonObject = new JSONObject(str);
            Log.i("FuncSamplingUtil", " getCustomMethodIds InfoUtils.getGitVersion() " + AppInfo2.getGitVersion());
            // getJSONArray throws JSONException when no entry exists for the current git version,
            // which the catch turns into a null result.
            JSONArray jsonArray = jsonObject.getJSONArray(AppInfo2.getGitVersion());
            for (int i = 0; i < jsonArray.length(); i++) {
                String methodId = jsonArray.getString(i);
                // Integer.parseInt throws NumberFormatException on a non-numeric entry, e.g.
                // "12a", which also discards the whole map; repeated ids just overwrite the same
                // entry with 1.
                customIdMap.put(Integer.parseInt(methodId), 1);
            }
            Log.i("FuncSamplingUtil", "getCustomMethodIds map " + customIdMap);
        } catch (Exception e) {
            e.printStackTrace();
            customIdMap = null;
        }


        return customIdMap;
    }

    /**
     * Paired with isEnableRecentPlayLogDebug on "IS_ENABLE_RECENT_PLAY_LOG_DEBUG"; returns the
     * commit result.
     */
    public static boolean setEnableRecentPlayLogDebug(boolean isEnable) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(isEnable, null, 123484605030934L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        SharedPreferencesForeProcess instance2 = getInstance();
        return instance2.saveBoolean("IS_ENABLE_RECENT_PLAY_LOG_DEBUG", isEnable);
    }

    /**
     * -1 is returned when setDebugFlagV2 has never stored a value.
     */
    public static int getDebugFlagV2() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 123239791891477L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        SharedPreferencesForeProcess instance2 = getInstance();
        return instance2.getInt("key_is_debug_flag_v2", -1);
    }

    /**
     * Paired with isEnableWnsAppLog on "IS_ENABLE_WNS_APP_LOG"; returns the commit result.
     */
    public static boolean setEnableWnsAppLog(boolean isEnable) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(isEnable, null, 123510374835220L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        SharedPreferencesForeProcess instance2 = getInstance();
        return instance2.saveBoolean("IS_ENABLE_WNS_APP_LOG", isEnable);
    }

    /**
     * Returns 0 when setDebugLineFlag has never stored a value.
     */
    public static int getDebugLineFlag() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 123244086858774L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        SharedPreferencesForeProcess instance2 = getInstance();
        return instance2.getInt("key_is_debug_line_flag", 0);
    }

    /**
     * Void setter; the commit result is not reported.
     */
    public static void setFragmentTransactionTraceEnable(boolean isTraceEnable) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(isTraceEnable, null, 123299921434643L).isSupported) {
            return;
        }
        SharedPreferencesForeProcess instance2 = getInstance();
        instance2.saveBoolean("fragment_transaction_trace_enable", isTraceEnable);
    }

    /**
     * Returns null when "new_auto_save_imei" holds any non-empty value, "" when "auto_save_imei"
     * is missing or contains a non-digit, and otherwise the stored digits-only string.
     */
    public static String getAutoSaveImei() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 123222612022289L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        SharedPreferencesForeProcess instance2 = getInstance();

        // A non-empty "new_auto_save_imei" marker makes the method return null without reading the
        // legacy key below.
        String flag = instance2.getString("new_auto_save_imei", "");
        if (!TextUtils.isEmpty(flag)) {
            return null;
        }
        // Read only after the marker check above passed, so this value is used only while the
        // marker is empty.
        String imeiStr = instance2.getString("auto_save_imei", "");
        if (!TextUtils.isEmpty(imeiStr)) {
            // On the first pass a digits-only value ends the loop unchanged, while anything else
            // is replaced by "": "35012" is returned as is, "35-012" becomes "".
            for (int i = 0; i < 10; i++) {
                try {
                    if (TextUtils.isDigitsOnly(imeiStr)) {
                        break;
                    } else {
                        imeiStr = "";
                    }
                } catch (Exception e) {
                    DebugLog.logException(e);
                    // If validation throws, the exception is logged and "" is returned instead of
                    // the stored value.
                    return "";
                }
            }
        }
        return imeiStr;
    }

    /**
     * Stores the string under "GUIDE_VIDEO_SKIP_CONFIG"; a null config removes the key.
     */
    public static void setGuideVideoSkipConfig(String config) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(config, null, 123531849672209L).isSupported) {
            return;
        }
        SharedPreferencesForeProcess instance2 = getInstance();
        instance2.saveString("GUIDE_VIDEO_SKIP_CONFIG", config);
    }

    /**
     * Lazy singleton: the first call binds the instance to AppState.getContext() and the
     * "fore_process" file in private mode, and later calls return that same object.
     */
    private static SharedPreferencesForeProcess getInstance() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 123188252283409L);
            if (result.isSupported) {
                return (SharedPreferencesForeProcess) result.result;
            }
        }
        // Checked without a lock; the volatile field makes a fully constructed instance visible
        // once assigned.
        if (instance == null) {
            // AppState.getContext() must already return a context here, since the constructor
            // calls getApplicationContext on it.
            instance = new SharedPreferencesForeProcess(AppState.getContext(), "fore_process", 0);
        }
        return instance;
    }

    public static void setInnerTestAllowLogin(boolean isInnerTest) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(isInnerTest, null, 123403000651283L).isSupported) {
            return;
        }
        SharedPreferencesForeProcess instance2 = getInstance();
        instance2.saveBoolean("IS_INNERTEST_ALLOWLOGIN", isInnerTest);
    }

    /**
     * Int counterpart of getBool: the stored value when present, otherwise defValue, including
     * when the file cannot be opened.
     */
    private int getInt(String key, int defValue) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(key, defValue, this, 123175367381014L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        SharedPreferences sp = getSharedPreferences3();
        if (sp != null) {
            return sp.getInt(key, defValue);
        }
        return defValue;
    }

    /**
     * Writes "key_is_first_start" read back by isFirstStart; returns the commit result.
     */
    public static boolean setFirstStart(boolean isFirstEnd) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(isFirstEnd, null, 123205432152597L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }

        SharedPreferencesForeProcess instance2 = getInstance();
        return instance2.saveBoolean("key_is_first_start", isFirstEnd);
    }

    /**
     * Returns 0 until setDebugLogFileVersion stores a value under "key_debug_log_file_version".
     */
    public static int getDebugLogFileVersion() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 123252676793872L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        SharedPreferencesForeProcess instance2 = getInstance();
        return instance2.getInt("key_debug_log_file_version", 0);
    }

    /**
     * Void setter for "KEY_MAIN_THREAD_SURVEY"; the commit result is dropped.
     */
    public static void setMainThreadSurvey(boolean isOpen) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(isOpen, null, 123196842218003L).isSupported) {
            return;
        }
        SharedPreferencesForeProcess instance2 = getInstance();
        instance2.saveBoolean("KEY_MAIN_THREAD_SURVEY", isOpen);
    }

    /**
     * Returns null when "new_key_rich_imei" is non-empty; otherwise returns the stored
     * "key_rich_imei" string only if it parses as a JSON object with a "content" field, and "" in
     * every other case, including when the key is absent.
     */
    public static String getRichImei() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 123226906989586L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        SharedPreferencesForeProcess instance2 = getInstance();
        // A non-empty marker short-circuits to null before the stored JSON is examined.
        String flag = instance2.getString("new_key_rich_imei", "");
        if (!TextUtils.isEmpty(flag)) {
            return null;
        }
        // An empty or missing value skips the block and is returned as "" at the end.
        String imeiStr = instance2.getString("key_rich_imei", "");
        if (!TextUtils.isEmpty(imeiStr)) {
            // The same string is parsed on each pass, so a value without "content" is checked up
            // to ten times before the method returns "".
            for (int i = 0; i < 10; i++) {
                try {
                    try {
                        JSONObject jsonObject = new JSONObject(imeiStr);
                        if (jsonObject.has("content")) {
                            // The original string is returned, not a re-serialized form of the
                            // parsed object, e.g. {"content":"x"} comes back unchanged.
                            return imeiStr;
                        }
                    } catch (Exception e) {
                        // A string that is not valid JSON is logged on each pass and the loop
                        // continues.
                        DebugLog.logException(e);
                    }
                } catch (Exception e) {
                    DebugLog.logException(e);
                    return "";
                }
            }
            // Reached when ten passes found no "content" field.
            return "";
        }


        return imeiStr;
    }


    /**
     * Stores the string under "JALDEREL_TEST_PAGE" and returns the commit result; a null url
     * removes the key.
     */
    public static boolean setJalderelTestPage(String url) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(url, null, 123463130194449L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        SharedPreferencesForeProcess instance2 = getInstance();
        return instance2.saveString("JALDEREL_TEST_PAGE", url);
    }

    /**
     * Single place where the file is opened; every typed helper treats a null return as "no
     * storage" and falls back to its default or reports false.
     */
    private SharedPreferences getSharedPreferences3() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 123149597577232L);
            if (result.isSupported) {
                return (SharedPreferences) result.result;
            }
        }
        // Guards against an empty name; the error is logged only while DebugLog.loggingActive is
        // set.
        if (TextUtils.isEmpty(fileName)) {
            if (DebugLog.loggingActive) {
                DebugLog.logErrorWithTag("SharedPreferencesDelegate::getSharedPreferences",
                        "error mNameOfFile " + fileName + " mode " + mode);
            }
            return null;
        }
        // Falls back to the global application context when the stored one is null.
        Context context = this.context == null ? AppState.getContext() : this.context;
        // Context.getSharedPreferences hands back the same object for the same name within a
        // process, so calling this on each access does not reload the file each time.
        return context.getSharedPreferences(fileName, mode);
    }

    /**
     * Paired with getDebugLogFileVersion; returns the commit result.
     */
    public static boolean setDebugLogFileVersion(int version) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(version, null, 123248381826071L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        SharedPreferencesForeProcess instance2 = getInstance();
        return instance2.saveInt("key_debug_log_file_version", version);
    }

    /**
     * String counterpart of getBool; returns defValue when the key is absent or the file cannot be
     * opened.
     */
    private String getString(String key, String defValue) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(key, defValue, this, 123158187511826L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        SharedPreferences sp = getSharedPreferences3();
        if (sp != null) {
            return sp.getString(key, defValue);
        }
        return defValue;
    }

    /**
     * Void setter for "IS_ONLYCOREREQUEST" read by isOnlyCoreRequest.
     */
    public static void setOnlyCoreRequest(boolean isOnlyCore) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(isOnlyCore, null, 123325691238929L).isSupported) {
            return;
        }
        SharedPreferencesForeProcess instance2 = getInstance();
        instance2.saveBoolean("IS_ONLYCOREREQUEST", isOnlyCore);
    }

    /**
     * Reverses setSwordMethodMap: the "SWORD_METHOD" string is read back and parsed by Gson; an
     * empty or missing value returns null.
     */
    public static ConcurrentHashMap<Integer, Integer> getSwordMethodMap() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 123334281173523L);
            if (result.isSupported) {
                return (ConcurrentHashMap<Integer, Integer>) result.result;
            }
        }
        SharedPreferencesForeProcess instance2 = getInstance();
        String methodMapJson = instance2.getString("SWORD_METHOD", "");
        if (TextUtils.isEmpty(methodMapJson)) {
            return null;
        }

        // The anonymous TypeToken subclass keeps the generic type, so Gson builds a
        // ConcurrentHashMap with Integer keys and values, e.g. {"5":1} becomes {5=1}; malformed
        // JSON makes Gson throw, and nothing here catches it.
        return new Gson().fromJson(methodMapJson,
                new TypeToken<ConcurrentHashMap<Integer, Integer>>() {
                }.getType());
    }

    public static void setDebugOpenMune(boolean isOpen) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(isOpen, null, 123364345945106L).isSupported) {
            return;
        }
        SharedPreferencesForeProcess instance2 = getInstance();
        instance2.saveBoolean("DEBUG_IS_OPEN_MUNE", isOpen);
    }

    /**
     * Reads "has_show_select_skin_success_12" with a default of false; the key is used with this
     * exact suffix.
     */
    public static boolean hasShowSelectSkinSuccess() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 123256971761169L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        SharedPreferencesForeProcess instance2 = getInstance();
        return instance2.getBool("has_show_select_skin_success_12", false);
    }

    public static void setRecallDebugConfig(boolean enable) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(enable, null, 123372935879700L).isSupported) {
            return;
        }
        SharedPreferencesForeProcess instance2 = getInstance();
        instance2.saveBoolean("IS_RECALL_DEBUG_CONFIG", enable);
    }

    /**
     * Reads the key written by setAreaCodeShowing; false until set.
     */
    public static boolean isAreaCodeShowing() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 123437360390163L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        SharedPreferencesForeProcess instance2 = getInstance();
        return instance2.getBool("IS_AREA_CODE_SHOWING", false);
    }

    /**
     * Stores the string under "SELECT_SKIN_THREAD_CONFIG"; the commit result is dropped.
     */
    public static void setSelectSkinThreadConfig(String config) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(config, null, 123527554704912L).isSupported) {
            return;
        }
        SharedPreferencesForeProcess instance2 = getInstance();
        instance2.saveString("SELECT_SKIN_THREAD_CONFIG", config);
    }

    /**
     * Reads the key written by setDisableDbUpgrade; false until set.
     */
    public static boolean isDisableDbUpgrade() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 123304216401940L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        SharedPreferencesForeProcess instance2 = getInstance();
        return instance2.getBool("IS_DISABLE_DB_UPGRADE", false);
    }

    public static void setServerTimeDebug(boolean isDebug) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(isDebug, null, 123355756010512L).isSupported) {
            return;
        }
        SharedPreferencesForeProcess instance2 = getInstance();
        instance2.saveBoolean("IS_SERVER_TIME_DEBUG", isDebug);
    }

    public static boolean isDisableFxRecommendReasonDebug() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 123480310063637L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        SharedPreferencesForeProcess instance2 = getInstance();
        return instance2.getBool("IS_DISABLE_FX_RECOMMED_REASON_DEBUG", false);
    }

    /**
     * Paired with isSwitchShiplyTest on "IS_SWITCH_SHIPLY_TEST"; returns the commit result.
     */
    public static boolean setSwitchShiplyTest(boolean isTest) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(isTest, null, 123467425161746L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        SharedPreferencesForeProcess instance2 = getInstance();
        return instance2.saveBoolean("IS_SWITCH_SHIPLY_TEST", isTest);
    }

    /**
     * Reads the key written by setDisableKuxCache; false until set.
     */
    public static boolean isDisableKuxCache() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 123428770455569L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        SharedPreferencesForeProcess instance2 = getInstance();
        return instance2.getBool("IS_DISABLE_KUX_CACHE", false);
    }

    /**
     * Paired with isShowPasswordToast, which defaults to true, so storing false is the only way to
     * turn the toast off.
     */
    public static boolean setShowPasswordToast(boolean isDisplay) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(isDisplay, null, 123394410716689L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        SharedPreferencesForeProcess instance2 = getInstance();
        return instance2.saveBoolean("SHOW_PASSWORD_TOAST", isDisplay);
    }

    /**
     * Reads "IS_DISABLE_TME_ABTEST" with a default of false.
     */
    public static boolean isDisableTmeAbtest() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 123458835227152L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        SharedPreferencesForeProcess instance2 = getInstance();
        return instance2.getBool("IS_DISABLE_TME_ABTEST", false);
    }

    public static void setDebugSingerUser(boolean isSinger) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(isSinger, null, 123347166075414L).isSupported) {
            return;
        }
        SharedPreferencesForeProcess instance2 = getInstance();
        instance2.saveBoolean("DEBUG_IS_SINGER_USER", isSinger);
    }

    /**
     * Reads the file at most once per process when the cache is empty; later calls return the
     * cached value unless setDisplaySingerAlbum replaces it.
     */
    public static boolean isDisplaySingerAlbum() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 123312806336534L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // The cache holds null only until the first read or write, so this branch opens the
        // preferences once.
        if (displaySingerAlbumCache == null) {
            SharedPreferencesForeProcess instance2 = getInstance();
            displaySingerAlbumCache = instance2.getBool("IS_DISPLAYSINGERALBUM", false);
        }
        return displaySingerAlbumCache;
    }

    /**
     * Serializes the map with Gson and stores it under "SWORD_METHOD" for getSwordMethodMap; Gson
     * writes the Integer keys as JSON strings, e.g. {5=1} becomes {"5":1}, which getSwordMethodMap
     * parses back into integers.
     */
    public static void setSwordMethodMap(ConcurrentHashMap<Integer, Integer> methodMap) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(methodMap, null, 123329986206226L).isSupported) {
            return;
        }

        try {
            Gson gson = new Gson();
            String methodMapJson = gson.toJson(methodMap);
            SharedPreferencesForeProcess instance2 = getInstance();
            instance2.saveString("SWORD_METHOD", methodMapJson);
        } catch (Exception exception) {
            // Serialization errors are reported instead of thrown, and the commit result of
            // saveString is not checked, so a failed store is silent to the caller.
            DebugLog.reportError(exception);
        }
    }

    public static boolean isDebugSensorCover() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 123420180520471L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        SharedPreferencesForeProcess instance2 = getInstance();
        return instance2.getBool("IS_DEBUG_SENSOR_COVER", false);
    }

    /**
     * Writes through the shared voiceHelperDebugApiKey field so it matches
     * isVoiceHelperUseDebugApi.
     */
    public static void setVoiceHelperUseDebugApi(boolean userDebugApi) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(userDebugApi, null, 123381525814294L).isSupported) {
            return;
        }
        getInstance().saveBoolean(voiceHelperDebugApiKey, userDebugApi);
    }

    /**
     * Reads the key written by setEnableInsertLoginAccounts; false until set.
     */
    public static boolean isEnableInsertLoginAccounts() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 123407295618580L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        SharedPreferencesForeProcess instance2 = getInstance();
        return instance2.getBool("IS_ENABLE_INSERT_LOGIN_ACCOUNTS", false);
    }

    /**
     * Paired with isEnableWnsIgnoreHttpProxy on "IS_ENABLE_WNS_IGNORE_HTTP_PROXY"; returns the
     * commit result.
     */
    public static boolean setEnableWnsIgnoreHttpProxy(boolean isEnable) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(isEnable, null, 123501784900626L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        SharedPreferencesForeProcess instance2 = getInstance();
        return instance2.saveBoolean("IS_ENABLE_WNS_IGNORE_HTTP_PROXY", isEnable);
    }

    public static boolean isEnablePadViewDetect() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 123523259737111L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        SharedPreferencesForeProcess instance2 = getInstance();
        return instance2.getBool("IS_ENABLE_PAD_VIEW_DETECT", false);
    }

    /**
     * Writes the key read by isWnsSwitchDebugEnv and returns the commit result.
     */
    public static boolean setWnsSwitchDebugEnv(boolean isEnable) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(isEnable, null, 123493194966032L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        SharedPreferencesForeProcess instance2 = getInstance();
        return instance2.saveBoolean("IS_ENABLE_WNS_SWITCH_DEBUG_ENV", isEnable);
    }

    public static boolean isEnableRecentPlayLogDebug() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 123488899998231L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        SharedPreferencesForeProcess instance2 = getInstance();
        return instance2.getBool("IS_ENABLE_RECENT_PLAY_LOG_DEBUG", false);
    }

    public static boolean isShowPasswordToast() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 123390115749392L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // Default is true here, unlike the other boolean getters, so the toast shows until
        // setShowPasswordToast stores false.
        return getInstance().getBool("SHOW_PASSWORD_TOAST", true);
    }

    public static boolean isEnableWnsAppLog() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 123514669802517L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        SharedPreferencesForeProcess instance2 = getInstance();
        return instance2.getBool("IS_ENABLE_WNS_APP_LOG", false);
    }

    /**
     * Reads the key written by setEnableWnsIgnoreHttpProxy; false until set or when the file
     * cannot be opened.
     */
    public static boolean isEnableWnsIgnoreHttpProxy() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 123506079867923L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        SharedPreferencesForeProcess instance2 = getInstance();
        return instance2.getBool("IS_ENABLE_WNS_IGNORE_HTTP_PROXY", false);
    }
}

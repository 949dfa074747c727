/*
 * Sends statistics events keyed by an integer code and a string map whose type entry drives
 * sampling and filtering. sendWithSampling uses the sampler, DataCollectConfig and the
 * excluded-code list to decide whether an event is uploaded. Either way dispatchLocal forwards it
 * to the remote monitor and an optional log file, and an uploaded event then goes to
 * StatisticsDispatcher. buildParams merges the caller's map with device, app, network and user
 * fields, and one event may have it built more than once. Every method first offers the call to
 * the SwordProxy hook.
 */
package app.apm;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import androidx.annotation.IntRange;

import com.zaltatro.common.apm.FxApmSampler;
import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.datacollect.util.DataCollectConfig;
import com.zaltatro.common.setting.CommonSettingPrefs;
import com.zaltatro.common.statistics.StatisticsDispatcher;
import com.zaltatro.svapm.core.statistics.cscc.entity.CsccEntity;
import com.zaltatro.svapm.core.statistics.cscc.ICsccCallback;
import com.zaltatro.common.useraccount.entity.UserData;
import com.zaltatro.common.utils.EncryptUtils;
import com.zaltatro.common.utils.ImageUrlUtils;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.utils.NetworkUtils;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.UserDataHelper;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.AppState;
import appinfo.AppInfo2;
import config3.ConfigManager2;
import app.monitor2.MonitorDispatcher;
import sampling.SamplerUtil;
import app.stats2.LogFileWriter;
import net.rallaro.UnicomEnv;
import user.EnvManager;
import app.util6.StringUtils2;
import app.briromex.BriroMex;

import java.util.HashMap;
import java.util.Map;

/**
 * 日志上报工具类
 *
 */
public class ApmSender {

    /**
     * Cached ABI code: -1 until getAbiType sees a known ABI, then 1 for armeabi-v7a or 2 for
     * arm64-v8a; any other ABI leaves the previous value.
     */
    static int abiType = -1;

    private static HashMap<String, Object> buildParams(Context context, Map<String, String> map) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(context, map, null, 185950610314774L);
            if (result.isSupported) {
                return (HashMap) result.result;
            }
        }
        HashMap<String, Object> params = new HashMap<>();
        // Caller entries are copied first, so any fixed key written below overwrites a caller
        // value of the same name.
        params.putAll(map);
        params.put("net", NetworkUtils.getNetworkTypeString(context));
        params.put("sdk", "" + SystemUtils.getSdkVersion());
        String version = "" + StringUtils2.getVersionCode(context);
        params.put("sys", StringUtils2.normalize(SystemUtils.getOsVersion()));
        params.put("ver", version);
        params.put("os", ConfigManager2.getInstance().getConfig(CommonConfigKeys.puluAppId));
        params.put("mod", "" + StringUtils2.normalize(SystemUtils.getDeviceModel()) + ":" + StringUtils2.normalize(SystemUtils.getManufacturer()));
        params.put("imei", SystemUtils.getImei(context));
        params.put("uuid", CommonSettingPrefs.getInstance().getDeviceUuid());
        Log.d("apm", "uuid:" + CommonSettingPrefs.getInstance().getDeviceUuid());
        params.put("uid", CommonSettingPrefs.getInstance().getUserId());
        // User types 1 or 2 map to "1", and 3 or 4 map to "2"; anything else gives "0". For
        // example, type 4 gives "2" and type 7 gives "0".
        params.put("vip_type", EnvManager.getUserType() != 1 && EnvManager.getUserType() != 2
                ? EnvManager.getUserType() != 3 && EnvManager.getUserType() != 4 ? "0" : "2"
                : "1");
        params.put("channelid", SystemUtils.getChannelId(context));


        // A zero VIP level falls back to the member type in stored user data when that data loads;
        // the result is sent as a decimal string, "0" if still zero.
        int mType = EnvManager.getVipLevel();
        if (mType == 0) {
            UserData data = UserDataHelper.loadUserDataFromJson();
            if (data != null) {
                mType = data.getMemberType();
            }
        }
        if (mType != 0) {
            params.put("m_type", String.valueOf(mType));
        } else {
            params.put("m_type", "0");
        }
        String gitVersion = AppInfo2.getGitVersion();
        params.put("gitversion", gitVersion);
        params.put("moontype", "" + UnicomEnv.getMoonType());
        // Stored as the Integer from getAbiType rather than a string, e.g. 2 on an arm64-v8a
        // device.
        params.put("package", getAbiType());
        params.put("md5", new EncryptUtils().md5("YOUR_MD5_KEY"));
        // The signature input joins type, state, version code and the key entry in that order, and
        // an absent entry adds the text null. For example, type "10", state "1", version 200 and
        // no key hash "101200null".
        params.put("Kgsign", EncryptUtils.md5(((String) map.get("type")) + ((String) map.get("state")) + version + params.get("key")));


        params.put("user_type", BriroMex.getVipUserType());
        params.put("test_flag", SamplerUtil.getSamplerType());
        return params;
    }

    public static int getAbiType() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 185954905282071L);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
        }
        // Any exception while reading the ABI is printed, and the cached value is returned
        // unchanged.
        try {
            String cpuAbi = SystemUtils.getCpuAbi();
            if ("armeabi-v7a".equals(cpuAbi)) {
                abiType = 1;
            } else if ("arm64-v8a".equals(cpuAbi)) {
                abiType = 2;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return abiType;
    }

    public static boolean isCodeAllowed(@IntRange(from = 0, to = 2147483647L) int code) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(code, null, 185929135478289L);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
        }
        // Linear scan of the configured exclusions; with exclusions [404, 500], code 500 is
        // rejected and 200 allowed.
        for (Integer excludedCode : DataCollectConfig.getInstance().getExcludedCodes()) {
            if (excludedCode.intValue() == code) {
                return false;
            }
        }
        return true;
    }

    public static boolean isCodeStringAllowed(String codeStr) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(codeStr, null, 185924840510992L);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
        }
        // A null or non-numeric string such as "abc" fails parsing and counts as allowed.
        try {
            return isCodeAllowed(Integer.parseInt(codeStr));
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    private static void logParams(HashMap<String, Object> params, boolean sampled) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(params, sampled, null, 185942020380180L).isSupported) {
            return;
        }
        // Builds "[ k1:v1 k2:v2 ]" in HashMap iteration order, so the key order is not fixed.
        String logTmp = "[ ";
        for (String key : params.keySet()) {
            logTmp = logTmp + key + ":" + params.get(key) + " ";
        }
        String logTmp2 = logTmp + "]";
        if (KGLog.loggingActive || KGLog.flagBit16) {
            Log.i("ApmSenter-send", "抽样抽中:" + sampled + " " + logTmp2);
        }
    }

    private static void dispatchLocal(boolean sampled, int code, Map<String, String> param) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy3Arg(sampled, code, param, null, 185946315347477L).isSupported) {
            return;
        }
        // The remote copy carries the full buildParams map and the sampling flag; any failure
        // there is swallowed, so the log-file step still runs.
        if (MonitorDispatcher.getInstance().isRemoteEnabled()) {
            try {
                CsccEntity entity = new CsccEntity(code, null, buildParams(AppState.getContext(), param), true, 1);
                MonitorDispatcher.getInstance().getRemoteOpt().report(sampled, new String(entity.toBytes()));
            } catch (Exception e) {
            }
        }
        if (EnvManager.isSoundEffectEnabled()) {
            // The log file gets only the caller's original map, not the enriched parameters.
            LogFileWriter.writeLogFile(ImageUrlUtils.mapToString(param), 1);
        }
    }

    /**
     * Shortcut for sendWithSampling with the sampler check turned on.
     */
    public static void send(int code, Map<String, String> param, boolean isSaveDb) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy3Arg(code, param, isSaveDb, null, 185933430445586L).isSupported) {
            return;
        }
        sendWithSampling(code, param, isSaveDb, true);
    }

    public static void sendWithSampling(int code, Map<String, String> param, boolean isSaveDb, boolean checkSampler) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy4Arg(code, param, isSaveDb, checkSampler, null, 185937725412883L).isSupported) {
            return;
        }
        // When checkSampler is false, the sampled flag is forced to true, which leaves the
        // decision to DataCollectConfig and the excluded codes.
        boolean allow = checkSampler ? FxApmSampler.getInstance().isSampled(param.get("type")) : true;
        boolean isDataCollectReportEnabled = DataCollectConfig.getInstance().isReportEnabled(param.get("type"), allow);
        // 未抽中或错误码被过滤时只做本地分发
        if (isDataCollectReportEnabled ? false == isCodeStringAllowed(param.get("type")) : false == isDataCollectReportEnabled) {
            // An upload needs the type enabled by DataCollectConfig and also allowed by
            // isCodeStringAllowed; e.g. an enabled type "404" on the exclusion list stays local.
            // Parameters are built here only for logcat.
            dispatchLocal(false, code, param);
            if (KGLog.isLogcatEnabled()) {
                logParams(buildParams(AppState.getContext(), param), false);
                return;
            }
            return;
        }
        // On the upload path, local dispatch runs before the entity is handed to
        // StatisticsDispatcher.
        dispatchLocal(true, code, param);
        HashMap<String, Object> params = buildParams(AppState.getContext(), param);
        // The callback is in-process: asBinder returns null, and onFailed only logs the message
        // when debug logging is on.
        ICsccCallback callback = new ICsccCallback() {
            @Override
            public IBinder asBinder() {
                if (SwordSwitches.switches2 != null) {
                    SwordProxyResult result = SwordProxy.proxy0Arg(this, 185911955608597L);
                    if (result.isSupported) {
                        return (IBinder) result.result;
                    }
                }
                return null;
            }

            @Override
            public void onFailed(String message) throws RemoteException {
                if (SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg(message, this, 185907660641300L).isSupported) {
                    if (KGLog.loggingActive) {
                        KGLog.logDebugWithPrefix("ApmSenter", "onFailed: " + message);
                    }
                }
            }
        };
        // isSaveDb is passed unchanged to StatisticsDispatcher.sendEntity.
        StatisticsDispatcher.sendEntity(new CsccEntity(code, callback, params, true, 1), isSaveDb);
        // This check is wider than the local-only path, which tests only KGLog.isLogcatEnabled();
        // logParams still prints only under its own flags.
        if (KGLog.isLogcatEnabled() || KGLog.flagBit16) {
            logParams(params, true);
        }
    }

    public static void sendDefault(Map<String, String> param) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(param, null, 185916250575894L).isSupported) {
            return;
        }
        // Code 10 with isSaveDb = false is the default report channel.
        send(10, param, false);
    }
}

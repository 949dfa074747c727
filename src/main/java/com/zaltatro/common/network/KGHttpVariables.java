/*
 * Supplies the network layer's settings and callbacks as a lazily created singleton that overrides
 * AbsHttpVars. The constructor builds a logger that forwards to DebugLog, then reads timeouts,
 * switches and a request-header bit mask from ConfigMiniManager once; that mask then drives
 * several boolean getters. Other methods answer by delegating to app-wide helpers such as
 * EnvManager, ElrezoClient, TrafficStatClient, ProxyResolver and PrivacyGate, and
 * getConnectionType caches a computed value in GlobalValueStore. Each method first asks the
 * SwordProxy hook and, when it reports isSupported, returns the hook's result instead of running
 * its own body.
 */
package com.zaltatro.common.network;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.util.Pair;

import app.AppState;
import app.proxy.ProxyResolver;
import com.zaltatro.common.config.ConfigMiniManager;
import com.zaltatro.common.network.interceptor.RetrofitRequestInterceptor;
import com.zaltatro.common.network.interceptor.TimeoutRecordInterceptor;
import com.zaltatro.common.network.elrezo.AckHostConfigEntity;
import com.zaltatro.common.network.networkutils.NetLog;
import com.zaltatro.common.network.proxy.KGHttpProxy;
import com.zaltatro.common.network.retry.BaseRetryStrategy;
import com.zaltatro.common.network.retry.IRetryStrategy;
import com.zaltatro.common.network.retry.RetryStrategyFactory;
import com.zaltatro.common.network.retrystatics.RetryStatics;
import com.zaltatro.common.network.retrystatics.RetryStaticsEntity;
import com.zaltatro.common.preferences.SharedPreferencesForeProcess;
import com.zaltatro.common.setting.DefaultPrefs;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.framework.service.ipc.iservice.elrezo.ElrezoClient;
import com.zaltatro.framework.service.ipc.iservice.nettraffic.TrafficStatClient;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import traffic.TrafficType;

import reporting.PrivacyGate;


import user.EnvManager;
import user.GlobalValueStore;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class KGHttpVariables extends AbsHttpVars {
    private static final Object headerLock = new Object();
    private static final Set<String> headerNames = new HashSet<>();
    private static final Set<String> headerValues = new HashSet<>();
    /**
     * Published through double-checked locking in getInstance; volatile so a thread reading it
     * outside the lock sees a fully constructed instance with its config already loaded.
     */
    static volatile KGHttpVariables sInstance;
    /**
     * Bit mask from the listen.otherparam.ctrl_request_headers config key, default 15. Bits 1, 2,
     * 4 and 8 feed isMobile, isDebug2, isWifi and isCacheEnabled; bits 16 and 32 feed isHttps and
     * isRetryEnabled. With the default 15 (binary 1111) the first four are true and the last two
     * are false unless all three DebugLog flags are on.
     */
    private int requestHeaderFlags = 0;
    /**
     * Starts true; getHost clears it the first time it finds privacy agreed and nothing here sets
     * it back, so the privacy check is made until that first agreement and never after.
     */
    private static boolean privacyCheckPending = true;
    /**
     * Guard for the lazy computation in getConnectionType; volatile so it can be read outside the
     * lock first and then re-checked inside it.
     */
    private volatile boolean settingLoaded = false;
    private NetLog.ILog logger;


    private KGHttpVariables() {

        // Each log method is first offered to the SwordProxy hook and returns early when handled;
        // the error, debug and info methods then write only when DebugLog.logEnabled is set.
        this.logger = new NetLog.ILog() {

            @Override
            public void e(String msg) {
                if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(msg, this, 109564615817237L).isSupported) {
                    return;
                }
                if (DebugLog.logEnabled) {
                    DebugLog.error(msg);
                }
            }

            @Override
            public void e(final String tag, final String msg) {
                if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(tag, msg, this, 109568910784534L).isSupported) {
                    return;
                }
                if (DebugLog.logEnabled) {
                    DebugLog.error(tag, msg);
                }
            }

            @Override // com.zaltatro.common.network.networkutils.NetLog.ILog
            public void e(final String tag, final String msg, final Throwable th) {
                if (SwordSwitches.switches2 != null && SwordProxy.proxy3Arg(tag, msg, th, this, 109573205751831L).isSupported) {
                    return;
                }
                if (DebugLog.logEnabled) {
                    // Appends the trace text directly after the message; when an
                    // UnknownHostException appears anywhere in the cause chain, nothing is
                    // appended and only the message is logged.
                    DebugLog.error(tag, msg + KGHttpVariables.this.getStackTraceString(th));
                }
            }

            @Override
            public void logThrowable(Throwable th) {
                if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(th, this, 109586090654226L).isSupported) {
                    return;
                }
                // Unlike the other log methods here, this one is not gated by DebugLog.logEnabled.
                DebugLog.printException(th);
            }

            @Override
            public void d(String tag, String msg) {
                if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(tag, msg, this, 109560320849940L).isSupported) {
                    return;
                }
                if (DebugLog.logEnabled) {
                    DebugLog.debug(tag, msg);
                }
            }

            @Override
            public void i(String tag, String msg) {
                if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(tag, msg, this, 109581795686929L).isSupported) {
                    return;
                }
                if (DebugLog.logEnabled) {
                    DebugLog.info(tag, msg);
                }
            }

            @Override
            public boolean isDebug() {
                if (SwordSwitches.switches2 != null) {
                    SwordProxyResult result = SwordProxy.proxy0Arg(this, 109590385621523L);
                    if (result.isSupported) {
                        return (Boolean) result.result;
                    }
                }
                // Reports DebugLog.isDebugMode(), which is read separately from the logEnabled
                // flag used by the writing methods.
                return DebugLog.isDebugMode();
            }
        };

        // Runs after the logger is built, so every config field is filled before getInstance hands
        // the instance out.
        initConfig();
    }

    // Stack trace text, or empty when the error is caused by an unknown host
    private String getStackTraceString(Throwable th) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(th, this, 108761456921106L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        if (th == null) {
            return "";
        }
        // Walks the whole cause chain, not just the top exception: an IOException whose cause is
        // an UnknownHostException also yields an empty string.
        for (Throwable cause = th; cause != null; cause = cause.getCause()) {
            if (cause instanceof UnknownHostException) {
                return "";
            }
        }
        // Prints the full trace, causes included, into an in-memory writer; the flush makes sure
        // buffered text reaches the StringWriter before it is read.
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        th.printStackTrace(printWriter);
        printWriter.flush();
        return stringWriter.toString();
    }

    /**
     * Called once, from the constructor. Sets platform and app ids and debug state, then
     * overwrites the shared timeout and switch fields from ConfigMiniManager, using each call's
     * second argument as the default. Because the constructor runs only once for the singleton,
     * later config changes are not picked up by these fields.
     */
    private void initConfig() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 108774341822997L).isSupported) {
            return;
        }

        setPlatform(String.valueOf(SystemUtils.getPlatformId()));
        setAppCode(String.valueOf(SystemUtils.getAppId()));
        setDebugEnabled(DebugLog.isDebugMode());

        debugMode = ConfigMiniManager.getInstance().getBool("listen.switchparam.telpackage_with_old_header");
        enabled = ConfigMiniManager.getInstance().getBool("listen.switchparam.restag", true);
        downloadTimeout = ConfigMiniManager.getInstance().getInt("listen.timeoutparam.2gconnent", 20000);
        downloadReadTimeout = ConfigMiniManager.getInstance().getInt("listen.timeoutparam.2gread", 20000);
        uploadTimeout = ConfigMiniManager.getInstance().getInt("listen.timeoutparam.3gconnent", 15000);
        uploadReadTimeout = ConfigMiniManager.getInstance().getInt("listen.timeoutparam.3gread", 15000);
        connectTimeout = ConfigMiniManager.getInstance().getInt("listen.timeoutparam.wificonnect", 10000);
        readTimeout = ConfigMiniManager.getInstance().getInt("listen.timeoutparam.wifiread", 10000);
        // Defaults to true; this is the value the static isHttpsQuicEnabled returns.
        forceHttps = ConfigMiniManager.getInstance().getBool("listen.switchparam.use_https_quic", true);
        requestHeaderFlags = ConfigMiniManager.getInstance().getInt("listen.otherparam.ctrl_request_headers", 15);
    }


    /**
     * Returns false for a screen of size class large or bigger, and for a model or manufacturer
     * containing either of two marker substrings, compared in lower case; any other device counts
     * as a phone. A null MODEL or MANUFACTURER simply skips the checks on that value.
     */
    public static boolean isPhoneDevice() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 108911780778517L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        Context context = AppState.getContext();
        if (isTablet(context)) {
            return false;
        }
        String model = Build.MODEL;
        if (model != null && model.toLowerCase().contains("cmcc")) {
            return false;
        }
        String manufacturer = Build.MANUFACTURER;
        if (manufacturer != null && manufacturer.toLowerCase().contains("cmcc")) {
            return false;
        }
        if (model != null && model.toLowerCase().contains("a100t004")) {
            return false;
        }
        // Last marker check on the manufacturer; true is reached only when every earlier check
        // passed.
        return (manufacturer != null && manufacturer.toLowerCase().contains("a100t004")) ? false : true;
    }

    public static boolean isHttpsQuicEnabled() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 108787226725392L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // Forces the singleton, and with it initConfig, to exist so forceHttps holds the
        // configured value rather than whatever it held before loading.
        if (sInstance == null) {
            getInstance();
        }
        return forceHttps;
    }

    private static boolean isTablet(Context context) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(context, null, 108916075745814L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // screen size class "large" or above
        return (context.getResources().getConfiguration().screenLayout & 15) >= 3;
    }

    /**
     * Lazy singleton with double-checked locking on the class object; the first caller pays for
     * reading config in the constructor.
     */
    public static KGHttpVariables getInstance() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 108765751888403L);
            if (result.isSupported) {
                return (KGHttpVariables) result.result;
            }
        }

        if (sInstance == null) {
            synchronized (KGHttpVariables.class) {
                if (sInstance == null) {
                    sInstance = new KGHttpVariables();
                }
            }
        }
        return sInstance;
    }

    public static KGHttpVariables getInstance2() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 108770046855700L);
            if (result.isSupported) {
                return (KGHttpVariables) result.result;
            }
        }
        // Once past the hook, returns exactly what getInstance returns.
        return getInstance();
    }

    @Override // com.zaltatro.common.network.AbsHttpVars
    public boolean isResumeSupported() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 108800111627283L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // Resume support is answered by EnvManager.isNetworkOk() alone.
        return EnvManager.isNetworkOk();
    }

    @Override // com.zaltatro.common.network.AbsHttpVars
    public boolean isAvailable() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 108817291496471L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // Availability is answered by ElrezoClient.isElrezoEnabled() alone.
        return ElrezoClient.isElrezoEnabled();
    }

    @Override // com.zaltatro.common.network.AbsHttpVars
    public boolean isHttps() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 108860241170449L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // True when all three DebugLog flags are set, whatever the mask; otherwise bit 16 of
        // requestHeaderFlags decides, which the default of 15 leaves clear.
        return (DebugLog.logEnabled && DebugLog.devMode && DebugLog.testMode) || (this.requestHeaderFlags & 16) != 0;
    }

    public boolean isForeProcessSwitchEnabled() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 108928960648209L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // Read from the fore-process shared preferences on each call, not cached.
        return SharedPreferencesForeProcess.isWnsSwitchDebugEnv();
    }

    @Override // com.zaltatro.common.network.AbsHttpVars
    public boolean isGzipEnabled() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 108924665680912L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // Also read from the fore-process shared preferences on each call.
        return SharedPreferencesForeProcess.isEnableWnsAppLog();
    }

    public boolean isDebug2() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 108843061300757L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // Bit 2 of the mask; set by the default of 15.
        return (this.requestHeaderFlags & 2) != 0;
    }

    public boolean isMobile() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 108838766333460L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // Bit 1 of the mask; set by the default of 15.
        return (this.requestHeaderFlags & 1) != 0;
    }

    public boolean isWifi() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 108847356268054L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // Bit 4 of the mask; set by the default of 15.
        return (this.requestHeaderFlags & 4) != 0;
    }

    @Override
    public boolean isRetryEnabled() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 108868831105043L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // Same rule as isHttps, but with bit 32 of the mask.
        return (DebugLog.logEnabled && DebugLog.devMode && DebugLog.testMode) || (this.requestHeaderFlags & 32) != 0;
    }

    @Override
    public String getSessionId() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 108795816659986L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // Returns the fully qualified class name of TimeoutRecordInterceptor, the same string on
        // every call.
        return TimeoutRecordInterceptor.class.getName();
    }

    @Override
    public String getToken() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 108873126072340L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return "";
    }

    @Override // com.zaltatro.common.network.AbsHttpVars
    public String getUserId() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 108864536137746L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // EnvManager's user id converted to decimal text.
        return String.valueOf(EnvManager.getUserId());
    }

    @Override // com.zaltatro.common.network.AbsHttpVars
    public long getTimeout() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 108855946203152L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }
        // Returns the value of EnvManager.getUserId() as a long, falling back to 0 if that call
        // throws.
        try {
            return EnvManager.getUserId();
        } catch (Exception unused) {
            return 0L;
        }
    }

    @Override
    public int getConnectionType() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 108778636790294L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        // Example: with both the splash and person FM switches on, the first call stores and
        // returns 3, logged as recValue 11; later calls read 3 back from GlobalValueStore key 165
        // even if those prefs change afterwards.
        int intValueSafely;
        // the flags are computed once, later calls read the stored value
        if (!this.settingLoaded) {
            // Locks on this instance so two first callers cannot both compute; a thread that loses
            // the race takes the else branch and reads what the winner stored.
            synchronized (this) {
                if (!this.settingLoaded) {
                    intValueSafely = computeSettingFlags();
                    // Set only after computeSettingFlags has written the store, so readers that
                    // skip the lock always find the value already there.
                    this.settingLoaded = true;
                } else {
                    intValueSafely = GlobalValueStore.getInstance().getInt(165, 0);
                }
            }
        } else {
            intValueSafely = GlobalValueStore.getInstance().getInt(165, 0);
        }

        if (DebugLog.logEnabled) {
            DebugLog.debug("kg_net", "recValue: " + Integer.toBinaryString(intValueSafely));
        }
        return intValueSafely;
    }

    /**
     * Builds a two-bit value from DefaultPrefs: 2 for the splash switch and 1 for person FM, so
     * results run from 0 to 3. It is public, so a direct call rewrites the stored value without
     * touching settingLoaded.
     */
    public int computeSettingFlags() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 108782931757591L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        int i = 0;
        if (DefaultPrefs.getInstance().isSplashSwitcherEnabled()) {
            // A plain assignment is enough because i is still 0 at this point.
            i = 2;
        }
        if (DefaultPrefs.getInstance().isPersonFmEnabled()) {
            i |= 1;
        }
        if (DebugLog.logEnabled) {
            DebugLog.debug("kg_net", "setting: " + Integer.toBinaryString(i));
        }
        // Persisted under key 165 so getConnectionType can read it back without recomputing.
        GlobalValueStore.getInstance().putInt(165, i);
        return i;
    }

    @Override
    public KGHttpProxy getProxy(String str) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(str, this, 108821586464272L);
            if (result.isSupported) {
                return (KGHttpProxy) result.result;
            }
        }
        // The proxy for the given string is chosen entirely by ProxyResolver.
        return ProxyResolver.getProxy(str);

    }

    @Override
    public int getMaxRetryTimes() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 108907485811220L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return 0;
    }

    @Override
    public int getMaxConnections() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 108937550582803L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return 0;
    }

    @Override
    public boolean isCacheEnabled() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 108851651235351L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return (this.requestHeaderFlags & 8) != 0;
    }

    @Override
    public NetLog.ILog getLogger() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 108834471366163L);
            if (result.isSupported) {
                return (NetLog.ILog) result.result;
            }
        }
        // The logger built in the constructor; the same object is returned on every call.
        return this.logger;
    }

    @Override
    public Pair<String, String> getHeaderPair(String str, String str2) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(str, str2, this, 108894600909329L);
            if (result.isSupported) {
                return (Pair) result.result;
            }
        }
        if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(str2)) {
            synchronized (headerLock) {
                return null;
            }
        }
        return null;
    }

    @Override
    public double getBackoffFactor() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 108941845550100L);
            if (result.isSupported) {
                return (Double) result.result;
            }
        }
        return 0.0d;
    }

    @Override
    public IRetryStrategy getRetryStrategy() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 108825881431569L);
            if (result.isSupported) {
                return (IRetryStrategy) result.result;
            }
        }
        // In test mode RetryStrategyFactory supplies a strategy on each call; otherwise the shared
        // default from BaseRetryStrategy is returned.
        if (DebugLog.testMode) {
            return RetryStrategyFactory.create();
        }
        return BaseRetryStrategy.getDefault();
    }

    @Override
    public boolean isNetworkAvailable() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 108920370713111L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // Answers from device type through isPhoneDevice, so it reports false on tablets and on
        // matched models without checking any connection.
        return isPhoneDevice();
    }

    @Override
    public void setRetryInterval(long j) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(j, this, 108812996529174L).isSupported) {
            return;
        }
        // Records j as traffic of type TRAFFIC_PROTOCOL through TrafficStatClient.
        TrafficStatClient.addTraffic(TrafficType.TRAFFIC_PROTOCOL, j);
    }

    @Override
    public void reportStatistics(RetryStatics retryStatics) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(retryStatics, this, 108804406594580L).isSupported) {
            return;
        }
        // Copies only type, code, count and host into a new entity before sending it to
        // ElrezoClient. A null argument throws NullPointerException here.
        RetryStaticsEntity retryStaticsEntity = new RetryStaticsEntity();
        retryStaticsEntity.type = retryStatics.type;
        retryStaticsEntity.code = retryStatics.code;
        retryStaticsEntity.count = retryStatics.count;
        retryStaticsEntity.host = retryStatics.host;
        ElrezoClient.reportRetryStatics(retryStaticsEntity);
    }

    @Override
    public void reset() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 108808701561877L).isSupported) {
            return;
        }
        // Sets TRAFFIC_PROTOCOL as the network type in TrafficStatClient.
        TrafficStatClient.setNetworkType(TrafficType.TRAFFIC_PROTOCOL);
    }

    @Override
    public String getHeaderValue(String str) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(str, this, 108933255615506L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return "";
    }

    @Override
    public String getRealHost() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 108791521692689L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return RetrofitRequestInterceptor.class.getName();
    }

    @Override
    public String selectHost(String str, List<AckHostConfigEntity.UrlHostEntity> list) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(str, list, this, 108890305942032L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return null;
    }

    @Override // com.zaltatro.common.network.AbsHttpVars
    public String getHost() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 108830176398866L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // While the check is pending and privacy has not been agreed, this returns an empty host and
        // leaves the check pending. Only the first call that finds agreement clears the flag.
        // From then on the default host is returned without asking again.
        boolean pending = privacyCheckPending;
        if (pending) {
            if (!PrivacyGate.isPrivacyAgreed()) {
                return "";
            }
            privacyCheckPending = false;
        }
        // The default host from AbsHttpVars, reached only once privacy has been agreed.
        return super.getHost();
    }

    @Override // com.zaltatro.common.network.AbsHttpVars
    public boolean isAllowedUrl(String str) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(str, this, 108903190843923L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return false;
    }

    @Override // com.zaltatro.common.network.AbsHttpVars
    public boolean isValidHost(String str) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(str, this, 108898895876626L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return false;
    }

}

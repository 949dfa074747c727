/*
 * Answers the network layer's host, protocol, configuration and reporting callbacks for the
 * ACK/elrezo stack. Per-host DNS addresses, protocols, retry rules and statistics go to
 * ElrezoClient, URLs and switches come from ConfigManager2, and process context, broadcasts and
 * receivers come from AppState and AppContext. Error reports go to ERM or StatisticsDispatcher.
 * Most methods are stateless pass-throughs, but each instance keeps a lazily read
 * multi-network-card flag and a running request-duration average guarded by reqLock. A static
 * sorted set collects request ids across all instances for gap logging. Signed request parameters
 * and proxy health-check URLs are the two values built here rather than forwarded.
 */
package com.zaltatro.common.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import config3.ConfigManager2;
import app.AppState;
import app.util6.StringUtils2;
import app.AppContext;
import com.zaltatro.android.app.config.KGConfigKeysBase;
import com.zaltatro.common.R;
import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.config.ConfigKey;
import com.zaltatro.common.constant.KGIntent;
import com.zaltatro.common.exceptionreport.ERM;
import com.zaltatro.common.network.elrezo.AckHostConfigEntity;
import com.zaltatro.common.network.elrezo.HostKeyProtocolEntity;
import com.zaltatro.svapm.core.ack.entity.ElrezoEntity;
import com.zaltatro.common.network.protocol.RequestPackage;
import com.zaltatro.svapm.core.ack.entity.RetryConfigInfo;
import com.zaltatro.common.network.retrystatics.RetryStatics;
import com.zaltatro.common.setting.CommonSettingPrefs;
import com.zaltatro.common.statistics.StatisticsDispatcher;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.EncryptUtils;
import com.zaltatro.common.utils.NetworkUtils;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.ThreadPoolManager;
import com.zaltatro.framework.service.ipc.iservice.elrezo.ElrezoClient;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;
import net.ConfigUrlRequest;
import user.EnvManager;
import report.ExceptionReportBuilder;
import kcard.KCardUrlMatcher;
import crash.MultiHostRequest;
import probe.ProbeSwitch;
import retrylog.RetryStatisticsLog;
import app.network.retry.RetryExtraParam;
import debug.FeatureCheck;
import net.rallaro.UnicomEnv;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Supplies the ACK/elrezo layer with hosts, protocols, config values and reporting hooks. Each
 * override first offers the call to SwordProxy when SwordSwitches.switches2 is non-null; a result
 * with isSupported set replaces the body below, otherwise the local fallback runs.
 */
public class KGACKVariables extends AckConfigProvider {
    private static final String TAG = "KGACKVariables";
    /**
     * Cache for isConfigEnableMultiNetworkCard. Null means the config has not been read yet. Once
     * set, the value is kept for the life of this instance, so later config changes are not seen.
     */
    private Boolean enableMultiNetCard = null;

    public static boolean sampleNetReqStack = false;
    /**
     * reqCount and reqTotalDuration together form the running average printed by printReqCount,
     * and they are only changed while holding reqLock.
     */
    private int reqCount = 0;
    private long reqTotalDuration = 0;
    private final Object reqLock = new Object();
    private final static AtomicInteger reqIncrement = new AtomicInteger(1000);
    /**
     * Evaluated once when the class loads, from the networkXlog sample setting with 0 as its
     * default, so a later config change does not alter it during the process.
     */
    private static final boolean NET_LOG_IS_PICKED = SystemUtils.hitSample(ConfigManager2.getInstance().getInt(KGConfigKeysBase.networkXlog, 0));
    /**
     * Static and shared by all instances. printlnReqIdInfo adds each logged request id here in
     * ascending order and nothing in this class removes them, so gap reports cover every id seen
     * since the class loaded.
     */
    private static final SortedSet<Integer> sortedSet = new TreeSet();
    boolean isInitConstantData = false;
    int versionCode = 0;
    int appId = 0;

    /**
     * The stored protocol for the host comes straight from ElrezoClient; this class supplies no
     * default when none is stored.
     */
    @Override
    public HostKeyProtocolEntity getAckProtocolEntity(String host) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(host, this, 108709917312534L);
            if (swordProxyResult.isSupported) {
                return (HostKeyProtocolEntity) swordProxyResult.result;
            }
        }
        return ElrezoClient.getHostKeyProtocol(host);
    }

    /**
     * Marks one resolved address of host as usable or not through ElrezoClient.updateHost and
     * returns its boolean result unchanged.
     */
    @Override
    public boolean setAckDnsAddressAvailable(String host, String address, boolean available) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy3Arg(host, address,
                    Boolean.valueOf(available), this, 108714212279831L);
            if (swordProxyResult.isSupported) {
                return ((Boolean) swordProxyResult.result).booleanValue();
            }
        }
        return ElrezoClient.updateHost(host, address, available);
    }

    @Override
    public boolean setElrezoAvailable(String host, boolean available) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy2Arg(host, Boolean.valueOf(available), this,
                    108697032410643L);
            if (swordProxyResult.isSupported) {
                return ((Boolean) swordProxyResult.result).booleanValue();
            }
        }
        // The available flag is inverted to form the blocked argument of setHostBlocked.
        return ElrezoClient.setHostBlocked(host, !available);
    }

    /**
     * Without a proxy result this returns null, so callers must cope with a missing extra
     * protocol.
     */
    @Override
    public HostKeyProtocolEntity getExtraAckProtocolEntity(String host) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(host, this,
                    108727097182226L);
            if (swordProxyResult.isSupported) {
                return (HostKeyProtocolEntity) swordProxyResult.result;
            }
        }
        return null;
    }

    @Override
    public void setLocalServers(String servers) {
        if (SwordSwitches.switches2 != null) {
            boolean isSupported = SwordProxy.proxy1Arg(servers, this, 108619722998289L)
                    .isSupported;
        }
    }

    @Override
    public void setLastNetworkActiveMillies(long millis) {
        if (SwordSwitches.switches2 != null) {
            boolean isSupported = SwordProxy.proxy1Arg(Long.valueOf(millis), this, 108701327377940L)
                    .isSupported;
            if (isSupported) {
                return;
            }
        }
        // The active-network time in milliseconds is passed on as the cut-off for deleting expired
        // elrezo entries.
        ElrezoClient.deleteExpired(millis);
    }

    /**
     * The DNS address list for host is whatever ElrezoClient.getHostList holds; no filtering or
     * ordering is applied here.
     */
    @Override
    public List<String> getAckDnsAddress(String host) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(host, this,
                    108705622345237L);
            if (swordProxyResult.isSupported) {
                return (List) swordProxyResult.result;
            }
        }
        return ElrezoClient.getHostList(host);
    }

    /**
     * As with getExtraAckProtocolEntity, the local fallback returns null rather than an empty
     * list.
     */
    @Override
    public List<AckHostConfigEntity.UrlHostEntity> getAckHostList(String host) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(host, this,
                    108722802214929L);
            if (swordProxyResult.isSupported) {
                return (List) swordProxyResult.result;
            }
        }
        return null;
    }

    /**
     * Elrezo entries for host are read from ElrezoClient without change.
     */
    @Override
    public List<ElrezoEntity> getElrezo(String host) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(host, this,
                    108692737443346L);
            if (swordProxyResult.isSupported) {
                return (List) swordProxyResult.result;
            }
        }
        return ElrezoClient.getElrezoEntities(host);
    }

    @Override
    public Hashtable<String, String> getAckRequestParams() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this,
                    108628312932883L);
            if (swordProxyResult.isSupported) {
                return (Hashtable) swordProxyResult.result;
            }
        }
        // puluAppKey holds the puluAppId config value and puluAppKey2 holds the puluAppKey value;
        // both feed the signed key in that order, and only the first is sent as appid.
        String puluAppKey = ConfigManager2.getInstance().getString(CommonConfigKeys.puluAppId);
        String puluAppKey2 = ConfigManager2.getInstance().getString(CommonConfigKeys.puluAppKey);
        int clientVersion = SystemUtils.getVersionCode(AppState.getContext());
        // Seconds, not milliseconds: for example 12345678 ms becomes 12345. The same reading goes
        // into both the signed key and the clienttime field, so the two always agree; reading the
        // clock twice could make them differ across a second boundary.
        long currentTimeMillis = System.currentTimeMillis() / 1000;
        // The key is the lowercased EncryptUtils output for appId, appKey, clientVersion and
        // seconds joined with no separators. For version 100 and time 12345, the input ends in
        // 10012345.
        String key = new EncryptUtils()
                .encrypt(puluAppKey + puluAppKey2 + String.valueOf(clientVersion) + currentTimeMillis).toLowerCase();
        Hashtable<String, String> hashtable = new Hashtable();
        hashtable.put("appid", puluAppKey);
        hashtable.put("clientver", String.valueOf(clientVersion));
        // Concatenating with an empty string turns the user id into its string form for the table.
        hashtable.put("uid", "" + CommonSettingPrefs.getInstance().getUserId());
        hashtable.put("mid", SystemUtils.getMid(AppState.getContext()));
        hashtable.put("uuid", CommonSettingPrefs.getInstance().getFormattedUuid(36));
        hashtable.put("clienttime", String.valueOf(currentTimeMillis));
        hashtable.put("key", key);
        return hashtable;
    }

    @Override
    public AbsHttpClient getHttpClient() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this,
                    108624017965586L);
            if (swordProxyResult.isSupported) {
                return (AbsHttpClient) swordProxyResult.result;
            }
        }
        return HttpClientFactory.getInstance();
    }

    @Override
    public String getBgServiceConnectAction() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this,
                    108589658226706L);
            if (swordProxyResult.isSupported) {
                return (String) swordProxyResult.result;
            }
        }
        return "com.zaltatro.android.action.background_service_connected";
    }

    /**
     * The ACK URL, like the backup address below, is a plain config read with no default supplied
     * in this class.
     */
    @Override
    public String getAckUrl() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this,
                    108598248161300L);
            if (swordProxyResult.isSupported) {
                return (String) swordProxyResult.result;
            }
        }
        return ConfigManager2.getInstance().getString(CommonConfigKeys.gatewayAckV2Url);
    }

    /**
     * Returned as the raw config string; this class does no parsing or checking of its format.
     */
    @Override
    public String getRetryTime() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this,
                    108576773324311L);
            if (swordProxyResult.isSupported) {
                return (String) swordProxyResult.result;
            }
        }
        return ConfigManager2.getInstance().getString(CommonConfigKeys.gatewayRetryTimeV2);
    }

    /**
     * Context and start time come from the global AppState, not from fields of this instance.
     */
    @Override
    public Context getContext() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this,
                    108551003520529L);
            if (swordProxyResult.isSupported) {
                return (Context) swordProxyResult.result;
            }
        }
        return AppState.getContext();
    }

    @Override
    public long getStartTime() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this,
                    108563888422420L);
            if (swordProxyResult.isSupported) {
                return ((Long) swordProxyResult.result).longValue();
            }
        }
        return AppState.startTime;
    }

    @Override
    public boolean isBgProcess() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this,
                    108555298487826L);
            if (swordProxyResult.isSupported) {
                return ((Boolean) swordProxyResult.result).booleanValue();
            }
        }
        return AppState.isUiProcess();
    }

    /**
     * Returns the resource id of the packaged ack_default raw file, not its contents.
     */
    @Override
    public int getDefalutRawResource() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this,
                    108602543128597L);
            if (swordProxyResult.isSupported) {
                return ((Integer) swordProxyResult.result).intValue();
            }
        }
        return R.raw.ack_default;
    }

    @Override
    public String getBackupAddress() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this,
                    108593953194003L);
            if (swordProxyResult.isSupported) {
                return (String) swordProxyResult.result;
            }
        }
        return ConfigManager2.getInstance().getString(CommonConfigKeys.gatewayAckDomainBackup);
    }

    /**
     * True only when the dnsIp config text and host are both non-empty and the config text
     * contains host. This is a plain substring test on the whole string, so with a list of
     * a.example,b.example both b.example and example return true.
     */
    @Override
    public boolean canDNSIP(String host) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(host, this,
                    108731392149523L);
            if (swordProxyResult.isSupported) {
                return ((Boolean) swordProxyResult.result).booleanValue();
            }
        }
        String dnsIpHosts = ConfigManager2.getInstance().getString(CommonConfigKeys.dnsIp);
        return (TextUtils.isEmpty(dnsIpHosts) || TextUtils.isEmpty(host) || !dnsIpHosts.contains(host)) ? false
                : true;
    }

    /**
     * The decision is left entirely to UnicomEnv.
     */
    @Override
    public boolean canUseUnicomProxy() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this,
                    108636902867477L);
            if (swordProxyResult.isSupported) {
                return ((Boolean) swordProxyResult.result).booleanValue();
            }
        }
        return UnicomEnv.canUseUnicomProxy();
    }

    /**
     * Plain boolean read of the localAck key with no default supplied here.
     */
    @Override
    public boolean canLoadLocalAck() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this,
                    108735687116820L);
            if (swordProxyResult.isSupported) {
                return ((Boolean) swordProxyResult.result).booleanValue();
            }
        }
        return ConfigManager2.getInstance().getBoolean(CommonConfigKeys.localAck);
    }

    /**
     * Uses the pick-up decision of the BUSINESS probe switch.
     */
    @Override
    public boolean isProbePickUp() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this,
                    108641197834774L);
            if (swordProxyResult.isSupported) {
                return ((Boolean) swordProxyResult.result).booleanValue();
            }
        }
        return ProbeSwitch.BUSINESS.isPickedUp();
    }

    /**
     * Protocol retry follows the HTTPS QUIC switch of KGHttpVariables, so turning one on or off
     * turns the other with it.
     */
    @Override
    public boolean isEnableProtocolRetry() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 108632607900180L);
            if (swordProxyResult.isSupported) {
                return ((Boolean) swordProxyResult.result).booleanValue();
            }
        }
        return KGHttpVariables.isHttpsQuicEnabled();
    }

    @Override
    public boolean checkOnline(String host) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(host, this,
                    108752866986512L);
            if (swordProxyResult.isSupported) {
                return ((Boolean) swordProxyResult.result).booleanValue();
            }
        }
        // Any exception from RequestFoManager is reported and answered with true, so a failure
        // leads the caller to check online rather than skip the check.
        try {
            return RequestFoManager.INSTANCE.shouldCheckOnline(host);
        } catch (Exception e) {
            DebugLog.reportError(e);
            return true;
        }
    }

    @Override
    public String getReportFo(String host) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(host, this, 108744277051414L);
            if (swordProxyResult.isSupported) {
                return (String) swordProxyResult.result;
            }
        }
        // Returns an empty string when the canRequestFo switch is off or when building fails; the
        // switch counts as true when unset. Otherwise the text built by RequestFoManager for host
        // is returned.
        try {
            return ConfigManager2.getInstance().getBooleanOrDefault(CommonConfigKeys.canRequestFo, true)
                    ? RequestFoManager.INSTANCE.buildRequestFo(host)
                    : "";
        } catch (Exception e) {
            DebugLog.reportError(e);
            return "";
        }
    }

    @Override
    public void networkHasReady() {
        if (SwordSwitches.switches2 != null) {
            boolean isSupported = SwordProxy.proxy0Arg(this, 108666967639060L).isSupported;
            if (isSupported) {
                return;
            }
        }
        // The ready signal is a broadcast through AppContext with this action name, so listeners
        // must register for exactly that string.
        AppContext.sendBroadcast(new KGIntent("com.zaltatro.android.action.network_has_ready"));
    }

    @Override
    public void onMultiNetworkCardSwitchToSuccess(String message) {
        if (SwordSwitches.switches2 != null) {
            boolean isSupported = SwordProxy.proxy1Arg(message, this,
                    108611133063191L)
                    .isSupported;
            if (isSupported) {
                return;
            }
        }
        // The debug log line is written only when DebugLog.loggingActive is set, but the message
        // is recorded with ERM on every call that reaches this point.
        if (DebugLog.loggingActive) {
            DebugLog.logDebugWithPrefix("dev_net", "onMultiNetworkCardSwitchToSuccess");
        }
        ERM.getInstance().recordMessage(11526112, message);
    }

    @Override
    public boolean isInternalTestingUser() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 108739982084117L);
            if (swordProxyResult.isSupported) {
                return ((Boolean) swordProxyResult.result).booleanValue();
            }
        }
        // Only the exact stored value 1 counts as an internal tester; any other value, including
        // 0, does not.
        return CommonSettingPrefs.getInstance().getLogColorIsHit() == 1;
    }

    @Override
    public boolean isConfigEnableMultiNetworkCard() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this,
                    108615428030992L);
            if (swordProxyResult.isSupported) {
                return ((Boolean) swordProxyResult.result).booleanValue();
            }
        }
        // Read once per instance, with true as the default for an unset key.
        if (enableMultiNetCard == null) {
            enableMultiNetCard = ConfigManager2.getInstance().getBooleanOrDefault(CommonConfigKeys.multiNetworkCard, true);
        }
        return enableMultiNetCard.booleanValue();
    }

    @Override
    public String onReportTraffic(String tag, long sentBytes, long receivedBytes, String extra) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy4Arg(tag, Long.valueOf(sentBytes),
                    Long.valueOf(receivedBytes), extra, this, 108748572018711L);
            if (swordProxyResult.isSupported) {
                return (String) swordProxyResult.result;
            }
        }
        // Without a proxy result, traffic is not reported anywhere and an empty string comes back.
        return "";
    }

    @Override
    public void markRequest(String host, String path, int type, int result) {
        // The condition short-circuits, so SwordProxy is consulted only when switches2 is
        // non-null. Otherwise the host, path, type and result go to ElrezoClient statistics.
        if (SwordSwitches.switches2 != null && SwordProxy
                .proxy4Arg(host, path, Integer.valueOf(type), Integer.valueOf(result), this,
                        108688442476049L)
                .isSupported) {
            return;
        }
        ElrezoClient.reportStatistic(host, path, type, result);
    }

    @Override
    public RetryStatics getRetryStaticsLOG() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this,
                    108675557573654L);
            if (swordProxyResult.isSupported) {
                return (RetryStatics) swordProxyResult.result;
            }
        }
        // Builds a new RetryStatisticsLog on each call, so callers do not share one instance
        // through this method.
        return new RetryStatisticsLog(AppState.getContext());
    }

    @Override
    public void sendException(boolean isFailure, boolean isSecondary, String message) {
        if (SwordSwitches.switches2 != null) {
            boolean isSupported = SwordProxy
                    .proxy3Arg(isFailure, isSecondary, message, this, 108568183389717L)
                    .isSupported;
            if (isSupported) {
                return;
            }
        }
        ExceptionReportBuilder exceptionReportBuilder = new ExceptionReportBuilder(111);
        // A failure with isSecondary gives 1201113 and a failure without it gives 1201112. Any
        // non-failure gives 1201111, whatever isSecondary is.
        if (isFailure) {
            exceptionReportBuilder.setCode(isSecondary ? 1201113 : 1201112);
        } else {
            exceptionReportBuilder.setCode(1201111);
        }
        exceptionReportBuilder.setMessage(message);
        // The finished builder is wrapped in FeatureCheck with the app context before
        // StatisticsDispatcher receives it.
        StatisticsDispatcher.dispatch(new FeatureCheck(AppState.getContext(), exceptionReportBuilder));
    }

    @Override
    public boolean isAvalidNetSetting(Context context) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(context, this,
                    108572478357014L);
            if (swordProxyResult.isSupported) {
                return ((Boolean) swordProxyResult.result).booleanValue();
            }
        }
        // Readiness of the network is decided by NetworkUtils.isOnlineReady for the given context,
        // not the app context.
        return NetworkUtils.isOnlineReady(context);
    }

    @Override
    public void setServerTime(long serverTime) {
        if (SwordSwitches.switches2 != null) {
            boolean isSupported = SwordProxy.proxy1Arg(Long.valueOf(serverTime), this,
                    108559593455123L)
                    .isSupported;
            if (isSupported) {
                return;
            }
        }
        // The server time is handed to EnvManager unchanged, in whatever unit the caller used.
        EnvManager.setServerTime(serverTime);
    }

    @Override
    public void execute(Runnable runnable) {
        if (SwordSwitches.switches2 != null) {
            boolean isSupported = SwordProxy.proxy1Arg(runnable, this,
                    108606838095894L)
                    .isSupported;
            if (isSupported) {
                return;
            }
        }
        // The runnable is handed to the ThreadPoolManager's executeTask.
        ThreadPoolManager.getInstance().executeTask(runnable);
    }

    @Override
    public void registerSysReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        if (SwordSwitches.switches2 != null) {
            boolean isSupported = SwordProxy
                    .proxy2Arg(receiver, filter, this, 108581068292112L)
                    .isSupported;
            if (isSupported) {
                return;
            }
        }
        // Both receiver registration methods end in the same AppContext.registerReceiver call, so
        // the system and normal variants behave alike in this fallback.
        AppContext.registerReceiver(receiver, filter);
    }

    @Override
    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        if (SwordSwitches.switches2 != null) {
            boolean isSupported = SwordProxy
                    .proxy2Arg(receiver, filter, this, 108585363259409L)
                    .isSupported;
            if (isSupported) {
                return;
            }
        }
        AppContext.registerReceiver(receiver, filter);
    }

    @Override
    public List<String> getRequestRetryUrls(RequestPackage requestPackage) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(requestPackage, this,
                    108671262606357L);
            if (swordProxyResult.isSupported) {
                return (List) swordProxyResult.result;
            }
        }
        // Empty strings and repeats are dropped while first-seen order is kept. For example, retry
        // urls of a, empty, a, b yield [a, b].
        ArrayList arrayList = new ArrayList();
        if (requestPackage instanceof MultiHostRequest) {
            for (String url : ((MultiHostRequest) requestPackage).getRetryUrls()) {
                if (!TextUtils.isEmpty(url) && !arrayList.contains(url)) {
                    arrayList.add(url);
                }
            }
        } else if (requestPackage instanceof ConfigUrlRequest) {
            // Config-backed requests take their list from the string array of their config key. A
            // null array yields an empty list, as does any request that is neither type.
            ConfigKey configKey = ((ConfigUrlRequest) requestPackage).getConfigKey();
            String[] configUrls = ConfigManager2.getInstance().getStringArray(configKey);
            if (configUrls != null) {
                for (String url : configUrls) {
                    if (!TextUtils.isEmpty(url) && !arrayList.contains(url)) {
                        arrayList.add(url);
                    }
                }
            }
        }
        return arrayList;
    }

    @Override
    public void handleNetQuality(RetryExtraParam retryExtraParam, Exception exc) {
        if (SwordSwitches.switches2 != null) {
            boolean isSupported = SwordProxy
                    .proxy2Arg(retryExtraParam, exc, this, 108649787769872L)
                    .isSupported;
        }
    }

    @Override
    public RetryConfigInfo getRetryConfigInfo(@NonNull String hostname) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(hostname, this,
                    108718507247632L);
            if (swordProxyResult.isSupported) {
                return (RetryConfigInfo) swordProxyResult.result;
            }
        }
        // Per-host retry settings come from ElrezoClient; hostname is declared non-null.
        return ElrezoClient.getRetryConfigForHost(hostname);
    }

    @Override
    public void reportKingProxyError(int httpCode, String isSuccess, Exception exception, long httpProxy) {
        if (SwordSwitches.switches2 != null) {
            boolean isSupported = SwordProxy
                    .proxy4Arg(httpCode, isSuccess, exception, Long.valueOf(httpProxy), this,
                            108684147508752L)
                    .isSupported;
            if (isSupported) {
                return;
            }
        }
        // Without an exception, the code, success text and proxy value are recorded as one
        // formatted message; for example 502, false and 30 give c:502,m:false,t:30. With an
        // exception, only the throwable is recorded under the same id and the other arguments are
        // left out.
        if (exception == null) {
            ERM.getInstance().recordMessage(11301442, String.format(Locale.getDefault(), "c:%d,m:%s,t:%d", new Object[]{
                    Integer.valueOf(httpCode), isSuccess, Long.valueOf(httpProxy)
            }));
            return;
        }
        ERM.getInstance().recordThrowable(11301442, exception);
    }

    @Override
    public String getKingProxyCheckUrl(String host) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(host, this,
                    108679852540951L);
            if (swordProxyResult.isSupported) {
                return (String) swordProxyResult.result;
            }
        }
        Uri parse;
        String authority;
        int port = -1;
        // Hosts matched by KCardUrlMatcher use the plain health-check template and keep port -1,
        // so the authority is the bare host.
        if (KCardUrlMatcher.matches(host)) {
            String checkUrl = ConfigManager2.getInstance().getString(CommonConfigKeys.proxyHealthCheck);
            parse = Uri
                    .parse(TextUtils.isEmpty(checkUrl) ? "http://proxyagent.example/kcard_proxy/health_check" : checkUrl);
            authority = host;
        } else {
            // Other hosts use the HTTPS template and carry over its explicit port. The default
            // template gives 8443, so host h becomes authority h:8443, while a configured URL
            // without a port gives -1 and the bare host.
            String httpsCheckUrl = ConfigManager2.getInstance().getString(CommonConfigKeys.proxyHealthCheckHttps);
            parse = Uri.parse(TextUtils.isEmpty(httpsCheckUrl) ? "https://proxyagent.example:8443/kcard_proxy/health_check"
                    : httpsCheckUrl);
            port = parse.getPort();
            authority = host;
        }
        if (port > 0) {
            authority = host + ":" + port;
        }
        Context context = AppState.getContext();
        // Only the template's scheme and path are kept, and its own host is replaced by the given
        // host. Platform, version code, device model, network type and mid are appended as query
        // parameters.
        return new Uri.Builder().scheme(parse.getScheme()).encodedAuthority(authority)
                .path(parse.getPath())
                .appendQueryParameter("plat", SystemUtils.getPlatform(context))
                .appendQueryParameter("version", String.valueOf(StringUtils2.getVersionCode(context)))
                .appendQueryParameter("model", Build.MODEL)
                .appendQueryParameter("net_type", String.valueOf(SystemUtils.getNetworkType(context)))
                .appendQueryParameter("mid", SystemUtils.getMid(context)).build().toString();
    }

    private String getExceptionToString(Throwable throwable) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(throwable, this, 108645492802071L);
            if (swordProxyResult.isSupported) {
                return (String) swordProxyResult.result;
            }
        }
        // A null throwable yields an empty string. Otherwise printStackTrace writes the full
        // trace, including any causes, into the StringWriter, and that text is returned.
        if (throwable == null) {
            return "";
        }
        java.io.StringWriter stringWriter = new java.io.StringWriter();
        throwable.printStackTrace(new PrintWriter(stringWriter));
        return stringWriter.toString();
    }

    private void printReqCount(RetryExtraParam retryExtraParam, String str, @IntRange(from = 0) long j, @IntRange(from = 0) int i) {
        if (SwordSwitches.switches2 != null) {
            boolean isSupported = SwordProxy
                    .proxy4Arg(retryExtraParam, str, Long.valueOf(j), Integer.valueOf(i), this, 108658377704466L)
                    .isSupported;
            if (isSupported) {
                return;
            }
        }
        // Nothing is counted unless DebugLog.loggingActive is set, so the average covers only
        // requests seen while logging was on.
        if (DebugLog.loggingActive) {
            synchronized (this.reqLock) {
                // A j of 0 falls back to the duration in retryExtraParam. If that is also 0 or
                // less, the request is skipped, which keeps the division below from seeing a zero
                // count.
                if (j == 0) {
                    j = retryExtraParam.duration;
                }
                if (j > 0) {
                    // Durations of 100 then 300 give count 2 and an average of 200. An i of 1
                    // prints true; any other value prints false.
                    this.reqCount++;
                    this.reqTotalDuration += j;
                    Log.d("dev_net_trace", (i == 1 ? "true" : "false") + " avg: " + (this.reqTotalDuration / this.reqCount) + " count: " + this.reqCount + " duration: " + j + " \t" + str);
                }
            }
        }
    }

    // Logs the gaps between the request ids seen so far.
    private void printlnReqIdInfo(@IntRange(from = -1) int reqId, String url) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(reqId, url, this, 108662672671763L);
            if (result.isSupported) {
                return;
            }
        }

        // Ids are only collected while DebugLog.flagBit16 is set, so gaps can appear where ids
        // arrived with the flag off.
        if (!DebugLog.flagBit16) {
            return;
        }

        Set<Integer> sortedSet = KGACKVariables.sortedSet;
        sortedSet.add(reqId);
        StringBuilder sb = new StringBuilder();
        sb.append(reqId).append(" lostReqId: ");

        // lastId of -1 marks that no id has been read yet. A step of 1 or less counts as
        // contiguous, and anything larger is logged as a gap. For the set {3, 4, 7, 9}, the output
        // holds 4->7 7->9.
        int lastId = -1;
        for (Integer id : sortedSet) {
            if (lastId == -1 || id - lastId <= 1) {
                lastId = id;
                continue;
            }
            sb.append(lastId).append("->").append(id).append(" ");
            lastId = id;
        }

        Log.d("dev_net", sb.append(" url => ").append(url).toString());
    }

    // Maps a WNS error to the numeric failure code used for reporting.
    private int convertWnsErrorToFS(WnsErrorInfo info) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(info, this, 108654082737169L);
            if (result.isSupported) {
                return (int) result.result;
            }
        }
        int errorCode = info.errorCode;
        int statusCode = info.statusCode;

        // The listed error codes are checked first, then any other negative code gives 13 and any
        // positive code gives 14. Only an errorCode of 0 reaches the status check: statusCode 404
        // gives 15, while 200 or 800 give 17.
        if (errorCode == -602) return 8;
        if (errorCode == -621) return 9;
        if (errorCode == -622) return 10;
        if (errorCode == -808) return 12;
        if (errorCode == -300) return 16;
        if (errorCode == -301) return 11;
        if (errorCode < 0) return 13;
        if (errorCode > 0) return 14;
        if (300 <= statusCode && statusCode < 800) return 15;
        return 17;
    }
}

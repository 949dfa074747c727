/*
 * Process-wide store of in-progress APM records, a HashMap from ApmData.getKey to ApmRequest, plus
 * the upload path for finished ones. Whether the process is sampled is drawn once, when the
 * singleton is built. pushStatistic removes a record, applies either the record's own percentage
 * or that global draw, builds the parameter map and sends it through StatisticsDispatcher. The
 * instance methods that change the map are synchronized. Only setSuccess, addKeyValue and
 * checkAndSend create a missing record, while the three end-time methods just log when none
 * exists.
 */
package com.zaltatro.svapm.core.apm;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import user.EnvManager;
import appenv.AppEnvironment;
import com.zaltatro.svapm.core.apm.ApmData.ApmRequest;
import com.zaltatro.svapm.core.statistics.cscc.entity.CsccEntity;
import log.ApmLogger;
import com.zaltatro.common.network.ParamGenerator;
import com.zaltatro.common.statistics.StatisticsDispatcher;
import com.zaltatro.common.utils.NetworkUtil2;
import com.zaltatro.common.utils.SystemUtils;

import java.util.HashMap;

public class ApmStatisticsMgr implements IApmStatisticsMgr {
    private static volatile ApmStatisticsMgr INSTANCE;
    private static final Object lock = new Object();
    private final HashMap<String, ApmRequest> requests = new HashMap<String, ApmRequest>();
    /**
     * Static but assigned in the constructor, so it stays false until getInstance has run once.
     */
    private static boolean isPicked = false; //记录是否被抽中

    /**
     * Global parameters merged into every pushed record after the record's own, so they win on
     * duplicate keys; null means there are none.
     */
    public HashMap<String, String> extraParams;

    /**
     * Double-checked locking; the volatile INSTANCE makes the fully built object visible to
     * threads that skip the lock.
     */
    static ApmStatisticsMgr getInstance() {
        if (INSTANCE == null) {
            synchronized (lock) {
                if (INSTANCE == null) {
                    INSTANCE = new ApmStatisticsMgr();
                }
            }
        }
        return INSTANCE;
    }


    protected ApmStatisticsMgr() {
        // Clamps the value to 0..100: -30 becomes 30 and 150 becomes 100.
        float pickPercent = Math.min(Math.abs(ApmConfig.pickPercent), 100);
        ApmLogger.debug("vz-ApmStatisticsMgr", "picked percent : " + pickPercent);
        isPicked = ApmUtils.isPicked(pickPercent);
        ApmLogger.debug("vz-ApmStatisticsMgr", "isPickedUp : " + isPickedUp());
    }

    private static HashMap<String, Object> buildParams(Context context, ApmRequest request) {
        HashMap<String, Object> params = new HashMap<>();
        String netType = String.valueOf(NetworkUtil2.getNetworkType(context));
        params.put("net", netType);

        String sdk = Build.VERSION.SDK_INT + "";
        params.put("sdk", sdk);

        String sys = SystemUtils.getSystemVersion();
        params.put("sys", ApmUtils.urlEncode(sys));

        String ver = AppEnvironment.getAppVersion() + "";
        params.put("ver", ver);

        params.put("os", "1005");

        String mod = ApmUtils.urlEncode(Build.MODEL);
        params.put("mod", mod);

        String imei = AppEnvironment.getDeviceId();
        params.put("imei", imei);

        String uuid = AppEnvironment.getProcessName();
        params.put("uuid", uuid);

        params.put("uid", String.valueOf(EnvManager.getUserId()));

        String channelId = AppEnvironment.getChannelId();
        params.put("channelid", channelId);

        String gitVersion = AppEnvironment.getSdkVersion();
        params.put("gitversion", gitVersion);

        String md5 = ParamGenerator.sign("SIGN_SALT_PLACEHOLDER");
        params.put("md5", md5);

        // Signs type, state, version and md5 joined as strings; type 3, state 1 and version 100
        // give "31100" followed by the md5 value.
        String Kgsign = ParamGenerator.sign(request.type + "" + request.state + ver + md5);
        params.put("Kgsign", Kgsign);

        String type = String.valueOf(request.type);
        params.put("type", type);

        String state = String.valueOf(request.state);
        params.put("state", state);

        // The three timings are sent only when ApmBean.isValidTime accepts them, and load and
        // delay also need the wait flags set from the RequestType.
        if (ApmBean.isValidTime(request.totalTime)) {
            String dateTime = String.valueOf(request.totalTime);
            params.put("datetime", dateTime);
        }

        if (request.waitLoadViews && ApmBean.isValidTime(request.loadViewsTime)) {
            String loadTime = String.valueOf(request.loadViewsTime);
            params.put("loadtime", loadTime);
        }


        if (request.waitRequest && ApmBean.isValidTime(request.requestTime)) {
            String delay = String.valueOf(request.requestTime);
            params.put("delay", delay);
        }

        // Caller parameters go in last, so a putParam key such as net or type replaces the built
        // value.
        if (request.externalParams != null) {
            params.putAll(request.externalParams);
        }
        return params;
    }

    private static boolean isQualityValid(NetQualityEntity entity) {
        return entity.isEnabled();
    }

    /**
     * 获取是否被抽取
     */
    public static boolean isPickedUp() {
        return isPicked;
    }

    /**
     * 判断抽取
     *
     * @param pickPercent 抽取比例
     * @return true 是抽到了 false 是没抽到
     */
    public static boolean isPicked(float pickPercent) {
        // Makes a fresh draw for the given percentage, unlike isPickedUp, which returns the draw
        // fixed at construction.
        return ApmUtils.isPicked(pickPercent);
    }


    static void pushStatistic(ApmBean type) {
        ApmLogger.debug("vz-ApmStatisticsMgr", "*********begin************");
        ApmRequest request = (ApmRequest) type;
        // The record leaves the map before any sampling check, so a dropped sample is still
        // cleared and the same key can start again.
        getInstance().requests.remove(request.getKey());
        float pkp = request.pickupPercent;
        // A percentage of zero or more means a new draw for this record alone; a negative one
        // defers to the process-wide draw.
        if (pkp >= 0) { // 不小于0 说明不采用全局的抽取规则
            boolean valid = ApmStatisticsMgr.isPicked(pkp);
            if (!valid) {
                ApmLogger.debug("vz-ApmStatisticsMgr", "SVApmStatistics onPushApmStatic 丢弃: " + type.toString());
                return;
            }
        } else {
            if (!ApmStatisticsMgr.isPickedUp()) {
                return;
            }
        }
        final Context context = AppEnvironment.getApplication();
        HashMap<String, Object> entitys = buildParams(context, request);
        //合并全局参数
        if (ApmStatisticsMgr.getInstance().extraParams != null) {
            entitys.putAll(ApmStatisticsMgr.getInstance().extraParams);
        }
        final CsccEntity apmEntity = new CsccEntity(
                10, null, entitys, true, 1);
        Log.d("SVPlayerSDK-PanBC-trace","key value line : "+type.toString());

        StatisticsDispatcher.sendEntity(apmEntity, false);
        ApmLogger.debug("vz-ApmStatisticsMgr", "**********end***********");
    }

    @Override
    public synchronized void setEndTime(ApmData data, long endTime) {
        // Only an existing record is updated; ending a key that was never created, or was already
        // sent or cancelled, only logs.
        ApmBean t = findRequest(data);
        if (t != null) {
            t.onEnd(endTime);
        } else {
            ApmLogger.debug("vz-ApmStatisticsMgr", "onEnd failed");
        }
    }

    @Override
    public boolean isStarted(ApmData data) {
        ApmRequest appRequest = findRequest(data);
        if (appRequest != null) {
            return appRequest.hasRequestStarted();
        }
        return false;
    }

    @Override
    public synchronized void checkAndSend(ApmData data) {
        // Creates the record if it is absent, so a send on an unknown key still leaves a record
        // for checkStaticOverAndSend to act on.
        ApmRequest appRequest = getOrCreateRequest(data);
        if (appRequest != null) {
            appRequest.checkStaticOverAndSend();
        } else {
            ApmLogger.debug("vz-ApmStatisticsMgr", "SVApmStatistics checkStaticOverAndSend failed");
        }
    }

    @Override
    public synchronized void setSuccess(ApmData data, boolean success) {
        ApmRequest appRequest = getOrCreateRequest(data);
        if (appRequest != null) {
            // State 1 marks success and 0 marks failure; the value also feeds the Kgsign signature
            // in buildParams.
            appRequest.state = success ? 1 : 0;
        } else {
            ApmLogger.debug("vz-ApmStatisticsMgr", "successed failed");
        }
    }


    @Override
    public synchronized void cancel(ApmData data) {
        // Removing an absent key does nothing, and the removed record is discarded without being
        // sent.
        String key = ApmData.getKey(data);
        if (!TextUtils.isEmpty(key)) {
            ApmRequest bean = requests.remove(key);
        }
    }

    @Override
    public synchronized void addKeyValue(ApmData data, String key, String value) {
        // Rejects an empty key or a null value; an empty-string value is accepted.
        if (!TextUtils.isEmpty(key) && value != null) {
            ApmRequest request = getOrCreateRequest(data);
            if (request != null) {
                // The extras map is created on the first key, so records without extras keep it
                // null and buildParams skips it.
                if (request.externalParams == null) {
                    request.externalParams = new HashMap<>();
                }
                request.externalParams.put(key, value);
            } else {
                ApmLogger.debug("vz-ApmStatisticsMgr", "onAddKeyValue failed2 key " + key + ",value " + value);
            }
        } else {
            ApmLogger.debug("vz-ApmStatisticsMgr", "onAddKeyValue failed1 key " + key + ",value " + value);
        }
    }

    @Override
    public boolean containsRequest(ApmData data) {
        ApmRequest apmRequest = findRequest(data);
        return apmRequest != null;
    }


    @Override
    public void reportNetQuality(NetQualityEntity entity) {
        // Entries whose ApmType is disabled are dropped before anything is logged or sent.
        if (!isQualityValid(entity)) {
            return;
        }
        ApmLogger.info("vz-ApmStatisticsMgr", "NetworkQualityStatistics params=" + entity.toMap());
        final CsccEntity csccEntity = new CsccEntity(
                14, null, entity.toMap(), true, 1);
        StatisticsDispatcher.sendEntity(csccEntity, false);
    }

    @Override
    public synchronized void endRequest(ApmData data, long requestEndTime) {
        ApmBean t = findRequest(data);
        if (t != null) {
            t.onEndRequest(requestEndTime);
        } else {
            ApmLogger.debug("vz-ApmStatisticsMgr", "onEndRequest failed");
        }
    }

    @Override
    public boolean isLoading(ApmData data) {
        // Reports hasStarted, whereas isStarted reports hasRequestStarted; ApmData.isRunning picks
        // one according to RequestType.
        ApmRequest appRequest = findRequest(data);
        if (appRequest != null) {
            return appRequest.hasStarted();
        }
        return false;
    }

    @Override
    public synchronized void endLoadViews(ApmData data, long viewsRequestEndTime) {
        ApmBean t = findRequest(data);
        if (t != null) {
            t.onEndLoadViews(viewsRequestEndTime);
        } else {
            ApmLogger.debug("vz-ApmStatisticsMgr", "onEndLoadViews failed");
        }
    }

    ApmRequest findRequest(ApmData data) {
        String key = ApmData.getKey(data);
        // Lookup only; unlike getOrCreateRequest, it never adds a record.
        if (!TextUtils.isEmpty(key)) {
            return requests.get(key);
        }
        return null;
    }

    synchronized ApmRequest getOrCreateRequest(ApmData data) {
        String key = ApmData.getKey(data);
        if (!TextUtils.isEmpty(key)) {
            ApmRequest request = requests.get(key);
            if (request == null) {
                request = ApmData.createRequest(data, key);
            }
            // The put runs for existing records too, replacing the entry with itself.
            requests.put(key, request);
            return request;
        }
        return null;
    }


}

/*
 * Keeps one in-progress APM timing record per record type, lets other processes change it through
 * the IPC service stub, and sends finished records, performance samples and network-quality events
 * to StatisticsDispatcher. Setter-style calls reach a record through getOrCreateData and the
 * shared dataByKey map. dispatch then takes the record out of the map and, on the "apm_mgr"
 * scheduler, either only reports it remotely or, when it is sampled and its type is allowed,
 * builds device and user parameters, merges the global externalParams and sends a CsccEntity. Most
 * methods first ask the SwordProxy hook and return its result when it marks the call supported.
 * Mutators lock on the instance, while externalParams has its own lock.
 */
package com.zaltatro.common.apm;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.zaltatro.common.apm.netquality.NetQualityData;
import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.network.iphijack.IpHijackHelper;
import com.zaltatro.common.setting.CommonSettingPrefs;
import com.zaltatro.common.statistics.StatisticsDispatcher;
import com.zaltatro.svapm.core.statistics.cscc.entity.CsccEntity;
import com.zaltatro.common.useraccount.entity.UserData;
import com.zaltatro.common.utils.EncryptUtils;
import com.zaltatro.common.utils.ImageUrlUtils;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.utils.NetworkUtils;
import com.zaltatro.common.utils.StringUtils2;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.UserDataHelper;
import com.zaltatro.common.worker.WorkScheduler;
import com.zaltatro.framework.service.ipc.iservice.statis.apm.IApmStatisticsManagerService;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.apm.ApmSender;
import app.AppState;
import appinfo.AppInfo2;
import config3.ConfigManager2;
import user.EnvManager;
import app.stats2.LogFileWriter;
import app.core2.PlayerLogger;
import app.monitor2.MonitorDispatcher;
import net.obmebex.NetQualityMonitor;
import sampling.SamplerUtil;
import net.rallaro.UnicomEnv;
import app.briromex.BriroMex;

import java.util.HashMap;
import java.util.Map;

public class ApmStatisticsMgr extends IApmStatisticsManagerService.Stub {
    /**
     * Guards the lazy creation of the singleton in getInstance; instance is volatile so the
     * double-checked read sees a fully built object.
     */
    private static Object instanceLock = new Object();
    private static volatile ApmStatisticsMgr instance;
    /**
     * Global key/value pairs from recordEvent that are merged into every sampled record in
     * dispatch. It stays null until the first recordEvent, and it is written and copied only under
     * externalParamsLock.
     */
    public HashMap<String, String> externalParams;
    private final Object lock = new Object();
    private final WorkScheduler scheduler = new WorkScheduler("apm_mgr");
    private Object externalParamsLock = new Object();
    /**
     * Holds one record per key string from ApmDataEnum.getKey. getOrCreateData fills it, and
     * dispatch and reset remove entries, so a later call for the same type starts a new record.
     */
    private final HashMap<String, ApmDataEnum.ApmData2> dataByKey = new HashMap<>();

    /**
     * When the hook does not answer, this creates the instance at most once using double-checked
     * locking, so every caller shares the same scheduler and record map.
     */
    public static ApmStatisticsMgr getInstance() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 187187560914454L);
            if (result.isSupported) {
                return (ApmStatisticsMgr) result.result;
            }
        }

        if (instance == null) {
            synchronized (instanceLock) {
                if (instance == null) {
                    instance = new ApmStatisticsMgr();
                }
            }
        }
        return instance;
    }

    /**
     * Always reports the bean's string form through the remote channel of MonitorDispatcher. When
     * file logging is on, it also rebuilds the full parameter map and writes it to the log file.
     * That map does not include the global externalParams, so the file can differ from what
     * dispatch sends.
     */
    private static void doReport(boolean isFxAndroid, ApmBean data) {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy2Arg(isFxAndroid, data, null, 187324999869974L).isSupported) {
            return;
        }

        MonitorDispatcher.getInstance().getRemoteOpt().report(isFxAndroid, data.toString());
        if (KGLog.isLogFileEnabled()) {
            // The cast assumes every bean reaching here is an ApmDataEnum.ApmData2, the same
            // assumption dispatch makes.
            ApmDataEnum.ApmData2 MData = (ApmDataEnum.ApmData2) data;
            Context context = AppState.getContext();

            LogFileWriter.writeLogFile(ImageUrlUtils.mapToString(buildDataParams(context, MData)), 1);
        }
    }

    /**
     * Finishes one record. It removes the record from the map at once on the caller's thread, and
     * the decision to send runs later on the scheduler.
     */
    static void dispatch(final ApmBean bean) {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy1Arg(bean, null, 187320704902677L).isSupported) {
            return;
        }

        if (KGLog.loggingActive) {
            KGLog.logErrorWithTag("vz-ApmStatisticsMgr", "*********begin************");
        }
        final ApmDataEnum.ApmData2 MData = (ApmDataEnum.ApmData2) bean;

        // The record is removed before the task is posted, so a setter call for the same type made
        // while this bean is queued creates a new record instead of changing the one being sent.
        // The runnable keeps its own reference to the bean.
        ApmStatisticsMgr.getInstance().dataByKey.remove(MData.getKey());

        ApmStatisticsMgr.getInstance().scheduler.post(new Runnable() {
            @Override
            public void run() {
                boolean isPicked = FxApmSampler.getInstance().isPickedUp(MData);

                // This is true when the bean is not picked by the sampler, or when it is picked
                // but ApmSender does not allow its type. In either case the bean is only reported
                // remotely and no CsccEntity is sent.
                if (isPicked ? !ApmSender.isCodeAllowed(MData.type) : !isPicked) {

                    if (KGLog.loggingActive) {
                        KGLog.logInfoWithTag("vz-ApmStatisticsMgr", "统计: " + bean.toString());
                    }
                    report(false, bean);
                    if (KGLog.loggingActive) {
                        KGLog.logErrorWithTag("vz-ApmStatisticsMgr", "********** unpicked end***********");
                    }
                } else {
                    HashMap<String, Object> dataParams = getDataParams(AppState.getContext(), MData);
                    // The null check runs without the lock and the copy runs under it. Global keys
                    // are put after the bean's own parameters, so a global "uid" entry, for
                    // example, overwrites the uid from EnvManager.
                    if (getInstance().externalParams != null)
                        synchronized (getExternalParamsLock(getInstance())) {
                            dataParams.putAll(getInstance().externalParams);
                        }

                    CsccEntity entity = new CsccEntity(10, null, dataParams, false, 1);
                    if (KGLog.loggingActive) {
                        KGLog.logInfoWithTag("vz-ApmStatisticsMgr", "startApmMgr 发送统计: " + bean.toString());
                    }

                    // The remote report (flagged true) goes out before the entity is handed to
                    // StatisticsDispatcher, and both describe the same bean.
                    report(true, bean);

                    StatisticsDispatcher.sendEntity(entity, false);
                    if (KGLog.loggingActive) {
                        KGLog.logErrorWithTag("vz-ApmStatisticsMgr", "**********end***********");
                    }
                }
            }
        });
    }

    /**
     * Lets the anonymous runnable in dispatch lock on the same object that recordEvent uses.
     */
    static Object getExternalParamsLock(ApmStatisticsMgr mgr) {
        return mgr.externalParamsLock;
    }

    /**
     * Builds the upload map for one record in a fixed order: device and app fields, user fields,
     * the signing fields, then the record's own timings, and last the record's extra parameters.
     */
    private static HashMap<String, Object> buildDataParams(Context context, ApmDataEnum.ApmData2 MData) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(context, MData, null, 187329294837271L);
            if (result.isSupported) {
                return (HashMap) result.result;
            }
        }

        HashMap<String, Object> dataParams = new HashMap<>();
        dataParams.put("net", NetworkUtils.getNetworkType(context));
        dataParams.put("sdk", SystemUtils.getSdkInt() + "");
        dataParams.put("sys", StringUtils2.encode(SystemUtils.getOsVersion()));
        String strVer = SystemUtils.getVersionCode(context) + "";
        dataParams.put("ver", strVer);
        dataParams.put("os", ConfigManager2.getInstance().getConfig(CommonConfigKeys.puluAppId));
        dataParams.put("mod", StringUtils2.encode(SystemUtils.getManufacturer()) + ":" + StringUtils2.encode(SystemUtils.getModel()));
        dataParams.put("imei", SystemUtils.getImei(context));
        dataParams.put("uuid", CommonSettingPrefs.getInstance().getDeviceUuid());
        dataParams.put("uid", EnvManager.getUserId());
        // Maps the VIP type into three buckets: 1 or 2 becomes "1", 3 or 4 becomes "2", and
        // anything else, for example 0 or 5, becomes "0".
        dataParams.put("vip_type", (EnvManager.getVipType() == 1 || EnvManager.getVipType() == 2) ? "1" : ((EnvManager.getVipType() == 3 || EnvManager.getVipType() == 4) ? "2" : "0"));
        dataParams.put("channelid", SystemUtils.getChannelId(context));
        dataParams.put("gitversion", AppInfo2.getGitVersion());
        dataParams.put("user_type", BriroMex.getVipUserType());
        dataParams.put("test_flag", SamplerUtil.getSamplerType());

        // A VIP level of 0 falls back to the stored user data's MType. If that is also 0 or the
        // data is null, "0" is written, so m_type is always present.
        int mtype = EnvManager.getVipLevel();
        if (mtype == 0) {
            UserData userData = UserDataHelper.loadUserData();
            if (userData != null)
                mtype = userData.getMType();
        }
        if (mtype != 0)
            dataParams.put("m_type", String.valueOf(mtype));
        else
            dataParams.put("m_type", "0");
        dataParams.put("moontype", UnicomEnv.getMoonType() + "");
        dataParams.put("package", AppState.getPackageName());
        dataParams.put("md5", EncryptUtils.md5("YOUR_SIGN_KEY"));
        // The hash input is type, state, version string and the map's "key" entry joined in that
        // order. The map is read before MData.externalParams are merged below, so a "key" supplied
        // by the caller does not enter the hash. For example, type 5, state 1 and ver "900" hash
        // "51900" followed by the string form of that entry.
        dataParams.put("Kgsign", EncryptUtils.md5("" + MData.type + MData.state + strVer + dataParams.get("key")));
        dataParams.put("type", String.valueOf(MData.type));

        dataParams.put("state", String.valueOf(MData.state));
        // Each timing is added only when ApmBean.isValidTime accepts it, so an unset timing leaves
        // its key out instead of sending a placeholder.
        if (ApmBean.isValidTime(MData.duration)) {
            dataParams.put("datetime", String.valueOf(MData.duration));
        }

        // Load-view and request timings are sent only when the record has the matching auto-send
        // flag set.
        if (MData.autoSendOnLoadViews) {
            if (ApmBean.isValidTime(MData.loadViewsTime)) {
                dataParams.put("loadtime", String.valueOf(MData.loadViewsTime));
            }
        }

        if (MData.autoSendOnRequest) {
            if (ApmBean.isValidTime(MData.requestTime)) {
                dataParams.put("delay", String.valueOf(MData.requestTime));
            }
        }

        // The record's extra pairs are merged last, so an entry such as "net" added through
        // recordPair replaces the value computed above.
        if (MData.externalParams != null) {
            dataParams.putAll(MData.externalParams);
        }

        return dataParams;
    }

    /**
     * Thin wrappers that the anonymous runnables call to reach the private builders.
     */
    static HashMap getDataParams(Context context, ApmDataEnum.ApmData2 MData) {
        return buildDataParams(context, MData);
    }

    static HashMap getPerformanceParams(Context context, int switchid, boolean useAsForeground) {
        return buildPerformanceParams(context, switchid, useAsForeground);
    }

    /**
     * Builds the map for a performance sample: identity fields, a window or use-scene state, then
     * CPU and memory figures for two processes and for the device.
     */
    private static HashMap<String, Object> buildPerformanceParams(Context context, int switchid, boolean useAsForeground) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(context, switchid, useAsForeground, null, 187333589805072L);
            if (result.isSupported) {
                return (HashMap) result.result;
            }
        }

        HashMap<String, Object> dataParams = new HashMap<>();
        dataParams.put("type", switchid);
        dataParams.put("uid", EnvManager.getUserId());
        dataParams.put("os", ConfigManager2.getInstance().getConfig(CommonConfigKeys.puluAppId));
        dataParams.put("ver", SystemUtils.getVersionCode(context) + "");
        dataParams.put("mod", StringUtils2.encode(SystemUtils.getManufacturer()) + ":" + StringUtils2.encode(SystemUtils.getModel()));
        dataParams.put("package", AppState.getPackageName());

        // Switch id 45001 gets only useScene (2 when foreground is requested, 1 otherwise). Every
        // other id gets winState and state_2.
        if (switchid != 45001) {
            // winState combines screen and app state: screen on and foreground gives 5, on and
            // background 6, off and foreground 7, off and background 8.
            if (SystemUtils.isScreenOn(context)) {
                if (SystemUtils.isAppForeground(context)) {
                    dataParams.put("winState", 5);
                } else {
                    dataParams.put("winState", 6);
                }
            } else {
                if (SystemUtils.isAppForeground(context)) {
                    dataParams.put("winState", 7);
                } else {
                    dataParams.put("winState", 8);
                }
            }
            int state;
            // state_2 is 1 when the caller marks the sample as foreground and 3 otherwise. It does
            // not depend on the winState values detected above.
            if (useAsForeground) {
                state = 1;
            } else {
                state = 3;
            }
            dataParams.put("state_2", state);

        } else {
            int scene;
            if (useAsForeground) {
                scene = 2;
            } else {
                scene = 1;
            }
            dataParams.put("useScene", scene);
        }

        // The value from EnvManager.getAppFlags is passed to getProcessMemory as the first process
        // id, and the back-process pid stored in the settings prefs is the second.
        int p1id = EnvManager.getAppFlags();
        int p2id = CommonSettingPrefs.getInstance().getBackProcessPid();
        // Only the first two entries of the returned array are read, as p2CPU and p3CPU.
        int[] result = SystemUtils.getCpuUsages();
        dataParams.put("p2CPU", result[0]);
        dataParams.put("p3CPU", result[1]);
        dataParams.put("p2workingSet", SystemUtils.getProcessMemory(context, p1id));
        dataParams.put("p3workingSet", SystemUtils.getProcessMemory(context, p2id));

        dataParams.put("memory", SystemUtils.getTotalMemory(context));
        dataParams.put("leaveMemory", SystemUtils.getAvailableMemory(context));
        return dataParams;
    }

    /**
     * Package-visible entry point used by the dispatch runnable to reach the private doReport.
     */
    static void report(boolean isFxAndroid, ApmBean data) {
        doReport(isFxAndroid, data);
    }

    /**
     * Returns false when no record exists yet for the type. Unlike the setters, it never creates
     * one.
     */
    @Override
    public boolean isSampled(ApmDataEnum eType) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(eType, this, 187239100523026L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }

        ApmBean apmData2 = findData(eType);
        if (apmData2 != null) {
            return FxApmSampler.getInstance().isPickedUp((ApmDataEnum.ApmData2) apmData2);
        }

        return false;
    }

    /**
     * Uses or creates the record and passes the value to onEndLoadViews. The method is
     * synchronized so it does not race with the other setters on dataByKey.
     */
    @Override
    public synchronized void addBytes(ApmDataEnum eType, long paramLong) {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy2Arg(eType, paramLong, this, 187230510588432L).isSupported) {
            return;
        }

        ApmBean apmData = getOrCreateData(eType);
        if (apmData != null) {
            apmData.onEndLoadViews(paramLong);
        } else if (KGLog.loggingActive) {
            KGLog.logErrorWithTag("vz-ApmStatisticsMgr", "onEndLoadViews failed");
        }
    }

    /**
     * Passes the value to the record's onEnd. A type whose key is empty gets no record and only
     * logs.
     */
    @Override
    public synchronized void addCount(ApmDataEnum eType, long paramLong) {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy2Arg(eType, paramLong, this, 187213330718740L).isSupported) {
            return;
        }

        ApmBean apmData = getOrCreateData(eType);
        if (apmData != null) {
            apmData.onEnd(paramLong);
        } else if (KGLog.loggingActive) {
            KGLog.logErrorWithTag("vz-ApmStatisticsMgr", "onEnd failed");
        }
    }

    /**
     * Passes the value to onStartRequest, the same call that setTotal makes.
     */
    @Override
    public synchronized void addDuration(ApmDataEnum eType, long paramLong) {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy2Arg(eType, paramLong, this, 187217625686037L).isSupported) {
            return;
        }

        ApmBean apmData = getOrCreateData(eType);
        if (apmData != null) {
            apmData.onStartRequest(paramLong);
        } else if (KGLog.loggingActive) {
            KGLog.logErrorWithTag("vz-ApmStatisticsMgr", "onStartRequest failed");
        }
    }

    /**
     * Looks up a record without creating it and without taking the instance lock. It returns null
     * when the key is empty or no record is stored.
     */
    ApmDataEnum.ApmData2 findData(ApmDataEnum eType) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(eType, this, 187204740784146L);
            if (result.isSupported) {
                return (ApmDataEnum.ApmData2) result.result;
            }
        }

        String key = ApmDataEnum.getKey(eType);
        if (!TextUtils.isEmpty(key)) {
            return dataByKey.get(key);
        }
        return null;
    }

    /**
     * Returns the stored record for the key, or makes one with createData when none exists. The
     * put also runs for a record already in the map, which leaves the map unchanged. An empty key
     * returns null, and every caller then only logs.
     */
    synchronized ApmDataEnum.ApmData2 getOrCreateData(ApmDataEnum eType) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(eType, this, 187200445816849L);
            if (result.isSupported) {
                return (ApmDataEnum.ApmData2) result.result;
            }
        }

        String key = ApmDataEnum.getKey(eType);
        if (!TextUtils.isEmpty(key)) {
            ApmDataEnum.ApmData2 d = dataByKey.get(key);
            if (d == null) {
                d = ApmDataEnum.createData(eType, null);
            }
            dataByKey.put(key, d);
            return d;
        }
        return null;
    }

    /**
     * Starts timing a record. A record with autoSendStatic set is reset first, so calling this
     * again on it restarts from a clean state instead of mixing old and new values.
     */
    @Override
    public synchronized void setTime(ApmDataEnum eType, long paramLong) {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy2Arg(eType, paramLong, this, 187209035751443L).isSupported) {
            return;
        }

        ApmBean apmData = getOrCreateData(eType);
        if (apmData != null) {
            if (apmData.autoSendStatic) {
                apmData.reset();
            }
            apmData.onStart(paramLong);
        } else if (KGLog.loggingActive) {
            KGLog.logErrorWithTag("vz-ApmStatisticsMgr", "onStart failed");
        }
    }

    /**
     * Passes the value to onStartLoadViews on the record, creating the record if needed.
     */
    @Override
    public synchronized void setLimit(ApmDataEnum type, long paramLong) {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy2Arg(type, paramLong, this, 187234805555729L).isSupported) {
            return;
        }

        ApmBean apmData = getOrCreateData(type);
        if (apmData != null) {
            apmData.onStartLoadViews(paramLong);
        } else if (KGLog.loggingActive) {
            KGLog.logErrorWithTag("vz-ApmStatisticsMgr", "onEndLoadViews failed");
        }
    }

    /**
     * Passes the value to onEndRequest on the record, creating the record if needed.
     */
    @Override
    public synchronized void setSize(ApmDataEnum type, long paramLong) {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy2Arg(type, paramLong, this, 187221920653334L).isSupported) {
            return;
        }

        ApmBean apmData = getOrCreateData(type);
        if (apmData != null) {
            apmData.onEndRequest(paramLong);
        } else if (KGLog.loggingActive) {
            KGLog.logErrorWithTag("vz-ApmStatisticsMgr", "onEndRequest failed");
        }
    }

    /**
     * Passes the value to onStartRequest on the record, creating the record if needed.
     */
    @Override
    public synchronized void setTotal(ApmDataEnum type, long paramLong) {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy2Arg(type, paramLong, this, 187226215620631L).isSupported) {
            return;
        }

        ApmBean apmData = getOrCreateData(type);
        if (apmData != null) {
            apmData.onStartRequest(paramLong);
        } else if (KGLog.loggingActive) {
            KGLog.logErrorWithTag("vz-ApmStatisticsMgr", "onStartRequest failed");
        }
    }

    /**
     * Writes state as 1 or 0. That value goes into the upload map as "state" and into the Kgsign
     * hash.
     */
    @Override
    public synchronized void setEnabled(ApmDataEnum type, boolean enabled) {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy2Arg(type, enabled, this, 187251985424917L).isSupported) {
            return;
        }

        ApmBean apmData = getOrCreateData(type);
        if (apmData != null) {
            apmData.state = enabled ? 1 : 0;
        } else if (KGLog.loggingActive) {
            KGLog.logErrorWithTag("vz-ApmStatisticsMgr", "successed failed");
        }
    }

    /**
     * Changes an existing record only. Without a prior setter call for the type, this only logs
     * and does nothing.
     */
    @Override
    public void setFlag(ApmDataEnum type, boolean paramBoolean) {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy2Arg(type, paramBoolean, this, 187307820000786L).isSupported) {
            return;
        }

        ApmBean apmData = findData(type);
        if (apmData != null) {
            apmData.setReTry(paramBoolean);
        } else if (KGLog.loggingActive) {
            KGLog.logErrorWithTag("vz-ApmStatisticsMgr", "setReTry failed");
        }
    }

    /**
     * Turns off autoSendOnRequest on an existing record, so buildDataParams then leaves out
     * "delay". A missing record is silently ignored.
     */
    @Override
    public void start(ApmDataEnum type) {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy1Arg(type, this, 187247690457620L).isSupported) {
            return;
        }

        ApmBean apmData = findData(type);
        if (apmData != null) {
            apmData.autoSendOnRequest = false;
        }
    }

    /**
     * Asks the record to check whether it is finished and send itself. A missing record is created
     * first.
     */
    @Override
    public synchronized void stop(ApmDataEnum type) {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy1Arg(type, this, 187277755229203L).isSupported) {
            return;
        }

        ApmBean apmData = getOrCreateData(type);
        if (apmData != null) {
            apmData.checkStaticOverAndSend();
        } else if (KGLog.loggingActive) {
            KGLog.logErrorWithTag("vz-ApmStatisticsMgr", "checkStaticOverAndSend failed");
        }
    }

    /**
     * Returns the record's duration, or -2 when the key is empty or no record is stored.
     */
    @Override
    public long getValue(ApmDataEnum type) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(type, this, 187256280392214L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }

        String key = ApmDataEnum.getKey(type);
        if (!TextUtils.isEmpty(key)) {
            ApmBean apmData = dataByKey.get(key);
            if (apmData != null) {
                return apmData.duration;
            }
        }
        return -2L;
    }

    /**
     * Reports whether an existing record has started. A missing record gives false.
     */
    @Override
    public boolean isEnabled(ApmDataEnum type) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(type, this, 187243395490323L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }

        ApmBean apmData = findData(type);
        if (apmData != null) {
            return apmData.hasStarted();
        }
        return false;
    }

    /**
     * Drops the record for the type, so the next setter creates a new one. Any previous values and
     * extra pairs are lost.
     */
    @Override
    public synchronized void reset(ApmDataEnum apm) {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy1Arg(apm, this, 187282050196500L).isSupported) {
            return;
        }

        String key = ApmDataEnum.getKey(apm);
        if (!TextUtils.isEmpty(key)) {
            dataByKey.remove(key);
        }
    }

    /**
     * Copies a bundle into the record's extra pairs. A null or empty bundle only logs and changes
     * nothing.
     */
    @Override
    public synchronized void recordBundle(ApmDataEnum eType, Bundle externalParams) {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy2Arg(eType, externalParams, this, 187273460261906L).isSupported) {
            return;
        }

        if (externalParams == null || externalParams.size() <= 0) {

            if (KGLog.loggingActive) {
                KGLog.logErrorWithTag("vz-ApmStatisticsMgr", "onPutExternalParams failed b " + externalParams);
            }
            return;
        }

        ApmBean apmData = getOrCreateData(eType);
        if (apmData != null) {
            if (apmData.externalParams == null) {
                apmData.externalParams = new HashMap<>();
            }

            for (String key : externalParams.keySet()) {

                // Bundle.getString gives null for keys whose values are not Strings, so only
                // String values are copied. The others are skipped but still logged.
                String value = externalParams.getString(key);
                if (value != null)
                    apmData.externalParams.put(key, value);

                if (KGLog.loggingActive) {
                    KGLog.logInfoWithTag("vz-ApmStatisticsMgr", "onPutExternalParams key " + key + ", value " + value);
                }
            }
        } else if (KGLog.loggingActive) {
            KGLog.logErrorWithTag("vz-ApmStatisticsMgr", "onAddKeyValue failed");
        }
    }

    /**
     * An empty key or a null value is rejected before any record is created.
     */
    @Override
    public synchronized void recordPair(ApmDataEnum eType, String key, String value) {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy3Arg(eType, key, value, this, 187269165294609L).isSupported) {
            return;
        }

        if (TextUtils.isEmpty(key) || value == null) {

            if (KGLog.loggingActive) {
                KGLog.logErrorWithTag("vz-ApmStatisticsMgr", "onAddKeyValue failed1 key " + key + ",value " + value);
            }
            return;
        }

        ApmBean apmData = getOrCreateData(eType);
        if (apmData != null) {
            if (apmData.externalParams == null) {
                apmData.externalParams = new HashMap<>();
            }

            apmData.externalParams.put(key, value);
        } else if (KGLog.loggingActive) {
            KGLog.logErrorWithTag("vz-ApmStatisticsMgr", "onAddKeyValue failed2 key " + key + ",value " + value);
        }
    }

    /**
     * Stores a global pair that dispatch merges into every sampled record sent afterwards. It
     * locks on externalParamsLock instead of the instance, so it does not wait on the setters.
     */
    @Override
    public void recordEvent(String key, String value) {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy2Arg(key, value, this, 187264870327312L).isSupported) {
            return;
        }

        synchronized (externalParamsLock) {
            if (externalParams == null) {
                externalParams = new HashMap<>();
            }
            externalParams.put(key, value);
        }
    }

    /**
     * Returns the record's extra parameters, or null when the key is empty or no record exists.
     */
    @Override
    public Map getValues(ApmDataEnum type) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(type, this, 187260575359511L);
            if (result.isSupported) {
                return (Map) result.result;
            }
        }

        String key = ApmDataEnum.getKey(type);
        if (!TextUtils.isEmpty(key)) {
            ApmBean apmData = dataByKey.get(key);
            if (apmData != null) {
                return apmData.getExternalParams();
            }
        }
        return null;
    }

    /**
     * Both status getters pass through the current figures of NetQualityMonitor: average delay
     * here and success rate in getSummary.
     */
    @Override
    public String getStatus() throws RemoteException {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 187316409935380L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }

        return NetQualityMonitor.INSTANCE.getAverageDelayTime();
    }

    @Override
    public String getSummary() throws RemoteException {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 187312114968083L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }

        return NetQualityMonitor.INSTANCE.getSuccessRate();
    }

    /**
     * Runs on the scheduler. A switch id that FxApmSampler does not sample is dropped before any
     * parameters are built, so the device and process readings happen only for sampled ids.
     */
    @Override
    public void setSwitch(final int switchid, final boolean useAsForeground) {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy2Arg(switchid, useAsForeground, this, 187290640131094L).isSupported) {
            return;
        }

        scheduler.post(new Runnable() {
            @Override
            public void run() {
                if (!FxApmSampler.getInstance().isSampled(String.valueOf(switchid))) {
                    return;
                }

                if (KGLog.loggingActive) {
                    KGLog.logInfoWithTag("vz-ApmStatisticsMgr", "*********performance begin************");
                }

                HashMap<String, Object> data = getPerformanceParams(AppState.getContext(), switchid, useAsForeground);
                PlayerLogger.logPlain("vz-ApmStatisticsMgr", "发送性能统计id:" + switchid + "-> " + data);

                CsccEntity entity = new CsccEntity(13, null, data, false, 1);
                StatisticsDispatcher.sendEntity(entity, false);

                if (KGLog.loggingActive) {
                    KGLog.logInfoWithTag("vz-ApmStatisticsMgr", "**********performance end***********");
                }
            }
        });
    }

    /**
     * Entities whose quality data is missing or not a NetQualityData are ignored.
     */
    @Override
    public void reportNetQuality(final NetQualityEntity entity) {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy1Arg(entity, this, 187299230066192L).isSupported) {
            return;
        }

        if (entity.getQualityData() == null || !(entity.getQualityData() instanceof NetQualityData)) {
            return;
        }

        final NetQualityData qualityData = (NetQualityData) entity.getQualityData();
        if (!entity.isAvailable()) { //一些情况下显示断网事件不需要上报链路打点数据
            // For an unavailable network, a record with state 1 is dropped unless the sampler type
            // is enabled and the delay is at least 1000 ms. For example, a delay of 1500 with the
            // sampler enabled is sent with pickup 0, and a delay of 800 is dropped.
            if (qualityData.getState() == 1 && (!SamplerUtil.isSamplerTypeEnabled() ||
                    qualityData.getDelay() < 1000L)) {
                return;
            }
            qualityData.setPickup(0);
        } else {
            qualityData.setPickup(1);
        }

        // With no server IP, the send waits for a ping. The callback stores the ping result as the
        // hijack value, and the map is built only after that, inside the callback.
        if (TextUtils.isEmpty(qualityData.getSerip())) {
            IpHijackHelper.getInstance().requestPing(new IpHijackHelper.IAfterPing() {
                @Override
                public void onPingResult(String ip) {
                    if (SwordSwitches.switches2 != null
                            && SwordProxy.proxy1Arg(ip, this, 185903365674003L).isSupported) {
                        return;
                    }

                    Log.d(IpHijackHelper.TAG, ip);
                    qualityData.setHijack(ip);

                    CsccEntity mEntity = new CsccEntity(29, null, entity.toMap(),
                            false, 1);
                    StatisticsDispatcher.sendEntity(mEntity, false);
                }
            });
        } else {
            CsccEntity mEntity = new CsccEntity(29, null, entity.toMap(),
                    false, 1);
            StatisticsDispatcher.sendEntity(mEntity, false);
        }
    }

    /**
     * Sends only entities whose network is available. The debug log reads report_id from the
     * quality data's map.
     */
    @Override
    public void recordNetQuality(NetQualityEntity entity) {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy1Arg(entity, this, 187294935098391L).isSupported) {
            return;
        }

        if (!entity.isAvailable()) { //过滤断网情况的上报
            return;
        }

        if (KGLog.loggingActive) {
            KGLog.logDebugWithPrefix("vz-ApmStatisticsMgr", "NetworkQualityStatistics reqId=" + entity.getQualityData().toMap().get("report_id"));
        }

        CsccEntity mEntity = new CsccEntity(14, null, entity.toMap(),
                false, 1);
        StatisticsDispatcher.sendEntity(mEntity, false);
    }

    @Override
    public void reportData(DataCollectApmEntity apm) {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy1Arg(apm, this, 187303525033489L).isSupported) {
            return;
        }

        if (apm == null) {
            return;
        }
        CsccEntity mEntity = new CsccEntity(apm.getTab(), null, apm.getParams(),
                false, apm.getCode());
        StatisticsDispatcher.sendEntity(mEntity, false);
    }
}

/*
 * Keeps pending avatar APM records in a static map keyed by apmKey, guarded by lock, and serves
 * them through the IApmAvatarRecoderService binder interface. queryAvatarData and
 * queryAvatarDataByKey read an entry without removing it and push end times or key/value pairs
 * through ApmMgrDelegate. recordAvatar removes the entry and every other entry of the same type,
 * then reports tab, network type, state and an fs code chosen from a bit mask before starting the
 * phase. destroy empties the map and drops the singleton.
 */
package com.zaltatro.common.apm;

import android.text.TextUtils;

import com.zaltatro.common.setting.DefaultPrefs;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.framework.service.ipc.iservice.statis.avatarrecoder.IApmAvatarRecoderService;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AvatarApmManager extends IApmAvatarRecoderService.Stub {
    /**
     * Values reported under the "fs" key: 16 for a full load, 17 for a partial one and 18
     * otherwise. They are public and non-final, so other code can change what is reported.
     */
    public static int fsCodeNormal = 18;
    public static int fsCodeHalf = 17;
    public static int fsCodeFull = 16;
    private static volatile AvatarApmManager instance = null;
    /**
     * Static, so entries are shared by every manager instance and survive until destroy clears
     * them.
     */
    private static final HashMap<Integer, AvatarApmData> avatarDataMap = new HashMap<>();
    private static final Object lock = new Object();

    private AvatarApmManager() {
    }

    /**
     * Keys are collected first and removed in a second loop, because removing inside the entrySet
     * loop would throw ConcurrentModificationException. The lock is held across both loops, so no
     * other thread sees a half-cleared map.
     */
    private void removeByType(ApmDataEnum currentApmType) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(currentApmType, this, 186783833982992L);
            if (result.isSupported) {
                return;
            }
        }
        synchronized (lock) {
            ArrayList<Integer> list = new ArrayList<>();
            for (Map.Entry<Integer, AvatarApmData> entry : avatarDataMap.entrySet()) {
                AvatarApmData data = entry.getValue();
                Integer key = entry.getKey();
                if (data.avatarType == currentApmType) {
                    list.add(key);
                    if (KGLog.loggingActive) {
                        KGLog.logInfoWithTag("vz-apm-AvatarFullScreenApm", "removeAllFromMap()1 k = " + key + ", v = " + data);
                    }
                }
            }
            for (Integer temp : list) {
                avatarDataMap.remove(temp);
            }
            if (list.size() > 0 && KGLog.loggingActive) {
                KGLog.logSimple("vz-apm-AvatarFullScreenApm");
            }
        }
    }

    public static AvatarApmManager getInstance() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(null, 186753769211409L);
            if (proxyResult.isSupported) {
                return (AvatarApmManager) proxyResult.result;
            }
        }
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new AvatarApmManager();
                }
            }
        }
        return instance;
    }

    /**
     * The map is read under the lock, but reporting and the state change happen outside it.
     * Example: markTime 100 and phaseTime 250 report both end times and set state to 3, which
     * recordAvatar then treats as a networked load. Returns null for an unknown key.
     */
    @Override
    public AvatarApmData queryAvatarData(int apmKey, long markTime, long phaseTime) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(apmKey, markTime, phaseTime, this, 186775244047894L);
            if (result.isSupported) {
                return (AvatarApmData) result.result;
            }
        }
        AvatarApmData data;
        synchronized (lock) {
            data = avatarDataMap.get(apmKey);
        }
        if (data != null) {
            ApmMgrDelegate.getInstance().markEnd(data.avatarType, markTime);
            ApmMgrDelegate.getInstance().endPhase(data.avatarType, phaseTime);
            if (markTime < phaseTime) {
                data.state = 3;
            }
        }
        return data;
    }

    /**
     * Skipped when instance is already null, so the map is cleared only if a manager exists; the
     * next getInstance call builds a fresh one.
     */
    @Override
    public void destroy() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 186758064178706L).isSupported) {
            return;
        }
        if (null != instance) {
            synchronized (lock) {
                avatarDataMap.clear();
                instance = null;
            }
        }
    }

    @Override
    public void recordAvatar(int apmKey, long startTime, int tab, ApmDataEnum currentApmType, int state) {
        AvatarApmData data;
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy5Arg(apmKey, startTime, tab, currentApmType, state, this, 186779539015191L);
            if (result.isSupported) {
                return;
            }
        }
        // Removing under the lock means a second call with the same key finds nothing and only
        // logs.
        synchronized (lock) {
            data = avatarDataMap.remove(apmKey);
        }
        if (data != null) {
            int netStatus;
            boolean partLoad;
            boolean fillLoad;
            // Runs before the tab check, so entries of this type are dropped even when the tab is
            // then rejected.
            removeByType(data.avatarType);

            // Only tabs 17 and 18 are accepted; any other tab ends the call after the removals
            // above.
            if (tab != 17 && tab != 18) {
                if (KGLog.loggingActive) {
                    KGLog.logInfoWithTag("vz-apm-AvatarFullScreenApm", "end failed tab is error " + tab);
                }
                return;
            }
            data.tab = tab;
            // The caller's type must match the stored one, and a null currentApmType always fails
            // this check.
            if (currentApmType != null && currentApmType == data.avatarType) {
                ApmMgrDelegate.getInstance().recordKeyValue(data.avatarType, "tab", String.valueOf(data.tab));
                // para1 is "1" when DefaultPrefs reports enabled-by-default and "2" otherwise.
                String netType = DefaultPrefs.getInstance().isEnabledByDefault() ? "1" : "2";
                netStatus = data.state;
                ApmMgrDelegate.getInstance().recordKeyValue(data.avatarType, "para1", netType);

                // State 1 means queryAvatarData never moved this entry to 3. Both end times are
                // therefore set to startTime, making the measured network duration zero, as the
                // log says.
                if (netStatus == 1) {
                    ApmMgrDelegate.getInstance().markEnd(data.avatarType, startTime);
                    ApmMgrDelegate.getInstance().endPhase(data.avatarType, startTime);
                    if (KGLog.loggingActive) {
                        KGLog.logDebugWithPrefix("vz-apm-AvatarFullScreenApm", "end 本地文件，网络请求时长为0");
                    }
                }
                ApmMgrDelegate.getInstance().recordKeyValue(data.avatarType, "state_2", String.valueOf(data.state));

                // state is a bit mask: 1 is fill load, 2 is part load and 4 is load full. Example
                // with netStatus 1: 1 reports fs 16; 2 reports 17; 6 sets the flag false and then
                // true, with no fs; 0 reports 18.
                fillLoad = (state & 1) > 0;
                partLoad = (state & 2) > 0;
                boolean loadFull = (state & 4) > 0;
                ApmMgrDelegate.getInstance().setFlag(data.avatarType, fillLoad);

                if (netStatus == 1) {
                    if (fillLoad) {
                        ApmMgrDelegate.getInstance().recordKeyValue(data.avatarType, "fs", String.valueOf(fsCodeFull));
                    } else if (partLoad) {
                        if (loadFull) {
                            ApmMgrDelegate.getInstance().setFlag(data.avatarType, true);
                        } else {
                            ApmMgrDelegate.getInstance().recordKeyValue(data.avatarType, "fs", String.valueOf(fsCodeHalf));
                        }
                    } else {
                        ApmMgrDelegate.getInstance().recordKeyValue(data.avatarType, "fs", String.valueOf(fsCodeNormal));
                    }
                } else if (netStatus == 3) {
                    if (data.fsValue > 0) {
                        ApmMgrDelegate.getInstance().recordKeyValue(data.avatarType, "fs", String.valueOf(data.fsValue));
                    } else if (!fillLoad && partLoad) {
                        if (loadFull) {
                            ApmMgrDelegate.getInstance().setFlag(data.avatarType, true);
                        } else {
                            ApmMgrDelegate.getInstance().recordKeyValue(data.avatarType, "fs", String.valueOf(fsCodeHalf));
                        }
                    }
                    if (fillLoad) {
                        ApmMgrDelegate.getInstance().recordKeyValue(data.avatarType, "fs", String.valueOf(fsCodeFull));
                    } else if (!partLoad) {
                        ApmMgrDelegate.getInstance().recordKeyValue(data.avatarType, "fs", String.valueOf(fsCodeNormal));
                    }
                }
                // The phase start is reported last, after every key/value and flag for this type.
                ApmMgrDelegate.getInstance().startPhase(data.avatarType, startTime);
                if (KGLog.loggingActive) {
                    // currentApmType is non-null here because the match check above passed.
                    KGLog.logVerbose("vz-apm-AvatarFullScreenApm", "end successed currentAvatarType " + currentApmType.getId() + ", apmKey " + apmKey + ",tab " + tab);
                }
            } else if (KGLog.loggingActive) {
                KGLog.logInfoWithTag("vz-apm-AvatarFullScreenApm", "end failed currentAvatarType " + currentApmType + ", data.e " + data.avatarType);
            }
        } else if (KGLog.loggingActive) {
            KGLog.logInfoWithTag("vz-apm-AvatarFullScreenApm", "end failed apmKey " + apmKey + ", data is null");
        }
        if (KGLog.loggingActive) {
            KGLog.logVerbose("vz-apm-AvatarFullScreenApm", "end apmKey " + apmKey + ", data:" + data);
        }
    }

    @Override
    public AvatarApmData queryAvatarDataByKey(int apmKey, String k, String v) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(apmKey, k, v, this, 186762359146003L);
            if (result.isSupported) {
                return (AvatarApmData) result.result;
            }
        }
        AvatarApmData data;
        if (!TextUtils.isEmpty(k) && !TextUtils.isEmpty(v)) {
            synchronized (lock) {
                data = avatarDataMap.get(apmKey);
            }
            if (data != null) {
                ApmMgrDelegate.getInstance().recordKeyValue(data.avatarType, k, v);
                // Integer.valueOf throws NumberFormatException for a non-numeric v, after the pair
                // has already been reported.
                if ("fs".equals(k)) {
                    int fs = Integer.valueOf(v);
                    data.setFsValue(fs);
                }
            }
            return data;
        }
        if (KGLog.loggingActive) {
            KGLog.logInfoWithTag("vz-apm-AvatarFullScreenApm", "addKeyValue failed key " + k + ", value " + v);
        }
        return null;
    }

    @Override
    public int getRecordCount(long markTime, int tab) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(markTime, tab, this, 186792423917586L);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
        }
        return 0;
    }

    @Override
    public int getRecordState(long markTime, int tab) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(markTime, tab, this, 186796718884883L);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
        }
        return 0;
    }
}

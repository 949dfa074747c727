/*
 * Keeps one process-wide record of the device's IMSIs and its SIM state. refreshImsiInfo loads
 * from ImsiInfoProvider, saves both slots to preferences, counts the valid IMSIs and sets the
 * single or dual state. reloadImsiInfo instead builds a slot-0-only record from ImsiCacheManager's
 * identify result. getImsiInfo and getSimState return only what the last load left: the state is 0
 * until a load runs and goes back to 0 after reset(). isLocalGenerateImsi separately decides
 * whether a locally generated IMSI is in use, from ConfigManager2 once per process and then from
 * SettingPrefs and phone-state permission.
 */
package app.network;

import android.content.Context;
import android.text.TextUtils;

import app.AppState;
import app.sim.ImsiCacheManager;
import app.sim.ImsiInfo;
import app.sim.ImsiInfoProvider;
import app.sim.ImsiUtils;

import com.zaltatro.android.app.config.KGConfigKeys;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.framework.setting.operator.SettingPrefs;
import com.zaltatro.kingcard.ImsiIdentifyResult;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import config3.ConfigManager2;
import ixvezo.DebugLogger;

public class ImsiManager {
    /**
     * Guards the one-time read of virtualImsi. It is a separate monitor from the class lock that
     * getInstance uses.
     */
    private static final byte[] lock = new byte[0];
    private static volatile ImsiManager instance;
    /**
     * Null until isLocalGenerateImsi first reads the config. Nothing in this class assigns it
     * again afterwards.
     */
    private static Boolean virtualImsi;
    private ImsiInfo imsiInfo;
    // 0 = unknown, 1 = single SIM, 2 = dual SIM
    private int simState;
    /**
     * Serialises refreshImsiInfo and reloadImsiInfo so their loads and assignments of imsiInfo do
     * not interleave. The getters read without it.
     */
    private final Object syncLock = new Object();
    /**
     * Number of slots holding a valid IMSI, from 0 to 2. loadImsiInfo sets it and reset() clears
     * it.
     */
    private int validImsiCount;

    /**
     * Keeps no reference to the context, so it makes no difference which caller's context created
     * the singleton.
     */
    public ImsiManager(Context context) {
    }

    public static ImsiManager getInstance(Context context) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(context, null, 165218802868243L);
            if (result.isSupported) {
                return (ImsiManager) result.result;
            }
        }
        // Double-checked creation: only the first call constructs the instance, and later calls
        // get the same one whatever context they pass.
        if (instance == null) {
            synchronized (ImsiManager.class) {
                if (instance == null) {
                    instance = new ImsiManager(context);
                }
            }
        }
        return instance;
    }

    public static boolean isLocalGenerateImsi() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 165274637444112L);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
        }
        // Reads the config flag once. A true value is also copied into SettingPrefs so the stored
        // setting agrees with it.
        if (virtualImsi == null) {
            synchronized (lock) {
                if (virtualImsi == null) {
                    virtualImsi = ConfigManager2.getInstance().getBoolean(KGConfigKeys.useVirtualImsi, false);
                    if (virtualImsi.booleanValue()) {
                        SettingPrefs.getInstance().setLocalGenerateImsi(true);
                    }
                    DebugLogger.logDebug("GetIMSIInfoUtilLog", "isLocalGenerateImsi useVirtualImsi:" + virtualImsi);
                }
            }
        }
        if (virtualImsi.booleanValue()) {
            return true;
        }
        // With the config flag off, the stored setting decides. initImsiSetting may switch it on
        // first.
        initImsiSetting();
        return SettingPrefs.getInstance().isLocalGenerateImsi();
    }

    private static void initImsiSetting() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(null, 165270342476311L).isSupported) {
            return;
        }
        // Turns the setting on when phone-state permission is missing. This method never turns it
        // off, so granting permission later leaves it on.
        if (!ImsiUtils.isPhoneStatePermitted()) {
            if (!SettingPrefs.getInstance().isLocalGenerateImsi()) {
                SettingPrefs.getInstance().setLocalGenerateImsi(true);
            }
        }
    }

    /**
     * Fills only slot 0 from the cached identify result. It takes slot 1's IMSI when both that
     * IMSI and its data status are present, else slot 0's IMSI, else slot 1's IMSI without its
     * status. For example, imsi1 set with an empty dataStatus1 and imsi0 set picks imsi0. With no
     * result, reset() is called on the new object and this method leaves imsiInfo alone, although
     * reloadImsiInfo then assigns the returned object anyway.
     */
    private ImsiInfo buildImsiInfo() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 165227392802837L);
            if (result.isSupported) {
                return (ImsiInfo) result.result;
            }
        }
        ImsiInfo newInfo = new ImsiInfo();
        ImsiIdentifyResult identifyResult = ImsiCacheManager.getInstance().getImsiIdentifyResult();
        if (identifyResult != null) {
            if (!TextUtils.isEmpty(identifyResult.imsi1) && !TextUtils.isEmpty(identifyResult.dataStatus1)) {
                newInfo.setImsi0(identifyResult.imsi1);
                newInfo.setDataState0(identifyResult.dataStatus1);
            } else if (!TextUtils.isEmpty(identifyResult.imsi0)) {
                newInfo.setImsi0(identifyResult.imsi0);
                newInfo.setDataState0(identifyResult.dataStatus0);
            } else if (!TextUtils.isEmpty(identifyResult.imsi1)) {
                newInfo.setImsi0(identifyResult.imsi1);
                newInfo.setDataState0(identifyResult.dataStatus1);
            }
            this.imsiInfo = newInfo;
            if (KGLog.loggingActive) {
                KGLog.logInfoWithTag("xyz-log", "单卡 mImsiInfo:" + this.imsiInfo + " result:" + identifyResult.toString());
            }
            if (KGLog.isDebugEnabled() && this.imsiInfo != null) {
                KGLog.logInfoWithTag("MccMncConfigUtilsLog", "config result ," + "卡 1 mImsiInfo.getImsi_0()=" + this.imsiInfo.getImsi0() + ",是否联通:" + MccMncConfigUtils.INSTANCE.isChinaUnicom(this.imsiInfo.getImsi0()) + ",是否移动:" + MccMncConfigUtils.INSTANCE.isChinaMobile(this.imsiInfo.getImsi0()) + ",是否电信:" + MccMncConfigUtils.INSTANCE.isChinaTelecom(this.imsiInfo.getImsi0()) + "," + "卡 2  mImsiInfo.getImsi_1()=" + this.imsiInfo.getImsi1() + ",是否联通:" + MccMncConfigUtils.INSTANCE.isChinaUnicom(this.imsiInfo.getImsi1()) + ",是否移动:" + MccMncConfigUtils.INSTANCE.isChinaMobile(this.imsiInfo.getImsi1()) + ",是否电信:" + MccMncConfigUtils.INSTANCE.isChinaTelecom(this.imsiInfo.getImsi1()));
            }
        } else {
            newInfo.reset();
        }
        return newInfo;
    }

    private boolean isValidImsi(String imsi) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(imsi, this, 165240277705232L);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
        }
        // Null, empty and the one fixed string below are rejected. Any other text is counted,
        // whether or not it is numeric.
        return !TextUtils.isEmpty(imsi) && !"000000000000000".equals(imsi);
    }

    private ImsiInfo loadImsiInfo() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 165235982737431L);
            if (result.isSupported) {
                return (ImsiInfo) result.result;
            }
        }
        // A null result from the provider becomes a new ImsiInfo, so refreshImsiInfo does not
        // cache null.
        ImsiInfo loadedInfo = ImsiInfoProvider.getInstance(AppState.getContext()).getImsiInfo();
        if (loadedInfo == null) {
            loadedInfo = new ImsiInfo();
        }
        // Without an application context the preference writes are skipped, but the count and SIM
        // state below are still updated.
        if (AppState.getContext() != null) {
            CarrierUtils.saveImsiPref(AppState.getContext(), "imsi_0", loadedInfo.getImsi0());
            CarrierUtils.saveImsiPref(AppState.getContext(), "imsi_1", loadedInfo.getImsi1());
        }
        // For example, a valid slot 0 and an empty slot 1 give 1, and two valid slots give 2.
        int i = 0;
        if (isValidImsi(loadedInfo.getImsi0())) {
            i = 1;
        }
        if (isValidImsi(loadedInfo.getImsi1())) {
            i++;
        }
        setValidImsiCount(i);
        // The state comes from isDoubleSim alone, not from the count. A dual-SIM record with one
        // empty slot therefore still sets 2.
        setSimState(loadedInfo.isDoubleSim());
        return loadedInfo;
    }

    public ImsiInfo refreshImsiInfo() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 165223097835540L);
            if (result.isSupported) {
                return (ImsiInfo) result.result;
            }
        }
        synchronized (this.syncLock) {
            return this.imsiInfo = loadImsiInfo();
        }
    }

    public ImsiInfo getImsiInfo() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 165261752541717L);
            if (result.isSupported) {
                return (ImsiInfo) result.result;
            }
        }
        // Returns the cached object without loading anything; it is null before the first refresh
        // or reload.
        return this.imsiInfo;
    }

    public int getSimState() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 165244572672529L);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
        }
        return this.simState;
    }

    public ImsiInfo reloadImsiInfo() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 165231687770134L);
            if (result.isSupported) {
                return (ImsiInfo) result.result;
            }
        }
        synchronized (this.syncLock) {
            return this.imsiInfo = buildImsiInfo();
        }
    }

    /**
     * Makes the next findImsi take the unknown-state path. imsiInfo is kept, so getImsiInfo still
     * returns the previous record.
     */
    public void reset() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 165266047509014L).isSupported) {
            return;
        }
        this.simState = 0;
        this.validImsiCount = 0;
    }

    public void setSimState(boolean doubleSim) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(doubleSim, this, 165248867639826L).isSupported) {
            return;
        }
        // Any call leaves a known state of 1 or 2; only reset() brings back 0.
        this.simState = doubleSim ? 2 : 1;
    }

    public void setValidImsiCount(int count) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(count, this, 165257457574420L).isSupported) {
            return;
        }
        this.validImsiCount = count;
    }
}

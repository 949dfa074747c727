/*
 * Decides, for instrumented method ids, whether a call should be reported, and keeps a per-user
 * table of sampled ids across launches. onInit must run first: it reads a sampling rate from
 * config, loads the sampled and custom id maps from preferences or generates a fresh sampled map,
 * installs switches for both, and registers the AIDL timing adapter under key 1. noReport then
 * either hands a custom id to its adapter, or removes a sampled id from the table and bumps
 * methodCount. onPause saves the table on a pool thread once that count has moved. All state is
 * static and shared by these calls.
 */
package com.zaltatro.android.sword.patch;

import android.os.Looper;
import android.util.Log;

import androidx.annotation.IntRange;

import com.zaltatro.android.sword.patch.time.SwordTimeAidlAdapter;
import com.zaltatro.android.sword.patch.time.SwordTimeBaseAdapter;
import com.zaltatro.android.sword.patch.utils.CalculateUtils;
import com.zaltatro.android.sword.patch.utils.FuncSamplingUtil;
import com.zaltatro.common.config.ConfigMiniManager;
import com.zaltatro.common.preferences.SharedPreferencesForeProcess;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.ThreadPoolManager;

import java.util.concurrent.ConcurrentHashMap;

public class SwordInit {
    /**
     * Sampling rate read from config in onInit; a value of 0 stops initialization early, so both
     * id maps stay null.
     */
    public static float funcRate;
    /**
     * Starts at the loaded table size and grows by one per sampled-branch noReport call; onPause
     * compares it with initmethodCount to decide whether to save.
     */
    public static long methodCount = 0;
    public static long initmethodCount = 0;
    public static boolean isReprot = false;
    public static int switchElementCounts = 24000;
    /**
     * Adapters keyed by the integer values stored in customMethodIds; onInit registers key 1.
     */
    public static ConcurrentHashMap<Integer, SwordTimeBaseAdapter> swordTimeBaseAdapterMap = new ConcurrentHashMap<>();
    /**
     * Sampled ids still to be reported; null until onInit loads or generates it, and
     * hasSampledMethodIds treats null as empty.
     */
    public static ConcurrentHashMap<Integer, Integer> globalSampledMethodIds;
    public static ConcurrentHashMap<Integer, Integer> customMethodIds;
    public static long userId = 0;
    /**
     * Set true only after onInit installs both switch sets without throwing; volatile so other
     * threads see the write.
     */
    public static volatile boolean isInit;

    public static ConcurrentHashMap<Integer, Integer> getSampleMethodIds() {
        return globalSampledMethodIds;
    }

    public static boolean hasSampledMethodIds(@IntRange(to = Integer.MAX_VALUE) int funcId) {
        return globalSampledMethodIds != null && globalSampledMethodIds.containsKey(funcId);
    }

    /**
     * @param args     参数
     * @param thiz     this
     * @param methodId 方法ID
     * @return true不上报，false 上报
     */
    public static boolean noReport(Object[] args, Object thiz, @IntRange(to = Integer.MAX_VALUE) int methodId) {
        // Outside the gray package nothing is reported, and no map is consulted.
        if (!SystemUtils.isGrayPackage()) {
            DebugLog.logInfoWithTag("FuncSamplingUtil", " isGrayPackage " + funcRate);
            return true;
        }
        boolean b = false;
        // Custom ids pick an adapter by the integer stored in customMethodIds; a mapped id with no
        // adapter yields false, and ids with no mapping take the sampling branch.
        Object o = customMethodIds != null ? customMethodIds.get(methodId) : null;
        if (o != null && swordTimeBaseAdapterMap != null) {
            SwordTimeBaseAdapter swordTimeBaseAdapter = swordTimeBaseAdapterMap.get(o);
            if (swordTimeBaseAdapter != null) {
                b = swordTimeBaseAdapter.noReport(args, thiz, methodId);
            }
        } else {
            // Sampled branch: only a call on the main looper returns false and so is reported. The
            // id is removed from the table either way, so after the next onPause save onInit no
            // longer installs its switch.
            b = Looper.myLooper() != Looper.getMainLooper();
            CalculateUtils.uninstallSwitchs(methodId);
            globalSampledMethodIds.remove(methodId);
            // The count rises even when remove found nothing, so onPause sees a change after any
            // sampled-branch call.
            methodCount++;
        }
        return b;
    }

    public static void onInit() {
        try {
            if (!SystemUtils.isGrayPackage()) {
                DebugLog.logInfoWithTag("FuncSamplingUtil", " isGrayPackage " + funcRate);
                return;
            }
            // Falls back to 0.0001 when the config key is absent.
            funcRate = ConfigMiniManager.getInstance().getFloat("listen.otherparam.sword_func_rate", 0.0001F);
            DebugLog.logInfoWithTag("FuncSamplingUtil", " onInit funcRate " + funcRate);
            if (funcRate == 0f) {
                return;
            }
            customMethodIds = SharedPreferencesForeProcess.getCustomMethodIds();
            globalSampledMethodIds = SharedPreferencesForeProcess.getSwordMethodMap();
            initmethodCount = globalSampledMethodIds != null ? globalSampledMethodIds.size() : 0;
            reigListAdapter(1, new SwordTimeAidlAdapter());
            DebugLog.logInfoWithTag("FuncSamplingUtil", " onInit " + initmethodCount + " funcRate " + funcRate);
            // Both counters start equal, so onPause saves nothing until noReport moves
            // methodCount.
            methodCount = initmethodCount;
            if (globalSampledMethodIds == null) {
                //初次启动需要注入方法采样表
                globalSampledMethodIds = FuncSamplingUtil.INSTANCE.generateRandomValuesForUser(funcRate, true, 200000);
                DebugLog.logInfoWithTag("FuncSamplingUtil", " globalSampledMethodIds size " + globalSampledMethodIds.size());
            } else {
                // A loaded table has its switches installed with false, and the custom ids below
                // with true; a freshly generated table is not installed in this call.
                CalculateUtils.installSwitchs(globalSampledMethodIds, false);
            }
            DebugLog.logInfoWithTag("FuncSamplingUtil", " customMethodIds " + customMethodIds);
            CalculateUtils.installSwitchs(customMethodIds, true);
            isInit = true;
            DebugLog.logInfoWithTag("FuncSamplingUtil", " globalSampledMethodIds " + globalSampledMethodIds);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void onPause() {
        Log.i("FuncSamplingUtil", " onPause " + initmethodCount + " methodCount " + methodCount);
        // Saves only when the count has moved and is positive. initmethodCount is updated at once
        // while the map write runs on a pool thread, so a second onPause does not queue another
        // write.
        if (initmethodCount != methodCount) {
            if (methodCount> 0 && globalSampledMethodIds != null) {
                ThreadPoolManager.getInstance().executeTask(new Runnable() {
                    @Override
                    public void run() {
                        SharedPreferencesForeProcess.setSwordMethodMap(globalSampledMethodIds);
                    }
                });
                initmethodCount = methodCount;
            }
        }
    }

    public static void reigListAdapter(@IntRange(to = Integer.MAX_VALUE) int index, SwordTimeBaseAdapter swordTimeBaseAdapter) {
        // Registering the same index again replaces the earlier adapter.
        swordTimeBaseAdapterMap.put(index, swordTimeBaseAdapter);
    }

    public static boolean reportCustom(String playId, @IntRange(to = Integer.MAX_VALUE) long seek, @IntRange(to = Integer.MAX_VALUE) int seekType, String curposition, boolean isPlayerStateBuffering) {
        if (customMethodIds != null && swordTimeBaseAdapterMap != null) {
            // seekType is the lookup key into customMethodIds, the same map noReport uses for
            // method ids; a seekType with no mapping returns false.
            Object o = customMethodIds.get(seekType);
            if (o != null) {
                SwordTimeBaseAdapter swordTimeBaseAdapter = swordTimeBaseAdapterMap.get(o);
                return swordTimeBaseAdapter.reportCustom(playId, seek, seekType, curposition, isPlayerStateBuffering);
            }
        }
        return false;
    }
}

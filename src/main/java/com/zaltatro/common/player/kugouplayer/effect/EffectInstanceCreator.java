/*
 * Resolves each effect type to the native library that implements it, loads that library on demand
 * and returns a native instance as a long. instance first calls loadLibrary, which finds the
 * library through querySOByEffectType, consults queryNeededSo and records the outcome in a static
 * map locked on the map itself; instance then picks a creator by library, either a native create
 * function or an SDK getInterface call. Each non-native method first returns a SwordProxy result
 * when SwordSwitches.switches2 is set and the proxy supports the call.
 */
package com.zaltatro.common.player.kugouplayer.effect;

import com.zaltatro.common.player.kugouplayer.DolbySdk;
import com.zaltatro.common.player.kugouplayer.KGDTSLibIntf;
import com.zaltatro.common.player.kugouplayer.ViPERCreativeCore;
import com.zaltatro.common.relinker.ReLinker;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.crash.KGUncaughtHandler;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import soloader.LibraryId;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.AppState;

public class EffectInstanceCreator {
    /**
     * Per-library load outcome; every read and write happens inside synchronized on this map. An
     * entry with loadSuccess true makes later loadLibrary calls return at once, while a failed
     * entry stays and a later call tries again.
     */
    private static final Map<LibraryId, LoadLibResult> mMapLibLoadSuccess;

    /**
     * loadSuccess records whether the last attempt succeeded; haveSendFailToSrv records that the
     * failure already went to KGUncaughtHandler.sendSoLoadException, so it is sent once per
     * library.
     */
    public static class LoadLibResult {
        boolean loadSuccess = false;
        boolean haveSendFailToSrv = false;
    }

    static {
        // Runs once when the class is first used: ReLinker.a is called with the app context for
        // LIB_EFFECT0 and then LIB_EFFECT1, and only after that is the outcome map created.
        ReLinker.a(AppState.getContext(), LibraryId.LIB_EFFECT0);
        ReLinker.a(AppState.getContext(), LibraryId.LIB_EFFECT1);
        mMapLibLoadSuccess = new HashMap();
    }

    /**
     * Native creators, one per library; each takes the effect type and raw params and returns a
     * long, with instance choosing which one to call.
     */
    private static native long createEffectInstance0(int effectType, byte[] params);

    private static native long createEffectInstance_viper4android(int effectType, byte[] params);

    private static native long createEffectIntf1(int effectType, byte[] params);

    private static native long createEffectIntfVipermcs(int effectType, byte[] params);

    /**
     * Returns 0 when the library cannot be loaded or has no creator, otherwise the creator's long.
     * For example EFFECT_DTS resolves to LIB_KGDTSLIB and returns KGDTSLibIntf.getInterface(),
     * ignoring params.
     */
    public static long instance(int effectType, byte[] params) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy2Arg = SwordProxy.proxy2Arg(Integer.valueOf(effectType), params, null, 126448132509712L);
            if (proxy2Arg.isSupported) {
                return ((Long) proxy2Arg.result).longValue();
            }
        }
        // Loading comes first so no native create function runs before its library is recorded as
        // loaded.
        if (!loadLibrary(effectType)) {
            return 0L;
        }
        LibraryId querySOByEffectType = querySOByEffectType(effectType);
        // A null library id would throw NullPointerException in the enum switch, so unknown types
        // return 0 here instead.
        if (querySOByEffectType != null) {
            switch (querySOByEffectType) {
                case LIB_EFFECT0:
                    return createEffectInstance0(effectType, params);
                case LIB_VIPER4ANDROID:
                    return createEffectInstance_viper4android(effectType, params);
                case LIB_EFFECT1:
                    return createEffectIntf1(effectType, params);
                case LIB_VIPERMCS:
                    return createEffectIntfVipermcs(effectType, params);
                case LIB_DOLBYSDK:
                    return DolbySdk.getInterface();
                case LIB_ViPERCreativeCore:
                    return ViPERCreativeCore.getInterface();
                case LIB_KGDTSLIB:
                    return KGDTSLibIntf.getInterface();
                // Reached by LIB_SUPERR, the id for EFFECT_SuperResolution, so that type loads yet
                // instance still returns 0.
                default:
                    return 0L;
            }
        }
        return 0L;
    }

    /**
     * Returns true if the type's library is already marked loaded or an attempt now finishes
     * without exception; false for unknown types or a failed attempt. The map lock is held only
     * around reads and writes, not during the attempt.
     */
    public static boolean loadLibrary(int effectType) {
        boolean loaded;
        LoadLibResult loadLibResult;
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy1Arg = SwordProxy.proxy1Arg(Integer.valueOf(effectType), null, 126452427477009L);
            if (proxy1Arg.isSupported) {
                return ((Boolean) proxy1Arg.result).booleanValue();
            }
        }
        LibraryId querySOByEffectType = querySOByEffectType(effectType);
        if (querySOByEffectType != null) {
            Map<LibraryId, LoadLibResult> map = mMapLibLoadSuccess;
            LoadLibResult existingResult;
            // Only a successful entry short-circuits; a missing or failed one leads to a fresh
            // attempt.
            synchronized (map) {
                existingResult = map.get(querySOByEffectType);
                if (existingResult != null && existingResult.loadSuccess) {
                    loaded = true;
                } else {
                    loaded = false;
                }
            }
            if (!loaded) {
                Exception exc = null;
                try {
                    LibraryId[] queryNeededSo = queryNeededSo(querySOByEffectType);
                    // Runs once per dependency; its body acts only when effectType equals
                    // 1935895926, calling System.loadLibrary for vipermcs.
                    for (LibraryId neededLib : queryNeededSo) {
                        if (effectType == 1935895926) {
                            System.loadLibrary("vipermcs");
                        }
                    }
                    DebugLog.logDebugWithPrefix("EffectInstanceCreator", querySOByEffectType.getKey() + " loaded!");
                    // Reaching here without an exception counts as success, stored as a fresh
                    // entry that replaces any earlier failure.
                    Map<LibraryId, LoadLibResult> map2 = mMapLibLoadSuccess;
                    synchronized (map2) {
                        loadLibResult = new LoadLibResult();
                        loadLibResult.loadSuccess = true;
                        map2.put(querySOByEffectType, loadLibResult);
                    }
                    loaded = true;
                } catch (Exception e) {
                    exc = e;
                    DebugLog.reportError(exc);
                    // an earlier failed entry is reused so the failure is reported only once
                    loadLibResult = existingResult;
                } catch (UnsatisfiedLinkError e) {
                    // UnsatisfiedLinkError is an Error, not an Exception, so it needs its own
                    // catch; wrapping it lets both paths report and forward an Exception.
                    exc = new RuntimeException(e);
                    DebugLog.reportError(exc);
                    loadLibResult = existingResult;
                }
                // First failure for this library: with no earlier entry, a failed entry with
                // nothing yet sent is stored.
                if (loadLibResult == null) {
                    Map<LibraryId, LoadLibResult> map3 = mMapLibLoadSuccess;
                    synchronized (map3) {
                        loadLibResult = new LoadLibResult();
                        loadLibResult.loadSuccess = false;
                        loadLibResult.haveSendFailToSrv = false;
                        map3.put(querySOByEffectType, loadLibResult);
                    }
                }
                // Trace: a first failure creates an entry with haveSendFailToSrv false, so exc is
                // sent and the flag set; a second failure reuses that entry, finds the flag true
                // and skips sending, while DebugLog.reportError still runs each time. A success
                // entry never enters this branch.
                if (!loadLibResult.loadSuccess && !loadLibResult.haveSendFailToSrv) {
                    Map<LibraryId, LoadLibResult> map4 = mMapLibLoadSuccess;
                    synchronized (map4) {
                        loadLibResult.haveSendFailToSrv = true;
                        map4.put(querySOByEffectType, loadLibResult);
                    }
                    KGUncaughtHandler.sendSoLoadException(exc);
                    return loaded;
                }
                return loaded;
            }
            return loaded;
        }
        return false;
    }

    /**
     * Lists the libraries a given library depends on: LIB_CPP_SHARED for the four listed ids, an
     * empty array for all others and for null, never null itself.
     */
    private static LibraryId[] queryNeededSo(LibraryId appLog) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy1Arg = SwordProxy.proxy1Arg(appLog, null, 126461017411603L);
            if (proxy1Arg.isSupported) {
                return (LibraryId[]) proxy1Arg.result;
            }
        }
        LibraryId[] appLogArr = new LibraryId[0];
        List arrayList = new ArrayList();
        if (appLog != null) {
            switch (appLog) {
                case LIB_EFFECT0:
                case LIB_EFFECT1:
                case LIB_VIPERMCS:
                case LIB_ViPERCreativeCore:
                    arrayList.add(LibraryId.LIB_CPP_SHARED);
                    break;
                default:
                    break;
            }
        }
        if (!arrayList.isEmpty()) {
            appLogArr = (LibraryId[]) arrayList.toArray(new LibraryId[arrayList.size()]);
        }
        return appLogArr;
    }

    /**
     * Resolves an effect type to its library id, or null for any type not listed, which makes
     * loadLibrary return false and instance return 0.
     */
    private static LibraryId querySOByEffectType(int effectType) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy1Arg = SwordProxy.proxy1Arg(Integer.valueOf(effectType), null, 126456722444306L);
            if (proxy1Arg.isSupported) {
                return (LibraryId) proxy1Arg.result;
            }
        }
        // These five types take the same library as the switch below; they are tested apart only
        // in form.
        if (effectType == AudioEffect.EFFECT_IIREQUALIZER || effectType == AudioEffect.EFFECT_BASSEFFECT || effectType == AudioEffect.EFFECT_SURROUNDANDVOLUME || effectType == AudioEffect.EFFECT_VST_REVERB || effectType == AudioEffect.EFFECT_IIREQUALIZER10) {
            return LibraryId.LIB_EFFECT0;
        }
        switch (effectType) {
            case AudioEffect.EFFECT_BASSBOOSTEFFECT:
            case AudioEffect.EFFECT_VOLUMEBOOSTEFFECT:
            case AudioEffect.EFFECT_VIPER3D:
            case AudioEffect.EFFECT_VIRTUALIZER:
            case AudioEffect.EFFECT_VIPERATOMSSURROUND:
            case AudioEffect.EFFECT_HEARINGCALIB:
            case AudioEffect.EFFECT_HEARINGCALIBSTAGE:
            case AudioEffect.EFFECT_VINYLENGINE:
            case AudioEffect.EFFECT_RTREMIXER:
            case AudioEffect.EFFECT_ISOLATE:
            case AudioEffect.EFFECT_VIPERAR:
            case AudioEffect.EFFECT_SRT:
            case AudioEffect.EFFECT_ThreeDLiyinPlus:
            case AudioEffect.EFFECT_AlphaWave:
            case AudioEffect.EFFECT_Automix:
            case AudioEffect.EFFECT_BrainwaveHealing:
            case AudioEffect.EFFECT_ViPERHDSound:
            case AudioEffect.EFFECT_DRLEffect:
            case AudioEffect.EFFECT_ViPERSpeakerEnhance:
            case AudioEffect.EFFECT_LoudnessBoost:
            case AudioEffect.EFFECT_VIPER_DEVICE_ENHANCE:
            case AudioEffect.EFFECT_ViPERNaturalSound:
                return LibraryId.LIB_EFFECT0;
            case AudioEffect.EFFECT_VIPER4ANDROID:
                return LibraryId.LIB_VIPER4ANDROID;
            case AudioEffect.EFFECT_ViPERCreativeCore:
                return LibraryId.LIB_ViPERCreativeCore;
            case AudioEffect.EFFECT_STRETCH:
                return LibraryId.LIB_EFFECT1;
            case AudioEffect.EFFECT_DTS:
                return LibraryId.LIB_KGDTSLIB;
            // This case is matched by its literal value rather than a named constant.
            case 1768189796:
                return LibraryId.LIB_DOLBYSDK;
            case AudioEffect.EFFECT_SuperResolution:
                return LibraryId.LIB_SUPERR;
            case AudioEffect.EFFECT_ViPERMultiChannelSurround:
                return LibraryId.LIB_VIPERMCS;
            default:
                return null;
        }
    }
}

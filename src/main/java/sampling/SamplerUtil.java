/*
 * Works out the user's internal-testing sampler type and reports it. getSamplerType reads the
 * current user's internal testing flag, replaces it with 2 when the log-color setting is hit, and
 * caches the result statically. isSamplerTypeEnabled treats types 1 and 2 as enabled, which
 * BaseSampler uses to sample every type. scheduleReport posts a report to the main thread one
 * minute later, and the report then runs on the io scheduler, only for a logged-in user.
 */
package sampling;

import android.os.Handler;
import android.os.Looper;

import com.zaltatro.common.apm.netquality.AbsNetQualityData;
import com.zaltatro.common.apm.netquality.NetQualityData;
import com.zaltatro.common.setting.CommonSettingPrefs;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.framework.statistics.easytrace.task.ZtcMarkTask;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.setting.UserConfigPrefs;
import app.stats2.StatEvent;
import statistics.EasyTraceReporter;
import user.EnvManager;

import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SamplerUtil {

    /**
     * This is null until the first successful getSamplerType; after that it is returned without
     * reading the preferences again.
     */
    private static Integer cachedSamplerType;

    static void reportSamplerType() {
        reportSamplerTypeAsync();
    }

    public static int getSamplerType() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 114478058477077L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }

        try {
            Integer samplerType = cachedSamplerType;
            if(samplerType == null) {
                samplerType = UserConfigPrefs.forUserId(EnvManager.getUserId()).getInternalTestingFlag();
                // A log-color hit wins over any testing flag, so flag 0 with a hit of 1 gives 2.
                if(CommonSettingPrefs.getInstance().getLogColorIsHit() == 1) {
                    samplerType = 2;
                }
                cachedSamplerType = samplerType;
            }
            return samplerType;
        } catch (Exception e) {
            return -1;
        }
    }

    public static boolean isSamplerTypeEnabled() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 114473763509780L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }

        try {
            int samplerType = getSamplerType();
            // Types 1 and 2 enable internal testing, while 0, -1 and any other value do not.
            return samplerType == 1 || samplerType == 2;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isInnerTestHit(AbsNetQualityData networkEvent) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(networkEvent, null, 114503828281363L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }

        // This applies only when internal testing is on and the event is a NetQualityData with
        // state 0. Other event classes and null give false.
        if (null != networkEvent && isSamplerTypeEnabled()) {
            if (networkEvent instanceof NetQualityData) {
                NetQualityData netQualityData = (NetQualityData) networkEvent;
                if (netQualityData.getState() == 0) {
                    if(KGLog.isDebugEnabled()) {
                        KGLog.logDebugWithPrefix("InnerTestingSampler", "采用内测抽样率: " + netQualityData.getDomain());
                    }
                    return true;
                }
            }
        }

        if(KGLog.isDebugEnabled()) {
            KGLog.logDebugWithPrefix("InnerTestingSampler", "不采用内测抽样率");
        }

        return false;
    }

    public static boolean isRandomHit() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 114499533314066L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }

        final float sample = 0.1f;

        // Delegates to SystemUtils.randomHit with the fixed rate 0.1, keeping no state in this
        // class.
        boolean ret = SystemUtils.randomHit(sample);
        if(KGLog.isDebugEnabled()) KGLog.logDebugWithPrefix("InnerTestingSampler", "抽样率: " + sample + ", 是否命中: " + ret);

        return ret;
    }


    public static void scheduleReport() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(null, 114490943379472L).isSupported) {
            return;
        }

        // The delay is 1*60*1000 = 60,000 ms, and the Runnable runs on the main looper.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                reportSamplerType();
            }
        }, 1 * 60 * 1000);
    }

    private static void reportSamplerTypeAsync() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(null, 114495238346769L).isSupported) {
            return;
        }

        // Logged-out users return before anything is scheduled, so no report is queued for them.
        if(!EnvManager.isLoggedIn()) {
            return;
        }

        // just(null) emits once, and observeOn moves the call onto the io scheduler, off the main
        // thread that posted it.
        rx.Observable.just(null).observeOn(Schedulers.io()).subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(o, this, 114469468542483L).isSupported) {
                    return;
                }

                int samplerType = getSamplerType();

                // Only the types 0, 1 and 2 are reported, as the event's svar1 string, so a -1
                // from a failed read sends nothing.
                if (samplerType == 1 || samplerType == 0 || samplerType == 2) {
                    EasyTraceReporter.reportDefault(new ZtcMarkTask(StatEvent.EVENT_127443).setSvar1("" + samplerType));
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Errors in the chain go to KGLog.reportError instead of reaching the caller.
                KGLog.reportError(throwable);
            }
        });
    }
}

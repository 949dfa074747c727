/*
 * Decides once per calendar day whether this device is picked for loading APM sending, and keeps
 * that decision across restarts. The single instance from getInstance reads and writes its sample
 * time, pick flag and type-pick cache through the Apm-suffixed entries of LoadingSharedPreference.
 * Those entries are separate from the ones LoadingApmSampler uses. isPicked2 caches the time and
 * flag in fields, so later calls on the same day skip storage. Each public method first defers to
 * SwordProxy when switches1 is set and the proxy reports support.
 */
package com.zaltatro.common.widget.loading;

import android.content.Context;

import androidx.annotation.IntRange;

import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.utils.DebugLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.loadinfo.LoadInfoSampler;
import sampling.DailySampler;

public class ApmSendingLoadingSampler extends DailySampler {
    private final Context context;
    /**
     * Both fields start at -2 to mean not yet loaded; isPicked2 fills sampleTime while it is below
     * 1 and pickState while it is below 0.
     */
    private long sampleTime = -2;
    private int pickState = -2;
    private static volatile ApmSendingLoadingSampler sInstance;

    private ApmSendingLoadingSampler(Context context) {
        // Passes the loadingDelayComm config key and a null second key to DailySampler; the tag is
        // the same prefix isPicked2 uses in its debug log.
        super(CommonConfigKeys.loadingDelayComm, null, "ApmSendingLoadingSample");
        this.context = context;
    }

    /**
     * Double-checked locking on the volatile sInstance builds the instance once. The context from
     * the first call that builds it is kept, and later contexts are ignored. Building it also
     * calls LoadInfoSampler.getInstance with that context.
     */
    public static ApmSendingLoadingSampler getInstance(Context context) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult _Proxy = SwordProxy.proxy1Arg(context, null, 83661669205006L);
            if (_Proxy.isSupported) {
                return (ApmSendingLoadingSampler) _Proxy.result;
            }
        }

        if (sInstance == null) {
            synchronized (ApmSendingLoadingSampler.class) {
                if (sInstance == null) {
                    sInstance = new ApmSendingLoadingSampler(context);
                    LoadInfoSampler.getInstance(context);
                }
            }
        }
        return sInstance;
    }

    @Override
    public boolean isGrayVersion() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult _Proxy = SwordProxy.proxy0Arg(this, 83704618878984L);
            if (_Proxy.isSupported) {
                return ((Boolean) _Proxy.result).booleanValue();
            }
        }

        // Returns false unless the proxy supplies a value.
        return false;
    }

    @Override
    public long readNormalSamplerTime() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult _Proxy = SwordProxy.proxy0Arg(this, 83683144041995L);
            if (_Proxy.isSupported) {
                return ((Long) _Proxy.result).longValue();
            }
        }
        // Each read and save below delegates to the Apm variant of the matching
        // LoadingSharedPreference entry, so the values outlive the process.
        return LoadingSharedPreference.Companion.getInstance(context).getNormalSamplerTimeApm();
    }

    @Override
    public int readNormalSamplerUser() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult _Proxy = SwordProxy.proxy0Arg(this, 83691733976589L);
            if (_Proxy.isSupported) {
                return ((Integer) _Proxy.result).intValue();
            }
        }
        return LoadingSharedPreference.Companion.getInstance(context).getSamplerNormalUserApm();
    }

    @Override
    public String readTypePickCache() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult _Proxy = SwordProxy.proxy0Arg(this, 83674554107401L);
            if (_Proxy.isSupported) {
                return (String) _Proxy.result;
            }
        }
        return LoadingSharedPreference.Companion.getInstance(context).getSamplerTypeUserApm();
    }

    @Override
    public long readTypeSamplerTime() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult _Proxy = SwordProxy.proxy0Arg(this, 83665964172303L);
            if (_Proxy.isSupported) {
                return ((Long) _Proxy.result).longValue();
            }
        }
        return LoadingSharedPreference.Companion.getInstance(context).getTypeSamplerTimeApm();
    }

    @Override
    public boolean saveNormalSamplerTime(@IntRange(from = Long.MIN_VALUE) long time) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult _Proxy = SwordProxy.proxy1Arg(time, this, 83687439009292L);
            if (_Proxy.isSupported) {
                return ((Boolean) _Proxy.result).booleanValue();
            }
        }

        return LoadingSharedPreference.Companion.getInstance(context).setNormalSamplerTimeApm(time);
    }

    @Override
    public boolean saveNormalSamplerUser(@IntRange(from = Integer.MIN_VALUE) int user) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult _Proxy = SwordProxy.proxy1Arg(user, this, 83696028943886L);
            if (_Proxy.isSupported) {
                return ((Boolean) _Proxy.result).booleanValue();
            }
        }
        return LoadingSharedPreference.Companion.getInstance(context).setSamplerNormalUserApm(user);
    }

    @Override
    public void saveTypePickCache(String pickCache) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(pickCache, this, 83678849074698L).isSupported) {
            return;
        }
        LoadingSharedPreference.Companion.getInstance(context).setSamplerTypeUserApm(pickCache);
    }

    @Override
    public void saveTypeSamplerTime(@IntRange(from = Long.MIN_VALUE) long time) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(time, this, 83670259140104L).isSupported) {
            return;
        }
        LoadingSharedPreference.Companion.getInstance(context).setTypeSamplerTimeApm(time);
    }

    public boolean isPicked2() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult _Proxy = SwordProxy.proxy0Arg(this, 83700323911183L);
            if (_Proxy.isSupported) {
                return ((Boolean) _Proxy.result).booleanValue();
            }
        }
        // Loads the stored time only while the field is unset (below 1); after that the in-memory
        // copy is used.
        if (sampleTime < 1) sampleTime = readNormalSamplerTime();

        // A stored time later than now, as after the clock is moved back, stores -1 and reports
        // not picked. The field keeps the later value, so later calls in this process return false
        // until the clock passes it.
        if (sampleTime > System.currentTimeMillis()) {
            saveNormalSamplerTime(-1);
            return false;
        }

        boolean isNewDay = isDifferentDay(sampleTime);

        // A missing time or a new day triggers a fresh pick. Now is stored, isPicked decides, and
        // 1 or 0 is stored. Example: a stored time from yesterday gives isNewDay true, so today's
        // draw is made once and then reused.
        if (sampleTime < 1 || isNewDay) {
            sampleTime = System.currentTimeMillis();
            saveNormalSamplerTime(sampleTime);
            pickState = isPicked() ? 1 : 0;
            saveNormalSamplerUser(pickState);
        } else {
            // On the same day the flag comes from storage only on the first call in this process;
            // pickState is -2 until then.
            if (pickState < 0) pickState = readNormalSamplerUser();
        }

        if (DebugLog.loggingActive) {
            DebugLog.logDebugWithPrefix("ApmSendingLoadingSample", "picked:" + (pickState == 1));
        }
        return pickState == 1;
    }
}

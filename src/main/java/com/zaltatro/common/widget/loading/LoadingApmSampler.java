/*
 * Per-day sampler for loading APM reports, consulted by LoadingApmHelper.report through isSampled
 * with the page id. It extends DailySampler and supplies only storage. Every read and save maps to
 * the non-Apm entries of LoadingSharedPreference, so its state stays apart from
 * ApmSendingLoadingSampler's. It is configured with the redLoading and redLoadingSpecial keys and
 * keeps one instance, built lazily from the first caller's context.
 */
package com.zaltatro.common.widget.loading;

import android.content.Context;

import com.zaltatro.common.config.CommonConfigKeys;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.loadinfo.LoadInfoSampler;
import sampling.DailySampler;

public class LoadingApmSampler extends DailySampler {
    private final Context context;
    private static volatile LoadingApmSampler sInstance;

    private LoadingApmSampler(Context context) {
        // Unlike ApmSendingLoadingSampler, passes a second, special config key instead of null.
        super(CommonConfigKeys.redLoading, CommonConfigKeys.redLoadingSpecial, "LoadingApmSampler");
        this.context = context;
    }

    /**
     * Double-checked locking on the volatile sInstance, using the LoadingApmHelper class object as
     * the lock, so it shares a monitor with any code that locks that class. The first context is
     * kept, and LoadInfoSampler is created alongside.
     */
    public static LoadingApmSampler getInstance(Context context) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult _Proxy = SwordProxy.proxy1Arg(context, null, 83541410119178L);
            if (_Proxy.isSupported) {
                return (LoadingApmSampler) _Proxy.result;
            }
        }

        if (sInstance == null) {
            synchronized (LoadingApmHelper.class) {
                if (sInstance == null) {
                    sInstance = new LoadingApmSampler(context);
                    LoadInfoSampler.getInstance(context);
                }
            }
        }
        return sInstance;
    }

    @Override
    public long readNormalSamplerTime() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult _Proxy = SwordProxy.proxy0Arg(this, 83562884955663L);
            if (_Proxy.isSupported) {
                return ((Long) _Proxy.result).longValue();
            }
        }
        // Reads the non-Apm normal sample time from LoadingSharedPreference.
        return LoadingSharedPreference.Companion.getInstance(context).getNormalSamplerTime();
    }

    @Override
    public int readNormalSamplerUser() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult _Proxy = SwordProxy.proxy0Arg(this, 83571474890761L);
            if (_Proxy.isSupported) {
                return ((Integer) _Proxy.result).intValue();
            }
        }
        return LoadingSharedPreference.Companion.getInstance(context).getSamplerNormalUser();
    }

    @Override
    public String readTypePickCache() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult _Proxy = SwordProxy.proxy0Arg(this, 83554295021069L);
            if (_Proxy.isSupported) {
                return (String) _Proxy.result;
            }
        }
        // The pick cache is a string; this class stores it and returns it unchanged.
        return LoadingSharedPreference.Companion.getInstance(context).getSamplerTypeUser();
    }

    @Override
    public long readTypeSamplerTime() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult _Proxy = SwordProxy.proxy0Arg(this, 83545705086475L);
            if (_Proxy.isSupported) {
                return ((Long) _Proxy.result).longValue();
            }
        }
        return LoadingSharedPreference.Companion.getInstance(context).getTypeSamplerTime();
    }

    @Override
    public boolean saveNormalSamplerTime(long time) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult _Proxy = SwordProxy.proxy1Arg(time, this, 83567179923464L);
            if (_Proxy.isSupported) {
                return ((Boolean) _Proxy.result).booleanValue();
            }
        }

        // Returns the preference setter's result; the type setters below return nothing.
        return LoadingSharedPreference.Companion.getInstance(context).setNormalSamplerTime(time);
    }

    @Override
    public boolean saveNormalSamplerUser(int user) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult _Proxy = SwordProxy.proxy1Arg(user, this, 83575769858058L);
            if (_Proxy.isSupported) {
                return ((Boolean) _Proxy.result).booleanValue();
            }
        }
        return LoadingSharedPreference.Companion.getInstance(context).setSamplerNormalUser(user);
    }

    @Override
    public void saveTypePickCache(String pickCache) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(pickCache, this, 83558589988366L).isSupported) {
            return;
        }
        LoadingSharedPreference.Companion.getInstance(context).setSamplerTypeUser(pickCache);
    }

    @Override
    public void saveTypeSamplerTime(long time) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(time, this, 83550000053772L).isSupported) {
            return;
        }
        LoadingSharedPreference.Companion.getInstance(context).setTypeSamplerTime(time);
    }
}

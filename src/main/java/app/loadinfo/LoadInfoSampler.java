/*
 * Supplies the stored timestamps, user value and type choice that DailySampler's read and save
 * hooks require, keeping each in the LoadingSharedPreference store reached through the held
 * context. Every hook first offers the call to SwordProxy when SwordSwitches.switches2 is set, and
 * falls back to the preference store only when the proxy does not report support. getInstance
 * builds one shared instance lazily and hands it to every caller.
 */
package app.loadinfo;

import android.content.Context;

import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.widget.loading.LoadingApmSampler;
import com.zaltatro.common.widget.loading.LoadingSharedPreference;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import sampling.DailySampler;

public class LoadInfoSampler extends DailySampler {

    /**
     * Volatile so that the unlocked null check in getInstance sees a fully constructed object once
     * another thread has published it.
     */
    private static volatile LoadInfoSampler instance;

    /**
     * Fixed at construction, so the context handed to the first getInstance call serves every
     * later preference lookup made through the shared instance.
     */
    private final Context context;

    /**
     * Each hook passes this object and its own long key to the proxy; a supported result is cast
     * to the hook's return type and returned, otherwise the matching preference getter or setter
     * answers.
     */
    @Override
    public long readNormalSamplerTime() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 178623395998740L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }
        return LoadingSharedPreference.Companion.getInstance(context).getNormalSamplerTimeRedX();
    }

    @Override
    public int readNormalSamplerUser() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 178631985933334L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return LoadingSharedPreference.Companion.getInstance(context).getSamplerNormalUserRedX();
    }

    @Override
    public String readTypePickCache() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 178614806064146L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return LoadingSharedPreference.Companion.getInstance(context).getSamplerTypeUserRedX();
    }

    @Override
    public long readTypeSamplerTime() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 178606216129552L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }
        return LoadingSharedPreference.Companion.getInstance(context).getTypeSamplerTimeRedX();
    }

    @Override
    public boolean saveNormalSamplerTime(long time) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(time, this, 178627690966037L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return LoadingSharedPreference.Companion.getInstance(context).setNormalSamplerTimeRedX(time);
    }

    @Override
    public boolean saveNormalSamplerUser(int user) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(user, this, 178636280900631L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return LoadingSharedPreference.Companion.getInstance(context).setSamplerNormalUserRedX(user);
    }

    /**
     * The void setters return without writing anything when the proxy reports support, and any
     * result value the proxy carries is ignored.
     */
    @Override
    public void saveTypePickCache(String type) {
        if (SwordSwitches.switches2 != null) {
            if (SwordProxy.proxy1Arg(type, this, 178619101031443L).isSupported) {
                return;
            }
        }
        LoadingSharedPreference.Companion.getInstance(context).setSamplerTypeUserRedX(type);
    }

    @Override
    public void saveTypeSamplerTime(long time) {
        if (SwordSwitches.switches2 != null) {
            if (SwordProxy.proxy1Arg(time, this, 178610511096849L).isSupported) {
                return;
            }
        }
        LoadingSharedPreference.Companion.getInstance(context).setTypeSamplerTimeRedX(time);
    }

    /**
     * The second null test inside the lock stops two racing threads from both constructing an
     * instance; the proxy is called with a null receiver because no instance exists yet at that
     * point.
     */
    public static LoadInfoSampler getInstance(Context context) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(context, null, 178601921161751L);
            if (result.isSupported) {
                return (LoadInfoSampler) result.result;
            }
        }
        if (instance == null) {
            synchronized (LoadInfoSampler.class) {
                if (instance == null) {
                    instance = new LoadInfoSampler(context);
                    // Reached only on the path that creates the instance, so LoadingApmSampler is
                    // fetched with the same context alongside it; its return value is not kept.
                    LoadingApmSampler.getInstance(context);
                }
            }
        }
        return instance;

    }

    /**
     * The two config keys and the tag string go unchanged to the DailySampler constructor.
     */
    public LoadInfoSampler(Context context) {
        super(CommonConfigKeys.loadInfo, CommonConfigKeys.loadInfoSpecial, "LoadInfoSampler");
        this.context = context;
    }
}

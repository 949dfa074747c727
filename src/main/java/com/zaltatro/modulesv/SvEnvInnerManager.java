/*
 * Serves as the process-wide environment for the short-video module: a singleton that forwards
 * environment, event-bus and statistics calls to one ISvEnvImpl delegate. The delegate is either
 * supplied through setSvEnv or created lazily in getEnv from a class named in the application's
 * SV_ENV manifest metadata, which requires setAppContext to have stored an Application first.
 * Installing a delegate runs initNative, which loads the media entries when the env asks for it,
 * then registers resources and fetches filters. Event-bus calls fall back to the default EventBus
 * when no delegate bus exists, while the other getters have no fallback. Most methods first offer
 * the call to SwordProxy and return its result when it is supported.
 */
package com.zaltatro.modulesv;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.Nullable;

import app.norvanex.NorvaNexManager;

import com.zaltatro.modulesv.api.env.IMutableInfo;
import com.zaltatro.modulesv.api.env.ISvEnvImpl;
import com.zaltatro.modulesv.api.env.ISvEventBus;
import com.zaltatro.modulesv.api.env.ISvStatistics;
import com.zaltatro.modulesv.statistics.SvStatisticEntity;
import com.zaltatro.modulesv.syvenor.filter.mode.protocol.FenbeLioProtocol;
import com.zaltatro.modulesv.svvalue.SvValueEntity;
import com.zaltatro.shortvideo.media.MediaBaseEntry;
import com.zaltatro.shortvideo.media.MediaEffectEntry;
import com.zaltatro.shortvideo.media.SVMediaEntry;
import com.zaltatro.shortvideo.media.SVRecordEntry;
import com.zaltatro.shortvideo.media.effect.norvanex.SvResManager;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import de.greenrobot.event.EventBus;

import logging.Logger;

import timing2.PausableTimer;

public class SvEnvInnerManager implements ISvInnerEnv {

    /**
     * Lazily created single instance; volatile so the double-checked locking in getInstance
     * publishes a fully constructed object.
     */
    private static volatile SvEnvInnerManager mInstance;
    /**
     * Zero-length array used only as the monitor that serializes reflective creation of mEnv in
     * getEnv, separate from the class lock used by getInstance.
     */
    private final byte[] envLock = new byte[0];
    /**
     * The delegate that calls forward to; null until setSvEnv runs or getEnv builds one from
     * manifest metadata, and it stays null if the metadata is missing or names an unusable class.
     */
    private ISvEnvImpl mEnv;
    /**
     * Static, and setAppContext writes it only while it is still null, so the first non-null
     * Application passed in is the one kept.
     */
    private static Application mContext;

    public SvEnvInnerManager() {

    }

    public static SvEnvInnerManager getInstance() {
        if (SwordSwitches.switches3 != null) {
            // When SwordSwitches.switches3 is set and SwordProxy reports the call supported, its
            // result replaces the method body; the same pattern opens most methods below.
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 216861488868891L);
            if (result.isSupported) {
                return (SvEnvInnerManager) result.result;
            }
        }

        // The unsynchronized check skips the lock once the instance exists, and the second check
        // inside the lock stops two racing threads from both constructing one.
        if (mInstance == null) {
            synchronized (SvEnvInnerManager.class) {
                if (mInstance == null) {
                    mInstance = new SvEnvInnerManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Prepares native media support for a newly installed env and reports whether that setup
     * succeeded. needRecord() is read through getEnv(), not from the argument, so mEnv must
     * already hold env before this runs; setSvEnv and getEnv both assign it first.
     */
    private boolean initNative(ISvEnvImpl env) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(env, this, 216955978150937L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }

        boolean succeed = true;
        // The media entries are initialized only when the env asks for it, in this order, and the
        // record entry is added only when needRecord() is true.
        if (env.needSystemLoadLib()) {
            try {
                MediaBaseEntry.init(env.getContext());
                MediaEffectEntry.init(env.getContext());
                SVMediaEntry.init(env.getContext());
                if(needRecord()) {
                    SVRecordEntry.init(env.getContext());
                }
            } catch (Exception e) {
                succeed = false;
                e.printStackTrace();
                Logger.d("SvEnvInnerManager", "register: Exception=" + e.getMessage());
            } catch (Error e) {
                succeed = false;
                e.printStackTrace();
                Logger.d("SvEnvInnerManager", "register: Error=" + e.getMessage());
            }

        }
        // Resource registration and the filter fetch run whether the media init was skipped,
        // succeeded or failed.
        SvResManager.getInstance().regiter(NorvaNexManager.getInstance());

        new FenbeLioProtocol().fetchFilters();
        // The result reflects only the media init; with needSystemLoadLib() false it is always
        // true.
        return succeed;
    }

    @Override
    public void eventBusPost(Object event) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(event, this, 216908733509662L).isSupported) {
            return;
        }
        // Routes to the env's own bus when an env with a bus exists, otherwise to the default
        // greenrobot EventBus; the route is chosen on each call, and each getEnv() here may
        // trigger lazy env creation.
        if (getEnv() != null && getEnv().getSvEventBus() != null) {
            getEnv().getSvEventBus().eventBusPost(event);
        } else {
            EventBus.getDefault().post(event);
        }
    }

    @Override
    public void eventBusRegister(Object subscriber) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(subscriber, this, 216904438542365L).isSupported) {
            return;
        }
        if (getEnv() != null && getEnv().getSvEventBus() != null) {
            getEnv().getSvEventBus().eventBusRegister(subscriber);
        } else {
            EventBus.getDefault().register(subscriber);
        }
    }

    @Override
    public void eventBusUnregister(Object subscriber) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(subscriber, this, 216913028476959L).isSupported) {
            return;
        }
        // Picks its bus the same way as registering, so a subscriber leaves the bus it joined only
        // while the env and its bus are unchanged between the two calls.
        if (getEnv() != null && getEnv().getSvEventBus() != null) {
            getEnv().getSvEventBus().eventBusUnregister(subscriber);
        } else {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    @Override
    public void trace(SvStatisticEntity entity) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(entity, this, 216895848607771L).isSupported) {
            return;
        }

        // Unlike the event-bus methods there is no fallback: statistics go through
        // getSvStatistics(), which reads from the env.
        getSvStatistics().trace(entity);
    }

    @Override
    public void trace(SvStatisticEntity entity, PausableTimer timer) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(entity, timer, this, 216900143575068L).isSupported) {
            return;
        }

        getSvStatistics().trace(entity, timer);
    }

    /**
     * Returns the Application stored by setAppContext, or null before that call.
     */
    public Application getAppContext() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 216870078803485L);
            if (result.isSupported) {
                return (Application) result.result;
            }
        }

        return mContext;
    }

    @Override
    public String getAppId() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 216921618412057L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }

        // Plain delegation to the env, as for the other identity and path getters below; these
        // need an env to exist.
        return getEnv().getAppId();
    }

    @Override
    public String getAppKey() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 216934503313948L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }

        return getEnv().getAppKey();
    }

    @Nullable
    @Override
    public Bundle getBundle() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 216947388215839L);
            if (result.isSupported) {
                return (Bundle) result.result;
            }
        }

        return getEnv().getBundle();
    }

    @Override
    public Application getContext() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 216874373770782L);
            if (result.isSupported) {
                return (Application) result.result;
            }
        }
        // Prefers the env's context and falls back to the stored Application when the env returns
        // null.
        Application context = getEnv().getContext();
        if (context == null) {
            return getAppContext();
        }
        return context;
    }

    @Override
    public String getDFId() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 216930208346651L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }

        return getEnv().getDFId();
    }

    /**
     * Returns the delegate, creating it on first use from the class named by the SV_ENV metadata
     * entry of the application.
     */
    public ISvEnvImpl getEnv() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 216964568085531L);
            if (result.isSupported) {
                return (ISvEnvImpl) result.result;
            }
        }

        // Lock-free fast path: an existing env is returned directly, and without an Application
        // there is no package manager to read metadata from, so null is returned.
        if (mEnv != null || getAppContext() == null) {
            return mEnv;
        }
        synchronized (envLock) {
            // Re-checked under the lock because another thread may have created the env while this
            // one waited.
            if (mEnv == null) {
                ApplicationInfo applicationInfo = null;
                try {
                    // GET_META_DATA is needed for applicationInfo.metaData to be filled; a
                    // NameNotFoundException leaves applicationInfo null and no env is built.
                    applicationInfo = getAppContext().getPackageManager()
                            .getApplicationInfo(
                                    getAppContext().getPackageName(), PackageManager.GET_META_DATA);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                if (applicationInfo != null && applicationInfo.metaData != null
                        && applicationInfo.metaData.getString("SV_ENV") != null) {
                    String envImplClassName = applicationInfo.metaData.getString("SV_ENV");
                    try {
                        Class<ISvEnvImpl> svEnvImplClass = ISvEnvImpl.class;
                        Class<?> envImplClass = Class.forName(envImplClassName);
                        // A class that does not implement ISvEnvImpl is skipped, leaving mEnv null
                        // rather than failing on the cast.
                        if (svEnvImplClass.isAssignableFrom(envImplClass)) {
                            // newInstance needs an accessible no-argument constructor; otherwise
                            // the InstantiationException or IllegalAccessException is printed and
                            // mEnv stays null.
                            mEnv = (ISvEnvImpl) envImplClass.newInstance();
                            // mEnv is assigned before initNative so that its needRecord() call
                            // reaches this env; the init result is not used here.
                            initNative(mEnv);
                        }
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    } catch (InstantiationException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }

            }
        }

        return mEnv;
    }

    @Override
    public String getMid() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 216925913379354L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return getEnv().getMid();
    }

    @Override
    public IMutableInfo getMutableInfo() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 216943093248542L);
            if (result.isSupported) {
                return (IMutableInfo) result.result;
            }
        }

        return getEnv().getMutableInfo();
    }

    @Override
    public String getRootPath() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 216882963705880L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }

        return getEnv().getRootPath();
    }

    @Override
    public ISvEventBus getSvEventBus() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 216887258673177L);
            if (result.isSupported) {
                return (ISvEventBus) result.result;
            }
        }

        return getEnv().getSvEventBus();
    }

    @Override
    public ISvStatistics getSvStatistics() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 216891553640474L);
            if (result.isSupported) {
                return (ISvStatistics) result.result;
            }
        }

        return getEnv().getSvStatistics();
    }

    @Override
    public SvValueEntity getSvValueEntity() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 216938798281245L);
            if (result.isSupported) {
                return (SvValueEntity) result.result;
            }
        }

        return getEnv().getSvValueEntity();
    }

    @Override
    public boolean isEventBusRegistered(Object subscriber) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(subscriber, this, 216917323444760L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }

        // Checks registration on the same bus that eventBusRegister would choose at this moment.
        if (getEnv() != null && getEnv().getSvEventBus() != null) {
            return getEnv().getSvEventBus().isEventBusRegistered(subscriber);
        }
        return EventBus.getDefault().isRegistered(subscriber);
    }

    @Override
    public boolean needRecord() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 216960273118234L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }

        // Read by initNative when deciding whether to initialize the record entry.
        return getEnv().needRecord();
    }

    @Override
    public boolean needSystemLoadLib() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 216878668738079L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }

        // Read by initNative to decide whether the media entries are loaded at all.
        return getEnv().needSystemLoadLib();
    }

    public void setAppContext(Application context) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(context, this, 216865783836188L).isSupported) {
            return;
        }
        // Only the first non-null context is kept and later calls are ignored; calling getEnv()
        // right away builds the env from metadata now that a package manager is reachable.
        if (mContext == null) {
            mContext = context;
            getEnv();
        }
    }

    public boolean setSvEnv(ISvEnvImpl svEnv) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(svEnv, this, 216951683183640L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }

        // Replaces any existing env, including one built from metadata, and returns initNative's
        // result for the new one.
        mEnv = svEnv;
        return initNative(svEnv);
    }
}

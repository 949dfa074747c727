/*
 * Supplies the sv module with host-app environment data through ISvEnvImpl: app id and key, device
 * ids, the application context, a storage root, an event-bus bridge and live user and playback
 * state. One lazily created instance is shared, and building it calls SvUploadInfo.register()
 * once. Most getters read from global singletons on each call instead of caching, so callers see
 * current values. The adapters returned by getMutableInfo and getSvEventBus are new objects on
 * each call and hold no state of their own.
 */
package com.zaltatro.android.sv;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import app.AppState;

import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.constant.GlobalEnv;
import com.zaltatro.common.setting.CommonSettingPrefs;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.framework.service.util.PlaybackServiceUtil;
import com.zaltatro.modulesv.api.env.IMutableInfo;
import com.zaltatro.modulesv.api.env.ISvEnvImpl;
import com.zaltatro.modulesv.api.env.ISvEventBus;
import com.zaltatro.modulesv.api.env.ISvStatistics;
import com.zaltatro.modulesv.statistics.SvStatisticEntity;
import com.zaltatro.modulesv.svvalue.SvValueEntity;

import config3.ConfigManager2;

import de.greenrobot.event.EventBus;

import java.io.File;

import timing2.PausableTimer;

import user.EnvManager;

@Keep
public class SvEnvImpl implements ISvEnvImpl {

    /**
     * volatile is required by the double-checked locking below, so that a thread reading a
     * non-null instance sees it fully constructed.
     */
    private static volatile SvEnvImpl instance;

    private SvEnvImpl() {
        SvUploadInfo.register();
    }

    /**
     * The first null check avoids locking once the instance exists. The second check, inside the
     * lock, stops two threads that both saw null from each creating an instance and registering
     * SvUploadInfo twice.
     */
    public static SvEnvImpl getInstance() {
        if (instance == null) {
            synchronized (SvEnvImpl.class) {
                if (instance == null) {
                    instance = new SvEnvImpl();
                }
            }
        }
        return instance;
    }


    @Override
    public String getAppId() {
        // The guard keeps getMid and getDFId from being called just to build a log line when debug
        // logging is off.
        if (DebugLog.isDebugEnabled()) {
            DebugLog.logDebug(": getAppId = " + SystemUtils.getAppId() + " ,getMid = " + getMid() + " ,getDFId = " + getDFId());
        }
        return String.valueOf(SystemUtils.getAppId());
    }

    @Override
    public String getAppKey() {
        return ConfigManager2.getInstance().getString(CommonConfigKeys.SV_APP_KEY);
    }

    @Nullable
    @Override
    public Bundle getBundle() {
        // Despite @Nullable, this always returns a new empty Bundle and never null.
        return new Bundle();
    }

    @Override
    public Application getContext() {
        // The cast throws ClassCastException if AppState's context is not an Application instance.
        return (Application) AppState.getContext();
    }

    @Override
    public String getDFId() {
        return CommonSettingPrefs.getInstance().getDeviceFingerIdDate();
    }

    @Override
    public String getMid() {
        return SystemUtils.getMid(getContext());
    }

    @Override
    public IMutableInfo getMutableInfo() {
        // Each getter queries EnvManager, PlaybackServiceUtil or DebugLog at call time, so a kept
        // adapter still reports login and playback changes.
        return new IMutableInfo() {
            @Override
            public int getKugouVipLevel() {
                return EnvManager.getUserType();
            }

            @Override
            public String getToken() {
                return EnvManager.getUsername();
            }

            @Override
            public long getUserId() {
                return EnvManager.getUserId();
            }

            @Override
            public boolean isLogin() {
                return EnvManager.isLoggedIn();
            }

            @Override
            public boolean isMusicPlaying() {
                return PlaybackServiceUtil.isPlaying();
            }

            @Override
            public boolean isOpenLog() {
                return DebugLog.loggingActive;
            }
        };
    }


    @Override
    public boolean needSystemLoadLib() {
        // The library is loaded through the system only when the AppState.debug flag is true.
        return AppState.debug;
    }


    @Override
    public boolean needRecord() {
        return true;
    }

    @Override
    public String getRootPath() {
        // The result always ends with a separator, for example a root dir of /sdcard gives
        // /sdcard/kugou/sv/.
        return GlobalEnv.getDirPath(GlobalEnv.ROOT_DIR) + File.separator + "kugou" + File.separator + "sv" + File.separator;
    }


    @Override
    public ISvEventBus getSvEventBus() {
        // Each method forwards to greenrobot's default EventBus, so every adapter shares one bus.
        return new ISvEventBus() {
            @Override
            public void eventBusPost(Object event) {
                EventBus.getDefault().post(event);
            }

            @Override
            public void eventBusRegister(Object object) {
                // Registration passes the subscriber's class loader and the Object class name
                // along with the subscriber; a null subscriber throws NullPointerException at
                // getClass().
                EventBus.getDefault().register(object.getClass().getClassLoader(), Object.class.getName(), object);
            }

            @Override
            public void eventBusUnregister(Object object) {
                EventBus.getDefault().unregister(object);
            }

            @Override
            public boolean isEventBusRegistered(Object object) {

                return EventBus.getDefault().isRegistered(object);
            }
        };
    }

    @Override
    public ISvStatistics getSvStatistics() {
        return new ISvStatistics() {
            @Override
            public void trace(SvStatisticEntity svStatisticEntity) {
            }

            @Override
            public void trace(SvStatisticEntity svStatisticEntity, PausableTimer pausableTimer) {
            }
        };
    }

    @Override
    public SvValueEntity getSvValueEntity() {
        // Returns a fresh default entity on each call, so changes made by a caller are not seen by
        // later callers.
        return new SvValueEntity();
    }

}

/*
 * Configures and starts the KGConfigure data-collection library, then marks itself initialized and
 * calls ReportInitializer.initialize(). The application context is kept in a static field for the
 * event callback. That callback tags each StarlinkEvent with the current user id, VIP flag and
 * instrument settings, and adds the notification status to "dau" events. The first element click
 * seen while StarlinkEventUtils.enabled is set also emits one extra "dau" event.
 */
package com.zaltatro.common.utils;

import android.content.Context;

import app.AppState;
import com.zaltatro.common.setting.CommonSettingPrefs;
import com.zaltatro.datacollect.KGConfigure;
import com.zaltatro.datacollect.StarlinkTrace;
import com.zaltatro.datacollect.starlink.StarlinkEvent;
import com.zaltatro.datacollect.starlink.StarlinkEventUtils;
import com.zaltatro.framework.setting.operator.SettingPrefs;
import com.zalnelor.common.useraccount.MemberStatusManager;
import user.EnvManager;

public class StarlinkConfigurer {
    private static volatile Context appContext = null;
    private static boolean initialized = false;

    static Context getAppContext() {
        return appContext;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void init(Context context) {
        Context applicationContext;
        // A null context leaves appContext null, and the callback then passes null to
        // buildNotificationJson, which reports notifications as enabled.
        if (context == null) {
            applicationContext = null;
        } else {
            applicationContext = context.getApplicationContext();
        }
        appContext = applicationContext;
        KGConfigure.ConfigureBuilder builder = KGConfigure.newBuilder();
        builder.setAppId("" + SystemUtils.getVersionCode())
                .setAppVersion(SystemUtils.getVersionName())
                .setStarlinkConfig(10124, new KGConfigure.IStarlinkTraceCallback() {
                    @Override
                    public void onEvent(StarlinkEvent starlinkEvent) {
                        if (starlinkEvent == null) {
                            return;
                        }
                        // Refreshes the user id on every event, so a login or logout after init is
                        // reflected; "0" marks no login.
                        if (EnvManager.isLoggedIn()) {
                            KGConfigure.setUserId(EnvManager.getUserId() + "");
                        } else {
                            KGConfigure.setUserId("0");
                        }
                        // Clearing the flag before tracing means only the first qualifying click
                        // emits the extra "dau" event.
                        if (StarlinkEventUtils.enabled && StarlinkEventUtils.isElementClick(starlinkEvent)) {
                            StarlinkEventUtils.enabled = false;
                            StarlinkTrace.trace(StarlinkEvent.create("dau").setField("type", "点击").setField("ext_info", NotificationStatusUtils.buildNotificationJson(getAppContext())));
                        }
                        starlinkEvent.setField("vip_type", MemberStatusManager.INSTANCE.isVip() ? "1" : "0");
                        starlinkEvent.setField("instrument_user", SettingPrefs.getInstance().getMusicalInstrument() + "");
                        starlinkEvent.setField("selnozo_level_user", SettingPrefs.getInstance().getMusicalLevel() + "");

                        // ext_info is written with a fresh status on every event whose id is
                        // "dau".
                        if ("dau".equals(StarlinkEventUtils.getEventId(starlinkEvent))) {
                            starlinkEvent.setField("ext_info", NotificationStatusUtils.buildNotificationJson(getAppContext()));
                        }
                    }
                })
                .setChannelId(SystemUtils.getChannelId(context))
                .setUuid(CommonSettingPrefs.getInstance().getDeviceUuid())
                .setProcessInfo(null, null, new KGConfigure.MultiProcessCallBack() {
                    @Override
                    public int getValue() {
                        // Returns the count before incrementing it, so each call sees the stored
                        // value and then raises it by one.
                        int launchCount = EnvManager.getLaunchCount();
                        EnvManager.incrementLaunchCount();
                        return launchCount;
                    }
                })
                .setSecurityAccess(new KGConfigure.SecurityAccess() {
                    @Override
                    public boolean check() {
                        return AppState.isForeProcess();
                    }
                });
        // Sets the current user id before init so that the earliest events carry it; the callback
        // refreshes it afterwards.
        KGConfigure.setUserId(EnvManager.getUserId() + "");
        KGConfigure.init(context, builder);
        // Set only after KGConfigure.init returns, so isInitialized stays false if init throws.
        initialized = true;
        ReportInitializer.initialize();
    }
}

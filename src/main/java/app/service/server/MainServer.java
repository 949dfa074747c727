/*
 * Sets up and tears down the services owned by the main server. create builds the server,
 * registers it and keeps it in a static field. register publishes a statistics cache and two
 * Hornet senders through RemoteServiceHelper. It also installs a broadcast receiver for login,
 * logout and related actions, maps global event types 4 to 7 onto EventBus posts, and hands
 * RemoteServiceHelper a listener that sends the playback-initialized broadcast. destroy releases
 * what register created, so it must not run before register.
 */
package app.service.server;

import account.StringHolder;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.zaltatro.common.constant.KGIntent;
import com.zaltatro.common.msgcenter.utils.MsgUnreadUtil;
import com.zaltatro.common.player.queuelist.RecentQueueListManager;
import com.zaltatro.common.setting.CommonSettingPrefs;
import com.zaltatro.framework.service.ipc.core.RemoteServiceHelper;
import com.zaltatro.framework.service.ipc.iservice.globalevent.EventCallback;
import com.zaltatro.framework.service.ipc.iservice.globalevent.EventManager2;
import com.zaltatro.framework.service.ipc.server.IKugouServer;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import de.greenrobot.event.EventBus;

import net.rentarex.TraceCacheService;

import statistics.HornetStats.HornetSender;

import logging2.AppLogger;

import net.dalvebex.TrafficFlag;
import net.dalvebex.TrafficMode;

import app.model.holder.IntHolder;

import app.util10.ProcessCounter;

import app.AppContext;

import cleanup.ResourceCleaner;

import user.EnvManager;

public class MainServer extends BaseServer {
    /**
     * Holds the server built by the latest create call; the lint suppression is needed because it
     * keeps a Context-bearing object in a static field.
     */
    @SuppressLint("StaticFieldLeak")
    private static MainServer instance;
    private TraceCacheService statisManager;
    private HornetSender hornetClient;
    private HornetSender hornetExposureClient;
    private ActionReceiver actionReceiver;

    private MainServer(Context context) {
        super(context);
    }

    public static IKugouServer create(Context context) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy1Arg = SwordProxy.proxy1Arg(context, null, 191061621473300L);
            if (proxy1Arg.isSupported) {
                return (IKugouServer) proxy1Arg.result;
            }
        }
        // register runs before the instance is stored, so the static field is set only after all
        // services are published.
        MainServer server = new MainServer(context);
        server.register();
        instance = server;
        return server;
    }

    private void notifyPlaybackInitialized() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 191070211407894L).isSupported) {
            return;
        }
        // The runnable is handed to RemoteServiceHelper under the playback manager's service name;
        // when it runs, it sends the playback_service_initialized broadcast.
        RemoteServiceHelper.addServiceListener("@2:@manual:PlaybackManager", new Runnable() {
            @Override
            public void run() {
                AppContext.sendBroadcast(new KGIntent("com.zaltatro.android.action.playback_service_initialized"));
            }
        });
    }

    private void registerEventCallbacks() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 191065916440597L).isSupported) {
            return;
        }
        // Each listed type has a branch in onEvent below, which compares the single incoming type
        // rather than this array.
        int[] eventTypes = new int[]{4, 5, 6, 7};
        final EventCallback callback = new EventCallback() {
            @Override
            public void onEvent(int eventTypes, Bundle eventArgs) {
                if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(eventTypes, eventArgs, this, 191010081865232L).isSupported) {
                    return;
                }
                // Each branch reads its payload from "arg0" and wraps it in its own EventBus
                // event. The try blocks mean a failed read or post, including one on a null
                // bundle, is printed rather than thrown to the caller. Missing keys give the
                // Bundle defaults: null for type 4, 0 for type 5, and false for types 6 and 7.
                if (eventTypes == 4) {
                    try {
                        String youth = eventArgs.getString("arg0");
                        EventBus.getDefault().post(new StringHolder(youth));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (eventTypes == 5) {
                    try {
                        int fee = eventArgs.getInt("arg0");
                        EventBus.getDefault().post(new IntHolder(fee));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (eventTypes == 6) {
                    try {
                        boolean isPullMsgFinish = eventArgs.getBoolean("arg0");
                        AppLogger.info("ForeServer", "isPullMsgFinish : %s", isPullMsgFinish);
                        // Type 6 both posts the flag and copies it into MsgUnreadUtil.enabled; the
                        // second TrafficMode argument is always false here.
                        EventBus.getDefault().post(new TrafficMode(isPullMsgFinish, false));
                        MsgUnreadUtil.enabled = isPullMsgFinish;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (eventTypes == 7) {
                    try {
                        boolean success = eventArgs.getBoolean("arg0");
                        AppLogger.info("ForeServer", "initPull : %s", success);
                        EventBus.getDefault().post(new TrafficFlag(success));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        EventManager2.getInstance().registerCallbacks(eventTypes, callback);
    }

    @Override
    public void register() {
        super.register();
        // Each service is stored in its field as it is published, because destroy later calls stop
        // methods on these same objects. The two HornetSender instances differ only in the boolean
        // passed to their constructor.
        RemoteServiceHelper.addService("@1:@manual:StatisManager", statisManager = TraceCacheService.getInstance(context));
        RemoteServiceHelper.addService("@1:@manual:Hornet", hornetClient = new HornetSender(context, false));
        RemoteServiceHelper.addService("@1:@manual:HornetExposure", hornetExposureClient = new HornetSender(context, true));
        actionReceiver = new ActionReceiver();
        actionReceiver.install();
        registerEventCallbacks();
        notifyPlaybackInitialized();

        ProcessCounter.migrateSettings();
        ProcessCounter.refreshCount();

        RecentQueueListManager.getInstance().migrateOldQueue();
    }

    @Override
    public void destroy() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 191074506375191L).isSupported) {
            return;
        }
        // Needs register to have run, since it uses the receiver and the three services that
        // register assigned.
        ResourceCleaner.release();
        actionReceiver.uninstall();
        statisManager.stopAndFlush();
        hornetClient.stopTimer();
        hornetExposureClient.stopTimer();
    }

    /**
     * Listens for four app broadcasts for as long as it is installed; only the logout action
     * changes any state.
     */
    private static class ActionReceiver extends BroadcastReceiver {
        public void install() {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 191048736571409L).isSupported) {
                return;
            }
            AppLogger.info("ForeServer", "install");
            IntentFilter mainFilter = new IntentFilter();
            mainFilter.addAction("com.zaltatro.android.user_logout");
            mainFilter.addAction("com.zaltatro.android.user_login_success");
            mainFilter.addAction("com.zaltatro.android.action_standrad_sim_status_change");
            mainFilter.addAction("com.zaltatro.android.timer_refresh_short_tn");
            AppContext.registerReceiver(this, mainFilter);
        }

        public void uninstall() {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 191053031538706L).isSupported) {
                return;
            }
            // Pairs with install, since it unregisters this same receiver object.
            AppContext.unregisterReceiver(this);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(context, intent, this, 191057326506003L).isSupported) {
                return;
            }
            String action = intent.getAction();
            AppLogger.info("ForeServer", "ACTION:%s", action);
            // Matches by suffix, so any action ending in the logout string counts. Logout turns
            // off the remember-password setting and then clears the user session.
            if (action.endsWith("com.zaltatro.android.user_logout")) {
                CommonSettingPrefs.getInstance().setLoveRememberPwd(false);
                EnvManager.clearUserSession();
            }
            long userId = EnvManager.getUserInfo().size;
            EnvManager.getUserType();
        }
    }
}

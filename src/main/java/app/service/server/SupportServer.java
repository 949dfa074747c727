/*
 * Brings up the support server's services and listeners, and stops them on destroy. register
 * publishes the traffic statistics, message manager, file manager and player services, and
 * attaches a flow updater that saves traffic by network type. It also registers a callback for
 * global events 1 to 3, schedules crash checking, reports launch state data and starts real-time
 * push. destroy stops the message manager and traffic statistics that register stored, so register
 * must run first.
 */
package app.service.server;

import android.content.Context;
import android.os.Bundle;

import com.zaltatro.common.datacollect.DataCollector;
import com.zaltatro.common.filemanager.FileManager;
import com.zaltatro.common.msgcenter.MsgManager;
import com.zaltatro.common.msgcenter.uikitmsg.model.UikitMsgBackgroudProcess;
import com.zaltatro.common.network.nettraffic.NetTrafficStat;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.crash.KGUncaughtHandler;
import com.zaltatro.framework.service.ipc.core.RemoteServiceHelper;
import com.zaltatro.framework.service.ipc.iservice.globalevent.EventCallback;
import com.zaltatro.framework.service.ipc.iservice.globalevent.EventManager2;
import com.zaltatro.framework.service.ipc.iservice.msgcenter.MsgCenterClient;
import com.zaltatro.framework.service.ipc.iservice.pctransfer.PcTransferClient;
import com.zaltatro.framework.service.ipc.server.IKugouServer;
import com.zalnelor.common.player.PuluPlaybackService;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.core2.PlayerLogger;

import config3.ConfigManager2;

import net.rallaro.UnicomEnv;

import user.EnvManager;

public class SupportServer extends BaseServer {
    private NetTrafficStat trafficStat;
    private MsgManager msgManager;

    private SupportServer(Context context) {
        super(context);
    }

    /**
     * Static accessor that the anonymous event callback uses to reach this server's traffic
     * statistics.
     */
    static NetTrafficStat getTrafficStat(SupportServer server) {
        return server.trafficStat;
    }

    private void registerEventCallback() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 191027261734420L).isSupported) {
            return;
        }
        final EventCallback callback = new EventCallback() {
            @Override
            public void onEvent(final int eventTypes, final Bundle eventArgs) {
                if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(eventTypes, eventArgs, this, 191078801342992L).isSupported) {
                    return;
                }
                // Debug strings are built only while logging is active, so the string
                // concatenation is skipped otherwise.
                if (DebugLog.loggingActive) {
                    DebugLog.logDebugWithPrefix("SupportServer", "onEvent() start, type = " + eventTypes);
                }
                // Types 1 and 2 both flush the traffic statistics, and type 3 refreshes the
                // configuration; any other type is only logged.
                if (eventTypes == 1) {
                    getTrafficStat(SupportServer.this).flush();
                } else if (eventTypes == 2) {
                    getTrafficStat(SupportServer.this).flush();
                } else if (eventTypes == 3) {
                    ConfigManager2.getInstance().refresh();
                }
                if (DebugLog.loggingActive) {
                    DebugLog.logDebugWithPrefix("SupportServer", "onEvent() end");
                }
            }
        };
        int[] eventTypes = new int[]{1, 2, 3};
        EventManager2.getInstance().registerCallbacks(eventTypes, callback);
    }

    public static IKugouServer create(Context context) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy1Arg = SwordProxy.proxy1Arg(context, null, 191014376832529L);
            if (proxy1Arg.isSupported) {
                return (IKugouServer) proxy1Arg.result;
            }
        }
        SupportServer server = new SupportServer(context);
        server.register();
        return server;
    }

    private void prepareStatus() {
        if (SwordSwitches.switches2 != null) {
            boolean isSupported = SwordProxy.proxy0Arg(this, 191022966767123L).isSupported;
        }
    }

    private void startTrafficMonitor() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 191018671799826L).isSupported) {
            return;
        }
        // Uses trafficStat, so it runs only after register has assigned it.
        trafficStat.setFlowUpdater(new NetTrafficStat.FlowUpdater() {
            @Override
            public void update(String type, long diffTraffic) {
                if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(type, diffTraffic, this, 191044441604112L).isSupported) {
                    return;
                }
                // Only the exact type "wifi" is saved with false; every other type, including
                // null, is saved with true. Example: ("wifi", 500) saves 500 with false, and
                // ("4g", 500) saves 500 with true.
                if ("wifi".equals(type)) {
                    UnicomEnv.saveNetTraffic(diffTraffic, false);
                } else {
                    UnicomEnv.saveNetTraffic(diffTraffic, true);
                }
            }
        });
    }

    @Override
    public void register() {
        super.register();

        // The shared NetTrafficStat is reset, published and then given its flow updater. The field
        // must be set here before startTrafficMonitor and the event callback use it.
        trafficStat = NetTrafficStat.getInstance();
        trafficStat.resetBaseline();
        RemoteServiceHelper.addService("@2:@manual:NetTrafficStat", trafficStat);

        startTrafficMonitor();

        msgManager = MsgManager.getInstance2();
        msgManager.registerReceivers();
        RemoteServiceHelper.addService("@2:@manual:MsgManager", msgManager);

        RemoteServiceHelper.addService("@2:@manual:FileManager", FileManager.getInstance());
        RemoteServiceHelper.addService("@2:@manual:PuluPlayerManager", PuluPlaybackService.getInstance());

        this.prepareStatus();

        this.registerEventCallback();

        // 初始化crash
        KGUncaughtHandler.scheduleChecking();

        // The support collector records the launch time, reports its state data and is then
        // released, in that order.
        DataCollector.getSupportCollector().setLaunchTime(System.currentTimeMillis());
        DataCollector.getSupportCollector().reportStateData();
        DataCollector.getSupportCollector().release();

        UikitMsgBackgroudProcess.getInstance().init();
        // 监听push
        if (EnvManager.isLoggedIn()) {
            MsgCenterClient.userStartRealTimePush();
        } else {
            MsgCenterClient.startRealTimePush();
        }
    }

    @Override
    public void destroy() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 191031556701717L).isSupported) {
            return;
        }
        // Stops the PC transfer client first, then the two objects that register kept in fields;
        // on a server that never registered, those fields are null here.
        PcTransferClient.stop();
        msgManager.destroy();
        trafficStat.stop();
        PlayerLogger.logSimple("proxyTrace", "SupportServer destroy !!!");
    }
}

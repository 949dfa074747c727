/*
 * Registers this app's routing and service entries at startup through three independent static
 * methods. One loads two page-mapping classes into RouteManager. One hands a fragment map and an
 * activity map for the flexo web page to RouterManager under the common plugin type. The last
 * binds interfaces to the MODULEKG plugin in ModuleFactory and attaches implementations to some of
 * them. Each method first asks SwordProxy whether the call is handled elsewhere and returns at
 * once if so. The methods share no state except mClassInitTime, which only feeds the failure
 * message in registerRouter.
 */
package com.zaltatro.android.app;

import com.zaltatro.android.app.flexowebview.IKugouWebUtilsDele;
import com.zaltatro.android.app.flexowebview.KGFelxoWebFragment;
import com.zaltatro.android.app.flexowebview.KGFlexoWebActivity;
import com.zaltatro.android.app.flexowebview.WebUtilsDelegateImpl;
import com.zaltatro.android.common.utils.IKGSongInfoUtil;
import com.zaltatro.android.launcher.IDeafultScreenDelegate;
import com.zaltatro.android.launcher.ILauncher;
import com.zaltatro.common.datacollect.view.web.ISkinColorUtilsDelegate;
import com.zaltatro.common.musicfees.MusicFeesInterface;
import com.zaltatro.common.page.router.mapping.KGRouter_Common_Mapping;
import com.zaltatro.common.page.router.mapping.KGRouter_Listen_Mapping;
import com.zaltatro.crash.KGUncaughtHandler;
import com.zaltatro.framework.netmusic.search.protocol.IDailyBillMidProtocolDelegate;
import com.zaltatro.framework.netmusic.search.protocol.ISearchHintProtocolDelegate;
import com.zaltatro.framework.netmusic.search.protocol.ISearchSongProtocolDelegate;
import com.zaltatro.framework.netmusic.search.util.ISearchSongSingerNameDelegate;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.HashMap;
import java.util.Map;

import net.jaltador.small.Plugin;

import app.adapter.SongInfoUtilImpl;

import app.AppState;

import routing.RouterManager;

import app.router.RouteManager;

import app.plugin.router.PluginType;

import app.module.ModuleFactory;

import app.boot.ForegroundTracker;

import app.launcher.Launcher;

import app.launcher.DefaultScreenDelegateImpl;

import callback.RouterCallback;

public class RouterRegister {
    public static final int DEFAULT_FLAG=0;
    /**
     * Wall-clock time taken when this class is loaded; it is written into the message saved when
     * route registration fails.
     */
    public static long mClassInitTime = System.currentTimeMillis();

    /** Loads the page route tables (page id to page class) into the router. */
    public static void registerModuleDele() {
        // When the Sword switch table exists and the proxy reports this call as supported, the
        // method returns without registering anything.
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy0Arg(null, 24107651791372L).isSupported) {
                return;
            }
        }
        // Both tables go to the same RouteManager singleton, the common table before the listen
        // table.
        RouteManager.getInstance().registerModule(KGRouter_Common_Mapping.class);
        RouteManager.getInstance().registerModule(KGRouter_Listen_Mapping.class);
    }

    public static void registerRouter() {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy0Arg(null, 24116241725966L).isSupported) {
                return;
            }
        }

        try {
            // Route keys use the form owner@module@ClassName; fragments and activities are passed
            // in separate maps, with one entry each here.
            Map mapFragment = new HashMap<>();
            Map mapActivity = new HashMap<>();

            mapFragment.put("kugou@common@KGFelxoWebFragment", KGFelxoWebFragment.class);
            mapActivity.put("kugou@common@KGFlexoWebActivity", KGFlexoWebActivity.class);

            RouterManager.getInstance().registerRoutes(PluginType.Comm, mapFragment, mapActivity, new RouterCallback());

        } catch (Throwable throwable) {
            // The failure message carries the class-load time from mClassInitTime.
            String msg="RouterRegister类初始化："+mClassInitTime;
            // In the foreground process the error is rethrown to the caller. In any other process
            // it is only handed to the crash handler to be saved, and route registration is
            // abandoned without failing startup.
            if (AppState.isForeProcess())
                throw throwable;
            else
                KGUncaughtHandler.reflectCrashHandlerSaveAnException(throwable, msg + "  后台 --- 直接引用注册失败", true);
        }

    }

    /**
     * Binds each of eleven interfaces to Plugin.MODULEKG. Five of them (song info, web utils,
     * foreground, launcher, default screen) also get a concrete service here. The other six are
     * only tied to the plugin.
     */
    public static void registerRouterByFactory(){
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy0Arg(null, 24111946758669L).isSupported) {
                return;
            }
        }
        ModuleFactory.getInstance().registerPlugin(IKGSongInfoUtil.class, Plugin.MODULEKG);
        ModuleFactory.getInstance().registerService(IKGSongInfoUtil.class, new SongInfoUtilImpl());
        ModuleFactory.getInstance().registerPlugin(MusicFeesInterface.class, Plugin.MODULEKG);
        ModuleFactory.getInstance().registerPlugin(IKugouWebUtilsDele.class, Plugin.MODULEKG);
        ModuleFactory.getInstance().registerService(IKugouWebUtilsDele.class, new WebUtilsDelegateImpl());
        ModuleFactory.getInstance().registerPlugin(IForeground.class, Plugin.MODULEKG);
        // ForegroundTracker and Launcher are passed as their existing singleton instances, not as
        // newly built objects.
        ModuleFactory.getInstance().registerService(IForeground.class, ForegroundTracker.getInstance());
        ModuleFactory.getInstance().registerPlugin(ISearchHintProtocolDelegate.class, Plugin.MODULEKG);
        ModuleFactory.getInstance().registerPlugin(ISearchSongProtocolDelegate.class, Plugin.MODULEKG);
        ModuleFactory.getInstance().registerPlugin(IDailyBillMidProtocolDelegate.class, Plugin.MODULEKG);
        ModuleFactory.getInstance().registerPlugin(ILauncher.class, Plugin.MODULEKG);
        // Launcher is obtained with whatever context AppState holds at the moment this runs.
        ModuleFactory.getInstance().registerService(ILauncher.class,Launcher.getInstance(AppState.getContext()));
        ModuleFactory.getInstance().registerPlugin(IDeafultScreenDelegate.class, Plugin.MODULEKG);
        ModuleFactory.getInstance().registerService(IDeafultScreenDelegate.class,new DefaultScreenDelegateImpl());
        ModuleFactory.getInstance().registerPlugin(ISearchSongSingerNameDelegate.class, Plugin.MODULEKG);
        ModuleFactory.getInstance().registerPlugin(ISkinColorUtilsDelegate.class, Plugin.MODULEKG);
    }


}

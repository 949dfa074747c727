/*
 * Holds the logic of the main media activity, which forwards its lifecycle, key, touch,
 * configuration and activity-result callbacks here. setupOnCreate registers the receivers and
 * starts the startup runner, and createContentView builds the framework view. The boot and idle
 * task arrays returned here run onFirstFrame, loadAdditionalContent, initStorageServices,
 * initBackgroundTasks and scheduleDeferredInit, each only while the activity is still alive. Most
 * work is passed on to the FrameworkViewController in appHelper and the PlayingBarDelegate in
 * contentController. Most methods first ask SwordProxy whether to short-circuit; when the switch
 * object is set and the proxy reports the call as supported, the method returns the proxy's result
 * instead of running its own body.
 */
package app.boot;

import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import adapter.AdapterHelper;
import app.AppContext;
import app.AppState;
import app.calnonex.CalnoNexController;
import autologin.AutoLoginManager;
import app.util6.AccountBindingChecker;
import app.rating.CollectPreferences;
import config3.ConfigParser;
import app.util.DisplayUtils;
import user.EnvManager;
import events.MainResumeEvent;
import launch.DeepLinkDispatcher;
import launch.MainHandler;
import launch.Navigator;
import launch.StartupTaskRunner;
import page.lifecycle.FragmentLifecycleCallbacks;
import app.loadmonitor.BusinessLoadFinishApm;
import app.media.PlayingBarDelegate;
import app.prediction.ApmEventTracker;
import app.media.SafeIntentHandler;
import app.media.SimplePlayingBarDelegate;
import playingbar.PlayingBarController;
import app.model2.ActivityResult;
import navigation.NavigationCallbacks;
import app.info.PageInfoHelper;
import app.playball.PlayballManager;
import app.playlist2.NoNetworkPlaylistCache;
import reporting.PrivacyGate;
import report.ReportHelper;
import app.router.RouteManager;
import skin.SkinManager;
import bootgraph.BootTask;
import statistics.EasyTraceReporter;
import app.stats2.UseTimeManager;
import app.video.publish.VideoPublishManager;

import com.zaltatro.android.app.ActivityIndexer;
import com.zaltatro.android.app.ForegroundHelper;
import com.zaltatro.android.app.MediaActivity;
import com.zaltatro.android.app.additionalui.AdditionalLayout;
import com.zaltatro.android.app.additionalui.playingbar.PlayingBar;
import com.zaltatro.android.app.boot.FrameworkContentView;
import com.zaltatro.android.app.flexowebview.KGFelxoWebFragment;
import com.zaltatro.android.app.flexowebview.WebLogicCallbacks;
import com.zaltatro.android.app.globalbusiness.MediaReceiver;
import com.zaltatro.android.app.globalbusiness.ScreenStateReceiver;
import com.zaltatro.android.app.globalbusiness.StatusChangeListener;
import com.zaltatro.android.common.utils.AnimationUtil;
import com.zaltatro.android.common.utils.KGSystemUtil;
import com.zaltatro.android.update.UpdateManager;
import com.zaltatro.common.R;
import com.zaltatro.common.apm.ApmDataEnum;
import com.zaltatro.common.apm.ApmMgrDelegate;
import com.zaltatro.common.base.AbsFrameworkFragment;
import com.zaltatro.common.base.AgreementPageLauncher;
import com.zaltatro.common.base.MainFragmentContainer;
import com.zaltatro.common.base.MenuCard;
import com.zaltatro.common.base.ViewPagerFrameworkDelegate;
import com.zaltatro.common.constant.KGIntent;
import com.zaltatro.common.datacollect.DataCollector;
import com.zaltatro.common.dialog.control.DialogRegulator;
import com.zaltatro.common.dialog.control.DialogRegulatorManager;
import com.zaltatro.common.dialog8.DialogManager;
import com.zaltatro.common.msgcenter.entity.MsgCallbackStub;
import com.zaltatro.common.msgcenter.entity.MsgEntity;
import com.zaltatro.common.msgcenter.entity.MsgMultiListEntity;
import com.zaltatro.common.msgcenter.utils.MsgIdCache;
import com.zaltatro.common.notify.NotificationHelper;
import com.zaltatro.common.push.oppo.OPPushManager;
import com.zaltatro.common.push.vivo.VVPushManager;
import com.zaltatro.common.statistics.easytrace.task.FunctionTask;
import com.zaltatro.common.useraccount.entity.UserData;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.utils.StarlinkConfigurer;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.ThreadPoolManager;
import com.zaltatro.common.utils.ThreadUtils2;
import com.zaltatro.datacollect.StarlinkTrace;
import com.zaltatro.datacollect.starlink.StarlinkEvent;
import com.zaltatro.framework.hack.IOMonitor;
import com.zaltatro.framework.service.ipc.core.RemoteConnector;
import com.zaltatro.framework.service.ipc.iservice.msgcenter.MsgCenterClient;
import com.zaltatro.framework.service.ipc.core.RemoteServiceHelper;
import com.zaltatro.framework.service.util.PlaybackServiceUtil;
import com.zaltatro.framework.setting.operator.SettingPrefs;
import com.zaltatro.framework.statistics.easytrace.EasyTraceEvents;
import com.zaltatro.framework.statistics.easytrace.task.FragmentExitTask;
import com.zaltatro.framework.tasksys.TaskSysManager;
import com.zaltatro.framework.unifydialog.DialogRegistry;
import com.zaltatro.framework.unifydialog.OverlayFrameSyncHelper;
import com.zaltatro.page.core.KGFrameworkFragment;
import com.zaltatro.page.framework.KGFragmentActivity;
import com.zaltatro.pulu.main.entrytab.PuluListenSlideFragment;
import com.zaltatro.svplayer.log.PlayerLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

/**
 * One presenter belongs to one MediaActivity. The CalnoNexController passed in supplies the
 * isActivityAlive check that gates every boot and idle task and the message-callback registration.
 */
public class MediaActivityPresenter implements PlaybackServiceUtil.Defs, ActivityIndexer {

    /**
     * Used as the log prefix for the pad-menu and configuration-change logs.
     */
    public static final String ACTIVITY_NAME = MediaActivity.class.getName();
    private final MediaActivity activity;
    /**
     * Created and registered in initReceivers and unregistered in onDestroyCleanup, so it stays
     * null until setupOnCreate has run.
     */
    public StatusChangeListener statusChangeListener;

    /**
     * Same lifecycle as statusChangeListener: built in initReceivers, released in
     * onDestroyCleanup.
     */
    public MediaReceiver mediaReceiver;

    /**
     * Same lifecycle as the other receivers; its screen actions are registered and unregistered as
     * a pair.
     */
    public ScreenStateReceiver screenStateReceiver;

    /**
     * Receives the forwarded key, touch and save-state calls; its delegate hosts the fragments and
     * carries fragmentLifecycleListener.
     */
    private final FrameworkViewController appHelper;
    /**
     * Only its isActivityAlive check is used, to skip deferred work once the activity is gone.
     */
    private final CalnoNexController pageDelegate;

    public boolean initialized = false;

    /**
     * Set by createContentView to the bundle the activity was created with; null on a fresh start.
     */
    public Bundle savedState;
    public boolean ready = false;
    public long startTime = 0;
    /**
     * Filled in by registerMessageCallback. It stays null if the remote connection never fired
     * before onDestroyCleanup passes it to unregisterCallback.
     */
    private MsgCallbackStub msgListener;

    public SimplePlayingBarDelegate additionalLayoutHelper;
    /**
     * Owns the playing bar, its controller and the additional layout; most playing-bar getters in
     * this class read through it.
     */
    public PlayingBarDelegate contentController;

    public Navigator navigator;
    /**
     * runWhenReady checks it: when true, the task runs at once; otherwise it is queued on
     * contentController.
     */
    public boolean contentReady = false;
    /**
     * Keeps the exact runnable given to addOneShotConnectionListener, so onDestroyCleanup can hand
     * the same instance to removeRemoteRunnable.
     */
    private volatile Runnable pendingRunnable;
    /**
     * Volatile so the double-checked locking in getHandler publishes a fully built handler to
     * other threads.
     */
    private volatile MainHandler mainHandler;
    /**
     * Created and started by initStartupTask during setupOnCreate; onDestroyCleanup calls release
     * on it without a null check.
     */
    public StartupTaskRunner startupTask;

    /**
     * Built lazily by getResultDispatcher; onDestroyCleanup calls onDestroy on it only if it was
     * ever created.
     */
    private AccountBindingChecker resultDispatcher;

    /**
     * Cleared on the first onFirstStart call and never set again.
     */
    private boolean firstLaunch = true;
    public static int DEFAULT_DELAY_MS = 5000;

    /**
     * Snapshot of the pad orientation. onConfigChanged compares it with the current value to
     * report each orientation flip once, then updates it.
     */
    private boolean wasLandscape = DisplayUtils.isLandscapePad();

    /**
     * Makes dispatchVendorPreload schedule the push preloads at most once per presenter, however
     * often onMainResume runs.
     */
    private boolean vendorPreloaded;

    /**
     * Called from setupOnCreate after initReceivers and before the main fragment is restored.
     */
    private void initStartupTask() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 10183367610378L).isSupported) {
            return;
        }
        startupTask = new StartupTaskRunner(this);
        startupTask.start();

    }

    /**
     * Broadcasts the visibility-change action with main_activity_show set to 1. onFirstStart runs
     * it on the thread pool, so the broadcast is sent off the caller's thread.
     */
    private static void notifyMainVisible() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(null, 10376641141263L).isSupported) {
            return;
        }
        AppContext.sendBroadcast(new KGIntent("com.zaltatro.android.action.main_activity_visible_change")
                .putExtra("main_activity_show", 1));
    }

    /**
     * Counterpart of notifyMainVisible that sends main_activity_show 0; onStopHideMain runs it on
     * the thread pool.
     */
    private static void notifyMainHidden() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(null, 10372346173966L).isSupported) {
            return;
        }
        AppContext.sendBroadcast(new KGIntent("com.zaltatro.android.action.main_activity_visible_change")
                .putExtra("main_activity_show", 0));
    }

    /**
     * Writes one info line under the tag PuluInitOrder with the stage, privacy state, process
     * name, trigger and elapsed realtime. details is appended after a space only when non-empty,
     * so it must not be null. For example, stage vendor_preload_skipped with details
     * reason=duplicate ends the line with " reason=duplicate".
     */
    private static void logInitStage(String stage, String trigger, String details) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy3Arg(stage, trigger, details, null, 10204842446863L).isSupported) {
            return;
        }
        Log.i("PuluInitOrder", "stage=" + stage
                + " privacyAgreed=" + PrivacyGate.isPrivacyAgreed()
                + " process=" + AppState.getProcessName()
                + " trigger=" + trigger
                + " elapsedRealtime=" + SystemClock.elapsedRealtime()
                + (details.isEmpty() ? "" : " " + details));
    }

    /**
     * Builds the MainHandler lazily on the main-page looper from ThreadPoolManager. The second
     * null check inside the lock stops two threads that both saw null from each creating a
     * handler.
     */
    public MainHandler getHandler() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 10144712904201L);
            if (result.isSupported) {
                return (MainHandler) result.result;
            }
        }
        if (mainHandler == null) {
            synchronized (MainHandler.class) {
                if (mainHandler == null) {
                    mainHandler = new MainHandler(this, ThreadPoolManager.getInstance().getMainPageLooper());
                }
            }
        }
        return mainHandler;
    }

    /**
     * Cleared in the portrait branch of onConfigChanged.
     */
    boolean needsRelayout = false;
    /**
     * Holds the last result of DisplayUtils.isCompact(). onLayoutSizeChanged treats a flip in that
     * value as a fold or unfold.
     */
    private boolean wasLargeScreen = DisplayUtils.isCompact();
    /**
     * lastWidth and lastHeight hold the root view's last measured size. 0 means not measured yet,
     * so the first call can never count as a size change.
     */
    private int lastWidth = 0;
    private int lastHeight = 0;
    /**
     * Lazily set to 20 dp in pixels on the first onLayoutSizeChanged call that gets past the
     * device and view checks.
     */
    private int sizeThresholdPx = 0;
    /**
     * The pending one-second report timer. It is unsubscribed when a newer size change arrives.
     */
    private Subscription resizeSubscription = null;

    /**
     * Can return null; the landscape listener checks for null before calling updateLayout.
     */
    public PlayingBarController getMenuController() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 10346576370184L);
            if (result.isSupported) {
                return (PlayingBarController) result.result;
            }
        }

        return contentController.getController();
    }

    /**
     * Returns null when there is no additional layout yet. It does not consult the proxy directly,
     * but getAdditionalLayout does.
     */
    public View getPlayingBarView() {
        AdditionalLayout layout = getAdditionalLayout();
        return layout != null ? layout.getPlayingBarView() : null;
    }

    public AdditionalLayout getAdditionalLayout() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 10368051206669L);
            if (result.isSupported) {
                return (AdditionalLayout) result.result;
            }
        }

        return contentController.getAdditionalLayout();
    }

    public FrameworkViewController getAppHelper() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 10149007871498L);
            if (result.isSupported) {
                return (FrameworkViewController) result.result;
            }
        }

        return appHelper;
    }

    public MediaActivity getActivity() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 10136122969103L);
            if (result.isSupported) {
                return (MediaActivity) result.result;
            }
        }

        return activity;
    }

    /**
     * Lazily creates the checker on first request. handleActivityResult always goes through here,
     * so any activity result creates it.
     */
    public AccountBindingChecker getResultDispatcher() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 10153302838795L);
            if (result.isSupported) {
                return (AccountBindingChecker) result.result;
            }
        }

        if (resultDispatcher == null) {
            resultDispatcher = new AccountBindingChecker();
        }
        return resultDispatcher;
    }

    /**
     * Builds the navigator, the view controller and both playing-bar delegates eagerly, but
     * registers nothing; receivers and callbacks wait for setupOnCreate and the boot tasks. The
     * player logger adapter is installed only when debug logging is enabled.
     */
    public MediaActivityPresenter(MediaActivity activity, CalnoNexController helper) {
        this.activity = activity;
        pageDelegate = helper;
        navigator = new Navigator(this);
        appHelper = new FrameworkViewController(activity);
        additionalLayoutHelper = new SimplePlayingBarDelegate(activity);
        contentController = new PlayingBarDelegate(activity);
        if (KGLog.isDebugEnabled()) {
            PlayerLog.registerLogger(new PlayerLogAdapter());
        }
    }

    /**
     * Runs on the main thread, posted by scheduleDeferredInit. SafeIntentHandler processes the
     * launch intent first; then checkFirstLaunchDelay decides whether AdapterHelper.init runs.
     */
    private void handleIntent() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 10247792120841L).isSupported) {
            return;
        }
        MediaActivity mediaActivity = activity;
        Intent intent = mediaActivity.getIntent();
        SafeIntentHandler handler = new SafeIntentHandler();
        handler.handleIntent(mediaActivity, intent);

        // When checkFirstLaunchDelay has posted its delayed navigator message, AdapterHelper.init
        // is skipped on this path.
        if (checkFirstLaunchDelay()) return;

        AdapterHelper.init();
    }

    /**
     * Body of the first boot task, run only while the activity is alive. It logs a timestamp, then
     * dispatches the launch intent as a deep link and to NotificationHelper, and finally restores
     * video publish tasks using the application context.
     */
    private void onFirstFrame() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 10222022316555L).isSupported) {
            return;
        }
        if (KGLog.loggingActive) {
            KGLog.logInfoWithTag("MediaFirstFace", "ts:" + SystemClock.elapsedRealtime());
        }

        IOMonitor.checkSwitchConfig();

        // Passes the launch intent with true as the second argument; onNewIntent passes false for
        // later intents.
        dispatchDeeplink(activity.getIntent());
        NotificationHelper.getInstance().handleIntent(activity, activity.getIntent());

        PageInfoHelper.addIgnoredActivityName(MediaActivity.class.getName());
        VideoPublishManager.getInstance().restoreTasks(getActivity().getApplicationContext());
    }

    /**
     * Body of the async boot task. It defers message-callback registration until the remote
     * service connects, warns when there is no SD card, and sets up the config parser.
     */
    private void initStorageServices() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 10226317283852L).isSupported) {
            return;
        }
        MediaActivityPresenter presenter = this;
        // The listener fires once. registerMessageCallback rechecks liveness, because the
        // connection may arrive after the activity has gone.
        RemoteServiceHelper.addOneShotConnectionListener(pendingRunnable = () -> presenter.registerMessageCallback());

        if (!com.zaltatro.common.utils.DisplayUtils.hasSdCard(activity)) {
            activity.showToast(R.string.no_sdcard);
        }

        // Order matters: the emergency keys, then the version check, then the update receiver,
        // which onDestroyCleanup unregisters.
        ConfigParser.syncEmergencyKeys();
        ConfigParser.getInstance().invalidateIfVersionChanged();
        ConfigParser.getInstance().registerReceiver();
    }

    /**
     * Body of the main-thread idle task; it asks AutoLoginManager to try an automatic login for
     * this activity.
     */
    private void initBackgroundTasks() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 10239202185743L).isSupported) {
            return;
        }
        AutoLoginManager.getInstance().tryAutoLogin(getActivity());

    }

    /**
     * Body of the async idle task, so handleIntent is posted back to the main thread. Other steps
     * in this method: the upgrade launch is reported, message 123 is queued on the MainHandler
     * five seconds later, and the data collector's release runs on a worker thread.
     */
    private void scheduleDeferredInit() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 10252087088138L).isSupported) {
            return;
        }
        ThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                handleIntent();
            }
        });

        UpdateManager updateManager = UpdateManager.getInstance();
        updateManager.reportUpgradeLaunch(activity.getApplicationContext());

        getHandler().sendEmptyMessageDelayed(123, 5000L);

        ThreadUtils2.execute(new Runnable() {
            @Override
            public void run() {
                // The collector's release() starts its heartbeat and file monitor.
                DataCollector.getCollector().release();
            }
        });
    }

    /**
     * Static, so it holds no implicit reference to the presenter; the only link is the weak
     * reference below.
     */
    private static class MessageCallback extends MsgCallbackStub {

        // Weak so the message center does not keep the presenter alive.
        private final WeakReference<MediaActivityPresenter> presenterRef;

        public MessageCallback(MediaActivityPresenter presenter) {
            presenterRef = new WeakReference<>(presenter);
        }

        @Override
        public void deleteMsgIds(String[] msgIds) throws RemoteException {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(msgIds, this, 11141145331721L).isSupported) {
                return;
            }
            super.deleteMsgIds(msgIds);
            for (String id : msgIds) {
                if (KGLog.loggingActive) {
                    KGLog.logInfoWithTag("janedoe_kuqun", "MediaActivity, Has echo msg in group@" + id);
                }
                MsgIdCache.getInstance().addId(id);
            }
        }

        @Override
        public int insertMsgs(MsgEntity[] msgEs, boolean isRealTime, int unReadMsgCount) throws RemoteException {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy3Arg(msgEs, isRealTime, unReadMsgCount, this, 11136850364424L);
                if (result.isSupported) {
                    return (Integer) result.result;
                }
            }
            MediaActivityPresenter presenter = presenterRef.get();
            if (presenter == null) {
                return 0;
            }
            return 1;
        }

        @Override
        public void onMultiList(MsgMultiListEntity msgEntities) throws RemoteException {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(msgEntities, this, 11145440299018L).isSupported) {
                return;
            }
            super.onMultiList(msgEntities);
        }
    }

    /**
     * Invoked by the one-shot connection listener. It does nothing if the activity is no longer
     * alive; otherwise it registers for all messages and then resets contentController.
     */
    private void registerMessageCallback() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 10260677022732L).isSupported) {
            return;
        }
        if (!pageDelegate.isActivityAlive()) {
            return;
        }
        // Keeps a strong reference in msgListener so the same instance can be passed to
        // MsgCenterClient.unregisterCallback during destroy.
        MsgCenterClient.registerCallback("TAG_ALL", msgListener = new MessageCallback(this));
        contentController.reset();
    }

    /**
     * First-launch deep-link dispatch, passing true where onNewIntent passes false.
     */
    private void dispatchDeeplink(Intent intent) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(intent, this, 10217727349258L).isSupported) {
            return;
        }
        DeepLinkDispatcher.dispatch(getActivity(), true, intent);
        if (KGLog.loggingActive) {
            KGLog.logDebugWithPrefix("log.test.deeplink", "时机提前了，确认下是否正常跳转");
        }

    }

    /**
     * Applies only on large devices that have a menu card. The offset is 20% of the content width,
     * truncated to int; for example, a 2000 px content width gives a 400 px offset. Both
     * orientations receive the same offset; the landscape flag only feeds the log. It runs from
     * initAdditionalContent and again at the end of onConfigChanged, so the offset follows the new
     * width.
     */
    private void adjustPadMenuOffset() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 10363756239372L).isSupported) {
            return;
        }
        if (KGLog.loggingActive) {
            KGLog.logDebugWithPrefix(ACTIVITY_NAME, "adjustPadSlide: ");
        }
        if (DisplayUtils.isLargeDevice()) {
            MenuCard menuCard = appHelper.getRootView().getMenuCard();
            if (KGLog.loggingActive) {
                KGLog.logDebugWithPrefix(ACTIVITY_NAME, "adjustPadSlide: menuCard " + menuCard);
            }
            if (menuCard == null) {
                return;
            }

            int offset = (int) (DisplayUtils.getContentWidth() * 0.2f);

            boolean landscapePad = DisplayUtils.isLandscapePad();
            if (KGLog.loggingActive) {
                KGLog.logDebugWithPrefix(ACTIVITY_NAME, "adjustPadSlide: isLand=" + landscapePad + " ;offset=" + offset);
            }
            if (landscapePad) {
                menuCard.setMenuOffset(offset);
            } else {
                menuCard.setMenuOffset(offset);
            }
        }
    }

    /**
     * Called on every onMainResume. The first call schedules both push managers' preloads and logs
     * their results; every later call only logs a skip with reason=duplicate.
     */
    private void dispatchVendorPreload() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 10200547479566L).isSupported) {
            return;
        }
        if (vendorPreloaded) {
            logInitStage("vendor_preload_skipped", "main_on_front", "reason=duplicate");
            return;
        }
        vendorPreloaded = true;
        // The two scheduling calls run while the details string is built, left to right, so the
        // first push manager is scheduled before the second.
        logInitStage("vendor_preload_dispatched", "main_on_front",
                "oppoScheduled=" + OPPushManager.scheduleOnMainFront(activity) + " vivoScheduled=" + VVPushManager.scheduleForegroundPreload(activity));
    }

    private void cleanupExtras() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 10282151859721L).isSupported) {
        }
    }

    /**
     * When SettingPrefs reports hasMusicalInstrument as false, it posts navigator message 124 and
     * returns true. The delay is 0 ms for a logged-in user and 1000 ms otherwise. When the flag is
     * true, it returns false and posts nothing.
     */
    private boolean checkFirstLaunchDelay() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 10243497153544L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        if (!SettingPrefs.getInstance().hasMusicalInstrument()) {
            long delay = EnvManager.isLoggedIn() ? 0L : 1000L;
            getNavigator().sendEmptyMessageDelayed(124, delay);
            return true;
        }
        return false;
    }

    /**
     * The returned listener is set on the content view in createContentView and reacts to
     * landscape changes by showing or hiding the playing bar.
     */
    private LandScapeCallback createPlayingBarListener(final KGFragmentActivity act,
                                                       final FrameworkContentView view) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(act, view, this, 10170482707983L);
            if (result.isSupported) {
                return (LandScapeCallback) result.result;
            }
        }

        return new LandScapeCallback(act, view) {
            @Override
            public void setPlayingBarOffset(Boolean isPlayingBar) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(isPlayingBar, this, 24129126628361L).isSupported) {
                    return;
                }

                View playingBar = getAdditionalLayout() != null ? getAdditionalLayout().getPlayingBarView() : null;
                if (playingBar != null) {
                    // INVISIBLE rather than GONE keeps the bar's space in the layout while it is
                    // hidden. updateLayout then runs only if a menu controller exists.
                    playingBar.setVisibility(isPlayingBar ? View.VISIBLE : View.INVISIBLE);
                    if (getMenuController() != null) {
                        getMenuController().updateLayout();
                    }
                }
            }
        };
    }

    /**
     * Passed to attachDelegate in createContentView. It maps pager events onto contentController:
     * a playing-bar change sets visibility, a stop shows the bar, and a resume prepares it. A back
     * press traces a fragment exit with the argument 2.
     */
    private ViewPagerFrameworkDelegate.DelegateListener createDelegateListener() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 10166187740686L);
            if (result.isSupported) {
                return (ViewPagerFrameworkDelegate.DelegateListener) result.result;
            }
        }

        return new ViewPagerFrameworkDelegate.DelegateListener() {
            @Override
            public void onFragmentPrepared() {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 20061792538126L).isSupported) {
                }
            }

            @Override
            public void onPlayingBarChanged(boolean showRoot, boolean isPlayToCurrent) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(showRoot, isPlayToCurrent, this, 20057497570829L).isSupported) {
                    return;
                }
                contentController.setBarVisibility(showRoot, isPlayToCurrent);
            }

            @Override
            public void onFragmentStop() {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 20048907636235L).isSupported) {
                    return;
                }
                contentController.showPlayingBar();
            }

            @Override
            public void onFragmentResume() {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 20053202603532L).isSupported) {
                    return;
                }
                contentController.prepareBar();
            }

            @Override
            public void onBackPressed() {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 20044612668938L).isSupported) {
                    return;
                }
                FragmentExitTask.traceFragmentExit(2);
            }

            @Override
            public AbsFrameworkFragment getFragment() {
                if (SwordSwitches.switches1 != null) {
                    SwordProxyResult result = SwordProxy.proxy0Arg(this, 20066087505423L);
                    if (result.isSupported) {
                        return (AbsFrameworkFragment) result.result;
                    }
                }
                // A new PuluListenSlideFragment bound to this activity is created on every call;
                // nothing is cached.
                AbsFrameworkFragment fragment = new PuluListenSlideFragment();
                fragment.setActivity(activity);
                return fragment;
            }
        };
    }

    /**
     * Kept in a final field so onDestroyCleanup can remove the same instance it added in
     * initMainFragment. Page show and hide tracking applies only to AbsFrameworkFragment
     * instances; data-collector updates apply only once the fragment's activity is created.
     */
    public final FragmentLifecycleCallbacks fragmentLifecycleListener
            = new FragmentLifecycleCallbacks() {
        @Override
        public void onFragmentPaused(KGFrameworkFragment fragment) {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(fragment, this, 19546396454926L).isSupported) {
                return;
            }
            if (fragment instanceof AbsFrameworkFragment) {
                ApmEventTracker.trackPageHide((AbsFrameworkFragment) fragment);
            }
        }

        @Override
        public void onFragmentCreated(KGFrameworkFragment fragment) {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(fragment, this, 19537806520332L).isSupported) {
                return;
            }
            if (fragment != null && fragment.isActivityCreated()) {
                DataCollector.getForeCollector().onFragmentChange(fragment.getClass().getName(), false);
            }
        }

        @Override
        public void onFragmentViewCreated(KGFrameworkFragment fragment) {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(fragment, this, 19550691422223L).isSupported) {
                return;
            }
            if (fragment != null && fragment.isActivityCreated() && fragment.isFragmentFirstStartInvoked()) {
                // The container's index is shifted down by one before the validity check. For
                // example, a fragment in the container at index 1 yields 0, which reaches the
                // main-container branch of onFinishFragment.
                int index = activity.getDelegate().getIndexOfId(fragment.getContainerId()) - 1;
                if (activity.getDelegate().isValidIndex(index)) {
                    onFinishFragment(index);
                }
            }
        }

        @Override
        public void onFragmentResumed(KGFrameworkFragment fragment) {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(fragment, this, 19542101487629L).isSupported) {
                return;
            }
            // Resume tracking waits until the fragment's first start has run, so an early resume
            // before that is not counted.
            if (fragment != null && fragment.isActivityCreated() && fragment.isFragmentFirstStartInvoked()) {
                DataCollector.getForeCollector().onFragmentResume(fragment);
                if (fragment instanceof AbsFrameworkFragment) {
                    ApmEventTracker.trackPageShow((AbsFrameworkFragment) fragment);
                }
            }
            if (fragment != null && fragment instanceof MainFragmentContainer && KGLog.loggingActive) {
                KGLog.logDebugWithPrefix("log.test.main", "onResume:"
                        + fragment.getClass().getSimpleName());
            }
        }
    };

    /**
     * The navigation callback and the global handler are installed before the main container is
     * created. The lifecycle listener is added before restoreFragments, so callbacks from the
     * first fragments are not missed.
     */
    private void initMainFragment(Bundle savedInstanceState) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(savedInstanceState, this, 10187662577675L).isSupported) {
            return;
        }
        // Installed here, ahead of restoreFragments, so routes requested while the first fragments
        // are restored find the callback.
        RouteManager.getInstance().setNavigationCallback(NavigationCallbacks.create());
        FrameworkViewController.installGlobalHandler();

        appHelper.getDelegate().addLifecycleCallback(fragmentLifecycleListener);
        appHelper.getDelegate().restoreFragments
                (new MainFragmentContainer(new MainTabFactory()),
                        savedInstanceState);
    }

    /**
     * Acts only on tablets and fold screens with a content view. A change counts when the compact
     * flag flips, or when the width, or else the height, moves by more than the threshold. For
     * example, with a 60 px threshold, a width going from 1080 to 1800 counts. Width is checked
     * first; height is consulted only when width did not cross the threshold. The stored values
     * are updated before the report is scheduled.
     */
    private void onLayoutSizeChanged() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 10320806565898L).isSupported) {
            return;
        }
        if (!DisplayUtils.isTabletDevice() && !SystemUtils.isFoldScreen()) {
            return;
        }
        View root = activity.getContentView();
        if (root == null) {
            return;
        }
        if (this.sizeThresholdPx == 0) {
            this.sizeThresholdPx = SystemUtils.dip2px(20.0f);
        }

        boolean unfolded = wasLargeScreen != DisplayUtils.isCompact();

        boolean sizeChanged = false;
        if (lastWidth != 0 && Math.abs(lastWidth - root.getMeasuredWidth()) > sizeThresholdPx) {
            sizeChanged = true;
        } else if (lastHeight != 0 && Math.abs(lastHeight - root.getMeasuredHeight()) > sizeThresholdPx) {
            sizeChanged = true;
        }
        wasLargeScreen = DisplayUtils.isCompact();
        lastWidth = root.getMeasuredWidth();
        lastHeight = root.getMeasuredHeight();
        if (unfolded || sizeChanged) {
            // Restart the one-second delay so only the last change is reported.
            if (resizeSubscription != null) {
                resizeSubscription.unsubscribe();
            }

            // Debounces repeated changes: each new change cancels the pending timer, so only one
            // MODE_MEDIUM report is sent, one second after the last change. Observable.timer
            // without a scheduler delivers on RxJava's computation scheduler, not the main thread.
            resizeSubscription = Observable.timer(1L, TimeUnit.SECONDS)
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(aLong, this, 20143396918281L).isSupported) {
                                return;
                            }
                            DisplayUtils.reportDisplayEvent(DisplayUtils.MODE_MEDIUM);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            KGLog.logException(throwable);
                        }
                    });
        }
    }

    /**
     * Starts the startup APM phase, keeps the saved bundle, attaches the framework delegate with
     * the pager listener, and styles the menu card. It then sets a translucent window format and
     * installs the landscape listener. Finally it reports DAU and requests a remote connection
     * with false, returning the resulting FrameworkContentView for the activity to use as its
     * content.
     */
    public View createContentView(Bundle savedInstanceState) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(savedInstanceState, this, 10157597806092L);
            if (result.isSupported) {
                return (View) result.result;
            }
        }

        ApmMgrDelegate.getInstance().setFlag(ApmDataEnum.PULU_APM_START_UP, true);
        ApmMgrDelegate.getInstance().startPhase(ApmDataEnum.PULU_APM_START_UP, -2L);

        final MediaActivity act = activity;
        savedState = savedInstanceState;
        AgreementPageLauncher.setCurrentKey(1);

        FrameworkContentView view = appHelper.attachDelegate(1,
                savedInstanceState, createDelegateListener());
        appHelper.onDestroy();
        MenuCard menuCard = appHelper.getRootView().getMenuCard();
        if (menuCard != null) {
            menuCard.setBackgroundColor(menuCard.getContext()
                    .getResources().getColor(com.zaltatro.android.R.color.pulu_menu_card_bg));
            // The pager view inside the menu card gets the same background color, so both surfaces
            // match.
            menuCard.setMaxCorner(SystemUtils.dip2px(12.0f));

            View pager = menuCard.findViewById(R.id.comm_framework_pager);
            if (pager != null) {
                pager.setBackgroundColor(menuCard.getContext()
                        .getResources().getColor(com.zaltatro.android.R.color.pulu_menu_card_bg));
            }
        }

        act.getWindow().setFormat(PixelFormat.TRANSLUCENT);

        LandScapeCallback listener = createPlayingBarListener(act, view);
        view.setOnLandScapeListener(listener);
        reportDau();
        RemoteConnector.requestConnect(false);
        return view;
    }

    /**
     * Order: receivers first, then the startup runner, then the main fragment container, whose
     * restore may start fragments that rely on both.
     */
    public void setupOnCreate(Intent intent, Bundle savedInstanceState) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(intent, savedInstanceState, this, 10174777675784L).isSupported) {
            return;
        }

        initReceivers();
        initStartupTask();

        initMainFragment(savedInstanceState);
    }

    /**
     * Releases in one pass everything the other lifecycle steps registered: dialogs and overlays,
     * receivers, message callback and pending connection runnable, navigator messages, the playing
     * bar, persistent views, the foreground tracker, the result checker, the fragment listener and
     * the config receiver. It expects setupOnCreate to have run, because the startup runner and
     * receivers are dereferenced without null checks.
     */
    public void onDestroyCleanup() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 10290741794315L).isSupported) {
            return;
        }
        TaskSysManager.getInstance().releaseInstance();
        OverlayFrameSyncHelper.getInstance().destroy();
        DialogRegistry.destroy();
        DialogRegulator.clearQueues();

        KGSystemUtil.setMediaActivityAlive(false);

        startupTask.release();
        // msgListener is still null here if the connection listener never fired. pendingRunnable
        // is the same object given to addOneShotConnectionListener in initStorageServices.
        MsgCenterClient.unregisterCallback("TAG_ALL", msgListener);
        RemoteServiceHelper.removeRemoteRunnable(pendingRunnable);
        mediaReceiver.unregisterActions();
        statusChangeListener.unregister();

        screenStateReceiver.unregisterScreenActions();

        DialogRegulatorManager.getInstance().release();
        // Passing null removes every pending callback and message, including message 124 posted by
        // checkFirstLaunchDelay.
        navigator.removeCallbacksAndMessages(null);
        contentController.release();
        AnimationUtil.releaseMusicNote();
        // Wrapped so that a failure while destroying persistent views is reported and the
        // remaining cleanup still runs.
        try {
            activity.getDelegate().destroyPersistentViews();
        } catch (Exception e) {
            KGLog.reportError(e);
        }
        ForegroundHelper.clear();
        if (ForegroundTracker.getInstance() != null) {
            ForegroundTracker.getInstance().release();
        }

        if (resultDispatcher != null) {
            resultDispatcher.onDestroy();
        }

        appHelper.getDelegate().removeLifecycleCallback(fragmentLifecycleListener);
        ReportHelper.getInstance().release();
        cleanupExtras();
        // Matches the registerReceiver call made last in initStorageServices.
        ConfigParser.getInstance().unregisterReceiver();
        NoNetworkPlaylistCache.cachePlaylist(null);
    }

    private void onResumeStub() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 10355166304778L).isSupported) {
        }
    }

    /**
     * Attaches the playing-bar content to the menu card's additional-content container, adjusts
     * the pad menu offset, and attaches the play ball to this activity.
     */
    private void initAdditionalContent() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 10359461272075L).isSupported) {
            return;
        }
        ViewGroup content = (ViewGroup)
                appHelper.getRootView().getMenuCard().getAdditionalContent();

        contentController.attachTo(content);
        onResumeStub();
        adjustPadMenuOffset();
        PlayballManager playballManager = PlayballManager.getInstance();
        playballManager.attachTo(getActivity());
    }

    /**
     * StarlinkConfigurer is initialised before the DAU event is traced. Background use time is
     * reported in between.
     */
    private void reportDau() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 10161892773389L).isSupported) {
            return;
        }
        StarlinkConfigurer.init(activity);
        UseTimeManager.getInstance().reportBackgroundUseTime();
        StarlinkTrace.trace(StarlinkEvent.create("dau").setField("type", "页面展示"));
    }

    /**
     * All three listeners are constructed before any is registered.
     */
    private void initReceivers() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 10179072643081L).isSupported) {
            return;
        }
        mediaReceiver = new MediaReceiver(this);
        statusChangeListener = new StatusChangeListener(this);
        screenStateReceiver = new ScreenStateReceiver();
        mediaReceiver.registerActions();
        statusChangeListener.register();
        screenStateReceiver.registerScreenActions();
    }

    /**
     * Returns false unless the proxy supplies a value.
     */
    public boolean isMediaVisible() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 10333691467789L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }

        return false;
    }

    /**
     * Body of the second boot task. It attaches and sets up the additional content, then refreshes
     * and prepares the playing bar. runWhenReady receives an empty task, which either runs at once
     * or is queued on contentController.
     */
    public void loadAdditionalContent() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 10350871337481L).isSupported) {
            return;
        }
        initAdditionalContent();
        contentController.refresh();
        contentController.prepare();

        runWhenReady(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * Has no proxy check. Registered web callbacks take every result first; only when there are
     * none is request code 3 passed to the current agreement fragment, and only if that fragment
     * is a web fragment. Every result then goes to the account binding checker and is posted on
     * EventBus as an IntentRequest; request code 32973 also posts an ActivityResult.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        String LOG_TAG = ACTIVITY_NAME;
        Log.d(LOG_TAG, "onActivityResult: ==========================");

        if (WebLogicCallbacks.getCallbackCount() > 0) {
            WebLogicCallbacks.dispatchActivityResult(requestCode, resultCode, data);
        } else if (requestCode == 3) {
            AbsFrameworkFragment frame = AgreementPageLauncher.getCurrentFragment();
            if (frame instanceof KGFelxoWebFragment) {
                ((KGFelxoWebFragment) frame).onActivityResult(requestCode, resultCode, data);
            }
        }

        ComponentName component;
        if (data != null && (component = data.getComponent()) != null) {
            String className = component.getClassName();
            if (className != null && className
                    .contains("com.tencent.connect.common.AssistActivity")) {
            }
        }
        getResultDispatcher().onActivityResult(requestCode, resultCode, data);
        EventBus.getDefault().post(new IntentRequest(requestCode, resultCode, data));

        if (requestCode == 32973) {
            EventBus.getDefault().post(new ActivityResult(requestCode, resultCode, data));
        }
    }

    /**
     * Re-applies menu styling and slide state, refreshes skin resources and screen size, and
     * notifies the overlays, playing-bar configurator and dialogs. It then reports orientation
     * flips and re-checks layout size and the pad menu offset. resetScreenSize runs before the
     * listeners that read screen dimensions.
     */
    public void onConfigChanged(Configuration newConfig) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(newConfig, this, 10316511598601L).isSupported) {
            return;
        }

        int currentIndex = appHelper.getDelegate().getCurrentMenuItem();
        if (currentIndex == 0) {
            appHelper.setSlideEnabled(true);
        }

        View rightMenu = appHelper.getRootView().getMenuCard();
        if (rightMenu != null) {
            rightMenu.setBackgroundColor(rightMenu.getContext()
                    .getResources().getColor(com.zaltatro.android.R.color.pulu_menu_card_bg));
        }

        // On fold screens the skin resources are reset and a skin-changed broadcast is sent before
        // updateConfiguration runs.
        if (SystemUtils.isFoldScreen()) {
            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                contentController.getController();
            }
            SkinManager.getInstance().resetResources();
            AppContext.sendBroadcast(new KGIntent("action.com.kugou.android.skin.changed"));
        }
        SkinManager.getInstance().updateConfiguration();

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            KGLog.logDebugWithPrefix(ACTIVITY_NAME,
                    "-------------横屏-------------");
        } else {
            if (needsRelayout) {
                needsRelayout = false;
            }
            KGLog.logDebugWithPrefix(ACTIVITY_NAME,
                    "-------------竖屏-------------");
        }
        SystemUtils.resetScreenSize();

        OverlayFrameSyncHelper.getInstance().onActivityConfigChanged();

        if (contentController.getController() != null && contentController.getController().configurator != null) {
            contentController.getController().configurator.refresh();
        }

        // While the side menu is showing, the right menu is disabled for the new configuration.
        if (activity.getDelegate().isSideMenuShowing()) {
            activity.getDelegate().setRightMenuEnabled(false);
        }

        DialogManager.getInstance().notifyConfigurationChanged();

        // For example, a pad created in portrait and rotated to landscape sees false versus true,
        // reports once with a landscape label, and stores true. A further landscape change then
        // reports nothing.
        boolean orientationChanged = wasLandscape != DisplayUtils.isLandscapePad();
        wasLandscape = DisplayUtils.isLandscapePad();
        if (orientationChanged) {
            EasyTraceReporter.reportDefault(new FunctionTask(EasyTraceEvents.LandscapeDeviceStat)
                    .setSvar1(DisplayUtils.isTabletLayout() ? "1" : "0")
                    .setSvar2(DisplayUtils.isLandscapePad() ? "横屏" : "竖屏"));
        }
        // Called after the screen size reset so the measured sizes it compares reflect the new
        // configuration.
        onLayoutSizeChanged();

        adjustPadMenuOffset();
    }

    /**
     * Returns three tasks: first frame and additional content with false as the second constructor
     * argument, and storage services with true. Only the name ending in async gets true. Each task
     * re-checks isActivityAlive, so work scheduled before a destroy is dropped.
     */
    public BootTask[] getBootTasks() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 10213432381961L);
            if (result.isSupported) {
                return (BootTask[]) result.result;
            }
        }

        return new app.boot.task.BootTask[] {
                new app.boot.task.BootTask("MA-BootCompleteTask-main", false, 10, null) {
                    @Override
                    public void execute(@NonNull String futureName) {
                        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(futureName, this, 10458245521418L).isSupported) {
                            return;
                        }
                        if (pageDelegate.isActivityAlive()) {
                            onFirstFrame();
                        }
                    }
                },
                new app.boot.task.BootTask("MA-LoadAdditionalContent", false, 10, null) {
                    @Override
                    public void execute(@NonNull String futureName) {
                        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(futureName, this, 20031727766543L).isSupported) {
                            return;
                        }
                        if (pageDelegate.isActivityAlive()) {
                            loadAdditionalContent();
                        }
                    }
                },
                new app.boot.task.BootTask("MA-BootCompleteTask-async", true, 10, null) {
                    @Override
                    public void execute(@NonNull String futureName) {
                        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(futureName, this, 24163486367241L).isSupported) {
                            return;
                        }
                        if (pageDelegate.isActivityAlive()) {
                            initStorageServices();
                        }
                    }
                },
        };
    }

    /**
     * Two idle tasks: the main-thread one runs initBackgroundTasks, and the one flagged true runs
     * scheduleDeferredInit; both skip their work if the activity has died.
     */
    public BootTask[] getIdleTasks() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 10234907218446L);
            if (result.isSupported) {
                return (BootTask[]) result.result;
            }
        }

        return new app.boot.task.BootTask[] {
                new app.boot.task.BootTask("MA-IdleTask-main", false, 10, null) {
                    @Override
                    public void execute(@NonNull String futureName) {
                        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(futureName, this, 10453950554121L).isSupported) {
                            return;
                        }
                        if (pageDelegate.isActivityAlive()) {
                            initBackgroundTasks();
                        }
                    }
                },
                new app.boot.task.BootTask("MA-IdleTask-async", true, 10, null) {
                    @Override
                    public void execute(@NonNull String futureName) {
                        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(futureName, this, 20040317701641L).isSupported) {
                            return;
                        }
                        if (pageDelegate.isActivityAlive()) {
                            scheduleDeferredInit();
                        }
                    }
                },
        };
    }

    /**
     * Returns an empty array, never null, when the proxy does not step in.
     */
    public BootTask[] getAsyncTasks() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 10230612251149L);
            if (result.isSupported) {
                return (BootTask[]) result.result;
            }
        }

        return new app.boot.task.BootTask[0];
    }

    /**
     * The play ball sees every event first. If the framework delegate consumes the event, true is
     * returned. Otherwise, on ACTION_DOWN, message 65 is queued on the MainHandler 500 ms later,
     * and false tells the caller the event was not consumed here.
     */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(ev, this, 10337986435086L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }

        PlayballManager.getInstance().onDispatchTouchEvent(ev);

        if (appHelper.getDelegate().onTouchEvent(ev)) {
            return true;
        }

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (KGLog.loggingActive) {
                KGLog.logErrorWithTag("jsmith-dispatchTouchEvent",
                        "ACTION_DOWN on MediaActivity");
            }
            getHandler().sendEmptyMessageDelayed(65, 500L);
        }
        return false;
    }

    /**
     * Reached with index 0 from the fragment view-created callback. The source type defaults to 0
     * when there is no current fragment; types 2 and 3 log one tag and all others log another.
     * Only logging results.
     */
    public void onFinishFragment(int containerIndex) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(containerIndex, this, 10325101533195L).isSupported) {
            return;
        }
        if (containerIndex == 0) {
            AbsFrameworkFragment mainFragment = appHelper.getCurrentFragment();
            int sourceType = 0;
            if (mainFragment != null) {
                sourceType = mainFragment.getFragmentSourceType();
            }
            if (sourceType != 2 && sourceType != 3) {
                if (KGLog.loggingActive) {
                    KGLog.logInfoWithTag("vz-onFinishFragment", "clearCache");
                }
            }
            else if (KGLog.loggingActive) {
                KGLog.logInfoWithTag("vz-onFinishFragment", "detectMemory");
            }
        }
    }


    /**
     * Posts MainResumeEvent, logs the privacy state and the front-ready stage, triggers the
     * once-only vendor preload, and notifies web callbacks that the resume step has ended.
     */
    @MainThread
    public void onMainResume() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 10196252512269L).isSupported) {
            return;
        }

        EventBus.getDefault().post(new MainResumeEvent("ON_RESUME"));
        appHelper.onPause();

        logInitStage(PrivacyGate.isPrivacyAgreed() ? "privacy_confirmed" : "privacy_unconfirmed",
                "main_on_front", "");
        logInitStage("main_front_ready", "main_on_front", "");
        dispatchVendorPreload();
        WebLogicCallbacks.notifyCallbacksEnd();
    }


    /**
     * Has no proxy check. contentController gets the key first; appHelper sees it only if the
     * playing bar did not consume it.
     */
    public boolean handleKeyDown(int keyCode, KeyEvent event) {
        if (contentController.handleKeyEvent(keyCode, event)) {
            return true;
        }
        if (appHelper.dispatchKeyDown(keyCode, event)) {
            return true;
        }
        return false;
    }

    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(keyCode, event, this, 10307921663503L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }

        // KEYCODE_MENU is always reported as handled and never reaches appHelper.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        }

        return appHelper.onKeyDown(keyCode, event);
    }


    /**
     * Passes the shortcut to appHelper.onKeyShortcut unchanged; the event may be null.
     */
    public boolean handleKeyMultiple(int keyCode, int repeatCount, @Nullable KeyEvent event) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(keyCode, repeatCount, event, this, 10312216631304L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }

        return appHelper.onKeyShortcut(keyCode, repeatCount, event);
    }


    /**
     * Forwards key-up events to appHelper; its return value is the result.
     */
    public boolean handleKeyUpEvent(int keyCode, @Nullable KeyEvent event) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(keyCode, event, this, 10303626696206L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }

        return appHelper.onKeyUp(keyCode, event);
    }

    /**
     * Passes false where the first-launch deep-link path passes true, then hands the intent to
     * NotificationHelper as onFirstFrame does.
     */
    public void onNewIntent(Intent intent) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(intent, this, 10264971990029L).isSupported) {
            return;
        }
        DeepLinkDispatcher.dispatch(getActivity(), false, intent);
        NotificationHelper.getInstance().handleIntent(activity, intent);
    }

    /**
     * Resets the business-load APM, notifies web callbacks, tells the foreground collector about
     * the pause, pauses the collection timing and expands the play ball. onRestart resumes the
     * timing and collapses the play ball.
     */
    public void onPauseCleanup() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 10269266957326L).isSupported) {
            return;
        }
        appHelper.onResume();

        BusinessLoadFinishApm.getInstance().reset();
        WebLogicCallbacks.notifyCallbacks();
        DataCollector.getForeCollector().onActivityPause(activity);
        CollectPreferences.getInstance().pauseTiming();
        PlayballManager playballManager = PlayballManager.getInstance();
        playballManager.expand();
    }

    /**
     * Reads the keys saveUserInfo writes and copies them into the shared UserData before saving it
     * through EnvManager. The bundle must be non-null; per Bundle's defaults, a missing key gives
     * 0 for the user id and status and null for the strings.
     */
    public void restoreUserInfo(Bundle savedInstanceState) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(savedInstanceState, this, 10277856892424L).isSupported) {
            return;
        }
        EnvManager.setShareKey(savedInstanceState.getString("KGLoginFxUserInfo"));
        long userId = savedInstanceState.getLong("userid");
        String userName = savedInstanceState.getString("username");
        String nickname = savedInstanceState.getString("nickname");
        String userimageurl = savedInstanceState.getString("userimageurl");
        int mIsOld = savedInstanceState.getInt("m_is_old");

        UserData userData = UserData.getInstance();
        userData.setUserid(userId);
        userData.setNickName(nickname);
        userData.setUserName(userName);
        userData.setPic(userimageurl);
        userData.setIsOld(mIsOld);

        EnvManager.saveBasicUserInfo(userData);

        // Playing-bar state is restored only when the bar already exists.
        if (contentController.getPlayingBar() != null) {
            contentController.getPlayingBar().getLifeCycle().onRestoreInstanceState(savedInstanceState);
        }
    }

    /**
     * Has no proxy check. It resets the agreement key to 1, as createContentView does, and
     * reverses onPauseCleanup's timing pause and play-ball expansion.
     */
    public void onRestart() {
        AgreementPageLauncher.setCurrentKey(1);
        CollectPreferences.getInstance().resumeTiming();
        PlayballManager playballManager = PlayballManager.getInstance();
        playballManager.collapse();
    }

    /**
     * appHelper saves its state first, then the account fields and the two flags. The flags are
     * set to true whenever state is saved.
     */
    public void saveUserInfo(Bundle outState) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(outState, this, 10273561924623L).isSupported) {
            return;
        }
        appHelper.onSaveState(outState);
        outState.putLong("userid", EnvManager.getUserId());
        outState.putString("username", EnvManager.getUserNickname());
        outState.putString("nickname", EnvManager.getAccountName());
        outState.putString("userimageurl", EnvManager.getUserImage());
        outState.putInt("m_is_old", EnvManager.getUserStatus());
        outState.putString("KGLoginFxUserInfo", EnvManager.getShareKey());
        outState.putBoolean("unusual_destroy", true);
        outState.putBoolean("get_climax_point", true);
    }

    public void onPauseHook() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 10329396500492L).isSupported) {
        }
    }

    /**
     * Clears firstLaunch, then sends the visible broadcast from the thread pool on every call, not
     * just the first.
     */
    public void onFirstStart() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 10191957544972L).isSupported) {
            return;
        }
        if (firstLaunch) {
            firstLaunch = false;
        }
        ThreadPoolManager.getInstance().executeTask(() -> notifyMainVisible());
    }

    /**
     * Logs the stop when logging is active and sends the hidden broadcast from the thread pool.
     */
    public void onStopHideMain() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 10286446827018L).isSupported) {
            return;
        }
        if (KGLog.loggingActive) {
            KGLog.logInfoWithTag("MediaActivityLifecycle", "onStop");
        }
        ThreadPoolManager.getInstance().executeTask(() -> notifyMainHidden());
    }


    public void onWindowFocus(boolean hasFocus) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(hasFocus, this, 10209137414664L).isSupported) {
        }
    }

    /**
     * Must be called on the main thread. The task runs synchronously when contentReady is true;
     * otherwise contentController queues it.
     */
    @MainThread
    public void runWhenReady(Runnable task) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(task, this, 10256382055435L).isSupported) {
            return;
        }
        if (contentReady) {
            task.run();
        } else {
            contentController.postWhenReady(task);
        }
    }

    public void onRestoreStub(Bundle savedInstanceState) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(savedInstanceState, this, 10295036761612L).isSupported) {
        }
    }

    /**
     * Delegates to contentController; null until the playing bar has been created there.
     */
    public PlayingBar getPlayingBar() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 10342281402383L);
            if (result.isSupported) {
                return (PlayingBar) result.result;
            }
        }

        return contentController.getPlayingBar();
    }

    /**
     * Returns the navigator built in the constructor, which checkFirstLaunchDelay posts message
     * 124 to.
     */
    public Navigator getNavigator() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 10140417936904L);
            if (result.isSupported) {
                return (Navigator) result.result;
            }
        }

        return navigator;
    }
}

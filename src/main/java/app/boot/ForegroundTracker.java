/*
 * Tracks whether the app is in the foreground by receiving every activity lifecycle callback once
 * register has attached the single shared tracker to the Application. A resume marks the app
 * foreground at once. A pause only posts a check one second later on the handler; if no resume has
 * cleared the paused flag by then, the app switches to background and the desk lyric and related
 * views are shown. Started and stopped callbacks keep a static count of visible activities that
 * drives use-time reporting. Most methods first offer the call to SwordProxy when
 * SwordSwitches.switches1 is non-null, and where isSupported is checked the proxy's result
 * replaces the body below.
 */
package app.boot;

import com.zaltatro.common.exit.ActivityHolder;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;

import com.zaltatro.android.app.ForegroundHelper;
import com.zaltatro.android.app.IForeground;
import com.zaltatro.android.common.utils.KGSystemUtil;
import com.zaltatro.common.apm.performance.PerformanceApm;
import com.zaltatro.common.notify.NotificationHelper;
import com.zaltatro.common.permission.PermissionActivity;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.utils.ThreadPoolManager;
import com.zaltatro.framework.common.utils.stacktrace.SafeHandler;
import com.zaltatro.framework.service.util.PlaybackServiceUtil;
import com.zaltatro.framework.setting.operator.SettingPrefs;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.AppState;
import app.stats2.UseTimeManager;
import net.rentarex.PlayTimeStats;
import user.EnvManager;

import de.greenrobot.event.EventBus;

import event.ActivityResumedEvent;
import event.PlaybackStateEvent;

/**
 * Application.ActivityLifecycleCallbacks first exists at API level 14, so the class is marked for
 * that level.
 */
@TargetApi(14)
public class ForegroundTracker implements Application.ActivityLifecycleCallbacks, IForeground {
    /**
     * foreground is the tracked app state; paused is set on each pause and cleared on each resume,
     * so the delayed background check can tell whether a resume came in between.
     */
    private boolean foreground = false, paused = false;
    /**
     * Created by the first register call; until then getInstance returns null unless the proxy
     * answers.
     */
    private static volatile ForegroundTracker instance;
    /**
     * Static count of activities started but not yet stopped; it reaches zero when the last
     * visible activity stops.
     */
    private static int activityCount = 0;
    private Handler handler;
    /**
     * The background check posted by the latest pause, kept so the next pause or resume can remove
     * it before it runs.
     */
    private Runnable pendingBackgroundTask;
    /**
     * True for 2500 ms after a background-to-foreground resume; a background switch inside that
     * window skips the delayed playback event.
     */
    private boolean justRestarted;
    /**
     * Fixed when the first register call builds the tracker; later register calls do not change
     * it.
     */
    private boolean lyricEnabled;
    public static boolean isColdStart = true;
    /**
     * topActivity is the resumed activity and is null between a pause and the next resume.
     */
    private Activity topActivity, lastActivity;

    private ForegroundTracker(boolean lyricEnabled) {
        handler = new SafeHandler();
        this.lyricEnabled = lyricEnabled;
    }

    public static IForeground getInstance() {

        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(null, 10385231076361L);
            if (proxyResult.isSupported) {
                return (IForeground) proxyResult.result;
            }
        }
        return instance;
    }

    /**
     * onActivityStopped reads the count through this method, so a proxied value also decides when
     * all activities count as stopped.
     */
    public static int getActivityCount() {

        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(null, 10441065651726L);
            if (proxyResult.isSupported) {
                return (int) proxyResult.result;
            }
        }
        return activityCount;
    }

    /**
     * Can be called more than once: only the first call builds the tracker with its enableLyric
     * and resets the net-mode flag, while every call registers this tracker's callbacks again
     * unless AppState reports a second process.
     */
    public static void register(Application application, boolean enableLyric) {

        if (SwordSwitches.switches1 != null) {
                        SwordProxyResult proxyResult = SwordProxy.proxy2Arg(application, Boolean.valueOf(enableLyric), null, 10380936109064L);
                        if (proxyResult.isSupported) {
                            return;
                        }
                    }
        if (instance == null) {
            instance = new ForegroundTracker(enableLyric);
            // In a second process no callbacks are registered, so there foreground stays false and
            // the activity count stays zero.
            if (!AppState.isSecondProcess()) {
                application.registerActivityLifecycleCallbacks(ActivityHolder.getInstance());
                application.registerActivityLifecycleCallbacks(instance);
            }
            EnvManager.setNetModeInited(false);
            if (KGLog.loggingActive) KGLog.logDebugWithPrefix("hch-desklyric", "instance == null  registerActivityLifecycleCallbacks");

        } else {
            if (!AppState.isSecondProcess()) {
                application.registerActivityLifecycleCallbacks(instance);
            }
            if (KGLog.loggingActive) KGLog.logDebugWithPrefix("hch-desklyric", "instance != null  registerActivityLifecycleCallbacks");
        }
    }

    @Override
    public boolean isForeground() {

        if (SwordSwitches.switches1 != null) {
                        SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 10402410945549L);
                        if (proxyResult.isSupported) {
                            return (boolean) proxyResult.result;
                        }
                    }
        return foreground;
    }


    public void syncState() {

        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 10428180749835L);
        }
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (SwordSwitches.switches1 != null) {
                        SwordProxyResult proxyResult = SwordProxy.proxy2Arg(activity, savedInstanceState, this, 10411000880143L);
                        if (proxyResult.isSupported) {
                            return;
                        }
                    }
        //记录前台进程启动时间
        if (!(activity instanceof PermissionActivity))
            UseTimeManager.getInstance().startForegroundTiming();

        // Resume sets this flag false and pause sets it true, so it follows the latest lifecycle
        // step.
        EnvManager.setVerified(false);
    }

    @Override
    public void onActivityDestroyed(Activity paramActivity) {

        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(paramActivity, this, 10449655586824L);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (SwordSwitches.switches1 != null) {
                        SwordProxyResult proxyResult = SwordProxy.proxy1Arg(activity, this, 10432475717132L);
                        if (proxyResult.isSupported) {
                            return;
                        }
                    }
        if (KGLog.loggingActive) KGLog.logDebugWithPrefix("hch-desklyric", activity.getClass().getSimpleName() + "onActivityPaused-------" + activity);
        // Setting paused before posting the check lets a resume within the next second clear it,
        // so moving from one activity to another does not read as leaving the app.
        paused = true;
        // Only one pending check is kept; an earlier one is dropped so rapid pauses do not stack
        // up.
        if (pendingBackgroundTask != null) {
            handler.removeCallbacks(pendingBackgroundTask);
        }
        topActivity = null;
        KGSystemUtil.setRealTimeTopActivityName(null);
        EnvManager.setVerified(true);
        // Writes 0 to the widget key on a pool thread; resume writes 1 the same way.
        ThreadPoolManager.getInstance().executeTask(new Runnable() {
            @Override
            public void run() {
                SettingPrefs.getInstance().saveInt(AppState.widgetKey, 0);
            }
        });
        // Example: activity A pauses at t=0 and activity B resumes at t=200 ms; the resume removes
        // this task and clears paused, so foreground stays true. With no resume, the task runs at
        // t=1000 ms and takes the background path.
        handler.postDelayed(pendingBackgroundTask = new Runnable() {
            @Override
            public void run() {
                // If foreground is already false, an earlier check has done the background switch,
                // so these steps run once per foreground stretch.
                if (foreground && paused) {
                    foreground = false;
                    KGSystemUtil.setForegroundFlag(false, null);
                    KGSystemUtil.setRealTimeTopActivityName(null);
                    if (lyricEnabled) {
                        // Passes the foreground value just set, which is false here.
                        EnvManager.setAutoLogin(foreground);
                        // Example: a resume from background at t=0 sets justRestarted; a pause at
                        // t=1000 ms runs this check at t=2000 ms, before the reset at 2500 ms, so
                        // no event is posted.
                        if (!justRestarted) {
                            handler.postDelayed(new Runnable() {

                                @Override
                                public void run() {

                                    // These conditions are read when the runnable runs, 500 ms
                                    // after posting, not when it is posted.
                                    if (EnvManager.getSex() != 2 || !EnvManager.isLocalSongsMode()) {
                                        PlaybackStateEvent playbackStateEvent = new PlaybackStateEvent(true);
                                        EventBus.getDefault().post(playbackStateEvent);
                                    }
                                }
                            }, 500);
                        } else {
                            if (KGLog.isDebugEnabled()) {
                                KGLog.logDebug("快速恢复，忽略此次状态");
                            }
                            if (KGLog.loggingActive) KGLog.logDebugWithPrefix("xhc", "快速恢复，忽略此次状态");
                        }
                    }
                    PlaybackServiceUtil.showDeskLyric();
                    PlaybackServiceUtil.showMusicIdentifyView();//展示听歌识曲
                    PlaybackServiceUtil.getKuqunLiveStatus();
                    // 在后台的时间统计
                    PlayTimeStats.setState(4);
                    // Playback time is recorded only when something is playing at the moment of
                    // the switch.
                    if(PlaybackServiceUtil.isPlaying()){
                        PerformanceApm.getInstance().record(10);
                        PlayTimeStats.update();
                    }
                    PerformanceApm.getInstance().setBackend(true);
                    ForegroundHelper.getInstance().onBackground();
                    if (KGLog.loggingActive) KGLog.logDebugWithPrefix("hch-desklyric", "fapp is on background and  showDeskLyric ");
                }
            }
        }, 1000);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (SwordSwitches.switches1 != null) {
                        SwordProxyResult proxyResult = SwordProxy.proxy1Arg(activity, this, 10419590815241L);
                        if (proxyResult.isSupported) {
                            return;
                        }
                    }
        if (KGLog.loggingActive) KGLog.logDebugWithPrefix("hch-desklyric", activity.getClass().getSimpleName() + "onActivityResumed-------");
        EnvManager.setVerified(false);
        // Both references are set before topActivity.getClass() is read below, which would fail if
        // topActivity were still null from the pause.
        lastActivity = activity;
        topActivity = activity;
        isColdStart = false;
        ThreadPoolManager.getInstance().executeTask(new Runnable() {
            @Override
            public void run() {
                SettingPrefs.getInstance().saveInt(AppState.widgetKey, 1);
            }
        });
        ForegroundHelper.getInstance().setCurrentActivity(activity);
        paused = false;
        // Captured before foreground is set, so it is true only on the first resume after start or
        // after a background check has run; the show-and-hide steps below depend on it.
        boolean wasBackground = !foreground;
        foreground = true;
        KGSystemUtil.setForegroundFlag(true, topActivity.getClass());
        KGSystemUtil.setRealTimeTopActivityName(topActivity.getClass());
        if (wasBackground) {
            ForegroundHelper.getInstance().onForeground();
        }
        if (lyricEnabled) {
            EnvManager.setAutoLogin(foreground);
        }
        // Cancels the check posted by the preceding pause, together with clearing paused above.
        if (pendingBackgroundTask != null) {
            handler.removeCallbacks(pendingBackgroundTask);
        }
        if (EnvManager.isLocalSongsMode()) { // 统计本地后台时长
            UseTimeManager.getInstance().reportBackgroundUseTime();
        }

        if (KGLog.loggingActive)
            KGLog.logError("unicornhe siganid" + EnvManager.getSex());

        // Permission screens are excluded here as in onActivityCreated, so they do not start
        // foreground timing.
        if (!(activity instanceof PermissionActivity)) {
            UseTimeManager.getInstance().startForegroundTiming();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Checked 2000 ms after the resume, so the state at that later moment decides
                    // whether black-screen timing starts.
                    if (EnvManager.isAutoDownload() && (EnvManager.isLocalSongsMode() || PlaybackServiceUtil.isKuqunPlaying())) {
                        UseTimeManager.getInstance().startBlackScreenTiming();
                    }
                }
            }, 2000);
        }
        syncState();
        EventBus.getDefault().post(new ActivityResumedEvent(false));
        if (wasBackground) {
            PlaybackServiceUtil.hideDeskLyric();
            PlaybackServiceUtil.hideMusicIdentifyView();//关闭听歌识曲
            PlaybackStateEvent playbackStateEvent = new PlaybackStateEvent(false);
            EventBus.getDefault().post(playbackStateEvent);
            if (PlaybackServiceUtil.getKuqunLiveStatus())
                NotificationHelper.getInstance().cancelAllById(1002);
            PerformanceApm.getInstance().setBackend(false);
            if (KGLog.loggingActive) KGLog.logDebugWithPrefix("hch-desklyric", "first start kugou or restart kugou hideDeskLyric ");
            if (KGLog.loggingActive) KGLog.logDebugWithPrefix("xhc", "回到前台" + activity.getClass().getName() + " LockScreenAction " + EnvManager.getSex());
            // Opens the 2500 ms window that the background check reads before posting its delayed
            // playback event.
            justRestarted = true;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    justRestarted = false;
                }
            }, 2500);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity paramActivity, Bundle paramBundle) {
        if (SwordSwitches.switches1 != null) {
                        SwordProxyResult proxyResult = SwordProxy.proxy2Arg(paramActivity, paramBundle, this, 10445360619023L);
                        if (proxyResult.isSupported) {
                            return;
                        }
                    }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (SwordSwitches.switches1 != null) {
                        SwordProxyResult proxyResult = SwordProxy.proxy1Arg(activity, this, 10415295847944L);
                        if (proxyResult.isSupported) {
                            return;
                        }
                    }
        lastActivity = activity;
        // Counted on start rather than resume, so an activity stays counted while paused but still
        // visible.
        activityCount++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (SwordSwitches.switches1 != null) {
                        SwordProxyResult proxyResult = SwordProxy.proxy1Arg(activity, this, 10436770684429L);
                        if (proxyResult.isSupported) {
                            return;
                        }
                    }
        if (KGLog.loggingActive) KGLog.logDebugWithPrefix("hch-desklyric", activity.getClass().getSimpleName() + "onActivityStopped-------");
        activityCount--;
        // Example: A starts (1), B starts (2), A stops (1), B stops (0); only the last stop
        // reports foreground use time and may start background timing.
        if (getActivityCount() <= 0) {
            ForegroundHelper.getInstance().onAllActivitiesStopped();
            UseTimeManager.getInstance().reportForegroundUseTime();
            // Background timing starts only when one of these two modes is active at the moment
            // the last activity stops.
            if (EnvManager.isLocalSongsMode() || PlaybackServiceUtil.isKuqunPlaying()) {
                UseTimeManager.getInstance().startBackgroundTiming();
            }
        }
    }


    @Override
    public void release() {

        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 10398115978252L);
        }
    }
}

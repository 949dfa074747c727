/*
 * Collects analytics events for app pages, dialogs, touches, list scrolls, logins and app state,
 * and queues them for storage. getCollector returns ForeCollector in the foreground process and
 * SupportCollector in any other; both extend BaseCollector, which runs its tasks on its own named
 * WorkScheduler thread. ForeCollector turns lifecycle callbacks into PageEvent and ViewEvent
 * objects and tracks the current page, open frame layers and per-path source stacks. Most of its
 * callbacks hold weak references and post the work, so that state is mostly changed on the
 * collector thread in posted order. Every event it saves passes through trackEvent,
 * BaseCollector.saveEvent and a background force-hide check. BaseCollector.saveEvent batches
 * events and writes them to DataCollectCache either at once or about two seconds later, while
 * SupportCollector adds heartbeat backfill, launch-time bookkeeping and a sender loop that starts
 * in release.
 */
package com.zaltatro.common.datacollect;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.AppState;
import app.monitor.block.BlockEvent;
import app.page3.DeviceInfo2;
import app.prediction.ApmEventTracker;
import app.report3.DataCompleteForceModel;
import app.report3.StatsReporter;
import app.report4.PageUpdateRecord;
import com.zaltatro.common.base.AbsFrameworkFragment;
import com.zaltatro.common.datacollect.cache.DataCollectCache;
import com.zaltatro.common.datacollect.cache.DataCollectDao;
import com.zaltatro.common.datacollect.player.clientreport.assist.PageAction;
import com.zaltatro.common.datacollect.player.clientreport.assist.PageMonitor;
import com.zaltatro.common.datacollect.util.ConnectorUtil;
import com.zaltatro.common.datacollect.util.DataCollectConfig;
import com.zaltatro.common.datacollect.util.DataTable;
import com.zaltatro.common.datacollect.util.SwipeDetector;
import com.zaltatro.common.datacollect.util.SwipeRecord;
import com.zaltatro.common.datacollect.util.ViewTagHelper;
import com.zaltatro.common.datacollect.vo.AnalyticsEvent;
import com.zaltatro.common.datacollect.vo.FileOperateEvent;
import com.zaltatro.common.datacollect.vo.LoginEvent;
import com.zaltatro.common.datacollect.vo.MobileHeartBeatEvent;
import com.zaltatro.common.datacollect.vo.PageEvent;
import com.zaltatro.common.datacollect.vo.RegisterEvent;
import com.zaltatro.common.datacollect.vo.StateEvent;
import com.zaltatro.common.datacollect.vo.ViewEvent;
import com.zaltatro.common.datacollect.vo.ViewRefHolder;
import com.zaltatro.common.network.RequestFoManager;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.worker.Instruction;
import com.zaltatro.common.worker.WorkScheduler;
import com.zaltatro.framework.setting.operator.SettingPrefs;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import filemonitor.FileMonitor;
import heartbeat.HeartBeatRecorder;
import pageinfo.PageInfo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static com.zaltatro.common.datacollect.vo.AnalyticsEvent.EventType.*;

/**
 * Holds the three collector types and their static accessors; its only static state is TAG.
 */
public class DataCollector {


    /**
     * Log tag for the collectors' general debug output, read through getTag2.
     */
    private static String TAG = "DataCollector";

    static String getTag2() {
        return TAG;
    }

    /**
     * Chooses by process: when AppState.isForeProcess() is true the foreground singleton is
     * returned, otherwise the support singleton, so code that always goes through here in a
     * background process never reaches ForeCollector's page state.
     */
    public static BaseCollector getCollector() {
        // When SwordSwitches.switches2 is set and SwordProxy reports the call as supported, the
        // proxy's result is returned instead of the normal body; most methods below open with the
        // same guard.
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 108220291033620L);
            if (result.isSupported) {
                return (BaseCollector) result.result;
            }
        }
        return (AppState.isForeProcess()) ? getForeCollector() : getSupportCollector();
    }

    public static ForeCollector getForeCollector() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 108224586000917L);
            if (result.isSupported) {
                return (ForeCollector) result.result;
            }
        }
        return ForeCollector.getInstance();
    }

    public static SupportCollector getSupportCollector() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 108228880968214L);
            if (result.isSupported) {
                return (SupportCollector) result.result;
            }
        }
        return SupportCollector.getInstance();
    }

    /**
     * Runs its own proxy guard and then delegates to getForeCollector, so it returns the same
     * singleton.
     */
    @Deprecated
    public static ForeCollector getForeCollectorLegacy() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 108215996066323L);
            if (result.isSupported) {
                return (ForeCollector) result.result;
            }
        }
        return getForeCollector();
    }

    /**
     * Foreground collector: turns activity, fragment, dialog, touch and scroll callbacks into
     * events, and keeps the page state needed to pair each show with a later hide. Most public
     * callbacks capture weak references and post their work, so most fields below are read and
     * written on the collector thread; several setters and isAppInForeground are written directly
     * on the caller's thread.
     */
    public static class ForeCollector extends BaseCollector {

        /**
         * Created when the class loads; because the constructor is private, getInstance is the
         * only way to reach it.
         */
        private final static ForeCollector sInstance = new ForeCollector();
        /**
         * Holder of the frame page last shown; buildViewPageEvent sets it when a frame page shows,
         * and hidePreviousPage sets it to null when it hides a layer.
         */
        ViewRefHolder currentPageEntry;
        /**
         * Class name of the last activity shown. It is the key under which buildViewPageEvent
         * stores the page shown inside that activity, so each new show inside the same activity
         * replaces the entry stored before it.
         */
        String currentPagePath;
        PageEvent lastEvent;// 最后一个PageEvent
        /**
         * Set by trackEvent to the view path, then "-id", then the path hash of the most recent
         * PageEvent of any type.
         */
        String lastEventKey;
        /**
         * View of the last fragment dialog handled by onFragmentDialogShow.
         */
        View currentView;
        /**
         * 当前 Fragment Tag
         */
        private String currentFragmentTag = "";
        /**
         * Compared with page titles in buildViewPageEvent: a show is put into frame mode when its
         * title equals resumeFragmentName but not firstFragmentName.
         */
        String firstFragmentName = "";
        String resumeFragmentName = "";

        long lastTimeMillis = 0;

        int eventCounter = 0;

        long lastHeartBeat = 0;
        /**
         * Main tab index, written on the collector thread by setSelectedIndex and returned by
         * getEntryType; it stays -1 until a tab is set.
         */
        public int selectedIndex = -1;
        ArrayList<String> pathList = new ArrayList<>();

        // 是否正在切换标签页
        boolean tabChanging = false;
        /**
         * Set by init and read through isLaunched; nothing in this class sets it back to false.
         */
        boolean launched = false;
        // 用路径做Key，存储来源堆栈
        Map<String, List<Integer>> sourceStacks = new HashMap<>();
        /**
         * Source value held by setCurrentSource; onMainPageShown resets it to -1.
         */
        int currentSource = -1;

        int pageIndex = -1;

        /**
         * Class name of the last resumed fragment. onFragmentResume writes it on the caller's
         * thread, and isPlayerPageActive reads it.
         */
        String currentFragmentClass = "";

        /**
         * Paths that isIgnoredPath matches exactly.
         */
        List<String> ignoredPaths = new ArrayList<>();
        // app的退出状态
        boolean isAppExited = false;

        /**
         * Written by setForeProcess, and set to false by onAppStateChange.
         */
        boolean isForeProcess = false;

        /**
         * Last state passed to onAppStateChange, recorded on the caller's thread before the posted
         * state event is built.
         */
        AnalyticsEvent.EventType lastPageEventType = null;

        /**
         * URL of the last web page loaded, with its query part removed; it is also the path of the
         * PageWebShow event.
         */
        String currentPageUrl = "";

        /**
         * 登陆标志
         */
        boolean loginFlag = false;
        /** Whether a side menu of the main screen is open. */
        boolean menuOpened = false;
        /** Whether the screen went off while the app ran. */
        boolean screenOff = false;

        /**
         * 父级页面
         */
        List<String> parentPaths = new ArrayList<>();

        /**
         * Written on the caller's thread: onActivityResume sets it and onActivityPause clears it
         * before posting their events, so forceHideIfBackground judges a queued page show by the
         * latest lifecycle call, not by the state when the show was queued.
         */
        boolean isAppInForeground = false;

        /**
         * 忽略的页面类型
         */
        private List<Integer> ignoredPageTypes = Arrays.asList(new Integer[]{910038176});

        /**
         * 当前被展示的页面路径
         */
        String currentFragmentPath = "";
        /**
         * Returned by getAdditionalLayoutPath; it starts empty.
         */
        String additionalLayoutPath = "";
        /**
         * 浮层集合
         */
        HashMap<String, ViewRefHolder> viewPageMap = new HashMap<>();
        /**
         * Click waiting to be saved: buildClickEvent keeps the newest click here and writes it
         * only when a later click lands at a different X.
         */
        ViewEvent pendingTouchEvent = null;
        /**
         * Last swipe record saved by buildTouchEvent; a new record that isSameAs this one is
         * dropped.
         */
        SwipeRecord lastTouchInfo = null;
        /**
         * Turns raw MotionEvents into SwipeRecords on the thread that calls onTouchEvent, so it
         * sees events in the order the view delivers them.
         */
        SwipeDetector touchParser = new SwipeDetector();
        /**
         * Page holders keyed by activity class name. putPageEntry creates the map lazily, so
         * getPageEntry and removePageEntry treat a null map as empty.
         */
        HashMap<String, ViewRefHolder> pageEntryMap = null;
        HashMap<String, ViewRefHolder> pendingPageMap = null;
        /**
         * Path of the last page hidden. Page events copy it as their last path, so a show reports
         * the page it replaced.
         */
        String lastPagePath = "";
        String lastPageKey = "";

        /**
         * Names this collector's scheduler thread; IPv6 DNS listeners are registered only when
         * DataCollectConfig enables IPv6 collection.
         */
        private ForeCollector() {
            super("Fore.Collector.Thread");

            System.out.println("siganid init listener");
            KGLog.logDebugWithPrefix("siganid", " siganid Ipv6MsgCollectModel begin init listener");
            if (DataCollectConfig.getInstance().isIpv6CollectEnabled()) {
                Ipv6DnsMonitor.getInstance().registerListeners();
                KGLog.logDebugWithPrefix("siganid", "Ipv6MsgCollectModel init listener success");
            }
        }

        /**
         * Appends without checking for duplicates; onParentPageShow calls it for each parent page
         * it refreshes.
         */
        void addParentPath(String parentPath) {

            // A supported proxy result ends the call before the method's own work; void methods
            // below use the same one-line guard.
            if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(parentPath, this, 107954003057174L).isSupported) {
                return;
            }
            // 父级路径添加进来
            parentPaths.add(parentPath);
        }

        /**
         * @param tag Fragment Tag
         */
        public void setFragmentTag(String tag) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(tag, this, 107734959722003L).isSupported) {
                return;
            }

            this.currentFragmentTag = tag;
        }

        public void onAppExit() {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 107880988612117L).isSupported) {
                return;
            }

            // Runs on the collector thread, so it reads the saved preference times after any state
            // change queued before it. The exit is dated from the saved live point and the last
            // resume time, not from the current clock.
            post(new Runnable() {
                @Override
                public void run() {
                    long point = SettingPrefs.getInstance().getDataCollectSaveLivePoint();
                    long resumePoint = SettingPrefs.getInstance().getDataCollectResumePointTime();

                    // When neither time has been saved there is nothing to date the exit by, so no
                    // event is written and isAppExited stays false.
                    if (resumePoint == 0 && point == 0) {
                        return;
                    }

                    // The exit starts at the live point; when no live point was saved, the else
                    // branch uses resume + 1 instead, so resume 6000 gives 6001.
                    long timeMillis = point;
                    // 打点时间
                    if (point != 0L) {
                        long interval = resumePoint - point;
                        // If the resume came less than 11 seconds after the live point, the exit
                        // moves to 1 ms after the resume so it sorts after it. Point 1000 and
                        // resume 6000 give interval 5000 and time 6001, while resume 20000 keeps
                        // the time at 1000. A resume at or before the point also keeps the point.
                        if (interval < 11 * 1000 && interval > 0) {
                            timeMillis = resumePoint + 1L;
                            KGLog.logDebugWithPrefix("siganid", "打点时间早于页面展示时间");
                        }
                    } else {
                        // 没有打点时间则取页面展示时间+1ms
                        timeMillis = resumePoint + 1L;
                        KGLog.logDebugWithPrefix("siganid", "打点时间早于页面展示时间");
                    }

                    PageEvent event = new PageEvent(AnalyticsEvent.EventType.AppExit, AnalyticsEvent.EventType.AppExit.getLabel());
                    event.setEventTime(timeMillis);
                    if (KGLog.loggingActive || KGLog.flagBit16) {
                        Log.d(getTag2(), event.getString());
                    }
                    // Saved through ForeCollector.saveEvent, so the exit also passes trackEvent
                    // and the background check; isAppExited is set only after the save call
                    // returns.
                    ForeCollector.this.saveEvent(event);
                    isAppExited = true;
                }
            });
        }

        public void setSelectedIndex(final int index) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(index, this, 107782204362774L).isSupported) {
                return;
            }

            // The write is posted, so events already queued on the collector thread still see the
            // old index through getEntryType.
            post(new Runnable() {
                @Override
                public void run() {
                    KGLog.logDebugWithPrefix("setSelectFragment", "cur index=====:" + index);
                    selectedIndex = index;
                }
            });
        }

        public void onLogin(final int uid, final boolean autoLogin, final boolean result) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy3Arg(uid, autoLogin, result, this, 107988362796054L).isSupported) {
                return;
            }

            // Builds the LoginEvent on the collector thread; the uid is attached only when the
            // login succeeded, and any exception while building or saving is dropped without a
            // report.
            post(new Runnable() {
                @Override
                public void run() {
                    try {
                        LoginEvent event = new LoginEvent();
                        if (autoLogin) {
                            event.setClassify(LoginEvent.LoginClassify.CLASSIFY_AUTO_LOGIN);
                        } else {
                            event.setClassify(LoginEvent.LoginClassify.CLASSIFY_COMMON_LOGIN);
                        }
                        event.setResult(result);
                        if (result) {
                            event.setUid(uid);
                        }
                        saveEvent(event);
                        if (KGLog.loggingActive || KGLog.flagBit16) {
                            Log.d(getTag2(), event.getString());
                        }

                    } catch (Exception ignore) {
                    }
                }
            });
        }

        /**
         * Stored directly on the caller's thread; buildViewPageEvent compares page titles against
         * it.
         */
        public void setFirstFragmentName(String name) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(name, this, 107743549656597L).isSupported) {
                return;
            }
            this.firstFragmentName = name;

            Log.d("siganidsettime", "setFragmentFirstStartName time:" + System.currentTimeMillis());
        }

        /**
         * Stored directly on the caller's thread; together with firstFragmentName it decides frame
         * mode in buildViewPageEvent.
         */
        public void setResumeFragmentName(String name) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(name, this, 107747844623894L).isSupported) {
                return;
            }
            this.resumeFragmentName = name;

            Log.d("siganidsettime", "curFragmentResumeName time:" + System.currentTimeMillis());
        }

        public void onClassifyEvent(final int uid, final RegisterEvent.RegisterClassify classify, final boolean success) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy3Arg(uid, classify, success, this, 107996952731152L).isSupported) {
                return;
            }

            // Same flow as onLogin for registration: classify and success are always set, the uid
            // only on success, and exceptions are dropped.
            post(new Runnable() {
                @Override
                public void run() {
                    try {
                        RegisterEvent event = new RegisterEvent();
                        event.setClassify(classify);
                        event.setSuccess(success);
                        if (success) {
                            event.setUid(uid);
                        }
                        saveEvent(event);
                        if (KGLog.loggingActive || KGLog.flagBit16) {
                            Log.d(getTag2(), event.getString());
                        }
                    } catch (Exception ignore) {
                    }
                }
            });
        }

        /**
         * Stored directly, not posted; getPageIndex reads it back.
         */
        public void setPageIndex(int pageIndex) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(pageIndex, this, 107825154036752L).isSupported) {
                return;
            }

            this.pageIndex = pageIndex;
        }

        public void onViewEvent(final AnalyticsEvent.EventType viewEventType) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(viewEventType, this, 107979772861460L).isSupported) {
                return;
            }

            // Saves a ViewEvent built from the type alone, on the collector thread, with
            // exceptions dropped.
            post(new Runnable() {
                @Override
                public void run() {
                    try {
                        ViewEvent event = new ViewEvent(viewEventType);
                        saveEvent(event);
                        if (KGLog.loggingActive || KGLog.flagBit16) {
                            Log.d(getTag2(), event.getString());
                        }
                    } catch (Exception ignore) {
                    }
                }
            });
        }

        public void setLoginFlag(boolean loginFlag) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(loginFlag, this, 107928233253392L).isSupported) {
                return;
            }

            this.loginFlag = loginFlag;
        }

        public void setMenuOpened(boolean menuOpened) {
            this.menuOpened = menuOpened;
        }

        public void setScreenOff(boolean screenOff) {
            this.screenOff = screenOff;
        }

        /**
         * Reads the stored page records for this parent path from DataCollectDao and passes them
         * straight back to updateRecords; when reached from onParentPageShow both calls run on the
         * collector thread.
         */
        private void flushCachedEvents(String parentPath2) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(parentPath2, this, 107962592992272L).isSupported) {
                return;
            }
            ArrayList<PageUpdateRecord> list = DataCollectDao.getInstance().findPageInfos(parentPath2);
            DataCollectDao.getInstance().updateRecords(list);
        }

        /**
         * Without a supported proxy result this returns the singleton created when the class
         * loaded.
         */
        static ForeCollector getInstance() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(null, 107700599983123L);
                if (result.isSupported) {
                    return (ForeCollector) result.result;
                }
            }
            return sInstance;
        }

        /**
         * Builds an activity show or hide on the collector thread. A hide first closes the page
         * stored for the activity and then records the activity's own event; a show records the
         * activity first and then replays the stored page, so the inner page is hidden before and
         * shown after its activity.
         */
        private void buildActivityEvent(Activity activity, AnalyticsEvent.EventType eventType) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(activity, eventType, this, 108134391686672L).isSupported) {
                return;
            }

            try {

                KGLog.logDebugWithPrefix("siganid", "buildApmActivityEvent" + activity.getClass().toString() + eventType.getLabel());

                long before = System.currentTimeMillis();
                // Looked up before any state changes, so a show can replay the page that was
                // stored for this activity.
                ViewRefHolder originEntry = getPageEntry(activity.getClass().getName());
                if (eventType == PageHide || eventType == FramePageHide) {
                    if (originEntry != null) {
                        AnalyticsEvent.EventType curFrameType = originEntry.isFlag() ? FramePageHide : PageHide;
                        buildPageEvent(originEntry.getView(), originEntry.getName(), curFrameType, "");
                        // After its hide the entry is dropped so a later show does not replay it,
                        // except for activities whose name contains MediaActivity: they get the
                        // same holder back, so their page is replayed on the next show.
                        removePageEntry(activity.getClass().getName());
                        if (activity.getClass().getName().contains("MediaActivity")) {
                            putPageEntry(activity.getClass().getName(), originEntry);
                        }

                    }
                }
                // The activity's own event uses its class name as the path and the page id of its
                // decor view.
                PageEvent event = new PageEvent(eventType, activity.getClass().getName());
                event.setPageId(DeviceInfo2.pageIdOfView(activity.getWindow().peekDecorView()));
                // lastPath is set before lastPagePath changes, so a hide reports the page hidden
                // before it, and later events report this activity.
                event.setLastPath(lastPagePath);
                if (eventType == PageHide || eventType == FramePageHide) {
                    lastPagePath = activity.getClass().getName();
                    KGLog.logDebugWithPrefix("siganid", "lastPagePath:" + lastPagePath);
                }
                if (activity.getTitle() != null) {
                    event.setTitle(activity.getTitle().toString());
                }

                saveEvent(event);
                if (KGLog.loggingActive || KGLog.flagBit16) {
                    Log.d(getTag2(), event.getString());
                    long after = System.currentTimeMillis();
                    Log.d(getTag2(), "耗时: " + (after - before));
                }
                // currentPagePath switches to this activity before the replay, so the replayed
                // show is stored under the new activity's key.
                if (eventType == PageShow || eventType == FramePageShow) {

                    // Store current page
                    currentPagePath = activity.getClass().getName();
                    if (originEntry != null) {

                        AnalyticsEvent.EventType curFrameType = originEntry.isFlag() ? FramePageShow : PageShow;
                        buildPageEvent(originEntry.getView(), originEntry.getName(), curFrameType, "");

                        // A frame page holds a pager, so scanPageTree resolves the page visible
                        // inside it one second later.
                        if (isFramePage(originEntry)) {
                            scanPageTree(originEntry.getView());
                        }
                    }

                }

            } catch (Exception e) {

                KGLog.reportError(e);
            }

        }

        /**
         * Every page event built through here is an original event, so a show hides the previous
         * page and updates the page maps.
         */
        private void buildPageEvent(View view, String title, AnalyticsEvent.EventType eventType, String title2) {
            if (SwordSwitches.switches2 != null
                    && SwordProxy.proxy4Arg(view, title, eventType, title2, this, 108108621882386L).isSupported) {
                return;
            }
            buildViewPageEvent(view, title, eventType, title2, true);
        }

        /**
         * Builds and saves one PageEvent for a view and keeps page state in step: title becomes
         * the page and holder name, title2 the event title. When originEvent is false the
         * show-side bookkeeping is skipped, which onFragmentDialogShow depends on.
         */
        private void buildViewPageEvent(View view, String title, AnalyticsEvent.EventType eventType, String title2,
                                        boolean originEvent) {
            if (SwordSwitches.switches2 != null
                    && SwordProxy.proxy5Arg(view, title, eventType, title2, originEvent, this, 108117211816980L).isSupported) {
                return;
            }

            try {
                // Counted in DataCompleteForceModel as soon as an event starts to be built, before
                // any step that can throw.
                DataCompleteForceModel.getInstance().addNumWhenEventCreate();
                long before = System.currentTimeMillis();

                PageEvent event = new PageEvent(eventType, ConnectorUtil.getPathString(view, null), title);
                event.setPageId(DeviceInfo2.pageIdOfView(view));

                // The view gets two tags: the event's path hash and a PageInfo holding the hash,
                // the event kind, the current source stack and the path.
                ViewTagHelper.setViewId(view, event.getViewPathHash());
                ViewTagHelper.setPageInfo(view,
                        new PageInfo(event.getViewPathHash(), event.getEventKind(), ViewTagHelper.buildSourceStack(),
                                event.getViewPath2()));


                // 判断一下当前页面是浮层还是窗口
                boolean curViewFramePage = isFramePage(view);

                Log.d("siganid", "当前页面:" + event.getViewPath2() + " isCurViewFramePage: " + curViewFramePage);

                // Debug-only branch: for the named main fragment, when it is not seen as a frame
                // page, isFramePage runs again and its result is thrown away.
                if (event.getViewPath2().contains("com.zaltatro.android.app.fanxing.KanMainFragment") && !curViewFramePage) {
                    Log.d("siganid", "是看首页但是fei框架");
                    // 检测下当前页面
                    isFramePage(view);
                }

                if (eventType == PageShow || eventType == FramePageShow) {

                    if (originEvent) {
                        // Must run before this page is stored: hidePreviousPage reads the entry
                        // still held under currentPagePath, and after putPageEntry below that
                        // entry would be this page itself.
                        hidePreviousPage(event, view, title, eventType, title2, originEvent);

                        // A frame page is also registered as a layer in viewPageMap under its
                        // path; a later show whose path does not contain that path hides it.
                        if (curViewFramePage) {
                            // 记录当前的浮层页面
                            currentFragmentPath = ConnectorUtil.getPathString(view, null);
                            currentPageEntry = new ViewRefHolder(title, view);
                            currentPageEntry.setFlag(true);
                            viewPageMap.put(ConnectorUtil.getPathString(view, null), currentPageEntry);
                        }

                        // Replaces the entry for the current activity, so only the newest page per
                        // activity is kept; the flag records whether it was a frame page, which
                        // picks FramePageShow or PageShow when it is replayed.
                        ViewRefHolder viewRefHolder = new ViewRefHolder(title, view);
                        viewRefHolder.setFlag(curViewFramePage);
                        putPageEntry(currentPagePath, viewRefHolder);
                    }
                } else if (eventType == PageHide || eventType == FramePageHide) {

                    // With a null holder, putPageEntry only makes sure the map exists; the stored
                    // entry stays until a newer show or removePageEntry replaces it.
                    putPageEntry(currentPagePath, null);
                    // A hide makes this page the last path that the next event will report.
                    lastPagePath = event.getViewPath2();
                    // 移除掉map中的浮层
                    viewPageMap.remove(ConnectorUtil.getPathString(view, null));
                }
                // Both are set after the branches, so a show built after hidePreviousPage reports
                // the last page that call hid.
                event.setTitle(title2);
                event.setLastPath(lastPagePath);

                // Frame mode marks a show of the resumed fragment name, unless that name is also
                // the first fragment name.
                if (!firstFragmentName.equals(title)) {
                    if (resumeFragmentName.equals(title)) {
                        if ((eventType == PageShow || eventType == FramePageShow)) {
                            event.setFrameMode(true);
                        }
                    }
                }

                // Saved before the APM hook sees it, so the hook gets the event with every field
                // filled in.
                saveEvent(event);
                ApmEventTracker.onDataCollectBuildPageApmEvent(eventType, view, event);

                if (KGLog.loggingActive || KGLog.flagBit16) {
                    Log.d(getTag2(), event.getString());
                    long after = System.currentTimeMillis();
                    Log.d(getTag2(), "耗时: " + (after - before));
                }

            } catch (Exception e) {
                KGLog.reportError(e);
            }

        }

        /**
         * 展示新页面前隐藏上一个页面及不属于新页面的浮层
         */
        private void hidePreviousPage(PageEvent event, View view, String title, AnalyticsEvent.EventType eventType,
                                      String title2, boolean originEvent) {
            if (SwordSwitches.switches2 != null
                    && SwordProxy.proxy6Arg(event, view, title, eventType, title2, originEvent, this, 108112916849683L).isSupported) {
                return;
            }
            // Nothing is hidden when no page is stored for the activity or when the stored page
            // has the same name as the new one, so a page shown again does not hide itself.
            ViewRefHolder previousEntry = getPageEntry(currentPagePath);
            if (previousEntry != null && !previousEntry.getName().equals(title)) {
                // Either test marks the old page as a frame page, and a frame page is not given a
                // plain PageHide here.
                boolean previousFramePage = isFramePage(previousEntry.getView()) || previousEntry.isFlag();
                try {
                    // Every layer whose path does not appear inside the new page's path is hidden,
                    // so layers that contain the new page stay open: layer A/B stays when the new
                    // page is A/B/C, while layer X is hidden.
                    for (String path : new ArrayList<>(viewPageMap.keySet())) {
                        if (!event.getViewPath2().contains(path) && viewPageMap.get(path) != null) {
                            ViewRefHolder holder = viewPageMap.get(path);
                            // The recursive call gets FramePageHide, so it only removes the layer
                            // from viewPageMap. The loop walks a copy of the keys, so the removal
                            // does not disturb the iteration.
                            buildViewPageEvent(holder.getView(), holder.getName(), FramePageHide, "", originEvent);
                            currentPageEntry = null;
                        }
                    }
                } catch (Exception e) {
                    KGLog.reportError(e);
                }
                // A plain previous page is hidden after the layers, so its hide sets lastPagePath
                // last and the new show reports it.
                if (!previousFramePage) {
                    buildViewPageEvent(previousEntry.getView(), previousEntry.getName(), PageHide, "", originEvent);
                }
            }
        }

        /**
         * A fragment is collected unless its page type is ignored.
         */
        public boolean shouldCollect(Fragment fragment) {
            // Inverse of isIgnoredFragment, with no proxy guard of its own.
            return !isIgnoredFragment(fragment);
        }

        private boolean isIgnoredFragment(Fragment fragment) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(fragment, this, 108014132600340L);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
            }
            // Only AbsFrameworkFragment pages carry a page key, so any other fragment is never
            // ignored; the page id is looked up in ignoredPageTypes.
            if (fragment instanceof AbsFrameworkFragment) {
                int pageKey = ((AbsFrameworkFragment) fragment).getPageKey().getPageId();
                return ignoredPageTypes.contains(pageKey);
            }
            return false;
        }

        private void buildFragmentEvent(Fragment fragment, AnalyticsEvent.EventType eventType) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(fragment, eventType, this, 108082852078100L).isSupported) {
                return;
            }

            // Fragment show or hide: the fragment's class name is the page name and the host
            // activity's title is the event title.
            try {
                View eventView = fragment.getView();

                String title = "";
                // getActivity() must be non-null here; a detached fragment throws, the exception
                // is reported and no event is built.
                if (fragment.getActivity().getTitle() != null) {
                    title = fragment.getActivity().getTitle().toString();
                }

                // RequestFoManager gets the event type and the fragment's page id before the page
                // event is built.
                if (fragment instanceof AbsFrameworkFragment) {
                    if (null != eventType) {
                        RequestFoManager.INSTANCE.onPageEvent(eventType.toString(), ((AbsFrameworkFragment) fragment).getPageID());
                    }
                }

                buildPageEvent(eventView, fragment.getClass().getName(), eventType, title);
            } catch (Exception e) {
                KGLog.reportError(e);
            }
        }

        /**
         * 点击上报
         */
        private void buildClickEvent(View target, SwipeRecord touchEvent, AnalyticsEvent.EventType eventType) {
            // Clicks are buffered one deep: the newest waits in pendingTouchEvent and is saved
            // only when a later click arrives.
            if (SwordSwitches.switches2 != null
                    && SwordProxy.proxy3Arg(target, touchEvent, eventType, this, 108065672208912L).isSupported) {
                return;
            }

            try {
                long before = System.currentTimeMillis();
                // The weak reference is read back at once, so view starts as the target.
                WeakReference<View> viewRef = new WeakReference<>(target);
                View view = viewRef.get();

                // For OnNoActionClick the event carries the current page's view, while its path
                // still comes from the touched target.
                if (eventType == OnNoActionClick) {

                    // try to find current view
                    ViewRefHolder current = getCurrentPageEntry();
                    if (null != current) {
                        WeakReference<View> viewWeakReference = new WeakReference<>(current.getView());
                        view = viewWeakReference.get();
                    }
                }

                List<String> paths = ConnectorUtil.getPath(target);
                ViewEvent event = new ViewEvent(eventType, paths, view);
                // 读取点击坐标
                short startX = (short) touchEvent.getDownX();
                short startY = (short) touchEvent.getDownY();

                // Coordinates are cast to short, so a value above 32767 wraps negative; a zero or
                // negative X or Y drops the click, for example down X 40000 becomes -25536 and
                // returns here.
                if (startX <= 0 || startY <= 0) {
                    return;
                }

                event.setStartX(startX);
                event.setStartY(startY);

                // Only X is compared: with a pending click at X 120, a new click at X 120 is
                // dropped, and one at X 300 saves the pending click and becomes pending itself.
                // The last click waits until another click arrives.
                if (null == pendingTouchEvent) {
                    pendingTouchEvent = event;
                } else {
                    // 只对比X 横坐标
                    if (event.getStartX() != pendingTouchEvent.getStartX()) {
                        saveEvent(pendingTouchEvent);
                        pendingTouchEvent = event;
                        if (KGLog.loggingActive || KGLog.flagBit16) {
                            Log.d(getTag2(), ": " + target.getClass().getName());
                            Log.d(getTag2(), pendingTouchEvent.getString());
                            long after = System.currentTimeMillis();
                            Log.d(getTag2(), "耗时: " + (after - before));
                        }
                    }

                }

            } catch (Exception e) {
                KGLog.reportError(e);
            }
        }

        /**
         * Saves a PageEvent for a bare path, such as a dialog's class name; a null or empty title
         * is left unset.
         */
        private void buildPathEvent(String pagePath, AnalyticsEvent.EventType eventType, String pageTitle) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy3Arg(pagePath, eventType, pageTitle, this, 108078557110803L).isSupported) {
                return;
            }

            try {

                long before = System.currentTimeMillis();
                PageEvent event = new PageEvent(eventType, pagePath);
                if (null != pageTitle && pageTitle.length() > 0) {
                    event.setTitle(pageTitle);
                }
                saveEvent(event);
                if (KGLog.loggingActive || KGLog.flagBit16) {
                    Log.d(getTag2(), event.getString());
                    long after = System.currentTimeMillis();
                    Log.d(getTag2(), "耗时: " + (after - before));
                }
            } catch (Exception e) {
                KGLog.reportError(e);
            }
        }

        /**
         * Handles a touch on the collector thread; a decor-view target is replaced by the current
         * page's view before the record is checked.
         */
        private void buildTouchEvent(View target, SwipeRecord touchEvent, AnalyticsEvent.EventType eventType) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy3Arg(target, touchEvent, eventType, this, 108069967176209L).isSupported) {
                return;
            }

            View view = target;
            try {
                if (view.getClass().getName().contains("DecorView")) {
                    ViewRefHolder currentManager = getCurrentPageEntry();
                    if (null != currentManager) {
                        view = currentManager.getView();
                    }
                }
            } catch (Exception e) {
                KGLog.reportError(e);
            }

            try {
                // A record that isSameAs the last saved swipe is dropped, so one gesture is not
                // stored twice.
                if (null != lastTouchInfo && touchEvent != null && touchEvent.isSameAs(lastTouchInfo)) {
                    return;
                }
                if (null == touchEvent) {
                    return;
                }

                // Both down coordinates must be nonzero; a record with either one at zero saves
                // nothing and leaves lastTouchInfo unchanged.
                if (touchEvent.getDownX() != 0 && touchEvent.getDownY() != 0) {
                    // Records with direction 5 go to buildClickEvent as OnNoActionClick and return
                    // here, so they never become lastTouchInfo.
                    if (touchEvent.getDirection() == 5) {
                        buildClickEvent(view, touchEvent, OnNoActionClick);
                        return;
                    }

                    lastTouchInfo = touchEvent;
                    long before = System.currentTimeMillis();
                    KGLog.logDebugWithPrefix(getTag2(), ": " + view.getClass().getName());

                    // The swipe event keeps the record and both end points, each cast to short
                    // like the click coordinates.
                    ViewEvent event = new ViewEvent(eventType, ConnectorUtil.getPath(view), view, touchEvent);
                    event.setStartX((short) touchEvent.getDownX());
                    event.setStartY((short) touchEvent.getDownY());
                    event.setEndX((short) touchEvent.getUpX());
                    event.setEndY((short) touchEvent.getUpY());
                    saveEvent(event);

                    if (KGLog.loggingActive || KGLog.flagBit16) {
                        Log.d(getTag2(), event.getString());
                        long after = System.currentTimeMillis();
                        Log.d(getTag2(), "耗时: " + (after - before));
                    }

                }
            } catch (Exception e) {
                KGLog.reportError(e);
            }
        }

        /**
         * Each view path has its own list used as a stack whose top is the last element, and a
         * source already in the list is not pushed again: pushing 3, 5, 3 for one path gives [3,
         * 5] with top 5.
         */
        public void addSourceStack(int incident, String viewPath) {
            if (SwordSwitches.switches2 != null
                    && SwordProxy.proxy2Arg(incident, viewPath, this, 107833743971346L).isSupported) {
                return;
            }
            KGLog.logDebugWithPrefix("addToSourceStack", "source:" + incident + " path:" + viewPath);
            List<Integer> incidents = sourceStacks.get(viewPath);
            if (null == incidents) {
                incidents = new ArrayList<>();
                sourceStacks.put(viewPath, incidents);
            }
            if (!(incidents.contains(incident))) {
                incidents.add(incident);
            }
        }

        public void onDialogHide(Dialog dialog) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(dialog, this, 108005542665746L).isSupported) {
                return;
            }

            try {
                // The decor view is read on the caller's thread; the posted task holds only weak
                // references and skips the event when the dialog has been collected.
                View decorView = dialog.getWindow().peekDecorView();
                WeakReference<Dialog> dialogRef = new WeakReference<Dialog>(dialog);
                WeakReference<View> viewRef = new WeakReference<>(decorView);
                post(new Runnable() {
                    @Override
                    public void run() {
                        DataCompleteForceModel.getInstance().addNumWhenEventCreate();
                        Dialog accessor = dialogRef.get();
                        View decorView = viewRef.get();
                        if (accessor == null) {
                            KGLog.logDebugWithPrefix("siganid", "弱引用为空");
                            return;
                        }

                        // The dialog's longest text becomes the title of a DialogHide event whose
                        // path is the dialog's class name.
                        String dialogTitle = ConnectorUtil.getDialogLongestText(decorView);
                        buildPathEvent(accessor.getClass().getName(), DialogHide, dialogTitle);
                    }
                });

            } catch (Exception e) {
                KGLog.reportError(e);
            }
        }

        public void onTouchEvent(final View view, MotionEvent event) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(view, event, this, 108039902404626L).isSupported) {
                return;
            }

            try {
                // touchParser runs on the caller's thread for each MotionEvent, and work is posted
                // only when it returns a finished SwipeRecord.
                SwipeRecord record = touchParser.handleTouchEvent(event);
                if (record == null) {
                    return;
                }
                WeakReference<View> viewRef = new WeakReference<>(view);
                WeakReference<SwipeRecord> infoRef = new WeakReference<>(record);
                post(new Runnable() {
                    @Override
                    public void run() {
                        SwipeRecord accessor = infoRef.get();
                        View tempView = viewRef.get();

                        if (tempView == null) {
                            KGLog.logDebugWithPrefix("siganid", "弱引用为空");
                            return;
                        }

                        // Only the view is checked; a record collected before this runs arrives as
                        // null, and buildTouchEvent returns on null without saving.
                        buildTouchEvent(tempView, accessor, Touch);
                    }
                });

            } catch (Exception e) {
                KGLog.reportError(e);
            }
        }

        public void onActivityPause(Activity activity) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(activity, this, 107975477894163L).isSupported) {
                return;
            }
            // 程序进入后台
            isAppInForeground = false;

            try {
                // The foreground flag is already cleared; the hide itself is built on the
                // collector thread unless the activity has been collected by then.
                WeakReference<Activity> activityRef = new WeakReference<>(activity);
                post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            DataCompleteForceModel.getInstance().addNumWhenEventCreate();
                            Activity accessor = activityRef.get();
                            if (accessor == null) {
                                KGLog.logDebugWithPrefix("siganid", "弱引用为空");
                                return;
                            }
                            boolean ishavParent = isFramePage(activity);
                            buildActivityEvent(accessor, ishavParent ? FramePageHide : PageHide);
                        } catch (Exception e) {
                            KGLog.reportError(e);
                        }
                    }
                });
            } catch (Exception e) {
                KGLog.reportError(e);
            }
        }

        /**
         * Runs one second after the call, on the collector thread, and goes at most two pager
         * levels deep into the source's view tree.
         */
        public void scanPageTree(Object source) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(source, this, 108022722534934L).isSupported) {
                return;
            }

            try {
                WeakReference<Object> ref = new WeakReference<>(source);
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            Object accessor = ref.get();
                            View pageView = null;

                            // Activity, View and Fragment sources map to a view; any other object,
                            // or one already collected, leaves pageView null and ends the scan.
                            if (accessor instanceof Activity) {
                                pageView = ((Activity) accessor).getWindow().peekDecorView();
                            } else if (accessor instanceof View) {
                                pageView = (View) accessor;
                            } else if (accessor instanceof Fragment) {
                                pageView = ((Fragment) accessor).getView();
                                KGLog.logDebugWithPrefix("siganid", "curFragePagePath:" + currentFragmentPath);
                            }

                            if (pageView == null) {
                                return;
                            }

                            // The cast needs a ViewGroup; any other view throws here and is
                            // reported below.
                            ViewGroup parentPager = findViewPager((ViewGroup) pageView);
                            ViewRefHolder currentHodler = findPageEntry(parentPager);   // 扫描当前页面的viewpage配置达到多层级
                            // A named child at the left edge is taken as the shown page: the
                            // source's path becomes its parent path and its name becomes the
                            // fragment tag.
                            if (currentHodler != null && currentHodler.getName() != null && currentHodler.getName().length() > 0) {
                                String parentPath2 = ConnectorUtil.getPathString(pageView, null);
                                // 更新当前页面
                                onParentPageShow(currentHodler, parentPath2);

                                // 修改当前Fragment Name
                                setFragmentTag(currentHodler.getName());
                            }

                            // 寻找当前底tab页
                            if (currentHodler != null && currentHodler.getView() instanceof ViewGroup) {
                                // Second level: the same search runs inside the child page found
                                // above, with that child's path as the parent path.
                                ViewGroup view = findViewPager((ViewGroup) currentHodler.getView());
                                ViewRefHolder itemHolder = null;
                                if (view != null) {
                                    itemHolder = findPageEntry(view);   // 扫描当前页面的viewpage配置达到多层级
                                }
                                if (itemHolder != null && itemHolder.getName() != null && itemHolder.getName().length() > 0) {
                                    String parentPath2 = ConnectorUtil.getPathString(currentHodler.getView(), null);
                                    // 更新当前页面
                                    onParentPageShow(itemHolder, parentPath2);
                                    // 修改当前Fragment Name
                                    setFragmentTag(itemHolder.getName());
                                }
                            }
                        } catch (Exception e) {
                            KGLog.reportError(e);
                        }
                    }
                }, 1000);
            } catch (Exception e) {
                KGLog.reportError(e);
            }
        }

        public void onActivityResume(Activity activity) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(activity, this, 107971182926866L).isSupported) {
                return;
            }
            // 程序进入前台
            isAppInForeground = true;
            KGLog.logDebugWithPrefix("siganid", "addonPageShowEvent");
            try {
                WeakReference<Activity> activityRef = new WeakReference<>(activity);
                post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            DataCompleteForceModel.getInstance().addNumWhenEventCreate();

                            Activity accessor = activityRef.get();
                            if (accessor == null) {
                                KGLog.logDebugWithPrefix("siganid", "弱引用为空");
                                return;
                            }

                            // Runs before the show is built and saved, so any report trackEvent
                            // makes for the new page comes after this call.
                            PageStateReporter.setPageShowing(false, 4);
                            boolean ishavParent = isFramePage(accessor);
                            buildActivityEvent(accessor, ishavParent ? FramePageShow : PageShow);
                        } catch (Exception e) {
                            KGLog.reportError(e);
                        }
                    }
                });
            } catch (Exception e) {
                KGLog.reportError(e);
            }
        }

        public void onFragmentResume(Fragment fragment) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(fragment, this, 107911053383700L).isSupported) {
                return;
            }
            try {

                if (KGLog.loggingActive) {
                    Log.d(getTag2(), "addonPageShowEvent: " + fragment.getClass().getName());
                }
                // Updated for every resumed fragment, even one that is not user-visible.
                currentFragmentClass = fragment.getClass().getName();

                // Only fragments whose user-visible hint is true get a show event, and the hint is
                // read on the caller's thread.
                if (fragment.getUserVisibleHint()) {
                    WeakReference<Fragment> ref = new WeakReference<>(fragment);
                    post(new Runnable() {
                        @Override
                        public void run() {
                            Fragment fragment = ref.get();
                            if (fragment == null) {
                                KGLog.logDebugWithPrefix("siganid", "弱引用为空");
                                return;
                            }

                            boolean curViewFramePage = isFramePage(fragment);
                            buildFragmentEvent(fragment, curViewFramePage ? FramePageShow : PageShow);
                            // A frame fragment is scanned, so the page inside its pager gets its
                            // own show one second later.
                            if (curViewFramePage) {
                                // 扫描子页面
                                KGLog.logDebugWithPrefix("siganid", "子页面运行");
                                scanPageTree(fragment);
                            }
                        }
                    });
                }
            } catch (Exception e) {
                KGLog.reportError(e);
            }
        }

        public void onCachedPageShow(ViewRefHolder holder) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(holder, this, 107945413122580L).isSupported) {
                return;
            }
            try {
                WeakReference<ViewRefHolder> ref = new WeakReference<>(holder);
                post(new Runnable() {
                    @Override
                    public void run() {
                        ViewRefHolder holder = ref.get();
                        if (holder == null) {
                            return;
                        }

                        // A holder whose name equals that of the page stored for the current
                        // activity is skipped, so showing the current page again adds no duplicate
                        // show.
                        if (getPageEntry(currentPagePath) != null && getPageEntry(currentPagePath).getName().equals(holder.getName())) {
                            KGLog.logDebugWithPrefix("siganid", "addonPageShowEvent: 相同舍弃");
                            return;
                        }
                        boolean curViewFramePage = isFramePage(holder.getView());
                        buildPageEvent(holder.getView(), holder.getName(), curViewFramePage ? FramePageShow : PageShow, "");
                    }
                });
            } catch (Exception e) {
                KGLog.logDebugWithPrefix("siganid", "报错：" + e.toString());
                KGLog.reportError(e);
            }
        }

        public void onFragmentDialogShow(Fragment fragment) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(fragment, this, 107936823187986L).isSupported) {
                return;
            }
            try {
                WeakReference<Fragment> ref = new WeakReference<>(fragment);
                post(new Runnable() {
                    @Override
                    public void run() {
                        Fragment accessor = ref.get();
                        if (accessor == null) {
                            KGLog.logDebugWithPrefix("siganid", "弱引用为空");
                            return;
                        }
                        View curView = accessor.getView();
                        currentView = curView;
                        String title = "";
                        if (accessor.getActivity().getTitle() != null) {
                            title = accessor.getActivity().getTitle().toString();
                        }
                        // Built with originEvent false and type DialogShow, so the page maps and
                        // previous-page hiding are left alone; trackEvent also keeps DialogShow
                        // out of the current-page report.
                        buildViewPageEvent(curView, accessor.getClass().getName(), DialogShow, title, false);
                    }
                });
            } catch (Exception e) {
                try {
                    KGLog.reportError(e);
                } catch (Exception e2) {

                    KGLog.reportError(e2);
                }

            }
        }

        /**
         * Each call saves one ListScroll or ListScrollComment event with a row per visible child,
         * plus a ListScrollIcon event when some row's id is above 1. Row numbers start at
         * lastFirstVisibleItem, so first 20 with 3 visible gives rows 20, 21 and 22.
         */
        public void onListScroll(final View listView, final int lastFirstVisibleItem, final int visibleItemCount, final int totalItemCount) {
            if (SwordSwitches.switches2 != null
                    && SwordProxy.proxy4Arg(listView, lastFirstVisibleItem, visibleItemCount, totalItemCount, this, 107765024493586L).isSupported) {
                return;
            }
            try {
                KGLog.logDebugWithPrefix("siganid", "lastFirstVisibleItem:" + lastFirstVisibleItem + " visibleItemCount:" + visibleItemCount + " totalItemCount:" + totalItemCount);
                WeakReference<View> viewRef = new WeakReference<>(listView);
                post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            DataCompleteForceModel.getInstance().addNumWhenEventCreate();

                            View view = viewRef.get();

                            long before = System.currentTimeMillis();
                            // Two parallel tables: content values per row for the scroll event,
                            // and ids per row for the icon event.
                            ArrayList<DataTable.RowTable> lastVisibleRows = new ArrayList<>();
                            ArrayList<DataTable.RowTable> hasIconRows = new ArrayList<>();

                            boolean hasIcon = false;
                            String comment = null;
                            String title = null;

                            // Children are read by visible position i from the captured listView,
                            // while view, from the weak reference, supplies the event path.
                            for (int i = 0; i < visibleItemCount; i++) {
                                // 获取内容(tag 1879048191)
                                long content = 0;
                                try {
                                    if (listView != null && ((ViewGroup) listView).getChildAt(i) != null) {
                                        Object tagContent = ((ViewGroup) listView).getChildAt(i).getTag(1879048191);
                                        if (tagContent != null) {
                                            try {
                                                // Content rule: a missing tag leaves 0, a numeric
                                                // String or a Long gives its value, and any other
                                                // tag, such as a non-numeric String or an Integer,
                                                // ends at 1 once the fallback Long cast fails too.
                                                if (tagContent instanceof String) {
                                                    content = Long.parseLong((String) tagContent);
                                                } else {
                                                    content = (Long) tagContent;
                                                }
                                            } catch (Exception e) {
                                                try {
                                                    content = (Long) tagContent;
                                                } catch (Exception e1) {

                                                    KGLog.reportError(e1);
                                                    content = 1;
                                                }
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    KGLog.reportError(e);
                                    content = 1;
                                }

                                // 评论(tag 1879048187)与标题(tag 1879048188)
                                if (comment == null && ((ViewGroup) listView).getChildAt(i) != null && ((ViewGroup) listView).getChildAt(i).getTag(1879048187) != null) {
                                    comment = (String) ((ViewGroup) listView).getChildAt(i).getTag(1879048187);
                                }
                                // Comment and title each come from the first child that carries
                                // the tag; later children do not replace them.
                                if (title == null && ((ViewGroup) listView).getChildAt(i) != null && ((ViewGroup) listView).getChildAt(i).getTag(1879048188) != null) {
                                    title = (String) ((ViewGroup) listView).getChildAt(i).getTag(1879048188);
                                }

                                // Each row pairs the adapter position with the content value, and
                                // the position is then written back onto the child as its
                                // row-number tag.
                                lastVisibleRows.add(new DataTable.RowTable(lastFirstVisibleItem + i, content));
                                try {
                                    KGLog.logDebugWithPrefix("siganid", "赋值行号:" + (lastFirstVisibleItem + i) + "content:" + content);
                                    // 行号(tag 1879048190)
                                    ((ViewGroup) listView).getChildAt(i).setTag(1879048190, lastFirstVisibleItem + i);
                                } catch (Exception e) {
                                    KGLog.reportError(e);
                                }
                                // 获取用户ID(tag 1879048189)

                                long id = 0;
                                try {
                                    if (listView != null && ((ViewGroup) listView).getChildAt(i) != null) {
                                        Object tagId = ((ViewGroup) listView).getChildAt(i).getTag(1879048189);
                                        KGLog.logDebugWithPrefix("siganid", "获取到信息useid:" + tagId);

                                        if (tagId != null) {
                                            try {
                                                // Id rule: a numeric String or an Integer gives its
                                                // value, a Long or any other type leaves 0, and a
                                                // non-numeric String falls to the Integer cast,
                                                // fails, and gives 1.
                                                if (tagId instanceof String) {
                                                    id = Long.parseLong((String) tagId);
                                                } else if (tagId instanceof Integer) {
                                                    id = ((Integer) tagId).longValue();
                                                }
                                            } catch (Exception e) {
                                                try {
                                                    e.printStackTrace();
                                                    id = ((Integer) tagId).longValue();
                                                } catch (Exception e1) {
                                                    KGLog.reportError(e1);
                                                    id = 1;
                                                }
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    KGLog.reportError(e);
                                    id = 1;
                                }
                                // Only ids above 1 count, so the 0 and 1 left by the rules above
                                // never set hasIcon.
                                if (id > 1) {
                                    hasIcon = true;
                                }
                                hasIconRows.add(new DataTable.RowTable(lastFirstVisibleItem + i, id));
                            }

                            List<String> listViewPath = ConnectorUtil.getPath(view);
                            DataTable asideTable = new DataTable();
                            asideTable.setName(comment);
                            asideTable.setTitle(title);

                            asideTable.setRows(lastVisibleRows);
                            asideTable.setSequence(totalItemCount);

                            // Any visible child with a comment tag makes the event
                            // ListScrollComment; totalItemCount becomes the sequence of both
                            // tables.
                            AnalyticsEvent.EventType type = ListScroll;
                            if (comment != null) {
                                type = ListScrollComment;
                            }
                            ViewEvent event = new ViewEvent(type, listViewPath, view, asideTable);
                            saveEvent(event);

                            if (KGLog.loggingActive || KGLog.flagBit16) {
                                Log.d(getTag2(), ": " + view.getClass().getName());
                                Log.d(getTag2(), event.getString());
                            }
                            if (hasIcon) {
                                DataTable rowTable = new DataTable();
                                rowTable.setRows(hasIconRows);
                                rowTable.setSequence(totalItemCount);

                                ViewEvent iconEvent = new ViewEvent(ListScrollIcon, listViewPath, view, rowTable);
                                // The icon event also carries the list's page id as its parent
                                // path.
                                iconEvent.parentPath = "" + DeviceInfo2.pageIdOfView(view);
                                saveEvent(iconEvent);

                                if (KGLog.loggingActive || KGLog.flagBit16) {
                                    Log.d(getTag2(), iconEvent.getString());
                                }
                            }
                            if (KGLog.loggingActive || KGLog.flagBit16) {
                                long after = System.currentTimeMillis();
                                Log.d(getTag2(), "耗时: " + (after - before));
                            }
                        } catch (Exception e) {
                            KGLog.reportError(e);
                            if (KGLog.loggingActive || KGLog.flagBit16) {
                                Log.d(getTag2(), "siganid: 报错了:" + Log.getStackTraceString(e));
                            }
                        }
                    }
                });

            } catch (Exception e) {
                KGLog.reportError(e);
            }
        }

        public void onParentPageShow(ViewRefHolder holder, String parentPath2) {
            if (SwordSwitches.switches2 != null
                    && SwordProxy.proxy2Arg(holder, parentPath2, this, 107949708089877L).isSupported) {
                return;
            }
            // Shows a child page found by scanPageTree, after refreshing the stored records for
            // its parent path.
            try {
                WeakReference<ViewRefHolder> ref = new WeakReference<>(holder);
                post(new Runnable() {
                    @Override
                    public void run() {
                        ViewRefHolder holder = ref.get();
                        if (holder == null) {
                            return;
                        }
                        // The holder's name is compared with every "fragment:" removed, so a
                        // tagged name can match the stored page's name and be skipped as a
                        // duplicate.
                        if (getPageEntry(currentPagePath) != null && getPageEntry(currentPagePath).getName().equals(holder.getName().replace("fragment:", ""))) {
                            KGLog.logDebugWithPrefix("siganid", "addonPageShowEvent: 相同舍弃");
                            return;
                        }
                        KGLog.logDebugWithPrefix("siganid", "parentPath2:" + parentPath2);
                        // 刷新缓存内容

                        addParentPath(parentPath2);
                        // The parent path is recorded and its records rewritten in the same posted
                        // task, before the show is built.
                        flushCachedEvents(parentPath2);

                        boolean curViewFramePage = isFramePage(holder.getView());
                        buildPageEvent(holder.getView(), holder.getName(), curViewFramePage ? FramePageShow : PageShow, "");
                    }
                });
            } catch (Exception e) {
                KGLog.logDebugWithPrefix("siganid", "报错：" + e.toString());
                KGLog.reportError(e);
            }
        }

        public void onWebPageLoad(String url) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(url, this, 107902463449106L).isSupported) {
                return;
            }

            currentPageUrl.length();
            // Runs on the caller's thread; only saveEvent's write is posted. The query part is cut
            // off, so page/index?id=7 becomes page/index, while abc? stays whole because split
            // drops the trailing empty part and leaves one element.
            currentPageUrl = url;
            if (url.contains("?")) {
                String[] temp = url.split("\\?");
                if (temp.length > 1) {
                    currentPageUrl = temp[0];
                    KGLog.logDebugWithPrefix("siganid", "修改后地址：" + currentPageUrl);
                }
            }
            // The event reports lastPagePath as its last path, the same as native page events.
            PageEvent event = new PageEvent(AnalyticsEvent.EventType.PageWebShow, currentPageUrl);
            event.setLastPath(lastPagePath);
            if (KGLog.loggingActive || KGLog.flagBit16) {
                Log.d(getTag2(), event.getString());
            }
            saveEvent(event);
        }

        public void trackEvent(AnalyticsEvent event) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(event, this, 108138686653969L).isSupported) {
                return;
            }

            // Called by saveEvent before the event is queued; only PageEvents change state here.
            if (event != null && event instanceof PageEvent) {
                PageEvent curEvent = (PageEvent) event;
                int eventType = curEvent.getTypeIdByEventType();
                // 当前页面展示的hash
                lastEventKey = curEvent.getViewPath2() + "-id" + curEvent.getViewPathHash();
                // Frame-type events become lastEvent; those that are neither an additional layout
                // nor DialogShow are also reported as the current page and published to
                // PageMonitor with their time and path.
                if (PageEvent.isFrameEventType(eventType)) {
                    lastEvent = curEvent;
                    if (!curEvent.isAdditionalLayout() && curEvent.eventType != DialogShow) {
                        PageStateReporter.reportCurrentPage(curEvent.getViewPathHash(), curEvent.getViewPath());
                        PageMonitor.publish(PageAction.create(curEvent.getViewPathHash(), curEvent.eventTime, curEvent.getViewPath()));
                    }
                }
                // An AppPause event publishes a background action with the same time.
                if (curEvent.eventType == AppPause) {
                    PageMonitor.publish(PageAction.createBackground(curEvent.eventTime));
                }
            }
        }

        // 若app已进入后台状态:
        // 则对页面展示事件补充强制隐藏事件
        public void forceHideIfBackground(AnalyticsEvent event) {
            // While the app is in the background, each frame-type PageEvent saved is followed by a
            // ForcePageHide for the same path.
            if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(event, this, 108142981621266L).isSupported) {
                return;
            }
            // 处于前台则不处理
            if (isAppInForeground) {
                return;
            }

            if (event != null && event instanceof PageEvent) {
                PageEvent curEvent = (PageEvent) event;
                int eventType = curEvent.getTypeIdByEventType();
                // 如果属于需要做补发的事件
                if (!PageEvent.isFrameEventType(eventType)) {
                    return;
                }

                KGLog.logDebugWithPrefix("siganid", "当前为后台状态，但是有展示 强制补充隐藏状态");

                PageEvent forceHide = new PageEvent(AnalyticsEvent.EventType.ForcePageHide,
                        curEvent.getViewPath());

                if (KGLog.loggingActive || KGLog.flagBit16) {
                    Log.d(getTag2(), forceHide.getString());
                }
                // Saved through BaseCollector.saveEvent directly, so the forced hide skips
                // trackEvent and this check and cannot set off another forced hide.
                super.saveEvent(forceHide);
            }
        }

        public int getCurrentSource() {
            return currentSource;
        }

        public void setCurrentSource(int source) {
            currentSource = source;
        }

        /** The page's source goes on top of the page's own source stack. */
        public void recordSource(int source, String viewPath) {
            // Same as addSourceStack, so a source already on the path's stack is ignored.
            addSourceStack(source, viewPath);
        }

        public boolean hasPendingSources() {
            // True while any path has a list, even an empty one left after pops, because popping
            // never removes the key.
            return !sourceStacks.isEmpty();
        }

        /** The top source of the page's stack, -1 when it has none; the entry is taken off. */
        public int getSourceFromPathAndRemove(String viewPath) {
            // Reads the top and then pops it; an unknown or empty path returns -1 and pops
            // nothing.
            int source = getSourceStackTop(viewPath);
            popSourceStack(viewPath);
            return source;
        }

        /** A page class that always counts as source 6; the tree names no such class, so none does. */
        public boolean matchesSpecialSource(String className) {
            return false;
        }

        /** True while the last resumed fragment is the player page. */
        public boolean isPlayerPageActive() {
            // Substring match, so any class whose name contains PlayerFragment counts.
            return currentFragmentClass != null && currentFragmentClass.contains("PlayerFragment");
        }

        /** The main tab the page was entered from: the selected tab index. */
        public int getEntryType() {
            return getSelectedIndex();
        }

        /** The path that views of an additional layout report; the tree sets none, so it stays empty. */
        public String getAdditionalLayoutPath() {
            return additionalLayoutPath;
        }

        /** Back on the home page, the pages opened before no longer lead anywhere. */
        public void onMainPageShown() {
            // Runs on the caller's thread without posting; every path's stack is dropped and
            // currentSource goes back to -1.
            clearSourceStacks();
            currentSource = -1;
        }

        public void clearSourceStacks() {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 107829449004049L).isSupported) {
                return;
            }
            sourceStacks.clear();
        }

        /**
         * Depth-first search for either ViewPager type: the group itself wins first, then a direct
         * child pager as soon as the loop reaches it; otherwise the last nested pager found among
         * the children is returned. Children [frame holding P1, frame holding P2] give P2, and
         * [frame holding P1, pager P3] give P3.
         */
        ViewGroup findViewPager(ViewGroup group) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy1Arg(group, this, 108031312470032L);
                if (proxyResult.isSupported) {
                    return (ViewGroup) proxyResult.result;
                }
            }

            ViewGroup result = null;
            // A null group returns null, so callers can pass a getView() result straight in.
            if (group == null) {
                return null;
            }
            if (group instanceof ViewPager) {
                return group;
            }
            if (group instanceof com.zaltatro.common.base.ViewPager) {
                return group;
            }
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child instanceof ViewPager) {
                    return (ViewGroup) child;
                }
                if (child instanceof com.zaltatro.common.base.ViewPager) {
                    return (ViewGroup) child;
                }
                if (child instanceof ViewGroup) {
                    // recursive
                    ViewGroup nested = findViewPager((ViewGroup) child);
                    if (nested != null) {
                        result = nested;
                    }
                }
            }
            return result;
        }

        /**
         * 获取路径列表
         */
        public ArrayList<String> getPathList() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 107773614428180L);
                if (result.isSupported) {
                    return (ArrayList) result.result;
                }
            }

            return pathList;
        }

        /**
         * @param viewPager 寻找加tag的View ID
         * @return 当前viewpager控制的此level的fragments id
         */
        public ViewRefHolder findPageEntry(ViewGroup viewPager) {
            // Scans the pager's direct children for the page-name tag; among tagged children at
            // window X 0 the last one wins, and null means none qualified.
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy1Arg(viewPager, this, 108027017502231L);
                if (proxyResult.isSupported) {
                    return (ViewRefHolder) proxyResult.result;
                }
            }

            ViewRefHolder result = null;
            if (viewPager == null) {
                return null;
            }

            for (int i = 0; i < viewPager.getChildCount(); i++) {

                View child = viewPager.getChildAt(i);
                // 页面名称(tag 1342177279)
                if (child.getTag(1342177279) != null) {

                    int[] location = new int[]{0, 0};

                    // From VANILLA_ICE_CREAM on the position is not read, so location stays 0 and
                    // every tagged child qualifies, leaving the last tagged child as the result.
                    // On older levels, pages at X 1080 or -1080 are skipped and the one at 0 is
                    // kept.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                        child.getLocationInWindow(location);
                    }

                    String currentFragmentName = child.getTag(1342177279).toString();

                    // 只取横向位置在窗口最左侧的页面
                    if (location[0] == 0) {
                        result = new ViewRefHolder();
                        result.setName(currentFragmentName);
                        result.setView(child);
                    }

                }
            }
            return result;
        }


        public PageEvent getLastEvent() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 108147276588563L);
                if (result.isSupported) {
                    return (PageEvent) result.result;
                }
            }

            return lastEvent;
        }

        public int getSelectedIndex() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 107777909395477L);
                if (result.isSupported) {
                    return (Integer) result.result;
                }
            }

            return selectedIndex;
        }

        public String getCurrentPageUrl() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 107898168481809L);
                if (result.isSupported) {
                    return (String) result.result;
                }
            }
            return currentPageUrl;
        }

        public String getCurrentPagePath() {
            return currentPagePath;
        }


        public ViewRefHolder getPageEntry(String name) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(name, this, 108100031947792L);
                if (result.isSupported) {
                    return (ViewRefHolder) result.result;
                }
            }

            // A null map, a null name or an empty name returns null without a lookup.
            return pageEntryMap != null && name != null && name.length() > 0 ? pageEntryMap.get(name) : null;
        }

        public ViewRefHolder getCurrentPageEntry() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 108091442012694L);
                if (result.isSupported) {
                    return (ViewRefHolder) result.result;
                }
            }
            // The page stored for the activity last shown, or null when none is stored.
            return getPageEntry(currentPagePath);
        }


        public int getPageIndex() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 107820859068951L);
                if (result.isSupported) {
                    return (Integer) result.result;
                }
            }

            return pageIndex;
        }

        @Override
        public void saveEvent(AnalyticsEvent event) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(event, this, 107713484885014L).isSupported) {
                return;
            }

            try {
                // Order matters: trackEvent updates lastEvent and the page reports, the base class
                // queues the write, the background check may queue a forced hide after it, and
                // UserActionCollector sees the event last. An exception in any step skips the
                // steps after it.
                trackEvent(event);
                super.saveEvent(event);
                forceHideIfBackground(event);
                UserActionCollector.getInstance().trackEvent(event);
            } catch (Exception e) {
                KGLog.reportError(e);
            }
        }

        public String getLastPageKey() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 108121506784277L);
                if (result.isSupported) {
                    return (String) result.result;
                }
            }
            return lastPageKey;
        }

        @Override
        public void onHeartBeat(long now) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(now, this, 107709189917717L).isSupported) {
                return;
            }

            // The base heartbeat runs first, then LivePointCollector gets the same value as its
            // time tick.
            super.onHeartBeat(now);
            LivePointCollector.getInstance().onTimeTick(now);
        }

        public int getSourceStackTop(String viewPath) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(viewPath, this, 107838038938643L);
                if (result.isSupported) {
                    return (Integer) result.result;
                }
            }
            List<Integer> incidents = sourceStacks.get(viewPath);
            // The top is the last element; the result is -1 when the path has no list or an empty
            // one.
            return null != incidents && incidents.size() > 0 ? incidents.get(incidents.size() - 1) : -1;
        }

        public boolean isTabChanging() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 107786499330071L);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
            }
            return tabChanging;
        }

        public boolean isIgnoredPath(String path) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(path, this, 107812269134357L);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
            }

            return ignoredPaths.contains(path);
        }

        /**
         * A page counts as a frame page when its view tree holds a ViewPager; fragments are
         * checked by class name and page type first.
         */
        public boolean isFramePage(Object object) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(object, this, 108009837633043L);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
            }

            try {

                View view = null;
                if (object instanceof Activity) {
                    view = ((Activity) object).getWindow().peekDecorView();
                } else if (object instanceof View) {
                    view = (View) object;
                } else if (object instanceof Fragment) {
                    // A fragment whose class name contains MainFragmentContainer is a frame page
                    // even without a view, and a fragment of an ignored page type never is.
                    String clsName = object.getClass().getName();
                    // 主框架始终返回true
                    if (clsName.contains("com.zaltatro.common.base.MainFragmentContainer")) {
                        return true;
                    }
                    // 忽略的页面类型不算框架页面
                    if (isIgnoredFragment((Fragment) object)) {
                        return false;
                    }

                    view = ((Fragment) object).getView();
                }
                // No view, such as an activity whose decor view does not exist yet or a fragment
                // without a view, means not a frame page.
                if (view == null) {
                    return false;
                }
                // A view that is not a ViewGroup throws on the cast; the exception is reported and
                // the result is false.
                ViewGroup child = findViewPager((ViewGroup) view);
                if (child != null) {
                    return true;
                }
            } catch (Exception e) {
                KGLog.reportError(e);

                KGLog.logDebugWithPrefix("siganid", "error：" + e.toString());
            }
            return false;
        }


        public boolean isAppExited() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 107876693644820L);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
            }
            return isAppExited;
        }

        /** At boot, before the start event: marks the app launched. */
        public void init() {
            launched = true;
        }

        public boolean isLaunched() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 107795089265169L);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
            }
            return launched;
        }

        public void removePageEntry(String name) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(name, this, 108104326915089L).isSupported) {
                return;
            }
            try {
                // Same null and empty-name guard as getPageEntry; a missing map or key does
                // nothing.
                if (pageEntryMap != null && name != null && name.length() > 0) {
                    pageEntryMap.remove(name);
                }
            } catch (Exception e) {
                KGLog.reportError(e);
            }
        }

        public void popSourceStack(String viewPath) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(viewPath, this, 107842333905940L).isSupported) {
                return;
            }

            // Pops only the last element; an emptied list stays in sourceStacks.
            List<Integer> incidents = sourceStacks.get(viewPath);
            if (null != incidents && incidents.size() > 0) {
                incidents.remove(incidents.size() - 1);
            }
        }

        public void saveEventDirectly(AnalyticsEvent event) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(event, this, 107803679199763L).isSupported) {
                return;
            }

            // The same as saveEvent plus a debug log, called on the caller's thread.
            saveEvent(event);
            if (KGLog.loggingActive || KGLog.flagBit16) {
                Log.d(getTag2(), event.getString());
            }
        }

        public void onAppStateChange(final AnalyticsEvent.EventType state) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(state, this, 107893873514512L).isSupported) {
                return;
            }


            isForeProcess = false;
            KGLog.logDebugWithPrefix("siganid", "isForeProcess:" + AppState.isForeProcess());
            // The state event is built and saved on the collector thread, while lastPageEventType
            // is written at once on the caller's thread.
            post(new Runnable() {
                @Override
                public void run() {
                    DataCompleteForceModel.getInstance().addNumWhenEventCreate();

                    PageEvent event = new PageEvent(state, state.getLabel());
                    if ((KGLog.loggingActive || KGLog.flagBit16)) {
                        Log.d(getTag2(), event.getString());
                    }

                    // 保存最后一次的应用前后台状态
                    if (state == AnalyticsEvent.EventType.AppResume || state == AnalyticsEvent.EventType.AppStart) {
                        KGLog.logDebugWithPrefix("siganid", "保存appresume时间");
                        // AppResume and AppStart store the event's own time as the resume point
                        // that onAppExit later uses to date the exit, and set the resume flag;
                        // AppPause only clears the flag.
                        SettingPrefs.getInstance().setDataCollectResumePointTime(event.eventTime);
                        SettingPrefs.getInstance().setDataCollectAppResume(true);

                    } else if (state == AnalyticsEvent.EventType.AppPause) {
                        SettingPrefs.getInstance().setDataCollectAppResume(false);
                    }

                    // Saved after the preferences are written, within the same posted task.
                    saveEvent(event);
                }
            });
            lastPageEventType = state;
        }

        public void onFragmentChange(final String name, final boolean tabChanging) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(name, tabChanging, this, 107790794297872L).isSupported) {
                return;
            }

            post(new Runnable() {
                @Override
                public void run() {
                    // Applied on the collector thread; a tab change pops the top source of the
                    // named path, and any other change only sets tabChanging to false.
                    ForeCollector.this.tabChanging = tabChanging;
                    if (tabChanging) {
                        //切换标签之前最顶上的sourceStackItem要去除
                        popSourceStack(name);
                    }
                }
            });
        }

        public void putPageEntry(String name, ViewRefHolder holder) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(name, holder, this, 108095736979991L).isSupported) {
                return;
            }
            // The map is created on first use; a null holder only triggers that creation and
            // stores nothing, so it cannot erase an entry.
            if (pageEntryMap == null) {
                HashMap<String, ViewRefHolder> map = new HashMap<>();
                WeakReference<HashMap<String, ViewRefHolder>> ref = new WeakReference<>(map);
                pageEntryMap = ref.get();
            }
            if (holder == null) {
                return;
            }
            pageEntryMap.put(name, holder);
        }

        public void setForeProcess(boolean isFore) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(isFore, this, 107889578546711L).isSupported) {
                return;
            }
            this.isForeProcess = isFore;
        }

        public void onActivityForceHide(Activity activity) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(activity, this, 108130096718871L).isSupported) {
                return;
            }
            // Runs on the caller's thread: first a forced hide for the page stored under this
            // activity, if any, then one for the activity itself.
            try {
                ViewRefHolder holder = getPageEntry(activity.getClass().getName());
                if (holder != null) {
                    PageEvent event = new PageEvent(AnalyticsEvent.EventType.ForcePageHide,
                            ConnectorUtil.getPathString(holder.getView(), null), holder.getName());
                    if (KGLog.loggingActive || KGLog.flagBit16) {
                        Log.d(getTag2(), event.getString());
                    }
                    saveEvent(event);
                }
                PageEvent event = new PageEvent(AnalyticsEvent.EventType.ForcePageHide, activity.getClass().getName());
                // The activity's forced hide is dated at the current time plus 1 ms; the page's
                // forced hide above keeps the time it got when built.
                event.setEventTime(System.currentTimeMillis() + 1L);
                if (KGLog.loggingActive || KGLog.flagBit16) {
                    Log.d(getTag2(), event.getString());
                }
                saveEvent(event);
            } catch (Exception e) {
                KGLog.reportError(e);
            }
        }
    }

    /**
     * Collector used outside the foreground process: it adds heartbeat backfill, launch-time
     * bookkeeping and control of DataCollectSender on top of the base queue.
     */
    public static class SupportCollector extends BaseCollector {

        private final static SupportCollector INSTANCE = new SupportCollector();

        private SupportCollector() {
            super("Support.Collector.Thread");
        }

        /**
         * Returns the singleton created when the class loads; unlike ForeCollector, its proxy
         * guards check SwordSwitches.switches1.
         */
        static SupportCollector getInstance() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(null, 102314712449549L);
                if (result.isSupported) {
                    return (SupportCollector) result.result;
                }
            }

            return INSTANCE;
        }

        @Override
        public void onHeartBeat(long now) {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(now, this, 102336187286538L).isSupported) {
                return;
            }

            // The base heartbeat runs first, then HeartBeatRecorder gets the same value.
            super.onHeartBeat(now);
            HeartBeatRecorder.getInstance().onHeartBeat(now);
        }

        @Override
        public void release() {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 102319007416846L).isSupported) {
                return;
            }

            // The base release starts the file monitor and the heartbeat before the sender loop
            // starts.
            super.release();
            DataCollectSender.getInstance().startLoop();
        }

        public void reportStateData() {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 102327597351944L).isSupported) {
                return;
            }
            // Writes heartbeat state events straight to DataCollectCache on the caller's thread,
            // filling any gap since the last send with one event per minute.
            try {

                // While state collection is disabled nothing is written and the last sent time is
                // left alone.
                if (!DataCollectConfig.getInstance().isStateCollectEnabled()) return;

                long lastTimeMillis = LastSentTracker.getLastSentTime();
                long currentTimeMillis = System.currentTimeMillis();
                // Writes are at least 10 s apart, except when the last sent time equals the
                // cache's start time. A gap of 70 s to 10 h is backfilled; a shorter or longer gap
                // writes just one normal event.
                long interval = currentTimeMillis - lastTimeMillis;
                // 小于10秒禁止补发 特殊情况不受此限制:每次开机
                if (interval >= 10000 || lastTimeMillis == DataCollectCache.getInstance().getStartTime()) {
                    //大于70秒进行补发
                    if (interval >= 70 * 1000 && interval <= TimeUnit.HOURS.toMillis(10)) {
                        // The capacity is the whole minutes in the gap plus one, room for the
                        // backfill and the normal event.
                        ArrayList arrayList = new ArrayList((int) (interval / 60 / 1000) + 1);
                        // Backfill starts one minute after the last send and steps by a minute up
                        // to now: last 100000 and now 250000 give entries at 160000 and 220000,
                        // then the normal event, three in all.
                        long compensate = lastTimeMillis + 60 * 1000;
                        while (compensate <= currentTimeMillis) {
                            MobileHeartBeatEvent errorEvent = new MobileHeartBeatEvent(true, compensate);
                            arrayList.add(errorEvent);
                            compensate = compensate + 60 * 1000;
                        }
                        // 补发正常情况
                        MobileHeartBeatEvent event = new MobileHeartBeatEvent();
                        arrayList.add(event);
                        // All entries are written in one insertEvents call.
                        DataCollectCache.getInstance().insertEvents(arrayList);
                        if (KGLog.isDebugEnabled()) {
                            KGLog.logDebugWithPrefix(getTag2(), "StateCollect 补数据" + arrayList.size() + "条");
                            for (Object item : arrayList) {
                                AnalyticsEvent analyticsEvent = (AnalyticsEvent) item;
                                KGLog.logDebugWithPrefix(getTag2(), "StateCollect" + analyticsEvent.getString());
                            }
                        }
                    } else {
                        //保存事件数据
                        MobileHeartBeatEvent event = new MobileHeartBeatEvent();
                        DataCollectCache.getInstance().saveEvent(event);
                        if (KGLog.isDebugEnabled()) {
                            KGLog.logDebugWithPrefix(getTag2(), event.getString());
                        }
                    }
                    // Only a write updates the last sent time; a call inside the 10 s window
                    // leaves it, so the next gap is still measured from the older send.
                    LastSentTracker.setLastSentTime(currentTimeMillis);
                }

            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }

        public void setLaunchTime(long launchTime) {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(launchTime, this, 102323302384143L).isSupported) {
                return;
            }

            KGLog.logDebugWithPrefix("siganid", "设置上次启动时间：" + DataCollectCache.getInstance().getStartTime());
            // The current start time must move to the last start time before the new one
            // overwrites it; in the other order the new time would end up in both.
            DataCollectCache.getInstance().setLastStartTime(DataCollectCache.getInstance().getStartTime());
            KGLog.logDebugWithPrefix("siganid", "设置当次启动时间：" + launchTime);
            DataCollectCache.getInstance().setStartTime(launchTime);
        }

        public void flushData() {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 102340482253835L).isSupported) {
                return;
            }

            // Asks DataCollectSender to send what it holds at once.
            DataCollectSender.getInstance().sendAtOnce();
        }
    }

    /**
     * Event queue shared by both collectors: its work runs on this collector's own
     * CollectScheduler thread, and saveEvent batches events in eventList before writing them to
     * DataCollectCache.
     */
    public static class BaseCollector {


        /**
         * Read and written only inside tasks posted to the scheduler thread.
         */
        private ArrayList<AnalyticsEvent> eventList = new ArrayList<>();

        /**
         * Single worker thread named by the subclass; every post and the heartbeat go through it.
         */
        private CollectScheduler scheduler;

        public BaseCollector(String name) {
            scheduler = new CollectScheduler(name);
        }

        public void submitEvent(BlockEvent anrEvent) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(anrEvent, this, 108327665217557L).isSupported) {
                return;
            }

            // A BlockEvent is queued like any other event.
            postEvent(anrEvent);
        }

        public void postEvent(final AnalyticsEvent event) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(event, this, 108314780315666L).isSupported) {
                return;
            }

            // Posts a task that calls saveEvent, which posts the write again, so the event reaches
            // eventList two scheduler hops later.
            post(new Runnable() {
                @Override
                public void run() {
                    saveEvent(event);
                }
            });
        }

        public void postEventAsync(final AnalyticsEvent event) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(event, this, 108310485348369L).isSupported) {
                return;
            }
            // Same path as postEvent: a posted call to saveEvent.
            post(new Runnable() {
                @Override
                public void run() {
                    saveEvent(event);
                }
            });
        }

        public void postFileEvent(final FileOperateEvent event) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(event, this, 108353435021843L).isSupported) {
                return;
            }

            post(new Runnable() {
                @Override
                public void run() {
                    // Events for non-media files are dropped on the collector thread before any
                    // save.
                    if (event.isNotMediaFile()) {
                        return;
                    }
                    saveEvent(event);
                    if (KGLog.loggingActive) {
                        Log.e("burone-file-event", event.toString());
                    }
                }
            });
        }

        public void postStateEvent(final StateEvent event) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(event, this, 108362024956437L).isSupported) {
                return;
            }

            // State events are queued only while DataCollectFlags.isDataCollectEnabled is false;
            // while it is true the call returns at once.
            if (DataCollectFlags.isDataCollectEnabled) {
                return;
            }
            if (KGLog.loggingActive) {
                Log.i("burone-state-event", event.toString());
            }
            postEventAsync(event);
        }

        /**
         * ForeCollector overrides this, so events posted through postEvent in the foreground
         * collector pass its trackEvent and background check first.
         */
        public void saveEvent(AnalyticsEvent event) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(event, this, 108306190381072L).isSupported) {
                return;
            }

            // With collection disabled the event is dropped before posting; postDelayed checks the
            // same setting again.
            if (!DataCollectConfig.getInstance().isCollectEnabled()) {
                return;
            }
            post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // 这几类事件立即写入数据库，其余事件攒批后延时写入
                        if (event.getEventType() == AnalyticsEvent.EventType.ForceAppStart || event.getEventType() == AnalyticsEvent.EventType.ForceMobileAction
                                || event.getEventType() == AnalyticsEvent.EventType.MobileHeartBeat) {
                            // ForceAppStart, ForceMobileAction and MobileHeartBeat are written at
                            // once: the money cache is reported, then the event is inserted
                            // together with anything already batched, and the batch is cleared.
                            StatsReporter.getInstance().reportMoneyCache();
                            KGLog.logDebugWithPrefix("siganid", "ForceAppStart立即添加到数据库");
                            eventList.add(event);
                            DataCollectCache.getInstance().insertEvents(eventList);
                            eventList.clear();
                        } else {
                            eventList.add(event);
                            // A delayed flush is scheduled when the list reaches size 1, 11, 21
                            // and so on, and it writes whatever has built up 2 s later; ten events
                            // inside that time share one flush, and an eleventh schedules a
                            // second.
                            if (eventList.size() % 10 == 1) {
                                postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        KGLog.logDebugWithPrefix("siganid", "开始添加到数据库");
                                        try {
                                            // Both kinds of flush write and clear the same list,
                                            // always on the scheduler thread.
                                            DataCollectCache.getInstance().insertEvents(eventList);
                                            eventList.clear();
                                        } catch (Exception e) {
                                            KGLog.reportError(e);
                                        }
                                    }
                                }, 2000L);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        /**
         * Does nothing beyond the proxy guard; the subclasses add their heartbeat work after
         * calling it.
         */
        public void onHeartBeat(long now) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(now, this, 108301895413271L).isSupported) {
                return;
            }
        }

        public void post(Runnable action) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(action, this, 108289010511380L).isSupported) {
                return;
            }

            // A zero-delay postDelayed, so it also drops work while collection is disabled.
            postDelayed(action, 0);
        }

        public void postDelayed(Runnable action, long delay) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(action, delay, this, 108293305478677L).isSupported) {
                return;
            }

            // While collection is disabled, tasks are dropped rather than held for later.
            if (!DataCollectConfig.getInstance().isCollectEnabled()) {
                return;
            }

            scheduler.postDelayed(action, delay);
        }

        @CallSuper
        public void release() {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 108297600445974L).isSupported) {
                return;
            }

            // Starts FileMonitor and the heartbeat; @CallSuper marks that overrides must call it,
            // as SupportCollector does.
            FileMonitor.registerFileMonitor();
            scheduler.startHeartBeat();
        }

        /**
         * Scheduler that drives the heartbeat: instruction 1 sends itself again every 10 seconds.
         */
        private class CollectScheduler extends WorkScheduler {

            CollectScheduler(String name) {
                super(name);
            }

            public void startHeartBeat() {
                if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 108246060837906L).isSupported) {
                    return;
                }

                // The first heartbeat instruction is queued with no delay.
                sendEmptyInstructionDelayed(1, 0L);
            }

            @Override
            public void handleInstruction(Instruction i) {
                if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(i, this, 108250355805203L).isSupported) {
                    return;
                }

                // 每10秒一次心跳
                if (i.what == 1) {
                    // The next heartbeat is queued before this one's work runs.
                    sendEmptyInstructionDelayed(1, 10000L);
                    // onHeartBeat receives the 10000 ms interval as its argument, not a clock
                    // reading.
                    BaseCollector.this.onHeartBeat(10000L);
                }
            }
        }


    }


    /**
     * Marker annotation with no members, kept at source level only.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Incident {
    }

}

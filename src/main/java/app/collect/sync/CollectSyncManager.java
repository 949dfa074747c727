/*
 * Keeps locally stored collect lists and their files in step with a remote service, and pushes
 * local adds, deletes, renames and sort changes back to it. startSync runs syncAllLists on an io
 * thread. syncAllLists compares a stored total version with the server, refetches list metadata
 * when they differ, and for each changed list fetches its files page by page in parallel on a
 * private pool before replacing that list's rows. Local edits are written to the database first
 * and marked with a row state: 2 for adds not yet uploaded, 0 for sort values not yet uploaded, 1
 * once in step. A list holding such rows counts as busy, so server data never overwrites it and it
 * is recorded in dirtyListIds or pendingListIds for a later pass. syncState is guarded by
 * stateLock and the id sets are concurrent; listLock keeps adds and row replacement apart, and
 * init must run first to hook up login broadcasts, the event bus and the first sync.
 */
package app.collect.sync;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import app.AppState;
import app.collect.CollectRequests;
import app.collect.db.CollectDao;
import app.collect.db.CollectList2;
import app.collect.db.CollectListDao;
import app.collect.db.VideoPublishDetail;
import app.AppContext;
import app.misc.SelnozoMerger;
import app.misc.OrderCalc;
import app.misc.PracticeConfig;
import app.misc.SortResultCache;
import app.model8.Placeholder;
import app.rx.SubscriptionHelper;
import rx.Subscriber;
import app.subscriber.EmptySubscriber;
import config3.ConfigManager2;
import media.sort.FileFsort;
import media.sort.RankedItem;
import sword.errors.DefaultMessageException;
import sword.errors.ErrorCodeException;
import sword.errors.NetworkFailureException;
import sword.errors.ParseFailureException;
import sword.errors.ProxyFailureException;
import user.EnvManager;

import com.zaltatro.common.apm.ApmDataEnum;
import com.zaltatro.common.apm.ApmMgrDelegate;
import com.zaltatro.common.config.ConfigKey;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.DisplayUtils;
import com.zaltatro.common.utils.NetworkUtils;
import com.zaltatro.common.utils.ThreadStackConfig;
import com.zaltatro.common.utils.ThreadUtils2;
import com.zaltatro.framework.setting.operator.DebugSettingPrefs;
import com.zaltatro.framework.setting.operator.SettingPrefs;
import com.zaltatro.pulu.collect.bean.AddFileResult;
import com.zaltatro.pulu.collect.bean.AddFileResultInfo;
import com.zaltatro.pulu.collect.bean.BaseCollectResult;
import com.zaltatro.pulu.collect.bean.CollectFile;
import com.zaltatro.pulu.collect.bean.CollectFileInfo;
import com.zaltatro.pulu.collect.bean.CollectList;
import com.zaltatro.pulu.collect.bean.CollectListInfo;
import com.zaltatro.pulu.collect.bean.CollectVersion;
import com.zaltatro.pulu.collect.bean.CollectVersionInfo;
import com.zaltatro.pulu.collect.bean.DelFileResult;
import com.zaltatro.pulu.collect.bean.DelFileResultInfo;
import com.zaltatro.pulu.collect.bean.GetFileSortInfo;
import com.zaltatro.pulu.collect.bean.GetFileSortResult;
import com.zaltatro.pulu.collect.bean.ModCollectList;
import com.zaltatro.pulu.collect.bean.ModFileFsort;
import com.zaltatro.pulu.collect.bean.ModFileFsortInfo;
import com.zaltatro.pulu.collect.bean.SongList;
import com.zaltatro.pulu.collect.manager.ICollectSyncChordListener;
import com.zaltatro.pulu.collect.manager.ICollectSyncListener;
import com.zaltatro.pulu.main.bean.BaseResult;
import com.zaltatro.pulu.main.bean.Chord;
import com.zaltatro.pulu.main.bean.ChordList;
import com.zaltatro.pulu.main.protocol.MusicTagProtocol;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * Single shared instance reached through getInstance. Public async methods validate input, check
 * login and sync state on the caller's thread, then run blocking requests on Schedulers.io() and
 * deliver callbacks and listener events on the main thread.
 */
public class CollectSyncManager {

    /**
     * Longest time since the last full sync before syncAllLists treats every list as stale; read
     * by getSyncExpiryMillis, default seven days.
     */
    public static final ConfigKey syncExpiredKey = new ConfigKey("pulu.collect.switchparam.sync_time_expired");
    /**
     * Minimum time between chord refreshes while instrument and level stay the same; read by
     * getChordSyncIntervalMillis, default seven days.
     */
    public static final ConfigKey chordSyncExpiredKey = new ConfigKey("pulu.collect.switchparam.chord_sync_time_expired");
    /**
     * Read by isChongchongFilterEnabled, which reports true only when the configured value is
     * exactly 1.
     */
    public static final ConfigKey filterChongchongKey = new ConfigKey("pulu.collect.switchparam.filter_chongchong_selnozo");
    /**
     * Core size of syncExecutor; getSyncThreadCount defaults it to 5 and clamps it to the range 1
     * to 10.
     */
    public static final ConfigKey threadCountKey = new ConfigKey("pulu.collect.switchparam.sync_thread_count");
    /**
     * Number of files requested per page during a list sync; getPageSize defaults it to 200 and
     * clamps it to the range 100 to 300.
     */
    public static final ConfigKey pageOnSyncKey = new ConfigKey("pulu.collect.switchparam.page_on_sync_selnozo");

    /**
     * Created eagerly when the class loads, so the constructor and its pool run once per process.
     */
    private static final CollectSyncManager instance = new CollectSyncManager();

    /**
     * Non-null while a full sync is in flight; startSync reads it together with syncState under
     * stateLock to refuse a second concurrent sync, and clears it in both completion paths.
     */
    private Subscription syncSubscription;
    /**
     * Non-null while a chord refresh is in flight; scheduleChordSync returns early while it is
     * set, so it must be cleared before any reschedule.
     */
    private Subscription chordSyncSubscription;
    /**
     * The in-flight getFileSort fetch started by scheduleSortFetch; each new fetch, cancelSync and
     * startSync unsubscribe the previous one first.
     */
    private Subscription sortSubscription;
    /**
     * The in-flight upload of unsynced sort values started by scheduleFileSortUpload; replaced on
     * each call and cancelled by cancelSync and logout.
     */
    private Subscription fileSortSubscription;

    /**
     * 0 after construction or logout, 1 while a full sync runs, 2 after a successful sync, 3 after
     * a failed sync or when login or network was missing. Every mutating entry point except local
     * sort edits requires 2.
     */
    private volatile int syncState;
    /**
     * Copy-on-write, so the notify loops can iterate safely while listeners are added or removed
     * from another thread.
     */
    private final List<ICollectSyncListener> syncListeners = new CopyOnWriteArrayList<>();
    private final List<ICollectSyncChordListener> chordSyncListeners = new CopyOnWriteArrayList<>();
    /**
     * File ids (the getCoverUrl values) of the list returned by CollectListDao.queryByName.
     * refreshCurrentList rebuilds it, successful adds and deletes on that list adjust it, and
     * isFileSynced answers from it without touching the database.
     */
    private final Set<String> syncedFileIds = new CopyOnWriteArraySet<>();
    /**
     * Id of the list from CollectListDao.queryByName, refreshed by refreshCurrentList; -1 when
     * there is none or after logout.
     */
    private volatile long currentListId = -1;
    /**
     * Id of the list from CollectListDao.queryDefault, refreshed by refreshDefaultList; -1 when
     * there is none or after logout. scheduleFileSortUpload uploads sort changes only for this
     * list.
     */
    private volatile long defaultListId = -1;
    /**
     * Lists a sync skipped because they were busy. After the metadata table is rebuilt,
     * updateListCounts recounts their rows so the stored count matches what is really held
     * locally.
     */
    private final Set<Long> dirtyListIds = new CopyOnWriteArraySet<>();
    /**
     * Lists whose server version moved past what this client last applied. syncListIfChanged
     * refetches these even when the versions match, replaceCollectFiles clears an id once its rows
     * are replaced, and resyncIfPending starts a sync for them once they are no longer busy.
     */
    private final Set<Long> pendingListIds = new CopyOnWriteArraySet<>();
    /**
     * Held by addFilesLocked and replaceCollectFiles, so rows for a list are never deleted and
     * rewritten while new pending rows are being inserted into it.
     */
    private final Object listLock = new Object();
    /**
     * Guards the start and end transitions of syncState and syncSubscription, so two callers
     * cannot both see an idle state and start a sync.
     */
    private final Object stateLock = new Object();

    /**
     * Registered by registerUserReceiver. Logout cancels imports and clears all sync state and
     * caches; a successful login starts a fresh sync for the new user.
     */
    private final BroadcastReceiver userReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            // When SwordSwitches.switches1 is set and SwordProxy reports the call as supported,
            // the proxy handles it and the body below is skipped; the same guard opens every
            // method and callback in this class.
            if ((SwordSwitches.switches1 != null)
                    && (SwordProxy.proxy2Arg(context, intent, this, 40192304554509L)).isSupported) {
                return;
            }
            String action = intent.getAction();
            if ("com.zaltatro.android.user_logout".equals(action)) {
                ImportSyncManager.getInstance().cancelAll();
                resetSyncState();
            } else if ("com.zaltatro.android.user_login_success".equals(action)) {
                startSync(context);
            }
        }
    };
    /**
     * Runs per-page file fetches and background row deletions. Core threads come from
     * getSyncThreadCount. A ThreadPoolExecutor only adds threads beyond the core size when its
     * queue rejects a task, and the LinkedBlockingDeque here has no bound, so the pool never grows
     * past the core size.
     */
    private final ThreadPoolExecutor syncExecutor;

    private CollectSyncManager() {
        syncState = 0;
        // With the 30 second keep-alive and allowCoreThreadTimeOut below, every thread, core ones
        // included, exits after 30 idle seconds, so the pool costs nothing between syncs.
        syncExecutor = new ThreadPoolExecutor(getSyncThreadCount(), Integer.MAX_VALUE, 30,
                TimeUnit.SECONDS, new LinkedBlockingDeque(), new ThreadFactory() {
            private final AtomicInteger threadIndex = new AtomicInteger();

            public Thread newThread(Runnable runnable) {
                if ((SwordSwitches.switches1 != null)) {
                    SwordProxyResult proxyResult = SwordProxy.proxy1Arg(runnable, this, 40862319462921L);
                    if ((proxyResult.isSupported)) {
                        return (Thread) proxyResult.result;
                    }
                }
                // Names look like "KT0-Collect-Sync-3-27": a per-pool counter that only grows,
                // then the JVM's active thread count at creation. The stack size is looked up from
                // ThreadStackConfig by that name.
                String name = "KT0-Collect-Sync-" + threadIndex.incrementAndGet() + "-" + Thread.activeCount();
                return new Thread(null, runnable, name, ThreadStackConfig.INSTANCE.getStackSize(name));
            }
        });
        syncExecutor.allowCoreThreadTimeOut(true);
    }

    public static CollectSyncManager getInstance() {
        if ((SwordSwitches.switches1 != null)) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(null, 40226664293389L);
            if ((proxyResult.isSupported)) {
                return (CollectSyncManager) proxyResult.result;
            }
        }
        return instance;
    }

    /**
     * Clamps the configured value into 1..10. For example, 0 gives 1, 15 gives 10, and a missing
     * key gives the default 5. The value is read only once, in the constructor.
     */
    private int getSyncThreadCount() {
        if ((SwordSwitches.switches1 != null)) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 40239549195784L);
            if ((proxyResult.isSupported)) {
                return (Integer) proxyResult.result;
            }
        }
        int count = ConfigManager2.getInstance().getInt(threadCountKey, 5);
        if (count > 10) {
            return 10;
        }
        return Math.max(count, 1);
    }

    /**
     * Each preference key ends with the current user id, so values stored for one account are
     * never read back for another. All of these keys are rebuilt from EnvManager.getUserId() on
     * every call.
     */
    private String instrumentKey() {
        if ((SwordSwitches.switches1 != null)) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 40325448542732L);
            if ((proxyResult.isSupported)) {
                return (String) proxyResult.result;
            }
        }
        return "KEY_CUR_UPDATE_CHORD_INSTRUMENT@" + EnvManager.getUserId();
    }

    private String levelKey() {
        if ((SwordSwitches.switches1 != null)) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 40329743510029L);
            if ((proxyResult.isSupported)) {
                return (String) proxyResult.result;
            }
        }
        return "KEY_CUR_UPDATE_CHORD_LEVEL@" + EnvManager.getUserId();
    }

    /**
     * Holds the time of the last chord refresh; syncAllLists also writes it, so a completed full
     * sync counts as a fresh chord sync.
     */
    private String chordTimeKey() {
        if ((SwordSwitches.switches1 != null)) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 40334038477326L);
            if ((proxyResult.isSupported)) {
                return (String) proxyResult.result;
            }
        }
        return "KEY_CUR_UPDATE_CHORD_TIME@" + EnvManager.getUserId();
    }

    /**
     * Holds the time of the last successful full sync. syncAllLists compares it with
     * getSyncExpiryMillis to decide whether every list must be refetched.
     */
    private String collectListTimeKey() {
        if ((SwordSwitches.switches1 != null)) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 40321153575435L);
            if ((proxyResult.isSupported)) {
                return (String) proxyResult.result;
            }
        }
        return "KEY_CUR_COLLECT_LIST_TIME1@" + EnvManager.getUserId();
    }

    /**
     * Holds the last total version accepted from the server. syncAllLists, deleteCollectList and
     * renameList compare it with the server's reply to decide between a local update and a full
     * resync.
     */
    private String listVersionKey() {
        if ((SwordSwitches.switches1 != null)) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 40316858608138L);
            if ((proxyResult.isSupported)) {
                return (String) proxyResult.result;
            }
        }
        return "KEY_CUR_COLLECT_LIST_VERSION@" + EnvManager.getUserId();
    }

    /**
     * Runs on an io thread inside startSync and throws on any failure, which ends the sync in
     * state 3 with nothing saved to preferences. The stored version, sync time, instrument and
     * level are written only at the end, so a failed or interrupted run is fully retried next
     * time.
     */
    private void syncAllLists(Context context) throws Exception {
        if ((SwordSwitches.switches1 != null)) {
            if ((SwordProxy.proxy1Arg(context, this, 40381283118601L)).isSupported) {
                return;
            }
        }
        // Captured first so the check near the end can detect a login switch that happened while
        // the blocking requests ran.
        long uid = EnvManager.getUserId();
        int instrument = SettingPrefs.getInstance().getMusicalInstrument();
        int level = SettingPrefs.getInstance().getMusicalLevel();
        long syncTime = SettingPrefs.getInstance().readLong(collectListTimeKey(), 0);
        // Math.abs treats a clock moved backwards like an expired one. Example: last sync 8 days
        // ago with the 7-day default makes this true; 2 days ago makes it false.
        boolean forceUpdate = Math.abs(System.currentTimeMillis() - syncTime) > getSyncExpiryMillis();
        if (forceUpdate) {
            // Resetting the stored version to 0 makes the comparison below take the full metadata
            // refetch branch, unless the server's total version is also 0. forceUpdate is also
            // passed on so each list refetches its files.
            SettingPrefs.getInstance().saveInt(listVersionKey(), 0);
        }
        // A blocking request; any status other than 1, or missing data, aborts the whole sync.
        BaseCollectResult<CollectVersion> result = (BaseCollectResult) CollectRequests
                .getCollectVersion(0).toBlocking().first();
        if (result == null || result.getStatus() != 1 || result.getData() == null) {
            throw new Exception("getCollectVersion faild " + result);
        }
        CollectVersion version = (CollectVersion) result.getData();
        long currentVersion = SettingPrefs.getInstance().readLong(listVersionKey(), 0);
        // Snapshot of the local lists taken before anything changes, used both for per-list
        // version checks and later by updateListCounts.
        Map<Long, CollectList2> listMap = getListMap(context);
        // Drops tasks still waiting in the pool's queue before new page fetches are queued; tasks
        // already running are not stopped.
        syncExecutor.getQueue().clear();
        // Only in debug builds, a debug setting forces a file refetch for every list.
        boolean force = DebugLog.isDebug && DebugSettingPrefs.getInstance().isForceCollectSelnozoFileUpdate();
        if (force) {
            DebugLog.logDebugWithPrefix("CollectManager", "DEBUG force get_selnozo_file for all lists");
        }
        // The total version differs, so the list metadata is fetched again and the lists table
        // rebuilt. File rows are refreshed per list before the table is replaced.
        if (currentVersion != version.getTotalVer()) {
            List<CollectListInfo> listInfos = fetchAllCollectLists(context, uid, currentVersion, version.getTotalVer());
            for (CollectListInfo info : listInfos) {
                long id = info.getListid();
                CollectList2 localList = listMap.get(id);
                syncListIfChanged(context, id, info.getListVer(), info.getCount(), localList, instrument, level, force, forceUpdate, false);
            }
            // The lists table is emptied and refilled from the server data, so lists deleted on
            // the server disappear locally. The isDef flags from the version reply are applied
            // before the insert.
            CollectListDao.deleteAll(context);
            List<CollectList2> lists = CollectListInfo.toModels(listInfos);
            applyDefaultFlags(lists, version.getInfos());
            int inserted = CollectListDao.insertAll(context, lists);
            // A short insert throws before any version is stored, so the next sync starts over.
            if (inserted != lists.size()) {
                throw new Exception("insert length not equal the result length");
            }
            // Must run after the insert, because it updates rows that deleteAll has just
            // recreated.
            updateListCounts(context, listMap);
        } else {
            // The versions match, so the table is kept and each list is only compared against its
            // own version from the version reply. Passing true here makes a failed list row update
            // throw inside syncListFiles.
            for (CollectVersionInfo localList : version.getInfos()) {
                long id = localList.getListid();
                CollectList2 localListInfo = listMap.get(id);
                syncListIfChanged(context, id, localList.getListVer(), localList.getCount(), localListInfo, instrument, level, force, forceUpdate, true);
            }
        }
        // The isDef flags are written on both branches, because the default list can change
        // without the total version changing.
        updateListDefaults(context, version.getInfos());
        // The preference keys below use the current user id, so continuing after an account switch
        // would store one user's versions under another user's keys.
        if (uid != EnvManager.getUserId()) {
            throw new Exception("uid has changed");
        }
        SettingPrefs.getInstance().saveLong(listVersionKey(), version.getTotalVer());
        SettingPrefs.getInstance().saveLong(collectListTimeKey(), System.currentTimeMillis());
        // A full sync fetched file pages for the current instrument and level, so the chord
        // timestamp and settings are saved too, letting syncChordInfo skip until the interval runs
        // out.
        SettingPrefs.getInstance().saveLong(chordTimeKey(), System.currentTimeMillis());
        SettingPrefs.getInstance().saveInt(instrumentKey(), instrument);
        SettingPrefs.getInstance().saveInt(levelKey(), level);
    }

    /**
     * Returns true when the list was left alone and false when its files were refetched. A busy
     * list is only marked dirty. Example: local version 5 and server version 5, not forced and not
     * pending, means skip; server version 6 means refetch.
     */
    private boolean syncListIfChanged(Context context, long listId, long listVer, int count,
                                      CollectList2 localList, int instrument, int level,
                                      boolean force, boolean forceSync, boolean defaultFlag) throws Exception {
        if ((SwordSwitches.switches1 != null)) {
            SwordProxyResult proxyResult = SwordProxy.proxyALotArgs(new Object[]{
                    context, listId, listVer, count, localList, instrument, level, force, forceSync, defaultFlag
            }, this, 40385578085898L);
            if ((proxyResult.isSupported)) {
                return (Boolean) proxyResult.result;
            }
        }
        if (isListBusy(context, listId)) {
            dirtyListIds.add(listId);
            return true;
        }
        if (!force && !pendingListIds.contains(listId) && localList != null
                && localList.getListVer() == listVer && !forceSync) {
            return true;
        }
        syncListFiles(context, listId, listVer, instrument, level, defaultFlag, count);
        return false;
    }

    /**
     * Fetches every file of one list and replaces its local rows, then stores the new version and
     * valid file count. It throws when a page fails or times out, and returns quietly when the
     * list is busy or became busy before rows were replaced.
     */
    private void syncListFiles(Context context, long listId, long listVer, int instrument, int level,
                               boolean requireUpdate, int count) throws Exception {
        if ((SwordSwitches.switches1 != null)
                && (SwordProxy.proxy7Arg(context, listId, listVer, instrument, level, requireUpdate, count, this, 40368398216206L)).isSupported) {
            return;
        }
        // Checked again because the list may have become busy since syncListIfChanged looked.
        if (isListBusy(context, listId)) {
            this.dirtyListIds.add(listId);
            return;
        }
        int pageSize = getPageSize();
        // Ceiling division. Example: count 450 with page size 200 gives 2 whole pages plus a
        // remainder of 50, so 3 pages.
        int pages = count / pageSize;
        if (count % pageSize > 0) {
            pages++;
        }
        // One slot per file the server reported. Slots a page does not fill stay null and are
        // dropped by filterValidFiles. A count of 0 skips fetching and replaces the list with no
        // rows.
        VideoPublishDetail[] files = new VideoPublishDetail[count];
        if (pages > 0) {
            // Every task counts down even after an exception, so await returns as soon as all
            // pages finish and does not wait for the timeout.
            CountDownLatch latch = new CountDownLatch(pages);
            // Shared by all page tasks, so once one page fails the others skip their request or
            // skip writing their results.
            AtomicBoolean failed = new AtomicBoolean(false);
            // pages are fetched in parallel and written into their slot of the shared array
            for (int page = 1; page <= pages; page++) {
                final int currentPage = page;
                executeTask(new Runnable() {
                    public void run() {
                        try {
                            fetchFilePage(context, listId, listVer, instrument, level, currentPage, pageSize, failed, files);
                        } catch (Exception e) {
                            failed.set(true);
                            DebugLog.logThrowableError(e);
                        }
                        latch.countDown();
                    }
                });
            }
            // The await runs on the sync's io thread. Setting failed before throwing makes any
            // page still running discard its result.
            if (!latch.await(60L, TimeUnit.MINUTES)) {
                failed.set(true);
                throw new Exception("sync list timed out");
            }
            if (failed.get()) {
                throw new Exception("sync list failed update list version failed");
            }
        }
        VideoPublishDetail[] validFiles = filterValidFiles(files);
        // False means the list became busy; the version is not stored, so the next sync sees a
        // mismatch and tries again.
        if (!replaceCollectFiles(context, listId, validFiles)) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("list_ver", listVer);
        values.put("count", validFiles.length);
        // An update that matches no row is tolerated only when requireUpdate is false. That is the
        // metadata-refresh branch, where the lists table is rebuilt right afterwards.
        if (CollectListDao.updateList(context, listId, values) <= 0 && requireUpdate) {
            throw new Exception("update list version failed");
        }
    }

    /**
     * Clamps the configured page size. For example, 50 gives 100, 500 gives 300, and a missing key
     * gives 200. Each fetch uses one fixed size.
     */
    private int getPageSize() {
        if ((SwordSwitches.switches1 != null)) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 40364103248909L);
            if ((proxyResult.isSupported)) {
                return (Integer) proxyResult.result;
            }
        }
        int size = ConfigManager2.getInstance().getInt(pageOnSyncKey, 200);
        if (size > 300) {
            return 300;
        }
        return Math.max(size, 100);
    }

    /**
     * Fetches one page into the slots of target that belong to it. It returns early, without
     * writing, once another page has set failed. It throws when three attempts fail or when the
     * server's list version no longer matches listVer.
     */
    private void fetchFilePage(Context context, long listId, long listVer, int instrument, int level,
                               int page, int pageSize, AtomicBoolean failed, VideoPublishDetail[] target)
            throws Exception {
        if ((SwordSwitches.switches1 != null)
                && (SwordProxy.proxyALotArgs(new Object[]{context, listId, listVer, instrument, level, page,
                pageSize, failed, target}, this, 40359808281612L)).isSupported) {
            return;
        }
        if (failed.get()) {
            return;
        }
        long uid = EnvManager.getUserId();
        BaseCollectResult<CollectFile> result = null;
        // Up to three immediate attempts, with no delay between them; a successful reply with data
        // and infos ends the loop.
        for (int attempt = 0; attempt < 3; attempt++) {
            result = (BaseCollectResult) CollectRequests
                    .getSelnozoFile(uid, listId, page, pageSize, instrument, level).toBlocking().first();
            if (result != null && result.getStatus() == 1 && result.getData() != null
                    && result.getData().getInfos() != null) {
                break;
            }
        }
        // A different list version means the list changed on the server while pages were being
        // fetched. Mixing pages from two versions would corrupt the order, so the whole list sync
        // fails.
        if (result == null || result.getStatus() != 1 || result.getData() == null
                || result.getData().getListVer() != listVer
                || result.getData().getInfos() == null) {
            throw new Exception("getAllCollectFileInfoByListId faild " + result);
        }
        // Checked again after the request, because another page may have failed while this one was
        // waiting.
        if (failed.get()) {
            return;
        }
        List<VideoPublishDetail> files = filterValidFileList(
                CollectFileInfo.toModels(result.getData().getInfos(), listId));
        // Page 1 starts at slot 0; page 3 with size 200 starts at slot 400. Invalid entries are
        // filtered out first, so the page's valid files fill the slots from the start and any
        // unused slots at its end stay null.
        int index = (page - 1) * pageSize;
        // Stops at the array end, so a page longer than the count the server reported cannot write
        // out of bounds.
        for (int i = 0; i < files.size() && index < target.length; i++, index++) {
            target[index] = files.get(i);
        }
    }

    /**
     * Only lists present in the snapshot taken before the rebuild are touched. Each keeps its old
     * local version, which still differs from a newer server version on the next sync, while its
     * count is recomputed from its rows. A failure on one list is logged and the others still run.
     */
    private void updateListCounts(Context context, Map<Long, CollectList2> listMap) {
        if ((SwordSwitches.switches1 != null)) {
            if ((SwordProxy.proxy2Arg(context, listMap, this, 40402757955086L)).isSupported) {
                return;
            }
        }
        if (dirtyListIds.isEmpty() || listMap == null) {
            return;
        }
        for (Long id : dirtyListIds) {
            if (id != null && id > 0) {
                CollectList2 list = listMap.get(id);
                if (list == null) {
                    continue;
                }
                ContentValues values = new ContentValues();
                values.put("list_ver", list.getListVer());
                values.put("count", CollectDao.countAll(context, id));
                try {
                    CollectListDao.updateList(context, id, values);
                } catch (Exception e) {
                    DebugLog.logThrowableError(e);
                }
            }
        }
    }

    /**
     * Copies isDef from the version reply onto the models before they are inserted. Lists missing
     * from the reply keep their own value; for a duplicated list id the last entry wins.
     */
    private void applyDefaultFlags(List<CollectList2> lists, List<CollectVersionInfo> infos) {
        if ((SwordSwitches.switches1 != null)
                && (SwordProxy.proxy2Arg(lists, infos, this, 40432822726669L)).isSupported) {
            return;
        }
        if (lists == null || infos == null || infos.isEmpty()) {
            return;
        }
        HashMap<Long, Integer> defaultMap = new HashMap<>();
        for (CollectVersionInfo info : infos) {
            if (info == null) {
                continue;
            }
            defaultMap.put(info.getListid(), info.getIsDef());
        }
        for (CollectList2 list : lists) {
            Integer isDef = defaultMap.get(list.getListId());
            if (isDef != null) {
                list.setIsDef(isDef);
            }
        }
    }

    /**
     * Writes each list's isDef straight to the database. Null entries are skipped, and a null list
     * of infos changes nothing.
     */
    private void updateListDefaults(Context context, List<CollectVersionInfo> infos) {
        if ((SwordSwitches.switches1 != null)) {
            if ((SwordProxy.proxy2Arg(context, infos, this, 40407052922383L)).isSupported) {
                return;
            }
        }
        if (infos == null) {
            return;
        }
        for (CollectVersionInfo info : infos) {
            if (info == null) {
                continue;
            }
            CollectListDao.updateIsDef(context, info.getListid(), info.getIsDef());
        }
    }

    /**
     * Refreshes chord data for every file in the current list. It does nothing when the last
     * refresh is within the interval and instrument and level are unchanged, and it throws on any
     * failure so the stored markers stay old and the next attempt redoes the work.
     */
    private void syncChordInfo(Context context, int instrument, int level) throws Exception {
        if ((SwordSwitches.switches1 != null)
                && (SwordProxy.proxy3Arg(context, instrument, level, this, 40484362335241L)).isSupported) {
            return;
        }

        // When nothing is stored yet, the defaults are instrument 1 and level 0, so a stored time
        // alone does not skip the refresh unless the current settings equal those defaults.
        int lastInstrument = SettingPrefs.getInstance().readInt(instrumentKey(), 1);
        int lastLevel = SettingPrefs.getInstance().readInt(levelKey(), 0);
        long chordTime = SettingPrefs.getInstance().readLong(chordTimeKey(), 0L);
        if (Math.abs(System.currentTimeMillis() - chordTime) < getChordSyncIntervalMillis()
                && instrument == lastInstrument
                && level == lastLevel) {
            return;
        }
        // getCurrentListFiles returns an empty list when no current list exists; in that case the
        // loop does not run and only the markers are saved.
        List<VideoPublishDetail> details = getCurrentListFiles(context);
        if (details == null) {
            throw new Exception("CollectFileDao.getCollectFiles return null");
        }
        // Batches of 50 ids. Example: 120 files give batches covering files 0-49, 50-99 and
        // 100-119.
        for (int i = 0; i < details.size(); i += 50) {
            int stop = i + 50;
            if (stop > details.size()) {
                stop = details.size();
            }
            List<String> ids = new ArrayList<>();
            for (int j = i; j < stop; j++) {
                ids.add(details.get(j).getCoverUrl());
            }
            BaseResult<ChordList> result = (BaseResult) MusicTagProtocol.batchSelnozoUseInfo2(
                    ids, instrument, level).toBlocking().first();
            if (result == null || result.getStatus() != 1
                    || result.getData() == null || result.getData().getList() == null) {
                throw new Exception("batchSelnozoUseInfo get data failed");
            }
            // If the user changes instrument or level mid-run, the batch already fetched belongs
            // to the old settings, so the run aborts before writing it and the markers are not
            // saved.
            if (instrument != SettingPrefs.getInstance().getMusicalInstrument()
                    || level != SettingPrefs.getInstance().getMusicalLevel()) {
                throw new Exception("batchSelnozoUseInfo instrument has changed "
                        + instrument + " " + SettingPrefs.getInstance().getMusicalInstrument());
            }
            CollectDao.updateSelnozoInfos(context, Chord.toModels(result.getData().getList()));
        }
        // Checked once more after the last batch, so the saved markers always match the settings
        // the data was fetched for.
        if (instrument != SettingPrefs.getInstance().getMusicalInstrument()
                || level != SettingPrefs.getInstance().getMusicalLevel()) {
            throw new Exception("batchSelnozoUseInfo instrument has changed "
                    + instrument + " " + SettingPrefs.getInstance().getMusicalInstrument());
        }
        SettingPrefs.getInstance().saveInt(instrumentKey(), instrument);
        SettingPrefs.getInstance().saveInt(levelKey(), level);
        SettingPrefs.getInstance().saveLong(chordTimeKey(), System.currentTimeMillis());
    }

    public static boolean isChongchongFilterEnabled() {
        if ((SwordSwitches.switches1 != null)) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(null, 40235254227983L);
            if ((proxyResult.isSupported)) {
                return (Boolean) proxyResult.result;
            }
        }
        return ConfigManager2.getInstance().getInt(filterChongchongKey, 0) == 1;
    }

    /**
     * Returns a new array without null slots and without entries whose getCoverUrl is empty,
     * keeping the original order; null or empty input gives an empty array.
     */
    private static VideoPublishDetail[] filterValidFiles(VideoPublishDetail[] details) {
        if ((SwordSwitches.switches1 != null)) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(details, null, 40398462987789L);
            if ((proxyResult.isSupported)) {
                return (VideoPublishDetail[]) proxyResult.result;
            }
        }
        if (details == null || details.length == 0) {
            return new VideoPublishDetail[0];
        }
        List<VideoPublishDetail> valid = new ArrayList<>(details.length);
        for (VideoPublishDetail detail : details) {
            if (isValidFile(detail)) {
                valid.add(detail);
            }
        }
        return valid.toArray(new VideoPublishDetail[0]);
    }

    /**
     * A file counts as valid only when it exists and has a non-empty getCoverUrl, the value used
     * as its file id throughout this class.
     */
    private static boolean isValidFile(VideoPublishDetail detail) {
        if ((SwordSwitches.switches1 != null)) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(detail, null, 40389873053195L);
            if ((proxyResult.isSupported)) {
                return (Boolean) proxyResult.result;
            }
        }
        return detail != null && !TextUtils.isEmpty(detail.getCoverUrl());
    }

    /**
     * The list form of filterValidFiles, used on each fetched page; it always returns a new list,
     * even for null input.
     */
    private static List<VideoPublishDetail> filterValidFileList(List<VideoPublishDetail> details) {
        if ((SwordSwitches.switches1 != null)) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(details, null, 40394168020492L);
            if ((proxyResult.isSupported)) {
                return (List<VideoPublishDetail>) proxyResult.result;
            }
        }
        if (details == null || details.isEmpty()) {
            return new ArrayList<>();
        }
        List<VideoPublishDetail> valid = new ArrayList<>(details.size());
        for (VideoPublishDetail detail : details) {
            if (isValidFile(detail)) {
                valid.add(detail);
            }
        }
        return valid;
    }


    /**
     * Applies a server sort result to a list's rows, stores the version the result belongs to, and
     * notifies listeners. Entries with an empty file id are ignored. A busy list is skipped
     * entirely, so pending or unsynced local changes are never overwritten and no notification is
     * sent.
     */
    private void applySortResult(Context context, long listId, long listVer, List<GetFileSortInfo> infos) {
        if ((SwordSwitches.switches1 != null)
                && (SwordProxy.proxy4Arg(context, listId, listVer, infos, this, 40677635866126L)).isSupported) {
            return;
        }

        Map<String, Double> sortMap = new HashMap<>();
        for (GetFileSortInfo info : infos) {
            if (info != null && !TextUtils.isEmpty(info.getFileid())) {
                sortMap.put(info.getFileid(), info.getFsort());
            }
        }
        if (isListBusy(context, listId)) {
            return;
        }
        if (!sortMap.isEmpty()) {
            CollectDao.updateSortOrders(context, listId, sortMap, 1);
        }
        CollectList2 list = CollectListDao.queryById(context, listId);
        // The stored count is written back unchanged; only the version moves to listVer. A
        // non-positive listVer skips the update but still notifies.
        if (list != null && listVer > 0) {
            try {
                CollectListDao.updateCount(context, listId, listVer, list.getCount());
            } catch (Exception e) {
                DebugLog.logThrowableError(e);
            }
        }
        notifyListSynced(listId, CollectListDao.queryById(context, listId));
    }

    /**
     * Stores the server's new version and count after an add or sort change. Returns true when the
     * list must be resynced. Example: local 5, server previous 5, new 6 means no resync; local 5,
     * previous 5, new 7, or local 4, previous 5, both mean resync.
     */
    private boolean updateListVersion(Context context, long listId, long localVer, long prevVer,
                                      long newVer, int count, int localCount) throws Exception {
        if ((SwordSwitches.switches1 != null)) {
            SwordProxyResult proxyResult = SwordProxy.proxy7Arg(context, listId, localVer, prevVer, newVer, count, localCount, this, 40591736519178L);
            if ((proxyResult.isSupported)) {
                return (Boolean) proxyResult.result;
            }
        }
        // another client changed the list in between, so it has to be synced again
        boolean needSort = prevVer != localVer || newVer > localVer + 1;
        boolean busy = isListBusy(context, listId);
        if (needSort) {
            pendingListIds.add(listId);
        }
        // While the list is busy, the local row count is stored instead of the server count,
        // keeping the count in line with the rows the user sees.
        CollectListDao.updateCount(context, listId, newVer, busy ? localCount : count);
        return needSort;
    }

    /**
     * True when CollectDao.getUnsynced reports rows for the list; modifyFileSortLocal and
     * applyAddFileResult set such rows to state 0.
     */
    private boolean hasUnsyncedFiles(Context context, long listId) {
        if ((SwordSwitches.switches1 != null)) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(context, listId, this, 40574556649486L);
            if ((proxyResult.isSupported)) {
                return (Boolean) proxyResult.result;
            }
        }
        return !CollectDao.getUnsynced(context, listId).isEmpty();
    }

    private boolean hasPendingFiles(Context context, long listId) {
        if ((SwordSwitches.switches1 != null)) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(context, listId, this, 40570261682189L);
            if ((proxyResult.isSupported)) {
                return (Boolean) proxyResult.result;
            }
        }
        return !getPendingFiles(context, listId).isEmpty();
    }

    /**
     * Rows in state 2, the state buildPendingFile gives to locally added files that are not yet
     * confirmed by the server.
     */
    private List<VideoPublishDetail> getPendingFiles(Context context, long listId) {
        if ((SwordSwitches.switches1 != null)) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(context, listId, this, 40540196910606L);
            if ((proxyResult.isSupported)) {
                return (List<VideoPublishDetail>) proxyResult.result;
            }
        }
        return CollectDao.getBySynced(context, listId, 2);
    }

    /**
     * Returns one sort value per new file, worked out from the current top row's progress. When
     * the candidate values carry too many decimals, the whole list is renumbered through
     * syncFileSortFromLocal, and the top row is read again before the values are recomputed.
     */
    private double[] computeSortValues(Context context, long listId, int count, Double sortValue) throws Exception {
        if ((SwordSwitches.switches1 != null)) {
            SwordProxyResult proxyResult = SwordProxy.proxy4Arg(context, listId, count, sortValue, this, 40523017041418L);
            if ((proxyResult.isSupported)) {
                return (double[]) proxyResult.result;
            }
        }
        List<VideoPublishDetail> top = CollectDao.getPage(context, listId, 0, 1);
        Double topSort = top.isEmpty() ? null : Double.valueOf(top.get(0).getProgress());
        // A single file with an explicit sort value keeps that value, unless it has too many
        // decimals; then, after renumbering, OrderCalc.midpoint derives a value from the new top
        // row.
        if (sortValue != null && count == 1) {
            if (OrderCalc.hasManyDecimals(sortValue)) {
                syncFileSortFromLocal(context, listId);
                top = CollectDao.getPage(context, listId, 0, 1);
                topSort = top.isEmpty() ? null : Double.valueOf(top.get(0).getProgress());
                return new double[]{OrderCalc.midpoint(null, topSort)};
            }
            return new double[]{sortValue};
        }
        // Several files, or no explicit value, take a sequence from OrderCalc.doubleSequence based
        // on the top row; only the first value is checked for decimals.
        double[] values = OrderCalc.doubleSequence(count, topSort);
        if (values.length > 0 && OrderCalc.hasManyDecimals(values[0])) {
            syncFileSortFromLocal(context, listId);
            top = CollectDao.getPage(context, listId, 0, 1);
            values = OrderCalc.doubleSequence(count, top.isEmpty() ? null : Double.valueOf(top.get(0).getProgress()));
        }
        return values;
    }

    /**
     * A list is busy while it holds rows in state 2 or rows CollectDao.getUnsynced reports. Busy
     * lists are protected from every server overwrite here: row replacement, sort results, and
     * server counts.
     */
    public boolean isListBusy(Context context, long listId) {
        if ((SwordSwitches.switches1 != null)) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(context, listId, this, 40578851616783L);
            if ((proxyResult.isSupported)) {
                return (Boolean) proxyResult.result;
            }
        }
        return hasPendingFiles(context, listId) || hasUnsyncedFiles(context, listId);
    }

    /**
     * Builds the local row for a file just added. With no source detail, the text fields are blank
     * and the numeric fields zero, apart from the ids and the timestamp.
     */
    private VideoPublishDetail buildPendingFile(long listId, String selnozoId, double sortValue,
                                                VideoPublishDetail source, long timestamp) {
        if ((SwordSwitches.switches1 != null)) {
            SwordProxyResult proxyResult = SwordProxy.proxy5Arg(listId, selnozoId, sortValue, source, timestamp, this, 40527312008715L);
            if ((proxyResult.isSupported)) {
                return (VideoPublishDetail) proxyResult.result;
            }
        }
        VideoPublishDetail detail;
        if (source != null) {
            // The selnozo id fills both id fields. Display fields are copied from the source detail,
            // and the timestamp serves as the add time.
            detail = new VideoPublishDetail(listId, selnozoId, selnozoId,
                    source.getSongName(), source.getSongCover(), source.getSingerName(), source.getBasisSelnozoFile(),
                    source.getTags(), source.getSimpleSelnozoFile(), source.getUserId(),
                    source.getImages(), source.getImageCount(), source.getVisibility(),
                    source.getDescription(), 0, source.getWidth(),
                    timestamp, source.getHeight(), source.getBitrate(),
                    source.getFps(), source.getCodec(), source.getThumbnail(),
                    source.getCover(), source.getSubtitle(), source.getLanguage(),
                    source.getCategory(), source.getAudience(), source.getTopic(),
                    source.getSourceUrl(), source.getRatio(), source.getOrientation(),
                    source.getQuality());
            detail.setScore(source.getScore());
        } else {
            detail = new VideoPublishDetail(listId, selnozoId, selnozoId, "", "", "",
                    null, null, null, null, null, 0, 0, null, 0, 0,
                    timestamp, 0, 0, 0, null, null, null, null, null, 0, 0, null, null, 0, 0, 0);
        }
        // Progress holds the sort value in this class, and state 2 marks the row as waiting for
        // upload, which also makes the list busy.
        detail.setProgress(sortValue);
        detail.setState(2);
        return detail;
    }

    /**
     * Inserts the new files as pending rows, uploads them, and returns every non-empty id given.
     * It throws when the list is unknown, when no id is usable, or when the list would exceed
     * PracticeConfig.maxItems. Failed uploads are only logged, so the ids are still returned and
     * the rows stay pending.
     */
    private List<String> addFilesInternal(Context context, long listId, List<String> fileIds,
                                          Double sortValue, VideoPublishDetail ext) throws Exception {
        if ((SwordSwitches.switches1 != null)) {
            SwordProxyResult proxyResult = SwordProxy.proxy5Arg(context, listId, fileIds, sortValue, ext, this, 40518722074121L);
            if ((proxyResult.isSupported)) {
                return (List<String>) proxyResult.result;
            }
        }
        if (context == null || listId < 0 || fileIds == null || fileIds.isEmpty()) {
            throw new Exception("param is not completed");
        }
        CollectList2 list = CollectListDao.queryById(context, listId);
        if (list == null) {
            throw new Exception("didnt find listid local");
        }
        int maxItems = PracticeConfig.maxItems();
        // Takes the larger of the stored count and the real row count. Example: maxItems 1000,
        // count 998 and three valid ids give 1001, which throws; a count of 1000 throws before the
        // ids are even checked.
        int count = Math.max(0, list.getCount());
        count = Math.max(count, CollectDao.countAll(context, listId));
        if (count >= maxItems) {
            throw new DefaultMessageException();
        }
        List<String> validIds = new ArrayList<>();
        for (String id : fileIds) {
            if (!TextUtils.isEmpty(id)) {
                validIds.add(id);
            }
        }
        if (validIds.isEmpty()) {
            throw new Exception("param is not completed");
        }
        if (count + validIds.size() > maxItems) {
            throw new DefaultMessageException();
        }
        // Worked out before the insert, so the top row used as the reference is an existing file
        // and not one of the new ones.
        double[] sortValues = computeSortValues(context, listId, validIds.size(), sortValue);
        Map<String, VideoPublishDetail> detailMap = new HashMap<>();
        // Display fields for the new rows are copied from matching files of the current list,
        // keyed by file id; ext takes priority for its own id.
        List<VideoPublishDetail> currentFiles = getCurrentListFiles(context);
        if (currentFiles != null) {
            for (VideoPublishDetail detail : currentFiles) {
                if (detail != null && !TextUtils.isEmpty(detail.getCoverUrl())) {
                    detailMap.put(detail.getCoverUrl(), detail);
                }
            }
        }
        // One timestamp for the whole batch, so all files added together share the same add time.
        long now = System.currentTimeMillis();
        List<VideoPublishDetail> pending = new ArrayList<>(validIds.size());
        for (int i = 0; i < validIds.size(); i++) {
            String selnozoId = validIds.get(i);
            VideoPublishDetail source = null;
            if (ext != null && TextUtils.equals(selnozoId, ext.getCoverUrl())) {
                source = ext;
            }
            if (source == null) {
                source = detailMap.get(selnozoId);
            }
            VideoPublishDetail detail = buildPendingFile(listId, selnozoId, sortValues[i], source, now);
            pending.add(detail);
        }
        // The pending rows are written before the upload, which makes the list busy at once, so a
        // concurrent sync cannot drop them, and the stored count already includes them.
        CollectDao.insertList(context, pending);
        ContentValues values = new ContentValues();
        values.put("count", CollectDao.countAll(context, listId));
        CollectListDao.updateList(context, listId, values);
        // Upload errors are not thrown. Rows that fail keep state 2, and uploadPendingAdds retries
        // them after the next successful sync.
        uploadAddFileBatches(context, listId, pending);
        // Once every add is confirmed, any sort values changed locally during the upload are
        // pushed right away; failures are only logged.
        if (!hasPendingFiles(context, listId) && hasUnsyncedFiles(context, listId)) {
            try {
                uploadLocalFileSort(context, listId);
            } catch (Exception e) {
                DebugLog.logThrowableError(e);
            }
        }
        resyncIfPending(context, listId);
        return validIds;
    }

    /**
     * Deletes files on the server first and removes locally only the ids the server confirmed with
     * code 1. The result argument is passed to delFile unchanged. Returns the removed ids, which
     * may be fewer than those asked for.
     */
    private List<String> deleteFilesInternal(Context context, long listId, int result,
                                             List<String> fileIds) throws Exception {
        if ((SwordSwitches.switches1 != null)) {
            SwordProxyResult proxyResult = SwordProxy.proxy4Arg(context, listId, result, fileIds, this, 40634686192652L);
            if ((proxyResult.isSupported)) {
                return (List<String>) proxyResult.result;
            }
        }
        if (context == null || fileIds == null || fileIds.isEmpty()) {
            throw new Exception("param is not completed");
        }
        CollectList2 list = CollectListDao.queryById(context, listId);
        if (list == null) {
            throw new Exception("didnt find listid local");
        }
        BaseCollectResult<DelFileResult> delResult = (BaseCollectResult) CollectRequests
                .delFile(list.getListVer(), listId, result, fileIds).toBlocking().first();
        if (delResult == null || delResult.getStatus() != 1 || delResult.getData() == null) {
            throw new Exception("delFile failed " + delResult);
        }
        DelFileResult data = (DelFileResult) delResult.getData();
        List<String> removed = new ArrayList<>();
        if (data.getInfo() != null) {
            for (DelFileResultInfo info : data.getInfo()) {
                if (info.getCode() == 1) {
                    removed.add(info.getFileid());
                }
            }
        }
        CollectDao.deleteByFileIds(context, listId, removed);
        // When the server's previous version equals the local one, the new version and count apply
        // directly. Otherwise other changes happened on the server, so a full sync is started
        // instead of guessing.
        if (data.getPreListVer() == list.getListVer()) {
            CollectListDao.updateCount(context, listId, data.getListVer(), data.getCount());
        } else {
            startSync(context);
        }
        return removed;
    }

    /**
     * Uploads sort values for a list and applies the server's reply. It throws when the list is
     * unknown or the request fails, and returns true otherwise.
     */
    private boolean modifyFileSort(Context context, long listId, List<FileFsort> items) throws Exception {
        if ((SwordSwitches.switches1 != null)) {
            SwordProxyResult proxyResult = SwordProxy.proxy3Arg(context, listId, items, this, 40660455996938L);
            if ((proxyResult.isSupported)) {
                return (Boolean) proxyResult.result;
            }
        }
        CollectList2 list = CollectListDao.queryById(context, listId);
        if (list == null) {
            throw new Exception("didnt find listid local");
        }
        // Sent with the stored list version, so the server reports its previous version in the
        // reply and updateListVersion can detect changes made elsewhere.
        BaseCollectResult<ModFileFsort> result = (BaseCollectResult) CollectRequests
                .modFileFsort(list.getListVer(), listId, items).toBlocking().first();
        if (result == null || result.getStatus() != 1 || result.getData() == null) {
            throw new Exception("modFileFsort failed " + result);
        }
        ModFileFsort data = (ModFileFsort) result.getData();
        Map<String, Double> sortMap = new HashMap<>();
        for (FileFsort item : items) {
            if (item != null && !TextUtils.isEmpty(item.getFileid())) {
                sortMap.put(item.getFileid(), item.getFsort());
            }
        }
        Map<String, Double> serverMap = new HashMap<>();
        if (data.getInfo() != null) {
            for (ModFileFsortInfo info : data.getInfo()) {
                if (info != null && !TextUtils.isEmpty(info.getFileid())) {
                    serverMap.put(info.getFileid(), info.getFsort());
                }
            }
        }
        // When no value was sent, or local rows no longer hold exactly the values sent because the
        // user re-sorted meanwhile, the reply is not applied and the rows keep their current
        // state.
        if (!isSortUnchanged(context, listId, sortMap)) {
            return true;
        }
        CollectDao.updateSortKeys(context, listId, sortMap, serverMap);
        // The server count is used when it is positive; otherwise the stored count is kept.
        int count = data.getCount() > 0 ? (int) data.getCount() : list.getCount();
        boolean needSort = updateListVersion(context, listId, list.getListVer(),
                data.getPreListVer(), data.getListVer(), count, list.getCount());
        // A sort fetch is scheduled only when the server asks for one, no full resync is already
        // due, and the list is not busy.
        if (!needSort && data.isNeedSyncSort() && !isListBusy(context, listId)) {
            scheduleSortFetch(context, listId, data.getListVer());
        }
        resyncIfPending(context, listId);
        return true;
    }

    /**
     * Deletes a list on the server, then locally, and updates the stored total version. The
     * request carries the stored total version next to the version argument.
     */
    private void deleteCollectList(Context context, long listId, int version) throws Exception {
        if ((SwordSwitches.switches1 != null)
                && (SwordProxy.proxy3Arg(context, listId, version, this, 40703405670412L)).isSupported) {
            return;
        }
        if (context == null) {
            throw new Exception("param is not completed");
        }
        long currentVersion = SettingPrefs.getInstance().readLong(listVersionKey(), 0);
        BaseCollectResult<SongList> result = (BaseCollectResult) CollectRequests
                .delList(listId, currentVersion, version).toBlocking().first();
        if (result == null || result.getStatus() != 1 || result.getData() == null) {
            throw new Exception("delFile failed " + result);
        }
        SongList data = (SongList) result.getData();
        CollectListDao.deleteList(context, listId);
        // File rows are deleted on the pool, after the list row is already gone; a failure there
        // is only logged.
        executeTask(new Runnable() {
            public void run() {
                try {
                    CollectDao.deleteByUser(context, listId);
                } catch (Exception e) {
                    DebugLog.logThrowableError(e);
                }
            }
        });
        // Example: stored total 10 and reply previous 10, total 11, stores 11; a reply previous of
        // 12 means another change happened, so a full sync runs.
        if (data.getPreTotalVer() == currentVersion) {
            SettingPrefs.getInstance().saveLong(listVersionKey(), data.getTotalVer());
        } else {
            startSync(context);
        }
    }

    /**
     * Renames a list on the server and locally, keeping the total version chain like
     * deleteCollectList. Unknown lists, blank names and unchanged names throw before any request.
     */
    private void renameList(Context context, long listId, String name) throws Exception {
        if ((SwordSwitches.switches1 != null)
                && (SwordProxy.proxy3Arg(context, listId, name, this, 40613211355663L)).isSupported) {
            return;
        }
        if (context == null || listId < 0 || TextUtils.isEmpty(name)) {
            throw new Exception("param is not completed");
        }
        CollectList2 list = CollectListDao.queryById(context, listId);
        if (list == null) {
            throw new Exception("didnt find listid local");
        }
        if (TextUtils.equals(name, list.getName())) {
            throw new Exception("name is not changed");
        }
        long currentVersion = SettingPrefs.getInstance().readLong(listVersionKey(), 0);
        long targetVersion = currentVersion;
        BaseCollectResult<ModCollectList> result = (BaseCollectResult) CollectRequests
                .modList(targetVersion, listId, name, null, null, null, -1).toBlocking().first();
        if (result == null || result.getStatus() != 1 || result.getData() == null) {
            // The server's error code is passed on to the caller; -1 stands for a missing reply.
            throw new ErrorCodeException(result != null ? result.getErrcode() : -1);
        }
        ModCollectList data = (ModCollectList) result.getData();
        ContentValues values = new ContentValues();
        values.put("name", name);
        CollectListDao.updateList(context, listId, values);
        if (data.getPreTotalVer() == currentVersion) {
            SettingPrefs.getInstance().saveLong(listVersionKey(), data.getTotalVer());
        } else {
            startSync(context);
        }
    }

    /**
     * Files of the default list in the order given by PracticeConfig.sortOrderClause; empty when
     * no default list exists. It blocks on database work, so call it off the main thread.
     */
    @WorkerThread
    public List<VideoPublishDetail> getAllCollectFiles(Context context) {
        if ((SwordSwitches.switches1 != null)) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(context, this, 40441412661263L);
            if ((proxyResult.isSupported)) {
                return (List<VideoPublishDetail>) proxyResult.result;
            }
        }
        CollectList2 list = getDefaultList(context);
        if (list == null) {
            return new ArrayList<>();
        }
        return CollectDao.queryList(context, list.getListId(),
                PracticeConfig.sortOrderClause(), true);
    }

    /**
     * A page of the default list's files in the same order as getAllCollectFiles; the offset and
     * limit are forwarded to the query in the other order.
     */
    @WorkerThread
    public List<VideoPublishDetail> getCollectFilesPage(Context context, int limit, int offset) {
        if ((SwordSwitches.switches1 != null)) {
            SwordProxyResult proxyResult = SwordProxy.proxy3Arg(context, limit, offset, this, 40445707629064L);
            if ((proxyResult.isSupported)) {
                return (List<VideoPublishDetail>) proxyResult.result;
            }
        }
        CollectList2 list = getDefaultList(context);
        if (list == null) {
            return new ArrayList<>();
        }
        return CollectDao.queryPage(context, list.getListId(), offset, limit,
                PracticeConfig.sortOrderClause(), true);
    }

    @WorkerThread
    public int getCollectFileCount(Context context) {
        if ((SwordSwitches.switches1 != null)) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(context, this, 40450002596361L);
            if ((proxyResult.isSupported)) {
                return (Integer) proxyResult.result;
            }
        }
        CollectList2 list = getDefaultList(context);
        if (list == null) {
            return 0;
        }
        return CollectDao.countByUser(context, list.getListId(), true);
    }

    /**
     * Returns -1 when there is no default list or the id is empty; otherwise the value of
     * CollectDao.countItemsBefore for that id in the default list.
     */
    @WorkerThread
    public int getFileCount(Context context, String selnozoId) {
        if ((SwordSwitches.switches1 != null)) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(context, selnozoId, this, 40454297563658L);
            if ((proxyResult.isSupported)) {
                return (Integer) proxyResult.result;
            }
        }
        CollectList2 list = getDefaultList(context);
        if (list == null || TextUtils.isEmpty(selnozoId)) {
            return -1;
        }
        return CollectDao.countItemsBefore(context, list.getListId(), selnozoId, true);
    }

    /**
     * File ids of the default list in the configured sort order; empty when no default list
     * exists.
     */
    @WorkerThread
    public List<String> getAllFileIds(Context context) {
        if ((SwordSwitches.switches1 != null)) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(context, this, 40458592530955L);
            if ((proxyResult.isSupported)) {
                return (List<String>) proxyResult.result;
            }
        }
        CollectList2 list = getDefaultList(context);
        if (list == null) {
            return new ArrayList<>();
        }
        return CollectDao.getFileIds(context, list.getListId(),
                PracticeConfig.sortOrderClause(), true);
    }

    /**
     * A cached value that is only as fresh as the last refreshDefaultList call; it is -1 before
     * the first refresh and after logout.
     */
    public long getDefaultListId() {
        if ((SwordSwitches.switches1 != null)) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 40252434097675L);
            if ((proxyResult.isSupported)) {
                return (Long) proxyResult.result;
            }
        }
        return defaultListId;
    }

    /**
     * Queries the database on each call, unlike getDefaultListId, which returns the cached id.
     */
    public CollectList2 getDefaultList(Context context) {
        if ((SwordSwitches.switches1 != null)) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(context, this, 40437117693966L);
            if ((proxyResult.isSupported)) {
                return (CollectList2) proxyResult.result;
            }
        }
        return CollectListDao.queryDefault(context);
    }

    /**
     * Files of the list chosen by CollectListDao.queryByName, the same list that currentListId and
     * syncedFileIds follow; empty when no such list exists.
     */
    public List<VideoPublishDetail> getCurrentListFiles(Context context) {
        if ((SwordSwitches.switches1 != null)) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(context, this, 40428527759372L);
            if ((proxyResult.isSupported)) {
                return (List<VideoPublishDetail>) proxyResult.result;
            }
        }
        CollectList2 list = CollectListDao.queryByName(context);
        if (list == null) {
            return new ArrayList<>();
        }
        return CollectDao.getAll(context, list.getListId());
    }

    public CollectList2 getCurrentList(Context context) {
        if ((SwordSwitches.switches1 != null)) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(context, this, 40415642857481L);
            if ((proxyResult.isSupported)) {
                return (CollectList2) proxyResult.result;
            }
        }
        return CollectListDao.queryByName(context);
    }

    public List<VideoPublishDetail> getLocalFiles(Context context, long listId) {
        if ((SwordSwitches.switches1 != null)) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(context, listId, this, 40424232792075L);
            if ((proxyResult.isSupported)) {
                return (List<VideoPublishDetail>) proxyResult.result;
            }
        }
        return CollectDao.getAll(context, listId);
    }

    /**
     * Returns only lists of type 0.
     */
    public List<CollectList2> getAllLists(Context context) {
        if ((SwordSwitches.switches1 != null)) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(context, this, 40411347890184L);
            if ((proxyResult.isSupported)) {
                return (List<CollectList2>) proxyResult.result;
            }
        }
        return CollectListDao.queryByType(context, 0);
    }

    public CollectList2 getListById(Context context, long listId) {
        if ((SwordSwitches.switches1 != null)) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(context, listId, this, 40419937824778L);
            if ((proxyResult.isSupported)) {
                return (CollectList2) proxyResult.result;
            }
        }
        return CollectListDao.queryById(context, listId);
    }



    /**
     * A listener is added once; adding it again does nothing. Callbacks run on the thread that
     * calls the notify method, which is the main thread except for the early failures in
     * startSync.
     */
    public void addSyncListener(ICollectSyncListener listener) {
        if ((SwordSwitches.switches1 != null)
                && (SwordProxy.proxy1Arg(listener, this, 40261024032269L)).isSupported) {
            return;
        }
        if (syncListeners.contains(listener)) {
            return;
        }
        syncListeners.add(listener);
    }

    /**
     * Removing a listener that was never added does nothing.
     */
    public void removeSyncListener(ICollectSyncListener listener) {
        if ((SwordSwitches.switches1 != null)
                && (SwordProxy.proxy1Arg(listener, this, 40265318999566L)).isSupported) {
            return;
        }
        syncListeners.remove(listener);
    }

    /**
     * Chord listeners hear only the outcome of scheduleChordSync, on the main thread.
     */
    public void addChordListener(ICollectSyncChordListener listener) {
        if ((SwordSwitches.switches1 != null)
                && (SwordProxy.proxy1Arg(listener, this, 40299678738446L)).isSupported) {
            return;
        }
        if (chordSyncListeners.contains(listener)) {
            return;
        }
        chordSyncListeners.add(listener);
    }

    public int getSyncState() {
        if ((SwordSwitches.switches1 != null)) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 40230959260686L);
            if ((proxyResult.isSupported)) {
                return (Integer) proxyResult.result;
            }
        }
        return syncState;
    }

    public long getLastSyncTime() {
        if ((SwordSwitches.switches1 != null)) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 40376988151304L);
            if ((proxyResult.isSupported)) {
                return (Long) proxyResult.result;
            }
        }
        return SettingPrefs.getInstance().readLong(listVersionKey(), 0);
    }

    public long getCurrentListId() {
        if ((SwordSwitches.switches1 != null)) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 40248139130378L);
            if ((proxyResult.isSupported)) {
                return (Long) proxyResult.result;
            }
        }
        return currentListId;
    }

    /**
     * Applies a sort result that scheduleSortFetch parked in SortResultCache while the cache was
     * loading. With nothing parked it does nothing; a result without infos still updates the
     * version and notifies listeners.
     */
    public void applyCachedSort(Context context, long listId) {
        if ((SwordSwitches.switches1 != null)
                && (SwordProxy.proxy2Arg(context, listId, this, 40681930833423L)).isSupported) {
            return;
        }
        GetFileSortResult result = SortResultCache.INSTANCE.take(listId);
        if (result != null) {
            List<GetFileSortInfo> infos = result.getInfo() == null ? new ArrayList<>() : result.getInfo();
            applySortResult(context, listId, result.getListVer(), infos);
        }
    }

    /**
     * Default 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms.
     */
    public long getSyncExpiryMillis() {
        if ((SwordSwitches.switches1 != null)) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 40338333444623L);
            if ((proxyResult.isSupported)) {
                return (Long) proxyResult.result;
            }
        }
        return ConfigManager2.getInstance().getLong(syncExpiredKey, 7 * 24 * 60 * 60 * 1000L);
    }

    public long getChordSyncIntervalMillis() {
        if ((SwordSwitches.switches1 != null)) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 40342628412424L);
            if ((proxyResult.isSupported)) {
                return (Long) proxyResult.result;
            }
        }
        return ConfigManager2.getInstance().getLong(chordSyncExpiredKey, 7 * 24 * 60 * 60 * 1000L);
    }

    /**
     * Delivered on the main thread once init has registered this object with the default EventBus;
     * any Placeholder event asks for a chord refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Placeholder event) {
        if ((SwordSwitches.switches1 != null)
                && (SwordProxy.proxy1Arg(event, this, 40505837171726L)).isSupported) {
            return;
        }
        scheduleChordSync(AppState.getContext());
    }

    /**
     * Starts a chord refresh only when logged in, after a successful sync (state 2), and when none
     * is already running. The work runs on an io thread, with results handled on the main thread.
     */
    public void scheduleChordSync(Context context) {
        if ((SwordSwitches.switches1 != null)
                && (SwordProxy.proxy1Arg(context, this, 40488657302538L)).isSupported) {
            return;
        }
        if (!EnvManager.isLoggedIn()) {
            return;
        }
        if (syncState != 2) {
            return;
        }
        if (chordSyncSubscription != null) {
            return;
        }
        chordSyncSubscription = Observable.create(new Observable.OnSubscribe<Integer>() {
            public void call(Subscriber<? super Integer> emitter) {
                if ((SwordSwitches.switches1 != null)
                        && (SwordProxy.proxy1Arg(emitter, this, 40742060376589L)).isSupported) {
                    return;
                }
                Exception error = null;
                // Up to three attempts, 3 seconds apart, stopping early once the user logs out;
                // the last error is reported when none succeeds.
                for (int attempt = 0; attempt < 3 && EnvManager.isLoggedIn(); attempt++) {
                    try {
                        if (attempt > 0) {
                            Thread.sleep(3000);
                        }
                        int instrument = SettingPrefs.getInstance().getMusicalInstrument();
                        int level = SettingPrefs.getInstance().getMusicalLevel();
                        syncChordInfo(context, instrument, level);
                        emitter.onNext(instrument);
                        emitter.onCompleted();
                        return;
                    } catch (Exception e1) {
                        error = e1;
                        DebugLog.logThrowableError(error);
                    }
                }
                emitter.onError(error);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new EmptySubscriber<Integer>() {
            public void onNext(Integer instrument) {
                if ((SwordSwitches.switches1 != null)
                        && (SwordProxy.proxy1Arg(instrument, this, 40711995605006L)).isSupported) {
                    return;
                }
                super.onNext(instrument);
                // Cleared before the check below, because scheduleChordSync refuses to start while
                // it is set.
                chordSyncSubscription = null;
                // If the instrument changed while the refresh ran, the data belongs to the old
                // setting, so another refresh is started and listeners are not told about the
                // stale one.
                if (instrument.intValue() != SettingPrefs.getInstance().getMusicalInstrument()) {
                    scheduleChordSync(context);
                    return;
                }
                notifyChordProgress(instrument.intValue());
            }

            public void onError(Throwable e) {
                super.onError(e);
                chordSyncSubscription = null;
                notifyChordError(e);
            }
        });
    }

    /**
     * Starts a full sync unless one is already running. Missing login or network sets state 3 and
     * reports the failure to listeners at once. Otherwise syncAllLists runs on an io thread, and
     * the result is handled on the main thread.
     */
    public void startSync(final Context context) {
        if ((SwordSwitches.switches1 != null)
                && (SwordProxy.proxy1Arg(context, this, 40471477432846L)).isSupported) {
            return;
        }
        if (!EnvManager.isLoggedIn()) {
            syncState = 3;
            notifySyncError(new ParseFailureException());
            return;
        }
        if (!DisplayUtils.isNetworkUsable(context)) {
            // Without network, the cached ids are still rebuilt from the local database, posted
            // through ThreadUtils2 off the current call.
            ThreadUtils2.post(new Runnable() {
                public void run() {
                    refreshCurrentList(context);
                }
            });
            syncState = 3;
            notifySyncError(new ProxyFailureException());
            return;
        }
        // The check and the move to state 1 happen under one lock, so two concurrent callers
        // cannot both start a sync.
        synchronized (stateLock) {
            if (syncState == 1 || syncSubscription != null) {
                return;
            }
            // Cancels any in-flight getFileSort fetch, so a sort result from before this sync is
            // not applied during it.
            cancelSyncSubscription();
            SortResultCache.INSTANCE.invalidate();
            syncState = 1;
        }
        notifySyncStart();
        ApmMgrDelegate.getInstance().markStart(
                ApmDataEnum.PULU_APM_MY_COLLECT_SYNC_SUCS, -2);
        syncSubscription = Observable.create(new Observable.OnSubscribe<Integer>() {
            public void call(Subscriber<? super Integer> emitter) {
                if ((SwordSwitches.switches1 != null)
                        && (SwordProxy.proxy1Arg(emitter, this, 40188009587212L)).isSupported) {
                    return;
                }
                // Rebuilding the cached ids from the local database before the blocking sync keeps
                // isFileSynced answering while the sync runs; doOnNext rebuilds them again from
                // the new rows.
                refreshCurrentList(context);
                try {
                    syncAllLists(context);
                    emitter.onNext(1);
                    emitter.onCompleted();
                } catch (Exception e) {
                    DebugLog.logThrowableError(e);
                    emitter.onError(e);
                }
            }
        }).doOnNext(new Action1<Integer>() {
            public void call(Integer i) {
                if ((SwordSwitches.switches1 != null)
                        && (SwordProxy.proxy1Arg(i, this, 40849434560526L)).isSupported) {
                    return;
                }
                refreshCurrentList(context);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new EmptySubscriber<Integer>() {
            public void onNext(Integer result) {
                if ((SwordSwitches.switches1 != null)
                        && (SwordProxy.proxy1Arg(result, this, 40724880507401L)).isSupported) {
                    return;
                }
                ApmMgrDelegate.getInstance().setFlag(
                        ApmDataEnum.PULU_APM_MY_COLLECT_SYNC_SUCS, true);
                ApmMgrDelegate.getInstance().startPhase(
                        ApmDataEnum.PULU_APM_MY_COLLECT_SYNC_SUCS, -2);
                super.onNext(result);
                // State 2 must be set before the steps below, because scheduleChordSync,
                // isReadyForSort and the upload checks all require it.
                synchronized (stateLock) {
                    syncSubscription = null;
                    syncState = 2;
                }
                // The follow-ups run in this order: chord refresh, listener notification, upload
                // of pending adds, resync of lists left pending, then upload of the default list's
                // unsynced sort values.
                scheduleChordSync(context);
                notifySyncComplete();
                uploadPendingAdds(context);
                syncPendingLists(context);
                scheduleFileSortUpload(context);
            }

            public void onError(Throwable e) {
                super.onError(e);
                // The failure is recorded under the key "fs" with the exception message before
                // state 3 is set and listeners are told.
                ApmMgrDelegate.getInstance().setFlag(
                        ApmDataEnum.PULU_APM_MY_COLLECT_SYNC_SUCS, false);
                ApmMgrDelegate.getInstance().recordKeyValue(
                        ApmDataEnum.PULU_APM_MY_COLLECT_SYNC_SUCS, "fs", e.getMessage());
                ApmMgrDelegate.getInstance().startPhase(
                        ApmDataEnum.PULU_APM_MY_COLLECT_SYNC_SUCS, -2);
                synchronized (stateLock) {
                    syncSubscription = null;
                    syncState = 3;
                }
                notifySyncError(e);
            }
        });
    }

    /**
     * Sort changes go to the server only after a successful sync and when the list has no adds
     * waiting for upload.
     */
    public boolean isReadyForSort(Context context, long listId) {
        if ((SwordSwitches.switches1 != null)) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(context, listId, this, 40583146584584L);
            if ((proxyResult.isSupported)) {
                return (Boolean) proxyResult.result;
            }
        }
        return getSyncState() == 2 && !hasPendingFiles(context, listId);
    }

    /**
     * Cancels the in-flight sort fetch and sort upload and asks SortResultCache to refresh; the
     * full sync itself keeps running.
     */
    public void cancelSync() {
        if ((SwordSwitches.switches1 != null)
                && (SwordProxy.proxy0Arg(this, 40686225801224L)).isSupported) {
            return;
        }
        SortResultCache.INSTANCE.requestRefresh();
        cancelSyncSubscription();
        SubscriptionHelper.unsubscribe(fileSortSubscription);
        fileSortSubscription = null;
    }

    /**
     * Cancels only the getFileSort fetch held in sortSubscription; the full sync subscription is
     * not touched.
     */
    private void cancelSyncSubscription() {
        if ((SwordSwitches.switches1 != null)
                && (SwordProxy.proxy0Arg(this, 40690520768521L)).isSupported) {
            return;
        }
        SubscriptionHelper.unsubscribe(sortSubscription);
        sortSubscription = null;
    }

    /**
     * Answers from the in-memory id set for the current list, with no database access.
     */
    public boolean isFileSynced(String selnozoId) {
        if ((SwordSwitches.switches1 != null)) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(selnozoId, this, 40256729064972L);
            if ((proxyResult.isSupported)) {
                return (Boolean) proxyResult.result;
            }
        }
        return syncedFileIds.contains(selnozoId);
    }

    public void addFilesWithSortValue(final Context context, final long listId, final List<String> fileIds,
                                      Double sortValue, final Action1<List<String>> onSuccess,
                                      final Action1<Throwable> onError) {
        if ((SwordSwitches.switches1 != null)
                && (SwordProxy.proxy6Arg(context, listId, fileIds, sortValue, onSuccess, onError, this, 40626096258058L)).isSupported) {
            return;
        }
        addFilesToList(context, listId, fileIds, sortValue, null, onSuccess, onError);
    }

    /**
     * Adds files on an io thread and reports the added ids through onSuccess, or the error through
     * onError, on the main thread. Bad arguments, missing login or a sync not in state 2 fail at
     * once; in the last case a sync is started unless one is already running.
     */
    public void addFilesToList(final Context context, final long listId, final List<String> fileIds,
                               final Double sortValue, final VideoPublishDetail ext,
                               final Action1<List<String>> onSuccess, final Action1<Throwable> onError) {
        if ((SwordSwitches.switches1 != null)
                && (SwordProxy.proxy7Arg(context, listId, fileIds, sortValue, ext, onSuccess, onError, this, 40630391225355L)).isSupported) {
            return;
        }
        if (context == null || listId < 0 || fileIds == null || fileIds.isEmpty()) {
            if (onError != null) {
                onError.call(new Exception("param error"));
            }
            return;
        }
        if (!EnvManager.isLoggedIn()) {
            if (onError != null) {
                onError.call(new ParseFailureException());
            }
            return;
        }
        if (getInstance().getSyncState() != 2) {
            if (getInstance().getSyncState() != 1) {
                getInstance().startSync(context);
            }
            if (onError != null) {
                onError.call(new NetworkFailureException());
            }
            return;
        }
        Observable.create(new Observable.OnSubscribe<List<String>>() {
            public void call(Subscriber<? super List<String>> emitter) {
                if ((SwordSwitches.switches1 != null)
                        && (SwordProxy.proxy1Arg(emitter, this, 40785010050063L)).isSupported) {
                    return;
                }
                try {
                    List<String> result = addFilesLocked(context, listId, fileIds, sortValue, ext);
                    emitter.onNext(result);
                    emitter.onCompleted();
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        }).doOnNext(new Action1<List<String>>() {
            public void call(List<String> added) {
                if ((SwordSwitches.switches1 != null)
                        && (SwordProxy.proxy1Arg(added, this, 40222369326092L)).isSupported) {
                    return;
                }
                // Runs on the io thread; the cached ids change only when the target list is the
                // current list, since the cache follows only that list.
                CollectList2 current = CollectListDao.queryByName(context);
                if (current != null && current.getListId() == listId) {
                    syncedFileIds.addAll(added);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new EmptySubscriber<List<String>>() {
            public void onNext(List<String> result) {
                if ((SwordSwitches.switches1 != null)
                        && (SwordProxy.proxy1Arg(result, this, 40802189919755L)).isSupported) {
                    return;
                }
                super.onNext(result);
                notifyFilesAdded(listId, result);
                if (onSuccess != null) {
                    onSuccess.call(result);
                }
            }

            public void onError(Throwable e) {
                super.onError(e);
                if (onError != null) {
                    onError.call(e);
                }
            }
        });
    }

    public void addFiles(Context context, long listId, List<String> fileIds,
                         Action1<List<String>> onSuccess, Action1<Throwable> onError) {
        if ((SwordSwitches.switches1 != null)
                && (SwordProxy.proxy5Arg(context, listId, fileIds, onSuccess, onError, this, 40621801290761L)).isSupported) {
            return;
        }
        addFilesWithSortValue(context, listId, fileIds, null, onSuccess, onError);
    }

    /**
     * Deletes files on an io thread and reports the removed ids on the main thread. The network is
     * checked before the arguments, and the type is passed to the server as given.
     */
    public void deleteFilesAsync(final Context context, final long listId, final int type,
                                 final List<String> fileIds, final Action1<List<String>> onSuccess,
                                 final Action1<Throwable> onError) {
        if ((SwordSwitches.switches1 != null)
                && (SwordProxy.proxy6Arg(context, listId, type, fileIds, onSuccess, onError, this, 40638981159949L)).isSupported) {
            return;
        }
        if (!NetworkUtils.checkNetworkAvailable(context)) {
            if (onError != null) {
                onError.call(new ProxyFailureException());
            }
            return;
        }
        if (context == null || listId < 0 || fileIds == null || fileIds.isEmpty()) {
            if (onError != null) {
                onError.call(new Exception("param error"));
            }
            return;
        }
        if (!EnvManager.isLoggedIn()) {
            if (onError != null) {
                onError.call(new ParseFailureException());
            }
            return;
        }
        if (getInstance().getSyncState() != 2) {
            if (getInstance().getSyncState() != 1) {
                getInstance().startSync(context);
            }
            if (onError != null) {
                onError.call(new NetworkFailureException());
            }
            return;
        }
        Observable.create(new Observable.OnSubscribe<List<String>>() {
            public void call(Subscriber<? super List<String>> emitter) {
                if ((SwordSwitches.switches1 != null)
                        && (SwordProxy.proxy1Arg(emitter, this, 40716290572303L)).isSupported) {
                    return;
                }
                try {
                    List<String> result = deleteFilesInternal(context, listId, type, fileIds);
                    emitter.onNext(result);
                    emitter.onCompleted();
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        }).doOnNext(new Action1<List<String>>() {
            public void call(List<String> deleted) {
                if ((SwordSwitches.switches1 != null)
                        && (SwordProxy.proxy1Arg(deleted, this, 40218074358795L)).isSupported) {
                    return;
                }
                // Removes only the ids the server confirmed, and only when the list is the current
                // list.
                CollectList2 current = CollectListDao.queryByName(context);
                if (current != null && current.getListId() == listId) {
                    syncedFileIds.removeAll(deleted);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new EmptySubscriber<List<String>>() {
            public void onNext(List<String> result) {
                if ((SwordSwitches.switches1 != null)
                        && (SwordProxy.proxy1Arg(result, this, 40797894952458L)).isSupported) {
                    return;
                }
                super.onNext(result);
                notifyFilesRemoved(listId, result);
                if (onSuccess != null) {
                    onSuccess.call(result);
                }
            }

            public void onError(Throwable e) {
                super.onError(e);
                if (onError != null) {
                    onError.call(e);
                }
            }
        });
    }

    /**
     * The new values are always written locally first, even offline. When the list is not ready
     * for sort upload, success is reported at once and the rows stay unsynced for
     * scheduleFileSortUpload after the next sync; otherwise the values go to the server right
     * away.
     */
    public void modifyFileSortAsync(Context context, long listId, List<FileFsort> sortList,
                                    Action1<Boolean> onSuccess, Action1<Throwable> onError) {
        if ((SwordSwitches.switches1 != null)
                && (SwordProxy.proxy5Arg(context, listId, sortList, onSuccess, onError, this, 40656161029641L)).isSupported) {
            return;
        }
        if (context == null || listId < 0 || sortList == null || sortList.isEmpty()) {
            if (onError != null) {
                onError.call(new Exception("param error"));
            }
            return;
        }
        // Requests over 10,000 entries are refused before anything changes locally.
        if (sortList.size() > 10000) {
            if (onError != null) {
                onError.call(new IllegalArgumentException("mod_file_sort exceeds 10000"));
            }
            return;
        }
        modifyFileSortLocal(context, listId, sortList);
        if (!isReadyForSort(context, listId)) {
            if (getSyncState() != 2) {
                if (getSyncState() != 1) {
                    startSync(context);
                }
            }
            if (onSuccess != null) {
                onSuccess.call(true);
            }
            return;
        }
        if (!NetworkUtils.checkNetworkAvailable(context)) {
            if (onError != null) {
                onError.call(new ProxyFailureException());
            }
            return;
        }
        if (!EnvManager.isLoggedIn()) {
            if (onError != null) {
                onError.call(new ParseFailureException());
            }
            return;
        }
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            public void call(Subscriber<? super Boolean> emitter) {
                if ((SwordSwitches.switches1 != null)
                        && (SwordProxy.proxy1Arg(emitter, this, 40750650311183L)).isSupported) {
                    return;
                }
                try {
                    boolean result = modifyFileSort(context, listId, sortList);
                    emitter.onNext(result);
                    emitter.onCompleted();
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new EmptySubscriber<Boolean>() {
            public void onNext(Boolean result) {
                if ((SwordSwitches.switches1 != null)
                        && (SwordProxy.proxy1Arg(result, this, 40810779854349L)).isSupported) {
                    return;
                }
                super.onNext(result);
                notifyListSynced(listId, CollectListDao.queryById(context, listId));
                if (onSuccess != null) {
                    onSuccess.call(result);
                }
            }

            public void onError(Throwable e) {
                super.onError(e);
                if (onError != null) {
                    onError.call(e);
                }
            }
        });
    }

    /**
     * Renames on an io thread, then reports the stored name read back from the database on the
     * main thread, after telling listeners the list changed.
     */
    public void renameListAsync(Context context, long listId, String name,
                                Action1<String> onSuccess, Action1<Throwable> onError) {
        if ((SwordSwitches.switches1 != null)
                && (SwordProxy.proxy5Arg(context, listId, name, onSuccess, onError, this, 40617506323464L)).isSupported) {
            return;
        }
        if (context == null || listId < 0 || TextUtils.isEmpty(name)) {
            if (onError != null) {
                onError.call(new Exception("param error"));
            }
            return;
        }
        if (!DisplayUtils.isNetworkUsable(context)) {
            if (onError != null) {
                onError.call(new ProxyFailureException());
            }
            return;
        }
        if (!EnvManager.isLoggedIn()) {
            if (onError != null) {
                onError.call(new ParseFailureException());
            }
            return;
        }
        if (getInstance().getSyncState() != 2) {
            if (getInstance().getSyncState() != 1) {
                getInstance().startSync(context);
            }
            if (onError != null) {
                onError.call(new NetworkFailureException());
            }
            return;
        }
        Observable.create(new Observable.OnSubscribe<CollectList2>() {
            public void call(Subscriber<? super CollectList2> emitter) {
                if ((SwordSwitches.switches1 != null)
                        && (SwordProxy.proxy1Arg(emitter, this, 40815074821646L)).isSupported) {
                    return;
                }
                try {
                    renameList(context, listId, name);
                    CollectList2 list = getListById(context, listId);
                    emitter.onNext(list);
                    emitter.onCompleted();
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new EmptySubscriber<CollectList2>() {
            public void onNext(CollectList2 result) {
                if ((SwordSwitches.switches1 != null)
                        && (SwordProxy.proxy1Arg(result, this, 40729175474698L)).isSupported) {
                    return;
                }
                super.onNext(result);
                notifyListSynced(listId, result);
                if (onSuccess != null) {
                    onSuccess.call(result.getName());
                }
            }

            public void onError(Throwable e) {
                super.onError(e);
                if (onError != null) {
                    onError.call(e);
                }
            }
        });
    }

    /**
     * Deletes a list on an io thread and reports its id on the main thread once listeners were
     * told it was removed.
     */
    public void deleteListAsync(Context context, long listId, int version,
                                Action1<Long> onSuccess, Action1<Throwable> onError) {
        if ((SwordSwitches.switches1 != null)
                && (SwordProxy.proxy5Arg(context, listId, version, onSuccess, onError, this, 40699110703115L)).isSupported) {
            return;
        }
        if (context == null || listId < 0) {
            if (onError != null) {
                onError.call(new Exception("param error"));
            }
            return;
        }
        if (!EnvManager.isLoggedIn()) {
            if (onError != null) {
                onError.call(new ParseFailureException());
            }
            return;
        }
        if (getInstance().getSyncState() != 2) {
            if (getInstance().getSyncState() != 1) {
                getInstance().startSync(context);
            }
            if (onError != null) {
                onError.call(new NetworkFailureException());
            }
            return;
        }
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            public void call(Subscriber<? super Boolean> emitter) {
                if ((SwordSwitches.switches1 != null)
                        && (SwordProxy.proxy1Arg(emitter, this, 40789305017864L)).isSupported) {
                    return;
                }
                try {
                    deleteCollectList(context, listId, version);
                    emitter.onNext(true);
                    emitter.onCompleted();
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new EmptySubscriber<Boolean>() {
            public void onNext(Boolean result) {
                if ((SwordSwitches.switches1 != null)
                        && (SwordProxy.proxy1Arg(result, this, 40776420115469L)).isSupported) {
                    return;
                }
                super.onNext(result);
                notifyListDeleted(listId);
                if (onSuccess != null) {
                    onSuccess.call(listId);
                }
            }

            public void onError(Throwable e) {
                super.onError(e);
                if (onError != null) {
                    onError.call(e);
                }
            }
        });
    }

    /**
     * Uploads pending rows in batches of PracticeConfig.addBatchSize, in ascending sort order. It
     * stops at the first failed batch and only logs it, so later rows stay in state 2 for
     * uploadPendingAdds to retry.
     */
    private void uploadAddFileBatches(Context context, long listId, List<VideoPublishDetail> pending) {
        if ((SwordSwitches.switches1 != null)
                && (SwordProxy.proxy3Arg(context, listId, pending, this, 40531606976012L)).isSupported) {
            return;
        }
        if (context == null || pending == null || pending.isEmpty()) {
            return;
        }
        List<VideoPublishDetail> sorted = sortFilesByFsort(context, listId, pending);
        int batchSize = PracticeConfig.addBatchSize();
        int instrument = SettingPrefs.getInstance().getMusicalInstrument();
        int level = SettingPrefs.getInstance().getMusicalLevel();
        for (int i = 0; i < sorted.size(); i += batchSize) {
            List<VideoPublishDetail> part = sorted.subList(i, Math.min(i + batchSize, sorted.size()));
            // Read again for each batch, because applying the previous batch changed the stored
            // list version, which the next request must carry.
            CollectList2 list = CollectListDao.queryById(context, listId);
            if (list == null) {
                DebugLog.logError("upload pending add: list missing");
                return;
            }
            List<RankedItem> items = new ArrayList<>(part.size());
            for (VideoPublishDetail detail : part) {
                // Each item carries the file id and its current sort value, with 0 as the middle
                // argument.
                items.add(new RankedItem(detail.getCoverUrl(), 0, detail.getProgress()));
            }
            try {
                BaseCollectResult<AddFileResult> result = (BaseCollectResult) CollectRequests
                        .addFile(list.getListVer(), listId, list.getType(), items, instrument, level).toBlocking().first();
                if (result == null || result.getStatus() != 1 || result.getData() == null) {
                    DebugLog.logError("addFile batch failed " + result);
                    return;
                }
                applyAddFileResult(context, listId, list, items, result.getData());
            } catch (Exception e) {
                DebugLog.logThrowableError(e);
                return;
            }
        }
    }

    /**
     * Replaces the uploaded rows with the merged server and local data. Items the server rejected
     * (code other than 1) are left in state 2 for a later retry.
     */
    private void applyAddFileResult(Context context, long listId, CollectList2 list,
                                    List<RankedItem> items, AddFileResult addResult) throws Exception {
        if ((SwordSwitches.switches1 != null)
                && (SwordProxy.proxy5Arg(context, listId, list, items, addResult, this, 40535901943309L)).isSupported) {
            return;
        }
        Map<String, VideoPublishDetail> localMap = getFilesByIdMap(context, listId);
        Map<String, Double> sortMap = getFileSortMap(context, listId);
        Map<String, Double> rankMap = new HashMap<>();
        if (items != null) {
            for (RankedItem item : items) {
                if (item != null && !TextUtils.isEmpty(item.getLabel()) && item.getScore() != null) {
                    rankMap.put(item.getLabel(), item.getScore());
                }
            }
        }
        List<String> removedIds = new ArrayList<>();
        List<VideoPublishDetail> merged = new ArrayList<>();
        if (addResult.getInfo() != null) {
            for (AddFileResultInfo info : addResult.getInfo()) {
                if (info.getCode() != 1) {
                    continue;
                }
                VideoPublishDetail remote = CollectFileInfo.toModel(info, listId);
                if (remote == null) {
                    continue;
                }
                String fileId = remote.getCoverUrl();
                VideoPublishDetail local = TextUtils.isEmpty(fileId) ? null : localMap.get(fileId);
                VideoPublishDetail detail = SelnozoMerger.merge(local, remote);
                Double localSort = TextUtils.isEmpty(fileId) ? null : sortMap.get(fileId);
                Double rankedSort = TextUtils.isEmpty(fileId) ? null : rankMap.get(fileId);
                // The local row's value wins over the uploaded one, because the user may have
                // re-sorted during the upload.
                if (localSort != null) {
                    detail.setProgress(localSort);
                } else if (rankedSort != null) {
                    detail.setProgress(rankedSort);
                }
                // a local sort value that differs from the uploaded one still has to be synced
                if (localSort == null || rankedSort == null
                        || Double.compare(localSort, rankedSort) == 0) {
                    detail.setState(1);
                } else {
                    detail.setState(0);
                }
                merged.add(detail);
                if (!TextUtils.isEmpty(fileId)) {
                    removedIds.add(fileId);
                }
            }
        }
        // The old rows for these ids are deleted before the merged rows are inserted, so each file
        // ends up with one row.
        if (!removedIds.isEmpty()) {
            CollectDao.deleteBySelnozoIds(context, listId, removedIds);
        }
        if (!merged.isEmpty()) {
            CollectDao.insertList(context, merged);
        }
        // Counted after the replacement, so it includes rows that are still pending.
        // updateListVersion uses it when the list is still busy and when the server sends no
        // positive count.
        int localCount = CollectDao.countAll(context, listId);
        boolean needSort = updateListVersion(context, listId, list.getListVer(),
                addResult.getPreListVer(), addResult.getListVer(),
                addResult.getCount() > 0 ? addResult.getCount() : localCount, localCount);
        if (!needSort && addResult.isNeedSyncSort() && !isListBusy(context, listId)) {
            scheduleSortFetch(context, listId, addResult.getListVer());
        }
    }

    /**
     * Maps file id to row for one list; rows without an id are skipped, and a null query result
     * gives an empty map.
     */
    private Map<String, VideoPublishDetail> getFilesByIdMap(Context context, long listId) {
        if ((SwordSwitches.switches1 != null)) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(context, listId, this, 40557376780298L);
            if ((proxyResult.isSupported)) {
                return (Map<String, VideoPublishDetail>) proxyResult.result;
            }
        }
        Map<String, VideoPublishDetail> map = new HashMap<>();
        List<VideoPublishDetail> files = CollectDao.getAll(context, listId);
        if (files == null) {
            return map;
        }
        for (VideoPublishDetail detail : files) {
            if (detail != null && !TextUtils.isEmpty(detail.getCoverUrl())) {
                map.put(detail.getCoverUrl(), detail);
            }
        }
        return map;
    }

    /**
     * Maps file id to the row's current sort value for one list.
     */
    private Map<String, Double> getFileSortMap(Context context, long listId) {
        if ((SwordSwitches.switches1 != null)) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(context, listId, this, 40561671747595L);
            if ((proxyResult.isSupported)) {
                return (Map<String, Double>) proxyResult.result;
            }
        }
        Map<String, Double> map = new HashMap<>();
        List<VideoPublishDetail> files = CollectDao.getAll(context, listId);
        if (files == null) {
            return map;
        }
        for (VideoPublishDetail detail : files) {
            if (detail != null && !TextUtils.isEmpty(detail.getCoverUrl())) {
                map.put(detail.getCoverUrl(), detail.getProgress());
            }
        }
        return map;
    }

    /**
     * Writes the sort values locally as a user edit; ids of zero or less and empty input are
     * ignored. cancelSync first stops any in-flight sort fetch, so an older server order cannot
     * overwrite this edit.
     */
    public void modifyFileSortLocal(Context context, long listId, List<FileFsort> items) {
        if ((SwordSwitches.switches1 != null)
                && (SwordProxy.proxy3Arg(context, listId, items, this, 40651866062344L)).isSupported) {
            return;
        }
        if (context == null || listId <= 0 || items == null || items.isEmpty()) {
            return;
        }
        cancelSync();
        updateFileSortLocal(context, listId, items, 0);
    }

    /**
     * All adds run under listLock, so replaceCollectFiles cannot delete and rewrite this list's
     * rows between the insert and the upload.
     */
    private List<String> addFilesLocked(Context context, long listId, List<String> fileIds,
                                        Double sortValue, VideoPublishDetail ext) throws Exception {
        if ((SwordSwitches.switches1 != null)) {
            SwordProxyResult proxyResult = SwordProxy.proxy5Arg(context, listId, fileIds, sortValue, ext, this, 40514427106824L);
            if ((proxyResult.isSupported)) {
                return (List<String>) proxyResult.result;
            }
        }
        synchronized (listLock) {
            return addFilesInternal(context, listId, fileIds, sortValue, ext);
        }
    }

    /**
     * Uploads the default list's unsynced sort values after a sync; each call replaces the
     * previous upload. It emits false whenever there is nothing to send or the list is not ready,
     * and true after an upload.
     */
    private void scheduleFileSortUpload(final Context context) {
        if ((SwordSwitches.switches1 != null)
                && (SwordProxy.proxy1Arg(context, this, 40694815735818L)).isSupported) {
            return;
        }
        SubscriptionHelper.unsubscribe(fileSortSubscription);
        fileSortSubscription = rx.Observable.create(new rx.Observable.OnSubscribe<Boolean>() {
            public void call(Subscriber<? super Boolean> emitter) {
                if ((SwordSwitches.switches1 != null)
                        && (SwordProxy.proxy1Arg(emitter, this, 40767830180875L)).isSupported) {
                    return;
                }
                try {
                    // The default list is read again first, so a default changed by this sync is
                    // the one uploaded.
                    refreshDefaultList(context);
                    long listId = defaultListId;
                    if (listId <= 0) {
                        emitter.onNext(false);
                        emitter.onCompleted();
                        return;
                    }
                    if (!isReadyForSort(context, listId)) {
                        emitter.onNext(false);
                        emitter.onCompleted();
                        return;
                    }
                    List<VideoPublishDetail> unsynced = CollectDao.getUnsynced(context, listId);
                    if (unsynced.isEmpty()) {
                        emitter.onNext(false);
                        emitter.onCompleted();
                        return;
                    }
                    List<FileFsort> payload = new ArrayList<>(unsynced.size());
                    for (VideoPublishDetail detail : unsynced) {
                        if (detail != null && !TextUtils.isEmpty(detail.getTitle())) {
                            payload.add(new FileFsort(detail.getTitle(), detail.getProgress()));
                        }
                    }
                    // An empty payload, or one over 10,000 entries (the same cap
                    // modifyFileSortAsync enforces), is skipped without error.
                    if (payload.isEmpty() || payload.size() > 10000) {
                        emitter.onNext(false);
                        emitter.onCompleted();
                        return;
                    }
                    modifyFileSort(context, listId, payload);
                    emitter.onNext(true);
                    emitter.onCompleted();
                } catch (Throwable e) {
                    emitter.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new EmptySubscriber<Boolean>() {
            public void onError(Throwable e) {
                super.onError(e);
                DebugLog.logThrowableError(e);
            }
        });
    }

    /**
     * Queued on the sync pool; syncAllLists clears the queue at its start, so tasks still waiting
     * then are dropped.
     */
    public void executeTask(Runnable task) {
        if ((SwordSwitches.switches1 != null)
                && (SwordProxy.proxy1Arg(task, this, 40243844163081L)).isSupported) {
            return;
        }
        syncExecutor.execute(task);
    }

    /**
     * Each notify method calls every listener in turn on the current thread; an exception from one
     * listener stops the rest.
     */
    private void notifySyncStart() {
        if ((SwordSwitches.switches1 != null)
                && (SwordProxy.proxy0Arg(this, 40286793836555L)).isSupported) {
            return;
        }
        for (ICollectSyncListener listener : syncListeners) {
            listener.onSyncStart();
        }
    }

    private void notifySyncComplete() {
        if ((SwordSwitches.switches1 != null)
                && (SwordProxy.proxy0Arg(this, 40291088803852L)).isSupported) {
            return;
        }
        for (ICollectSyncListener listener : syncListeners) {
            listener.onSyncFinish();
        }
    }

    private void notifySyncError(Throwable error) {
        if ((SwordSwitches.switches1 != null)
                && (SwordProxy.proxy1Arg(error, this, 40295383771149L)).isSupported) {
            return;
        }
        for (ICollectSyncListener listener : syncListeners) {
            listener.onSyncError(error);
        }
    }

    private void notifyListSynced(long listId, CollectList2 list) {
        if ((SwordSwitches.switches1 != null)
                && (SwordProxy.proxy2Arg(listId, list, this, 40282498869258L)).isSupported) {
            return;
        }
        for (ICollectSyncListener listener : syncListeners) {
            listener.onCollectDetail(listId, list);
        }
    }

    private void notifyListDeleted(long listId) {
        if ((SwordSwitches.switches1 != null)
                && (SwordProxy.proxy1Arg(listId, this, 40278203901961L)).isSupported) {
            return;
        }
        for (ICollectSyncListener listener : syncListeners) {
            listener.onCollectRemoved(listId);
        }
    }

    private void notifyFilesAdded(long listId, List<String> fileIds) {
        if ((SwordSwitches.switches1 != null)
                && (SwordProxy.proxy2Arg(listId, fileIds, this, 40269613966863L)).isSupported) {
            return;
        }
        for (ICollectSyncListener listener : syncListeners) {
            listener.onSongsAdded(listId, fileIds);
        }
    }

    private void notifyFilesRemoved(long listId, List<String> fileIds) {
        if ((SwordSwitches.switches1 != null)
                && (SwordProxy.proxy2Arg(listId, fileIds, this, 40273908934664L)).isSupported) {
            return;
        }
        for (ICollectSyncListener listener : syncListeners) {
            listener.onSongsRemoved(listId, fileIds);
        }
    }

    private void notifyChordProgress(int instrument) {
        if ((SwordSwitches.switches1 != null)
                && (SwordProxy.proxy1Arg(instrument, this, 40308268673544L)).isSupported) {
            return;
        }
        for (ICollectSyncChordListener listener : chordSyncListeners) {
            listener.onProgress(instrument);
        }
    }

    private void notifyChordError(Throwable error) {
        if ((SwordSwitches.switches1 != null)
                && (SwordProxy.proxy1Arg(error, this, 40312563640841L)).isSupported) {
            return;
        }
        for (ICollectSyncChordListener listener : chordSyncListeners) {
            listener.onFailure(error);
        }
    }

    /**
     * Fetches all lists of type 22 in pages of 50, for at most 20 pages (1000 lists). Each page
     * gets up to three attempts, and a total version that differs from remoteTotalVer means the
     * lists changed mid-fetch, so it throws. Example: 120 lists come as 50, 50 and 20, and the
     * short page ends the loop.
     */
    public List<CollectListInfo> fetchAllCollectLists(Context context, long uid,
                                                      long localListVer, long remoteTotalVer) throws Exception {
        if ((SwordSwitches.switches1 != null)) {
            SwordProxyResult proxyResult = SwordProxy.proxy4Arg(context, uid, localListVer, remoteTotalVer, this, 40346923379721L);
            if ((proxyResult.isSupported)) {
                return (List<CollectListInfo>) proxyResult.result;
            }
        }
        List<CollectListInfo> allLists = new ArrayList<>();
        List<Long> typeIds = new ArrayList<>();
        typeIds.add(22L);
        BaseCollectResult<CollectList> result;
        int page = 0;
        while (page < 20) {
            result = null;
            for (int i = 0; i < 3; i++) {
                result = (BaseCollectResult) CollectRequests
                        .getList(uid, 0, -1, typeIds, page + 1, 50, localListVer).toBlocking().first();
                if (result == null || result.getStatus() != 1
                        || result.getData() == null || result.getData().getInfos() == null) {
                    continue;
                }
                break;
            }
            if (result == null || result.getStatus() != 1 || result.getData() == null
                    || result.getData().getTotalVer() != remoteTotalVer
                    || result.getData().getInfos() == null) {
                throw new Exception("getAllCollectList faild " + result);
            }
            allLists.addAll(result.getData().getInfos());
            // The loop also ends once the collected count reaches the server's list count, which
            // saves one empty request when the total is a multiple of 50.
            if (result.getData().getInfos().size() < 50
                    || allLists.size() >= result.getData().getListCount()) {
                break;
            }
            page++;
        }
        return allLists;
    }

    /**
     * Maps list id to local row; if two rows share an id, the last one wins.
     */
    public Map<Long, CollectList2> getListMap(Context context) {
        if ((SwordSwitches.switches1 != null)) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(context, this, 40351218347018L);
            if ((proxyResult.isSupported)) {
                return (Map<Long, CollectList2>) proxyResult.result;
            }
        }
        List<CollectList2> localLists = CollectListDao.queryAll(context);
        Map<Long, CollectList2> map = new HashMap<>();
        if (localLists != null) {
            for (CollectList2 list : localLists) {
                map.put(list.getListId(), list);
            }
        }
        return map;
    }

    /**
     * Returns the usable entries in ascending sort value order. Where a row for the file exists,
     * it replaces the given entry, so the current stored value is what gets sorted and uploaded.
     * Entries without an id are dropped, and ties keep their input order because Collections.sort
     * is stable.
     */
    private List<VideoPublishDetail> sortFilesByFsort(Context context, long listId,
                                                      List<VideoPublishDetail> source) {
        if ((SwordSwitches.switches1 != null)) {
            SwordProxyResult proxyResult = SwordProxy.proxy3Arg(context, listId, source, this, 40565966714892L);
            if ((proxyResult.isSupported)) {
                return (List<VideoPublishDetail>) proxyResult.result;
            }
        }
        Map<String, VideoPublishDetail> localMap = new HashMap<>();
        List<VideoPublishDetail> local = CollectDao.getAll(context, listId);
        if (local != null) {
            for (VideoPublishDetail detail : local) {
                if (detail != null && !TextUtils.isEmpty(detail.getCoverUrl())) {
                    localMap.put(detail.getCoverUrl(), detail);
                }
            }
        }
        List<VideoPublishDetail> sorted = new ArrayList<>(source.size());
        for (VideoPublishDetail detail : source) {
            if (detail == null || TextUtils.isEmpty(detail.getCoverUrl())) {
                continue;
            }
            VideoPublishDetail localFile = localMap.get(detail.getCoverUrl());
            sorted.add(localFile != null ? localFile : detail);
        }
        Collections.sort(sorted, new Comparator<VideoPublishDetail>() {
            public int compare(VideoPublishDetail lhs, VideoPublishDetail rhs) {
                if ((SwordSwitches.switches1 != null)) {
                    SwordProxyResult proxyResult = SwordProxy.proxy2Arg(lhs, rhs, this, 40733470441995L);
                    if ((proxyResult.isSupported)) {
                        return (Integer) proxyResult.result;
                    }
                }
                return Double.compare(lhs.getProgress(), rhs.getProgress());
            }
        });
        return sorted;
    }

    /**
     * Retries the upload of every list's state-2 rows after a successful sync.
     */
    private void uploadPendingAdds(Context context) {
        if ((SwordSwitches.switches1 != null)
                && (SwordProxy.proxy1Arg(context, this, 40604621421069L)).isSupported) {
            return;
        }
        List<CollectList2> lists = CollectListDao.queryAll(context);
        if (lists == null || lists.isEmpty()) {
            return;
        }
        for (CollectList2 list : lists) {
            if (list == null || list.getListId() <= 0) {
                continue;
            }
            List<VideoPublishDetail> pending = getPendingFiles(context, list.getListId());
            if (!pending.isEmpty()) {
                uploadAddFileBatches(context, list.getListId(), pending);
            }
        }
    }

    /**
     * Works on a copy, because replaceCollectFiles removes ids from the set while the loop runs.
     * Lists still waiting for adds are skipped. Unsynced sort values are pushed before the resync,
     * so the resync cannot overwrite them.
     */
    private void syncPendingLists(Context context) {
        if ((SwordSwitches.switches1 != null)
                && (SwordProxy.proxy1Arg(context, this, 40600326453772L)).isSupported) {
            return;
        }
        if (context == null || pendingListIds.isEmpty()) {
            return;
        }
        Set<Long> snapshot = new HashSet<>(pendingListIds);
        for (Long listId : snapshot) {
            if (listId == null || listId <= 0 || hasPendingFiles(context, listId)) {
                continue;
            }
            if (hasUnsyncedFiles(context, listId)) {
                try {
                    uploadLocalFileSort(context, listId);
                } catch (Exception e) {
                    DebugLog.logThrowableError(e);
                }
            }
            resyncIfPending(context, listId);
        }
    }

    /**
     * Sends every row CollectDao.getUnsynced reports, using getTitle as the file id. Empty
     * payloads and payloads over 10,000 entries are skipped without error.
     */
    private void uploadLocalFileSort(Context context, long listId) throws Exception {
        if ((SwordSwitches.switches1 != null)
                && (SwordProxy.proxy2Arg(context, listId, this, 40587441551881L)).isSupported) {
            return;
        }
        List<VideoPublishDetail> unsynced = CollectDao.getUnsynced(context, listId);
        if (unsynced == null || unsynced.isEmpty()) {
            return;
        }
        List<FileFsort> items = new ArrayList<>(unsynced.size());
        for (VideoPublishDetail detail : unsynced) {
            if (detail != null && !TextUtils.isEmpty(detail.getTitle())) {
                items.add(new FileFsort(detail.getTitle(), detail.getProgress()));
            }
        }
        if (items.isEmpty() || items.size() > 10000) {
            return;
        }
        modifyFileSort(context, listId, items);
    }

    /**
     * Starts a full sync only for a list marked pending, once it is no longer busy and no sync is
     * running; otherwise it does nothing.
     */
    public void resyncIfPending(Context context, long listId) {
        if ((SwordSwitches.switches1 != null)
                && (SwordProxy.proxy2Arg(context, listId, this, 40596031486475L)).isSupported) {
            return;
        }
        if (context == null || listId <= 0) {
            return;
        }
        if (!pendingListIds.contains(listId)) {
            return;
        }
        if (isListBusy(context, listId)) {
            return;
        }
        if (syncState != 1 && syncSubscription == null) {
            startSync(context);
        }
    }

    private void registerUserReceiver() {
        if ((SwordSwitches.switches1 != null)
                && (SwordProxy.proxy0Arg(this, 40492952269835L)).isSupported) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.zaltatro.android.user_login_success");
        filter.addAction("com.zaltatro.android.user_logout");
        AppContext.registerReceiver(userReceiver, filter);
    }

    /**
     * Expected to run once at startup. It registers the login/logout receiver and the EventBus
     * subscriber, and starts a sync when a user is already logged in.
     */
    public void init(Context context) {
        if ((SwordSwitches.switches1 != null)
                && (SwordProxy.proxy1Arg(context, this, 40501542204429L)).isSupported) {
            return;
        }
        registerUserReceiver();
        EventBus.getDefault().register(this);
        if (EnvManager.isLoggedIn()) {
            startSync(context);
        }
    }

    /**
     * Inserts only files whose ids are not already in the list, so a pending row that the server
     * data already covers is not duplicated.
     */
    private void insertNewFiles(Context context, long listId, List<VideoPublishDetail> files) {
        if ((SwordSwitches.switches1 != null)
                && (SwordProxy.proxy3Arg(context, listId, files, this, 40544491877903L)).isSupported) {
            return;
        }
        if (files == null || files.isEmpty()) {
            return;
        }
        Set<String> existing = new HashSet<>();
        List<VideoPublishDetail> current = CollectDao.getAll(context, listId);
        if (current != null) {
            for (VideoPublishDetail detail : current) {
                if (detail != null && !TextUtils.isEmpty(detail.getCoverUrl())) {
                    existing.add(detail.getCoverUrl());
                }
            }
        }
        List<VideoPublishDetail> pending = new ArrayList<>();
        for (VideoPublishDetail detail : files) {
            if (detail != null && !TextUtils.isEmpty(detail.getCoverUrl())
                    && !existing.contains(detail.getCoverUrl())) {
                pending.add(detail);
            }
        }
        if (!pending.isEmpty()) {
            CollectDao.insertList(context, pending);
        }
    }

    /**
     * Replaces all rows of a list with freshly fetched files, under listLock. A busy list is only
     * marked dirty, and false is returned. Pending rows are saved first and re-added when no
     * fetched row has their id, even if the insert fails, and the error is then rethrown.
     */
    private boolean replaceCollectFiles(Context context, long listId, VideoPublishDetail[] files) throws Exception {
        if ((SwordSwitches.switches1 != null)) {
            SwordProxyResult proxyResult = SwordProxy.proxy3Arg(context, listId, files, this, 40548786845704L);
            if ((proxyResult.isSupported)) {
                return (Boolean) proxyResult.result;
            }
        }
        if (files == null) {
            files = new VideoPublishDetail[0];
        }
        synchronized (listLock) {
            if (isListBusy(context, listId)) {
                dirtyListIds.add(listId);
                return false;
            }
            List<VideoPublishDetail> pending = getPendingFiles(context, listId);
            CollectDao.deleteByUser(context, listId);
            try {
                int inserted = CollectDao.insertArray(context, files);
                if (inserted != files.length) {
                    throw new Exception("insert file not equal the origin length");
                }
                insertNewFiles(context, listId, pending);
            } catch (Exception e) {
                insertNewFiles(context, listId, pending);
                throw e;
            }
            // Reached only after a successful replacement; the list now matches the server, so it
            // leaves the pending set.
            pendingListIds.remove(listId);
            return true;
        }
    }

    /**
     * Fetches the server's sort order for a list and applies it, or parks it in SortResultCache
     * while the cache is loading. The token from consumeVersion is checked before the request and
     * before applying, so a result overtaken by newer local activity is dropped.
     */
    private void scheduleSortFetch(final Context context, final long listId, final long listVer) {
        if ((SwordSwitches.switches1 != null)
                && (SwordProxy.proxy3Arg(context, listId, listVer, this, 40673340898829L)).isSupported) {
            return;
        }
        cancelSyncSubscription();
        final int token = SortResultCache.INSTANCE.consumeVersion();
        sortSubscription = rx.Observable.create(new rx.Observable.OnSubscribe<GetFileSortResult>() {
            public void call(Subscriber<? super GetFileSortResult> emitter) {
                if ((SwordSwitches.switches1 != null)
                        && (SwordProxy.proxy1Arg(emitter, this, 40780715082766L)).isSupported) {
                    return;
                }
                try {
                    if (SortResultCache.INSTANCE.isStale(token)) {
                        emitter.onCompleted();
                        return;
                    }
                    BaseCollectResult<GetFileSortResult> result = (BaseCollectResult) CollectRequests
                            .getFileSort(listVer, listId).toBlocking().first();
                    if (result == null || result.getStatus() != 1 || result.getData() == null) {
                        throw new Exception("getFileSort failed " + result);
                    }
                    emitter.onNext(result.getData());
                    emitter.onCompleted();
                } catch (Throwable e) {
                    emitter.onError(e);
                }
            }
        }).retryWhen(new Func1<rx.Observable<? extends Throwable>, rx.Observable<?>>() {
            public rx.Observable<?> call(rx.Observable<? extends Throwable> observable) {
                if ((SwordSwitches.switches1 != null)) {
                    SwordProxyResult proxyResult = SwordProxy.proxy1Arg(observable, this, 40772125148172L);
                    if ((proxyResult.isSupported)) {
                        return (rx.Observable<?>) proxyResult.result;
                    }
                }
                // retry endlessly, waiting as many seconds as the attempt number, at most 30
                return observable
                        .zipWith(rx.Observable.range(1, Integer.MAX_VALUE), new Func2<Throwable, Integer, Integer>() {
                            public Integer call(Throwable error, Integer retry) {
                                if ((SwordSwitches.switches1 != null)) {
                                    SwordProxyResult proxyResult = SwordProxy.proxy2Arg(error, retry, this, 40720585540104L);
                                    if ((proxyResult.isSupported)) {
                                        return (Integer) proxyResult.result;
                                    }
                                }
                                DebugLog.logThrowableError(error);
                                return retry;
                            }
                        }).flatMap(new Func1<Integer, rx.Observable<?>>() {
                            public rx.Observable<?> call(Integer retry) {
                                if ((SwordSwitches.switches1 != null)) {
                                    SwordProxyResult proxyResult = SwordProxy.proxy1Arg(retry, this, 40707700637709L);
                                    if ((proxyResult.isSupported)) {
                                        return (rx.Observable<?>) proxyResult.result;
                                    }
                                }
                                // Example waits: 1, 2, 3 … seconds, capped at 30 from the 30th
                                // retry onward.
                                return rx.Observable.timer(
                                        Math.min(30, Math.max(1, retry.intValue())), TimeUnit.SECONDS);
                            }
                        });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new EmptySubscriber<GetFileSortResult>() {
            public void onNext(GetFileSortResult result) {
                if ((SwordSwitches.switches1 != null)
                        && (SwordProxy.proxy1Arg(result, this, 40806484887052L)).isSupported) {
                    return;
                }
                SortResultCache cache = SortResultCache.INSTANCE;
                if (cache.isStale(token)) {
                    return;
                }
                List<GetFileSortInfo> infos = result.getInfo() == null
                        ? new ArrayList<GetFileSortInfo>() : result.getInfo();
                // While the cache is loading, the result is stored for applyCachedSort instead of
                // changing rows now.
                if (cache.isLoading()) {
                    cache.store(listId, result);
                } else {
                    applySortResult(context, listId, result.getListVer(), infos);
                }
            }

            public void onError(Throwable e) {
                super.onError(e);
                DebugLog.logThrowableError(e);
            }
        });
    }

    /**
     * Runs on logout. It cancels all four subscriptions and resets the state under stateLock, then
     * clears every per-user id set and cached list id so nothing carries over to the next account.
     */
    private void resetSyncState() {
        if ((SwordSwitches.switches1 != null)
                && (SwordProxy.proxy0Arg(this, 40480067367944L)).isSupported) {
            return;
        }
        synchronized (stateLock) {
            SubscriptionHelper.unsubscribe(syncSubscription);
            SubscriptionHelper.unsubscribe(chordSyncSubscription);
            SubscriptionHelper.unsubscribe(sortSubscription);
            SubscriptionHelper.unsubscribe(fileSortSubscription);
            syncSubscription = null;
            chordSyncSubscription = null;
            sortSubscription = null;
            fileSortSubscription = null;
            syncState = 0;
        }
        dirtyListIds.clear();
        pendingListIds.clear();
        syncedFileIds.clear();
        currentListId = -1;
        defaultListId = -1;
    }

    /**
     * Rebuilds the cached ids from the current list's rows, then refreshes the default list id.
     * When no current list exists, the cache stays empty and currentListId becomes -1.
     */
    private void refreshCurrentList(Context context) {
        if ((SwordSwitches.switches1 != null)
                && (SwordProxy.proxy1Arg(context, this, 40462887498252L)).isSupported) {
            return;
        }
        List<VideoPublishDetail> files = getCurrentListFiles(context);
        syncedFileIds.clear();
        CollectList2 list = getCurrentList(context);
        if (list != null) {
            currentListId = list.getListId();
            if (files != null) {
                for (VideoPublishDetail file : files) {
                    syncedFileIds.add(file.getCoverUrl());
                }
            }
        } else {
            currentListId = -1L;
        }
        refreshDefaultList(context);
    }

    private void refreshDefaultList(Context context) {
        if ((SwordSwitches.switches1 != null)
                && (SwordProxy.proxy1Arg(context, this, 40467182465549L)).isSupported) {
            return;
        }
        CollectList2 defaultList = CollectListDao.queryDefault(context);
        if (defaultList != null) {
            defaultListId = defaultList.getListId();
        } else {
            defaultListId = -1L;
        }
    }

    /**
     * Gives every row of the list a fresh sort value from OrderCalc.toSortItems, following the
     * order CollectDao.getAll returns the ids in. The values are written locally as an edit, and
     * uploaded at once only when the list is ready; otherwise they wait as unsynced rows.
     */
    private void syncFileSortFromLocal(Context context, long listId) throws Exception {
        if ((SwordSwitches.switches1 != null)
                && (SwordProxy.proxy2Arg(context, listId, this, 40608916388366L)).isSupported) {
            return;
        }
        List<VideoPublishDetail> localFiles = CollectDao.getAll(context, listId);
        if (localFiles == null || localFiles.isEmpty()) {
            return;
        }
        List<String> fileIds = new ArrayList<>(localFiles.size());
        for (VideoPublishDetail detail : localFiles) {
            if (detail != null && !TextUtils.isEmpty(detail.getTitle())) {
                fileIds.add(detail.getTitle());
            }
        }
        List<FileFsort> payload = OrderCalc.toSortItems(fileIds);
        if (payload.isEmpty()) {
            return;
        }
        updateFileSortLocal(context, listId, payload, 0);
        if (isReadyForSort(context, listId)) {
            modifyFileSort(context, listId, payload);
        }
    }

    /**
     * True only when the map is non-empty and every entry equals the local row's value under
     * Double.compare; an id with no local row counts as changed.
     */
    private boolean isSortUnchanged(Context context, long listId, Map<String, Double> sortMap) {
        if ((SwordSwitches.switches1 != null)) {
            SwordProxyResult proxyResult = SwordProxy.proxy3Arg(context, listId, sortMap, this, 40664750964235L);
            if ((proxyResult.isSupported)) {
                return (Boolean) proxyResult.result;
            }
        }
        if (sortMap.isEmpty()) {
            return false;
        }
        Map<String, Double> local = new HashMap<>();
        List<VideoPublishDetail> files = CollectDao.getAll(context, listId);
        for (VideoPublishDetail file : files) {
            if (file != null && !TextUtils.isEmpty(file.getTitle())) {
                local.put(file.getTitle(), file.getProgress());
            }
        }
        for (Map.Entry<String, Double> entry : sortMap.entrySet()) {
            Double current = local.get(entry.getKey());
            if (current == null || Double.compare(current, entry.getValue()) != 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * A non-zero type writes the values directly, passing the type through. Type 0 is a user edit:
     * rows in state 1 among the updated ids move to state 0 so they get uploaded, while rows in
     * state 0 or 2 keep their state. Example: A in state 1 and B in state 2 both updated leave A
     * in state 0 and B in state 2.
     */
    private void updateFileSortLocal(Context context, long listId, List<FileFsort> fsortList, int type) {
        if ((SwordSwitches.switches1 != null)
                && (SwordProxy.proxy4Arg(context, listId, fsortList, type, this, 40669045931532L)).isSupported) {
            return;
        }
        Map<String, Double> sortMap = new HashMap<>();
        for (FileFsort item : fsortList) {
            if (item != null && !TextUtils.isEmpty(item.getFileid())) {
                sortMap.put(item.getFileid(), item.getFsort());
            }
        }
        if (sortMap.isEmpty()) {
            return;
        }
        int expectedVer = type;
        if (expectedVer != 0) {
            CollectDao.updateSortOrders(context, listId, sortMap, expectedVer);
            return;
        }
        Set<String> changed = new HashSet<>();
        List<VideoPublishDetail> files = CollectDao.getAll(context, listId);
        if (files != null) {
            for (VideoPublishDetail file : files) {
                if (file != null && !TextUtils.isEmpty(file.getTitle())
                        && sortMap.containsKey(file.getTitle())
                        && file.getState() == 1) {
                    changed.add(file.getTitle());
                }
            }
        }
        CollectDao.updateSortOrders(context, listId, sortMap, -1);
        if (!changed.isEmpty()) {
            CollectDao.markSynced(context, listId, changed, 0);
        }
    }

}

/*
 * Keeps the logged-in user's collected videos in step with the server using three stores: a local
 * database of CollectVideo rows, an in-memory set of video ids for quick isCollected checks, and a
 * per-user version number and last-sync time in SettingPrefs. startSync runs syncFromServer on an
 * io thread. That call either keeps the local copy or refetches the whole list page by page, and
 * listeners hear of start, finish or error. addVideosAsync and deleteVideosAsync only proceed
 * after a successful sync. Each calls the server, applies the change locally when the returned
 * version is exactly one above the stored one, and otherwise falls back to a full sync. A
 * broadcast receiver starts a sync on login and clears in-memory state on logout.
 */
package app.videocollect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.AppContext;

import video.collect.VideoCollectApi;

import app.collect.db.CollectVideo;
import app.collect.db.CollectVideoDb;

import trace.values.LongHolder;
import trace.values.LongPair;

import com.zaltatro.common.config.ConfigKey;
import com.zaltatro.common.utils.NetworkUtils;
import com.zaltatro.common.utils.ThreadUtils2;
import com.zaltatro.framework.setting.operator.SettingPrefs;
import com.zaltatro.pulu.collect.bean.BaseCollectResult;
import com.zaltatro.pulu.video_collect.bean.AddVideoCollectInfo;
import com.zaltatro.pulu.video_collect.bean.VideoCollectActionResult;
import com.zaltatro.pulu.video_collect.bean.VideoCollectAddActionResult;
import com.zaltatro.pulu.video_collect.bean.VideoCollectInfo;
import com.zaltatro.pulu.video_collect.bean.VideoCollectList;
import com.zaltatro.pulu.video_collect.bean.VideoCollectVersion;
import com.zaltatro.pulu.video_collect.manager.IVideoCollectSyncListener;

import config3.ConfigManager2;

import sword.errors.ErrorCodeException;
import sword.errors.NetworkFailureException;
import sword.errors.ParseFailureException;
import sword.errors.ProxyFailureException;

import rx.Subscriber;

import app.rx.SubscriptionHelper;

import app.subscriber.EmptySubscriber;

import user.EnvManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class VideoCollectCache {
    /**
     * Eager singleton; the private constructor makes getInstance the only way to reach the shared
     * id set, listeners and sync state.
     */
    private static final VideoCollectCache instance = new VideoCollectCache();

    /**
     * Config key for how many milliseconds a local copy may be trusted without refetching;
     * getExpiryMillis uses seven days when it is unset.
     */
    public static final ConfigKey syncTimeExpiredKey = new ConfigKey("pulu.video_collect.switchparam.sync_time_expired");
    /**
     * Copy-on-write, so a listener may add or remove itself while a notify loop is iterating.
     */
    private final List<IVideoCollectSyncListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Filled by updateVideoIds and edited by the add and delete paths on the io thread, while
     * isCollected reads it from other threads; the concurrent set allows both.
     */
    private final Set<Long> videoIds = new CopyOnWriteArraySet<>();
    /**
     * Non-null while a sync is in flight; the result callbacks and the logout path clear it, and
     * startSync uses it to refuse a second concurrent sync.
     */
    private Subscription syncSubscription;



    /**
     * 0 means not synced (initial or after logout), 1 syncing, 2 last sync succeeded, 3 last sync
     * failed; add and delete only proceed in state 2.
     */
    private int syncState = 0;

    /**
     * Both keys include the user id, so each account keeps its own last-sync time and version.
     */
    private String getTimeKey() {
        return "KEY_CUR_COLLECT_VIDEO_TIME@" + EnvManager.getUserId();
    }

    private String getVersionKey() {
        return "KEY_CUR_COLLECT_VIDEO_VERSION@" + EnvManager.getUserId();
    }

    private VideoCollectCache() {
        // no-op
    }

    public static VideoCollectCache getInstance() {
        return instance;
    }

    public int getSyncState() {
        return syncState;
    }

    /**
     * Version of the local copy, 0 before any successful sync; applyAddResult and
     * applyDeleteResult compare server versions against it.
     */
    public long getVersion() {
        return SettingPrefs.getInstance().readLong(getVersionKey(), 0);
    }

    /**
     * Registers the login/logout receiver and, if a user is already logged in, starts the first
     * sync; later syncs come from login broadcasts or from add/delete calls finding no successful
     * sync.
     */
    public void init(Context context) {
        registerLoginReceiver();
        if (EnvManager.isLoggedIn()) {
            startSync(context);
        }
    }

    /**
     * Answers from memory only, so it is false for every id until a sync or add fills the set, and
     * always false for ids of zero or less.
     */
    public boolean isCollected(long videoId) {
        return videoId > 0 && videoIds.contains(videoId);
    }

    /**
     * Ignores null and duplicate listeners, so each listener gets each event once.
     */
    public void addListener(IVideoCollectSyncListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(IVideoCollectSyncListener listener) {
        listeners.remove(listener);
    }

    private void registerLoginReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.zaltatro.android.user_login_success");
        intentFilter.addAction("com.zaltatro.android.user_logout");
        AppContext.registerReceiver(receiver, intentFilter);
    }

    /**
     * Needs a non-null context and a logged-in user, and returns silently if a sync is already
     * running, so callers may invoke it freely.
     */
    public void startSync(final Context context) {
        if (context == null || !EnvManager.isLoggedIn()) {
            return;
        }
        if (syncSubscription != null && !syncSubscription.isUnsubscribed()) {
            return;
        }
        // State and onSyncStart are set on the calling thread before the work is scheduled, so
        // listeners see the start before any finish or error.
        syncState = 1;
        notifyListenersBegin();
        syncSubscription = Observable.create(new Observable.OnSubscribe<Integer>() {

            @Override
            public void call(Subscriber<? super Integer> emitter) {
                try {
                    // Blocking network and database work; subscribeOn(Schedulers.io()) keeps it
                    // off the calling thread.
                    syncFromServer(context.getApplicationContext());
                    emitter.onNext(1);
                    emitter.onCompleted();
                } catch (Throwable t) {
                    emitter.onError(t);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EmptySubscriber<Integer>() {

                    @Override
                    public void onNext(Integer result) {
                        super.onNext(result);
                        // Clearing the subscription in both outcomes is what lets the next
                        // startSync call run.
                        syncSubscription = null;
                        syncState = 2;
                        // This notifies onSyncFinish when the sync succeeds.
                        notifyListenersSynced();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        syncSubscription = null;
                        // Failure leaves the old database and id set in place; state 3 makes the
                        // next add or delete call start a new sync.
                        syncState = 3;
                        notifyListenersError(e);
                    }
                });
    }

    /**
     * Each failed precondition reports its own exception through errorCallback and sends no
     * request: bad arguments give a plain Exception, no login a ParseFailureException, no network
     * a ProxyFailureException, and no successful sync a NetworkFailureException. Either callback
     * may be null.
     */
    public void addVideosAsync(final Context context,
                               final List<LongHolder> videoIds,
                               final Action1<List<LongHolder>> successCallback, final Action1<Throwable> errorCallback) {
        if (context == null || videoIds == null || videoIds.isEmpty()) {
            if (errorCallback != null) {
                errorCallback.call(new Exception("param error"));
            }
            return;
        }
        if (!EnvManager.isLoggedIn()) {
            if (errorCallback != null) {
                errorCallback.call(new ParseFailureException());
            }
            return;
        }
        if (!NetworkUtils.checkNetworkAvailable(context)) {
            if (errorCallback != null) {
                errorCallback.call(new ProxyFailureException());
            }
            return;
        }
        // Example: in state 3 after a failed sync, this starts a new sync and still fails the call
        // with NetworkFailureException; in state 1 it only fails, since a sync is already running.
        // The caller must retry later.
        if (getSyncState() != 2) {
            if (getSyncState() != 1) {
                startSync(context);
            }
            if (errorCallback != null) {
                errorCallback.call(new NetworkFailureException());
            }
            return;
        }
        Observable.create(new Observable.OnSubscribe<List<LongHolder>>() {
            @Override
            public void call(Subscriber<? super List<LongHolder>> emitter) {
                try {
                    emitter.onNext(requestAddVideos(context.getApplicationContext(), videoIds));
                    emitter.onCompleted();
                } catch (Throwable t) {
                    emitter.onError(t);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EmptySubscriber<List<LongHolder>>() {

                    @Override
                    public void onNext(List<LongHolder> resultList) {
                        super.onNext(resultList);
                        // Listeners are told first and the caller second, both on the main thread,
                        // and both get only the ids the server confirmed, which may be fewer than
                        // were requested.
                        notifyListenersAdded(resultList);
                        if (successCallback != null) {
                            successCallback.call(resultList);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (errorCallback != null) {
                            errorCallback.call(e);
                        }
                    }
                });
    }

    /**
     * Same checks and exceptions as addVideosAsync. Each pair holds an id in first and optionally
     * a second id in second, which requestDeleteVideos may fill in from the local row.
     */
    public void deleteVideosAsync(final Context context,
                                  final List<LongPair> videoIdPairs,
                                  final Action1<List<LongPair>> successCallback,
                                  final Action1<Throwable> ErrorCallback) {
        if (context == null || videoIdPairs == null || videoIdPairs.isEmpty()) {
            if (ErrorCallback != null) {
                ErrorCallback.call(new Exception("param error"));
            }
            return;
        }
        if (!EnvManager.isLoggedIn()) {
            if (ErrorCallback != null) {
                ErrorCallback.call(new ParseFailureException());
            }
            return;
        }
        if (!NetworkUtils.checkNetworkAvailable(context)) {
            if (ErrorCallback != null) {
                ErrorCallback.call(new ProxyFailureException());
            }
            return;
        }
        if (getSyncState() != 2) {
            if (getSyncState() != 1) {
                startSync(context);
            }
            if (ErrorCallback != null) {
                ErrorCallback.call(new NetworkFailureException());
            }
            return;
        }

        Observable.create(new Observable.OnSubscribe<List<LongPair>>() {
            @Override
            public void call(Subscriber<? super List<LongPair>> emitter) {
                try {
                    emitter.onNext(requestDeleteVideos(context.getApplicationContext(), videoIdPairs));
                    emitter.onCompleted();
                } catch (Throwable t) {
                    emitter.onError(t);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EmptySubscriber<List<LongPair>>() {
                    @Override
                    public void onNext(List<LongPair> resultList) {
                        super.onNext(resultList);
                        // Listeners get the pairs through onItemsUpdated, including any second ids
                        // filled in from the database.
                        notifyListenersDeleted(resultList);
                        if (successCallback != null) {
                            successCallback.call(resultList);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (ErrorCallback != null) {
                            ErrorCallback.call(e);
                        }
                    }
                });

    }

    /**
     * Runs on the io thread. A null response, a status other than 1 or missing data throws
     * ErrorCodeException with the server errcode, or -1 when there was no response.
     */
    private List<LongHolder> requestAddVideos(Context context, List<LongHolder> videoIds) throws Exception {
        BaseCollectResult<VideoCollectAddActionResult> response = VideoCollectApi.collectVideos(videoIds).toBlocking().first();
        if (response == null || response.getStatus() != 1 || response.getData() == null) {
            throw new ErrorCodeException(response == null ? -1 : response.getErrcode());
        }
        Map<Long, VideoCollectInfo> addedMap = toInfoMap(response.getData().getInfo());
        // Keeps, in request order, only the requested ids the server reported with code 1; an
        // empty result makes applyAddResult return false and so triggers a full sync.
        List<LongHolder> addSuccessVideoIds = filterExisting(videoIds, addedMap);
        if (!applyAddResult(context, addSuccessVideoIds, response.getData(), addedMap)) {
            // 增量兜底：直接全量拉取对齐
            syncFromServer(context);
        }
        return addSuccessVideoIds;
    }

    /**
     * Runs on the io thread. For each pair whose second is 0, looks up the local row by first and
     * copies its videoIdBefore into second, changing the caller's pair; pairs with no local row
     * are sent unchanged.
     */
    private List<LongPair> requestDeleteVideos(Context context, List<LongPair> videoIdPairs) throws Exception {
        for (LongPair item : videoIdPairs) {
            if (item != null && item.getSecond() == 0) {
                CollectVideo localVideo = getLocalVideo(context, item.getFirst());
                if (localVideo == null) {
                    continue;
                }
                item.setSecond(localVideo.getVideoIdBefore());
            }
        }
        BaseCollectResult<VideoCollectActionResult> response = VideoCollectApi.cancelCollect(videoIdPairs).toBlocking().first();
        if (response == null || response.getStatus() != 1 || response.getData() == null) {
            throw new ErrorCodeException(response == null ? -1 : response.getErrcode());
        }
        if (!applyDeleteResult(context, videoIdPairs, response.getData())) {
            // 增量兜底：直接全量拉取对齐
            syncFromServer(context);
        }
        // Returns the same list it was given, now holding any filled-in second ids.
        return videoIdPairs;
    }

    /**
     * Incremental update for a single-item add; zero or several targets return false, so the
     * caller runs a full sync. Example: stored version 41 and result ver 42 applies locally; ver
     * 43 leaves a gap and returns false.
     */
    private boolean applyAddResult(Context context,
                                   List<LongHolder> targets,
                                   VideoCollectAddActionResult result,
                                   Map<Long, VideoCollectInfo> infoMap) {
        if (context == null || result == null || targets == null || targets.size() != 1) {
            return false;
        }
        long prevVersion = getVersion();
        long targetVersion = result.getVer();
        // 版本校验前先把视频id加入已收藏集合
        for (LongHolder value : targets) {
            videoIds.add(value.getValue());
        }
        // The ids were already added above, so isCollected reports them even when this check fails
        // and the database is left to the full sync.
        if (targetVersion - prevVersion != 1) {
            return false;
        }
        for (LongHolder videoId : targets) {
            VideoCollectInfo info = findInfo(videoId, infoMap);
            if (info == null) {
                continue;
            }
            CollectVideo collectVideo = info.toModel();
            // Rows with neither id positive are skipped and not stored.
            if (collectVideo == null || (collectVideo.getVideoId() <= 0 && collectVideo.getVideoIdBefore() <= 0)) {
                continue;
            }
            // Deleting rows matching either id before the insert keeps at most one row for this
            // video.
            CollectVideoDb.deleteByVideoIds(context, collectVideo.getVideoId(), collectVideo.getVideoIdBefore());
            // A failed insert returns false before the version is saved, so the caller's full sync
            // rebuilds the table.
            if (CollectVideoDb.insert(context, collectVideo) <= 0) {
                return false;
            }
        }
        // Saving the new version moves the baseline, so the next single-item change can again be
        // applied incrementally.
        saveVersionAndTime(targetVersion);
        return true;
    }

    /**
     * Incremental update for a single-pair delete, with the same one-step version check as
     * applyAddResult. It removes rows matching either id, and removes from the id set both first
     * and the videoId of the newest matching row, which may differ from first.
     */
    private boolean applyDeleteResult(Context context, List<LongPair> targets, VideoCollectActionResult result) {
        if (context == null || result == null || targets == null || targets.size() != 1) {
            return false;
        }
        long prevVersion = getVersion();
        long targetVersion = result.getVer();
        if (targetVersion - prevVersion != 1) {
            return false;
        }
        LongPair target = targets.get(0);
        long collectId = target.getFirst();
        long collectIdNew = target.getSecond();
        if (collectId <= 0 && collectIdNew <= 0) {
            return false;
        }
        // Queried before the delete, since the row and its videoId are gone afterward.
        CollectVideo localVideo = CollectVideoDb.queryLatest(context, collectId, collectIdNew);
        CollectVideoDb.deleteByVideoIds(context, collectId, collectIdNew);
        if (collectId > 0) {
            videoIds.remove(collectId);
        }
        if (localVideo != null && localVideo.getVideoId() > 0) {
            videoIds.remove(localVideo.getVideoId());
        }
        saveVersionAndTime(targetVersion);
        return true;
    }

    /**
     * The time written here restarts the expiry window checked in syncFromServer.
     */
    private void saveVersionAndTime(long version) {
        SettingPrefs.getInstance().saveLong(getVersionKey(), version);
        SettingPrefs.getInstance().saveLong(getTimeKey(), System.currentTimeMillis());
    }

    /**
     * Keeps only items with a positive videoId and code 1; when videoIds repeat, the later item
     * wins.
     */
    private Map<Long, VideoCollectInfo> toInfoMap(List<AddVideoCollectInfo> addedItems) {
        Map<Long, VideoCollectInfo> map = new HashMap<>();
        if (addedItems == null || addedItems.isEmpty()) {
            return map;
        }
        for (AddVideoCollectInfo item : addedItems) {
            if (item == null || item.getVideoId() <= 0 || item.getCode() != 1) {
                continue;
            }
            map.put(item.getVideoId(), item);
        }
        return map;
    }

    private List<LongHolder> filterExisting(List<LongHolder> requestVideoIds, Map<Long, VideoCollectInfo> addedMap) {
        List<LongHolder> result = new ArrayList<>();
        if (requestVideoIds == null || requestVideoIds.isEmpty() || addedMap == null || addedMap.isEmpty()) {
            return result;
        }
        for (LongHolder videoId : requestVideoIds) {
            if (findInfo(videoId, addedMap) != null) {
                result.add(videoId);
            }
        }
        return result;
    }

    /**
     * Ids of zero or less never match, so they never count as added.
     */
    private VideoCollectInfo findInfo(LongHolder videoId, Map<Long, VideoCollectInfo> infoMap) {
        if (videoId == null || infoMap == null || infoMap.isEmpty()) {
            return null;
        }
        if (videoId.getValue() > 0) {
            return infoMap.get(videoId.getValue());
        }
        return null;
    }

    /**
     * Notifiers call listeners on the thread they run on: the main thread from result callbacks,
     * and the caller's thread for this one from startSync.
     */
    private void notifyListenersBegin() {
        for (IVideoCollectSyncListener listener : listeners) {
            listener.onSyncStart();
        }
    }

    private void notifyListenersStart() {
        for (IVideoCollectSyncListener listener : listeners) {
            listener.onSyncCancelled();
        }
    }

    private void notifyListenersError(Throwable e) {
        for (IVideoCollectSyncListener listener : listeners) {
            listener.onSyncError(e);
        }
    }

    private void notifyListenersSynced() {
        for (IVideoCollectSyncListener listener : listeners) {
            listener.onSyncFinish();
        }
    }

    private void notifyListenersAdded(List<LongHolder> videoIds) {
        for (IVideoCollectSyncListener listener : listeners) {
            listener.onItemsAdded(videoIds);
        }
    }

    private void notifyListenersDeleted(List<LongPair> videoIdPairs) {
        for (IVideoCollectSyncListener listener : listeners) {
            listener.onItemsUpdated(videoIdPairs);
        }
    }

    /**
     * Runs blocking on the io thread and throws on any failed request, which startSync reports as
     * a sync error. It reads the server version and count first, then either keeps the local copy
     * or replaces it entirely.
     */
    private void syncFromServer(Context context) throws Exception {
        BaseCollectResult<VideoCollectVersion> versionResp = VideoCollectApi.fetchCollectVersion()
                .toBlocking()
                .first();
        if (versionResp == null || versionResp.getStatus() != 1 || versionResp.getData() == null) {
            throw new Exception("getCollectVersion failed " + versionResp);
        }

        long remoteVersion = versionResp.getData().getVer();
        int remoteTotal = versionResp.getData().getCollectTotal();
        long lastSyncTime = SettingPrefs.getInstance().readLong(getTimeKey(), 0);
        long localVersion = SettingPrefs.getInstance().readLong(getVersionKey(), 0);
        List<CollectVideo> localList = CollectVideoDb.queryAll(context);
        int localTotal = localList == null ? 0 : localList.size();
        // Math.abs makes a last-sync time more than one window in the future count as expired too.
        // Example with the seven-day default: a sync three days ago, with equal versions and equal
        // counts, skips the download.
        long now = System.currentTimeMillis();
        if (Math.abs(now - lastSyncTime) <= getExpiryMillis() // 时间间隔没过期，不需要同步
                && localVersion == remoteVersion && localTotal == remoteTotal) { //版本号没变，数量没变
            // The fast path still rebuilds the id set, which is empty after a restart or logout,
            // and restarts the time window, but leaves the stored version alone.
            updateVideoIds(localList);
            SettingPrefs.getInstance().saveLong(getTimeKey(), System.currentTimeMillis());
            return;
        }

        List<VideoCollectInfo> listInfos = new ArrayList<>();
        // Pages of 100 from page 1, at most 100 pages, so at most 10,000 items; a remote total of
        // 0 skips paging, and the code below empties the local copy.
        if (remoteTotal > 0) {
            for (int pageId = 1; pageId <= 100; pageId++) {
                BaseCollectResult<VideoCollectList> listResp = VideoCollectApi.fetchCollectList(pageId, 100)
                        .toBlocking()
                        .first();
                if (listResp == null || listResp.getStatus() != 1 || listResp.getData() == null) {
                    throw new Exception("getCollectList failed " + listResp);
                }
                VideoCollectList data = listResp.getData();
                // Every page must carry the version read at the start; a change during paging
                // throws instead of mixing two states of the list.
                if (data.getVer() != remoteVersion) {
                    throw new Exception("getCollectList version changed " + data.getVer() + " != " + remoteVersion);
                }
                List<VideoCollectInfo> infos = data.getInfos();
                if (infos != null) {
                    listInfos.addAll(infos);
                }
                // Stops on a short or empty page, or once the gathered count reaches the total
                // this page reports.
                if (infos == null || infos.size() < 100) {
                    break;
                }
                if (listInfos.size() >= data.getCollectTotal()) {
                    break;
                }
            }
        }

        // The table is emptied before the insert, so afterward the database holds exactly the
        // fetched list, minus null entries.
        CollectVideoDb.deleteAll(context);
        if (!listInfos.isEmpty()) {
            List<CollectVideo> list = new ArrayList<>(listInfos.size());
            for (VideoCollectInfo item : listInfos) {
                if (item == null) {
                    continue;
                }
                list.add(item.toModel());
            }
            int inserted = CollectVideoDb.insertAll(context, list);
            // A partial insert throws after the table was cleared and before the version or time
            // is saved, and startSync reports the sync as failed.
            if (inserted != list.size()) {
                throw new Exception("insert collect videos failed " + inserted + "/" + list.size());
            }
            updateVideoIds(list);
        } else {
            updateVideoIds(null);
        }
        // Version and time are saved last, only after the database and id set are rebuilt.
        SettingPrefs.getInstance().saveLong(getVersionKey(), remoteVersion);
        SettingPrefs.getInstance().saveLong(getTimeKey(), System.currentTimeMillis());
    }

    /**
     * Replaces the whole set: a null list leaves it empty, and rows without a positive videoId are
     * skipped.
     */
    private void updateVideoIds(List<CollectVideo> cacheList) {
        videoIds.clear();
        if (cacheList == null) {
            return;
        }
        for (CollectVideo item : cacheList) {
            if (item == null) {
                continue;
            }
            if (item.getVideoId() <= 0) {
                continue;
            }
            videoIds.add(item.getVideoId());
        }
    }


    /**
     * On logout, stops a running sync, resets state to 0, empties the id set and posts
     * onSyncFinish so listeners learn the set is now empty; the database and prefs are not
     * touched.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.zaltatro.android.user_logout".equals(action)) {
                SubscriptionHelper.unsubscribe(syncSubscription);
                syncState = 0;
                videoIds.clear();
                ThreadUtils2.post(new Runnable() {
                    @Override
                    public void run() {
                        notifyListenersSynced();
                    }
                });
            } else if ("com.zaltatro.android.user_login_success".equals(action)) {
                // startSync checks the login itself and ignores the call while a sync is already
                // running.
                startSync(context);
            }
        }
    };

    /**
     * Reads the database directly on the calling thread, without the in-memory set or sync state.
     */
    public CollectVideo getLocalVideo(Context context, long videoId) {
        return CollectVideoDb.getByVideoId(context, videoId);
    }

    public List<CollectVideo> getLocalVideos(Context context) {
        return CollectVideoDb.queryAll(context);
    }

    /**
     * Default is 7 * 24 * 60 * 60 * 1000 = 604,800,000 ms, seven days; the long suffix keeps the
     * product from overflowing int.
     */
    public long getExpiryMillis() {
        return ConfigManager2.getInstance().getLong(syncTimeExpiredKey, 7 * 24 * 60 * 60 * 1000L);
    }
}

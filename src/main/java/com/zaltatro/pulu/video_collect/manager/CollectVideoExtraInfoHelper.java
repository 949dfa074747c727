/*
 * Keeps an in-memory cache of each video's liked state, like count and play count, and fills it
 * with batched network requests. fetchMissing, refresh and prefetch filter the ids and split them
 * into batches of up to 50. loadBatch marks each batch pending, runs a blocking request on the
 * ThreadUtils2 executor and handles the result on the Android main thread. Each successful batch
 * writes infoCache and notifies every registered observer with the ids that changed; setLiked
 * edits the cache locally and notifies the same way. clearAll cancels in-flight batches and
 * empties all state except the observer list.
 */
package com.zaltatro.pulu.video_collect.manager;

import androidx.annotation.Nullable;

import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.ThreadUtils2;
import com.zaltatro.pulu.main.bean.BaseResult;
import com.zaltatro.pulu.main.protocol.VideoProtocol;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.subscriber.EmptySubscriber;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CollectVideoExtraInfoHelper {


    /**
     * Immutable per-video snapshot: its fields are final, so a change such as setLiked puts a new
     * instance into the cache instead of editing this one.
     */
    public static final class ExtraInfo2 {

        private final long id;

        private final boolean liked;

        private final long likeNum;

        private final long playNum;


        public ExtraInfo2(long id, boolean liked, long likeNum, long playNum) {
            this.id = id;
            this.liked = liked;
            this.likeNum = likeNum;
            this.playNum = playNum;
        }

        public long getLikeNum() {
            // When SwordSwitches.switches1 is set and the proxy reports isSupported, the proxy's
            // result is returned instead of the field; the same guard opens most methods in this
            // class.
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult localSwordProxyResult = SwordProxy.proxy0Arg(this, 41150082275852L);
                if (localSwordProxyResult.isSupported) {
                    return ((Long) localSwordProxyResult.result).longValue();
                }
            }
            return likeNum;
        }

        public long getPlayNum() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult localSwordProxyResult = SwordProxy.proxy0Arg(this, 41154377243149L);
                if (localSwordProxyResult.isSupported) {
                    return ((Long) localSwordProxyResult.result).longValue();
                }
            }
            return playNum;
        }

        public long getId() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult localSwordProxyResult = SwordProxy.proxy0Arg(this, 41141492341258L);
                if (localSwordProxyResult.isSupported) {
                    return ((Long) localSwordProxyResult.result).longValue();
                }
            }
            return id;
        }

        public boolean isLiked() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult localSwordProxyResult = SwordProxy.proxy0Arg(this, 41145787308555L);
                if (localSwordProxyResult.isSupported) {
                    return ((Boolean) localSwordProxyResult.result).booleanValue();
                }
            }
            return liked;
        }
    }

    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static final CollectVideoExtraInfoHelper instance = new CollectVideoExtraInfoHelper();

    /**
     * Video id to its latest info. It is written by requestExtraInfo on the executor thread and by
     * setLiked, so a concurrent map is used.
     */
    private final Map<Long, ExtraInfo2> infoCache = new ConcurrentHashMap<>();

    /**
     * Ids whose batch is still in flight. loadBatch adds them, and success, failure or clearAll
     * removes them. While an id is here, filterIds drops it, so overlapping fetch calls never
     * request it twice.
     */
    private final Set<Long> pendingIds = Collections.newSetFromMap(new ConcurrentHashMap<Long, Boolean>());

    /**
     * Live batch subscriptions, keyed by buildCacheKey plus a nanoTime suffix, so that clearAll
     * can unsubscribe every one of them.
     */
    private final Map<String, Subscription> subscriptions = new ConcurrentHashMap<>();

    /**
     * Copy-on-write list, so the posted dispatch loop can iterate it safely while observers are
     * added or removed.
     */
    private final List<ICollectVideoExtraInfoObserver> observers = new CopyOnWriteArrayList<>();



    private CollectVideoExtraInfoHelper() {
        // 单例模式
    }


    /**
     * Joins the non-null ids with '_' in list order, e.g. [3, null, 7] gives "3_7". A null or
     * empty list, or one holding only nulls, falls back to the current time in milliseconds.
     */
    private String buildCacheKey(List<Long> videoIds) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult localSwordProxyResult = SwordProxy.proxy1Arg(videoIds, this, 41455024958475L);
            if (localSwordProxyResult.isSupported) {
                return (String) localSwordProxyResult.result;
            }
        }
        if (videoIds == null || videoIds.isEmpty()) {
            return String.valueOf(System.currentTimeMillis());
        }
        StringBuilder builder = new StringBuilder();
        for (Long videoId : videoIds) {
            if (videoId == null) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append('_');
            }
            builder.append(videoId);
        }
        return builder.length() == 0 ? String.valueOf(System.currentTimeMillis()) : builder.toString();
    }

    /**
     * Takes the whole requested batch off pending, not only the ids that were updated, so ids the
     * response left out can be requested again.
     */
    private void removePending(List<Long> videoIds) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult localSwordProxyResult = SwordProxy.proxy1Arg(videoIds, this, 41450729991178L);
            if (localSwordProxyResult.isSupported) {
                return;
            }
        }
        if (videoIds == null || videoIds.isEmpty()) {
            return;
        }
        pendingIds.removeAll(videoIds);
    }


    /**
     * Runs on the executor thread and blocks for the first emission of fetchBatchVideosDetailed. A
     * null result, or a status other than 1, throws and reaches the subscriber's onError. It
     * returns only the ids whose cache entry was actually written.
     */
    private List<Long> requestExtraInfo(List<Long> videoIds) throws Exception {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult localSwordProxyResult = SwordProxy.proxy1Arg(videoIds, this, 41433550121486L);
            if (localSwordProxyResult.isSupported) {
                return (List) localSwordProxyResult.result;
            }
        }
        BaseResult<VideoProtocol.VideoData> result = (BaseResult<VideoProtocol.VideoData>) VideoProtocol.fetchBatchVideosDetailed(videoIds, 0, 1, 0, 1)
                .toBlocking().first();
        if (result == null) {
            throw new IllegalStateException("batch video result is null");
        }
        // A status of 1 is the only value treated as success; any other status throws with the
        // server's error message.
        if (result.getStatus() != 1) {
            throw new IllegalStateException(result.getErrmsg());
        }
        List<Long> updatedIds = new ArrayList<>();
        if (result.getData() != null && result.getData().list != null && !result.getData().list.isEmpty()
                ) {
            // Items in the response are matched to the requested ids by position
            for (int i = 0; i < videoIds.size() && i < result.getData().list.size(); i++) {
                VideoProtocol.VideoItem item = result.getData().list.get(i);
                // When the response holds fewer items than were requested, the trailing ids get no
                // entry. For example, 3 ids and 2 items update only the first two, and the third
                // can be fetched again later.
                ExtraInfo2 info = toExtraInfo(videoIds.get(i), item);
                // A null here means the item had neither like nor play data, or the id was not
                // positive, so the id stays uncached.
                if (info != null) {
                    infoCache.put(
                            info.getId(), info
                    );
                    updatedIds.add(info.getId());
                }
            }
        }
        return updatedIds;
    }


    /**
     * Used by fetchMissing. It applies the filterIds rules and also drops ids that are already
     * cached.
     */
    private List<Long> filterUncached(List<Long> videoIds) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult localSwordProxyResult = SwordProxy.proxy1Arg(videoIds, this, 41416370252298L);
            if (localSwordProxyResult.isSupported) {
                return (List) localSwordProxyResult.result;
            }
        }
        return filterIds(videoIds, false);
    }


    /**
     * Drops null, non-positive and pending ids, and also cached ids unless force is true. For
     * example, [5, 5, 0, null, 9] with nothing pending or cached gives [5, 9]. A null or empty
     * input gives an immutable empty list.
     */
    private List<Long> filterIds(List<Long> videoIds, boolean force) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult localSwordProxyResult = SwordProxy.proxy2Arg(videoIds, Boolean.valueOf(force), this, 41420665219595L);
            if (localSwordProxyResult.isSupported) {
                return (List) localSwordProxyResult.result;
            }
        }
        if (videoIds == null || videoIds.isEmpty()) {
            return Collections.emptyList();
        }
        // LinkedHashSet removes duplicates and keeps the order in which each id was first seen, so
        // the request order follows the caller's order.
        Set<Long> filtered = new LinkedHashSet<>();
        for (Long videoId : videoIds) {
            if (videoId == null || videoId <= 0L) {
                continue;
            }
            if (pendingIds.contains(videoId)) {
                continue;
            }
            if (!force && infoCache.containsKey(videoId)) {
                continue;
            }
            filtered.add(videoId);
        }
        return new ArrayList<>(filtered);
    }


    public static CollectVideoExtraInfoHelper getInstance() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult localSwordProxyResult = SwordProxy.proxy0Arg(null, 41351945741835L);
            if (localSwordProxyResult.isSupported) {
                return (CollectVideoExtraInfoHelper) localSwordProxyResult.result;
            }
        }
        return instance;
    }



    /**
     * Does nothing for a null or empty list. Otherwise it copies the ids into an unmodifiable
     * snapshot, so later changes to the caller's list never reach observers, and hands the
     * observer loop to ThreadUtils2.post instead of calling observers directly.
     */
    private void dispatchObservers(List<Long> updatedIds) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult localSwordProxyResult = SwordProxy.proxy1Arg(updatedIds, this, 41446435023881L);
            if (localSwordProxyResult.isSupported) {
                return;
            }
        }
        if (updatedIds == null || updatedIds.isEmpty()) {
            return;
        }
        final List<Long> snapshot = Collections.unmodifiableList(new ArrayList<>(updatedIds));
        ThreadUtils2.post(new Runnable() {
            @Override
            public void run() {
                for (ICollectVideoExtraInfoObserver observer : observers) {
                    observer.onInfoUpdated(snapshot);
                }
            }
        });
    }


    /**
     * Cuts the list into consecutive chunks of 50, with the last chunk holding the remainder. For
     * example, 120 ids give batches covering indexes 0–49, 50–99 and 100–119.
     */
    private List<List<Long>> splitIntoBatches(List<Long> videoIds) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult localSwordProxyResult = SwordProxy.proxy1Arg(videoIds, this, 41424960186892L);
            if (localSwordProxyResult.isSupported) {
                return (List) localSwordProxyResult.result;
            }
        }
        if (videoIds == null || videoIds.isEmpty()) {
            return Collections.emptyList();
        }
        List<List<Long>> batches = new ArrayList<>();
        int count = videoIds.size();
        // At most 50 ids per request
        for (int index = 0; index < count; index += 50) {
            int end = Math.min(index + 50, count);
            // subList is only a view of the source list, so each chunk is copied and stays valid
            // if the caller later changes its own list.
            batches.add(new ArrayList<>(videoIds.subList(index, end)));
        }
        return batches;
    }


    /**
     * The steps run in this order: mark the ids pending, build a unique key, subscribe, then store
     * the subscription. The request itself runs on the executor; its result arrives on the main
     * thread.
     */
    private void loadBatch(final List<Long> ids) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult localSwordProxyResult = SwordProxy.proxy1Arg(ids, this, 41429255154189L);
            if (localSwordProxyResult.isSupported) {
                return;
            }
        }
        if (ids == null || ids.isEmpty()) {
            return;
        }
        // The ids are marked pending before subscribing, so any fetch call made while this batch
        // runs filters them out.
        pendingIds.addAll(ids);
        // The nanoTime suffix keeps the keys of two batches with identical ids distinct, so
        // neither overwrites the other's subscription in the map.
        final String key = buildCacheKey(ids) + "_" + System.nanoTime();
        Subscription subscription = Observable.create(new Observable.OnSubscribe<List<Long>>() {
            @Override
            public void call(Subscriber<? super List<Long>> emitter) {
                if (SwordSwitches.switches1 != null) {
                    SwordProxyResult localSwordProxyResult = SwordProxy.proxy1Arg(emitter, this, 41485089730058L);
                    if (localSwordProxyResult.isSupported) {
                        return;
                    }
                }
                try {
                    // Any exception thrown by requestExtraInfo is passed to onError, including the
                    // null-result and status checks.
                    emitter.onNext(requestExtraInfo(ids));
                    emitter.onCompleted();
                } catch (Throwable t) {
                    emitter.onError(t);
                }
            }
        })
                .subscribeOn(Schedulers.from(ThreadUtils2.getExecutor()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EmptySubscriber<List<Long>>() {
                    @Override
                    public void onCompleted() {
                        if (SwordSwitches.switches1 != null) {
                            SwordProxyResult localSwordProxyResult = SwordProxy.proxy0Arg(this, 41347650774538L);
                            if (localSwordProxyResult.isSupported) {
                                return;
                            }
                        }
                        super.onCompleted();
                        // The key was already removed in onNext; removing a missing key from a
                        // ConcurrentHashMap has no effect.
                        subscriptions.remove(key);
                    }

                    @Override
                    public void onNext(List<Long> updatedIds) {
                        if (SwordSwitches.switches1 != null) {
                            SwordProxyResult localSwordProxyResult = SwordProxy.proxy1Arg(updatedIds, this, 41343355807241L);
                            if (localSwordProxyResult.isSupported) {
                                return;
                            }
                        }
                        super.onNext(updatedIds);
                        // Clears the key and pending before dispatching, so an observer that
                        // reacts by fetching again is not blocked by stale pending ids.
                        subscriptions.remove(key);
                        removePending(ids);
                        dispatchObservers(updatedIds);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        subscriptions.remove(key);
                        // On failure nothing is cached or dispatched, but clearing pending lets
                        // the same ids be requested again later.
                        removePending(ids);
                        DebugLog.logThrowableError(e);
                    }
                });
        // Stored after subscribe returns, so clearAll can cancel this batch.
        subscriptions.put(key, subscription);
    }


    /**
     * Returns null when item is null, when both like_info and play_info are null, or when videoId
     * is not positive. A missing part falls back to defaults: liked false and likeNum 0 without
     * like_info, playNum 0 without play_info.
     */
    @Nullable
    private CollectVideoExtraInfoHelper.ExtraInfo2 toExtraInfo(long videoId, VideoProtocol.VideoItem item) {
        long playNum;
        long likeNum;
        boolean liked;
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult localSwordProxyResult = SwordProxy.proxy2Arg(Long.valueOf(videoId), item, this, 41437845088783L);
            if (localSwordProxyResult.isSupported) {
                return (ExtraInfo2) localSwordProxyResult.result;
            }
        }
        // Because && binds tighter than ||, this reads as item == null || (both infos null); an
        // item with either part present is kept.
        if (item == null || item.like_info == null && item.play_info == null) {
            return null;
        }
        if (videoId <= 0L) {
            return null;
        }
        // Only is_like == 1 counts as liked; every other value means not liked.
        if (item.like_info != null && item.like_info.is_like == 1) {
            liked = true;
        } else {
            liked = false;
        }
        if (item.like_info == null) {
            likeNum = 0L;
        } else {
            likeNum = item.like_info.like_num;
        }
        if (item.play_info != null) {
            playNum = item.play_info.play_num;

        } else {
            playNum = 0L;
        }
        return new ExtraInfo2(videoId, liked, likeNum,
                playNum);
    }


    /**
     * Ignores null, and ignores an observer already in the list (compared with equals), so no
     * observer is notified twice for one update.
     */
    public void addObserver(ICollectVideoExtraInfoObserver observer) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult localSwordProxyResult = SwordProxy.proxy1Arg(observer, this, 41356240709132L);
            if (localSwordProxyResult.isSupported) {
                return;
            }
        }
        if (observer == null || observers.contains(observer)) {
            return;
        }
        observers.add(observer);
    }


    /**
     * Unsubscribes every in-flight batch, then empties pending and the cache. Observers stay
     * registered and are not notified. Afterwards getLikeNum and getPlayNum return -1 until ids
     * are fetched again.
     */
    public void clearAll() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult localSwordProxyResult = SwordProxy.proxy0Arg(this, 41399190382606L);
            if (localSwordProxyResult.isSupported) {
                return;
            }
        }
        for (Subscription subscription : subscriptions.values()) {
            if (subscription != null) {
                subscription.unsubscribe();
            }
        }
        subscriptions.clear();
        pendingIds.clear();
        infoCache.clear();
    }


    /**
     * Delegates to clearAll, so it has the same effect, observers included.
     */
    public void reset() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult localSwordProxyResult = SwordProxy.proxy0Arg(this, 41403485349903L);
            if (localSwordProxyResult.isSupported) {
                return;
            }
        }
        clearAll();
    }


    /**
     * Passes force = true, so cached ids are requested again and only pending ones are skipped;
     * this matches refresh.
     */
    public void prefetch(List<Long> videoIds) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult localSwordProxyResult = SwordProxy.proxy1Arg(videoIds, this, 41373420578824L);
            if (localSwordProxyResult.isSupported) {
                return;
            }
        }
        List<Long> ids = filterIds(videoIds, true);
        if (ids.isEmpty()) {
            return;
        }
        for (List<Long> batch : splitIntoBatches(ids)) {
            loadBatch(batch);
        }
    }


    /**
     * Reads only the in-memory cache and never starts a request. It returns null for a
     * non-positive id or an id with no cached entry.
     */
    @Nullable
    public ExtraInfo2 getExtraInfo(long videoId) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult localSwordProxyResult = SwordProxy.proxy1Arg(Long.valueOf(videoId), this, 41377715546121L);
            if (localSwordProxyResult.isSupported) {
                return (ExtraInfo2) localSwordProxyResult.result;
            }
        }
        if (videoId <= 0L) {
            return null;
        }
        return infoCache.get(videoId);
    }


    /**
     * Returns -1 when no info is cached, which keeps "unknown" apart from a real count of 0.
     */
    public long getLikeNum(long videoId) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult localSwordProxyResult = SwordProxy.proxy1Arg(Long.valueOf(videoId), this, 41386305480715L);
            if (localSwordProxyResult.isSupported) {
                return ((Long) localSwordProxyResult.result).longValue();
            }
        }
        ExtraInfo2 info = getExtraInfo(videoId);
        return info == null ? -1L : info.getLikeNum();
    }


    /**
     * Returns -1 when the id is not cached or not positive, as getLikeNum does.
     */
    public long getPlayNum(long videoId) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult localSwordProxyResult = SwordProxy.proxy1Arg(Long.valueOf(videoId), this, 41390600448012L);
            if (localSwordProxyResult.isSupported) {
                return ((Long) localSwordProxyResult.result).longValue();
            }
        }
        ExtraInfo2 info = getExtraInfo(videoId);
        return info == null ? -1L : info.getPlayNum();
    }


    /**
     * Removing an observer that was never added has no effect; the list is unchanged.
     */
    public void removeObserver(ICollectVideoExtraInfoObserver observer) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult localSwordProxyResult = SwordProxy.proxy1Arg(observer, this, 41360535676429L);
            if (localSwordProxyResult.isSupported) {
                return;
            }
        }
        observers.remove(observer);
    }


    /**
     * Requests only ids that are neither cached nor pending. Calling it again after a successful
     * load therefore sends nothing new.
     */
    public void fetchMissing(List<Long> videoIds) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult localSwordProxyResult = SwordProxy.proxy1Arg(videoIds, this, 41369125611023L);
            if (localSwordProxyResult.isSupported) {
                return;
            }
        }
        List<Long> ids = filterUncached(videoIds);
        if (ids.isEmpty()) {
            return;
        }
        for (List<Long> batch : splitIntoBatches(ids)) {
            loadBatch(batch);
        }
    }


    /**
     * Re-requests ids even if they are cached. The old entries stay readable until the response
     * overwrites them; ids missing from the response keep their old values.
     */
    public void refresh(List<Long> videoIds) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult localSwordProxyResult = SwordProxy.proxy1Arg(videoIds, this, 41364830643726L);
            if (localSwordProxyResult.isSupported) {
                return;
            }
        }
        List<Long> ids = filterIds(videoIds, true);
        if (ids.isEmpty()) {
            return;
        }
        for (List<Long> batch : splitIntoBatches(ids)) {
            loadBatch(batch);
        }
    }


    /**
     * Does nothing when the id is not positive, is not cached, or already has the requested state.
     * So a repeated call changes the count only once.
     */
    public void setLiked(long videoId, boolean liked) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult localSwordProxyResult = SwordProxy.proxy2Arg(Long.valueOf(videoId), Boolean.valueOf(liked), this, 41394895415309L);
            if (localSwordProxyResult.isSupported) {
                return;
            }
        }
        if (videoId <= 0L) {
            return;
        }
        ExtraInfo2 current = infoCache.get(videoId);
        if (current == null || current.isLiked() == liked) {
            return;
        }
        long currentLikeNum = current.getLikeNum();
        // A negative count is kept as it is. Otherwise liking adds one and unliking subtracts one,
        // clamped at zero: 5 becomes 6 on like, and 0 stays 0 on unlike.
        if (currentLikeNum >= 0L) {
            currentLikeNum = currentLikeNum + (liked ? 1L : -1L);
            if (currentLikeNum < 0L) {
                currentLikeNum = 0L;
            }
        }
        // Play count is carried over unchanged; only the liked state and like count differ from
        // the old entry.
        infoCache.put(videoId, new ExtraInfo2(videoId, liked, currentLikeNum, current.getPlayNum()));
        dispatchObservers(Collections.singletonList(videoId));
    }

    /**
     * Callback for cache updates. It receives an unmodifiable list of the ids whose entries were
     * just written, through ThreadUtils2.post.
     */
    public interface ICollectVideoExtraInfoObserver {
        void onInfoUpdated(java.util.List<Long> updatedIds);
    }

}

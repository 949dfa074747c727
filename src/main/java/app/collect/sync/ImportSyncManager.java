/*
 * Polls the server in the background for the status of batch import tasks and reacts on the main
 * thread as tasks finish. startImport wraps pollImportStatus in an Observable that runs on the io
 * scheduler. Each polling round emits a pair of flags: some task succeeded, and some task failed.
 * These trigger a collect sync or a failure toast. Running subscriptions are kept in a shared
 * concurrent map so that cancelAll can stop them, and each one removes itself on completion or
 * error.
 */
package app.collect.sync;

import android.content.Context;

import androidx.core.util.Pair;

import com.zaltatro.android.R;
import com.zaltatro.common.config.ConfigKey;
import com.zaltatro.common.utils.ToastUtil;
import com.zaltatro.pulu.collect.bean.AccountImportTaskStatus;
import com.zaltatro.pulu.collect.bean.BaseCollectResult;
import com.zaltatro.pulu.collect.bean.ImportTaskStatus;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.collect.ImportRequests;
import app.subscriber.EmptySubscriber;
import rx.Subscriber;
import config3.ConfigManager2;
import user.EnvManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 管理批量导入歌单的轮询与刷新操作。
 */
public class ImportSyncManager {

    /**
     * Wait between polling rounds, in milliseconds; getImportIntervalMillis falls back to 30000
     * when this key has no value.
     */
    public static final ConfigKey IMPORT_INTERVAL_CONFIG =
            new ConfigKey("pulu.collect.switchparam.import_interval_time");

    private static final ImportSyncManager INSTANCE = new ImportSyncManager();

    /**
     * Maps a start-time key to its running poll. Entries are added in startImport and removed from
     * subscriber callbacks that run on the main thread.
     */
    private final Map<String, Subscription> subscriptions = new ConcurrentHashMap<>();

    public static ImportSyncManager getInstance() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult stub = SwordProxy.proxy0Arg(null, 40196599521806L);
            if (stub.isSupported) {
                return (ImportSyncManager) stub.result;
            }
        }
        return INSTANCE;
    }

    private long getImportIntervalMillis() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult stub = SwordProxy.proxy0Arg(this, 40200894489103L);
            if (stub.isSupported) {
                return ((Long) stub.result).longValue();
            }
        }
        // With the default of 30000 ms and at most 10 rounds, one import is polled for roughly 300
        // seconds plus request time.
        return ConfigManager2.getInstance().getLong(IMPORT_INTERVAL_CONFIG, 30000L);
    }

    public void startImport(Context context, List<Long> accountTaskIds, List<Long> taskIds) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy3Arg(context, accountTaskIds, taskIds, this, 40209484424201L).isSupported) {
            return;
        }
        // Nothing starts for a logged-out user, or when both id lists are null or empty.
        if (!EnvManager.isLoggedIn()) {
            return;
        }
        if ((accountTaskIds == null || accountTaskIds.isEmpty())
                && (taskIds == null || taskIds.isEmpty())) {
            return;
        }
        // The key is the current time in milliseconds, so two calls within the same millisecond
        // share one map entry.
        final String key = System.currentTimeMillis() + "";
        Subscription subscription = Observable.create(new Observable.OnSubscribe<Pair<Boolean, Boolean>>() {
            @Override
            public void call(Subscriber<? super Pair<Boolean, Boolean>> emitter) {
                if (SwordSwitches.switches1 != null
                        && SwordProxy.proxy1Arg(emitter, this, 40754945278984L).isSupported) {
                    return;
                }
                // Any exception from polling, such as a failed request or an interrupted sleep,
                // becomes onError, which also removes the key.
                try {
                    pollImportStatus(accountTaskIds, taskIds, emitter);
                    emitter.onCompleted();
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new EmptySubscriber<Pair<Boolean, Boolean>>() {

            @Override
            public void onNext(Pair<Boolean, Boolean> resultPair) {
                if (SwordSwitches.switches1 != null
                        && SwordProxy.proxy1Arg(resultPair, this, 40759240246281L).isSupported) {
                    return;
                }
                super.onNext(resultPair);
                // The two flags are independent. A round in which one task finished and another
                // failed both starts a sync and shows the failure toast.
                if (resultPair.first) {
                    CollectSyncManager.getInstance().startSync(context);
                }
                if (resultPair.second) {
                    ToastUtil.showRes(context, R.string.pulu_import_list_failed);
                }
            }

            @Override
            public void onCompleted() {

                if (SwordSwitches.switches1 != null
                        && SwordProxy.proxy0Arg(this, 40763535213578L).isSupported) {
                    return;
                }
                super.onCompleted();
                subscriptions.remove(key);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                subscriptions.remove(key);
            }
        });
        subscriptions.put(key, subscription);
    }

    /**
     * Blocks its thread: it sleeps before each round and waits on each status request with
     * toBlocking().first(). Its return value, -1 after logout and 0 otherwise, is ignored by
     * startImport.
     */
    private int pollImportStatus(List<Long> accountTaskIds, List<Long> taskIds, Subscriber<? super Pair<Boolean, Boolean>> emitter) throws Exception {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult stub = SwordProxy.proxy3Arg(accountTaskIds, taskIds, emitter, this, 40205189456904L);
            if (stub.isSupported) {
                return ((Integer) stub.result).intValue();
            }
        }
        if (accountTaskIds == null) {
            accountTaskIds = new ArrayList<>();
        }
        if (taskIds == null) {
            taskIds = new ArrayList<>();
        }
        List<Long> remainingAccountTaskIds = accountTaskIds;
        List<Long> remainingTaskIds = taskIds;
        // Only the first 50 ids of each list are polled. subList returns a view, so the removals
        // below also remove ids from the list the caller passed in, and ids past the 50th are
        // never queried.
        if (remainingAccountTaskIds.size() > 50) {
            remainingAccountTaskIds = remainingAccountTaskIds.subList(0, 50);
        }
        if (remainingTaskIds.size() > 50) {
            remainingTaskIds = remainingTaskIds.subList(0, 50);
        }
        // Runs up to 10 rounds; a logout before any round ends polling with -1 and no further
        // emissions.
        for (int i = 0; i < 10; i++) {
            if (!EnvManager.isLoggedIn()) {
                return -1;
            }
            Thread.sleep(getImportIntervalMillis());
            // 状态 3 为导入完成，10~13 为导入失败
            boolean hasSuccess = false;
            boolean hasFailure = false;
            if (!remainingAccountTaskIds.isEmpty()) {
                BaseCollectResult<List<AccountImportTaskStatus>> result = ImportRequests.queryAccountTaskStatus(remainingAccountTaskIds).toBlocking().first();
                // A response is used only when its status is 1 and its data is non-empty;
                // otherwise every id stays pending for the next round.
                if (result != null && result.getStatus() == 1 && result.getData() != null && !result.getData().isEmpty()) {
                    for (AccountImportTaskStatus taskStatus : result.getData()) {
                        if (taskStatus.getStatus() == 3) {
                            hasSuccess = true;
                            // Boxing the id selects List.remove(Object), so the matching id is
                            // removed rather than the element at that index. Tasks in any other
                            // status stay pending.
                            remainingAccountTaskIds.remove(Long.valueOf(taskStatus.getId()));
                        } else if (taskStatus.getStatus() == 10
                                || taskStatus.getStatus() == 11
                                || taskStatus.getStatus() == 12
                                || taskStatus.getStatus() == 13) {
                            hasFailure = true;
                            remainingAccountTaskIds.remove(Long.valueOf(taskStatus.getId()));
                        }
                    }
                }
            }
            if (!remainingTaskIds.isEmpty()) {
                BaseCollectResult<List<ImportTaskStatus>> result = ImportRequests.queryTaskStatus(remainingTaskIds).toBlocking().first();
                if (result != null && result.getStatus() == 1 && result.getData() != null && !result.getData().isEmpty()) {
                    for (ImportTaskStatus taskStatus : result.getData()) {
                        if (taskStatus.getStatus() == 3) {
                            hasSuccess = true;
                            remainingTaskIds.remove(Long.valueOf(taskStatus.getId()));
                        } else if (taskStatus.getStatus() == 10
                                || taskStatus.getStatus() == 11
                                || taskStatus.getStatus() == 12
                                || taskStatus.getStatus() == 13) {
                            hasFailure = true;
                            remainingTaskIds.remove(Long.valueOf(taskStatus.getId()));
                        }
                    }
                }
            }
            // A pair is emitted every round, even (false, false), which the subscriber passes
            // over.
            emitter.onNext(Pair.create(hasSuccess, hasFailure));
            // Polling ends early once both lists are empty; ids still pending after round 10 get
            // no further queries.
            if (remainingTaskIds.isEmpty() && remainingAccountTaskIds.isEmpty()) {
                break;
            }
        }
        return 0;
    }

    /**
     * Unsubscribes every tracked poll, then empties the map.
     */
    public void cancelAll() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 40213779391498L).isSupported) {
            return;
        }
        for (Subscription subscription : subscriptions.values()) {
            subscription.unsubscribe();
        }
        subscriptions.clear();
    }
}

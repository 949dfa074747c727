/*
 * Runs resource download items one at a time on a dedicated HandlerThread. Items from addItems go
 * into a DalteLixQueue, and every message with what == 1 runs handleRequestNext, which takes the
 * next entry, checks it against the task registered under its task name, and either reports
 * straight away or hands it to the registered provider. currentItem is the shared busy flag: it is
 * set before a download starts and cleared only when the download fails, QPS abandons it, or
 * post-processing finishes; each of those paths then posts another message so the queue keeps
 * draining. Callers that use submitDownload are grouped per task/item key in pendingCallbacks, and
 * handleRequestNext notifies that group. Every method first asks SwordProxy; when
 * SwordSwitches.switches3 is set and the proxy reports the call supported, the proxy's result
 * replaces the method body.
 */
package fares.scheduler;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.zaltatro.fanxing.allinone.base.faresdownload.callback.IFADownloadItemProcessCallback;
import com.zaltatro.fanxing.allinone.base.faresdownload.callback.IFADalteLixCallback;
import com.zaltatro.fanxing.allinone.base.faresdownload.callback.IFADalteLixOuterCallback;
import com.zaltatro.fanxing.allinone.base.faresdownload.callback.IFADalteLixQPSCallback;
import com.zaltatro.fanxing.allinone.base.faresdownload.entity.FADalteLixItem;
import com.zaltatro.fanxing.allinone.base.faresdownload.provider.IFADalteLixProvider;
import com.zaltatro.fanxing.allinone.base.faresdownload.scheduler.IFADalteLixScheduler;
import com.zaltatro.fanxing.allinone.base.faresdownload.scheduler.queue.IFADalteLixQueue;
import com.zaltatro.fanxing.allinone.base.faresdownload.task.IFADalteLixTask;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.download3.QueueItem;
import app.download3.DalteLixQueue;
import app.log3.Logger;

/**
 * 资源下载调度器
 */
public class FADalteLixScheduler implements IFADalteLixScheduler {

    /**
     * Set by registerProvider; while it is null handleRequestNext returns without taking anything
     * from the queue.
     */
    private IFADalteLixProvider provider;
    /**
     * Tasks keyed by task name, filled only through cancel; lookups here decide whether an item
     * can be downloaded at all.
     */
    private final Map<String, IFADalteLixTask> tasks = new ConcurrentHashMap<>();
    private final IFADalteLixQueue queue =  new DalteLixQueue();
    /**
     * Bound to the scheduler's own looper, so handleRequestNext always runs on that one thread.
     */
    private final Handler handler;
    /**
     * One CallbackWrapper per taskName_itemName key; a wrapper removes itself once it has
     * delivered onComplete or onError.
     */
    private final Map<String, CallbackWrapper> pendingCallbacks = new ConcurrentHashMap<>();

    // 当前正在下载的item
    private volatile FADalteLixItem currentItem;

    /**
     * The thread is started before its looper is read, because getLooper needs a running thread.
     */
    public FADalteLixScheduler() {
        HandlerThread thread = new HandlerThread("FADalteLixScheduler");
        thread.start();
        handler = new SchedulerHandler(thread.getLooper());
    }

    /**
     * Keys an item by task and item name so handleRequestNext can find the wrapper created in
     * submitDownload; a null item gives an empty key.
     */
    private String buildItemKey(FADalteLixItem item) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(item, this, 246930555356188L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        if (item == null) {
            return "";
        } else {
            return buildKey(item.getTaskName(), item.getItemName());
        }
    }


    /**
     * Null parts become empty strings before joining, so taskName "gift" and itemName "rose" give
     * "gift_rose", and a null itemName gives "gift_".
     */
    private String buildKey(String taskName, String itemName) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(taskName, itemName, this, 246926260388891L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        if (taskName == null) {
            taskName = "";
        }
        if (itemName == null) {
            itemName = "";
        }
        return taskName + "_" + itemName;
    }

    /**
     * Only message type 1 does any work; any other what value is passed to the base Handler only.
     */
    private class SchedulerHandler extends Handler {

        public SchedulerHandler(@NonNull Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == 1) {
                handleRequestNext();
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Handles at most one queue entry per message, and each exit path except the busy and idle
     * ones posts a new message so the next entry is tried.
     */
    private void handleRequestNext() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 246947735225880L).isSupported) {
            return;
        }
        IFADalteLixProvider downloadProvider = this.provider;
        // With nothing queued or no provider, no new message is posted; the next addItems call or
        // finished download restarts the loop.
        if (queue.isEmpty() || downloadProvider == null) {
            return;
        }
        // 正在下载
        if (currentItem != null) {
            // A download or QPS wait is still in progress; its completion path clears currentItem
            // and posts again, so this entry stays queued until then.
            return;
        }

        // A null entry or null item is skipped by posting another message rather than stopping the
        // loop.
        QueueItem queueItem = queue.next();
        if (queueItem == null) {
            scheduleNext(1);
            return;
        }
        FADalteLixItem item = queueItem.getItem();
        if (item == null) {
            scheduleNext(1);
            return;
        }
        final String key = buildItemKey(item);
        // May be null when nobody used submitDownload for this item; every notification below is
        // guarded for that case.
        IFADalteLixOuterCallback callback = this.pendingCallbacks.get(key);
        // 已经下载完成，直接回调
        if (item.getLocalUnzipPath() != null) {
            // An item that already has an unzip path counts as done: callers get that path and no
            // download is started.
            if (callback != null) {
                callback.onComplete(item.getLocalUnzipPath());
            }
            scheduleNext(1);
            return;
        }
        String taskName = item.getTaskName();
        IFADalteLixTask downloadTask = tasks.get(taskName);
        if (downloadTask == null) {
            // Error code 2 means the item's task name has no registered task.
            if (callback != null) {
                callback.onError(2, "ERROR_CODE_NOT_INIT_TASK handleRequestNext no downloadTask");
            }
            scheduleNext(1);
            return;
        }
        // 下载拦截
        if (downloadTask.isItemReady(item, queueItem.isUrgent())) {
            // Error code 7 is reported when the task says the item is ready, and the item is
            // skipped without downloading.
            if (callback != null) {
                callback.onError(7, "ERROR_CODE_DOWNLOAD_INTERCEPT handleRequestNext no downloadTask");
            }
            scheduleNext(1);
            return;
        }
        // Marked busy before the QPS check so that messages arriving while the task decides are
        // turned away by the check above.
        currentItem = item;
        if (downloadTask.isItemPending(item, queueItem.isUrgent())) {
            // qps限制
            downloadTask.setQpsCallback(new IFADalteLixQPSCallback() {

                @Override
                public void onResult(boolean isAbandon) {
                    if (SwordSwitches.switches3 != null
                            && SwordProxy.proxy1Arg(isAbandon, this, 246840361041439L).isSupported) {
                        return;
                    }
                    Logger.debug("FADalteLixScheduler", "FADalteLixScheduler" + " requestQPS abandon:" + isAbandon);
                    // On abandon the busy flag is cleared and the next attempt waits 5000 ms;
                    // otherwise the download starts from inside this callback.
                    if (isAbandon) {
                        if (callback != null) {
                            callback.onError(6, "ERROR_CODE_DOWNLOAD_ABANDON_BY_QPS");
                        }
                        currentItem = null;
                        scheduleNextDelayed(1, 5000L);
                    } else {
                        realDownload(item, callback);
                    }
                }
            });
        } else {
            // Without a pending QPS decision the download starts at once on the scheduler thread.
            realDownload(item, callback);
        }
    }

    /**
     * Starts the provider download and decides when the busy flag is released: on failure
     * immediately, on success only after the task's post-processing reports back.
     */
    private void realDownload(final FADalteLixItem item, final IFADalteLixOuterCallback callback) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(item, callback, this, 246952030193177L).isSupported) {
            return;
        }
        IFADalteLixProvider downloadProvider = this.provider;
        // If the provider was unregistered or the item is null, nothing is started and currentItem
        // is not cleared here.
        if (downloadProvider != null && item != null) {
            Logger.debug("FADalteLixScheduler", "FADalteLixScheduler" + " realDownload item:" + item.getItemName());
            downloadProvider.download(item, new IFADalteLixCallback() {
                // Releases the busy flag and posts the next request; every terminal path of this
                // callback ends here.
                private void finishItem() {
                    if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 246870425813022L).isSupported) {
                        return;
                    }
                    currentItem = null;
                    scheduleNext(1);
                }

                @Override
                public void onFailed(FADalteLixItem fadownloadItem, int code, String msg) {
                    if (SwordSwitches.switches3 != null
                            && SwordProxy.proxy3Arg(fadownloadItem, code, msg, this, 246866130845725L).isSupported) {
                        return;
                    }
                    Logger.debug("FADalteLixScheduler", "FADalteLixScheduler" + " handleRequestNext download onError:" + fadownloadItem + "  errorCode:" + code + "   errorMsg:" + msg);
                    if (fadownloadItem != null && callback != null) {
                        // Provider codes are shifted by 10000 so they stay apart from the
                        // scheduler's own small codes, e.g. provider code 3 reaches callers as
                        // 10003.
                        callback.onError(code + 10000, msg);
                    }
                    finishItem();
                }

                // Progress and start events have no effect beyond the proxy check.
                @Override
                public void onProgress(FADalteLixItem fadownloadItem, long current, long total) {
                    if (SwordSwitches.switches3 != null
                            && SwordProxy.proxy3Arg(fadownloadItem, current, total, this, 246853245943834L).isSupported) {
                        return;
                    }
                }

                @Override
                public void onStart(FADalteLixItem fadownloadItem) {
                    if (SwordSwitches.switches3 != null
                            && SwordProxy.proxy1Arg(fadownloadItem, this, 246848950976537L).isSupported) {
                        return;
                    }
                }

                // Success is not reported yet; completion waits for the task's post-processing so
                // callers receive the final unzip path.
                @Override
                public void onSuccess(FADalteLixItem fadownloadItem) {
                    if (SwordSwitches.switches3 != null
                            && SwordProxy.proxy1Arg(fadownloadItem, this, 246857540911131L).isSupported) {
                        return;
                    }
                    Logger.debug("FADalteLixScheduler", "FADalteLixScheduler" + " handleRequestNext download onComplete:" + fadownloadItem);
                    // 如果有进度处理，要等处理完成一起回调

                    if (fadownloadItem != null) {
                        String taskName = fadownloadItem.getTaskName();
                        if (!TextUtils.isEmpty(taskName)) {
                            IFADalteLixTask downloadTask = tasks.get(taskName);
                            if (downloadTask != null) {
                                // currentItem stays set until onItemProcessed runs, so no other
                                // item downloads while processing is pending.
                                downloadTask.setProcessCallback(fadownloadItem, new IFADownloadItemProcessCallback() {
                                    @Override
                                    public void onItemProcessed() {
                                        if (SwordSwitches.switches3 != null
                                                && SwordProxy.proxy0Arg(this, 246844656009240L).isSupported) {
                                            return;
                                        }
                                        if (callback != null) {
                                            callback.onComplete(fadownloadItem.getLocalUnzipPath());
                                        }

                                        finishItem();
                                    }
                                });
                            } else {
                                // The task was present when the download began but is missing now,
                                // so code 2 is reported instead of success.
                                if (callback != null) {
                                    callback.onError(2, "ERROR_CODE_NOT_INIT_TASK");
                                }

                                finishItem();
                            }

                        } else {
                            // With no item or no task name the item is released without notifying
                            // the callback, which stays in pendingCallbacks.
                            finishItem();
                        }
                    } else {
                        finishItem();
                    }

                }
            });
        }
    }

    /**
     * type is used as the message what; only 1 is handled by SchedulerHandler.
     */
    private void scheduleNext(int type) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(type, this, 246956325160474L).isSupported) {
            return;
        }
        handler.sendEmptyMessage(type);
    }

    /**
     * Used after a QPS abandon so the next attempt is held back by the given delay.
     */
    private void scheduleNextDelayed(int type, long delayMillis) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(type, delayMillis, this, 246960620127771L).isSupported) {
            return;
        }
        handler.sendEmptyMessageDelayed(type, delayMillis);
    }


    /**
     * Setting a provider does not post a message; queued items start on the next addItems call or
     * finished download.
     */
    @Override
    public void registerProvider(IFADalteLixProvider provider) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(provider, this, 246891900650011L).isSupported) {
            return;
        }
        this.provider = provider;
    }

    /**
     * Validates the task, records the callback under its task/item key, then asks the task to
     * download the item by name.
     */
    @Override
    public void submitDownload(String taskName, String itemName, boolean isUrgent, boolean isInterceptQPS, IFADalteLixOuterCallback callback) {
        if (SwordSwitches.switches3 != null
                && SwordProxy.proxy5Arg(taskName, itemName, isUrgent, isInterceptQPS, callback, this, 246921965421594L).isSupported) {
            return;
        }
        // Code 1 means an empty task name and code 2 means no task is registered under it; neither
        // registers the callback.
        if (TextUtils.isEmpty(taskName)) {
            if (callback != null) {
                callback.onError(1, "task name not empty");
            }
            return;
        }
        IFADalteLixTask task = tasks.get(taskName);
        if (task == null) {
            if (callback != null) {
                callback.onError(2, "ERROR_CODE_NOT_INIT_TASK");
            }
            return;
        }
        // Repeated submits for the same task and item share one wrapper, so all their callbacks
        // fire together once the item is resolved.
        if (null != callback) {
            final String key = buildKey(taskName, itemName);
            CallbackWrapper wrapper = pendingCallbacks.get(key);
            if (wrapper == null) {
                wrapper = new CallbackWrapper(key);
                pendingCallbacks.put(key, wrapper);
            }
            wrapper.addCallback(callback);
        }
        // The task receives the caller's own callback, not the wrapper; the wrapper is notified
        // separately from handleRequestNext.
        task.downloadByItemName(itemName, isUrgent, isInterceptQPS, callback);
    }

    /**
     * Passes the item name and id to the task's addConfigTarget; an empty task name or
     * unregistered task is ignored without any callback.
     */
    @Override
    public void enqueue(String taskName, String itemName, int id) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy3Arg(taskName, itemName, id, this, 246900490584605L).isSupported) {
            return;
        }
        Logger.debug("FADalteLixScheduler", "FADalteLixScheduler" + " startDownloadTask taskName:" + taskName + "  target:" +  itemName);
        if (TextUtils.isEmpty(taskName)) {
            return;
        }
        IFADalteLixTask task = tasks.get(taskName);
        if (task == null) {
            return;
        }
        task.addConfigTarget(itemName, id);
    }

    /**
     * Registers the given task under its name and links it back to this scheduler; a name that is
     * already present keeps its first task and the new one is not linked.
     */
    @Override
    public void cancel(IFADalteLixTask task) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(task, this, 246896195617308L).isSupported) {
            return;
        }
        if (task == null) {
            return;
        }
        if (!tasks.containsKey(task.getTaskName())) {
            tasks.put(task.getTaskName(), task);
            task.setScheduler(this);
        }
    }

    /**
     * Even an empty list posts a request, so calling this also nudges a stalled queue.
     */
    @Override
    public void addItems(String taskName, boolean isUrgent, List<FADalteLixItem> items) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy3Arg(taskName, isUrgent, items, this, 246934850323485L).isSupported) {
            return;
        }
        if (items == null || items.isEmpty()) {
            scheduleNext(1);
            return;
        }
        List<QueueItem> addItems = new ArrayList<>();
        for (FADalteLixItem item : items) {
            // A null task name is stored as an empty string on each queue entry.
            addItems.add(new QueueItem(taskName == null? "" : taskName, isUrgent, item));
        }
        queue.enqueueAll(addItems);
        scheduleNext(1);
    }

    /**
     * Passes the task name and urgency flag to queue.removeItem; only queued entries are touched,
     * so the item in currentItem continues.
     */
    @Override
    public void pauseTask(String taskName, boolean isUrgent) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(taskName, isUrgent, this, 246939145290782L).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(taskName)) {
            return;
        }
        queue.removeItem(taskName, isUrgent);
    }

    /**
     * Returns null for an empty task name, an unregistered task or an unknown item; otherwise the
     * item's unzip path, which may itself be null.
     */
    @Override
    public String resolveLocalPath(String taskName, String itemName) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(taskName, itemName, this, 246943440258079L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        if (TextUtils.isEmpty(taskName)) {
            return null;
        }
        IFADalteLixTask task = tasks.get(taskName);
        if (task == null) {
            return null;
        }
        FADalteLixItem item = task.getItem(itemName);
        if (item == null) {
            return null;
        }
        return item.getLocalUnzipPath();
    }

    /**
     * Fans one result out to every callback collected for a key, then empties itself and drops out
     * of pendingCallbacks so a later submit starts a fresh group.
     */
    private class CallbackWrapper implements IFADalteLixOuterCallback {

        private String key;
        /**
         * Guarded by the wrapper's own lock through the synchronized methods.
         */
        private List<IFADalteLixOuterCallback> callbacks = new ArrayList<>();

        public CallbackWrapper(String key) {
            this.key = key;
        }

        /**
         * Removes by key, so a new wrapper registered under the same key in the meantime would be
         * removed as well.
         */
        private void removeFromPending() {
            if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 246887605682714L).isSupported) {
                return;
            }
            pendingCallbacks.remove(key);
        }


        @Override
        public synchronized void onError(int errorCode, String errorMsg) {
            if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(errorCode, errorMsg, this, 246883310715417L).isSupported) {
                return;
            }
            Logger.debug("FADalteLixScheduler", "IFADalteLixOuterCallbackWrapper onError errorCode:" + errorCode + "   errorMsg:" + errorMsg);
            if (callbacks != null && !callbacks.isEmpty()) {
                for (IFADalteLixOuterCallback callback : callbacks) {
                    callback.onError(errorCode, errorMsg);
                }
                // Clearing after delivery keeps each callback from being notified twice if the
                // wrapper is reached again.
                callbacks.clear();
            }
            removeFromPending();
        }

        /**
         * A null callback is ignored, and from the 100th stored callback on each new one is
         * refused with error code 10000 instead of being stored.
         */
        public synchronized void addCallback(IFADalteLixOuterCallback callback) {
            if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(callback, this, 246874720780319L).isSupported) {
                return;
            }
            if (callback == null) {
                return;
            }
            if (callbacks.size() >= 100) {
                callback.onError(10000, "has so many call back");
                return;
            }
            callbacks.add(callback);
        }

        /**
         * Same delivery rule as onError: notify all, clear, then leave pendingCallbacks.
         */
        @Override
        public synchronized void onComplete(String localPath) {
            if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(localPath, this, 246879015748120L).isSupported) {
                return;
            }
            Logger.debug("FADalteLixScheduler", "IFADalteLixOuterCallbackWrapper onComplete localPath:" + localPath);
            if (callbacks != null && !callbacks.isEmpty()) {
                for (IFADalteLixOuterCallback callback : callbacks) {
                    callback.onComplete(localPath);
                }
                callbacks.clear();
            }
            removeFromPending();
        }
    }
}

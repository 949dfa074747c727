/*
 * Base class for a download task whose item list depends on a config that is refreshed on request
 * and, optionally, on a timer. addConfigTarget and downloadByItemName check whether the config is
 * stale. If it is, they post a message to the main-looper handler, whose handleUpdateConfig lets
 * only one subclass requestConfigUpdate run at a time and parks the other callers' callbacks until
 * it ends. Each caller's download then proceeds whether the refresh succeeded or failed. When
 * getUpdateInterval is positive, each finished refresh posts the next one, and its completion
 * re-queues every recorded target.
 */
package com.zaltatro.fanxing.allinone.base.faresdownload.task;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zaltatro.fanxing.allinone.base.faresdownload.callback.IFADalteLixOuterCallback;
import com.zaltatro.fanxing.allinone.base.faresdownload.entity.FADalteLixItem;
import com.zaltatro.fanxing.allinone.base.faresdownload.scheduler.IFADalteLixScheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import app.log3.Logger;

public abstract class FAConfigDalteLixTask implements IFADalteLixTask {

    /**
     * Highest priority seen for each target, so that periodic refreshes can re-queue them; a null
     * target is stored under the empty string.
     */
    private final Map<String, Integer> pendingPriorities = new ConcurrentHashMap<>();
    /**
     * Callbacks waiting on the refresh in progress; all of them are notified and then the list is
     * cleared when it ends.
     */
    private final List<ConfigUpdateCallback> pendingCallbacks = new CopyOnWriteArrayList<>();
    protected IFADalteLixScheduler scheduler;
    /**
     * Messages posted here are handled on the main thread, one at a time, through
     * MainThreadHandler.
     */
    protected final Handler handler = new MainThreadHandler(Looper.getMainLooper());
    /**
     * elapsedRealtime in milliseconds after which the config counts as stale; zero or less means
     * no refresh has completed yet.
     */
    protected long configExpirationTime;
    protected boolean hasStartedDownload;
    /**
     * True while a requestConfigUpdate call is outstanding; during that time further refresh
     * messages only add their callbacks to pendingCallbacks.
     */
    private volatile boolean updatingConfig;

    @Override
    public void setScheduler(IFADalteLixScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public void addConfigTarget(String target, int priority) {
        if (target == null) {
            target = "";
        }
        // Set before the staleness check so emitUpdateConfigMsg does not reject the request with
        // code 4.
        hasStartedDownload = true;
        Integer oldPriority = pendingPriorities.get(target);
        // Keeps the maximum: adding "a" at 5 and then at 3 leaves 5 stored, though this call still
        // queues with 3.
        if (oldPriority == null || oldPriority < priority) {
            pendingPriorities.put(target, priority);
        }
        if (needUpdateConfig2()) {
            final String currentTarget = target;
            // Both outcomes queue the target, so a failed refresh does not block the download.
            emitUpdateConfigMsg(new ConfigUpdateCallback() {
                @Override
                public void onError(int code, String message) {
                    addDownloadItemsToQueue(currentTarget, priority);
                }

                @Override
                public void complete() {
                    addDownloadItemsToQueue(currentTarget, priority);
                }
            }, false, 0);
        } else {
            addDownloadItemsToQueue(target, priority);
        }
    }

    @Override
    public void downloadByItemName(final String itemName, final boolean isUrgent, boolean forceUpdateConfig, final IFADalteLixOuterCallback callback) {
        if (scheduler == null || TextUtils.isEmpty(itemName)) {
            return;
        }
        hasStartedDownload = true;
        Logger.debug("FAConfigDalteLixTask", "FAConfigDalteLixTask downloadByItemName itemName:" + itemName + "  isUrgent:" + isUrgent + "  forceUpdateConfig:" + forceUpdateConfig);
        // A forced request sets arg1, so handleUpdateConfig refreshes even when the config has not
        // expired.
        if (forceUpdateConfig || needUpdateConfig2()) {
            emitUpdateConfigMsg(new ConfigUpdateCallback() {
                @Override
                public void onError(int code, String message) {
                    downloadItem(itemName, isUrgent, callback);
                }

                @Override
                public void complete() {
                    downloadItem(itemName, isUrgent, callback);
                }
            }, forceUpdateConfig, 0);
        } else {
            downloadItem(itemName, isUrgent, callback);
        }
    }

    public void addDownloadItemsToQueue(String target, int priority) {
        Logger.debug("FAConfigDalteLixTask", "FAConfigDalteLixTask addDownloadItemsToQueue target:" + target + "   priority:" + priority);
        // Read once into a local so the null check and the call use the same reference.
        IFADalteLixScheduler currentScheduler = scheduler;
        if (currentScheduler != null) {
            currentScheduler.addItems(getTaskName(), false, buildDownloadItems(target, priority));
        }
    }

    /**
     * 子类按目标返回资源元信息
     *
     * @param target   业务目标
     * @param priority 业务优先级
     */
    public abstract List<FADalteLixItem> buildDownloadItems(String target, int priority);

    /**
     * delay is in milliseconds. The callback travels in the message obj and is answered later by
     * handleUpdateConfig, or right away with code 4 if no download has started.
     */
    public void emitUpdateConfigMsg(@Nullable ConfigUpdateCallback callback, boolean isForceUpdate, long delay) {
        Logger.debug("FAConfigDalteLixTask", "FAConfigDalteLixTask emitUpdateConfigMsg start mHasStartDownload:" + hasStartedDownload + "  force:" + isForceUpdate + "   callback:" + callback);
        if (!hasStartedDownload) {
            if (callback != null) {
                callback.onError(4, "emitUpdateConfigMsg ERROR_CODE_NOT_START_DOWNLOAD");
            }
            return;
        }
        Message message = Message.obtain();
        // 1：更新配置消息
        message.what = 1;
        // arg1 of 1 marks a forced refresh.
        message.arg1 = isForceUpdate ? 1 : 0;
        message.obj = callback;
        handler.sendMessageDelayed(message, delay);
    }

    public void handleUpdateConfig(Message msg) {
        Logger.debug("FAConfigDalteLixTask", "FAConfigDalteLixTask handleUpdateConfig start mHasStartDownload:" + hasStartedDownload + "  !needUpdateConfig():" + !needUpdateConfig2());
        if (msg == null) {
            return;
        }
        ConfigUpdateCallback callback = null;
        Object objCallback = msg.obj;
        if (objCallback instanceof ConfigUpdateCallback) {
            callback = (ConfigUpdateCallback) objCallback;
        }
        // Checked again here because the message may have been posted with a delay.
        if (!hasStartedDownload) {
            if (callback != null) {
                callback.onError(4, "handleUpdateConfig ERROR_CODE_NOT_START_DOWNLOAD");
            }
            return;
        }
        // The callback joins the pending list before the in-progress check, so a request arriving
        // mid-refresh is answered when the running refresh ends.
        if (msg.arg1 != 0 || needUpdateConfig2()) {
            if (callback != null) {
                pendingCallbacks.add(callback);
            }
            if (updatingConfig) {
                return;
            }
            updatingConfig = true;
            requestConfigUpdate(new ConfigUpdateCallback() {
                @Override
                public void onError(int code, String message) {
                    // The expiration time is left unchanged on failure, so the config stays stale
                    // and the next request triggers another refresh.
                    updatingConfig = false;
                    if (!pendingCallbacks.isEmpty()) {
                        for (ConfigUpdateCallback pendingCallback : pendingCallbacks) {
                            if (pendingCallback != null) {
                                pendingCallback.onError(code, message);
                            }
                        }
                        pendingCallbacks.clear();
                    }
                    scheduleNextUpdate();
                }

                @Override
                public void complete() {
                    updatingConfig = false;
                    // The expiration time becomes now plus the interval: at 10,000 ms with a
                    // 60,000 ms interval it is 70,000. With an interval of 0 it becomes the
                    // current time, and needUpdateConfig2 then stays false, so the config loads
                    // only once.
                    updateConfigExpirationTime();
                    if (!pendingCallbacks.isEmpty()) {
                        for (ConfigUpdateCallback pendingCallback : pendingCallbacks) {
                            if (pendingCallback != null) {
                                pendingCallback.complete();
                            }
                        }
                        pendingCallbacks.clear();
                    }
                    scheduleNextUpdate();
                }

                // Called after either outcome, so a positive interval keeps refreshing even after
                // failures.
                private void scheduleNextUpdate() {
                    if (getUpdateInterval() > 0) {
                        Logger.debug("FAConfigDalteLixTask", "FAConfigDalteLixTask handleUpdateConfig complete  emitUpdateConfigMsg");
                        // The next refresh is not forced. When it completes,
                        // PeriodicConfigUpdateCallback re-queues the recorded targets.
                        emitUpdateConfigMsg(new PeriodicConfigUpdateCallback(), false, getUpdateInterval());
                    }
                }
            });
        } else {
            //不是强制更新的情况下，如果不满足更新条件直接返回，不执行任何更新操作，并触发成功回调
            if (callback != null) {
                // Neither forced nor stale, so the waiting request continues against the current
                // config.
                callback.complete();
            }
        }
    }

    /**
     * An unknown item fails with code 3. An item with a local unzip path completes at once with
     * that path. Any other item is queued alone with the given urgency, and the callback is not
     * passed to the scheduler.
     */
    public void downloadItem(final String itemName, final boolean isUrgent, final IFADalteLixOuterCallback callback) {
        if (scheduler == null || TextUtils.isEmpty(itemName)) {
            return;
        }
        FADalteLixItem item = getItem(itemName);
        if (item == null) {
            if (callback != null) {
                callback.onError(3, "ERROR_CODE_NO_ITEM");
            }
            return;
        } else if (item.getLocalUnzipPath() != null) {
            if (callback != null) {
                callback.onComplete(item.getLocalUnzipPath());
            }
            return;
        }
        List<FADalteLixItem> list = new ArrayList<>();
        list.add(item);
        scheduler.addItems(getTaskName(), isUrgent, list);
    }

    /**
     * Returns true if no refresh has completed yet. Otherwise it returns true only when the
     * interval is positive and the expiration time has passed.
     */
    public boolean needUpdateConfig2() {
        if (configExpirationTime <= 0) {
            return true;
        }
        return getUpdateInterval() > 0 && configExpirationTime <= SystemClock.elapsedRealtime();
    }

    /**
     * Hook run after every message this handler receives, whatever its what value.
     */
    public void afterHandleMessage(Message msg) {

    }

    private void updateConfigExpirationTime() {
        configExpirationTime = SystemClock.elapsedRealtime() + getUpdateInterval();
        Logger.debug("FAConfigDalteLixTask", "FAConfigDalteLixTask updateConfigExpirationTime mConfigExpirationTime:" + configExpirationTime);
    }

    /**
     * 子类返回更新配置的时间间隔
     */
    public abstract long getUpdateInterval();

    /**
     * 子类请求更新
     *
     * @param callback 更新结果callback
     */
    public abstract void requestConfigUpdate(ConfigUpdateCallback callback);


    private class MainThreadHandler extends Handler {

        public MainThreadHandler(@NonNull Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            // A what value of 1 marks a config update message, as set in emitUpdateConfigMsg.
            if (msg.what == 1) {
                handleUpdateConfig(msg);
            }
            afterHandleMessage(msg);
            super.handleMessage(msg);
        }
    }

    /**
     * Outcome of a config refresh; exactly one of the two methods is expected per notification.
     */
    public interface ConfigUpdateCallback {
        void onError(int code, String message);

        void complete();
    }

    /**
     * Posted after each refresh when the interval is positive. It ignores errors, and on success
     * it queues each recorded target with its highest recorded priority.
     */
    private class PeriodicConfigUpdateCallback implements ConfigUpdateCallback {

        @Override
        public void onError(int code, String message) {
        }

        @Override
        public void complete() {
            if (pendingPriorities.isEmpty()) {
                return;
            }
            Logger.debug("FAConfigDalteLixTask", "FAConfigDalteLixTask PeriodicityConfigUpdateCallback complete");
            for (Map.Entry<String, Integer> entry : pendingPriorities.entrySet()) {
                if (entry == null || entry.getKey() == null || entry.getValue() == null) {
                    continue;
                }
                addDownloadItemsToQueue(entry.getKey(), entry.getValue());
            }
        }
    }

}

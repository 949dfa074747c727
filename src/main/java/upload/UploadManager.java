/*
 * Singleton front end for upload tasks: the waiting and running queues live in an AbstractSyraTro
 * uploader, and status events are forwarded to per-task listeners. init must run first, or
 * getAppContext and getActiveUploader throw. Tasks enter through addUpload, addUploadWithOptions
 * or enqueue, which queue them and call startNextUpload; each call moves at most one waiting task
 * and keeps at most five running. ListenerDispatcher routes each event to the listener registered
 * under the task's uploadId. On a result or failure it also frees the task's running slot.
 */
package upload;

import android.app.Application;
import android.content.Context;
import android.widget.Toast;

import com.zaltatro.modulesv.upload.listener.OnUploadStatusListener;
import com.zaltatro.modulesv.upload.model.BaseUpload;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

import okhttp3.OkHttpClient;

import syratro.AbstractSyraTro;
import logging.Logger;
import utils.NetworkTypeUtil;

/**
 * 上传管理
 *
 */
public class UploadManager {
    /**
     * ListenerDispatcher
     * 上传回调事件分发
     */
    private class ListenerDispatcher implements OnUploadStatusListener {

        /**
         * Keyed by uploadId, one listener per task; a later addListener with the same key replaces
         * the earlier listener. ConcurrentHashMap lets lookups run alongside addListener and
         * removeListener calls without extra locking.
         */
        private Map<Long, OnUploadStatusListener> listeners =
                new ConcurrentHashMap<>();

        /**
         * Every callback ignores a null upload and does nothing when no listener is registered for
         * the task's uploadId.
         */
        @Override
        public void onStart(BaseUpload upload) {
            if (upload == null) {
                return;
            }
            OnUploadStatusListener listener = listeners.get(upload.uploadId);
            if (listener != null) {
                listener.onStart(upload);
            }
        }

        @Override
        public void onResume(BaseUpload upload) {
            if (upload == null) {
                return;
            }
            OnUploadStatusListener listener = listeners.get(upload.uploadId);
            if (listener != null) {
                listener.onResume(upload);
            }
        }

        @Override
        public void onProgress(BaseUpload upload, float uploadedLength, float totalLength) {
            if (upload == null) {
                return;
            }
            OnUploadStatusListener listener = listeners.get(upload.uploadId);
            if (listener != null) {
                listener.onProgress(upload, uploadedLength, totalLength);
            }
        }

        @Override
        public void onPause(BaseUpload upload) {
            if (upload == null) {
                return;
            }
            OnUploadStatusListener listener = listeners.get(upload.uploadId);
            if (listener != null) {
                listener.onPause(upload);
            }
        }

        /**
         * Besides forwarding, a result removes the task from the active uploader's running queue,
         * freeing a slot. Unlike onFailed, it does not start the next waiting task.
         */
        @Override
        public void onResult(BaseUpload upload, boolean success, String msg, int code) {
            if (upload == null) {
                return;
            }
            OnUploadStatusListener listener = listeners.get(upload.uploadId);
            if (listener != null) {
                listener.onResult(upload, success, msg, code);
            }
            getActiveUploader().getRunningQueue().remove(upload);
        }

        @Override
        public void onDelete(BaseUpload upload) {
            if (upload == null) {
                return;
            }
            OnUploadStatusListener listener = listeners.get(upload.uploadId);
            if (listener != null) {
                listener.onDelete(upload);
            }
        }

        /**
         * A failure frees the task's running slot and then calls startNextUpload, so the waiting
         * queue keeps moving after an error.
         */
        @Override
        public void onFailed(BaseUpload upload) {
            if (upload == null) {
                return;
            }
            OnUploadStatusListener listener = listeners.get(upload.uploadId);
            if (listener != null) {
                listener.onFailed(upload);
            }
            getActiveUploader().getRunningQueue().remove(upload);
            UploadManager.getInstance().startNextUpload();
        }

        @Override
        public void onSuccess(BaseUpload upload) {
            if (upload == null) {
                return;
            }
            OnUploadStatusListener listener = listeners.get(upload.uploadId);
            if (listener != null) {
                listener.onSuccess(upload);
            }
        }

        public void addListener(long taskKey, OnUploadStatusListener listener) {
            this.listeners.put(taskKey, listener);
        }

        public void removeListener(long taskKey) {
            this.listeners.remove(taskKey);
        }
    }

    private Application application;
    private AbstractSyraTro uploader;
    /**
     * Used instead of uploader only while useAltUploader is true and this field is non-null.
     */
    private AbstractSyraTro altUploader;
    private boolean useAltUploader;
    //上传回调状态监听
    public ListenerDispatcher listenerDispatcher =
            new ListenerDispatcher();

    private OkHttpClient httpClient;

    private UploadManager() {
    }

    /**
     * The toast appears only when no network is available at all. A network that is present but
     * not allowed for uploads shows nothing.
     */
    private void showNetworkToast(BaseUpload upload, boolean reset) {
        if (!NetworkTypeUtil.isNetworkAvailable(getAppContext())) {
            Toast.makeText(getAppContext(), "请检查网络!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Throws IllegalArgumentException until init has stored the application.
     */
    private Context getAppContext() {
        if (application == null) {
            throw new IllegalArgumentException("SVUploadManager Not initialized yet");
        }
        return application;
    }

    /**
     * 返回单例
     *
     * @return
     */
    public static UploadManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Every queue operation goes through here, so changing useAltUploader switches all later calls
     * to the other uploader's queues. Tasks already queued in the previous uploader are not moved.
     */
    private AbstractSyraTro getActiveUploader() {
        if (useAltUploader && altUploader != null) {
            return altUploader;
        }
        if (uploader == null) {
            throw new IllegalArgumentException("SVUploadManager Not initialized yet");
        }
        return uploader;
    }

    /**
     * 开启上传
     *
     * @param upload
     */
    private void startUpload(BaseUpload upload) {
        // A null task or one whose status is 4 is skipped; a task with any other status is started
        // or reset.
        if (upload != null && upload.getUploadStatus() != 4) {

            Logger.debug("SVUploadManager", "startUpload: mBaseUpload=" + upload);

            //判断创建任务处理
            if (upload.isChunkUpload) {
                // A chunked task whose uploadId is 0 is passed to resetUpload(true) instead of
                // being started. Note that listeners are looked up by uploadId, so such a task
                // maps to key 0.
                if (upload.uploadId == 0) {
                    upload.resetUpload(true);
                } else {
                    // The listener hears onResume before the uploader is asked to start the task.
                    if (listenerDispatcher != null) listenerDispatcher.onResume(upload);
                    getActiveUploader().start(upload);
                }
            } else {
                if (listenerDispatcher != null) listenerDispatcher.onResume(upload);
                getActiveUploader().start(upload);
            }
        }
    }

    /**
     * Same as addUploadWithOptions with isAddStorage false.
     */
    public synchronized void addUpload(final BaseUpload upload, final boolean wifiSwitch, boolean immediate) {
        addUploadWithOptions(upload, wifiSwitch, immediate, false);
    }

    /**
     * 外部调用添加任务
     *
     * @param upload
     * @param wifiSwitch
     */
    public synchronized void addUploadWithOptions(final BaseUpload upload, final boolean wifiSwitch, boolean immediate, boolean isAddStorage) {
        if (upload != null) {
            // isAddStorage appears only in this log line.
            Logger.debug("SVUploadManager", String.format("UploadManager add  checkNetwork=%s,reset=%s,upload=%s,isAddStorage=%b", wifiSwitch, immediate, upload.toString(), isAddStorage));
        }
        // With wifiSwitch set, a network not allowed for uploads drops the task: it is not queued,
        // and at most a toast is shown.
        if (wifiSwitch && !NetworkTypeUtil.isUploadNetworkAllowed(getAppContext())) {
            showNetworkToast(upload, immediate);
            return;
        }
        //上传任务队列
        enqueue(upload);
    }

    public void addListener(long taskKey, OnUploadStatusListener listener) {
        listenerDispatcher.addListener(taskKey, listener);
    }

    /**
     * Each queued task is first reported through onPause. If a running slot is free,
     * startNextUpload then takes a waiting task, not necessarily this one.
     */
    public synchronized void enqueue(BaseUpload upload) {
        //将上传任务加入队列
        this.getActiveUploader().enqueueUpload(upload);
        if (listenerDispatcher != null) listenerDispatcher.onPause(upload);
        //执行队列中的任务
        startNextUpload();
    }

    /**
     * 取消任务
     *
     * @param taskKey
     */
    public void cancelUpload(long taskKey) {
        // The task is looked up in the active uploader only, so a task held by the other uploader
        // is not found and nothing happens.
        BaseUpload mBaseUpload = this.getActiveUploader().findUpload(taskKey);
        if (mBaseUpload != null) {
            Logger.debug("SVUploadManager", "cancel: taskKey=" + taskKey);
            this.getActiveUploader().removeUpload(mBaseUpload);
            // Cancellation is reported to the listener through onDelete.
            if (listenerDispatcher != null) listenerDispatcher.onDelete(mBaseUpload);
        }
    }

    /**
     * volatile, so a start() on one thread is seen by report calls made on other threads.
     */
    private volatile boolean reportsStarted;

    /** Opens the data collection's reports; the ones made before are not kept. */
    public void start() {
        reportsStarted = true;
    }

    /**
     * One data-collect report of the given type and config. The tree names no endpoint that this
     * uploader sends them to, so each goes to the debug log.
     */
    public void report(String type, String configId, Map<String, String> data) {
        if (reportsStarted) {
            Logger.debug("DataCollectReport", "type=" + type + " config=" + configId + " " + data);
        }
    }

    /**
     * Takes the same path as report; trace reports get no separate handling.
     */
    public void reportTrace(String type, String configId, Map<String, String> data) {
        report(type, configId, data);
    }

    public OkHttpClient getHttpClient() {
        return httpClient;
    }

    /**
     * 获取上传状态分发listener
     *
     * @return
     */
    public OnUploadStatusListener getStatusListener() {
        return listenerDispatcher;
    }


    /**
     * Returns the running queue, not the waiting one, of whichever uploader is active at the time
     * of the call.
     */
    public LinkedBlockingQueue<BaseUpload> getUploadQueue() {
        return getActiveUploader().getRunningQueue();
    }

    /**
     * 初始化
     *
     * @param context
     * @param builder
     */
    public void init(Application context, AbstractSyraTro builder) {
        // Must run before any queue or toast method. Calling it again replaces both the
        // application and the main uploader.
        this.application = context;
        this.uploader = builder;
    }

    public void setAltUploader(AbstractSyraTro altUploader) {
        this.altUploader = altUploader;
    }


    public void removeListener(long taskKey) {
        listenerDispatcher.removeListener(taskKey);
    }

    /**
     * 从队列取出下一个任务开始上传
     */
    public synchronized void startNextUpload() {
        // Declared outside the try so the catch can report the polled task. A polled task starts
        // only when hasNonConcurrentRunning() is false or the task is concurrent. Otherwise it
        // goes back to the waiting queue and this call starts nothing. A task is added to the
        // running queue before startUpload, so if starting throws, the onResult call below removes
        // it again.
        BaseUpload upload = null;
        try {
            Logger.debug("SVUploadManager", "LzUploadManager run threadId= " + Thread.currentThread().getName());
            // 执行中的任务已满，直接结束
            if (getUploadQueue().size() >= 5) {
                return;
            }
            // 从队列里面取出一个任务
            upload = this.getActiveUploader().pollWaitingUpload();

            // 队列都没有任务，说明都执行完了
            if (upload == null) {
                return;
            }

            // 限制并发时，不可并发的任务放回队列稍后再执行
            if (!getActiveUploader().hasNonConcurrentRunning() || upload.isConcurrent) {
                //排队放入任务执行队列中
                getUploadQueue().add(upload);
                //开启上传
                startUpload(upload);

            } else {
                // 将任务添加到集合当中，稍后再继续执行该任务
                getActiveUploader().enqueueUpload(upload);
            }
        } catch (Exception e) {
            // An exception after a task was polled is reported as a failed result with code 0 and
            // the exception's message, and then failedUpload is called. An exception before
            // polling, such as from an uninitialized manager, is swallowed silently.
            if (upload != null && listenerDispatcher != null) {
                listenerDispatcher.onResult(upload, false, e.getMessage(), 0);
                upload.failedUpload();
            }
        }
    }

    public void setUseAltUploader(boolean useAltUploader) {
        this.useAltUploader = useAltUploader;
    }

    //----------------- 单例模式 --------------------------
    private static class InstanceHolder {
        /**
         * The holder class creates the single instance lazily, on the first getInstance call, with
         * the class loader making creation thread-safe.
         */
        private static final UploadManager instance = new UploadManager();
    }
}

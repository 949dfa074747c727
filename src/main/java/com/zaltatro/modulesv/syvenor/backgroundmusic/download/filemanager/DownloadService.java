/*
 * Runs background downloads as a started-only Android service. Static helpers send explicit
 * intents, and onStartCommand makes sure the shared static DownloadManager exists before handing
 * it each request by action. The manager reports an empty queue through taskQueueEmptyListener,
 * which schedules one delayed message on ServiceHandler; that message calls stopIfIdle, and the
 * service stops itself only if the manager still has no tasks when the delay ends. The manager
 * outlives service instances and is released in onDestroy only when idle.
 */
package com.zaltatro.modulesv.syvenor.backgroundmusic.download.filemanager;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import com.zaltatro.modulesv.SvEnvInnerManager;

import java.io.File;
import java.lang.ref.WeakReference;

import logging.Logger;
import util.StoragePaths;

public class DownloadService extends Service {

    /**
     * Actions are matched with equals in onStartCommand; an intent with any other action still
     * creates the manager and attaches the listener but dispatches nothing.
     */
    private static final String ACTION_DOWNLOAD_INSERT_TASK = "com.zaltatro.fanxing.ACTION_DOWNLOAD_INSERT_TASK";
    private static final String ACTION_DOWNLOAD_VIDEO_TASK = "com.zaltatro.fanxing.ACTION_DOWNLOAD_VIDEO_TASK";
    private static final String ACTION_DOWNLOAD_UPDATE_TASK = "com.zaltatro.fanxing.ACTION_DOWNLOAD_UPDATE_TASK";
    private static final String ACTION_DOWNLOAD_REMOVE_TASK = "com.zaltatro.fanxing.ACTION_DOWNLOAD_REMOVE_TASK";
    private static final String ACTION_DOWNLOAD_DELETE_TASK = "com.zaltatro.fanxing.ACTION_DOWNLOAD_DELETE_TASK";
    private static final String ACTION_DOWNLOAD_CHECK_TASK = "com.zaltatro.fanxing.ACTION_DOWNLOAD_CHECK_TASK";

    /**
     * Static so it survives across service instances: onDestroy keeps it while tasks remain, and
     * the next onStartCommand reuses it unless it is null or stopped.
     */
    private static DownloadManager downloadManager;
    private Handler handler;
    /**
     * Wait in milliseconds between the queue emptying and the idle check, 15 000 ms or 15 seconds.
     */
    private static final long STOP_DELAY = 15_000L;
    private static class ServiceHandler extends Handler {
        /**
         * Holds the service weakly so a pending delayed message doesn't keep a destroyed service
         * reachable; a cleared reference just logs and drops the message.
         */
        final WeakReference<DownloadService> serviceRef;

        private ServiceHandler(DownloadService service) {
            super();
            this.serviceRef = new WeakReference(service);
        }

        @Override
        public void handleMessage(Message msg) {
            DownloadService service = serviceRef.get();
            if (service == null) {
                Logger.debug("DownloadService", "handleMessage: handle service is null");
                return;
            }
            service.stopIfIdle();

        }
    }

    /**
     * The listener is detached before stopSelf so a late queue-empty callback can't schedule
     * another check for the stopping service. If tasks arrived during the delay nothing happens,
     * and the next empty queue schedules a fresh check.
     */
    private void stopIfIdle() {
        Logger.debug("DownloadService", "checkStop: ");
        if (downloadManager == null || downloadManager.isStopped() || !downloadManager.hasTasks()) {
            Logger.debug("DownloadService", "checkStop: stop service");
            if (downloadManager != null) {
                downloadManager.setOnTaskQueueEmptyListener(null);
            }
            stopSelf();
        }
    }

    /**
     * Debounces stop checks: while message 0 is pending it returns early, so at most one check is
     * queued. E.g. the queue empties at 0 s and again at 5 s; only the check at 15 s runs, and it
     * stops the service only if no tasks remain then.
     */
    DownloadManager.OnTaskQueueEmptyListener taskQueueEmptyListener = new DownloadManager.OnTaskQueueEmptyListener() {
        @Override
        public void onTaskQueueEmpty(DownloadManager manager) {
            Logger.debug("DownloadService", "onTaskQueueEmpty: ");
            if (handler == null) {
                handler = new ServiceHandler(DownloadService.this);
            }
            if (handler.hasMessages(0)) {
                return;
            }
            Logger.debug("DownloadService", "onTaskQueueEmpty: post check");
            handler.sendEmptyMessageDelayed(0, STOP_DELAY);
        }
    };

    /**
     * Each starter builds an explicit intent limited to this package; any exception from
     * startService is printed and swallowed, so the caller gets no signal that the request was
     * lost.
     */
    public static void startCheckTask(Context context) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.setAction(ACTION_DOWNLOAD_CHECK_TASK);
        intent.setPackage(context.getPackageName());
        try {
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * These extras are read back under the same keys by the video branch of onStartCommand and
     * passed to insertTask.
     */
    public static void startVideoTask(Context context, String url, String hash, String savePath, int taskType) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.setAction(ACTION_DOWNLOAD_VIDEO_TASK);
        intent.setPackage(context.getPackageName());
        intent.putExtra("url", url);
        intent.putExtra("savePath", savePath);
        intent.putExtra("taskType", taskType);
        intent.putExtra("hash", hash);
        try {
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void removeTask(Context context, String hash) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.setAction(ACTION_DOWNLOAD_REMOVE_TASK);
        intent.setPackage(context.getPackageName());
        intent.putExtra("hash", hash);
        try {
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.debug("DownloadService", "onCreate: 服务创建");
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // With tasks still pending the manager stays in the static field instead of being
        // released, so queued work outlives this instance.
        if (downloadManager != null && !downloadManager.hasTasks()) {
            Logger.debug("DownloadService", "onDestroy: manager");
            downloadManager.release();
            downloadManager = null;
        } else {
            Logger.debug("DownloadService", "onDestroy: just destory");
        }

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The listener is attached on every start because stopIfIdle removes it before stopping.
        if (downloadManager == null || downloadManager.isStopped()) {
            downloadManager = new DownloadManager(SvEnvInnerManager.getInstance().getContext());
        }
        downloadManager.setOnTaskQueueEmptyListener(taskQueueEmptyListener);

        String hash = intent.getStringExtra("hash");
        String action = intent.getAction();
        if (ACTION_DOWNLOAD_INSERT_TASK.equals(action)) {
            Logger.debug("DownloadService", "onStartCommand: 添加下载");
            String singer = intent.getStringExtra("singer");
            String song = intent.getStringExtra("song");
            int songId = intent.getIntExtra("songId", 0);
            boolean multiTrack = intent.getBooleanExtra("multiTrack", false);
            boolean forward = intent.getBooleanExtra("forward", false);
            String fileType = intent.getStringExtra("fileType");
            boolean isPayMusic = intent.getBooleanExtra("isPayMusic", false);
            int taskType = intent.getIntExtra("taskType", 0);

            // singer goes to extraInfo, song to extraInfo2, songId to category, multiTrack to
            // isVideo, isPayMusic to shortVideo and taskType to mode; shortVideo later picks the
            // v2 request in MusicDownInfoProtocol.
            DownloadManager.DownloadTask2 task = new DownloadManager.DownloadTask2(hash);
            task.extraInfo = singer;
            task.extraInfo2 = song;
            task.category = songId;
            task.isVideo = multiTrack;
            task.shortVideo = isPayMusic;
            task.mode = taskType;
            // An empty or absent fileType keeps the task's own default quality.
            if (!TextUtils.isEmpty(fileType)) {
                task.quality = fileType;
            }
            File cacheDir = StoragePaths.getCacheDir(SvEnvInnerManager.getInstance().getContext());
            downloadManager.addTask(task, forward, cacheDir);

        } else if (ACTION_DOWNLOAD_VIDEO_TASK.equals(action)) {
            Logger.debug("DownloadService", "onStartCommand: 新加下载任务");
            String url = intent.getStringExtra("url");
            String savePath = intent.getStringExtra("savePath");
            int taskType = intent.getIntExtra("taskType", 0);
            downloadManager.insertTask(url, hash, savePath, taskType);
        } else if (ACTION_DOWNLOAD_UPDATE_TASK.equals(action)) {
            Logger.debug("DownloadService", "onStartCommand: 修改任务");
            int isSingTask = intent.getIntExtra("isSingTask", 0);
            // 0, also the default when the extra is missing, records song metadata; any other
            // value only updates the file size from the long singTime extra.
            if (isSingTask == 0) {
                String name = intent.getStringExtra("name");
                int duration = intent.getIntExtra("size", 0);
                String path = intent.getStringExtra("path");
                int coverUrl = intent.getIntExtra("duration", 0);
                int mode = intent.getIntExtra("bitRate", 0);
                String singer = intent.getStringExtra("singer");
                String display = intent.getStringExtra("display");
                int songId = intent.getIntExtra("songId", 0);
                int multiTrack = intent.getIntExtra("multiTrack", 0);
                downloadManager.insertSongInfo(hash, name, duration, path, coverUrl, mode, singer, display, songId, multiTrack);
            } else {
                long size = intent.getLongExtra("singTime", 0);
                downloadManager.updateFileSize(hash, size);
            }
        } else if (ACTION_DOWNLOAD_REMOVE_TASK.equals(action)) {
            Logger.debug("DownloadService", "onStartCommand: 移除下载");
            downloadManager.removeTask(hash);
        } else if (ACTION_DOWNLOAD_DELETE_TASK.equals(action)) {
            Logger.debug("DownloadService", "onStartCommand: 删除任务");
            downloadManager.deleteTask(hash);
        } else if (ACTION_DOWNLOAD_CHECK_TASK.equals(action)) {
            Logger.debug("DownloadService", "onStartCommand: 检查任务");
            downloadManager.restartPendingTasks();
        }
        super.onStartCommand(intent, flags, startId);
        // START_NOT_STICKY asks the system not to recreate the service after its process is killed
        // unless new start intents arrive.
        return START_NOT_STICKY;
    }
}

/*
 * Queues file downloads and runs them one at a time, storing each task's state in a song database
 * and announcing changes through broadcasts limited to this app's package. addTask and insertTask
 * both end in enqueueTask, which posts a state message and asks the main-thread handler to run
 * scheduleNext. scheduleNext hands the head of pendingTasks to a background executor only when
 * nothing is running and a network is available. The worker either fetches download info first or
 * uses the task's own URL, then streams into a ".temp" file, resuming with a Range header. It
 * verifies the result, renames it and reports each state back through the handler, which saves it
 * and schedules the next task; a connectivity receiver re-runs scheduling when the network
 * changes.
 */
package com.zaltatro.modulesv.syvenor.backgroundmusic.download.filemanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zaltatro.modulesv.SvEnvInnerManager;
import com.zaltatro.modulesv.syvenor.backgroundmusic.download.entity.DownloadItem;
import com.zaltatro.modulesv.syvenor.backgroundmusic.download.filemanager.entity.DownloadInfo;
import com.zaltatro.modulesv.syvenor.backgroundmusic.download.filemanager.entity.ShortVideoDownloadInfo;
import com.zaltatro.modulesv.syvenor.backgroundmusic.download.filemanager.protocol.MusicDownInfoProtocol;
import com.zaltatro.common.utils.EncryptUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;

import db.SongDao;
import util.BaseDelegate;
import util.FileChunkReader;
import util.FileUtils2;
import logging.Logger;
import util.StoragePaths;

public class DownloadManager {
    /**
     * Static, so every DownloadManager instance shares one pool; it is created lazily in
     * scheduleNext, and release shuts it down and sets it to null.
     */
    private static ExecutorService downloadExecutor;

    /**
     * pendingTasks is ordered, with index 0 started next; runningTasks holds at most one task in
     * practice, because scheduleNext refuses to start while it is non-empty. Both are read on the
     * main thread and written from worker threads, hence Vector.
     */
    private Vector<DownloadTask2> pendingTasks, runningTasks;

    /**
     * Set only by release and read only through isStopped; the download loop checks the per-task
     * flag, not this one.
     */
    private boolean stopped;

    private OnTaskQueueEmptyListener onTaskQueueEmptyListener;

    private Context context;

    private BroadcastReceiver networkReceiver;
    private ConnectivityManager connectivityManager;

    /**
     * The trailing L makes the last multiplication long, so the byte limit of 107,374,182,400 is
     * computed without int overflow. Completed downloads are added here unless their mode is 1.
     */
    private BaseDelegate.FileCache cache = new BaseDelegate.FileCache(StoragePaths.getCacheDir(SvEnvInnerManager.getInstance().getContext()), 100 * 1024 * 1024 * 1024L, 50);
    private SongDao database;

    /**
     * Runs on the main looper, so database writes, broadcasts and scheduleNext for every message
     * are serialized on one thread, whichever worker posted the message.
     */
    Handler.Callback messageCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    // Drops any other queued scheduling requests, so a burst of them (network
                    // changes, several enqueues) collapses into one scheduleNext pass.
                    handler.removeMessages(100);
                    scheduleNext();
                    break;
                case 101:
                    DownloadItem taskInfo = (DownloadItem) msg.obj;
                    // arg1 is 1 when the task was removed with deleteData, meaning its row must go
                    // instead of being saved; a null item only triggers scheduling.
                    if (taskInfo == null || msg.arg1 == 1) {
                        if (msg.arg1 == 1) {
                            if (taskInfo != null) {
                                // deleteTask may already have deleted this row; then succ is 0 and
                                // no second delete broadcast is sent.
                                int succ = database.deleteByHash(taskInfo.getHash());
                                if (succ > 0) {
                                    sendDeleteBroadcast(taskInfo.getHash());
                                }
                            }
                        }
                        scheduleNext();
                        break;
                    }

                    // State 5 is posted after every written chunk, so it only goes out as a
                    // broadcast and skips the database and scheduling; states 0 to 4 are saved and
                    // may start the next task. Any other state, such as 6 from insertTask, falls
                    // through both branches and is only broadcast.
                    switch (taskInfo.getState()) {
                        case 5:
                            break;
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                            DownloadManager.this.database.saveItem(taskInfo);
                            scheduleNext();
                            break;
                    }
                    // arg2 carries the negative reason code from buildStatusMessage; it is
                    // attached to the item before the change broadcast.
                    if (taskInfo.getState() == 4) {
                        taskInfo.setErrorCode(msg.arg2);
                    }
                    sendChangeBroadcast(taskInfo);
                    break;
                case 102:
                    // Posted only by restartPendingTasks, which has already set the new state on
                    // the item.
                    DownloadItem item = (DownloadItem) msg.obj;
                    if (item != null) {
                        database.updateStatus(item.getHash(), item.getState());
                        sendChangeBroadcast(item);
                    }
                    break;
            }
            return true;
        }
    };

    private Handler handler;

    public DownloadManager(Context context) {
        // The main looper lets workers post results from any thread while all handling happens on
        // the UI thread.
        this.handler = new Handler(Looper.getMainLooper(), messageCallback);
        this.pendingTasks = new Vector<>();
        this.runningTasks = new Vector<>();
        this.context = context;
        // Any connectivity change, connect or disconnect, just asks for a scheduling pass;
        // scheduleNext itself checks whether a network is available.
        this.networkReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Logger.debug("DownloadManager", "网络发现变化，去检查队列");
                handler.sendEmptyMessage(100);
            }
        };
        this.connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        this.database = new SongDao(context);
        // The receiver stays registered until release; registering again without release would
        // need a new receiver instance.
        registerNetworkReceiver();
    }

    /**
     * Runs on an executor thread. It appends the response body to tempFile and, when the byte
     * count reaches the expected size, verifies the file and moves it to targetFile.
     */
    private void downloadFile(HttpResponse response, DownloadTask2 downloadTask2, File tempFile, File targetFile) {
        HttpEntity httpEntity = response.getEntity();
        FileOutputStream rof = null;
        InputStream inputStream = null;
        try {
            // Opened in append mode so that a 206 response continues after the bytes already on
            // disk; startDownload deletes the temp file first when the server answers 200.
            rof = new FileOutputStream(tempFile, true);
            inputStream = httpEntity.getContent();
            // Exposed on the task so removeTasks can close it from another thread, which ends a
            // blocking read with an exception.
            downloadTask2.inputStream = inputStream;
            // Expected total = bytes already on disk + bytes still to come; for example, resuming
            // at 300 with a content length of 700 gives 1000. When the length is unknown
            // (negative), the total is below downloadedSize, so the completion check passes once
            // the stream ends.
            downloadTask2.fileSize = (int) (downloadTask2.downloadedSize + httpEntity.getContentLength());
            byte[] buffer = new byte[1024 * 100];
            for (; ; ) {
                // Checked before each read so a stop request takes effect within one 100 KB chunk.
                if (downloadTask2.stopped) {
                    break;
                }
                int count = inputStream.read(buffer);
                if (count == -1) {
                    break;
                }
                try {
                    rof.write(buffer, 0, count);
                } catch (IOException ioe) {
                    // A write failure such as a full disk reports reason -5 and leaves the partial
                    // temp file for a later resume.
                    downloadTask2.state = 4;
                    handler.sendMessage(buildStatusMessage(-5, downloadTask2));
                    break;
                }
                downloadTask2.downloadedSize += count;
                // Progress messages use state 5, which the handler only broadcasts and never
                // saves.
                downloadTask2.state = 5;
                Message msg = buildProgressMessage(downloadTask2);
                handler.sendMessage(msg);
                Logger.debug("DownloadManager", String.format(Locale.getDefault(), "size=%d, progress=%d",
                        downloadTask2.fileSize, downloadTask2.downloadedSize));
            }

            // Also reached after a -5 write failure; its byte count is short of the total, so that
            // case falls to the stopped check and sends nothing more.
            if (downloadTask2.downloadedSize >= downloadTask2.fileSize) {
                if (verifyFile(downloadTask2, tempFile)) {
                    if (targetFile.exists()) {
                        // renameTo does not replace an existing file on every platform, so any old
                        // target is removed first.
                        targetFile.delete();
                    }
                    tempFile.renameTo(targetFile);//下载后的文件改名为目标名字
                    if (downloadTask2.mode != 1) {
                        cache.add(targetFile);
                    }

                    Logger.info("DownloadManager", "download success:" + downloadTask2.taskId);
                    downloadTask2.state = 1;
                    Message msg = buildProgressMessage(downloadTask2);
                    handler.sendMessage(msg);
                } else {
                    Logger.warn("DownloadManager", "download verify fail:" + downloadTask2.taskId);
                    // A failed check throws away the temp file, so the next attempt starts from
                    // zero instead of resuming corrupt data.
                    tempFile.delete();
                    downloadTask2.state = 4;
                    handler.sendMessage(buildStatusMessage(-6, downloadTask2));
                }
            } else {//如果文件没下载完且已停止则标记为停止
                // Ending short without a stop request (the server closed early) sends no final
                // state, leaving the last progress state in place.
                if (downloadTask2.stopped) {
                    Logger.info("DownloadManager", "download is stop:" + downloadTask2.taskId);
                    downloadTask2.state = 3;
                    Message msg = buildProgressMessage(downloadTask2);
                    handler.sendMessage(msg);
                }
            }

        } catch (Exception ioe) {
            handleDownloadError(ioe, downloadTask2);
        } finally {
            // Cleared before closing so removeTasks does not close a stream that belongs to a
            // finished attempt.
            downloadTask2.inputStream = null;
            FileChunkReader.closeQuietly(rof);
            FileChunkReader.closeQuietly(inputStream);
        }
    }

    /**
     * Stops every queued or running task whose taskId equals url; despite the parameter name,
     * matching is on taskId. Stopped tasks carry stopByUser = deleteData, so with deleteData their
     * later status messages make the handler delete the database row.
     */
    private boolean removeTasks(String url, String localPath, boolean deleteData) {
        Logger.debug("DownloadManager", "移除或删除任务:" + url);
        boolean exists = false;

        for (Iterator<DownloadTask2> it = pendingTasks.iterator(); it.hasNext(); ) {
            DownloadTask2 next = it.next();
            if (url.equals(next.taskId)) {
                it.remove();
                next.stopped = true;
                next.stopByUser = deleteData;
                // Closing the live stream breaks the worker out of a blocking read; a pending task
                // has no stream yet, and its stopped flag is ignored once it leaves the queue.
                FileChunkReader.closeQuietly(next.inputStream);
                exists = true;
            }
        }

        for (Iterator<DownloadTask2> it = runningTasks.iterator(); it.hasNext(); ) {
            DownloadTask2 next = it.next();
            if (url.equals(next.taskId)) {
                it.remove();
                next.stopped = true;
                next.stopByUser = deleteData;
                FileChunkReader.closeQuietly(next.inputStream);
                exists = true;
            }
        }

        // Both the finished file and the ".temp" partial are deleted, so a later re-add cannot
        // resume from old bytes.
        if (deleteData && !TextUtils.isEmpty(localPath)) {
            FileUtils2.delete(localPath);
            FileUtils2.delete(localPath + ".temp");
        }

        return exists;
    }

    /**
     * Returns true only when offline, after putting the task back at the tail with state 0 so the
     * connectivity receiver can restart it; when online, it does nothing and returns false, and
     * the caller reports a plain failure.
     */
    private boolean tryEnqueue(DownloadTask2 downloadTask2) {
        boolean connected = isNetworkAvailable();
        if (!connected) {
            enqueueTask(downloadTask2, false);
            return true;
        }
        return false;
    }

    private void unregisterNetworkReceiver() {
        try {
            context.unregisterReceiver(networkReceiver);
        } catch (Exception ignored) {
        }
    }

    /**
     * An empty expected hash never matches, so a task without a taskId never counts as already
     * downloaded.
     */
    private boolean checkMd5(String realMd5, File file) {
        if (TextUtils.isEmpty(realMd5)) {
            return false;
        }
        String calculatedMd5 = EncryptUtils.md5(file);
        return realMd5.equalsIgnoreCase(calculatedMd5);
    }

    /**
     * taskId is treated as the expected MD5 of the content. Quality "3" and modes 1 to 3 skip the
     * check; for example, a mode 0 task with the default quality "4" passes only if the file's MD5
     * equals taskId, ignoring case.
     */
    private boolean verifyFile(DownloadTask2 task, File obj) {
        if (task == null || TextUtils.isEmpty(task.taskId)) {
            return false;
        }
        if (!TextUtils.isEmpty(task.quality) && task.quality.equals("3")) {
            return true;
        }
        if (task.mode == 1 ||
                task.mode == 2 ||
                task.mode == 3) {
            return true;
        }
        String md5 = EncryptUtils.md5(obj);
        return task.taskId.equalsIgnoreCase(md5);
    }

    /**
     * Must run on the handler thread; every caller reaches it through message 100 or 101. It
     * starts at most one task, and the worker's final message triggers the next pass.
     */
    private void scheduleNext() {
        if (runningTasks.size() >= 1) {
            return;
        }
        // The listener fires on every pass that finds the queue empty, not just once.
        if (pendingTasks.isEmpty()) {
            OnTaskQueueEmptyListener onTaskQueueEmptyListener = this.onTaskQueueEmptyListener;
            if (onTaskQueueEmptyListener != null) {
                onTaskQueueEmptyListener.onTaskQueueEmpty(this);
            }
            return;
        }

        // When offline the task stays at the head of the queue until the connectivity receiver
        // posts another pass.
        if (!isNetworkAvailable()) {
            return;
        }
        DownloadTask2 task = pendingTasks.remove(0);

        // A null entry is skipped by removing it and posting another pass, rather than looping
        // here.
        if (task == null) {
            Logger.debug("DownloadManager", "任务为null，去检查队列");
            handler.sendEmptyMessage(100);
            return;
        }

        if (downloadExecutor == null) {
            downloadExecutor = Executors.newCachedThreadPool();
        }

        downloadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                int mode = task.mode;
                // Modes 1 and 3 download straight from task.url; every other mode first asks
                // MusicDownInfoProtocol for the real link and metadata.
                if (mode == 1 || mode == 3) {
                    downloadDirect(task);
                } else {
                    fetchDownloadInfo(task);
                }
            }
        });
    }

    /**
     * A stopped task ends with state 3 and no retry counting. Otherwise the failure is counted and
     * reported as state 4, with reason -2 if the task was re-queued because the network is gone
     * and -3 if the network was up.
     */
    private void handleDownloadError(Exception ex, DownloadTask2 task) {
        if (task.stopped) {
            Logger.debug("DownloadManager", "已经停止下载!");
            task.state = 3;
            handler.sendMessage(buildProgressMessage(task));
        } else {
            task.retryCount++;
            Logger.warn("DownloadManager", String.format(Locale.getDefault(),
                    "请求下载文件%s发现IOExcetion:%s, 错误次数:%d",
                    task.taskId, ex == null ? "" : ex.getMessage(), task.retryCount));
            if (tryEnqueue(task)) {
                task.state = 4;
                handler.sendMessage(buildStatusMessage(-2, task));
            } else {
                task.state = 4;
                handler.sendMessage(buildStatusMessage(-3, task));
            }
        }
    }

    /**
     * Used before any bytes are fetched. noTry = true means the server answered but the answer was
     * unusable, so the task is never re-queued (-1); otherwise it is re-queued only when offline
     * (-2). The handler's state-4 case is what schedules the next task.
     */
    private void finishWithError(DownloadTask2 downloadTask2, boolean noTry) {
        runningTasks.remove(downloadTask2);
        downloadTask2.retryCount++;
        if (noTry || !tryEnqueue(downloadTask2)) {
            downloadTask2.state = 4;
            handler.sendMessage(buildStatusMessage(-1, downloadTask2));
        } else {
            downloadTask2.state = 4;
            handler.sendMessage(buildStatusMessage(-2, downloadTask2));
        }
    }

    /**
     * arg1 flags a user deletion and arg2 carries the reason code; the handler's 101 case reads
     * both.
     */
    private Message buildMessage(int what, int arg2, DownloadItem item, boolean stopByUser) {
        Message msg = new Message();
        msg.what = what;
        msg.arg1 = stopByUser ? 1 : 0;
        msg.arg2 = arg2;
        msg.obj = item;
        return msg;
    }

    private Message buildStatusMessage(int reason, DownloadTask2 task) {
        // Takes a snapshot of the task's mutable fields, so the handler and broadcast receivers
        // see the state as it was at this moment, not later worker changes.
        DownloadItem taskInfo = new DownloadItem();
        taskInfo.setDisplayName(task.displayName);
        taskInfo.setHash(task.taskId);
        taskInfo.setFileSize(task.fileSize);
        taskInfo.setDownloadedSize(task.downloadedSize);
        taskInfo.setLocalPath(task.localPath);
        taskInfo.setUrl(task.url);
        taskInfo.setState(task.state);
        taskInfo.setDuration(task.duration);
        taskInfo.setBitRate(task.bitRate);
        taskInfo.setExtraInfo(task.extraInfo);
        taskInfo.setExtraInfo2(task.extraInfo2);
        taskInfo.setCategory(task.category);
        taskInfo.setIsVideo(task.isVideo ? 1 : 0);
        taskInfo.setFlag(task.flag);
        taskInfo.setMode(task.mode);
        return buildMessage(101, reason, taskInfo, task.stopByUser);
    }

    private Message buildProgressMessage(DownloadTask2 task) {
        return buildStatusMessage(0, task);
    }

    /**
     * 压入下载任务
     *
     * @param downloadTask2 任务详情对象
     * @param atTop         压入队尾还是队首,
     *                      true 队首
     *                      false 队尾
     */
    private void enqueueTask(DownloadTask2 downloadTask2, boolean atTop) {
        // The state-0 message is posted before the task joins the queue; callers like tryEnqueue
        // may post another state for the same task right after.
        downloadTask2.state = 0;
        Message msg = buildProgressMessage(downloadTask2);
        handler.sendMessage(msg);

        if (atTop) {
            pendingTasks.add(0, downloadTask2);
            if (runningTasks.size() >= 1) {
                // Putting a task at the head cancels the current download through removeTask
                // without deleting data, so its ".temp" stays for a later resume, but the
                // cancelled task is not put back in the queue.
                removeTask(runningTasks.get(0).taskId);
            }
        } else {
            pendingTasks.add(downloadTask2);
        }

        Logger.debug("DownloadManager", "新增了任务，去检查队列");
        handler.sendEmptyMessage(100);
    }

    private boolean isNetworkAvailable() {
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // isAvailable only means a network could be used; scheduling does not check whether it is
        // actually connected.
        boolean connected = networkInfo != null && networkInfo.isAvailable();
        return connected;
    }

    private void registerNetworkReceiver() {
        IntentFilter networkChangeFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        try {
            context.registerReceiver(networkReceiver, networkChangeFilter);
        } catch (Exception ignored) {
        }
    }

    /**
     * Added to runningTasks before the blocking protocol call so that scheduleNext won't start a
     * second task and addTask treats it as a duplicate meanwhile.
     */
    private void fetchDownloadInfo(DownloadTask2 downloadTask2) {
        runningTasks.add(downloadTask2);

        String rsp = new MusicDownInfoProtocol().fetchDownloadInfo(downloadTask2);

        // An empty response counts as a transport failure and may be re-queued if offline.
        if (TextUtils.isEmpty(rsp)) {
            finishWithError(downloadTask2, false);
            return;
        }

        Logger.debug("DownloadManager", "--->歌曲信息:" + rsp);
        Gson parser = new Gson();

        try {
            DownloadInfo downloadInfo;
            // Short-video responses have their own JSON shape and are converted into the common
            // DownloadInfo.
            if (downloadTask2.shortVideo) {
                ShortVideoDownloadInfo shortVideoDownloadInfo = parser.fromJson(rsp, ShortVideoDownloadInfo.class);
                downloadInfo = shortVideoDownloadInfo.convertInfo();
            } else {
                downloadInfo = parser.fromJson(rsp, DownloadInfo.class);
            }
            // Only status 1 leads to a download; any other status or a parse error fails without
            // retry.
            if (downloadInfo != null && downloadInfo.status == 1) {
                startDownload(downloadTask2, downloadInfo);
            } else {
                finishWithError(downloadTask2, true);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            finishWithError(downloadTask2, true);
        }
    }

    private void startDownload(DownloadTask2 downloadTask2, DownloadInfo downloadInfo) {
        Logger.debug("DownloadManager", "下载链接:" + downloadInfo.url);
        String realMd5 = downloadTask2.taskId;
        File calculatedFile = new File(downloadTask2.localPath);
        // Server metadata overwrites the task fields, so later status messages and the saved row
        // carry it.
        downloadTask2.fileSize = downloadInfo.fileSize;
        downloadTask2.displayName = downloadInfo.fileName;
        downloadTask2.duration = downloadInfo.timeLength;
        downloadTask2.bitRate = downloadInfo.bitRate;

        // A file already on disk whose MD5 equals taskId completes immediately without network
        // traffic. This early return skips the finally block below, so the task is removed from
        // runningTasks by hand, and the state-1 message schedules the next task.
        if (calculatedFile.exists() && checkMd5(realMd5, calculatedFile)) {
            Logger.debug("DownloadManager", "文件已存在:" + realMd5);
            runningTasks.remove(downloadTask2);
            downloadTask2.state = 1;//标记为文件已经下载完成
            handler.sendMessage(buildProgressMessage(downloadTask2));//更新数据库
            return;
        } else {
            downloadTask2.state = 2;//改为开始下载
            handler.sendMessage(buildProgressMessage(downloadTask2));//更新数据库
        }

        File tempFile = new File(calculatedFile.getAbsolutePath() + ".temp");

        DefaultHttpClient httpClient = new DefaultHttpClient();
        HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 30000);
        HttpConnectionParams.setSoTimeout(httpClient.getParams(), 30000);
        HttpGet getMethod = new HttpGet(downloadInfo.url);
        // length() is 0 for a missing file, so a resume happens only when earlier bytes exist,
        // e.g. 4096 bytes give "Range: bytes=4096-".
        long offset = tempFile.length();
        if (tempFile.exists() && offset > 0) {
            Logger.debug("DownloadManager", String.format(Locale.getDefault(), "缓冲文件存在,%d", offset));
            downloadTask2.downloadedSize = (int) offset;
            getMethod.addHeader("Range", "bytes=" + offset + "-");
        }

        try {
            HttpResponse response = httpClient.execute(getMethod);
            int code = response.getStatusLine().getStatusCode();
            if (code == HttpStatus.SC_OK || code == HttpStatus.SC_PARTIAL_CONTENT) {
                // 200 means the server ignored the Range header and is sending the whole body, so
                // appending to the old partial would corrupt it.
                if (code == HttpStatus.SC_OK) {
                    //服务器返回完整内容，丢弃旧的缓冲文件
                    FileUtils2.delete(tempFile.getAbsolutePath());
                    downloadTask2.downloadedSize = 0;
                }
                downloadFile(response, downloadTask2, tempFile, calculatedFile);
            } else {
                // Any other status discards the partial so the next attempt starts clean, and
                // reports reason -3.
                FileUtils2.delete(tempFile.getAbsolutePath());
                downloadTask2.state = 4;
                handler.sendMessage(buildStatusMessage(-3, downloadTask2));
            }
        } catch (ConnectTimeoutException ex) {
            Logger.warn("DownloadManager", String.format(Locale.getDefault(), "请求下载文件-->超时%s发现ConnectTimeoutException, 错误次数:%d errorMsg:%s",
                    downloadTask2.taskId, downloadTask2.retryCount, ex.getMessage()));
            // A connect timeout is reported as -4 without counting a retry or re-queueing, even
            // when offline.
            downloadTask2.state = 4;
            handler.sendMessage(buildStatusMessage(-4, downloadTask2));
        } catch (Exception ex) {
            handleDownloadError(ex, downloadTask2);
        } finally {
            // Runs on every path that reached the request, so the single running slot is always
            // freed and another scheduling pass is posted.
            runningTasks.remove(downloadTask2);
            Logger.debug("DownloadManager", "任务完成，去检查队列");
            handler.sendEmptyMessage(100);
        }
    }

    //直接使用任务中的链接，不请求歌曲信息
    private void downloadDirect(DownloadTask2 task) {
        // Shares fetchDownloadInfo's rule of taking the running slot before any blocking work.
        runningTasks.add(task);
        DownloadInfo downloadInfo = new DownloadInfo();
        downloadInfo.fileName = task.fileName;
        downloadInfo.url = task.url;
        startDownload(task, downloadInfo);
    }

    public void setOnTaskQueueEmptyListener(OnTaskQueueEmptyListener listener) {
        this.onTaskQueueEmptyListener = listener;
    }

    /**
     * Ignores null input or an empty taskId and skips a taskId already pending or running. The
     * file is stored as localFile/md5(taskId), so the same taskId always maps to the same path and
     * can resume its ".temp".
     */
    public void addTask(DownloadTask2 downloadTask2, boolean atFront, File localFile) {
        if ((downloadTask2 == null) || (localFile == null) || TextUtils.isEmpty(downloadTask2.taskId)) {
            return;
        }

        boolean isExists = false;
        for (int i = pendingTasks.size() - 1; i >= 0; i--) {
            DownloadTask2 task = pendingTasks.get(i);
            if (downloadTask2.taskId.equals(task.taskId)) {
                isExists = true;
                break;
            }
        }

        if (isExists) {
            Logger.info("DownloadManager", "已存在相同的任务1");
            return;
        }

        for (int i = runningTasks.size() - 1; i >= 0; i--) {
            DownloadTask2 task = runningTasks.get(i);
            if (downloadTask2.taskId.equals(task.taskId)) {
                isExists = true;
                break;
            }
        }

        if (isExists) {
            Logger.info("DownloadManager", "已存在相同的任务2");
            return;
        } else {
            Logger.debug("DownloadManager", "新增任务:" + downloadTask2.taskId);
        }

        if (!localFile.exists()) {
            // mkdirs result is not checked; a failure shows up later as a write or rename error in
            // the worker.
            localFile.mkdirs();
        }
        String md5Int = EncryptUtils.md5(downloadTask2.taskId);
        downloadTask2.localPath = new File(localFile, md5Int).getAbsolutePath();
        enqueueTask(downloadTask2, atFront);
    }

    /**
     * Writes straight to the database on the calling thread, unlike the state updates that go
     * through the handler.
     */
    public void updateFileSize(String taskId, long fileSize) {
        database.recordSing(taskId, fileSize);
    }

    public void insertSongInfo(String url, String localPath, int fileSize, String extrainfo, int isVideo, int quality, String fileName, String u2, int flag, int mode) {
        // The broadcast is sent only when the update touched at least one row, and it carries the
        // first row re-read for url.
        int result = database.updateItem(url, localPath, fileSize, extrainfo, isVideo, quality, fileName, u2, flag, mode);
        if (result > 0) {
            List<DownloadItem> list;
            list = database.queryItems(url);
            if (list != null && list.size() > 0) {
                sendChangeBroadcast(list.get(0));
            }
        }
    }

    protected void sendDeleteBroadcast(String hash) {
        Intent intent = new Intent("com.zaltatro.fanxing.ACTION_DELETE_TASK");
        // Limiting the broadcast to this package keeps delete notices inside the app.
        intent.setPackage(context.getPackageName());
        intent.putExtra("hash", hash);
        context.sendBroadcast(intent);
    }

    protected void sendChangeBroadcast(DownloadItem item) {
        Intent intent = new Intent("com.zaltatro.fanxing.ACTION_DOWNLOAD_CHANGE");
        intent.setPackage(context.getPackageName());
        intent.putExtra("item", item);
        context.sendBroadcast(intent);
    }

    /**
     * Only runs when both queues are empty, so the rows describe tasks that are no longer active.
     * States 0, 2 and 4 are then rewritten to 3 through message 102, which saves the new status
     * and broadcasts it without scheduling.
     */
    public void restartPendingTasks() {
        List<DownloadItem> allDownloadTasks = database.queryAll();
        if (allDownloadTasks.isEmpty()) {
            return;
        }

        //没有队列的时候再执行数据库操作
        if (runningTasks.isEmpty() && pendingTasks.isEmpty()) {
            for (DownloadItem item : allDownloadTasks) {
                if (item.getState() == 0
                        || item.getState() == 2
                        || item.getState() == 4) {
                    item.setState(3);
                    handler.sendMessage(buildMessage(102, 0, item, false));
                }
            }
        }
    }

    public void deleteTask(String realMd5) {
        // Stays empty when no row matches, and then removeTasks deletes no files.
        String strLocalPath = "";
        List<DownloadItem> list;
        list = database.queryItems(realMd5);
        if (list != null && list.size() > 0) {
            for (DownloadItem item2 : list) {
                if (item2.getHash().equals(realMd5)) {
                    strLocalPath = item2.getLocalPath();
                    break;
                }
            }
        }
        int succ = database.deleteByHash(realMd5);
        Logger.debug("DownloadManager", "delete effect count:" + succ);
        if (succ > 0) {
            sendDeleteBroadcast(realMd5);
        }

        // Queued or running tasks are stopped with stopByUser set, so any final message they still
        // post deletes the row again; that second delete affects 0 rows and sends no extra
        // broadcast.
        removeTasks(realMd5, strLocalPath, true);
    }

    /**
     * shutdownNow interrupts any worker, and because the executor is static this also stops
     * downloads started by other instances. The database is closed, so messages still queued on
     * the handler may touch a closed DAO.
     */
    public void release() {
        unregisterNetworkReceiver();
        runningTasks.clear();
        pendingTasks.clear();
        if (downloadExecutor != null) {
            downloadExecutor.shutdownNow();
        }
        database.close();
        downloadExecutor = null;
        stopped = true;
    }

    /**
     * Counts the task being fetched or downloaded, so it stays true until the worker's finally
     * block runs.
     */
    public boolean hasTasks() {
        return (!pendingTasks.isEmpty()) || (!runningTasks.isEmpty());
    }

    //插入下载任务
    public void insertTask(String url, String id, String localDir, int mode) {
        if (TextUtils.isEmpty(url)) {
            throw new NullPointerException("String.valueOf(url)");
        }

        if (TextUtils.isEmpty(localDir)) {
            throw new NullPointerException("视频保存目录不能为空！");
        }

        boolean isExists = false;
        for (int i = pendingTasks.size() - 1; i >= 0; i--) {
            DownloadTask2 task = pendingTasks.get(i);
            if (url.equals(task.url)) {
                isExists = true;
                break;
            }
        }
        if (isExists) {
            Logger.info("DownloadManager", "已存在相同的任务1");
            return;
        }

        Logger.debug("DownloadManager", "insertDownloadTask url =" + url);

        File file = new File(localDir);
        if (!file.exists()) {
            file.mkdirs();
        }

        String fileExt = "";
        // An extension is taken only from the last path segment, e.g. ".../a/b.mp3" gives ".mp3",
        // while ".../a.b/c" has its dot before the last '/' and gives none.
        int posDot = url.lastIndexOf(".");
        if (posDot > -1 && posDot > url.lastIndexOf("/")) {
            fileExt = url.substring(posDot);
        }

        String md5Name = EncryptUtils.md5(url);
        if (!TextUtils.isEmpty(fileExt)) {
            md5Name += fileExt;
        }
        // The name is md5(url) plus the extension, so re-inserting the same url maps to the same
        // file and is caught by the exists check below.
        String localPath = localDir + "/" + md5Name;

        DownloadTask2 dl = new DownloadTask2();
        dl.url = url;
        dl.taskId = id;
        dl.fileName = md5Name;
        dl.localPath = localPath;
        dl.mode = mode;

        File localFile = new File(localPath);
        // Any existing file counts as complete here, without the MD5 check that startDownload
        // does.
        if (localFile.exists()) {//如果这个已经存在则直接返回
            dl.state = 1;//文件已经下载完成
            dl.flag = 2;
            handler.sendMessage(buildProgressMessage(dl));//更新数据库
        } else {
            if (mode == 1) {
                //有任务在下载时只更新状态，否则加到队尾
                if (runningTasks.size() > 0) {
                    dl.state = 6;
                    handler.sendMessage(buildProgressMessage(dl));//更新数据库
                } else {
                    enqueueTask(dl, false);
                }
            } else {
                enqueueTask(dl, false);
            }
        }
    }

    public boolean isStopped() {
        return stopped;
    }

    /**
     * Stops the task without deleting files or database rows, so its ".temp" stays for a resume.
     */
    public void removeTask(String url) {
        removeTasks(url, null, false);
    }

    public interface OnTaskQueueEmptyListener {
        void onTaskQueueEmpty(DownloadManager downloadManager);
    }

    /**
     * Per-download state shared between the caller, the handler thread and one worker thread. The
     * worker updates the sizes and state while the handler only reads snapshots taken by
     * buildStatusMessage.
     */
    public static class DownloadTask2 {
        public String taskId;

        public String localPath;
        public int fileSize;
        public int downloadedSize;
        public String displayName;
        public String url;
        public int state;
        public int category;
        public String extraInfo;
        public String extraInfo2;
        /**
         * Any value other than "3" keeps the MD5 check in verifyFile.
         */
        public String quality = "4";
        public int duration;
        public int bitRate;
        public boolean isVideo;
        public int flag;
        public int mode;
        public String fileName;
        public boolean shortVideo;

        /**
         * Set only while downloadFile is reading; removeTasks closes it to break a blocked read.
         */
        private InputStream inputStream;

        /**
         * Volatile because removeTasks writes these flags on one thread while the worker reads
         * them in its loop and error handling.
         */
        private volatile boolean stopped = false;
        private volatile boolean stopByUser = false;
        /**
         * Increased on every failure report and only logged; nothing limits retries by it.
         */
        private int retryCount = 0;

        public DownloadTask2(String taskId) {
            this.taskId = taskId;
        }

        /**
         * Used by insertTask, which fills taskId and url itself.
         */
        private DownloadTask2() {
        }

    }
}

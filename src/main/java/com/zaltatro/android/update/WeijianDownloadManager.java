/*
 * Downloads URLs to files over one shared OkHttp client and resumes from partial data kept in a
 * ".tmp" file beside the target. download derives a task id from the URL and path, registers a
 * DownloadTask2 in a concurrent map, cancels any task already under that id, and starts the new
 * one on a ThreadUtils2 worker. The worker sends a Range request from the temp file's length,
 * writes the body after the existing bytes, reports progress at most about every 500 ms, and
 * renames the temp file to the target at the end. cancelTask removes a task and cancels its call;
 * callbacks fire from inside the worker runnable.
 */
package com.zaltatro.android.update;

import com.zaltatro.common.utils.ThreadUtils2;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSource;

public class WeijianDownloadManager {

    private final OkHttpClient httpClient;
    /**
     * Keyed by task id; entries are removed only by cancelTask, not when a download finishes or
     * fails.
     */
    private final ConcurrentHashMap<String, DownloadTask2> tasks;

    // 回调接口
    public interface DownloadCallback {
        void onStart(String taskId);
        void onProgress(String taskId, int progress, long downloadedBytes, long totalBytes);
        void onSuccess(String taskId, File file);
        void onFailure(String taskId, String error);
    }



    // 简单适配器
    public static class SimpleDownloadCallback implements DownloadCallback {
        @Override
        public void onStart(String taskId) {}

        @Override
        public void onProgress(String taskId, int progress, long downloadedBytes, long totalBytes) {}

        @Override
        public void onSuccess(String taskId, File file) {}

        @Override
        public void onFailure(String taskId, String error) {}

        public void onPaused(String taskId) {}
    }

    // 任务类
    private static class DownloadTask2 {
        private final String taskId;
        private final String url;
        private final String filePath;
        private final DownloadCallback callback;
        private final OkHttpClient client;

        /**
         * Cancellation stops the copy loop and suppresses both the rename and failure callbacks.
         * The stopped flag makes the loop return quietly and keeps the temp file for a later
         * resume.
         */
        private final AtomicBoolean stopped = new AtomicBoolean(false);
        private final AtomicBoolean cancelled = new AtomicBoolean(false);
        /**
         * Counts the resumed prefix as well, so progress and byte counts refer to the whole file
         * rather than to this request alone.
         */
        private final AtomicLong downloadedBytes = new AtomicLong(0);

        /**
         * Set on the worker thread; a cancel that runs before it is assigned only raises the
         * cancelled flag.
         */
        private Call call;

        public DownloadTask2(String taskId, String url, String filePath,
                             DownloadCallback callback, OkHttpClient client) {
            this.taskId = taskId;
            this.url = url;
            this.filePath = filePath;
            this.callback = callback;
            this.client = client;
        }

        private void runDownload() {

            ThreadUtils2.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        File targetFile = new File(filePath);
                        File tempFile = new File(filePath + ".tmp");

                        // 获取已下载大小
                        long startPos = 0;
                        // Resumes from the temp file's size; for example, a 4000-byte temp file
                        // produces a Range header of "bytes=4000-".
                        if (tempFile.exists()) {
                            startPos = tempFile.length();
                            downloadedBytes.set(startPos);
                        }

                        // 构建请求
                        Request request = new Request.Builder()
                                .url(url)
                                .header("RANGE", "bytes=" + startPos + "-")
                                .build();

                        call = client.newCall(request);

                        if (callback != null) {
                            callback.onStart(taskId);
                        }

                        Response response = call.execute();

                        if (!response.isSuccessful() && response.code() != 206) {
                            throw new IOException("服务器响应错误: " + response.code());
                        }

                        // A plain 200 reply to a resumed request carries the whole file, so the
                        // download starts again from the beginning.
                        if (startPos > 0 && response.code() != 206) {
                            startPos = 0;
                            downloadedBytes.set(0);
                        }

                        ResponseBody body = response.body();
                        if (body == null) throw new IOException("响应体为空");

                        // The body covers only the remaining bytes, so the resumed offset is
                        // added; for example, 4000 already held plus a 6000-byte body gives a
                        // total of 10000.
                        long totalBytes = body.contentLength() + startPos;

                        // 写入文件
                        RandomAccessFile raf = new RandomAccessFile(tempFile, "rw");
                        // Truncating to startPos drops any bytes past the resume point, and after
                        // a full restart it empties the old temp file.
                        raf.seek(startPos);
                        raf.setLength(startPos);

                        byte[] buffer = new byte[8192];
                        int len;
                        long lastProgressTime = System.currentTimeMillis();

                        okio.BufferedSource source = body.source();
                        while ((len = source.read(buffer)) != -1) {
                            // 检查取消
                            if (cancelled.get()) break;

                            // 检查暂停
                            if (stopped.get()) {
                                raf.close();
                                source.close();
                                return;
                            }

                            raf.write(buffer, 0, len);
                            downloadedBytes.addAndGet(len);

                            // 进度回调
                            long currentTime = System.currentTimeMillis();
                            // Progress is computed only when more than 500 ms have passed since
                            // the last report; for example, 7000 of 10000 bytes reports 70.
                            if (currentTime - lastProgressTime > 500) {
                                int progress = (int) ((downloadedBytes.get() * 100) / totalBytes);
                                if (callback != null) {
                                    callback.onProgress(taskId, progress, downloadedBytes.get(), totalBytes);
                                }
                                lastProgressTime = currentTime;
                            }
                        }

                        // 关闭资源
                        raf.close();
                        source.close();
                        response.close();

                        // 未取消则重命名
                        if (!cancelled.get()) {
                            if (tempFile.renameTo(targetFile)) {
                                if (callback != null) {
                                    callback.onSuccess(taskId, targetFile);
                                }
                            } else {
                                if (callback != null) {
                                    callback.onFailure(taskId, "文件重命名失败");
                                }
                            }
                        }

                    } catch (Exception e) {
                        // Errors are silent once the task is cancelled or stopped, so the
                        // IOException raised by call.cancel does not surface as a failure.
                        if (!cancelled.get() && !stopped.get()) {
                            if (callback != null) {
                                callback.onFailure(taskId, e.getMessage());
                            }
                        }
                    }
                }
            });
        }


        /**
         * The flag is set before the call is cancelled, so the worker already sees it when the
         * aborted read throws.
         */
        public void cancel() {
            cancelled.set(true);
            if (call != null) {
                call.cancel();
            }
        }

        public void start() {
            runDownload();
        }
    }

    // 构造函数
    public WeijianDownloadManager() {
        // Connect, read and write timeouts of 30 seconds each apply to every task, because all
        // tasks share this client.
        this.httpClient = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
        this.tasks = new ConcurrentHashMap<>();
    }

    // 构建任务ID
    private String buildTaskId(String url, String filePath) {
        // The same URL and path always give the same id, which lets download replace a running
        // task for that pair. Different pairs can still collide, because only the hash codes are
        // combined.
        return url.hashCode() + "_" + filePath.hashCode();
    }

    // 开始下载
    public String download(String url, String filePath, DownloadCallback callback) {
        String taskId = buildTaskId(url, filePath);

        DownloadTask2 task = new DownloadTask2(taskId, url, filePath, callback, httpClient);

        // put returns the task previously under this id, and that task is cancelled only after the
        // new one is registered.
        DownloadTask2 oldTask = tasks.put(taskId, task);
        if (oldTask != null) {
            oldTask.cancel();
        }

        task.start();

        // The returned id is the handle callers pass to cancelTask.
        return taskId;
    }

    // 取消下载
    public void cancelTask(String taskId) {
        DownloadTask2 task = tasks.remove(taskId);
        if (task != null) {
            task.cancel();
        }
    }


}

/*
 * Downloads a keyed set of patch files into a folder on a background thread, then reports the
 * whole set to one callback. Each entry's path is built from the folder, its key and an extension,
 * and stored on the entry. Files already on disk count as done without a download. Every
 * completion is posted to the main thread, where updateMap counts the finished entries against the
 * map size and fires onResult once all have arrived. A download failure, or any exception in the
 * loop, reports onError and clears the shared map, so later completions for it are not counted.
 */
package com.zaltatro.android.sword.patch;

import com.zaltatro.android.update.WeijianDownloadManager;
import com.zaltatro.common.filemanager.entity.KGFile;
import com.zaltatro.common.utils.FileUtil;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.ThreadUtils2;
import com.zaltatro.common.utils.PathFile;
import com.zaltatro.common.utils.DebugLog;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class SwordDownloader {

    private static final String TAG = "SwordDownloader";

    /**
     * Ids of started downloads, used by cancelDownload. A copy-on-write list is used because ids
     * are added on the background thread.
     */
    private List<String> mDownloadTaskIds = new CopyOnWriteArrayList<String>();
    private final WeijianDownloadManager mDownloadManager = new WeijianDownloadManager();

    /**
     * Progress counter and target for the current map. They are read and changed only in
     * main-thread runnables and in updateMap.
     */
    private int curCount;
    private int curSize;
    private LinkedHashMap<String, SwordPatchProtocol.DataResult.DataEntity.patches> curMap;
    private Callback<LinkedHashMap<String, SwordPatchProtocol.DataResult.DataEntity.patches>> callback;
    private int type;

    /**
     * Static, so one instance's storage check after a failure gates downloads for every instance.
     * While it is false, downloadAsyncArray returns without starting work or calling the callback.
     */
    private static boolean hasEnough = true;

    public void cancelDownload() {
        for (String taskId : mDownloadTaskIds) {
            mDownloadManager.cancelTask(taskId);
        }
    }

    public interface Callback<T> {
        void onError(Throwable throwable);

        void onResult(T t);
    }

    public void downloadAsyncArray(final String folder, final LinkedHashMap<String, SwordPatchProtocol.DataResult.DataEntity.patches> map,
                                   final Callback<LinkedHashMap<String, SwordPatchProtocol.DataResult.DataEntity.patches>> callback) {
        // The callback is stored before the empty check, so even a rejected call replaces the
        // callback used by updateMap.
        this.callback = callback;
        if (map == null || map.size() <= 0) {
            if (callback != null) {
                callback.onError(null);
            }
            return;
        }

        curMap = map;

        // Each entry must reach updateMap once for curCount to equal this size and fire onResult.
        curSize = map.size();

        if (curSize > 0 && hasEnough) {
            curCount = 0;
            ThreadUtils2.runInBackground(new Runnable() {
                @Override
                public void run() {
                    try {
                        for (final Map.Entry<String, SwordPatchProtocol.DataResult.DataEntity.patches> entity : map.entrySet()) {
                            final SwordPatchProtocol.DataResult.DataEntity.patches jsonInfo = entity.getValue();

                            KGFile localFile = new KGFile();
                            localFile.setExtName(jsonInfo.extname);
                            // Folder, key and extension are joined with no separator added, so the
                            // folder must already end with one.
                            String localPath = folder + entity.getKey() + localFile.getExtName();
                            // The path is set on the entry itself, so the map handed to onResult
                            // carries each file's local location.
                            jsonInfo.setDownloadPath(localPath);

                            // An existing file is treated as already downloaded and goes straight
                            // to updateMap, without being checked.
                            if (!FileUtil.fileExists(localPath)) {
                                File file = new PathFile(folder);
                                if (!file.exists()) {
                                    file.mkdirs();
                                }

                                String identity = mDownloadManager.download(jsonInfo.url, localPath, new WeijianDownloadManager.SimpleDownloadCallback() {
                                    @Override
                                    public void onFailure(String taskId, String message) {
                                        super.onFailure(taskId, message);
                                        ThreadUtils2.runOnMainThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (DebugLog.isDebugEnabled()) {
                                                    DebugLog.logInfoWithTag(TAG, " job FILE_DOWNLOAD_STATE_FAILED " + entity.getKey());
                                                }

                                                if (curMap == null) {
                                                    return;
                                                }

                                                // The entry is looked up again because the map may
                                                // already have been cleared by an earlier failure.
                                                // In that case there is no second onError.
                                                SwordPatchProtocol.DataResult.DataEntity.patches jsonInfo = curMap.get(entity.getKey());
                                                if (jsonInfo != null) {
                                                    if (callback != null) {
                                                        callback.onError(null);
                                                    }
                                                    // The storage check is done only after a failed
                                                    // download. Its result decides whether later calls
                                                    // may start at all.
                                                    hasEnough = SystemUtils.hasEnoughStorage(80);
                                                    // 暂时全部失败；
                                                    curMap.clear();
                                                }
                                            }
                                        });
                                    }

                                    @Override
                                    public void onSuccess(String taskId, File localFile) {
                                        super.onSuccess(taskId, localFile);
                                        ThreadUtils2.runOnMainThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (DebugLog.isDebugEnabled()) {
                                                    DebugLog.logInfoWithTag(TAG, " job FILE_DOWNLOAD_STATE_SUCCEEDED " + entity.getKey());
                                                }
                                                updateMap(entity.getKey());
                                            }
                                        });
                                    }
                                });

                                // The returned identity is kept only so cancelDownload can cancel
                                // the task later.
                                mDownloadTaskIds.add(identity);
                            } else {
                                // Posting to the main thread keeps every curCount change on one
                                // thread, as for downloaded files.
                                ThreadUtils2.runOnMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (DebugLog.isDebugEnabled()) {
                                            DebugLog.logInfoWithTag(TAG, " job FILE_DOWNLOAD_STATE_SUCCEEDED " + entity.getKey());
                                        }
                                        updateMap(entity.getKey());
                                    }
                                });
                            }
                        }

                    } catch (final Exception e) {
                        // Any exception stops the loop, reports onError and clears the map.
                        // Downloads already started may still complete, but updateMap ignores them
                        // once their keys are gone.
                        ThreadUtils2.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onError(e);
                                }
                                if (curMap != null) {
                                    curMap.clear();
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Returns the same map the callbacks use, which may be partly filled or cleared after a
     * failure.
     */
    public LinkedHashMap<String, SwordPatchProtocol.DataResult.DataEntity.patches> getCurMap() {
        return curMap;
    }

    /**
     * Counts one finished entry. For a map of three keys, the third success makes curCount equal
     * curSize, so the counter resets to 0 and onResult receives the map. A key no longer in the
     * map, for example after a clear, is not counted.
     */
    public void updateMap(String key) {
        if (curMap == null) {
            return;
        }

        final SwordPatchProtocol.DataResult.DataEntity.patches jsonInfo = curMap.get(key);

        if (DebugLog.isDebugEnabled() && jsonInfo != null) {
            DebugLog.logInfoWithTag(TAG, " updateMap " + jsonInfo.url);
        }

        if (jsonInfo != null) {
            curCount++;
        }

        // The count is reset before onResult is called, so a later run starts again from zero.
        if (curCount == curSize && callback != null) {
            curCount = 0;
            callback.onResult(curMap);
        }
    }
}

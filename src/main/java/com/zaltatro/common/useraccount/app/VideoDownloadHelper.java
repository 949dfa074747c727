/*
 * Downloads a URL to a file synchronously, blocking the caller until an asynchronous download
 * reports back. The data goes into a sibling ".tmp" file, and the success callback renames it onto
 * the destination. Both the success and failure callbacks wake the waiting thread through the url
 * object's monitor. The returned value is whether the destination file exists afterwards.
 */
package com.zaltatro.common.useraccount.app;

import android.text.TextUtils;
import android.util.Log;

import com.zaltatro.common.network.download.DownloadUtils;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.FileUtil;
import com.zaltatro.common.utils.PathFile;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.File;

public class VideoDownloadHelper {

    /**
     * Returns false for a null or empty url without touching the disk; exceptions and interrupts
     * are logged and fall through to the existence check, so a failed download still returns true
     * if destFile already existed.
     */
    public static boolean downloadFile(String url, final File destFile, int timeOut) {
        // When the proxy handles the call, its Boolean result is returned and nothing below runs.
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult a1 = SwordProxy.proxy3Arg(url, destFile, Integer.valueOf(timeOut), null, 96739844816395L);
            if (a1.isSupported) {
                return ((Boolean) a1.result).booleanValue();
            }
        }
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            // the url string doubles as the lock the download callbacks notify on
            synchronized (url) {
                // For destFile /a/b/clip.mp4 the temp file is /a/b/clip.mp4.tmp, enqueued as
                // directory /a/b and name clip.mp4.tmp; a temp file left over from an earlier
                // attempt is deleted first.
                final File tempFile = new PathFile(destFile.getAbsolutePath() + ".tmp");
                if (tempFile.exists()) {
                    FileUtil.deleteFile(tempFile);
                }
                DownloadUtils.DownloadFileListener downloadFileListener = new DownloadUtils.DownloadFileListener() {
                    @Override
                    public void onSuccess(String filePath) {
                        if (SwordSwitches.switches1 != null &&
                                SwordProxy.proxy1Arg(filePath, this, 99948185434126L).isSupported) {
                            return;
                        }
                        try {
                            // The rename result is only logged; a failed rename still wakes the
                            // waiter, which then finds no destFile and returns false unless it
                            // already existed.
                            boolean move = tempFile.renameTo(destFile);
                            if (DebugLog.loggingActive) {
                                DebugLog.logInfoWithTag("LoginVideoDownloadDelegate", "doDownload success destFile:" + destFile.getAbsolutePath() + ", move:" + move);
                            }
                            synchronized (url) {
                                url.notify();
                            }
                        } catch (Throwable e) {
                            if (DebugLog.loggingActive) {
                                DebugLog.logInfoWithTag("LoginVideoDownloadDelegate", "onSuccess e :" + Log.getStackTraceString(e));
                            }
                        }
                    }

                    @Override
                    public void onFail() {
                        if (SwordSwitches.switches1 != null &&
                                SwordProxy.proxy0Arg(this, 99952480401423L).isSupported) {
                            return;
                        }
                        // A failure leaves the temp file behind; the next call for the same
                        // destination deletes it before it starts.
                        try {
                            synchronized (url) {
                                url.notify();
                            }
                        } catch (Throwable e) {
                            if (DebugLog.loggingActive) {
                                DebugLog.logInfoWithTag("LoginVideoDownloadDelegate", "onFail e :" + Log.getStackTraceString(e));
                            }
                        }
                    }
                };

                // Enqueued while the monitor is held, so a callback on another thread blocks on
                // synchronized(url) until wait() releases it, and its notify cannot fire before
                // the wait begins.
                DownloadUtils.enqueueDownload(url, tempFile.getParent(), tempFile.getName(), timeOut, downloadFileListener);

                try {
                    // wait() has no timeout of its own: timeOut reaches only the downloader, so
                    // this returns once a callback notifies or the thread is interrupted.
                    url.wait();
                } catch (InterruptedException e) {
                    if (DebugLog.loggingActive) {
                        DebugLog.logInfoWithTag("LoginVideoDownloadDelegate", "InterruptedException e :" + Log.getStackTraceString(e));
                    }
                }
            }
        } catch (Exception e) {
            if (DebugLog.loggingActive) {
                DebugLog.logInfoWithTag("LoginVideoDownloadDelegate", "e :" + Log.getStackTraceString(e));
            }
        }
        if (DebugLog.loggingActive) {
            DebugLog.logInfoWithTag("LoginVideoDownloadDelegate", "doDownload  success:" + destFile.exists());
        }
        return destFile.exists();
    }
}

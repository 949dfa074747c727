/*
 * Runs a download job for one SvResItem and processes the finished file. The task tag and job name
 * are the item's digest, so listener events for it are keyed by that digest. When SvBaseDownloader
 * reports completion, onSuccess runs the file handling, inline or on an I/O thread, and then runs
 * the supplied runnable. The handling checks a salted double MD5 of the file against the digest,
 * replaces payload.localPath with the unzipped contents, and writes the item version to a .ver
 * file there.
 */
package com.zaltatro.modulesv.syvenor.dynamicres.service;

import com.zaltatro.modulesv.syvenor.dynamicres.SvResItem;
import com.zaltatro.common.utils.FileUtil;

import app.util9.ZipUtils;
import com.zaltatro.common.utils.EncryptUtils;

import java.io.File;
import java.io.IOException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import app.download2.DownloadJob;
import logging.Logger;

public class SvKgDownloadJob extends DownloadJob<SvResItem> {

    private Subscription downloadSubscription;

    public SvKgDownloadJob(SvResItem data) {
        super(data);
        task.setTag(data.digest);
        jobName = data.digest;
    }

    @Override
    public void onSuccess(final String pathForSuccess, final Runnable runnable) {
        Logger.log("SvKgDownloadJobImpl", "onSuccess pathForSuccess: " + pathForSuccess);

        // A repeated completion cancels the previous handling before starting a new one.
        if (downloadSubscription != null) {
            downloadSubscription.unsubscribe();
        }

        downloadSubscription = Observable.just(pathForSuccess)
                .map(new Func1<String, Void>() {
                    @Override
                    public Void call(String filePath) {
                        try {
                            // Handling errors are swallowed so the runnable, and with it the
                            // downloader's state callback, still runs.
                            handleDownloadedFile(filePath);
                        } catch (Exception e) {
                        }
                        return null;
                    }
                })
                .subscribeOn(isMainThread() ? Schedulers.io() : Schedulers.immediate())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (runnable != null) {
                            runnable.run();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        e.printStackTrace();
                    }
                });
    }

    /**
     * 校验、解压、写版本号
     */
    private void handleDownloadedFile(String pathForSuccess) {
        String userFullTmpFilePath = pathForSuccess;
        Logger.log("SvKgDownloadJobImpl", "svdyres handDownloadedFile " +
                "pathForSuccess = " + pathForSuccess);

        String digest = EncryptUtils.md5(EncryptUtils.md5(new File(userFullTmpFilePath)) + "*sv?file^6");
        // On a mismatch only the downloaded file is deleted, and the existing local content stays.
        if (!payload.digest.equalsIgnoreCase(digest)) {
            //无效资源，则不做解压操作
            FileUtil.deleteDirectory(userFullTmpFilePath);
            Logger.log("SvKgDownloadJobImpl", "handDownloadedFile: digest is invaild");
            return;
        }

        // 只在校验完成后才删除旧文件
        FileUtil.deleteDirectory(payload.localPath);

        //解压
        boolean unZipResult;
        try {
            // If unzip throws, the old directory is already gone and no .ver file is written.
            ZipUtils.unzip(userFullTmpFilePath, payload.localPath);
            unZipResult = true;
        } catch (IOException e) {
            unZipResult = false;
        }
        // The downloaded archive is deleted whether or not unzip succeeded.
        boolean deleteFileD = FileUtil.deleteDirectory(userFullTmpFilePath);

        String verPath = payload.localPath + File.separator + ".ver";

        Logger.log("SvKgDownloadJobImpl", "handDownloadedFile: localPath=" + payload.localPath + " unzip=" + unZipResult + " deleteResult=" + deleteFileD + " ver=" + verPath);

        //写版本号
        if (unZipResult) {
            FileUtil.writeStringToFile(verPath, String.valueOf(payload.version));
        }
    }

    @Override
    public void setProgress(int progress) {

    }

    @Override
    public String getUrl() {
        // A null URL makes startDownload reject this job as an error.
        return payload != null ? payload.url : null;
    }

    /**
     * startJob calls this, but the transfer itself begins when SvBaseDownloader starts its queue
     * with this job's task.
     */
    @Override
    public void start() {

    }

}

/*
 * Singleton form of SvBaseDownloader for SvResItem. Its base directory is the app storage location
 * that FileUtils2 resolves for ROOT_PATH + ".svdyres", and it wraps each item in an
 * SvKgDownloadJob.
 */
package com.zaltatro.modulesv.syvenor.dynamicres.service;

import com.zaltatro.modulesv.SvEnvInnerManager;
import com.zaltatro.modulesv.svcommon.syvenor.edit.SvConstantConfig;
import com.zaltatro.modulesv.syvenor.dynamicres.SvResItem;
import com.zaltatro.modulesv.syvenor.dynamicres.download.ISvJob;

import app.util9.FileUtils2;

public class SvResDownloader extends SvBaseDownloader<SvResItem> {
    private static SvResDownloader instance ;

    private SvResDownloader(String downloadDir) {
        super(downloadDir);
    }

    public static SvResDownloader getInstance() {
        if (instance == null) {
            synchronized (SvResDownloader.class) {
                if (instance == null) {
                    final String cacheDir = SvConstantConfig.ROOT_PATH + ".svdyres";
                    // The directory is resolved once, when the instance is first created, and
                    // every later getInstance call returns that same instance.
                    String packageDir = FileUtils2.getStorageFile(SvEnvInnerManager.getInstance().getContext(), cacheDir).getAbsolutePath();
                    instance = new SvResDownloader(packageDir);
                }
            }
        }
        return instance;
    }

    @Override
    public ISvJob<SvResItem> createJob(SvResItem data) {
        // Each item gets its own new job, with the item as the job's payload.
        return new SvKgDownloadJob(data);
    }

}

/*
 * Replaces a crash's attached file with a zip of it in the CrashMgr backup folder and points
 * crashBean.filePath at the zip. fillCrashBean skips beans with no path or a path already ending
 * in .zip, so a bean already pointing at a zip is not zipped again. Otherwise zipDumpFile builds
 * the archive, adding logcat.log and threadMemInfo.txt from the log folder for type 1006, and
 * records any failure as HTML text in attachError.
 */
package app.crash2;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zaltatro.common.constant.GlobalEnv;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.crash.CrashBean;
import com.zaltatro.crash.CrashMgr;
import com.zaltatro.crash.adapter.statisticsprocess.StatisticsProcessAdapter;
import com.zaltatro.crash.util.ZipHelper;

import app.crash3.CrashLog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipOutputStream;

/**
 * 将dmp等崩溃文件压缩成zip附件
 */
public class ZipAttachAdapter implements StatisticsProcessAdapter {

    /**
     * Once the source exists, it is deleted at the end in every case: after a successful zip,
     * after a caught exception, and also when the zip name was already taken. filePath changes
     * only when zipping finished without an exception.
     */
    private void zipDumpFile(CrashBean crashBean, String dumpFilePath, Context context) {
        File mTargetFile = new File(dumpFilePath);
        if (mTargetFile.exists()) {
            CrashLog.logCrashError("ZipAttachAdapter 2");
            // The zip name comes from crashBean.getZipFileName(). An existing file with that name
            // is never overwritten; attachError records the clash instead.
            File dmpZipFile = new File(CrashMgr.getInstance(context).getBackupDir(), crashBean.getZipFileName());
            try {

                if (dmpZipFile.exists()) {
                    crashBean.attachError = "<br />zip文件压缩失败1:" + dmpZipFile.getAbsolutePath() + "已经存在<br />";
                } else {
                    if (1006 == crashBean.type) {
                        ZipOutputStream out = null;
                        try {
                            out = new ZipOutputStream(new FileOutputStream(dmpZipFile.getAbsolutePath()));
                            ZipHelper zipUtil = new ZipHelper();
                            CrashLog.logCrashError("ZipAttachAdapter start zip");

                            //压缩dmp文件
                            zipUtil.addToZip(out, mTargetFile, mTargetFile.getName());
                            CrashLog.logCrashError("ZipAttachAdapter zip 1");


                            // Entry names are prefixed with the dump's name. For abc.dmp, the
                            // archive holds abc.dmp, abc.dmp-logcat.log and
                            // abc.dmp-threadMemInfo.txt when both logs exist.
                            File mSaveFile = new File(GlobalEnv.LOG_DIR + File.separator + "logcat.log");
                            if (mSaveFile.exists()) {
                                CrashLog.logCrashError("ZipAttachAdapter 2 zip-logcat");
                                //压缩logcat日志
                                zipUtil.addToZip(out, mSaveFile, mTargetFile.getName() + "-" + mSaveFile.getName());
                            } else {
                                CrashLog.logCrashError("ZipAttachAdapter 2 zip-logcat is not exists");
                            }

                            File mSaveFile2 = new File(GlobalEnv.LOG_DIR + File.separator + "threadMemInfo.txt");
                            if (mSaveFile2.exists()) {
                                CrashLog.logCrashError("ZipAttachAdapter 3 zip-thread");
                                //压缩线程信息的日志
                                zipUtil.addToZip(out, mSaveFile2, mTargetFile.getName() + "-" + mSaveFile2.getName());
                            } else {
                                CrashLog.logCrashError("ZipAttachAdapter 3 zip-thread is not exists");
                            }
                            CrashLog.logCrashError("ZipAttachAdapter ndk crash logcat:" + mSaveFile.exists() +
                                    " path:" + mTargetFile.getPath() + " zipFile:" + dmpZipFile.getAbsolutePath());

                        } finally {
                            // The stream is closed even when adding an entry threw, and a failure
                            // while closing is only reported, not rethrown.
                            if (null != out) {
                                try {
                                    out.close();
                                } catch (Exception e) {
                                    KGLog.reportError(e);
                                }
                            }
                        }

                    } else {
                        zipFileTo(dmpZipFile.getAbsolutePath(), mTargetFile);
                    }
                    // Reached only if no exception was thrown, so a failed zip leaves filePath
                    // pointing at the original file.
                    crashBean.filePath = dmpZipFile.getAbsolutePath();
                }
            } catch (Exception e) {
                crashBean.attachError = "<br />zip文件压缩失败2：<br />" + Log.getStackTraceString(e);
                KGLog.reportError(e);
            }
            CrashLog.logCrashError("ZipAttachAdapter 3");
            boolean deleteDump = mTargetFile.delete();
            CrashLog.logCrashError("ZipAttachAdapter 删除dmp文件结果: " + deleteDump + ", " + dumpFilePath);
        } else {
            //压缩的源文件不存在
            crashBean.attachError = "<br />zip文件压缩失败3：dmp文件不存在 " + dumpFilePath;
        }
    }

    /**
     * Writes a one-entry zip named after targetFile. Errors from creating or filling the archive
     * propagate to the catch in zipDumpFile.
     */
    private void zipFileTo(String zipFilePath, File targetFile)throws Exception {
        ZipOutputStream out = null;
        try {
            out = new ZipOutputStream(new FileOutputStream(zipFilePath));
            ZipHelper zipUtil = new ZipHelper();
            //压缩dmp文件
            zipUtil.addToZip(out, targetFile, targetFile.getName());

        } finally {
            if (null != out) {
                try {
                    out.close();
                } catch (Exception e) {
                    KGLog.reportError(e);
                }
            }
        }
    }

    @Override
    public void fillCrashBean(CrashBean crashBean, Context context) {
        CrashLog.logCrashError("ZipAttachAdapter ----begin fillCrashBean ----");
        CrashLog.logCrashError("ZipAttachAdapter "+crashBean.filePath);
        if (TextUtils.isEmpty(crashBean.filePath) || crashBean.filePath.endsWith(".zip")) {
            //路径为空或已经是zip文件，不用再压缩
        } else {
            CrashLog.logCrashError("ZipAttachAdapter 1");
            zipDumpFile(crashBean, crashBean.filePath, context);
        }
    }
}

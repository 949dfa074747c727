/*
 * Keeps crash reports that could not be fully uploaded as JSON files and retries them later. A
 * single app-wide instance writes each JobGroup to the origin directory and remembers which file
 * belongs to which group. It then posts the crash-rate JSON and the crash-tree HTML, keeping one
 * flag per upload so that a later pass only retries what failed. checkAndSendAllCrash reads every
 * saved file back, oldest first, and runs it through the same send-or-save path. sendByAdapter
 * handles the attachment zip on its own path.
 */
package com.zaltatro.crash;

import android.content.Context;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import app.crash3.CrashLog;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.crash.adapter.AdapterMgrFactory;

import crash.CrashConfigState;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Keeps crash records as JSON files in the crash folder's origin directory and uploads them: the
 * crash rate to CrashConfigState.statsCrashUrl (Java) or statsKgmUrl (native), the crash tree to
 * utilCrashV2Url and an attachment zip to uploadNdkUrl. A record stays on disk until both of its
 * uploads are done.
 */
public class CrashMgr {
    private static final String TAG = "CrashMgr";
    /**
     * Volatile for the double-checked creation in getInstance; a Context passed after the first
     * call is ignored.
     */
    private static volatile CrashMgr instance;

    private final Context context;
    private final CrashFiles files;
    /** The origin file each record in hand was saved to. */
    private final Map<JobGroup, File> savedFiles = new WeakHashMap<>();
    /** Keeps two passes over the saved records from running at once. */
    private final Object sendLock = new Object();

    private CrashMgr(Context context) {
        // The application context is preferred so the singleton does not hold an Activity; the
        // given context is kept only when there is no application context.
        this.context = context != null && context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.files = CrashFiles.createCrashFiles(this.context, false, false);
    }

    public static CrashMgr getInstance(Context context) {
        if (instance == null) {
            synchronized (CrashMgr.class) {
                if (instance == null) {
                    instance = new CrashMgr(context);
                }
            }
        }
        return instance;
    }

    /** Marks a point that a test run follows; nothing is recorded outside the debug log. */
    public static void traceTestService(String point) {
        if (KGLog.isDebugEnabled()) {
            CrashLog.logTaggedInfo(TAG, "trace " + point);
        }
    }

    public static void traceTestServiceIo(String point) {
        traceTestService(point);
    }

    /** Takes a message that needs no handling. */
    public static void noOp(CharSequence message) {
    }

    /** Where attachment zips are kept until they are uploaded. */
    public File getBackupDir() {
        // mkdirs is safe to call every time, and its result is ignored when the folder already
        // exists.
        files.attachDir.mkdirs();
        return files.attachDir;
    }

    public synchronized boolean hasCrashFiles() {
        return listOriginFiles().length > 0;
    }

    /** Saves the record to the origin directory; a failure is noted in builder. */
    public synchronized boolean crashToFile(JobGroup jobGroup, StringBuilder builder) {
        File file = savedFiles.get(jobGroup);
        if (file == null) {
            // A new name starts with the crash time, so sorting by name follows crash order; the
            // pid and nanoTime keep two records with the same time apart. Example: time 123 in pid
            // 456 gives "123_456_<nanos>.json".
            file = new File(files.originDir, jobGroup.crashBean.time + "_" + Process.myPid() + "_" + System.nanoTime() + ".json");
        }
        try {
            files.originDir.mkdirs();
            writeFile(file, jobGroup.toJson().toString().getBytes("UTF-8"));
            // Recorded only after the write succeeded, so a failed write never leaves a mapping to
            // a missing file.
            savedFiles.put(jobGroup, file);
            return true;
        } catch (Exception e) {
            if (builder != null) {
                builder.append("_crashToFileFailed:").append(e.getMessage());
            }
            CrashLog.logThrowable(e);
            return false;
        }
    }

    /**
     * Keeps the newest maxNum saved records and deletes the older ones.
     *
     * @return the number of saved records found and the number deleted
     */
    public synchronized int[] sendAndRemoveCrashFiles(int maxNum) {
        File[] origin = listOriginFiles();
        int deleted = 0;
        // Deletes from the front of the oldest-first list. Example: 12 files with maxNum 10 delete
        // indices 0 and 1; with maxNum of 12 or more nothing is deleted.
        for (int i = 0; i < origin.length - maxNum; i++) {
            if (origin[i].delete()) {
                deleted++;
            }
        }
        // The first value is the count before deleting, not the number left.
        return new int[]{origin.length, deleted};
    }

    public void deleteExtraCrashFiles(int maxNum) {
        sendAndRemoveCrashFiles(maxNum);
    }

    /**
     * Uploads every saved record, oldest first, and deletes those that are done.
     *
     * @return the number of saved records found and the number sent
     */
    public int[] checkAndSendAllCrash() {
        // Holding sendLock for the whole pass keeps two passes from uploading the same file twice;
        // the instance monitor is taken only around the file work.
        synchronized (sendLock) {
            File[] origin;
            synchronized (this) {
                origin = listOriginFiles();
            }
            int sent = 0;
            for (File file : origin) {
                try {
                    JobGroup jobGroup;
                    synchronized (this) {
                        // Registering the file makes sendOrSaveOriginCrash delete it when the
                        // record is done, or rewrite it in place with the updated flags.
                        jobGroup = new JobGroup(new JSONObject(new String(readFile(file), "UTF-8")));
                        savedFiles.put(jobGroup, file);
                    }
                    // save is false because the record already has a file; an unfinished record is
                    // rewritten there, not duplicated.
                    sendOrSaveOriginCrash(jobGroup, false);
                    // Counts only records whose uploads are now all done, not every record that
                    // was tried.
                    if (jobGroup.isHandled()) {
                        sent++;
                    }
                } catch (Exception e) {
                    // A record that can't be read is never sent.
                    CrashLog.logThrowable(e);
                    file.delete();
                }
            }
            // The first value counts every file found, including unreadable ones that were
            // deleted.
            return new int[]{origin.length, sent};
        }
    }

    public void sendWaitingOriginCrash() {
        checkAndSendAllCrash();
    }

    /**
     * Uploads what the record still lacks. A record that is done is deleted from disk; one that
     * is not stays saved, and with save it is saved now if it wasn't.
     */
    public void sendOrSaveOriginCrash(JobGroup jobGroup, boolean save) {
        CrashBean bean = jobGroup.crashBean;
        if (!jobGroup.onlyTree && !jobGroup.crashRateHandled) {
            // Type 1006 goes to the native statistics URL and every other type to the Java crash
            // URL; an onlyTree group skips the rate upload completely.
            String rateUrl = bean.type == 1006 ? CrashConfigState.statsKgmUrl : CrashConfigState.statsCrashUrl;
            // The flag takes the upload's result, so a failure leaves it false and the next pass
            // tries again.
            jobGroup.crashRateHandled = post(rateUrl, "application/json", rateJson(bean).getBytes());
        }
        if (!jobGroup.crashTreeHandled) {
            jobGroup.crashTreeHandled = post(CrashConfigState.utilCrashV2Url, "text/html; charset=utf-8", bean.toHtml().getBytes());
        }
        // The monitor is taken only after the network calls, so uploads never block crashToFile on
        // other threads.
        synchronized (this) {
            File file = savedFiles.get(jobGroup);
            if (jobGroup.isHandled()) {
                if (file != null) {
                    file.delete();
                    savedFiles.remove(jobGroup);
                }
            } else if (file != null || save) {
                // crashToFile is synchronized too; Java monitors are reentrant, so this nested
                // call does not deadlock.
                crashToFile(jobGroup, null);
            }
        }
    }

    /**
     * Lets the statistics adapters fill the record, then uploads the attachment zip that they
     * leave in the backup folder.
     */
    public void sendByAdapter(CrashBean bean, String adapterInfo, boolean toOrange) {
        AdapterMgrFactory.createAdapterMgr(0, toOrange).dispatchStatistics(bean, context);
        // Without a dump path there is no attachment, so only the first adapter set runs.
        if (TextUtils.isEmpty(bean.dumpPath)) {
            return;
        }
        AdapterMgrFactory.createAdapterMgr(1, toOrange).dispatchStatistics(bean, context);
        File zip = new File(getBackupDir(), bean.getZipFileName());
        // The zip is only looked up by name in the backup folder; if it is missing nothing is
        // uploaded and no error is recorded.
        if (!zip.exists()) {
            return;
        }
        try {
            if (post(CrashConfigState.uploadNdkUrl, "application/zip", readFile(zip))) {
                // The zip is deleted only after a 2xx answer; on failure it stays and the bean
                // records why.
                zip.delete();
            } else {
                bean.attachError = "attach upload failed:" + adapterInfo;
            }
        } catch (Exception e) {
            bean.attachError = "attach read failed:" + e.getMessage();
        }
    }

    /** Reports a caught exception as a crash tree entry (type 1007). */
    public void sendCrash(Throwable throwable, String from, String description) {
        CrashBean bean = new CrashBean(1007);
        bean.pid = Process.myPid();
        bean.exceptionKey = throwable.getClass().getName();
        bean.appendMessage(Log.getStackTraceString(throwable));
        bean.appendExtra(from + " " + description);
        // save is true, so a report whose uploads fail is kept on disk for a later pass.
        sendOrSaveOriginCrash(new JobGroup(bean, true, false), true);
    }

    /** Reports an exception that the crash handling itself met. */
    public void sendOrSaveTryCrash(Throwable throwable, String where) {
        sendCrash(throwable, where, "");
    }

    private static String rateJson(CrashBean bean) {
        try {
            JSONObject rate = new JSONObject();
            rate.put("type", bean.type);
            rate.put("fatal", bean.fatal);
            rate.put("time", bean.time);
            rate.put("process", bean.processName);
            rate.put("key", bean.exceptionKey);
            return rate.toString();
        } catch (Exception e) {
            // On a JSONException the rate upload still sends an empty JSON object.
            return "{}";
        }
    }

    /** True when the server answered 2xx. */
    private static boolean post(String url, String contentType, byte[] body) {
        if (TextUtils.isEmpty(url)) {
            // A URL that is not configured counts as a failed upload, so the record stays saved
            // until one is set.
            return false;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // 15-second connect and read timeouts bound how long each upload can hold the send
            // lock.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", contentType);
            OutputStream out = connection.getOutputStream();
            out.write(body);
            out.close();
            int code = connection.getResponseCode();
            // Example: 200 and 204 count as sent, while 304 or 500 leave the record for a retry.
            return code >= 200 && code < 300;
        } catch (Exception e) {
            CrashLog.logTaggedError(TAG, "upload failed: " + e);
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** The saved records, oldest first. */
    private File[] listOriginFiles() {
        File[] list = files.originDir.listFiles();
        // listFiles gives null when the folder is missing or cannot be read, which is treated as
        // no records.
        if (list == null) {
            return new File[0];
        }
        Arrays.sort(list, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return a.getName().compareTo(b.getName());
            }
        });
        return list;
    }

    private static void writeFile(File file, byte[] data) throws Exception {
        FileOutputStream out = new FileOutputStream(file);
        try {
            out.write(data);
        } finally {
            out.close();
        }
    }

    private static byte[] readFile(File file) throws Exception {
        InputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at end of stream, which ends the loop.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}

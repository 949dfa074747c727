/*
 * Uploads one finished log file from a log directory through a LogUploader and then deletes older
 * files. startUpload runs the work on a new thread via LogUploadTask, which calls the static
 * uploadLogs and then the synchronized doUploadLogs. File names are expected to sort
 * chronologically, as the yyyyMMdd.log names from todayLogName do, and the uploaded content is
 * wrapped in a small JSON object.
 */
package com.alipay.sdk.m.f0;

import android.annotation.SuppressLint;
import android.content.Context;

import com.alipay.sdk.m.b0.FileUtil;
import com.alipay.sdk.m.j0.LogUploader;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import sdk.SdkLoadIndicator_54;
import sdk.SdkMark;

@SdkMark(code = 54)
public class LogCollector
{
    public File logDir = null;

    public LogUploader uploader = null;

    static
    {
        SdkLoadIndicator_54.trigger();
    }

    public LogCollector(final String logDir, final LogUploader uploader)
    {
        this.logDir = new File(logDir);
        this.uploader = uploader;
    }

    /**
     * The context argument is not used, and each call starts a fresh thread.
     */
    public void startUpload(final Context context)
    {
        new Thread(new LogUploadTask(this)).start();
    }

    public static void uploadLogs(final LogCollector collector) throws JSONException
    {
        collector.doUploadLogs();
    }

    /**
     * Produces {"type":"id","error":log}, or an empty string if building the JSON fails.
     */
    public static String errorJson(final String log)
    {

        JSONObject json = new JSONObject();
        try
        {
            json.put("type", "id");
            json.put("error", log);

        }
        catch (Exception e)
        {
            return "";
        }
        return json.toString();
    }

    /**
     * Uses the default time zone for both Calendar and SimpleDateFormat, so the day boundary is
     * the device's local one.
     */
    @SuppressLint("SimpleDateFormat")
    public static String todayLogName()
    {

        final Date today = Calendar.getInstance().getTime();
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        final String day = format.format(today);

        return day + ".log";
    }

    public final synchronized void doUploadLogs() throws JSONException
    {
        if (logDir == null)
        {
            return;
        }

        // A missing path, a non-directory or an empty directory means there is nothing to upload.
        if ((!logDir.exists()) || (!logDir.isDirectory()) || logDir.list().length == 0)
        {
            return;
        }

        List<String> logFileList = new ArrayList<String>();
        for (String f : logDir.list())
        {
            logFileList.add(f);
        }

        // Lexical order puts the newest yyyyMMdd name last.
        Collections.sort(logFileList);

        String newestLogFile = logFileList.get(logFileList.size() - 1);
        // length counts how many files, from the front of the sorted list, will be deleted; it
        // starts as all of them.
        int length = logFileList.size();

        // 当天的日志仍在写入，改为上传前一个日志文件
        if (newestLogFile.equals(todayLogName()))
        {
            if (logFileList.size() < 2)
            {
                return;
            }
            else
            {
                // With files A < B < today's file, B is uploaded and length drops from 3 to 2, so
                // today's file survives the deletion loop.
                newestLogFile = logFileList.get(logFileList.size() - 2);
                length--;
            }
        }

        String expFile = logDir.getAbsolutePath();
        // FileUtil.readFile takes the directory path and the file name separately.
        final String logContent = FileUtil.readFile(expFile, newestLogFile);

        // 上传失败时保留被上传的文件
        if (!uploader.logCollect(errorJson(logContent)))
        {
            // Lowering length once more spares the uploaded file, the last one in the deletion
            // range; e.g. with A, B and today's file, a failed upload deletes only A.
            length--;
        }

        for (int i = 0; i < length; i++)
        {
            String file = logFileList.get(i);
            final File logFile = new File(logDir, file);
            logFile.delete();
        }
    }

}

/*
 * Appends comma-joined log lines, each led by a configured header, to one file in a configured
 * directory, and restarts the file once it would grow past 50 KB. configure must be called first
 * with a non-blank file name and header, or writeLines drops everything. log and logException wrap
 * a single message or stack trace into writeLines, and all of these methods share the class lock.
 */
package com.alipay.sdk.m.f0;

import com.alipay.sdk.m.b0.StringUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import sdk.SdkLoadIndicator_54;
import sdk.SdkMark;

@SdkMark(code = 54)
public class FileLogger
{

    /**
     * Set only by configure; a blank file name or header disables writing.
     */
    public static String logDir = "";

    public static String logFileName = "";

    public static String header = "";

    static
    {
        SdkLoadIndicator_54.trigger();
    }

    public static synchronized void configure(final String logDir, final String logFileName,
            final String header)
    {
        FileLogger.logDir = logDir;
        FileLogger.logFileName = logFileName;
        FileLogger.header = header;
    }

    public static synchronized void log(String log)
    {
        final List<String> frags = new ArrayList<String>();
        frags.add(log);
        writeLines(frags);

    }

    public static synchronized void logException(final Throwable e)
    {
        final List<String> frags = new ArrayList<String>();
        frags.add(stackTraceOf(e));
        writeLines(frags);
    }

    /**
     * Builds one line from the header followed by ", " and each entry; e.g. header "H" with
     * ["a","b"] gives "H, a, b\n".
     */
    public static synchronized void writeLines(final List<String> logs)
    {
        if ((StringUtil.isBlank(FileLogger.logFileName)) || (StringUtil.isBlank(FileLogger.header)))
        {
            return;
        }

        StringBuffer entryBufer = new StringBuffer();
        entryBufer.append(FileLogger.header);
        for (String log : logs)
        {
            entryBufer.append(", " + log);
        }
        entryBufer.append("\n");

        try
        {
            // Creates the directory and the file on first use; any Exception here or during
            // writing is swallowed, so a logging failure does not reach the caller.
            File f = new File(logDir);
            if (!f.exists())
            {
                f.mkdirs();
            }

            File logFile = new File(logDir, FileLogger.logFileName);
            if (!logFile.exists())
            {
                logFile.createNewFile();
            }

            // 写入后超过50K则覆盖原文件，否则在末尾追加一行日志数据
            final long logSize = logFile.length();
            FileWriter writer = null;
            // Compares bytes already on disk plus the new line's character count against 51,200;
            // e.g. a 51,000-byte file plus a 300-character line gives 51,300, so the file is
            // truncated and then holds only this line.
            if (logSize + entryBufer.length() > 50 * 1024)
            {
                // 重新生成新的日志文件并写入日志数据,仅保留最新日志
                writer = new FileWriter(logFile);

            }
            else
            {
                // 在文件后追加追加一行日志数据
                writer = new FileWriter(logFile, true);
            }
            writer.write(entryBufer.toString());
            writer.flush();
            writer.close();

        }
        catch (Exception e)
        {
        }

    }

    /**
     * Returns the full printed stack trace, or an empty string for null.
     */
    public static String stackTraceOf(Throwable e)
    {
        if (e != null)
        {
            final StringWriter destination = new StringWriter();
            final PrintWriter printWriter = new PrintWriter(destination);
            e.printStackTrace(printWriter);
            return destination.toString();

        }
        return "";
    }

}

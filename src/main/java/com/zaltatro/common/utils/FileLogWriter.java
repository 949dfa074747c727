/*
 * Appends timestamped text lines to one log file and reports failures to an optional listener.
 * init stores the directory and file name, sets state 1 and calls openWriter, which opens an
 * appending buffered writer and sets state 2. log and logWithHeader do nothing unless state is 2,
 * and they pass each line to writeLine, which writes and flushes it. destroy sets state 3 and
 * closes the writer, so later calls return early until init runs again.
 */
package com.zaltatro.common.utils;

import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import app.AppState;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileLogWriter {

    /**
     * Static, so opening and destroying are serialized across every instance; writeLine itself
     * takes no lock.
     */
    public static final Object WRITE_LOCK = new Object();
    private String dirPath;
    private String fileName;
    private BufferedWriter writer;
    private ErrorListener listener;

    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yy/MM/dd HH:mm:ss");
    /**
     * Reused for every timestamp: updateTimeText overwrites it and stores the text in timeText,
     * which the caller reads straight after.
     */
    private final Date date = new Date();
    private String timeText;

    private int state = 0; // 0 未初始化， 1 初始化， 2 创建成功， 3 销毁

    public FileLogWriter(String dirPath, String file, ErrorListener l) {
        init(dirPath, file, l);
    }

    /**
     * The result only says whether the file exists or was created; state becomes 2 only once a
     * writer is open, so a failed open from init leaves state 1 and logging off.
     */
    private boolean openWriter() {
        if (TextUtils.isEmpty(dirPath) || TextUtils.isEmpty(fileName)) {
            Log.e("FileLog::create", "create failed mDirOfFile: " + dirPath + "; mNameOfFile: " + fileName);
            return false;
        }

        boolean creatRet = false;
        synchronized (WRITE_LOCK) {
            File dirOfFile = new PathFile(dirPath);
            if (!dirOfFile.isDirectory()) {
                FileUtil.deleteFile(dirOfFile, 0);
            }
            if (!dirOfFile.exists()) {
                dirOfFile.mkdirs();
            }

            // The path is plain concatenation, so dirPath must end with a separator: "logs/" plus
            // "app.txt" gives "logs/app.txt", but "logs" would give "logsapp.txt".
            File file = new PathFile(dirPath + fileName);
            try {
                if (!file.exists()) {
                    creatRet = file.createNewFile();
                    if (!creatRet) {
                        Log.e("FileLog::create", "file createNewFile failed, return false");
                    }
                } else {
                    creatRet = true;
                }
                if (creatRet) {
                    if (null != writer) {
                        writer.close();
                    }

                    // Append mode keeps earlier content when the file already exists.
                    FileWriter fw = new FileWriter(file, true);
                    writer = new BufferedWriter(fw);
                    state = 2;
                }

            } catch (IOException e) {
                Log.e("FileLog::create", "IO Exception " + e.toString());
                // Error type 1 marks an open failure; the writer is then closed and cleared.
                if (null != listener) {
                    listener.onError(1, e, this);
                }
                if (null != writer) {
                    try {
                        writer.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                    writer = null;
                }
            }

        }

        return creatRet;
    }

    private void updateTimeText() {
        date.setTime(System.currentTimeMillis());
        timeText = dateFormat.format(date);
    }

    private void writeLine(String line) {
        if (2 != state || TextUtils.isEmpty(line)) {
            return;
        }

        // Without a writer, only reopen the file; this line is dropped
        if (null == writer) {
            openWriter();
            return;
        }

        try {
            writer.write(line + "\n");
            writer.flush();
        } catch (IOException e) {
            Log.e("FileLog::writeText", e.toString());
            // Error type 2 marks a write failure; with no listener the writer is destroyed,
            // setting state 3 so later lines are ignored.
            if (null == listener) {
                destroy();
            } else {
                listener.onError(2, e, this);
            }
        }

    }

    public void destroy() {
        synchronized (WRITE_LOCK) {
            state = 3;
            if (null != writer) {
                try {
                    writer.close();
                } catch (IOException e) {
                    Log.e("FileLog::destory", e.toString());
                }
                writer = null;
            }

            listener = null;
            Log.e("FileLog::", "destory mBufferedWriter " + writer);
        }

    }

    public int getState() {
        return state;
    }

    /**
     * Public so a destroyed writer can be opened again; state stays 1 if openWriter fails.
     */
    public void init(String dirPath, String file, ErrorListener l) {
        this.dirPath = dirPath;
        this.fileName = file;
        listener = l;

        state = 1;

        boolean creatRet = openWriter();

        Log.i("FileLog::init", "file " + this.dirPath + fileName + ", creatRet " + creatRet);
    }

    public void log(String text) {
        if (2 != state || TextUtils.isEmpty(text)) {
            return;
        }

        updateTimeText();
        // Fields are tab-separated: time as yy/MM/dd HH:mm:ss, process name, pid, thread id, then
        // the text.
        writeLine(timeText + "\t" + AppState.processName + "\t" + Process.myPid() + "\t" + Thread.currentThread().getId() + "\t" + text);
    }

    public void logWithHeader(String text, boolean generateHeader) {
        if (2 != state || TextUtils.isEmpty(text)) {
            return;
        }

        updateTimeText();
        // With generateHeader false the text is written exactly as given.
        if (generateHeader) {
            text = timeText + "\t" + AppState.processName + "\t" + Process.myPid() + "\t" + Thread.currentThread().getId() + "\t" + text;
        }

        writeLine(text);
    }

    /**
     * No-op base; subclasses override onError to receive type 1 or 2, the exception and the
     * failing writer.
     */
    public static class ErrorListener {
        public void onError(int type, Exception e, FileLogWriter writer) {

        }
    }


}

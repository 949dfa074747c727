package com.kwai.koom.javaoom.fastdump;

import android.os.Debug;

import com.lordaren.fireeye.memory.common.MemoryEvent;
import com.lordaren.fireeye.memory.util.MLog;

import java.io.IOException;

/**
 * HeapDumper based on fork: the forked child process writes the hprof file
 * while the parent waits for it to finish.
 */
public class ForkJvmHeapDumper implements HeapDumper {
    private static final String TAG = "ForkJvmHeapDumper";

    public boolean mLoadSuccess;

    /**
     * The nested holder creates the instance on first getInstance call.
     */
    private static class Holder {
        private static final ForkJvmHeapDumper INSTANCE = new ForkJvmHeapDumper();
    }

    public static ForkJvmHeapDumper getInstance() {
        return Holder.INSTANCE;
    }

    private ForkJvmHeapDumper() {
    }

    public void init() {
        if (mLoadSuccess) {
            return;
        }

        mLoadSuccess = true;
        nativeInit();
    }

    private native void nativeInit();

    /**
     * Synchronized so only one fork dump runs at a time.
     */
    @Override
    public synchronized boolean dump(String path) {
        MLog.Companion.i(TAG, "dump " + path);
        init();

        if (!mLoadSuccess) {
            MLog.Companion.e(TAG, "dump failed caused by so not loaded!");
            return false;
        }
        boolean forkSuccess = false;
        try {
            MLog.Companion.i(TAG, "before suspend and fork.");
            long startTime = System.currentTimeMillis();
            // fork and suspend all threads except parent
            int pid = suspendAndFork();

            // Child: write the hprof, then exit so it never returns into the caller's code.
            if (pid == 0) {
                try {
                    // child process: write the heap dump
                    Debug.dumpHprofData(path);
                } finally {
                    // exit the child process
                    exitProcess();
                }
            } else if (pid > 0) {
                // Time to fork; afterDumpTime is fork plus waiting for the child.
                long afterForkTime = System.currentTimeMillis() - startTime;
                // parent process
                forkSuccess = resumeAndWait(pid);
                long afterDumpTime = System.currentTimeMillis() - startTime;

                MemoryEvent.INSTANCE.techReport(601,
                        forkSuccess ? 1 : 0,
                        afterForkTime,
                        afterDumpTime);
                MLog.Companion.i(TAG, "dump " + forkSuccess + ", notify from pid " + pid + "");
            }
        } catch (IOException e) {
            MLog.Companion.e(TAG, "dump failed caused by " + e);
            e.printStackTrace();
        }
        // Stays false when the fork fails (negative pid) or an IOException occurs.
        return forkSuccess;
    }

    /**
     * @return parent/forked process, parent > 0, forked == 0
     */
    public native int suspendAndFork();

    /**
     * call resume on any threads which paused before
     *
     * @param pid return value of suspendAndFork()
     */
    public native boolean resumeAndWait(int pid);

    public native void exitProcess();
}

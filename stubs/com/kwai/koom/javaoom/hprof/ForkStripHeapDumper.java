/*
 * Stand-in for KOOM's stripping fork dumper (its native fork and hprof strip are not here): writes
 * the full hprof with Android's own dumper, in this process.
 */
package com.kwai.koom.javaoom.hprof;

import android.os.Debug;

import com.kwai.koom.javaoom.fastdump.HeapDumper;

import java.io.IOException;

public class ForkStripHeapDumper implements HeapDumper {
    private static final ForkStripHeapDumper INSTANCE = new ForkStripHeapDumper();

    public static ForkStripHeapDumper getInstance() {
        return INSTANCE;
    }

    @Override
    public synchronized boolean dump(String path) {
        try {
            Debug.dumpHprofData(path);
            return true;
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }
}

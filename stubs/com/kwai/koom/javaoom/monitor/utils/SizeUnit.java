/* Stand-in for KOOM's size units (binary: 1 KB = 1024 B), as the memory collector converts bytes. */
package com.kwai.koom.javaoom.monitor.utils;

public enum SizeUnit {
    BYTE(1L), KB(1024L), MB(1024L * 1024L), GB(1024L * 1024L * 1024L);

    private final long bytes;

    SizeUnit(long bytes) {
        this.bytes = bytes;
    }

    public float toKB(long value) {
        return value * (float) bytes / KB.bytes;
    }

    public float toMB(long value) {
        return value * (float) bytes / MB.bytes;
    }
}

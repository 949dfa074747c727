package com.zaltatro.framework.common.utils.stacktrace;

/**
 * Names a recorded holder: the process that recorded it and the seq it was recorded under there.
 */
class StackTraceInfo {
    private final int pid;
    private final int seq;

    StackTraceInfo(int pid, int seq) {
        this.pid = pid;
        this.seq = seq;
    }

    int getPid() {
        return pid;
    }

    int getSeq() {
        return seq;
    }

    /** Whether the holder was recorded in another process, so that its chain goes on there. */
    static boolean needsRemoteFetch(StackTraceInfo info) {
        // A null info gives false.
        return info != null && info.pid != android.os.Process.myPid();
    }

    static int pidOf(StackTraceInfo info) {
        // A null info gives 0, so its key is 0.
        return info == null ? 0 : info.pid;
    }

    static int seqOf(StackTraceInfo info) {
        return info == null ? 0 : info.seq;
    }

    /** One key for the pid and seq together. */
    static long keyOf(StackTraceInfo info) {
        // The mask keeps a negative seq from spreading over the pid: pid 1 with seq -1 gives
        // 0x1_FFFFFFFF, not -1.
        return ((long) pidOf(info) << 32) | (seqOf(info) & 0xffffffffL);
    }

    @Override
    public String toString() {
        return "StackTraceInfo{pid=" + pid + ", seq=" + seq + "}";
    }
}

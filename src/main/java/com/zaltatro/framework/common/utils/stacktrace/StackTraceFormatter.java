package com.zaltatro.framework.common.utils.stacktrace;

/**
 * Writes a full stack trace: the current thread's frames, then each recorded holder of the chain,
 * i.e. the stacks where the running work was posted from, in this process and across processes.
 */
class StackTraceFormatter {

    /** The exception line and at most maxDepth of its frames, the first frame being the caller. */
    static void appendException(Throwable ex, StringBuilder builder, int maxDepth) {
        builder.append(ex).append('\n');
        StackTraceElement[] frames = ex.getStackTrace();
        // A maxDepth of 0 or less writes only the exception line.
        for (int i = 0; i < frames.length && i < maxDepth; i++) {
            builder.append("\tat ").append(frames[i]).append('\n');
        }
    }

    /**
     * Each holder of the chain on a line of its own. When the chain goes on in the other process
     * and that part was not fetched (safe mode), a last line says so.
     */
    static void appendHolders(StringBuilder builder, StackTraceHolder holder, boolean safe) {
        // Ends as the last holder of the chain; with no holder it stays null and nothing more is
        // written.
        StackTraceHolder tail = null;
        for (StackTraceHolder h = holder; h != null; h = h.getNext()) {
            // A holder prints as its thread name followed by its frames.
            builder.append("posted from: ").append(h).append('\n');
            tail = h;
        }
        // Only the last holder is checked, because the chain ends where it goes on in another
        // process.
        if (safe && tail != null && StackTraceInfo.needsRemoteFetch(tail.getStackInfo())) {
            builder.append("posted from: (other process, not fetched)\n");
        }
    }
}

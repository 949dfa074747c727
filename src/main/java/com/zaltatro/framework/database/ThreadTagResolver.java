package com.zaltatro.framework.database;

/**
 * Tells where a database call came from: the thread's name and the frames of its stack above the
 * database layer, so that reports of the same call site read (and hash) alike.
 */
class ThreadTagResolver {
    /**
     * Caps the tag at the thread's name plus 20 caller frames, so even a deep stack gives a short
     * tag of the same shape.
     */
    private static final int MAX_FRAMES = 20;

    String resolve(Thread thread) {
        StringBuilder tag = new StringBuilder(thread.getName());
        int count = 0;
        for (StackTraceElement frame : thread.getStackTrace()) {
            String cls = frame.getClassName();
            // Frames of the thread dump itself and of the SQLite layer say nothing of the caller.
            if (cls.startsWith("java.lang.Thread") || cls.startsWith("dalvik.") || cls.startsWith("android.database.")
                    || cls.startsWith("org.sqlite.database.") || cls.startsWith("com.zaltatro.framework.database.")) {
                continue;
            }
            tag.append("\n\tat ").append(frame);
            // Only kept frames count toward the cap. Skipped frames of the thread dump and the
            // database layer never use it up.
            if (++count >= MAX_FRAMES) {
                break;
            }
        }
        return tag.toString();
    }
}

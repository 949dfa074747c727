package app.net4;

import okhttp3.internal.Util;

/**
 * 一个 runnable 类，运行期间把当前线程改为指定的名字，结束后恢复原名.
 */
public abstract class NamedRunnable implements Runnable {
    protected final String threadName;

    /**
     * 传递 一个线程名 模板，和 数据格式.
     *
     * @param format    线程名模板，例如 T%d
     * @param args      数据源
     */
    public NamedRunnable(String format, Object... args) {
        this.threadName = Util.format(format, args);
    }

    /**
     * Final, so subclasses put their work in doWork and cannot skip the rename.
     */
    @Override public final void run() {
        String oldName = Thread.currentThread().getName();
        Thread.currentThread().setName(threadName);
        try {
            doWork();
        } finally {
            Thread.currentThread().setName(oldName);
        }
    }

    public abstract void doWork();
}

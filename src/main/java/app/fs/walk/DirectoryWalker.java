/*
 * Walks a file or directory tree depth first, applying a visit strategy to each child before its
 * parent directory. Each path gets a lock from FileLockRegistry: the read lock covers listing and
 * visiting children, and the write lock covers only the strategy call on the path itself. The
 * strategy receives milliseconds since the walker's clock was last reset, and may pause the walk
 * through a(long); cancel can stop it from another thread.
 */
package app.fs.walk;

import android.os.Looper;

import app.fs.lock.FileLockRegistry;

import com.tencent.rdelivery.reshub.util.zip.VisitStrategy;
import com.tencent.rdelivery.reshub.util.zip.Visitor;

import java.io.File;
import java.util.concurrent.locks.ReadWriteLock;

public class DirectoryWalker implements Visitor<File, File> {
    private static final int MAX_VISITOR_DEPTH = 50;
    private long startTime = System.currentTimeMillis();
    private volatile boolean cancelled = false;
    private boolean skipHidden = true;
    private int depth;
    /**
     * 遍历子文件树
     *
     * @param file     file
     * @param deep     是否递归遍历目录树
     * @param strategy 策略
     * @return 为true时不再对该文件本身执行策略
     */
    private boolean visitChildren(File file, boolean deep, VisitStrategy<File> strategy,
            ReadWriteLock lock) {
        // Taken before any early return, so every return leaves it held for the finally block in
        // visit to release.
        lock.readLock().lock();
        if (!deep || !file.isDirectory()) {
            return false;
        }
        File[] children = file.listFiles();
        if (children == null) {
            return false;
        }
        for (File child : children) {
            if (child == null) {
                continue;
            }
            //如果取消了，停止遍历
            if (cancelled) {
                return true;
            }

            // A hidden child is skipped on its own; its siblings and the directory itself are
            // still visited.
            if (skipHidden && child.getName().startsWith(".")) {
                continue;
            }
            // Once depth passes 50, the next visible child returns true, so the enclosing
            // directory is not given to the strategy.
            if (depth <= MAX_VISITOR_DEPTH) {
                depth++;
                visit(child, true, strategy);
                depth--;
            } else {
                return true;
            }
        }
        return false;
    }

    public DirectoryWalker() {
    }

    @Override
    public void a(long elapsed) {
        // No pause happens on the main thread; elsewhere an interrupt ends the sleep early, and
        // the clock restarts either way.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return;
        }
        try {
            Thread.sleep(elapsed);
        } catch (InterruptedException ignore) {
        } finally {
            startTime = System.currentTimeMillis();
        }
    }

    public void setSkipHidden(boolean skipHidden) {
        this.skipHidden = skipHidden;
    }

    @Override
    public void cancel() {
        cancelled = true;
    }

    /**
     * 遍历文件或文件树, 可以在任意线程中执行
     *
     * @param file     目录或文件, 不可以为null
     * @param deep     如果为目录是否递归遍历目录
     * @param strategy 遍历策略, 不可以为null
     */
    public void visit(File file, boolean deep, VisitStrategy<File> strategy) {
        if (file == null || strategy == null) {
            throw new NullPointerException(" file or strategy can not be null");
        }
        ReadWriteLock lock = FileLockRegistry.getLock(file.getAbsolutePath());
        boolean visitInternal;
        try {
            //使用读锁，阻塞写锁，如果有文件读取，则写不了
            visitInternal = visitChildren(file, deep, strategy, lock);
        } finally {
            lock.readLock().unlock();
        }
        // true means the walk was cancelled or went too deep, so the file itself is skipped.
        if (visitInternal) {
            return;
        }
        //遍历该文件自身, 持有写锁
        try {
            lock.writeLock().lock();
            strategy.a(this, file, System.currentTimeMillis() - startTime);
        } finally {
            lock.writeLock().unlock();
        }
    }
}

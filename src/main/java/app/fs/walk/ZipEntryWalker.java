/*
 * Feeds each entry of a zip stream to a visit strategy in order, passing the milliseconds since
 * the walk started or since the last pause the strategy requested through a(long).
 */
package app.fs.walk;

import android.os.Looper;

import com.tencent.rdelivery.reshub.util.zip.VisitStrategy;
import com.tencent.rdelivery.reshub.util.zip.Visitor;

import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipEntryWalker implements Visitor<ZipInputStream, ZipEntry> {

    private long lastTime;
    private volatile boolean cancelled;

    @Override
    public void a(long elapsed) {
        // Pausing is skipped on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return;
        }
        try {
            Thread.sleep(elapsed);
        } catch (InterruptedException ignore) {
        } finally {
            lastTime = System.currentTimeMillis();
        }
    }

    /**
     * 遍历zip中的条目, 可以在任意线程中执行, 结束后关闭流
     *
     * @param deep     为false时只访问第一个条目
     * @param strategy 遍历策略, 不可以为null
     */
    public void visitEntries(ZipInputStream zipInputStream, boolean deep, VisitStrategy<ZipEntry> strategy) throws IOException {
        //遍历挨个条目
        this.lastTime = System.currentTimeMillis();

        ZipEntry entry;
        entry = zipInputStream.getNextEntry();

        // The body runs before any null check, so a stream with no entries still makes one
        // strategy call with a null entry; cancel is only seen after that call returns.
        do {
            strategy.a(this, entry, System.currentTimeMillis() - lastTime);
            if (this.cancelled) {
                break;
            }

            if (!deep) {
                break;
            }
            entry = zipInputStream.getNextEntry();
        } while (entry != null);
        zipInputStream.close();
    }

    @Override
    public void cancel() {
        this.cancelled = true;
    }
}

/*
 * Base for file visit strategies: when the elapsed time reported by the walker exceeds the
 * threshold, it asks the walker to pause for the delay through a(long), then always hands the file
 * to the subclass's onVisit.
 */
package app.fs.walk;

import com.tencent.rdelivery.reshub.util.zip.VisitStrategy;
import com.tencent.rdelivery.reshub.util.zip.Visitor;

import java.io.File;

public abstract class DelayedVisitStrategy implements VisitStrategy<File> {
    private static long defaultThreshold = 100;
    private long threshold;
    private long delay;

    /**
     * @param threshold 阈值, 遍历耗时大于该值时触发延迟, 不小于100
     * @param delay     delay durations 延迟时长
     */
    public DelayedVisitStrategy(long threshold, long delay) {
        // Thresholds below 100 are raised to 100, so a requested 30 becomes 100.
        this.threshold = (threshold < defaultThreshold ? defaultThreshold : threshold);
        this.delay = delay;
    }


    /**
     * 调用此方法之前会进行阈值的判断
     */
    protected abstract void onVisit(Visitor walker, File file);

    @Override
    final public void a(Visitor walker, File targetFile, long elapsed) {
        if (elapsed > threshold) {
            walker.a(delay);
        }
        onVisit(walker, targetFile);
    }
}

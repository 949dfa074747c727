/*
 * Rate-limits log lines with a token bucket that a Handler refills on a fixed period, and blocks
 * every line for a while once the bucket runs dry. The constructor starts the refill loop,
 * isLimited spends one token per line, processFuse picks a fuse length from fuseTimes and reports
 * it through the writer set by configure, and refill both restores the tokens and counts the fuse
 * down. While a fuse is running, isLimited returns before spending any token.
 */
package logging.limiter;

import static p1.LogDefaults.DEFAULT_FUSE_TIMES;

import android.os.Handler;
import android.util.Log;

import com.zaltatro.alog.config.bean.LogFileConfig;
import com.zaltatro.alog.limiter.IALogLimiter;
import com.zaltatro.alog.writer.IALogWriter;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 权责：
 * 1. Writer专用的日志Limiter
 */
public class TokenBucketLimiter implements IALogLimiter {

    private static final int DEFAULT_REFILL_PERIOD = 1000;
    private static final int DEFAULT_REFILL_TOKEN_COUNT = 1000;

    private final Handler handler;
    private final int refillPeriod;
    private final int refillTokenCount;
    private final AtomicInteger tokens;

    //熔断相关
    private int fuseCount;//熔断次数
    private long fuseEndTime;//剩余熔断时间，每次补充令牌时减少
    private final long[] fuseTimes;//依次使用的熔断时间集合，超出长度后一直使用最后一个熔断时间

    private String tag;
    private IALogWriter writer;

    public TokenBucketLimiter(Handler handler, LogFileConfig.LogFileModule module) {
        int i = module.getRefillPeriod();
        // Non-positive config values fall back to 1000 ms and 1000 tokens, so by default at most
        // 1000 lines pass per second.
        int t = i <= 0 ? DEFAULT_REFILL_PERIOD : i;
        i = module.getRefillTokenCount();
        int c = i <= 0 ? DEFAULT_REFILL_TOKEN_COUNT : i;
        long[] times = module.getFuseTimes();
        if (times == null) {
            times = DEFAULT_FUSE_TIMES;
        }
        this.refillPeriod = t;
        this.refillTokenCount = c;
        this.tokens = new AtomicInteger(refillTokenCount);
        this.fuseTimes = times;
        this.handler = handler;
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                refill();
                // Reposting itself keeps the refill running every refillPeriod for as long as the
                // Handler processes messages.
                handler.postDelayed(this, refillPeriod);
            }
        }, refillPeriod);
    }

    @Override
    public boolean isLimited(String line) {
        if (fuseEndTime > 0) {
            return true;
        }
        if (tokens.decrementAndGet() < 0) {
            // 消耗完全部令牌，触发熔断
            processFuse();
            return true;
        }
        return false;
    }

    // ----------------------------------------- methods for limiter

    private synchronized void processFuse() {
        if (fuseEndTime > 0) {
            // 熔断中，忽略处理
            return;
        }
        if (fuseTimes != null) {
            // With fuseTimes {5000, 10000}, the first fuse lasts 5000, and the second and every
            // later one 10000, because the index stops at the last element.
            this.fuseCount++;
            //计算本次的熔断时间
            this.fuseEndTime = fuseTimes[Math.min(fuseCount, fuseTimes.length) - 1];
            if (this.fuseEndTime <= 0) {
                this.fuseEndTime = DEFAULT_FUSE_TIMES[0];
            }

            if (this.writer != null) {
                String fuseLog = "ALogCallLimiterForWriter processFuse! totalFuseCount:" + fuseCount + "  willFuseTime:" + fuseEndTime;
                Log.e("ALog", fuseLog);
                this.writer.write(4, "ALog", fuseLog);
                this.writer.flush();
            }
        }
    }

    private void refill() {
        this.tokens.set(this.refillTokenCount);

        // 刷新触发后，减少熔断时间
        if (this.fuseEndTime > 0) {
            // fuseEndTime holds remaining milliseconds, so a 5000 fuse with a 1000 period clears
            // after five refills.
            this.fuseEndTime -= this.refillPeriod;
            if (this.fuseEndTime < 0) {
                this.fuseEndTime = 0;
            }
        }
    }

    public void configure(String tag, IALogWriter writer) {
        this.tag = tag;
        this.writer = writer;
    }
}

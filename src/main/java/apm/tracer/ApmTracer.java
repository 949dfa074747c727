/*
 * Measures one timed phase of an ApmDataEnum type through the ApmMgrDelegate singleton. startAt
 * marks the start and sets running, and putParam forwards key-value pairs only while running.
 * stopAt reports the end time and clears running, so a second stop does nothing. The flag and each
 * delegate call sit under the tracer's own monitor, so a putParam racing stopAt is either recorded
 * first or dropped. Default times come from SystemClock.elapsedRealtime, so explicit times must
 * use that clock.
 */
package apm.tracer;

import android.os.SystemClock;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import com.zaltatro.common.apm.ApmDataEnum;
import com.zaltatro.common.apm.ApmMgrDelegate;
import com.zalnelor.common.protocol.entity.IApmTracer;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class ApmTracer implements IApmTracer {
    private final ApmDataEnum dataType;

    public ApmTracer(@NonNull ApmDataEnum dataType) {
        this.dataType = dataType;
    }

    public void putParam(String key, String value) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(key, value, this, 62045098482189L).isSupported) {
            return;
        }

        synchronized (this) {
            // Dropped silently when not running, when the key is null or empty, or when the value
            // is null; an empty value is still recorded.
            if (!running || null == key || key.length() <= 0 || null == value) {
                return;
            }
            com.zaltatro.common.apm.ApmMgrDelegate.getInstance().recordKeyValue(dataType, key, value);
        }
    }

    /**
     * Volatile, although every read and write in this class also happens under synchronized(this).
     */
    private volatile boolean running;

    public void stop() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 62036508547595L).isSupported) {
            return;
        }

        stopAt(currentTime());
    }

    public void stopAt(@IntRange(from = 0) long endTime) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(endTime, this, 62040803514892L).isSupported) {
            return;
        }

        // Ends the phase only once: running goes false, so later stopAt and putParam calls do
        // nothing until startAt runs again.
        synchronized (this) {
            if (running) {
                com.zaltatro.common.apm.ApmMgrDelegate.getInstance().startPhase(dataType, endTime);
                running = false;
            }
        }
    }

    public long currentTime() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 62049393449486L);
            if (swordProxyResult.isSupported) {
                return (long) swordProxyResult.result;
            }
        }

        return SystemClock.elapsedRealtime();
    }

    public boolean isRunning() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 62053688416783L);
            if (swordProxyResult.isSupported) {
                return (boolean) swordProxyResult.result;
            }
        }

        synchronized (this) {
            return running;
        }
    }

    /**
     * 开始计时
     */
    public void startAt(@IntRange(from = 0) long startTime) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(startTime, this, 62032213580298L).isSupported) {
            return;
        }

        synchronized (this) {
            // There is no running check here, so calling startAt twice marks the start again with
            // the later time.
            com.zaltatro.common.apm.ApmMgrDelegate.getInstance().markStart(dataType, startTime);
            running = true;
        }
    }

    /**
     * 开始计时
     */
    @Override
    public void start() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 62027918613001L).isSupported) {
            return;
        }

        startAt(currentTime());
    }
}

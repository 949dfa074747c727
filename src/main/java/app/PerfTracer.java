/*
 * Collects timed START and END points for one traced span plus any labeled sub-points, stored in
 * memory as Event records in call order. start/startAt and stop/stopAt record the span itself
 * under the tracer's tag and keep its bounds. addStartPoint, addStartPointAt and addStopPoint add
 * labeled points between them. Every method first runs a proxy check and returns early, skipping
 * its body, when that check reports the call as handled.
 */
package app;

import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PerfTracer {
    private final String tag;
    /**
     * Wrapped by Collections.synchronizedList, so adds made through addEvent from several threads
     * each take the list's lock.
     */
    private final List<Event> events;
    private boolean enabled = false;
    private long startTime;
    private long stopTime;

    public PerfTracer(String tag) {
        this.tag = tag;
        events = Collections.synchronizedList(new ArrayList<Event>());
    }

    /**
     * A negative timestamp means "now": addStartPoint and addStopPoint pass -1, so their event
     * takes SystemClock.elapsedRealtime() at the call, while zero or any larger value is stored as
     * given.
     */
    private void addEvent(String label, int type, long timestamp) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy3Arg(label, type, timestamp, this, 162126426369043L).isSupported) {
            return;
        }
        if (timestamp < 0) {
            timestamp = SystemClock.elapsedRealtime();
        }
        events.add(new Event(type, label, timestamp));
    }

    public void stop() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 162096361597460L).isSupported) {
            return;
        }
        stopAt(SystemClock.elapsedRealtime());
    }

    public void stopAt(long time) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(time, this, 162100656564757L).isSupported) {
            return;
        }
        stopTime = time;
        addEvent(tag, Event.END, time);
    }

    public void addStopPoint(String label) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(label, this, 162113541467152L).isSupported) {
            return;
        }
        addEvent(label, Event.END, -1L);
    }

    @NonNull
    public PerfTracer start() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 162087771662866L);
            if (result.isSupported) {
                return ((PerfTracer) result.result);
            }
        }
        startAt(SystemClock.elapsedRealtime());
        return this;
    }

    public void startAt(long time) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(time, this, 162092066630163L).isSupported) {
            return;
        }
        // The span's own START carries the tracer's tag as label, so with stopAt it forms one
        // START/END pair under that tag, apart from the labeled points.
        startTime = time;
        addEvent(tag, Event.START, time);
    }

    public void addStartPoint(String label) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(label, this, 162104951532054L).isSupported) {
            return;
        }
        addEvent(label, Event.START, -1L);
    }

    public void addStartPointAt(String label, long timestamp) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(label, timestamp, this, 162109246499351L).isSupported) {
            return;
        }
        addEvent(label, Event.START, timestamp);
    }

    /**
     * One recorded point: type is START (1) or END (2), and timestamp is elapsedRealtime
     * milliseconds unless the caller passed its own value to startAt, stopAt or addStartPointAt.
     */
    public static class Event {
        public final int type;
        public final String label;
        public final long timestamp;
        static final int START = 1;
        static final int END = 2;

        public Event(int type, String label, long timestamp) {
            this.type = type;
            this.label = label;
            this.timestamp = timestamp;
        }
    }

}

package heartbeat;

import com.zaltatro.common.datacollect.DataCollector;

/**
 * Turns the support collector's 10-second ticks into the one-minute state heartbeat: ticks are
 * summed, and each full minute sends the heartbeat record (reportStateData fills in missed
 * minutes itself).
 */
public class HeartBeatRecorder {

    private static final long HEARTBEAT_MILLIS = 60000L;

    private static final HeartBeatRecorder INSTANCE = new HeartBeatRecorder();

    private long elapsed = 0;

    public static HeartBeatRecorder getInstance() {
        return INSTANCE;
    }

    /** tickMillis: the time since the last tick. */
    public synchronized void onHeartBeat(long tickMillis) {
        // Six 10-second ticks reach 60000 and send one heartbeat.
        elapsed += tickMillis;
        if (elapsed < HEARTBEAT_MILLIS) {
            return;
        }
        // Reset rather than reduced: time past the minute is dropped, so 65 seconds sends one
        // heartbeat and the next count starts at 0.
        elapsed = 0;
        DataCollector.getSupportCollector().reportStateData();
    }
}

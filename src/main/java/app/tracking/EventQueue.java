/*
 * Keeps a bounded list of TrackEvent objects under a private lock. add appends an event and, once
 * the list grows past MAX_SIZE, keeps only the newer half. last returns the newest event, or null
 * when the list is empty.
 */
package app.tracking;

import com.zaltatro.common.utils.DebugLog;

import java.util.ArrayList;
import java.util.List;

public class EventQueue {

    private static int MAX_SIZE = 200;
    private List<TrackEvent> events = new ArrayList<>();
    /**
     * new String creates a lock object of this queue's own, which the interned "locker" literal
     * used elsewhere cannot share.
     */
    private String lock = new String("locker");

    public void add(TrackEvent event) {

        synchronized (lock) {

            if (event == null) {
                return;
            }
            this.events.add(event);

            // With MAX_SIZE at 200, the 201st event triggers a trim, and subList(100, 201) keeps
            // the 101 newest events, so after each add the size stays at 200 or below.
            if (this.events.size() > MAX_SIZE) {
                if (DebugLog.loggingActive) {
                    TrackEvent last = this.events.get(events.size() - 1);
                    DebugLog.logDebugWithPrefix("QAKeyEstimation:before new", "Last Event: " + last.hashCode() + ", size:" + this.events.size());
                }

                // keep only the newer half
                this.events = new ArrayList<>(this.events.subList(this.events.size() / 2, this.events.size()));

                if (DebugLog.loggingActive) {
                    TrackEvent last = this.events.get(events.size() - 1);
                    DebugLog.logDebugWithPrefix("QAKeyEstimation:after new", "Last Event: " + last.hashCode() + ", size:" + this.events.size());
                }
            }
        }
    }

    public TrackEvent last() {
        synchronized (lock) {
            try {
                // On an empty list, get(-1) throws; the exception is caught and turned into null.
                return this.events.get(this.events.size() - 1);
            } catch (Exception e) {
                return null;
            }
        }
    }
}

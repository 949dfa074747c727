package events;

import org.json.JSONObject;

/**
 * A trace event that is reported as JSON (ReportManager.reportEvent, type "3").
 */
public interface TraceEvent {

    /**
     * The returned object is the whole report of the event; anything left out of it is not sent.
     */
    JSONObject toJson();
}

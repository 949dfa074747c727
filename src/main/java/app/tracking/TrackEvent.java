/*
 * Holds one tracked event: a creation timestamp in milliseconds, an action and a page id. Its
 * setters return this, so calls can be chained.
 */
package app.tracking;

import androidx.annotation.IntRange;

public class TrackEvent {

    /**
     * A shared instance whose timestamp is fixed when the class loads.
     */
    public final static TrackEvent DEFAULT = new TrackEvent();

    private long timestamp = System.currentTimeMillis();
    private String action;
    private int pageId;

    public long getTimestamp() {
        return timestamp;
    }

    public String getAction() {
        return action;
    }

    public TrackEvent setAction(String action) {
        this.action = action;
        return this;
    }

    public int getPageId() {
        return pageId;
    }

    public TrackEvent setPageId(@IntRange(from = Integer.MIN_VALUE) int pageId) {
        this.pageId = pageId;
        return this;
    }

}

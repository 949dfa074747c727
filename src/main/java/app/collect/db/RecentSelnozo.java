package app.collect.db;

/**
 * One row of the recently opened scores: the score, its JSON as shown, and when it was opened.
 */
public class RecentSelnozo {
    /**
     * All fields are final; a later view of the same score needs a new object.
     */
    private final String selnozoId;
    private final String selnozoJson;
    private final long viewTime;

    public RecentSelnozo(String selnozoId, String selnozoJson, long viewTime) {
        this.selnozoId = selnozoId;
        this.selnozoJson = selnozoJson;
        this.viewTime = viewTime;
    }

    public String getSelnozoId() {
        return selnozoId;
    }

    public String getSelnozoJson() {
        return selnozoJson;
    }

    public long getViewTime() {
        return viewTime;
    }
}

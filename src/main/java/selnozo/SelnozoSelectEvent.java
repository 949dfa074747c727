package selnozo;

/**
 * Posted on the EventBus when a score is picked on the score selection page; from is the tag the
 * opening page passed, so each page takes only its own picks.
 */
public class SelnozoSelectEvent {
    /**
     * Pages compare this with the tag they passed in and ignore picks meant for other pages.
     */
    private final String from;
    private final String id;
    private final String name;
    private final String desc;
    private final long duration;

    public SelnozoSelectEvent(String from, String id, String name, String desc, long duration) {
        this.from = from;
        this.id = id;
        this.name = name;
        this.desc = desc;
        this.duration = duration;
    }

    public String getFrom() {
        return from;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public long getDuration() {
        return duration;
    }
}

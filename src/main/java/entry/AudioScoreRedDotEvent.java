package entry;

/**
 * Posted on the event bus when the audio score red dots change: which of the mine, works and
 * score dots now show.
 */
public class AudioScoreRedDotEvent {
    public final boolean mineRedDot;
    public final boolean worksRedDot;
    public final boolean scoreRedDot;

    /**
     * All three dots travel in one event, so a receiver sets every dot from it.
     */
    public AudioScoreRedDotEvent(boolean mineRedDot, boolean worksRedDot, boolean scoreRedDot) {
        this.mineRedDot = mineRedDot;
        this.worksRedDot = worksRedDot;
        this.scoreRedDot = scoreRedDot;
    }
}

package playbar;

/**
 * Asks the playing bar to refresh: the kind of refresh and whether it is to be shown.
 */
public class PlayingBarRefreshEvent {

    private final int type;
    private final boolean show;

    /**
     * Both values are fixed at construction, so the event cannot change after posting.
     */
    public PlayingBarRefreshEvent(int type, boolean show) {
        this.type = type;
        this.show = show;
    }
}

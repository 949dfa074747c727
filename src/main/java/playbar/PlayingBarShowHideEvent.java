package playbar;

/**
 * Posted when the playing bar is shown or hidden.
 */
public class PlayingBarShowHideEvent {

    /**
     * Final, so one event always reports the visibility it was created with.
     */
    private final boolean visible;

    public PlayingBarShowHideEvent(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }
}

package event;

/**
 * Posted on the EventBus when the app goes to the background (true) or returns to the foreground
 * (false), so playback surfaces can follow.
 */
public class PlaybackStateEvent {
    /**
     * True on going to the background, false on coming back.
     */
    public final boolean background;

    public PlaybackStateEvent(boolean background) {
        this.background = background;
    }
}

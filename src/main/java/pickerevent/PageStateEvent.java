package pickerevent;

/**
 * Posted by the image picker as its page pauses, resumes or is destroyed.
 */
public class PageStateEvent {

    private boolean destroyed;
    private boolean paused;
    private boolean resumed;

    /**
     * The setters return this so one chain sets the state. Flags left unset stay false.
     */
    public PageStateEvent setDestroyed(boolean destroyed) {
        this.destroyed = destroyed;
        return this;
    }

    public PageStateEvent setPaused(boolean paused) {
        this.paused = paused;
        return this;
    }

    public PageStateEvent setResumed(boolean resumed) {
        this.resumed = resumed;
        return this;
    }
}

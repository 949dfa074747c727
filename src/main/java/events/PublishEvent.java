package events;

/** Posted on the EventBus once a video has been published from the upload page. */
public class PublishEvent {
    public final int type;
    public final int status;

    /**
     * Both values are fixed when the event is posted; subscribers read the fields directly.
     */
    public PublishEvent(int type, int status) {
        this.type = type;
        this.status = status;
    }
}

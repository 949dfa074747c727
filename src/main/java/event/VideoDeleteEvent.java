package event;

/** Posted on the EventBus when the user deletes one of their own videos; lists drop the item with this id. */
public class VideoDeleteEvent {
    /**
     * Lists compare this with their items' ids to find the one to drop.
     */
    private final long videoId;

    public VideoDeleteEvent(long videoId) {
        this.videoId = videoId;
    }

    public long getVideoId() {
        return videoId;
    }
}

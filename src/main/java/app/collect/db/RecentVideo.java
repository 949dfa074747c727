package app.collect.db;

/**
 * One row of the recently watched videos: the video, its JSON as shown, and when it was watched.
 */
public class RecentVideo {
    /**
     * All fields are final; the video id is a number, unlike the string score ids.
     */
    private final long videoId;
    private final String videoJson;
    private final long viewTime;

    public RecentVideo(long videoId, String videoJson, long viewTime) {
        this.videoId = videoId;
        this.videoJson = videoJson;
        this.viewTime = viewTime;
    }

    public long getVideoId() {
        return videoId;
    }

    public String getVideoJson() {
        return videoJson;
    }

    public long getViewTime() {
        return viewTime;
    }
}

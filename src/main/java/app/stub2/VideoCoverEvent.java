package app.stub2;

/**
 * Posted on the short-video event bus once the upload has made the video's first frame (and,
 * when none was picked, its cover), so that a page showing the cover can load it again.
 */
public class VideoCoverEvent {
}

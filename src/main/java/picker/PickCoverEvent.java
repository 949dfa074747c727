package picker;

/**
 * Posted on the short-video event bus when the cover editor goes to pick its cover from the
 * photo album instead of from a video frame.
 */
public class PickCoverEvent {
}

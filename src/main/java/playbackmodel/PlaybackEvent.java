package playbackmodel;

/**
 * Posted on a change of the playback queue or position, for the playing bar.
 */
public class PlaybackEvent {
}

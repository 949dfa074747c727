package playevent;

/**
 * Posted when playback of a song starts or stops, for the playing bar.
 */
public class PlayEvent {
}

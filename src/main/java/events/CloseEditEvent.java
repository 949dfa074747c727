package events;

/**
 * Posted on the event bus when the short-video editor closes; the editor's screens that are still
 * open (the cover crop among them) finish on it.
 */
public class CloseEditEvent {
}

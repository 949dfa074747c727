package events;

/**
 * Posted on the short-video event bus when an editor screen is left after it filled the edit
 * session itself (the cover editor's and the upload editor's cancel): the materials picked for it
 * are no longer selected.
 */
public class UnselectEvent {
}

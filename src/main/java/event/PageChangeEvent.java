package event;

/**
 * Posted on the EventBus when the page in front changes.
 */
public class PageChangeEvent {
}

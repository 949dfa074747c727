package event;

/** Posted on the EventBus when the user switches the musical instrument the app shows scores for. */
public class InstrumentChangedEvent {
}

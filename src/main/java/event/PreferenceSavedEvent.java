package event;

/** Posted on the EventBus once the preference guide has saved the chosen instrument and level. */
public class PreferenceSavedEvent {
}

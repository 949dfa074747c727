package event;

/** Posted on the EventBus when the user changes the musical instrument or level in the slide menu. */
public class MusicalSettingChangedEvent {
}

package app.model8;

/** Posted on the EventBus when one of the user's settings changes; readers compare the setting they follow. */
public class SettingChangedEvent {
}

package app.privilege;

/**
 * Posted on the EventBus when the signed-in user's privileges have been updated.
 */
public class PrivilegeChangedEvent {
}

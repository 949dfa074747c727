package events;

/**
 * Posted a moment after the login page has gone, whether or not a login happened.
 */
public class LoginActivityClosedEvent {
}

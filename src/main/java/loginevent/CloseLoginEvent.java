package loginevent;

/**
 * Asks an open login page to close (UserLoginAndRegFragment finishes on it).
 */
public class CloseLoginEvent {
}

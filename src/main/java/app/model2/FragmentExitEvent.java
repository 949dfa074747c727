package app.model2;

/**
 * Posted on the event bus when the third-party bind verify screen is left.
 */
public class FragmentExitEvent {
}

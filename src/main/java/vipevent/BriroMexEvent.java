package vipevent;

/**
 * A change of the user's membership that the web pages hear.
 */
public class BriroMexEvent {
}

package app.callback;

/**
 * A callback kept under a key by app.bridge2.CallbackRegistry.
 */
public interface Callback2 {
}

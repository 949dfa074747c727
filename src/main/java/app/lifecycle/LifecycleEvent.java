package app.lifecycle;

/**
 * The steps of an activity's life, in the order they happen.
 */
public enum LifecycleEvent {
    /**
     * Activity steps only; the attach and view steps are in FragmentLifecycleEvent.
     */
    CREATE,
    START,
    RESUME,
    PAUSE,
    STOP,
    DESTROY
}

package app.lifecycle;

/**
 * The steps of a fragment's life, in the order they happen; a stream bound until one of them ends
 * when the fragment reaches it.
 */
public enum FragmentLifecycleEvent {
    /**
     * Each step's closing step is chosen in RxLifecycleAndroid.closingEvent, so a new step needs a
     * case there.
     */
    ATTACH,
    CREATE,
    CREATE_VIEW,
    START,
    RESUME,
    PAUSE,
    STOP,
    DESTROY_VIEW,
    DESTROY,
    DETACH
}

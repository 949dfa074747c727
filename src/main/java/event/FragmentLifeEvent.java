package event;

import android.os.Bundle;

/**
 * Posted on the EventBus when a page's view is created ({@link #FRAGMENT_ON_VIEW_CREATED}) or
 * destroyed ({@link #FRAGMENT_DESTROY_VIEW}); the dialog regulator reads the page's arguments to
 * hold the next dialog for it.
 */
public class FragmentLifeEvent {

    public static final int FRAGMENT_ON_VIEW_CREATED = 1;
    public static final int FRAGMENT_DESTROY_VIEW = 2;

    /**
     * FRAGMENT_ON_VIEW_CREATED or FRAGMENT_DESTROY_VIEW.
     */
    public final int eventType;
    /** The page's identity, the same for both events of one page. */
    public final int fragmentId;
    /** The page's arguments (null when it has none). */
    public final Bundle fragmentArgs;

    /**
     * Receivers pair the created and destroyed events of one page by fragmentId, not by the
     * arguments.
     */
    public FragmentLifeEvent(int eventType, int fragmentId, Bundle fragmentArgs) {
        this.eventType = eventType;
        this.fragmentId = fragmentId;
        this.fragmentArgs = fragmentArgs;
    }
}

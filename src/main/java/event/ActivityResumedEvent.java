package event;

/**
 * Posted on the EventBus each time one of the app's activities resumes; fromBackground tells
 * whether the resume brought the app back from the background.
 */
public class ActivityResumedEvent {
    /**
     * False for a resume while the app was already in the foreground.
     */
    public final boolean fromBackground;

    public ActivityResumedEvent(boolean fromBackground) {
        this.fromBackground = fromBackground;
    }
}

package events;

/**
 * Posted by the main activity's presenter on its lifecycle steps; type names the step, e.g.
 * "ON_RESUME".
 */
public class MainResumeEvent {
    /**
     * Compare it as a string, e.g. "ON_RESUME".equals(type).
     */
    public final String type;

    public MainResumeEvent(String type) {
        this.type = type;
    }
}

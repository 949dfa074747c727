package splash;

/**
 * Whether a splash screen shows; a web page opened from a splash posts false once it is visible.
 */
public class SplashEvent {
    /**
     * Final, so an event's value never changes after it is posted.
     */
    public final boolean showing;

    public SplashEvent(boolean showing) {
        this.showing = showing;
    }
}

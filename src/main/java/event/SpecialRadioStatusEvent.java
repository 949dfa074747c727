package event;

/**
 * Posted on the EventBus when the special radio mode changes; SpecialRadioManager posts it with
 * radioMode and playing false when the mode ends.
 */
public class SpecialRadioStatusEvent {
    public final boolean radioMode;
    public final boolean playing;
    /** Whether the user's own action caused the change. */
    public final boolean userInterface;

    /**
     * The arguments are three booleans in the order radioMode, playing, userInterface, so swapping
     * two still compiles.
     */
    public SpecialRadioStatusEvent(boolean radioMode, boolean playing, boolean userInterface) {
        this.radioMode = radioMode;
        this.playing = playing;
        this.userInterface = userInterface;
    }
}

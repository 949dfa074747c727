package webevent;

import android.os.Bundle;

/**
 * Posted when a web page closes: the event name and the arguments the page was opened with.
 */
public class WebCloseEvent {

    private final String name;
    private final Bundle arguments;

    /**
     * Keeps the Bundle passed in, not a copy; later changes to it show here.
     */
    public WebCloseEvent(String name, Bundle arguments) {
        this.name = name;
        this.arguments = arguments;
    }
}

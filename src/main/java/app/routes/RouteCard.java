package app.routes;

import android.os.Bundle;

/**
 * A request to open the page registered under a path, with the extras handed to it.
 */
public class RouteCard {
    private final int path;
    private final Bundle extras;

    /**
     * Path and extras are kept as given: extras is not checked for null, and the same Bundle is
     * held, not a copy.
     */
    public RouteCard(int path, Bundle extras) {
        this.path = path;
        this.extras = extras;
    }

    public int getPath() {
        return path;
    }

    public Bundle getExtras() {
        return extras;
    }
}

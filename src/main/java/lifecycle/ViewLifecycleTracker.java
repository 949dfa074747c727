package lifecycle;

import android.content.Context;

/**
 * Hears the layout passes and the window detach of a data-collecting text field. The tree names
 * no listener that these go on to, so they only mark whether the field is laid out.
 */
public class ViewLifecycleTracker {

    private final Context context;
    /**
     * False before the first layout pass and after each detach; a re-attached field counts again
     * once laid out.
     */
    private boolean laidOut;

    public ViewLifecycleTracker(Context context) {
        this.context = context;
    }

    public void onViewLayout() {
        laidOut = true;
    }

    public void onViewDetached() {
        laidOut = false;
    }
}

package entry;

import android.app.Activity;
import android.content.Intent;

/**
 * Takes the outside entries (another app's or the system's intent through ThirdEntryDispacherActivity)
 * that a screen other than MediaActivity handles. The tree names no such entry, so each one goes on
 * to MediaActivity, which reads the intent itself.
 */
public class IntentDispatcher {
    private final Activity activity;

    public IntentDispatcher(Activity activity) {
        this.activity = activity;
    }

    /** True when the intent was handled here; false leaves it to MediaActivity. */
    public boolean dispatch(Intent intent) {
        // Always false, so every intent goes on to MediaActivity.
        return false;
    }
}

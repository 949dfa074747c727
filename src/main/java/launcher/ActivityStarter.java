package launcher;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.zaltatro.common.utils.DebugLog;

/**
 * Starts an activity from an intent built elsewhere (a banner's scheme link, for example). With
 * newTask the activity opens in a task of its own. An intent that no installed app handles is
 * logged and dropped.
 */
public final class ActivityStarter {
    private ActivityStarter() {
    }

    public static boolean start(Activity activity, boolean newTask, Intent intent) {
        if (activity == null || intent == null) {
            return false;
        }
        if (newTask) {
            // The flag goes on the caller's own intent, so it stays if the intent is reused.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            DebugLog.printException(e);
            return false;
        }
    }
}

package delegate;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;

/**
 * Ties a dialog to the activity it shows over (attach), and maps skin resource names to the names of the app's own resources, for the custom skin. The app's
 * resources carry the skin names themselves, so each name maps to itself.
 */
public class BaseDelegate {
    private static final BaseDelegate INSTANCE = new BaseDelegate();

    public static BaseDelegate getInstance() {
        return INSTANCE;
    }

    /**
     * Identity mapping: a skin name is its own resource name.
     */
    public String getResourceName(String skinName) {
        return skinName;
    }

    /**
     * The dialog is dismissed when the activity under context is destroyed, so it never outlives
     * its window; a context with no activity under it leaves the dialog as it is.
     */
    public static void attach(Context context, final Dialog dialog) {
        // Unwraps wrappers such as ContextThemeWrapper until an Activity turns up or the chain
        // ends.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (!(context instanceof Activity)) {
            return;
        }
        final Activity host = (Activity) context;
        // The callback, which holds the dialog, stays registered until the host is destroyed, even
        // if the dialog was dismissed earlier.
        host.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityDestroyed(Activity activity) {
                // Only the host's own destruction counts; other activities pass through.
                if (activity == host) {
                    // Unregisters itself first, so the dismiss runs at most once.
                    activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }
}

package toast;

import android.content.Context;
import android.widget.Toast;

/**
 * Makes the app's toasts: always from the application context, so a toast outlives the screen
 * that asked for it.
 */
public class ToastFactory {

    public static Toast makeText(Context context, CharSequence text, int duration) {
        // context must be non-null; its application context is used.
        return Toast.makeText(appContext(context), text, duration);
    }

    public static Toast makeText(Context context, int resId, int duration) {
        return Toast.makeText(appContext(context), resId, duration);
    }

    private static Context appContext(Context context) {
        Context app = context.getApplicationContext();
        // Falls back to the given context when no application context is returned.
        return app != null ? app : context;
    }
}

package uiutils;

import android.content.Context;
import android.util.Log;

/** Debug log of the UI library's text helpers. */
public class LogUtils {
    /**
     * Every message goes under the KGUI tag.
     */
    public static void log(Context context, String msg) {
        Log.d("KGUI", msg);
    }
}

/*
 * Formats a message with String.format and writes it to the Android log at error or info level
 * under one shared tag.
 */
package material;

import android.util.Log;

public class MaterialLog {

    public static void logError(String format, Object... args) {
        Log.e("KGMaterialPicker", String.format(format, args));
    }

    public static void logInfo(String format, Object... args) {
        Log.i("KGMaterialPicker", String.format(format, args));
    }
}

/*
 * Reads a long from a cursor column looked up by name, and returns 0 when the cursor is null or
 * has no such column; getMixId reads "mix_id".
 */
package app.database2;

import android.database.Cursor;

public class CursorUtils {
    public static long getLongColumn(Cursor cursor, String columnName) {
        if (cursor != null) {
            int columnIndex = cursor.getColumnIndex(columnName);
            if (columnIndex >= 0) {
                return cursor.getLong(columnIndex);
            }
            return 0;
        }
        return 0;
    }

    public static long getMixId(Cursor cursor) {
        return getLongColumn(cursor, "mix_id");
    }
}

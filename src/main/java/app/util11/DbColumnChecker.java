/*
 * Tells whether a table has a given column; any exception, such as a missing table, is printed and
 * gives false, and the cursor is closed either way.
 */
package app.util11;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class DbColumnChecker {

    public static boolean hasColumn(SQLiteDatabase db, String tableName, String columnName) {
        // limit 0 fetches no rows, but the cursor still carries the table's full list of column
        // names.
        String dbSql = "SELECT * from " + tableName + " limit 0";
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(dbSql, null);
            if (cursor != null && cursor.getColumnIndex(columnName) >= 0) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return false;
    }
}

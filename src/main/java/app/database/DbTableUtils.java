/*
 * Answers schema questions about an SQLite database: whether a table exists, and whether a table
 * has a given column. Both methods open one cursor, close it in finally, and turn any exception
 * into a false result.
 */
package app.database;

import android.database.Cursor;

import com.zaltatro.common.utils.KGLog;
import com.zaltatro.framework.database.wrapper.SQLiteDatabase;

public class DbTableUtils {

    public static boolean hasColumn(SQLiteDatabase db, String tableName, String columnName) {

        if (KGLog.loggingActive) {
            KGLog.logDebugWithPrefix("DB_CHECK", "tableName: " + tableName + ", columnName: " + columnName);
        }

        // limit 0 returns no rows, but the cursor still carries the table's column names, which is
        // all getColumnIndex needs.
        String sql = "SELECT * from " + tableName + " limit 0";

        Cursor cursor = null;

        boolean bRe = false;

        try {
            cursor = db.rawQuery(sql, null);
            if (cursor != null) {
                int ix = cursor.getColumnIndex(columnName);
                // getColumnIndex gives -1 for an unknown column, so any index of 0 or more means
                // the column exists.
                bRe = ix >= 0;
            }
        } catch (Exception e) {
            KGLog.reportError(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return bRe;
    }

    /**
     * 检查是否有表
     */
    public static boolean hasTable(SQLiteDatabase db, String tableName) {
        if (tableName == null) {
            return false;
        }

        boolean bRe = false;
        Cursor cursor = null;
        try {
            // Matching sqlite_master on type 'table' finds tables only. The name is trimmed and
            // bound as a parameter, so ' song ' is looked up as 'song'.
            String sql = "select count(*) as c from sqlite_master where type ='table' and name = ?";
            cursor = db.rawQuery(sql, new String[]{tableName.trim()});
            if (cursor.moveToNext()) {
                int count = cursor.getInt(0);
                if (count > 0) {
                    bRe = true;
                }
            }
        } catch (Exception e) {
            KGLog.logErrorWithTag("tmx_db", "not contain this table: " + tableName);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return bRe;
    }
}

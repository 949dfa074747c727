/*
 * Appends one row to the migrate table for an applied migration id, creating the table on first
 * use; type is left unset and time holds the current epoch milliseconds.
 */
package app.database;

import android.content.ContentValues;

import com.zaltatro.framework.database.wrapper.SQLiteDatabase;

public class MigrationRecorder {

    public static void recordMigration(SQLiteDatabase db, String id) {
        if (!DbTableUtils.hasTable(db, "migrate")) {
            db.execSQL("CREATE TABLE IF NOT EXISTS migrate(id VARCHAR(128) PRIMARY KEY, type INTEGER, time INTEGER);");
        }

        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("time", System.currentTimeMillis());
        db.insert("migrate", null, values);

    }
}

/*
 * Creates video_publish, whose rows store raw publish and product text along with a task id,
 * status, create time and userAccount.
 */
package app.database.migration;

import android.content.Context;

import app.migration.BaseMigrateOperation;

import com.zaltatro.framework.database.wrapper.SQLiteDatabase;

public class CreateVideoPublishTable extends BaseMigrateOperation {

    public CreateVideoPublishTable(int v) {
        super("7c957fa8-3518-4dc8-8f1c-8e4464426fb5", v);
    }

    @Override
    public void execute(Context context, SQLiteDatabase db) {
        // Running this again is harmless, because IF NOT EXISTS keeps an existing table and its
        // rows.
        db.execSQL("CREATE TABLE IF NOT EXISTS video_publish (_id INTEGER PRIMARY KEY AUTOINCREMENT,video_publish_raw TEXT,video_publish_product_raw TEXT,task_id INTEGER,status INTEGER,create_time INTEGER,userAccount TEXT);");
    }
}

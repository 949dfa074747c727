package app.database.migration;

import android.content.Context;

import app.migration.BaseMigrateOperation;

import com.zaltatro.framework.database.wrapper.SQLiteDatabase;

/**
 * Creates download_selnozo including downloadsRaw; RecentTablesMigration adds that column only to
 * tables created without it.
 */
public class CreateDownloadSelnozoTable extends BaseMigrateOperation {

    public CreateDownloadSelnozoTable(int v) {
        super("73f10c5e-349a-11e7-a24f-f48e38a6dce6", v);
    }

    @Override
    public void execute(Context context, SQLiteDatabase db) {
        // IF NOT EXISTS leaves any existing download_selnozo table untouched.
        db.execSQL("CREATE TABLE IF NOT EXISTS download_selnozo (_id INTEGER PRIMARY KEY AUTOINCREMENT ,selnozo_id TEXT,downloadtime INTEGER,userAccount TEXT,selnozo_info TEXT,song_info TEXT,local_water_mark_path TEXT,downloadsRaw TEXT,local_path TEXT);");
    }
}

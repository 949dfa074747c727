/*
 * Runs in a fixed order. The two recent tables are created first, then each column of
 * pulu_collect_file and download_selnozo is checked and added one at a time, so a table lacking
 * only some columns receives just those.
 */
package app.database.migration;

import android.content.Context;

import app.database.DbTableUtils;
import app.migration.BaseMigrateOperation;

import com.zaltatro.framework.database.wrapper.SQLiteDatabase;

/**
 * Creates the recent-history tables and adds missing columns to pulu_collect_file and
 * download_selnozo; every step is guarded so rerunning it is harmless.
 */
public class RecentTablesMigration extends BaseMigrateOperation {

    /**
     * Hands its fixed identifier and v to BaseMigrateOperation.
     */
    public RecentTablesMigration(int v) {
        super("94261d1f-f5dc-4dce-83f8-d9db7806d529", v);
    }

    @Override
    public void execute(Context context, SQLiteDatabase db) {
        // recent_selnozo keys items by a TEXT selnozo_id, while recent_video uses an INTEGER
        // video_id. Both hold the item as JSON text with a view_time and a userAccount.
        db.execSQL("CREATE TABLE IF NOT EXISTS recent_selnozo (_id INTEGER PRIMARY KEY AUTOINCREMENT,selnozo_id TEXT,selnozo_json TEXT,view_time INTEGER,userAccount TEXT);");
        db.execSQL("CREATE TABLE IF NOT EXISTS recent_video (_id INTEGER PRIMARY KEY AUTOINCREMENT,video_id INTEGER,video_json TEXT,view_time INTEGER,userAccount TEXT);");

        // ADD COLUMN without a default leaves these new columns NULL in existing rows. The ALTER
        // needs pulu_collect_file to exist, since nothing here creates it.
        if (!DbTableUtils.hasColumn(db, "pulu_collect_file", "display_count"))
            db.execSQL("ALTER TABLE pulu_collect_file ADD COLUMN display_count INTEGER;");
        if (!DbTableUtils.hasColumn(db, "pulu_collect_file", "open_type"))
            db.execSQL("ALTER TABLE pulu_collect_file ADD COLUMN open_type INTEGER;");
        if (!DbTableUtils.hasColumn(db, "pulu_collect_file", "selnozo_type_name"))
            db.execSQL("ALTER TABLE pulu_collect_file ADD COLUMN selnozo_type_name TEXT;");
        if (!DbTableUtils.hasColumn(db, "pulu_collect_file", "selnozo_draw_type_name"))
            db.execSQL("ALTER TABLE pulu_collect_file ADD COLUMN selnozo_draw_type_name TEXT;");
        if (!DbTableUtils.hasColumn(db, "pulu_collect_file", "like_original"))
            db.execSQL("ALTER TABLE pulu_collect_file ADD COLUMN like_original INTEGER;");
        if (!DbTableUtils.hasColumn(db, "pulu_collect_file", "struct_type"))
            db.execSQL("ALTER TABLE pulu_collect_file ADD COLUMN struct_type INTEGER;");
        if (!DbTableUtils.hasColumn(db, "pulu_collect_file", "can_play"))
            db.execSQL("ALTER TABLE pulu_collect_file ADD COLUMN can_play INTEGER;");
        // download_selnozo must already exist here; the check alone does not create the table.
        if (!DbTableUtils.hasColumn(db, "download_selnozo", "downloadsRaw"))
            db.execSQL("ALTER TABLE download_selnozo ADD COLUMN downloadsRaw TEXT;");
    }
}

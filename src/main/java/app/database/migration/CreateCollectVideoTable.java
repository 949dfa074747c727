/*
 * Creates the collect_video table, whose rows hold video ids, names, pictures, per-quality hash
 * and file-size columns, a collect time and a userAccount.
 */
package app.database.migration;

import android.content.Context;

import app.migration.BaseMigrateOperation;

import com.zaltatro.framework.database.wrapper.SQLiteDatabase;

public class CreateCollectVideoTable extends BaseMigrateOperation {

    public CreateCollectVideoTable(int v) {
        super("6b1e7372-67cf-4ff1-90da-e2a938fc1c2c", v);
    }

    @Override
    public void execute(Context context, SQLiteDatabase db) {
        // IF NOT EXISTS leaves an older collect_video untouched, so a table made without
        // erect_hdpic only gains that column through CollectVideoHdPicMigration.
        db.execSQL("CREATE TABLE IF NOT EXISTS collect_video (_id INTEGER PRIMARY KEY AUTOINCREMENT,is_publish INTEGER,video_id INTEGER,video_id_before INTEGER,is_short INTEGER,hdpic TEXT,erect_hdpic TEXT,picsize TEXT,user_id INTEGER,provider TEXT,video_name TEXT,remark TEXT,history_heat INTEGER,intro TEXT,timelength INTEGER,sd_hash TEXT,hd_hash TEXT,fhd_hash TEXT,ld_hash TEXT,qhd_hash TEXT,mkv_sd_hash TEXT,mkv_qhd_hash TEXT,mv_hash TEXT,sd_filesize INTEGER,hd_filesize INTEGER,fhd_filesize INTEGER,qhd_filesize INTEGER,ld_filesize INTEGER,mkv_sd_filesize INTEGER,mkv_qhd_filesize INTEGER,collect_time INTEGER,userAccount TEXT);");
    }
}

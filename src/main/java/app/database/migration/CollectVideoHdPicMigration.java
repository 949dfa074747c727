/*
 * Adds the erect_hdpic TEXT column to collect_video only when DbTableUtils.hasColumn reports it
 * absent, so rerunning is harmless.
 */
package app.database.migration;

import android.content.Context;

import app.database.DbTableUtils;
import app.migration.BaseMigrateOperation;

import com.zaltatro.framework.database.wrapper.SQLiteDatabase;

public class CollectVideoHdPicMigration extends BaseMigrateOperation {

    /**
     * Passes its fixed identifier and the given v straight to BaseMigrateOperation.
     */
    public CollectVideoHdPicMigration(int v) {
        super("f246c157-2469-4ff8-a55a-7d401c1290fd", v);
    }

    @Override
    public void execute(Context context, SQLiteDatabase db) {
        if (!DbTableUtils.hasColumn(db, "collect_video", "erect_hdpic"))
            db.execSQL("ALTER TABLE collect_video ADD COLUMN erect_hdpic TEXT");
    }
}

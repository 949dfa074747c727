/*
 * Upgrades an existing database in one pass. Each column add checks hasColumn first, and each
 * table create checks hasTable or uses IF NOT EXISTS, so running execute again leaves these schema
 * changes as they are. The list_ver reset is the exception, since it runs on every execution.
 * FileDbSchema's own table creation comes last.
 */
package app.database.migration

import android.content.Context
import app.database.DbTableUtils
import app.filedb.FileDbSchema
import app.migration.BaseMigrateOperation
import com.zaltatro.framework.database.wrapper.SQLiteDatabase

/**
 * 收藏表迁移：为旧版本 pulu_collect_list 添加 is_def 列
 */
class CollectTableMigration(version: Int) : BaseMigrateOperation("bb59aafa-9bc0-11f1-a1c1-260f29d06e13", version) {

    override fun execute(context: Context, db: SQLiteDatabase) {
        // 旧版本 pulu_collect_list 缺少 is_def 列
        if (DbTableUtils.hasTable(db, "pulu_collect_list") && !DbTableUtils.hasColumn(db, "pulu_collect_list", "is_def")) {
            // SQLite writes the DEFAULT into rows that already exist, so old collect entries read
            // is_def as 0.
            db.execSQL("ALTER TABLE pulu_collect_list ADD COLUMN is_def INTEGER DEFAULT 0")
        }
        // 创建练习足迹表
        if (!DbTableUtils.hasTable(db, "practice_footprint")) {
            db.execSQL("CREATE TABLE IF NOT EXISTS practice_footprint (_id INTEGER PRIMARY KEY AUTOINCREMENT,selnozo_id TEXT,selnozo_json TEXT,op INTEGER DEFAULT 1,synced INTEGER DEFAULT 0,ot INTEGER,userAccount TEXT);")
        }
        // pulu_collect_file 表补全缺失列
        if (DbTableUtils.hasTable(db, "pulu_collect_file")) {
            if (!DbTableUtils.hasColumn(db, "pulu_collect_file", "fsort"))
                db.execSQL("ALTER TABLE pulu_collect_file ADD COLUMN fsort REAL DEFAULT 0;")
            if (!DbTableUtils.hasColumn(db, "pulu_collect_file", "status"))
                // With no default, rows already present read status as NULL.
                db.execSQL("ALTER TABLE pulu_collect_file ADD COLUMN status INTEGER;")
            if (!DbTableUtils.hasColumn(db, "pulu_collect_file", "synced"))
                // SQLite accepts NOT NULL on an added column only when it has a non-null default,
                // so DEFAULT 1 is required; existing rows get synced = 1.
                db.execSQL("ALTER TABLE pulu_collect_file ADD COLUMN synced INTEGER NOT NULL DEFAULT 1;")
        }
        if (DbTableUtils.hasTable(db, "pulu_collect_list")) {
            // 已有 list_ver 列时重置为 0
            if (DbTableUtils.hasColumn(db, "pulu_collect_list", "list_ver")) {
                // This UPDATE is not guarded by any first-run check, so stored list_ver values are
                // zeroed every time this runs.
                db.execSQL("UPDATE pulu_collect_list SET list_ver = 0")
            }
        }
        // pulu_job and downloadtask have no hasTable guard. If either table already exists, IF NOT
        // EXISTS makes the statement do nothing, and any columns that table lacks are not added.
        db.execSQL("CREATE TABLE IF NOT EXISTS pulu_job (_id INTEGER PRIMARY KEY AUTOINCREMENT ,mixid INTEGER,jobid INTEGER);")
        // 下载队列表
        db.execSQL("CREATE TABLE IF NOT EXISTS downloadtask (_id INTEGER PRIMARY KEY AUTOINCREMENT,downloadsize INTEGER,filesize INTEGER,downloadstate INTEGER,download_error_code INTEGER,downloadkey TEXT  UNIQUE,quality INTEGER,downloadmode INTEGER,addtime INTEGER,songid INTEGER,fileid INTEGER,iscover INTEGER,module TEXT,fee_album_id TEXT,statuscode INTEGER,uploadstate INTEGER DEFAULT 0,mix_id INTEGER DEFAULT 0,filetype INTEGER NOT NULL DEFAULT 0,downloadtype INTEGER NOT NULL DEFAULT 0,source_hash TEXT,initiator TEXT,download_coupon TEXT,download_buy_errcode TEXT,is_pause INTEGER DEFAULT 0);")
        FileDbSchema.createTables(db)
    }
}

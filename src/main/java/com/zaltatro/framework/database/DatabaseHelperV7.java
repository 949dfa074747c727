/*
 * Owns one version-7 database file. getInstance lazily builds a single helper, which turns on
 * write-ahead logging and registers itself with DbBackupManager as the backup callback.
 * createBaseTables issues one CREATE TABLE IF NOT EXISTS statement per table and then lets
 * FileDbSchema add its own tables. getBaseMigrateOperations lists the numbered upgrade steps
 * handed to MigrateOpenHelper. getReadableDatabase and getWritableDatabase first go through the
 * parent helper; if that throws, they open the same file directly and keep that connection in a
 * field for later failures.
 */
package com.zaltatro.framework.database;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import app.database.migration.CollectTableMigration;
import app.database.migration.CollectVideoHdPicMigration;
import app.database.migration.CreateCollectVideoTable;
import app.database.migration.CreateDownloadSelnozoTable;
import app.database.migration.CreateVideoPublishTable;
import app.database.migration.RecentTablesMigration;
import app.database2.DbBackupManager;
import app.filedb.FileDbSchema;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.framework.database.migrate.operation.IMigrateOperation;
import com.zaltatro.framework.database.recover.DBBackupHelper;
import com.zaltatro.framework.database.wrapper.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHelperV7 extends BaseDatabaseHelper implements DatabaseInterface, DBBackupHelper.Callback {

    /**
     * volatile is needed for the double-checked locking in getInstance, so a thread that sees a
     * non-null value also sees a fully built helper. The constructor passes only the application
     * context onward.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile DatabaseHelperV7 instance;
    /**
     * Read only by the two fallback paths, to resolve the database file's path.
     */
    private Context appContext2;

    /**
     * 打开失败时回退使用的缓存连接
     */
    private SQLiteDatabase writableDb = null;
    /**
     * Fallback read connection, kept apart from writableDb. It is reused across failures until it
     * is found closed, and nothing in this class closes it.
     */
    private SQLiteDatabase readableDb = null;

    /**
     * Order matters: write-ahead logging is set before any connection is requested, and the backup
     * registration comes last, after the helper is configured.
     */
    private DatabaseHelperV7(@NonNull Context context, int version) {
        // This file name must stay identical to the one used by the fallback opens and by the
        // backup registration; otherwise they would reach a different file.
        super(context.getApplicationContext(), "kugou_music_phone_v7.db", null, version);
        appContext2 = context.getApplicationContext();
        setWriteAheadLogging(true);
        initialize();
        DbBackupManager.getInstance().openWithCallback(context, "kugou_music_phone_v7.db", true, 1, this);
    }

    /**
     * Only the first caller's context is used, and a null context on that first call fails inside
     * the constructor. Later calls return the same helper, whatever context they pass. Version 7
     * matches the highest step in getBaseMigrateOperations.
     */
    public static DatabaseHelperV7 getInstance(Context context) {
        if (instance == null) {
            synchronized (DatabaseHelperV7.class) {
                if (instance == null)
                    instance = new DatabaseHelperV7(context, 7);
            }
        }
        return instance;
    }

    private void initialize() {
    }

    /**
     * 获取可读的数据库。
     * 打开失败时自行打开数据库并缓存该连接。
     */
    @Override
    public SQLiteDatabase getReadableDatabase() {
        SQLiteDatabase db = null;
        try {
            db = super.getReadableDatabase();
        } catch (Exception e) {
            // Any exception from the parent is swallowed here. A new direct connection is opened
            // only when none is cached or the cached one is closed; otherwise the cached one is
            // returned again.
            if (readableDb == null || !readableDb.isOpen()) {
                String dbPath = appContext2.getDatabasePath("kugou_music_phone_v7.db").getPath();
                // The flag bits are OR-ed onto the base value from SQLiteDatabase.getWriteAheadFlag(). The read
                // path adds 0x11 and the write path adds 0x10, so the two differ by bit 0x01.
                int createFlags = SQLiteDatabase.getWriteAheadFlag() | 0x11;
                // This direct open does not go through super, so if it throws, the exception
                // reaches the caller uncaught.
                readableDb = SQLiteDatabase.open(dbPath, null,
                        createFlags, SQLiteMonitorCallback.createDefault());
                // Logged only when a new fallback connection is opened, not when the cached one is
                // reused.
                KGLog.writeActionLog("DatabaseHelperV7 getReadableDatabase onException");
            }
            db = readableDb;
        }
        return db;
    }

    /**
     * 获取可写的数据库。
     * 打开失败时自行打开数据库并缓存该连接。
     */
    @Override
    public SQLiteDatabase getWritableDatabase() {
        SQLiteDatabase db = null;
        try {
            db = super.getWritableDatabase();
        } catch (Exception e) {
            // Unlike the read path, the write path prints the failure's stack trace before falling
            // back.
            e.printStackTrace();
            // Same reuse rule as the read path, but with writableDb, so a read fallback and a
            // write fallback never share one connection.
            if (writableDb == null || !writableDb.isOpen()) {
                String dbPath = appContext2.getDatabasePath("kugou_music_phone_v7.db").getPath();
                int createFlags = SQLiteDatabase.getWriteAheadFlag() | 0x10;
                writableDb = SQLiteDatabase.open(dbPath, null,
                        createFlags, SQLiteMonitorCallback.createDefault());

                KGLog.writeActionLog("DatabaseHelperV7 getWritableDatabase onException");
            }
            // If a caller closes this connection, the next failure opens a new one because of the
            // isOpen check.
            db = writableDb;
        }
        return db;
    }

    /**
     * 数据库恢复回调
     */
    @Override
    public void onRestore(org.sqlite.database.sqlite.SQLiteDatabase db) {
    }

    /**
     * Every statement uses IF NOT EXISTS, so on a file that already has a table, that table is
     * skipped and its columns stay as they were. A column added here reaches only files where the
     * table is created fresh.
     */
    @Override
    protected void createBaseTables(SQLiteDatabase db) {
        // The Throwable is built only to capture the calling stack, so the action log shows which
        // call path led to table creation.
        KGLog.writeActionLog("DatabaseHelperV7 onDbCreate, stack: \n" + Log.getStackTraceString(new Throwable()));
        // synced is NOT NULL DEFAULT 1, so rows inserted without it get 1, and an explicit null
        // for it is rejected.
        String PuluSelnozoCollect = "CREATE TABLE IF NOT EXISTS pulu_collect_file " +
                "(_id INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "fileid TEXT," +
                "listid INTEGER," +
                "selnozo_id TEXT," +
                "collecttime INTEGER," +
                "song_name TEXT," +
                "status INTEGER," +
                "song_cover TEXT," +
                "singer_name TEXT," +
                "basis_selnozo_file TEXT," +
                "forward_selnozo_file TEXT," +
                "simple_selnozo_file TEXT," +
                "original_tune TEXT," +
                "use_chord TEXT," +
                "use_level INTEGER," +
                "selnozo_source INTEGER," +
                "userAccount TEXT," +
                "sort INTEGER," +
                "fsort REAL," +
                "synced INTEGER NOT NULL DEFAULT 1," +
                "is_move_tone INTEGER," +
                "selnozo_nums INTEGER," +
                "musical_instruments INTEGER," +
                "selnozo_level INTEGER," +
                "selnozo_name TEXT," +
                "selnozo_author TEXT," +
                "selnozo_file TEXT," +
                "selnozo_tid TEXT," +
                "mixid TEXT," +
                "display_count INTEGER," +
                "open_type INTEGER," +
                "selnozo_type_name TEXT," +
                "selnozo_draw_type_name TEXT," +
                "like_original INTEGER," +
                "struct_type INTEGER," +
                "can_play INTEGER," +
                "collection_source TEXT" +
                ");";

        db.execSQL(PuluSelnozoCollect);
        // No column here has a default or constraint besides the autoincrement key, so omitted
        // columns stay null.
        String PuluCollect = "CREATE TABLE IF NOT EXISTS pulu_collect_list " +
                "(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "listid INTEGER,"
                + "list_create_gid TEXT,"
                + "global_collection_id TEXT,"
                + "name TEXT,"
                + "list_ver INTEGER,"
                + "sort INTEGER,"
                + "count INTEGER,"
                + "source INTEGER,"
                + "list_create_userid INTEGER,"
                + "list_create_listid INTEGER,"
                + "create_user_pic TEXT,"
                + "type INTEGER,"
                + "is_def INTEGER,"
                + "pic TEXT,"
                + "tags TEXT,"
                + "intro TEXT,"
                + "is_pri INTEGER,"
                + "is_drop INTEGER,"
                + "is_del INTEGER,"
                + "pub_type INTEGER,"
                + "status INTEGER,"
                + "is_featured INTEGER,"
                + "authors TEXT,"
                + "is_custom_pic INTEGER,"
                + "collecttime INTEGER,"
                + "userAccount TEXT);";

        db.execSQL(PuluCollect);

        //搜索历史记录
        String SearchHistory = "CREATE TABLE IF NOT EXISTS searchhistory "
                + "(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "keyword TEXT,"
                + "keyword_index INTEGER,"
                + "notice_time LONG,"
                + "keyword_time LONG);";

        // notice_time and keyword_time are declared LONG, which SQLite gives NUMERIC affinity;
        // integer timestamps are still stored as integers.
        db.execSQL(SearchHistory);

        //下载谱子文件
        String PuluSelnozoCollect4 = "CREATE TABLE IF NOT EXISTS download_selnozo " +
                "(_id INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "selnozo_id TEXT," +
                "downloadtime INTEGER," +
                "userAccount TEXT," +
                "selnozo_info TEXT," +
                "song_info TEXT," +
                "local_water_mark_path TEXT," +
                "downloadsRaw TEXT," +
                "local_path TEXT" +
                ");";

        // selnozo_info, song_info and downloadsRaw are plain TEXT columns, so anything stored
        // there goes in as a single string.
        db.execSQL(PuluSelnozoCollect4);

        //收藏视频
        String collectVideo = "CREATE TABLE IF NOT EXISTS collect_video " +
                "(_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "is_publish INTEGER," +
                "video_id INTEGER," +
                "video_id_before INTEGER," +
                "is_short INTEGER," +
                "hdpic TEXT," +
                "erect_hdpic TEXT," +
                "picsize TEXT," +
                "user_id INTEGER," +
                "provider TEXT," +
                "video_name TEXT," +
                "remark TEXT," +
                "history_heat INTEGER," +
                "intro TEXT," +
                "timelength INTEGER," +
                "sd_hash TEXT," +
                "hd_hash TEXT," +
                "fhd_hash TEXT," +
                "ld_hash TEXT," +
                "qhd_hash TEXT," +
                "mkv_sd_hash TEXT," +
                "mkv_qhd_hash TEXT," +
                "mv_hash TEXT," +
                "sd_filesize INTEGER," +
                "hd_filesize INTEGER," +
                "fhd_filesize INTEGER," +
                "qhd_filesize INTEGER," +
                "ld_filesize INTEGER," +
                "mkv_sd_filesize INTEGER," +
                "mkv_qhd_filesize INTEGER," +
                "collect_time INTEGER," +
                "userAccount TEXT" +
                ");";

        // Hashes and file sizes are stored one column per quality, for example sd_hash with
        // sd_filesize and qhd_hash with qhd_filesize.
        db.execSQL(collectVideo);

        //最近观看视频
        String recentVideo = "CREATE TABLE IF NOT EXISTS recent_video " +
                "(_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "video_id INTEGER," +
                "video_json TEXT," +
                "view_time INTEGER," +
                "userAccount TEXT" +
                ");";

        db.execSQL(recentVideo);


        //最近播放谱子
        String recentSelnozo = "CREATE TABLE IF NOT EXISTS recent_selnozo " +
                "(_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "selnozo_id TEXT," +
                "selnozo_json TEXT," +
                "view_time INTEGER," +
                "userAccount TEXT" +
                ");";

        // recent_video and recent_selnozo share one layout: an id column, a JSON text column,
        // view_time and userAccount.
        db.execSQL(recentSelnozo);

        //练习记录
        String recentPractice = "CREATE TABLE IF NOT EXISTS practice_footprint " +
                "(_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "selnozo_id TEXT," +
                "selnozo_json TEXT," +
                "op INTEGER DEFAULT 1," +
                "synced INTEGER DEFAULT 0," +
                "ot INTEGER," +
                "userAccount TEXT" +
                ");";

        // Rows inserted without op or synced get op 1 and synced 0.
        db.execSQL(recentPractice);

        //视频待发布列表
        String videoPublish = "CREATE TABLE IF NOT EXISTS video_publish " +
                "(_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "video_publish_raw TEXT," +
                "video_publish_product_raw TEXT," +
                "task_id INTEGER," +
                "status INTEGER," +
                "create_time INTEGER," +
                "userAccount TEXT" +
                ");";

        db.execSQL(videoPublish);

        String PuluJob = "CREATE TABLE IF NOT EXISTS pulu_job "
                + "(_id INTEGER PRIMARY KEY AUTOINCREMENT ,"
                + "mixid INTEGER,"
                + "jobid INTEGER" + ");";

        db.execSQL(PuluJob);

        // The task system's metrics (TaskMetricsStore) and its limited-time tasks (LimitTimeTaskStore)
        db.execSQL("CREATE TABLE IF NOT EXISTS task_sys_info (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "userid INTEGER,task_id INTEGER,metrics_name TEXT,value INTEGER,date INTEGER,"
                + "end_time INTEGER,series_type INTEGER);");
        db.execSQL("CREATE TABLE IF NOT EXISTS limit_time_task (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "userid INTEGER,task_id INTEGER,value TEXT,end_date INTEGER,series_type INTEGER);");

        // downloadkey is UNIQUE, so a row cannot take a key that another row already holds.
        // Columns with DEFAULT 0 read 0 when an insert leaves them out.
        String createDownloadTask = "CREATE TABLE IF NOT EXISTS downloadtask"
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "downloadsize INTEGER," + "filesize INTEGER,"
                + "downloadstate INTEGER," + "download_error_code INTEGER,"
                + "downloadkey TEXT  UNIQUE," + "quality INTEGER,"
                + "downloadmode INTEGER," + "addtime INTEGER,"
                + "songid INTEGER," + "fileid INTEGER," + "iscover INTEGER,"
                + "module TEXT," + "fee_album_id TEXT,"
                + "statuscode INTEGER," + "uploadstate INTEGER DEFAULT 0,"
                + "mix_id INTEGER DEFAULT 0," + "filetype INTEGER NOT NULL DEFAULT 0,"
                + "downloadtype INTEGER NOT NULL DEFAULT 0," + "source_hash TEXT,"
                + "initiator TEXT," + "download_coupon TEXT," + "download_buy_errcode TEXT," + "is_pause INTEGER DEFAULT 0);";
        db.execSQL(createDownloadTask);

        // Runs last, on the same connection, so FileDbSchema's tables are created after all the
        // tables above.
        FileDbSchema.createTables(db);
    }


    /**
     * Steps are listed in ascending order (1, 3, 4, 5, 6, 7), each built with the version it
     * belongs to. The last, 7, equals the version getInstance passes to the constructor.
     */
    @Override
    protected List<IMigrateOperation> getBaseMigrateOperations() {
        List<IMigrateOperation> migrations = new ArrayList<>();
        migrations.add(new CreateDownloadSelnozoTable(1));
        migrations.add(new CreateCollectVideoTable(3));
        migrations.add(new RecentTablesMigration(4));
        migrations.add(new CreateVideoPublishTable(5));
        migrations.add(new CollectVideoHdPicMigration(6));
        migrations.add(new CollectTableMigration(7));
        return migrations;
    }
}

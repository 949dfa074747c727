/*
 * Owns the message database. A single process-wide helper opens the database file, and on first
 * creation it builds the msg, msg_extra and msg_con tables with their indexes. For databases
 * coming from schema version 1 it adds the pulu_message_category_read table and a msg query index.
 * Callers go through getInstance, then take a database from getReadableDatabase or
 * getWritableDatabase. Both of those open the file directly by path when the helper's normal open
 * throws.
 */
package com.zaltatro.framework.database;

import android.content.Context;

import com.zaltatro.common.utils.KGLog;
import com.zaltatro.framework.database.wrapper.SQLiteDatabase;
import com.zaltatro.framework.database.wrapper.SQLiteOpenHelperWrapper;

public class MessageDatabaseHelper extends SQLiteOpenHelperWrapper {
    /**
     * 消息DB版本号
     */
    private static final int VERSION_01 = 2;
    private static MessageDatabaseHelper instance;
    private Context context;

    private MessageDatabaseHelper(Context context) {
        super(context, "kugoumessage.db", null, VERSION_01, SQLiteMonitorCallback.createDefault());
        this.context = context;
    }

    /**
     * Synchronized lazy singleton: only the Context from the first call is kept and later
     * arguments are ignored, so one helper and one connection serve the whole process.
     */
    public static synchronized MessageDatabaseHelper getInstance(Context paramContext) {
        if (instance == null) {
            KGLog.logErrorWithTag("MessageDBHepler", "created one new MessageDatabaseHelper: one database connection");
            instance = new MessageDatabaseHelper(paramContext);
        }
        return instance;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any stored version below 2 gets the version-2 objects; IF NOT EXISTS keeps both
        // statements harmless if those objects already exist.
        if (oldVersion < VERSION_01) {
            // v1 → v2：新增 pulu_message_category_read 表及 msg 索引
            db.execSQL("CREATE TABLE IF NOT EXISTS pulu_message_category_read (_id INTEGER PRIMARY KEY AUTOINCREMENT,myuid INTEGER NOT NULL,category_id TEXT NOT NULL,loc_read_msgid INTEGER NOT NULL DEFAULT 0,updated_at_ms INTEGER NOT NULL DEFAULT 0,UNIQUE(myuid,category_id));");
            db.execSQL("CREATE INDEX IF NOT EXISTS idx_msg_pulu_query_v2 ON msg (myuid,msgtype,addtime,msgid,tag);");
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        KGLog.logErrorWithTag("MessageDBHepler", "MessageDatabaseHelper onCreate");
        // msg rows are unique per (msgid, myuid, tag), so storing the same message id twice for
        // one user and tag violates the constraint.
        db.execSQL(
                "CREATE TABLE IF NOT EXISTS msg (_id INTEGER PRIMARY KEY AUTOINCREMENT,uid INTEGER NOT NULL ,tag TEXT NOT NULL ,msgid INTEGER NOT NULL ,message TEXT NOT NULL,addtime INTEGER NOT NULL,myuid INTEGER NOT NULL, islast INTEGER NOT NULL, type INTEGER NOT NULL, sendstate INTEGER NOT NULL, isdelete INTEGER NOT NULL, isMsgDone INTEGER NOT NULL, showType INTERGER NOT NULL, msgtype INTERGER NOT NULL, UNIQUE(msgid, myuid, tag));");
        db.execSQL(
                "CREATE TABLE IF NOT EXISTS msg_extra (_id INTEGER PRIMARY KEY AUTOINCREMENT,myuid INTEGER ,tag TEXT ,ser_rd_msgid INTEGER ,loc_rd_msgid INTEGER ,ser_max_msgid INTEGER ,ser_unread_count INTEGER ,UNIQUE(myuid, tag));");
        db.execSQL(
                "CREATE TABLE IF NOT EXISTS msg_con (_id INTEGER PRIMARY KEY AUTOINCREMENT,myuid INTEGER ,tag TEXT ,oldid INTEGER ,newid INTEGER );");
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_msg_tag_msgid ON msg ( tag,msgid);");
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_msg_extra_tag_msgid ON msg_extra ( tag);");
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_msg_con_tag_msgid ON msg_con ( tag);");
        // v2：pulu_message_category_read 表及 msg 索引
        db.execSQL("CREATE TABLE IF NOT EXISTS pulu_message_category_read (_id INTEGER PRIMARY KEY AUTOINCREMENT,myuid INTEGER NOT NULL,category_id TEXT NOT NULL,loc_read_msgid INTEGER NOT NULL DEFAULT 0,updated_at_ms INTEGER NOT NULL DEFAULT 0,UNIQUE(myuid,category_id));");
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_msg_pulu_query_v2 ON msg (myuid,msgtype,addtime,msgid,tag);");
    }

    @Override
    public SQLiteDatabase getReadableDatabase() {
        SQLiteDatabase db1;
        // If the helper's own open throws, the exception is dropped and the file is opened
        // directly by path with flag value 17; that path does not run this class's onCreate or
        // onUpgrade.
        try {
            db1 = super.getReadableDatabase();
        } catch (Exception e) {
            String dbPath = context.getDatabasePath("kugoumessage.db").getPath();
            db1 = SQLiteDatabase.open(dbPath, null, 17, SQLiteMonitorCallback.createDefault());
        }
        return db1;
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        SQLiteDatabase db = null;
        // Same fallback as getReadableDatabase, but the direct open passes flag value 16 instead
        // of 17.
        try {
            db = super.getWritableDatabase();
        } catch (Exception e) {
            String dbPath = context.getDatabasePath("kugoumessage.db").getPath();
            db = SQLiteDatabase.open(dbPath, null, 16, SQLiteMonitorCallback.createDefault());
        }
        return db;
    }
}

package app.chatmsg;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.AppState;

import com.zaltatro.common.msgcenter.entity.MsgEntity;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.framework.database.MessageDatabaseHelper;
import com.zaltatro.framework.database.wrapper.SQLiteDatabaseInterface;

import java.util.List;

/**
 * The message database (kugoumessage.db, tables msg and pulu_message_category_read) that the
 * message DAOs of this package and the message sync read and write.
 */
public final class DatabaseProvider {

    public static MessageDatabaseHelper getInstance() {
        return MessageDatabaseHelper.getInstance(AppState.getContext());
    }

    /** The row id of the user's message msgid under tag, or -1 when it isn't stored. */
    public static long findMsgIndex(String tag, long myuid, long msgid) {
        // Kept outside the try so finally can close it whatever happens.
        Cursor c = null;
        try {
            c = getInstance().getReadableDatabase().query("msg", new String[]{"_id"},
                    "tag=? AND myuid=? AND msgid=?",
                    new String[]{tag, String.valueOf(myuid), String.valueOf(msgid)}, null, null, null);
            // No matching row makes moveToFirst false and gives -1.
            return c != null && c.moveToFirst() ? c.getLong(0) : -1L;
        } catch (Exception e) {
            // A failed query also gives -1, so -1 cannot tell a missing row from an error.
            DebugLog.reportError(e);
            return -1L;
        } finally {
            if (c != null) c.close();
        }
    }

    /**
     * Stores the user's messages of tag in one transaction; a message stored before stays as it
     * is. False when the write fails.
     */
    public static boolean insertMsgs(String tag, long myuid, List<MsgEntity> msgs) {
        // Opened before the try, so a failure to open throws instead of returning false.
        SQLiteDatabaseInterface db = getInstance().getWritableDatabase();
        db.beginTransaction();
        try {
            for (MsgEntity m : msgs) {
                // Booleans are stored as 1 or 0, since SQLite has no boolean type.
                ContentValues cv = new ContentValues();
                cv.put("uid", m.uid);
                cv.put("tag", tag);
                cv.put("msgid", m.msgid);
                cv.put("message", m.message);
                cv.put("addtime", m.addtime);
                cv.put("myuid", myuid);
                cv.put("islast", m.isLast ? 1 : 0);
                cv.put("type", m.type);
                cv.put("sendstate", m.sendState);
                cv.put("isdelete", m.isDelete ? 1 : 0);
                cv.put("isMsgDone", m.isMsgDone ? 1 : 0);
                cv.put("showType", m.showType);
                cv.put("msgtype", m.msgtype);
                // A row that clashes is skipped, not replaced, and the loop goes on.
                db.insertWithOnConflict("msg", null, cv, SQLiteDatabase.CONFLICT_IGNORE);
            }
            // Reached only when every insert ran; an exception skips it, so endTransaction rolls
            // back the whole batch. An empty list commits nothing and returns true.
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            DebugLog.reportError(e);
            return false;
        } finally {
            db.endTransaction();
        }
    }
}

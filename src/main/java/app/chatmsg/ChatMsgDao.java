/*
 * Loads a user's message lists from the local SQLite database and turns each cursor row into a
 * MsgEntity. Both public readers build a SQL statement and run it through a query helper that
 * returns null on failure. They then hand the cursor to one parser, which skips rows already
 * covered by the in-memory message cache and closes the cursor in every case. The condition-based
 * reader can wrap this in an APM event: finishReport opens it before the query and reportState
 * closes it with the result count. In debug builds, per-step timings collect in two shared static
 * maps, which are logged and cleared at the end of each parse.
 */
package app.chatmsg;

import android.database.Cursor;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import androidx.collection.ArrayMap;

import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.config.ConfigMiniManager;
import com.zaltatro.common.msgcenter.entity.ConditionEntity;
import com.zaltatro.common.msgcenter.entity.MsgEntity;
import com.zaltatro.common.msgcenter.utils.MsgCacheStore;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.utils.ListUtil;
import com.zaltatro.framework.database.wrapper.SQLiteDatabase;
import com.zaltatro.framework.database.wrapper.SQLiteOpenHelperWrapper;

import app.apm.ApmReporter;
import config3.ConfigManager2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatMsgDao {
    /**
     * Reassigned from DatabaseProvider on every getDatabase call, so it only holds the most
     * recently fetched helper.
     */
    private static volatile SQLiteOpenHelperWrapper database;
    /**
     * Total milliseconds per step tag, summed by recordStepTime and emptied by logStepCost.
     */
    private static final Map<String, Long> stepTimeCost = new ConcurrentHashMap<>();
    /**
     * Number of recordStepTime calls per step tag, kept and cleared together with stepTimeCost.
     */
    private static final Map<String, Integer> stepCount = new ConcurrentHashMap<>();

    /**
     * Fetches the helper again on each call instead of reusing the field; writing the field is
     * only a side effect.
     */
    private static SQLiteOpenHelperWrapper getDatabase() {
        database = DatabaseProvider.getHelper();
        return database;
    }

    /**
     * isFx only selects the SQL that MessageSqlBuilder builds, while the parser always gets true,
     * so rows tagged "fx_allfxchatinkg_new" read their unread count here. A failed or skipped
     * query yields an empty list.
     */
    public static List<MsgEntity> getChatMsgs(long uid, boolean isFx) {
        if (KGLog.isDebugEnabled())
            traceStart(format("KGMsgDaoOpt") + "_ListFast总耗时" + "_chat");
        Cursor cursor = queryChatCursor(getDatabase().getReadableDatabase(), uid, isFx);
        if (KGLog.isDebugEnabled())
            traceStart(format("KGMsgDaoOpt") + "_getMsgsFromCursor" + "_chat");
        List<MsgEntity> result = parseMsgsFromCursor(uid, cursor, 0, true);
        if (KGLog.isDebugEnabled())
            traceEnd(format("KGMsgDaoOpt") + "_getMsgsFromCursor" + "_chat");
        if (KGLog.isDebugEnabled())
            traceEnd(format("KGMsgDaoOpt") + "_ListFast总耗时" + "_chat");
        return result;
    }

    public static List<MsgEntity> getMsgs(long uid, int size, boolean containsFxInfo) {
        // Same as getMsgsWithCondition with no extra condition and with APM reporting on.
        return getMsgsWithCondition(uid, size, containsFxInfo, null, true);
    }

    /**
     * With reportApm true, the APM event is opened before the query and closed after parsing. It
     * reports success as true with the list size, even when the query failed and the list is
     * empty.
     */
    public static List<MsgEntity> getMsgsWithCondition(long uid, int size, boolean containsFxInfo, ConditionEntity wheresConditon, boolean reportApm) {
        if (reportApm) {
            ChatMsgDao.finishReport();
        }
        if (KGLog.isDebugEnabled())
            traceStart(format("KGMsgDaoOpt") + "_ListFast总耗时");
        // A null condition, or one whose clause is null, becomes an empty string, so the SQL
        // builder always gets a non-null filter.
        String where = wheresConditon != null ? wheresConditon.buildWhereClause() : null;
        if (where == null) {
            where = "";
        }
        Cursor cursor = queryMsgCursor(getDatabase().getReadableDatabase(), uid, null, null, containsFxInfo, where);
        if (KGLog.isDebugEnabled())
            traceStart(format("KGMsgDaoOpt") + "_getMsgsFromCursor");
        List<MsgEntity> result = parseMsgsFromCursor(uid, cursor, size, false);
        if (KGLog.isDebugEnabled())
            traceEnd(format("KGMsgDaoOpt") + "_getMsgsFromCursor");
        if (KGLog.isDebugEnabled())
            traceEnd(format("KGMsgDaoOpt") + "_ListFast总耗时");
        if (reportApm) {
            ChatMsgDao.reportState(true, ListUtil.sizeOf(result));
        }
        return result;
    }

    /**
     * Reads the column indexes once, then builds one entity per kept row. Any exception stops the
     * loop and is reported, and the rows parsed so far are returned. The cursor is closed on every
     * path, so callers must not use it afterwards.
     */
    private static List<MsgEntity> parseMsgsFromCursor(long uid, Cursor cursor, int size, boolean isFx) {
        List<MsgEntity> msgs = new ArrayList<>();
        try {
            if (KGLog.isDebugEnabled())
                traceStart(format("KGMsgDaoOpt") + "_moveToFirst");
            // A null cursor (database closed or query failed) or an empty cursor gives an empty
            // list.
            if (cursor != null && cursor.moveToFirst()) {
                if (KGLog.isDebugEnabled())
                    traceEnd(format("KGMsgDaoOpt") + "_moveToFirst");
                if (KGLog.isDebugEnabled())
                    KGLog.logDebug("KGMsgDaoOpt: getMsgsFromCursor cursor size = " + cursor.getCount());
                if (KGLog.isDebugEnabled())
                    traceStart(format("KGMsgDaoOpt") + "_getTagDelMsgMap");
                // Maps each tag to its cached msgid; null means no row is skipped.
                ArrayMap<String, Long> tagMsgIdMap = getTagMsgIdMap(uid);
                if (KGLog.isDebugEnabled())
                    traceEnd(format("KGMsgDaoOpt") + "_getTagDelMsgMap");

                // getColumnIndexOrThrow throws when a column is missing, which lands in the catch
                // below and returns an empty list.
                int indexUid = cursor.getColumnIndexOrThrow("uid");
                int indexTag = cursor.getColumnIndexOrThrow("tag");
                int indexMsgId = cursor.getColumnIndexOrThrow("msgid");
                int indexMessage = cursor.getColumnIndexOrThrow("message");
                int indexAddTime = cursor.getColumnIndexOrThrow("addtime");
                int indexMyUid = cursor.getColumnIndexOrThrow("myuid");
                int indexIsLast = cursor.getColumnIndexOrThrow("islast");
                int indexType = cursor.getColumnIndexOrThrow("type");
                int indexSendState = cursor.getColumnIndexOrThrow("sendstate");
                int indexIsDelete = cursor.getColumnIndexOrThrow("isdelete");
                int indexIsMsgDone = cursor.getColumnIndexOrThrow("isMsgDone");

                int indexShowType = cursor.getColumnIndexOrThrow("showType");
                int indexMsgType = cursor.getColumnIndexOrThrow("msgtype");

                long elapsedRealtime;
                // getColumnIndex returns -1 when the query has no unread-count column, so the
                // count block below is skipped for such queries.
                int indexUnReadCount = cursor.getColumnIndex("all_unread_count");
                elapsedRealtime = SystemClock.elapsedRealtime();
                // shared by all rows; a row that reads no count resets it to 0
                int unreadCount = 0;
                do {
                    if (KGLog.isDebugEnabled())
                        elapsedRealtime = SystemClock.elapsedRealtime();
                    String tag = cursor.getString(indexTag);
                    long msgId = cursor.getLong(indexMsgId);
                    // A row is dropped only when its msgid is positive and not above the cached
                    // msgid for the same tag. Example: the cache holds tag "a" at 50; a row for
                    // "a" with msgid 48 or 50 is dropped, 51 is kept, and msgid 0 is always kept.
                    if (tagMsgIdMap == null ||
                            !(msgId > 0 && tagMsgIdMap.get(tag) != null && msgId <= tagMsgIdMap.get(tag))
                    ) {
                        MsgEntity entity = new MsgEntity();
                        entity.uid = cursor.getLong(indexUid);
                        entity.tag = tag;
                        entity.msgid = cursor.getLong(indexMsgId);
                        entity.message = cursor.getString(indexMessage);
                        entity.addtime = cursor.getLong(indexAddTime);
                        entity.myuid = cursor.getLong(indexMyUid);
                        entity.isLast = cursor.getInt(indexIsLast) != 0;
                        entity.type = cursor.getInt(indexType);
                        entity.sendState = cursor.getInt(indexSendState);
                        entity.isDelete = cursor.getInt(indexIsDelete) != 0;
                        entity.isMsgDone = cursor.getInt(indexIsMsgDone) != 0;

                        entity.showType = cursor.getInt(indexShowType);
                        entity.msgtype = cursor.getInt(indexMsgType);
                        // Runs only when the column index is above 0. The count goes to the entity
                        // through fromUnreadPair and is then passed to cacheUnreadCount.
                        if (indexUnReadCount > 0) {
                            // Because && binds tighter than ||, "allfxchatinkg" never reads the
                            // count, while "fx_allfxchatinkg_new" skips it only when isFx is
                            // false. Either way the entity then gets a count of 0.
                            if (TextUtils.equals("allfxchatinkg", entity.tag) || TextUtils.equals("fx_allfxchatinkg_new", entity.tag) && !isFx) {
                                // these fx tags do not read the count column
                                unreadCount = 0;
                            } else {
                                unreadCount = cursor.getInt(indexUnReadCount);
                            }
                            MsgEntity.fromUnreadPair(entity, unreadCount);
                            cacheUnreadCount(entity.tag, unreadCount);
                        }
                        // A stored msgtype of 0 means the type is taken from the "msgtype" key of
                        // the message JSON, defaulting to 0 when the key is absent.
                        if (entity.msgtype == 0) {
                            try {
                                if (KGLog.isDebugEnabled())
                                    elapsedRealtime = SystemClock.elapsedRealtime();
                                JSONObject jsonObject = new JSONObject(entity.message);
                                entity.msgtype = jsonObject.optInt("msgtype", 0);
                                if (KGLog.isDebugEnabled())
                                    recordStepTime("msgtypeFromMessage", elapsedRealtime);
                            } catch (JSONException e) {
                                // On bad JSON, msgtype stays 0 and the row is still added.
                                KGLog.reportError(e);
                            }
                        }
                        msgs.add(entity);
                        if (KGLog.isDebugEnabled())
                            recordStepTime("cursorItem", elapsedRealtime);
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            KGLog.reportError(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        if (KGLog.isDebugEnabled())
            logStepStart("KGMsgDaoOpt: unreadMsgObj = ");
        if (KGLog.isDebugEnabled())
            logStepCost("KGMsgDaoOpt: _step time cost =  ");
        return msgs;
    }

    /**
     * Returns null when the database is not open or rawQuery throws, and the parser turns null
     * into an empty list.
     */
    private static Cursor queryMsgCursor(SQLiteDatabase db, long uid, String[] columns, String[] params, boolean containsFxInfo, String wheredCondition) {
        Cursor cur = null;
        if (db != null && db.isOpen()) {
            if (KGLog.isDebugEnabled())
                traceStart(format("KGMsgDaoOpt") + "_buildSql");
            // first holds the SQL text and second its bind arguments.
            Pair<String, String[]> sqlInfos$$ =
                    MessageSqlBuilder.buildChatListSqlForTag(uid, containsFxInfo, wheredCondition);
            if (KGLog.isDebugEnabled())
                traceEnd(format("KGMsgDaoOpt") + "_buildSql");
            try {
                if (KGLog.isDebugEnabled())
                    traceStart(format("KGMsgDaoOpt") + "_rawQuery");
                cur = db.rawQuery(sqlInfos$$.first, sqlInfos$$.second);
                if (KGLog.isDebugEnabled())
                    traceEnd(format("KGMsgDaoOpt") + "_rawQuery");
            } catch (Exception e) {
                KGLog.reportError(e);
                if (KGLog.isDebugEnabled())
                    KGLog.logDebug("KGMsgDaoOpt: getLatestMsgs Exception = " + e.getMessage());
            }
        }
        return cur;
    }

    /**
     * Same flow as queryMsgCursor, but it uses the chat-list SQL and has no extra where clause.
     */
    private static Cursor queryChatCursor(SQLiteDatabase db, long uid, boolean containsFxInfo) {
        Cursor cur = null;
        if (db != null && db.isOpen()) {
            if (KGLog.isDebugEnabled())
                traceStart(format("KGMsgDaoOpt") + "_buildSql" + "_chat");
            Pair<String, String[]> sqlInfos$$ = MessageSqlBuilder.buildChatListSql(uid, containsFxInfo);
            if (KGLog.isDebugEnabled())
                traceEnd(format("KGMsgDaoOpt") + "_buildSql" + "_chat");
            try {
                if (KGLog.isDebugEnabled())
                    traceStart(format("KGMsgDaoOpt") + "_rawQuery" + "_chat");
                cur = db.rawQuery(sqlInfos$$.first, sqlInfos$$.second);
                if (KGLog.isDebugEnabled())
                    traceEnd(format("KGMsgDaoOpt") + "_rawQuery" + "_chat");
            } catch (Exception e) {
                KGLog.reportError(e);
                if (KGLog.isDebugEnabled())
                    KGLog.logDebug("KGMsgDaoOpt: getLatestChatMsgs Exception = " + e.getMessage());
            }
        }
        return cur;
    }

    /**
     * Maps each tag of the cached messages to its msgid; null when the cache is empty.
     */
    public static ArrayMap<String, Long> getTagMsgIdMap(long uid) {
        ArrayMap<String, Long> result = null;

        ArrayList<MsgEntity> msgList = MsgCacheStore.getMsgList(uid, false);
        if (msgList != null && !msgList.isEmpty()) {
            // Sized to the list, though null entries and empty tags add nothing. When two cached
            // messages share a tag, the later one's msgid overwrites the earlier.
            result = new ArrayMap<>(msgList.size());
            for (MsgEntity entity : msgList) {
                if (entity == null) {
                    continue;
                }
                String tag = entity.tag;
                if (!TextUtils.isEmpty(tag)) {
                    result.put(tag, entity.msgid);
                }
            }
        }
        return result;
    }

    /**
     * Does nothing, so the debug trace calls around it only cost their string building.
     */
    public static void traceStart(String tag) {
    }

    public static void traceEnd(String tag) {
    }

    /**
     * Writes three detail fields under one event id and then ends that event, which finishReport
     * must have started. isSucc is written as "1" or "0", and count as its decimal text.
     */
    public static void reportState(boolean isSucc, int count) {
        ApmReporter.getInstance().logEventDetail("112443", "state_1", isSucc ? "1" : "0");
        ApmReporter.getInstance().logEventDetail("112443", "state_2", String.valueOf(count));
        ApmReporter.getInstance().logEventDetail("112443", "state", "1");
        ApmReporter.getInstance().endEvent("112443");
    }

    /**
     * Opens the APM event that reportState later closes, so it must be called before reportState.
     */
    public static void finishReport() {
        ApmReporter.getInstance().startEvent("112443");
    }

    /**
     * Returns the template unchanged and ignores args.
     */
    public static String format(String template, Object... args) {
        return template;
    }

    /**
     * The default of 1 means the fast SQL path counts as on when the key is unset; any other
     * stored value turns it off.
     */
    public static boolean isFastSqlEnabled() {
        return ConfigManager2.getInstance().getInt(CommonConfigKeys.msgFastsqlEnable, 1) == 1;
    }

    /**
     * Same rule as isFastSqlEnabled, but read from ConfigMiniManager under a fixed key.
     */
    public static boolean isMsgCenterSwitchOn() {
        return ConfigMiniManager.getInstance().getInt("realtime.listen.switchparam.msg.chat_fastsql_enable", 1) == 1;
    }

    /**
     * Synchronized so the read-then-put on each map cannot interleave between threads.
     * stepStartTimeStamp must come from SystemClock.elapsedRealtime for the difference to be
     * meaningful. Example: two calls for "cursorItem" costing 3 ms and 5 ms leave 8 ms and a count
     * of 2.
     */
    public static synchronized void recordStepTime(String tag, long stepStartTimeStamp) {
        long now = SystemClock.elapsedRealtime();
        long cost = now - stepStartTimeStamp;
        Long total = stepTimeCost.get(tag);
        if (total == null) {
            stepTimeCost.put(tag, cost);
        } else {
            stepTimeCost.put(tag, total + cost);
        }

        //步调用次数累加
        Integer ct = stepCount.get(tag);
        if (ct == null) {
            stepCount.put(tag, 1);
        } else {
            stepCount.put(tag, ct + 1);
        }
    }

    public static synchronized void logStepStart(String tag) {
    }

    /**
     * Clearing after logging means each log covers only the steps recorded since the previous log,
     * from any thread.
     */
    public static synchronized void logStepCost(String tag) {
        KGLog.logDebug(tag + ", stepTimeCost = " + stepTimeCost.toString() + ", stepCount = " + stepCount.toString());
        stepTimeCost.clear();
        stepCount.clear();
    }

    /**
     * Does nothing; the counts the parser hands in are not stored.
     */
    public static synchronized void cacheUnreadCount(String tag, int count) {
    }

}

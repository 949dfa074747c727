/*
 * Reads and counts a user's stored chat messages by category, and keeps a per-category read
 * position, using the SQLite tables msg and pulu_message_category_read. buildQuery turns a
 * category, an optional page cursor and an optional lower msgid bound into a WHERE clause with
 * positional arguments. queryMessages and countUnread run that clause, read each row with
 * parseMsgEntity, and keep only rows that matchesCategory accepts, so the SQL narrows the rows and
 * the JSON-plus-rule check decides. getMaxMsgId builds on queryMessages, while getLastReadMsgId
 * and markCategoryRead share the read-position table. When SwordSwitches.switches2 is set, each
 * static method first offers its call to SwordProxy and returns the proxy's result if it reports
 * the call supported.
 */
package app.chatmsg;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zaltatro.common.msgcenter.entity.MsgEntity;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.framework.database.wrapper.SQLiteDatabaseInterface;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.List;

import message.inbox.CursorCodec;
import message.inbox.PushFilter;

public final class MessageDao {

    /**
     * Returns up to limit matching messages, newest first, after cursor when one is given. Rows
     * are walked in descending (addtime, msgid) order, the same order the cursor clause in
     * buildQuery compares against.
     */
    public static List<MsgEntity> queryMessages(long myuid, String category,
                                                 CursorCodec.PageCursor cursor, int limit) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy4Arg(myuid, category, cursor, limit, null, 154167851850774L);
            if (proxyResult.isSupported) {
                return (List<MsgEntity>) proxyResult.result;
            }
        }
        SQLiteDatabaseInterface db = DatabaseProvider.getInstance().getReadableDatabase();
        QueryClause q = buildQuery(category, myuid, cursor, false, 0L);
        List<MsgEntity> result = new ArrayList<>();
        Cursor c = null;
        try {
            c = db.query("msg", null, q.selection, q.args,
                    null, null, "addtime DESC,msgid DESC", null);
            // Rows rejected by matchesCategory do not count toward limit, so more than limit rows
            // may be read; a limit of zero or less gives an empty list.
            while (c != null && c.moveToNext() && result.size() < limit) {
                MsgEntity m = parseMsgEntity(c);
                if (matchesCategory(m, category)) {
                    result.add(m);
                }
            }
        } catch (Exception e) {
            // On any exception the error is reported, and the messages collected before it are
            // still returned.
            DebugLog.reportError(e);
        } finally {
            if (c != null) c.close();
        }
        return result;
    }

    /**
     * Counts messages in the category whose msgid is above lastSeenMsgid, using the same 90-day
     * and category filters as queryMessages but with no cursor, order or limit; a lastSeenMsgid of
     * 0 counts every matching message with a positive msgid.
     */
    public static int countUnread(long myuid, String category, long lastSeenMsgid) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(myuid, category, lastSeenMsgid, null, 154176441785872L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        SQLiteDatabaseInterface db = DatabaseProvider.getInstance().getReadableDatabase();
        QueryClause q = buildQuery(category, myuid, null, true, lastSeenMsgid);

        Cursor c = null;
        int count = 0;
        try {
            c = db.query("msg", null, q.selection, q.args,
                    null, null, null);

            while (c != null && c.moveToNext()) {
                MsgEntity m = parseMsgEntity(c);
                if (matchesCategory(m, category)) {
                    count++;
                }
            }
        } catch (Exception e) {
            DebugLog.reportError(e);
            // A failed query yields 0 rather than a partial count, and the finally block still
            // closes the cursor.
            return 0;
        } finally {
            if (c != null) c.close();
        }
        return count;
    }

    /**
     * Fetches every matching message with no limit and keeps the largest msgid, or 0 when none
     * match.
     */
    public static long getMaxMsgId(long myuid, String category) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(myuid, category, null, 154172146818071L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }
        List<MsgEntity> msgs = queryMessages(myuid, category, null, Integer.MAX_VALUE);
        long maxId = 0;
        for (MsgEntity m : msgs) {
            maxId = Math.max(maxId, m.msgid);
        }
        return maxId;
    }

    /**
     * Returns the stored read position for this user and category, or 0 when there is no row or
     * the query fails.
     */
    public static long getLastReadMsgId(long myuid, String category) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(myuid, category, null, 154180736753169L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }
        SQLiteDatabaseInterface db = DatabaseProvider.getInstance().getReadableDatabase();
        Cursor c = null;
        try {
            c = db.query("pulu_message_category_read",
                    new String[]{"loc_read_msgid"},
                    "myuid=? AND category_id=?",
                    new String[]{String.valueOf(myuid), category},
                    null, null, null);
            if (c != null && c.moveToFirst()) {
                return c.getLong(0);
            }
        } catch (Exception e) {
            DebugLog.reportError(e);
        } finally {
            if (c != null) c.close();
        }
        return 0L;
    }

    /**
     * Moves the stored read position forward to msgid but never backwards. Returns true when the
     * new position is committed or the stored one is already at or past msgid, and false on a
     * failed write or an exception. Example: stored 120 and msgid 100 leave the row as is and
     * return true; msgid 150 replaces it with 150 and the current time; with no row, any positive
     * msgid is written.
     */
    public static boolean markCategoryRead(long myuid, String category, long msgid) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(myuid, category, msgid, null, 154185031720466L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        SQLiteDatabaseInterface db = DatabaseProvider.getInstance().getWritableDatabase();
        Cursor c = null;
        // The read and the write share one transaction, so the comparison and the replace are
        // applied as a unit on this connection.
        db.beginTransaction();
        try {
            c = db.query("pulu_message_category_read",
                    new String[]{"loc_read_msgid"},
                    "myuid=? AND category_id=?",
                    new String[]{String.valueOf(myuid), category},
                    null, null, null);
            long existing = 0;
            if (c != null && c.moveToFirst()) {
                existing = c.getLong(0);
            }
            // 只在新的已读位置更大时写入
            if (msgid > existing) {
                ContentValues cv = new ContentValues();
                cv.put("myuid", myuid);
                cv.put("category_id", category);
                cv.put("loc_read_msgid", msgid);
                cv.put("updated_at_ms", System.currentTimeMillis());
                long rowId = db.insertWithOnConflict("pulu_message_category_read", null, cv,
                        SQLiteDatabase.CONFLICT_REPLACE);
                // insertWithOnConflict returns -1 on failure; returning before
                // setTransactionSuccessful makes endTransaction in finally roll the transaction
                // back.
                if (rowId < 0) {
                    return false;
                }
            }
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            DebugLog.reportError(e);
            return false;
        } finally {
            if (c != null) c.close();
            // endTransaction runs on every path, including the early returns, to pair with
            // beginTransaction; the cursor is closed before it.
            db.endTransaction();
        }
    }

    /**
     * Pairs a WHERE clause with its positional arguments; args must stay in the same order as the
     * ? marks in selection.
     */
    private static final class QueryClause {
        final String selection;
        final String[] args;

        QueryClause(String selection, String[] args) {
            this.selection = selection;
            this.args = args;
        }
    }

    /**
     * Arguments are appended in placeholder order: myuid, the 90-day cutoff, the tag value, then
     * the cursor timestamp twice and its msgId when cursor is set, then anchorMsgid when isAfter
     * is true. Category picks tag and msgtype: official uses a tag prefix with msgtype 1001 or
     * 1101, system uses 125, new_followers uses 2101, and any other value, null included, uses
     * 2001 or 2201.
     */
    private static QueryClause buildQuery(String category, long myuid,
                                           CursorCodec.PageCursor cursor, boolean isAfter, long anchorMsgid) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy5Arg(category, myuid, cursor, isAfter, anchorMsgid, null, 154189326687763L);
            if (result.isSupported) {
                return (QueryClause) result.result;
            }
        }
        StringBuilder sb = new StringBuilder();
        List<String> args = new ArrayList<>();

        // 基础过滤：用户、未删除、时间范围
        sb.append("myuid").append("=? AND ");
        sb.append("isdelete").append("=0 AND ");
        sb.append("addtime").append(">=? AND ");
        args.add(String.valueOf(myuid));
        // 只查询最近 90 天的消息
        long ninetyDaysAgo = System.currentTimeMillis() / 1000 - 90 * 24 * 60 * 60;
        // addtime is compared in seconds: the cutoff is the current time in seconds minus 90 * 24
        // * 60 * 60, an int product of 7,776,000 that does not overflow.
        args.add(String.valueOf(ninetyDaysAgo));

        if ("official".equals(category)) {
            // 官方消息：tag LIKE 'mchat:%'，msgtype 为 1001 或 1101
            sb.append("tag").append(" LIKE ? AND ");
            sb.append("msgtype").append(" IN (1001,1101)");
            args.add("mchat:%");
        } else {
            // 其他分类：tag = 'pulu_product'
            sb.append("tag").append("=? AND ");
            args.add("pulu_product");

            if ("system".equals(category)) {
                sb.append("msgtype").append("=125");
            } else if ("new_followers".equals(category)) {
                sb.append("msgtype").append("=2101");
            } else {
                sb.append("msgtype").append(" IN (2001,2201)");
            }
        }

        // 游标过滤
        if (cursor != null) {
            // Keeps only rows strictly after the cursor in descending (addtime, msgid) order.
            // Example: cursor timestamp 1000 and msgId 50 keep addtime 999 with any msgid and
            // addtime 1000 with msgid up to 49, but not msgid 50 itself.
            sb.append(" AND (");
            sb.append("addtime").append("<? OR (");
            sb.append("addtime").append("=? AND ");
            sb.append("msgid").append("<?))");
            args.add(String.valueOf(cursor.timestamp));
            args.add(String.valueOf(cursor.timestamp));
            args.add(String.valueOf(cursor.msgId));
        }

        // 增量查询
        if (isAfter) {
            // Used by countUnread to keep only messages whose msgid is above the anchor, whatever
            // their addtime.
            sb.append(" AND ").append("msgid").append(">?");
            args.add(String.valueOf(anchorMsgid));
        }

        return new QueryClause(sb.toString(), args.toArray(new String[0]));
    }

    /**
     * Accepts a message only when its message JSON holds a numeric msgtype equal to the column
     * value, and PushFilter maps its tag and msgtype to a rule whose category equals the one
     * requested. Example: a column msgtype of 125 with a JSON msgtype of 125.0 passes the first
     * check, because both compare as doubles; a JSON string "125" fails it.
     */
    private static boolean matchesCategory(MsgEntity msg, String category) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(msg, category, null, 154197916622357L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        try {
            org.json.JSONObject obj = new org.json.JSONObject(msg.message);
            Object msgTypeVal = obj.opt("msgtype");
            if (!(msgTypeVal instanceof Number)
                    || ((Number) msgTypeVal).doubleValue() != msg.msgtype) {
                return false;
            }
            PushFilter.PushRule rule = PushFilter.findRule(msg.tag, msg.msgtype);
            return rule != null && category.equals(rule.category);
        } catch (Exception e) {
            // Text that is not valid JSON, a null category reaching equals, or any other exception
            // rejects the message.
            return false;
        }
    }

    /**
     * Copies seven columns of the cursor's current row into a new MsgEntity without moving the
     * cursor; a missing column makes getColumnIndexOrThrow throw, and the callers' catch blocks
     * report it.
     */
    private static MsgEntity parseMsgEntity(Cursor c) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(c, null, 154193621655060L);
            if (result.isSupported) {
                return (MsgEntity) result.result;
            }
        }
        MsgEntity m = new MsgEntity();
        m.uid = c.getLong(c.getColumnIndexOrThrow("uid"));
        m.tag = c.getString(c.getColumnIndexOrThrow("tag"));
        m.msgid = c.getLong(c.getColumnIndexOrThrow("msgid"));
        m.message = c.getString(c.getColumnIndexOrThrow("message"));
        m.addtime = c.getLong(c.getColumnIndexOrThrow("addtime"));
        m.myuid = c.getLong(c.getColumnIndexOrThrow("myuid"));
        m.msgtype = c.getInt(c.getColumnIndexOrThrow("msgtype"));
        return m;
    }
}

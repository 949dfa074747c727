/*
 * Reads and writes collection lists through the content resolver at
 * CollectListContract.CONTENT_LIST_URI, converting CollectList2 objects to ContentValues and
 * cursor rows back to objects. Rows are scoped per user: fillValues stamps userAccount with
 * EnvManager.getUserId(), and each query, update and delete here adds "userAccount = ?" to its
 * selection. Other users' rows therefore stay stored but never match. Tags travel as a JSON string
 * and authors as one comma-separated string. Errors are logged through DebugLog and mostly turned
 * into null or -1; updateList and updateCount rethrow them instead.
 */
package app.collect.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.zaltatro.common.utils.DebugLog;

import app.database2.DbBatchUtil;
import user.EnvManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CollectListDao {

    /**
     * Column names written here must match those read in cursorToCollectList, or a write-then-read
     * round trip loses the field. For example, tags (5, "a") and (7, "b") become a JSON array of
     * two objects, one with tag_id 5 and tag_name "a" and one with tag_id 7 and tag_name "b".
     */
    public static void fillValues(ContentValues values, CollectList2 list) {
        // Stays empty when tags is null or any tag fails to serialize, because tagStr is assigned
        // only after the whole array is built. cursorToCollectList then reads the empty string
        // back as no tags.
        String tagStr = "";
        if (list.getTags() != null) {
            try {
                JSONArray array = new JSONArray();
                for (CollectTag tag : list.getTags()) {
                    JSONObject json = new JSONObject();
                    json.put("tag_id", tag.getTagId());
                    json.put("tag_name", tag.getTagName());
                    array.put(json);
                }
                tagStr = array.toString();
            } catch (Exception e) {
                DebugLog.logThrowableError(e);
            }
        }

        values.put("list_create_gid", list.getCreateGid());
        values.put("list_create_listid", list.getCreateListId());
        values.put("create_user_pic", list.getCreateUserPic());
        values.put("list_create_userid", list.getCreateUserId());
        values.put("global_collection_id", list.getGlobalCollectionId());
        values.put("intro", list.getIntro());
        values.put("is_def", list.getIsDef());
        values.put("is_del", list.getIsDel());
        values.put("is_drop", list.getIsDrop());
        values.put("is_pri", list.getIsPri());
        values.put("list_ver", list.getListVer());
        values.put("listid", list.getListId());
        values.put("name", list.getName());
        values.put("pic", list.getPic());
        values.put("pub_type", list.getPubType());
        values.put("sort", list.getSort());
        values.put("count", list.getCount());
        values.put("source", list.getSource());
        values.put("type", list.getType());
        values.put("status", list.getStatus());
        values.put("tags", tagStr);
        values.put("is_featured", list.getIsFeatured());
        values.put("authors", CollectDao.joinChords(list.getAuthors(), ','));
        values.put("is_custom_pic", list.getIsCustomPic());
        values.put("collecttime", list.getCollectTime());

        // Without this user id the user-filtered queries, updates and deletes in this class would
        // never match the row.
        values.put("userAccount", EnvManager.getUserId());
    }

    /**
     * Returns the resolver's count of deleted rows for this user and list id (0 when none match),
     * or -1 if the call throws.
     */
    public static int deleteList(Context context, long listid) {

        long userId = EnvManager.getUserId();
        try {
            String selection = "userAccount = ? AND listid = ?";
            return context.getContentResolver().delete(
                    CollectListContract.CONTENT_LIST_URI, selection, new String[]{
                            "" + userId, "" + listid});
        } catch (Exception e) {
            DebugLog.reportError(e);
        }
        return -1;
    }


    /**
     * Removes only rows stamped with the current user id; rows of other user ids remain.
     */
    public static int deleteAll(Context context) {
        long userId = EnvManager.getUserId();
        try {
            String selection = "userAccount = ?";
            return context.getContentResolver().delete(
                    CollectListContract.CONTENT_LIST_URI, selection, new String[]{
                            "" + userId});
        } catch (Exception e) {
            DebugLog.reportError(e);
        }
        return -1;
    }


    /**
     * Steps from the first row until past the last, converting one row per step; a null or empty
     * cursor gives an empty list. The cursor is left open, so callers must close it, as the query
     * methods do in their finally blocks.
     */
    public static List<CollectList2> cursorToList(Cursor cursor) {
        List<CollectList2> list = new ArrayList<CollectList2>();
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                CollectList2 collectList = cursorToCollectList(cursor);
                list.add(collectList);
                cursor.moveToNext();
            }
        }
        return list;
    }


    /**
     * Builds a CollectList2 from the cursor's current row.
     */
    public static CollectList2 cursorToCollectList(Cursor cursor) {

        List<CollectTag> tags = new ArrayList<>();
        String tagStr = cursor.getString(cursor
                .getColumnIndexOrThrow("tags"));

        // An empty or malformed tags string is logged and leaves tags empty, or holding the
        // entries parsed before the failing element. A missing tag_id falls back to 0 and a
        // missing tag_name to "".
        try {
            JSONArray array = new JSONArray(tagStr);
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.getJSONObject(i);
                CollectTag tag = new CollectTag(
                        json.optLong("tag_id", 0),
                        json.optString("tag_name", ""));
                tags.add(tag);
            }
        } catch (JSONException e) {
            DebugLog.logThrowableError(e);
        }

        String authorStr = cursor.getString(cursor
                .getColumnIndexOrThrow("authors"));
        List<String> authors = new ArrayList<>();
        // A null or empty string gives an empty list. Otherwise split drops trailing empty pieces,
        // so "a,b," yields [a, b] while "a,,b" yields [a, "", b].
        if (!TextUtils.isEmpty(authorStr)) {
            authors.addAll(Arrays.asList(authorStr.split(",")));
        }

        // getColumnIndex returns -1 for an absent column, so a projection without is_def yields
        // isDef 0. Every other column uses getColumnIndexOrThrow, which throws
        // IllegalArgumentException instead.
        int index = cursor.getColumnIndex("is_def");
        int isDef = 0;
        if (index >= 0) {
            isDef = cursor.getInt(index);
        }
        // Arguments follow the CollectList2 constructor order. A missing column here throws, and
        // the query methods catch that and return null.
        return new CollectList2(
                cursor.getLong(cursor
                        .getColumnIndexOrThrow("listid")),
                cursor.getString(cursor
                        .getColumnIndexOrThrow("list_create_gid")),
                cursor.getString(cursor
                        .getColumnIndexOrThrow("global_collection_id")),
                cursor.getString(cursor
                        .getColumnIndexOrThrow("name")),
                cursor.getLong(cursor
                        .getColumnIndexOrThrow("list_ver")),
                cursor.getInt(cursor
                        .getColumnIndexOrThrow("sort")),
                cursor.getInt(cursor
                        .getColumnIndexOrThrow("count")),
                cursor.getLong(cursor
                        .getColumnIndexOrThrow("source")),
                cursor.getLong(cursor
                        .getColumnIndexOrThrow("list_create_userid")),
                cursor.getLong(cursor
                        .getColumnIndexOrThrow("list_create_listid")),
                cursor.getString(cursor
                        .getColumnIndexOrThrow("create_user_pic")),
                cursor.getInt(cursor
                        .getColumnIndexOrThrow("type")),
                isDef,
                cursor.getString(cursor
                        .getColumnIndexOrThrow("pic")),
                tags,
                cursor.getString(cursor
                        .getColumnIndexOrThrow("intro")),
                cursor.getInt(cursor
                        .getColumnIndexOrThrow("is_pri")),
                cursor.getInt(cursor
                        .getColumnIndexOrThrow("is_drop")),
                cursor.getInt(cursor
                        .getColumnIndexOrThrow("is_del")),
                cursor.getInt(cursor
                        .getColumnIndexOrThrow("pub_type")),
                cursor.getInt(cursor
                        .getColumnIndexOrThrow("status")),
                cursor.getInt(cursor
                        .getColumnIndexOrThrow("is_featured")),
                authors,
                cursor.getInt(cursor
                        .getColumnIndexOrThrow("is_custom_pic")),
                cursor.getLong(cursor
                        .getColumnIndexOrThrow("collecttime"))
        );
    }

    /**
     * Returns the user's lists ordered by sort, an empty list when none exist, and null when the
     * query or a row conversion throws, so callers must handle both results.
     */
    public static List<CollectList2> queryAll(Context context) {
        long userId = EnvManager.getUserId();
        String selection = "userAccount = ?";
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(
                    CollectListContract.CONTENT_LIST_URI, null, selection,
                    new String[]{"" + userId},
                    "sort");
            // All rows are converted into objects before finally closes the cursor, so the
            // returned lists do not depend on it staying open.
            return cursorToList(cursor);
        } catch (Exception e) {
            DebugLog.reportError(e);
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception ignored) {
                }
            }
        }
        return null;
    }

    /**
     * If several rows share the list id, the first by sort is returned. The result is null both
     * when nothing matches and when an exception was caught.
     */
    public static CollectList2 queryById(Context context, long listId) {
        long userId = EnvManager.getUserId();
        String selection = "userAccount = ? AND listid = ?";
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(
                    CollectListContract.CONTENT_LIST_URI, null, selection,
                    new String[]{"" + userId, "" + listId},
                    "sort");
            List<CollectList2> list = cursorToList(cursor);
            return list.size() > 0 ? list.get(0) : null;
        } catch (Exception e) {
            DebugLog.reportError(e);
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception ignored) {
                }
            }
        }
        return null;
    }


    /**
     * Gives the same empty-versus-null results as queryAll, restricted to rows whose type equals
     * the argument.
     */
    public static List<CollectList2> queryByType(Context context, int type) {
        long userId = EnvManager.getUserId();
        Cursor cursor = null;
        try {
            String selection = "userAccount = ? AND type = ?";
            cursor = context.getContentResolver().query(
                    CollectListContract.CONTENT_LIST_URI, null, selection,
                    new String[]{"" + userId, "" + type},
                    "sort");
            return cursorToList(cursor);
        } catch (Exception e) {
            DebugLog.reportError(e);
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception ignored) {
                }
            }
        }
        return null;
    }


    /**
     * Unlike the other queries, type 0 and a fixed name literal are written into the selection
     * text, so only userAccount is a bound argument. The first match by sort is returned, or null
     * when nothing matches or an exception is caught.
     */
    public static CollectList2 queryByName(Context context) {
        long userId = EnvManager.getUserId();
        Cursor cursor = null;
        try {
            String selection = "userAccount = ? AND type = 0 And name = '\u6211\u559c\u6b22'";
            cursor = context.getContentResolver().query(
                    CollectListContract.CONTENT_LIST_URI, null, selection,
                    new String[]{"" + userId}, "sort");
            List<CollectList2> list = cursorToList(cursor);
            if (list.isEmpty()) {
                return null;
            }
            return list.get(0);
        } catch (Exception e) {
            DebugLog.reportError(e);
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception ignored) {
                }
            }
        }
        return null;
    }

    /**
     * If more than one row has is_def 2, the one first in sort order wins. The result is null when
     * none has it or the query fails.
     */
    public static CollectList2 queryDefault(Context context) {
        long userId = EnvManager.getUserId();
        Cursor cursor = null;
        try {
            String selection = "userAccount = ? AND is_def = ?";
            // is_def 为 2 表示默认列表
            cursor = context.getContentResolver().query(
                    CollectListContract.CONTENT_LIST_URI, null, selection,
                    new String[]{"" + userId, String.valueOf(2)},
                    "sort");
            List<CollectList2> list = cursorToList(cursor);
            if (list.isEmpty()) {
                return null;
            }
            return list.get(0);
        } catch (Exception e) {
            DebugLog.reportError(e);
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception ignored) {
                }
            }
        }
        return null;
    }


    /**
     * Builds one ContentValues per list, in list order, through fillValues, so each row carries
     * the current user id. It then returns whatever DbBatchUtil.bulkInsert2 returns; an empty list
     * gives a zero-length array.
     */
    public static int insertAll(Context context, List<CollectList2> lists) {
        ContentValues[] valuesArray = new ContentValues[lists.size()];
        for (int i = 0; i < lists.size(); i++) {
            valuesArray[i] = new ContentValues();
            fillValues(valuesArray[i], lists.get(i));
        }
        return DbBatchUtil.bulkInsert2(context, CollectListContract.CONTENT_LIST_URI, valuesArray);
    }

    /**
     * Applies caller-built values to the user's row for listId and returns the resolver's
     * updated-row count. Failures are logged and rethrown wrapped in a plain Exception, so callers
     * must catch them.
     */
    public static int updateList(Context context, long listId, ContentValues values) throws Exception {
        long userId = EnvManager.getUserId();
        try {
            String selection = "userAccount = ? AND listid = ?";
            return context.getContentResolver().update(
                    CollectListContract.CONTENT_LIST_URI, values, selection,
                    new String[]{"" + userId, "" + listId});
        } catch (Exception e) {
            DebugLog.reportError(e);
            throw new Exception(e);
        }
    }


    /**
     * Returns 0 when no row exists for this user and list id. Errors are rethrown the same way as
     * in updateList.
     */
    public static int updateCount(Context context, long listId, long listVer, int count) throws Exception {
        long userId = EnvManager.getUserId();
        ContentValues values = new ContentValues();
        values.put("list_ver", listVer);
        values.put("count", count);
        try {
            String selection = "userAccount = ? AND listid = ?";
            return context.getContentResolver().update(
                    CollectListContract.CONTENT_LIST_URI, values, selection,
                    new String[]{"" + userId, "" + listId});
        } catch (Exception e) {
            DebugLog.reportError(e);
            throw new Exception(e);
        }
    }

    /**
     * Changes is_def on this one row only and resets no other row. Moving the default therefore
     * takes a separate call to clear the old one, otherwise queryDefault picks among several by
     * sort. Returns -1 if the call throws.
     */
    public static int updateIsDef(Context context, long listId, int isDef) {
        long userId = EnvManager.getUserId();
        try {
            ContentValues values = new ContentValues();
            values.put("is_def", isDef);
            String selection = "userAccount = ? AND listid = ?";
            return context.getContentResolver().update(
                    CollectListContract.CONTENT_LIST_URI, values, selection,
                    new String[]{"" + userId, "" + listId});
        } catch (Exception e) {
            DebugLog.reportError(e);
        }
        return -1;
    }
}

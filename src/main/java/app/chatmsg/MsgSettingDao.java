/*
 * Keeps the current user's message-notification settings, stored as rows of user_id, tag, status,
 * ser_state and group_msg_notify_flag behind MsgSettingUris.msgSettingItemUri, in step with
 * incoming setting lists and mirrors some of them into DefaultPrefs. Every method first asks
 * SwordProxy when SwordSwitches.switches2 is set, and if the proxy reports isSupported it returns
 * the proxy's result (or does nothing, for void methods) instead of running its own body. Methods
 * that read EnvManager.getUserId() stop early when that id is not positive. Reads go through
 * querySettingsByTags or getSettingStatus into readSettings or readStatuses, which always close
 * the cursor. Batch writes first build a tag-to-status map of existing rows, so each incoming
 * entity becomes an update when its row exists and an insert otherwise, all applied in one batch.
 * replaceSettings ties these together: an optional wipe, the batch save, the preference mirroring
 * and the restoring of group notify flags.
 */
package app.chatmsg;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.IntRange;

import app.AppState;
import app.database2.DbBatchUtil;
import com.zaltatro.common.msgcenter.entity.MsgSettingEntity;
import com.zaltatro.common.setting.DefaultPrefs;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.ListUtil;
import com.zaltatro.crash.KGUncaughtHandler;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;
import mapping.SwitchMapper;
import user.EnvManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.sqlite.database.sqlite.SQLiteException;

public class MsgSettingDao {
   /**
    * Deletes every settings row of the given user id, passed as a string, and reports the deleted
    * row count only in debug logs; any exception from the resolver is caught here and logged only
    * when debugging is on, so callers never see a failure.
    */
   public static void clearUserSettings(String userId) {
      if (SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg(userId, (Object)null, 154034707862551L).isSupported) {
         String t = "user_id=?";
         String[] wheres = new String[]{userId};

         try {
            ContentResolver resolver = AppState.getContext().getContentResolver();
            int r = resolver.delete(MsgSettingUris.msgSettingItemUri, t, wheres);
            if (DebugLog.debugEnabled) {
               DebugLog.logInfoWithTag("clearCache", "受影响的行" + r);
            }

         } catch (Exception e) {
            if (DebugLog.debugEnabled) {
               DebugLog.logThrowable("kugou clearCache", e);
            }

         }
      }
   }

   /**
    * Returns all of the current user's rows ordered by _id, or null when no user is signed in;
    * rows are read through readSettings, so a null cursor yields an empty list rather than null.
    */
   public static ArrayList<MsgSettingEntity> getAllSettings() {
      if (SwordSwitches.switches2 != null) {
         SwordProxyResult proxyResult = SwordProxy.proxy0Arg((Object)null, 154008938058769L);
         if (proxyResult.isSupported) {
            return (ArrayList<MsgSettingEntity>)proxyResult.result;
         }
      }

      long userId = EnvManager.getUserId();
      if (userId <= 0L) {
         return null;
      } else {
         ContentResolver resolver = AppState.getContext().getContentResolver();
         Cursor c = resolver.query(MsgSettingUris.msgSettingItemUri, (String[])null, "user_id = ? ", new String[]{String.valueOf(userId)}, "_id");
         return readSettings(c);
      }
   }

   /**
    * Builds, without running it, an insert of one new row with the given tag, status and
    * ser_state; group_msg_notify_flag is not set, so it takes whatever the table gives it.
    */
   private static ContentProviderOperation buildInsertOperation(@IntRange(from = -9223372036854775808L, to = 9223372036854775807L) long userId, String tag, @IntRange(from = -2147483648L, to = 2147483647L) int status, String serState) {
      if (SwordSwitches.switches2 != null) {
         SwordProxyResult proxyResult = SwordProxy.proxy4Arg(userId, tag, status, serState, (Object)null, 153935923613712L);
         if (proxyResult.isSupported) {
            return (ContentProviderOperation)proxyResult.result;
         }
      }

      ContentValues values = new ContentValues();
      values.put("user_id", userId);
      values.put("tag", tag);
      values.put("status", status);
      values.put("ser_state", serState);
      return ContentProviderOperation.newInsert(MsgSettingUris.msgSettingItemUri).withValues(values).build();
   }

   /**
    * Chooses between update and insert by whether statusMap holds a status for the tag; for
    * example a map {"fans"=0} gives an update for "fans" and an insert for "k_work". An empty tag
    * yields null, and callers drop null operations.
    */
   private static ContentProviderOperation buildUpsertOperation(@IntRange(from = -9223372036854775808L, to = 9223372036854775807L) long userId, String tag, @IntRange(from = -2147483648L, to = 2147483647L) int status, String serState, LinkedHashMap<String, Integer> statusMap) {
      if (SwordSwitches.switches2 != null) {
         SwordProxyResult proxyResult = SwordProxy.proxy5Arg(userId, tag, status, serState, statusMap, (Object)null, 153927333678614L);
         if (proxyResult.isSupported) {
            return (ContentProviderOperation)proxyResult.result;
         }
      }

      if (TextUtils.isEmpty(tag)) {
         return null;
      } else if (statusMap != null && (Integer)statusMap.get(tag) != null) {
         // buildUpdateOperation can still return null here, when userId is not positive.
         return buildUpdateOperation(userId, tag, status, serState);
      } else {
         return buildInsertOperation(userId, tag, status, serState);
      }
   }

   /**
    * Turns each cursor row into an entity with tag, status and group_msg_notify_flag, and closes
    * the cursor in every case, including a null one. A missing column makes getColumnIndexOrThrow
    * throw; the error is reported and the rows read before it are still returned.
    */
   private static ArrayList<MsgSettingEntity> readSettings(Cursor c) {
      if (SwordSwitches.switches2 != null) {
         SwordProxyResult proxyResult = SwordProxy.proxy1Arg(c, (Object)null, 153983168254483L);
         if (proxyResult.isSupported) {
            return (ArrayList<MsgSettingEntity>)proxyResult.result;
         }
      }

      ArrayList<MsgSettingEntity> sets = new ArrayList();

      try {
         if (c != null) {
            c.moveToFirst();

            while(!c.isAfterLast()) {
               MsgSettingEntity msgSet = new MsgSettingEntity();
               msgSet.tag = c.getString(c.getColumnIndexOrThrow("tag"));
               msgSet.status = c.getInt(c.getColumnIndexOrThrow("status"));
               msgSet.groupMsgNotifyFlag = c.getInt(c.getColumnIndexOrThrow("group_msg_notify_flag"));
               sets.add(msgSet);
               c.moveToNext();
            }
         }
      } catch (Exception e) {
         DebugLog.reportError(e);
      } finally {
         if (c != null) {
            c.close();
         }

      }

      return sets;
   }

   /**
    * Queries the current user's rows whose tag is in the given list, ordered by _id. Returns null
    * for a null or empty list, for no signed-in user or when the query throws; otherwise the
    * result of readSettings, which may be empty.
    */
   public static ArrayList<MsgSettingEntity> querySettingsByTags(List<String> tags) {
      if (SwordSwitches.switches2 != null) {
         SwordProxyResult proxyResult = SwordProxy.proxy1Arg(tags, (Object)null, 153965988384791L);
         if (proxyResult.isSupported) {
            return (ArrayList<MsgSettingEntity>)proxyResult.result;
         }
      }

      if (ListUtil.isNullOrEmpty(tags)) {
         return null;
      } else {
         long userId = EnvManager.getUserId();
         if (userId <= 0L) {
            return null;
         } else {
            String tagStr = "";
            int i = 0;

            // Builds a quoted, comma-separated IN list, e.g. ["a","b'c"] becomes 'a','b''c'; only
            // user_id goes through a bound argument.
            for(int size = tags.size(); i < size; ++i) {
               // single quotes are doubled so a tag cannot break out of the SQL literal
               tagStr = tagStr + "'" + String.valueOf(tags.get(i)).replace("'", "''") + "'";
               if (i != size - 1) {
                  tagStr = tagStr + ",";
               }
            }

            if (TextUtils.isEmpty(tagStr)) {
               return null;
            } else {
               String tag_filter = "user_id = ? AND tag IN (" + tagStr + ") ";

               Cursor c;
               try {
                  ContentResolver resolver = AppState.getContext().getContentResolver();
                  c = resolver.query(MsgSettingUris.msgSettingItemUri, (String[])null, tag_filter, new String[]{String.valueOf(userId)}, "_id");
               } catch (Exception e) {
                  return null;
               }

               return readSettings(c);
            }
         }
      }
   }

   /**
    * Looks up the status of one tag for the current user. Returns -1 for an empty tag, no
    * signed-in user or a failed query, -2 when no row matches, and otherwise the status of the
    * matching row with the lowest _id.
    */
   public static int getSettingStatus(String tag, boolean checkstatus) {
      if (SwordSwitches.switches2 != null) {
         SwordProxyResult proxyResult = SwordProxy.proxy2Arg(tag, checkstatus, (Object)null, 153961693417494L);
         if (proxyResult.isSupported) {
            return ((Integer)proxyResult.result).intValue();
         }
      }

      if (TextUtils.isEmpty(tag)) {
         return -1;
      } else {
         long userId = EnvManager.getUserId();
         if (userId <= 0L) {
            return -1;
         } else {
            String tag_filter = "user_id = ? AND tag = ? ";

            Cursor c;
            try {
               ContentResolver resolver = AppState.getContext().getContentResolver();
               c = resolver.query(MsgSettingUris.msgSettingItemUri, (String[])null, tag_filter, new String[]{String.valueOf(userId), tag}, "_id");
            } catch (Exception e) {
               return -1;
            }

            ArrayList<Integer> statusList = readStatuses(c);
            // Among several rows for the same tag, the first by _id wins because the query sorts
            // on _id.
            return statusList != null && statusList.size() > 0 ? (Integer)statusList.get(0) : -2;
         }
      }
   }

   /**
    * Collects the status column of every row and closes the cursor in every case; on a read error
    * the values gathered so far are returned.
    */
   private static ArrayList<Integer> readStatuses(Cursor c) {
      if (SwordSwitches.switches2 != null) {
         SwordProxyResult proxyResult = SwordProxy.proxy1Arg(c, (Object)null, 153978873287186L);
         if (proxyResult.isSupported) {
            return (ArrayList<Integer>)proxyResult.result;
         }
      }

      ArrayList<Integer> status = new ArrayList();

      try {
         if (c != null) {
            c.moveToFirst();

            while(!c.isAfterLast()) {
               status.add(Integer.valueOf(c.getInt(c.getColumnIndexOrThrow("status"))));
               c.moveToNext();
            }
         }
      } catch (Exception e) {
         DebugLog.reportError(e);
      } finally {
         if (c != null) {
            c.close();
         }

      }

      return status;
   }

   /**
    * Returns the current user's rows whose ser_state is "0", ordered by _id; unlike
    * querySettingsByTags it returns null rather than an empty list when no row matches.
    */
   public static ArrayList<MsgSettingEntity> getPendingSettings() {
      if (SwordSwitches.switches2 != null) {
         SwordProxyResult proxyResult = SwordProxy.proxy0Arg((Object)null, 153974578319889L);
         if (proxyResult.isSupported) {
            return (ArrayList<MsgSettingEntity>)proxyResult.result;
         }
      }

      long userId = EnvManager.getUserId();
      if (userId <= 0L) {
         return null;
      } else {
         Cursor c;
         try {
            ContentResolver resolver = AppState.getContext().getContentResolver();
            c = resolver.query(MsgSettingUris.msgSettingItemUri, (String[])null, "user_id = ? AND ser_state = ? ", new String[]{String.valueOf(userId), "0"}, "_id");
         } catch (Exception e) {
            return null;
         }

         ArrayList<MsgSettingEntity> sets = readSettings(c);
         return sets != null && sets.size() > 0 ? sets : null;
      }
   }

   /**
    * Builds an update of status and ser_state for the row matching user_id and tag; it returns
    * null for an empty tag or a non-positive user id, and leaves group_msg_notify_flag unchanged.
    */
   private static ContentProviderOperation buildUpdateOperation(@IntRange(from = -9223372036854775808L, to = 9223372036854775807L) long userId, String tag, @IntRange(from = -2147483648L, to = 2147483647L) int status, String serState) {
      if (SwordSwitches.switches2 != null) {
         SwordProxyResult proxyResult = SwordProxy.proxy4Arg(userId, tag, status, serState, (Object)null, 153931628645911L);
         if (proxyResult.isSupported) {
            return (ContentProviderOperation)proxyResult.result;
         }
      }

      if (TextUtils.isEmpty(tag)) {
         return null;
      } else if (userId <= 0L) {
         return null;
      } else {
         String user_tag = "user_id = ? AND tag = ? ";
         ContentValues values = new ContentValues();
         values.put("status", status);
         values.put("ser_state", serState);
         return ContentProviderOperation.newUpdate(MsgSettingUris.msgSettingItemUri).withValues(values).withSelection(user_tag, new String[]{String.valueOf(userId), tag}).build();
      }
   }

   /**
    * Inserts a row only for tags starting with "gfm:", with status 1, ser_state "1" and the given
    * group flag; it returns false for any other tag or when no user is signed in.
    */
   public static boolean insertGfmSetting(String tag, int groupFlag) {
      if (SwordSwitches.switches2 != null) {
         SwordProxyResult proxyResult = SwordProxy.proxy2Arg(tag, groupFlag, (Object)null, 154000348123671L);
         if (proxyResult.isSupported) {
            return ((Boolean)proxyResult.result).booleanValue();
         }
      }

      if (TextUtils.isEmpty(tag)) {
         return false;
      } else if (!tag.startsWith("gfm:")) {
         return false;
      } else {
         long userId = EnvManager.getUserId();
         if (userId <= 0L) {
            return false;
         } else {
            ContentValues values = new ContentValues();
            values.put("tag", tag);
            values.put("user_id", userId);
            values.put("ser_state", "1");
            values.put("group_msg_notify_flag", groupFlag);
            values.put("status", 1);
            ContentResolver resolver = AppState.getContext().getContentResolver();
            Uri uri = resolver.insert(MsgSettingUris.msgSettingItemUri, values);
            if (uri != null) {
               ContentUris.parseId(uri);
            }

            return true;
         }
      }
   }

   /**
    * Writes the given entities as one batch of inserts and updates for the current user. Existing
    * statuses are looked up once, before any operation is built, and every operation is chosen
    * against that one snapshot.
    */
   public static void saveSettingsBatch(ArrayList<MsgSettingEntity> settingEntities, String serState) {
      if (SwordSwitches.switches2 == null || !SwordProxy.proxy2Arg(settingEntities, serState, (Object)null, 153923038711317L).isSupported) {
         if (!ListUtil.isNullOrEmpty((Collection)settingEntities)) {
            long userId = EnvManager.getUserId();
            if (userId > 0L) {
               // The lookup list is a copy so adding the three fixed tags does not change the
               // caller's list.
               ArrayList<MsgSettingEntity> lookupEntities = new ArrayList(settingEntities);
               // Any tag beginning with "gc_" is written as these three rows, so their existing
               // statuses must be in the map for the upsert to pick update over insert.
               String[] fixedTags = new String[]{"gc_reward", "gc_review", "gc_star"};
               for (String fixedTag : fixedTags) {
                  MsgSettingEntity fixedEntity = new MsgSettingEntity();
                  fixedEntity.tag = fixedTag;
                  lookupEntities.add(fixedEntity);
               }
               LinkedHashMap<String, Integer> statusMap = buildStatusMap(lookupEntities);
               ArrayList<ContentProviderOperation> operations = new ArrayList();
               Iterator iterator = settingEntities.iterator();

               while(iterator.hasNext()) {
                  MsgSettingEntity entity = (MsgSettingEntity)iterator.next();
                  if (entity != null) {
                     String tag = entity.tag;
                     int status = entity.status;
                     if (!TextUtils.isEmpty(tag)) {
                        // For example an entity {"gc_other", status 1} produces three operations,
                        // one for each fixed tag, all with status 1 and the given serState.
                        if (tag.startsWith("gc_")) {
                           // statusMap also covers these fixed tags, so existing rows are
                           // updated rather than inserted again.
                           ContentProviderOperation operation = buildUpsertOperation(userId, "gc_reward", status, serState, statusMap);
                           if (operation != null) {
                              operations.add(operation);
                           }

                           operation = buildUpsertOperation(userId, "gc_review", status, serState, statusMap);
                           if (operation != null) {
                              operations.add(operation);
                           }

                           operation = buildUpsertOperation(userId, "gc_star", status, serState, statusMap);
                           if (operation != null) {
                              operations.add(operation);
                           }
                        } else {
                           ContentProviderOperation operation = buildUpsertOperation(userId, tag, status, serState, statusMap);
                           if (operation != null) {
                              operations.add(operation);
                           }
                        }
                     }
                  }
               }

               // All operations go to the provider in one applyBatchDefault call; the returned
               // results are used here only for the debug log.
               ArrayList<ContentProviderResult> resultArray = DbBatchUtil.applyBatchDefault(AppState.getContext(), operations);
               if (DebugLog.isDebugEnabled() && resultArray != null) {
                  DebugLog.logDebugWithPrefix("MsgSettingDao", "批量操作 insertOrUpdateBatchSingleSetting->" + resultArray.size());
               }

            }
         }
      }
   }

   /**
    * Tries an update first and inserts only when no row changed, because of the short-circuit ||;
    * both paths accept only "gfm:" tags, so any other tag gives false and writes nothing.
    */
   public static boolean saveGroupNotifyFlag(String gfmTag, int groupFlag) {
      if (SwordSwitches.switches2 != null) {
         SwordProxyResult proxyResult = SwordProxy.proxy2Arg(gfmTag, groupFlag, (Object)null, 153996053156374L);
         if (proxyResult.isSupported) {
            return ((Boolean)proxyResult.result).booleanValue();
         }
      }

      return updateGroupNotifyFlag(gfmTag, groupFlag) || insertGfmSetting(gfmTag, groupFlag);
   }

   /**
    * Updates the row when getSettingStatus finds a status of 0 or more, and inserts otherwise, so
    * -1, -2 or a stored negative status all lead to an insert. It returns 1 or -1 for the update
    * path and the new row id or -1 for the insert path.
    */
   private static long saveSetting(long userId, String tag, int status, String serState) {
      if (SwordSwitches.switches2 != null) {
         SwordProxyResult proxyResult = SwordProxy.proxy4Arg(userId, tag, status, serState, (Object)null, 153953103482900L);
         if (proxyResult.isSupported) {
            return ((Long)proxyResult.result).longValue();
         }
      }

      if (getSettingStatus(tag, true) >= 0) {
         return updateSettingState(tag, status, serState) ? 1L : -1L;
      } else {
         ContentValues values = new ContentValues();
         values.put("user_id", userId);
         values.put("tag", tag);
         values.put("status", status);
         values.put("ser_state", serState);
         ContentResolver resolver = AppState.getContext().getContentResolver();
         Uri uri = null;

         try {
            // Only IllegalStateException from the insert is caught here; the resulting null uri
            // turns into -1.
            uri = resolver.insert(MsgSettingUris.msgSettingItemUri, values);
         } catch (IllegalStateException e) {
            DebugLog.reportError(e);
         }

         return uri != null ? ContentUris.parseId(uri) : -1L;
      }
   }

   /**
    * Saves one setting for the current user, returning -1 for an empty tag or no signed-in user.
    */
   public static long saveSingleSetting(String tag, int status, String serState) {
      if (SwordSwitches.switches2 != null) {
         SwordProxyResult proxyResult = SwordProxy.proxy3Arg(tag, status, serState, (Object)null, 153948808515603L);
         if (proxyResult.isSupported) {
            return ((Long)proxyResult.result).longValue();
         }
      }

      if (TextUtils.isEmpty(tag)) {
         return -1L;
      } else {
         long userId = EnvManager.getUserId();
         if (userId <= 0L) {
            return -1L;
         } else if (tag.startsWith("gc_")) {
            long r1 = saveSetting(userId, "gc_reward", status, serState);
            long r2 = saveSetting(userId, "gc_review", status, serState);
            long r3 = saveSetting(userId, "gc_star", status, serState);
            return r1 > -1L && r2 > -1L && r3 > -1L ? 1L : -1L;
         } else {
            return saveSetting(userId, tag, status, serState);
         }
      }
   }

   /**
    * Maps tag to its stored status for the given entities, querying in slices so no single IN list
    * holds more than 1000 tags. For example 2500 entities are looked up as [0,1000), [1000,2000)
    * and [2000,2500), logged as count 1 to 3.
    */
   public static LinkedHashMap<String, Integer> buildStatusMap(ArrayList<MsgSettingEntity> settingEntities) {
      if (SwordSwitches.switches2 != null) {
         SwordProxyResult proxyResult = SwordProxy.proxy1Arg(settingEntities, (Object)null, 153940218581009L);
         if (proxyResult.isSupported) {
            return (LinkedHashMap<String, Integer>)proxyResult.result;
         }
      }

      LinkedHashMap<String, Integer> statusMap = new LinkedHashMap();
      long userId = EnvManager.getUserId();
      if (userId > 0L && !ListUtil.isNullOrEmpty((Collection)settingEntities)) {
         // existing statuses are queried in chunks of this many entities
         int loop = 1000;
         int count = 1;

         for(int startIndex = 0; startIndex < settingEntities.size(); ++count) {
            int temToIndex = startIndex + loop;
            // The last slice is clamped to the list size so subList never runs past the end.
            int toIndex = temToIndex >= settingEntities.size() ? settingEntities.size() : temToIndex;
            List<MsgSettingEntity> tempBookTypes = settingEntities.subList(startIndex, toIndex);
            if (!ListUtil.isNullOrEmpty((Collection)tempBookTypes)) {
               ArrayList<MsgSettingEntity> bookTypesTemp = new ArrayList(tempBookTypes);
               LinkedHashMap<String, Integer> modelsFilter = buildStatusMapForUser(userId, bookTypesTemp);
               if (modelsFilter != null) {
                  // putAll lets a later slice overwrite a tag also seen in an earlier slice.
                  statusMap.putAll(modelsFilter);
               }
            }

            if (DebugLog.isDebugEnabled()) {
               DebugLog.logDebugWithPrefix("MsgSettingDao", "分割次数 count->" + count + ",startIndex=" + startIndex + ",toIndex=" + toIndex);
            }

            // Advancing by the unclamped end is enough, because once it reaches the size the loop
            // ends.
            startIndex = temToIndex;
         }
      }

      return statusMap;
   }

   /**
    * Collects the non-empty tags of the entities, fetches their rows with querySettingsByTags and
    * keeps the first status seen per tag. Statuses below 0 are left out, so such tags look absent
    * and later become inserts.
    */
   public static LinkedHashMap<String, Integer> buildStatusMapForUser(@IntRange(from = -9223372036854775808L, to = 9223372036854775807L) long userId, ArrayList<MsgSettingEntity> settingEntities) {
      if (SwordSwitches.switches2 != null) {
         SwordProxyResult proxyResult = SwordProxy.proxy2Arg(userId, settingEntities, (Object)null, 153944513548306L);
         if (proxyResult.isSupported) {
            return (LinkedHashMap<String, Integer>)proxyResult.result;
         }
      }

      LinkedHashMap<String, Integer> statusMap = new LinkedHashMap();
      if (userId <= 0L) {
         return statusMap;
      } else {
         if (!ListUtil.isNullOrEmpty((Collection)settingEntities)) {
            List<String> tags = new ArrayList(0);
            Iterator iterator = settingEntities.iterator();

            while(iterator.hasNext()) {
               MsgSettingEntity setting = (MsgSettingEntity)iterator.next();
               if (setting != null) {
                  String tag = setting.tag;
                  if (!TextUtils.isEmpty(tag)) {
                     tags.add(tag);
                  }
               }
            }

            ArrayList<MsgSettingEntity> settings = querySettingsByTags(tags);
            if (!ListUtil.isNullOrEmpty((Collection)settings)) {
               iterator = settings.iterator();

               while(iterator.hasNext()) {
                  MsgSettingEntity setting = (MsgSettingEntity)iterator.next();
                  if (setting != null && !TextUtils.isEmpty(setting.tag)) {
                     int status = setting.status;
                     if (!statusMap.containsKey(setting.tag) && status >= 0) {
                        statusMap.put(setting.tag, status);
                     }
                  }
               }
            }
         }

         return statusMap;
      }
   }

   /**
    * Sets only group_msg_notify_flag on the existing row for a "gfm:" tag and reports whether any
    * row changed; it never inserts.
    */
   public static boolean updateGroupNotifyFlag(String tag, int groupFlag) {
      if (SwordSwitches.switches2 != null) {
         SwordProxyResult proxyResult = SwordProxy.proxy2Arg(tag, groupFlag, (Object)null, 154004643091472L);
         if (proxyResult.isSupported) {
            return ((Boolean)proxyResult.result).booleanValue();
         }
      }

      if (TextUtils.isEmpty(tag)) {
         return false;
      } else if (!tag.startsWith("gfm:")) {
         return false;
      } else {
         long userId = EnvManager.getUserId();
         if (userId <= 0L) {
            return false;
         } else {
            String user_tag = "user_id = ? AND tag = ? ";
            ContentValues values = new ContentValues();
            values.put("group_msg_notify_flag", groupFlag);
            ContentResolver resolver = AppState.getContext().getContentResolver();
            int r = resolver.update(MsgSettingUris.msgSettingItemUri, values, user_tag, new String[]{String.valueOf(userId), tag});
            return r > 0;
         }
      }
   }

   /**
    * Sets status and ser_state on the current user's row for the tag and returns true only if at
    * least one row changed.
    */
   private static boolean updateSettingState(String tag, int status, String serState) {
      if (SwordSwitches.switches2 != null) {
         SwordProxyResult proxyResult = SwordProxy.proxy3Arg(tag, status, serState, (Object)null, 153987463221780L);
         if (proxyResult.isSupported) {
            return ((Boolean)proxyResult.result).booleanValue();
         }
      }

      if (TextUtils.isEmpty(tag)) {
         return false;
      } else {
         long userId = EnvManager.getUserId();
         if (userId <= 0L) {
            return false;
         } else {
            String user_tag = "user_id = ? AND tag = ? ";
            ContentValues values = new ContentValues();
            values.put("status", status);
            values.put("ser_state", serState);
            ContentResolver resolver = AppState.getContext().getContentResolver();
            int r = resolver.update(MsgSettingUris.msgSettingItemUri, values, user_tag, new String[]{String.valueOf(userId), tag});
            return r > 0;
         }
      }
   }

   /**
    * Copies the given value into the artist-dynamic preference as it is.
    */
   private static void applyArtistDynamicPref(@IntRange(from = 0L) int value) {
      if (SwordSwitches.switches2 != null) {
         SwordProxyResult proxyResult = SwordProxy.proxy1Arg(value, (Object)null, 154021822960660L);
         if (proxyResult.isSupported) {
            return;
         }
      }

      DefaultPrefs.getInstance().setStarDynamic(value);
   }

   /**
    * Maps chat setting types 1 to 4 to four fixed labels passed to isWhisperKey; any other value
    * leaves the preference untouched.
    */
   private static void applyChatSettingType(int settingType) {
      if (SwordSwitches.switches2 != null) {
         SwordProxyResult proxyResult = SwordProxy.proxy1Arg(settingType, (Object)null, 154017527993363L);
         if (proxyResult.isSupported) {
            return;
         }
      }

      switch(settingType) {
      case 1:
         DefaultPrefs.getInstance().isWhisperKey("所有人");
         break;
      case 2:
         DefaultPrefs.getInstance().isWhisperKey("好友");
         break;
      case 3:
         DefaultPrefs.getInstance().isWhisperKey("我关注的人");
         break;
      case 4:
         DefaultPrefs.getInstance().isWhisperKey("不接收所有聊天");
      }

   }

   /**
    * Do-not-disturb is turned on only for a value of exactly 1; every other value turns it off.
    */
   private static void applySysPushSwitch(int syspush) {
      if (SwordSwitches.switches2 != null) {
         SwordProxyResult proxyResult = SwordProxy.proxy1Arg(syspush, (Object)null, 154026117927957L);
         if (proxyResult.isSupported) {
            return;
         }
      }

      DefaultPrefs.getInstance().setDisturb(syspush == 1);
   }

   /**
    * Saves the list without first clearing the user's stored rows.
    */
   public static void saveSettings(ArrayList<MsgSettingEntity> settings, String serState) {
      if (SwordSwitches.switches2 == null || !SwordProxy.proxy2Arg(settings, serState, (Object)null, 153991758189077L).isSupported) {
         replaceSettings(settings, serState, false);
      }
   }

   /**
    * Stores a received settings list and applies it to preferences. With force_refresh set it runs
    * even for an empty or null list, and first wipes all of the user's rows. Without it, an empty
    * or null list does nothing.
    */
   public static void replaceSettings(ArrayList<MsgSettingEntity> settings, String serState, boolean force_refresh) {
      if (SwordSwitches.switches2 == null || !SwordProxy.proxy3Arg(settings, serState, force_refresh, (Object)null, 154013233026066L).isSupported) {
         ArrayList<MsgSettingEntity> settingGroupChats = null;
         if (settings != null && settings.size() != 0 || force_refresh) {
            long userId = EnvManager.getUserId();
            if (userId <= 0L) {
               return;
            }

            if (force_refresh) {
               // The current rows are read before the wipe so their group notify flags can be
               // written back after the new list is saved.
               settingGroupChats = getAllSettings();

               try {
                  clearUserSettings(userId + "");
               } catch (RuntimeException e) {
                  DebugLog.reportError(e);
                  String stack = Log.getStackTraceString(e);
                  // Only these two kinds of failure stop the whole refresh, after being handed to
                  // the crash handler; other runtime errors are reported and the save goes on.
                  if (stack.contains("Unknown URL") || e instanceof SQLiteException) {
                     KGUncaughtHandler.reflectCrashHandlerSaveAnException(e, "", true);
                     return;
                  }
               }
            }

            if (settings != null && settings.size() > 0) {
               int size = settings.size();

               try {
                  // Only IllegalArgumentException and SQLiteException from the batch are logged
                  // and swallowed; the preference mirroring below runs even after such a failure.
                  saveSettingsBatch(settings, serState);
               } catch (IllegalArgumentException e) {
                  DebugLog.logThrowable("kugou", e);
               } catch (SQLiteException e) {
                  DebugLog.logThrowable("kugou", e);
               }

               for(int i = 0; i < size; ++i) {
                  if ("__CHAT:SETTING:TYPE__".equals(settings.get(i).tag)) {
                     applyChatSettingType(((MsgSettingEntity)settings.get(i)).status);
                  } else if ("__SYSPUSH:SWITCH__".equals(settings.get(i).tag)) {
                     applySysPushSwitch(((MsgSettingEntity)settings.get(i)).status);
                  } else if ("fans".equals(settings.get(i).tag)) {
                     // For these on/off tags a status of 0 means the preference is enabled and any
                     // other value disables it.
                     DefaultPrefs.getInstance().setMsgAddFans(((MsgSettingEntity)settings.get(i)).status == 0);
                  } else if ("comments".equals(settings.get(i).tag)) {
                     DefaultPrefs.getInstance().setMsgComment(((MsgSettingEntity)settings.get(i)).status == 0);
                  } else if ("tome".equals(settings.get(i).tag)) {
                     DefaultPrefs.getInstance().setMsgAtMe(((MsgSettingEntity)settings.get(i)).status == 0);
                  } else if ("star".equals(settings.get(i).tag)) {
                     DefaultPrefs.getInstance().setMsgPraise(((MsgSettingEntity)settings.get(i)).status == 0);
                  } else if ("visitremind".equals(settings.get(i).tag)) {
                     DefaultPrefs.getInstance().setMsgVisitor(((MsgSettingEntity)settings.get(i)).status == 0);
                  } else if ("refer_friend".equals(settings.get(i).tag)) {
                     DefaultPrefs.getInstance().setMsgRecFriend(((MsgSettingEntity)settings.get(i)).status == 0);
                  } else if ("__PUSH:FRIENDCHAT:SWITCH__".equals(settings.get(i).tag)) {
                     DefaultPrefs.getInstance().setFriendChatMsg(((MsgSettingEntity)settings.get(i)).status == 0);
                  } else if ("red_badge".equals(settings.get(i).tag)) {
                     DefaultPrefs.getInstance().setMsgReddotNotify(((MsgSettingEntity)settings.get(i)).status == 0);
                  } else if ("k_work".equals(settings.get(i).tag)) {
                     DefaultPrefs.getInstance().setKtvOpus(((MsgSettingEntity)settings.get(i)).status == 0);
                  } else if ("voice_live".equals(settings.get(i).tag)) {
                     DefaultPrefs.getInstance().setVoiceLiveMsg(((MsgSettingEntity)settings.get(i)).status == 0);
                  } else if ("remind_weaken".equals(settings.get(i).tag)) {
                     DefaultPrefs.getInstance().setNotifyWeaken(((MsgSettingEntity)settings.get(i)).status == 0);
                  } else if ("fxfollow".equals(settings.get(i).tag)) {
                     DefaultPrefs.getInstance().setFxFollow(((MsgSettingEntity)settings.get(i)).status == 0);
                  } else if ("__FONT:SIZE__".equals(settings.get(i).tag)) {
                     // The font size status is converted by SwitchMapper before it is stored.
                     DefaultPrefs.getInstance().setMsgAdapterFontModel(SwitchMapper.INSTANCE.mapValue(((MsgSettingEntity)settings.get(i)).status));
                  }

                  // This check stands outside the chain above, so it runs for every entry whatever
                  // its tag.
                  if ("__ARTIST:DYNAMIC__".equals(settings.get(i).tag)) {
                     applyArtistDynamicPref(((MsgSettingEntity)settings.get(i)).status);
                  }
               }
            }

            // Writes back the group notify flags read before the wipe; since saveGroupNotifyFlag
            // accepts only "gfm:" tags, other snapshot rows write nothing here.
            if (settingGroupChats != null && settingGroupChats.size() != 0) {
               Iterator iterator = settingGroupChats.iterator();

               while(iterator.hasNext()) {
                  MsgSettingEntity settingGroupChat = (MsgSettingEntity)iterator.next();
                  if (settingGroupChat == null || TextUtils.isEmpty(settingGroupChat.tag)) {
                     return;
                  }

                  try {
                     saveGroupNotifyFlag(settingGroupChat.tag, settingGroupChat.groupMsgNotifyFlag);
                  } catch (IllegalArgumentException e) {
                     DebugLog.logThrowable("kugou", e);
                  } catch (SQLiteException e) {
                     DebugLog.logThrowable("kugou", e);
                  }
               }
            }

         }
      }
   }
}

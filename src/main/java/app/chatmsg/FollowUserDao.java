/*
 * Reads and writes follow-user rows through the content resolver at
 * FollowUserColumns.FILE_MANAGER_URI. Each row is keyed by the current account id (myuid) and a
 * followed user id (uid). Every method first hands its arguments to SwordProxy when
 * SwordSwitches.switches2 is set, and returns that result if it reports support. Inserts read the
 * stored rows first, so only new ids are written and, optionally, ids missing from the new list
 * are deleted. Caught failures are reported through KGLog and turned into sentinel return values.
 */
package app.chatmsg;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import app.AppState;

import com.zaltatro.common.msgcenter.entity.FollowUsersEntity;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.ktv.framework.common.utils.CollectionUtil;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.sqlite.database.sqlite.SQLiteDatabaseCorruptException;

public class FollowUserDao
{
	/**
	 * Maps an entity to a row: the entity's last-update-time value goes into the myuid column and
	 * its user id into uid. A null entity yields null, which insertFollowUsers uses to skip it.
	 */
	private static ContentValues toContentValues(FollowUsersEntity model)
	{
		if (SwordSwitches.switches2 != null)
		{
			SwordProxyResult proxyResult = SwordProxy.proxy1Arg(model, (Object)null, 154073362569232L);

			if (proxyResult.isSupported) {
				return (ContentValues)proxyResult.result;
			}
		}

		if (model == null) return null;

		ContentValues values = new ContentValues();
		values.put("myuid", Long.valueOf(model.getLastUpdateTime()));
		values.put("uid", Long.valueOf(model.getUserId()));
		return values;
	}

	/**
	 * Wraps the single id in a list so the delete goes through the same IN-clause path, and
	 * returns whatever deleteFollowUsers returns.
	 */
	public static int deleteFollowUser(long userId, long curId)
	{
		if (SwordSwitches.switches2 != null)
		{
			SwordProxyResult proxyResult = SwordProxy.proxy2Arg(userId, curId, (Object)null, 154064772634134L);

			if (proxyResult.isSupported) {
				return ((Integer)proxyResult.result).intValue();
			}
		}
		List userIds = new ArrayList();
		userIds.add(Long.valueOf(userId));
		return deleteFollowUsers(userIds, curId);
	}

	public static int deleteFollowUsers(List<Long> userIds, long curId)
	{
		if (SwordSwitches.switches2 != null)
		{
			SwordProxyResult proxyResult = SwordProxy.proxy2Arg(userIds, curId, (Object)null, 154069067601431L);

			if (proxyResult.isSupported) {
				return ((Integer)proxyResult.result).intValue();
			}
		}

		// -1 marks an empty request, distinct from 0, which is also what a failed delete leaves in
		// rs.
		if ((userIds == null) || (userIds.size() == 0)) return -1;
		StringBuilder sb = new StringBuilder();
		// Builds the where clause by concatenation, e.g. curId 9 and ids [5, 7] give myuid=9 AND
		// uid IN (5,7).
		sb.append("myuid=" + curId);

		sb.append(" AND ");

		sb.append("uid");

		sb.append(" IN (");
		for (int i = 0; i < userIds.size(); i++) {
			sb.append(userIds.get(i)).append(",");
		}
		// Drops the comma after the last id; the list is non-empty here, so there is always one to
		// drop.
		sb.deleteCharAt(sb.length() - 1);
		sb.append(")");
		int rs = 0;
		try
		{
			ContentResolver resolver = AppState.getContext().getContentResolver();
			// rs becomes the row count the provider reports; if this throws, rs stays 0.
			rs = resolver.delete(FollowUserColumns.FILE_MANAGER_URI, sb.toString(), null);

			if (KGLog.isDebugEnabled()) {
				KGLog.logInfoWithTag("jwh", "受影响的行" + rs);
			}
		}
		catch (Exception e) {
			KGLog.reportError(e);
		}
		return rs;
	}

	private static Cursor queryFollowCursor(long curId, long userId)
	{
		if (SwordSwitches.switches2 != null)
		{
			SwordProxyResult proxyResult = SwordProxy.proxy2Arg(curId, userId, (Object)null, 154039002830352L);

			if (proxyResult.isSupported) {
				return (Cursor)proxyResult.result;
			}
		}

		// A positive userId narrows the query to one followed user, while zero or negative returns
		// every row for curId, which insertFollowUsers relies on when compareUserId is false. Both
		// branches return null if the query throws, and the caller must close any cursor returned.
		if (userId > 0L)
		{
			String[] args = new String[2];
			args[0] = String.valueOf(curId);
			args[1] = String.valueOf(userId);
			String where = "myuid=? AND uid=?";
			try
			{
				ContentResolver resolver = AppState.getContext().getContentResolver();
				return resolver.query(FollowUserColumns.FILE_MANAGER_URI, null, where, args, null);
			} catch (Exception e) {
				KGLog.reportError(e);
			}
			return null;
		}
		String[] args = new String[1];
		args[0] = String.valueOf(curId);
		String where = "myuid=?";
		try
		{
			ContentResolver resolver = AppState.getContext().getContentResolver();
			return resolver.query(FollowUserColumns.FILE_MANAGER_URI, null, where, args, null);
		} catch (Exception e) {
			KGLog.reportError(e);
		}
		return null;
	}

	public static List<FollowUsersEntity> getFollowUsers(long curId, long userId)
	{
		if (SwordSwitches.switches2 != null)
		{
			SwordProxyResult proxyResult = SwordProxy.proxy2Arg(curId, userId, (Object)null, 154047592764946L);

			if (proxyResult.isSupported) {
				return (List)proxyResult.result;
			}
		}

		// The cursor may be null if the query failed; cursorToFollowUsers then returns null, and
		// otherwise closes the cursor itself.
		Cursor cursor = queryFollowCursor(curId, userId);
		return cursorToFollowUsers(cursor);
	}

	private static List<FollowUsersEntity> cursorToFollowUsers(Cursor cursor)
	{
		if (SwordSwitches.switches2 != null)
		{
			SwordProxyResult proxyResult = SwordProxy.proxy1Arg(cursor, (Object)null, 154056182699540L);

			if (proxyResult.isSupported) {
				return (List)proxyResult.result;
			}
		}

		// A null cursor gives null rather than an empty list, so callers must handle both.
		if (cursor == null) return null;
		List list = new ArrayList();
		try
		{
			cursor.moveToFirst();
			while(!cursor.isAfterLast())
			{
				// Reads myuid back into lastUpdateTime, mirroring toContentValues, and stores the
				// row's _id as the timestamp.
				FollowUsersEntity info = new FollowUsersEntity();
				info.setLastUpdateTime(cursor.getLong(cursor.getColumnIndexOrThrow("myuid")));
				info.setUserId(cursor.getLong(cursor.getColumnIndexOrThrow("uid")));
				info.setTimestamp(cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
				list.add(info);

				cursor.moveToNext();
			}
		}
		catch (Exception e) {
			// A failure mid-iteration keeps the rows already read, so the returned list may be
			// partial.
			KGLog.reportError(e);
		} finally {
			cursor.close();
		}
		return list;
	}

	public static int insertFollowUsers(List<FollowUsersEntity> models, long curId, boolean compareUserId, boolean joinRemoved)
	{
		if (SwordSwitches.switches2 != null)
		{
			SwordProxyResult proxyResult = SwordProxy.proxy4Arg(models, curId, compareUserId, joinRemoved, (Object)null, 154060477666837L);

			if (proxyResult.isSupported) {
				return ((Integer)proxyResult.result).intValue();
			}
		}

		if ((models == null) || (models.size() == 0)) return -1;

		// With compareUserId, stored rows are looked up only for the first model's user id;
		// otherwise uid stays 0 and queryFollowCursor returns every row for curId.
		long uid = 0L;
		if ((compareUserId) && (models.get(0) != null))
			uid = ((FollowUsersEntity)models.get(0)).getUserId();
		List old = getFollowUsers(curId, uid);
		Set oldUserIdSet = null;
		if (!CollectionUtil.isEmpty(old)) {
			oldUserIdSet = new HashSet();
			Iterator iterator = old.iterator();
			while(iterator.hasNext()) {
				FollowUsersEntity model = (FollowUsersEntity)iterator.next();
				oldUserIdSet.add(Long.valueOf(model.getUserId()));
			}
		}
		List values = new ArrayList();
		Set userIdSet = null;
		if (joinRemoved) {
			userIdSet = new HashSet();
		}
		for (FollowUsersEntity model: models) {
			if ((userIdSet != null) && (model != null)) userIdSet.add(Long.valueOf(model.getUserId()));
			// A model is written when nothing is stored or its id is not stored yet. A null model
			// reaches toContentValues, gets null back and is dropped. Example: stored {1,2,3} and
			// models {2,4} insert only 4.
			if ((oldUserIdSet == null) || (model == null) || (!oldUserIdSet.contains(Long.valueOf(model.getUserId())))) {
				ContentValues val = toContentValues(model);
				if (val != null) {
					values.add(val);
				}
			}
		}
		// Removal runs only with joinRemoved set, compareUserId off and rows stored, since only
		// then does oldUserIdSet hold the full stored list. Continuing the example, ids 1 and 3
		// are absent from the models and are deleted before the insert.
		List removedUsers = null;
		//判断是否关注列表发生了变化，用户取消的关注
		if ((joinRemoved) && (!compareUserId) && (userIdSet != null) && (oldUserIdSet != null)) {
			removedUsers = new ArrayList();
			for (Long id: (Set<Long>) oldUserIdSet) {
				if (!userIdSet.contains(id)) {
					removedUsers.add(id);
				}
			}
		}
		if (removedUsers != null) {
			deleteFollowUsers(removedUsers, curId);
		}

		int rs = -1;
		try
		{
			ContentResolver resolver = AppState.getContext().getContentResolver();
			// The array may be empty when every model was already stored; rs keeps -1 only if this
			// call throws.
			rs = resolver.bulkInsert(FollowUserColumns.FILE_MANAGER_URI, (ContentValues[])values.toArray(new ContentValues[values.size()]));
			if (KGLog.isDebugEnabled())
				KGLog.logDebugWithPrefix("jwh", "insertFollowUser result:" + rs);
		}
		catch (Exception e)
		{
			KGLog.reportError(e);
		}
		return rs ;
	}

	public static boolean hasFollowUsers(long curId)
	{
		if (SwordSwitches.switches2 != null)
		{
			SwordProxyResult proxyResult = SwordProxy.proxy1Arg(curId, (Object)null, 154043297797649L);

			if (proxyResult.isSupported) {
				return ((Boolean)proxyResult.result).booleanValue();
			}
		}

		// Asks the provider for count(*) over this account's rows and reads the single value in
		// column 0. A null cursor, a read failure or a corrupt-database exception all yield false.
		String where = "myuid=" + curId;
		Cursor cursor =null ;
		try {
			cursor = AppState.getContext().getContentResolver().query(FollowUserColumns.FILE_MANAGER_URI,
						new String[] { "count(*) as count" }, 
						where, null, null);
			if (cursor != null) try
				{
					cursor.moveToFirst();
					int size  = cursor.getInt(0);
					if (KGLog.isDebugEnabled())
						KGLog.logDebugWithPrefix("jwh", "isHasFollowUser size:" + size);
					return size > 0 ;
			} catch (Exception e) {
					if (KGLog.isDebugEnabled()) {
						KGLog.logDebugWithPrefix("jwh", "isHasFollowUser error");
					}
					KGLog.reportError(e);
					return false ;
			} finally {
				// Closes the cursor even when the try block has already returned.
				cursor.close();
			}
		} catch (SQLiteDatabaseCorruptException e) {
			KGLog.reportError(e);
			return false ;
		}
		return false ;
	}
}

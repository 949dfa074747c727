/*
 * Reads and writes download-task rows in the file_downloading table through the app's
 * ContentResolver, and converts between those rows and KGFileDownloadInfo objects. Every method
 * first checks SwordSwitches.switches2. When it is set and the SwordProxy call reports
 * isSupported, the proxy's result is returned and the method's own body never runs. All queries
 * pass their cursor to cursorToList, which builds the objects and closes the cursor, so callers
 * never close cursors themselves. Writes select rows by fileid; updateState and updateBatch also
 * send change notifications on a child of FileContract.fileUri for the rows they changed.
 */
package download.db;

import app.AppState;
import app.filedb.DownloadingFileContract;
import app.filedb.FileContract;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.IntRange;

import com.zaltatro.android.common.utils.KGSystemUtil;
import com.zaltatro.common.filemanager.entity.KGFileDownloadInfo;
import com.zaltatro.common.utils.DebugLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.sqlite.database.SQLException;
import org.sqlite.database.sqlite.SQLiteDatabaseCorruptException;

/**
 * 下载模块数据库操作Dao层
 */
public class DownloadInfoDao {

	private static final String[] downloadColumns = { "fileid", "downloadsize", "downloadurl", "temppath", "addtime" };

	/***
	 * 批量插入任务数据
	 */
	public static int insertInfos(KGFileDownloadInfo[] infos) {
		// The same gate opens every method here: a supported proxy result is cast to the method's
		// return type and returned, so the cast must match what the proxy produces.
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult proxyResult = SwordProxy.proxy1Arg(infos, null, 137267155289111L);
			if (proxyResult.isSupported) {
				return ((Integer) proxyResult.result).intValue();
			}
		}
		// Null or empty input returns 0 without touching the resolver, the same as a bulk insert
		// that added no rows.
		if ((infos == null) || (infos.length == 0))
			return 0;

		// The column mapping mirrors cursorToList: hash goes to temppath, savePath to filehash,
		// fileName to musichash and extension to filekey, so an inserted object reads back with
		// the same fields. If one side changes, the other must change too.
		ContentValues[] tempsArr = new ContentValues[infos.length];
		for (int i = 0; i < infos.length; i++) {
			tempsArr[i] = new ContentValues();
			tempsArr[i].put("fileid", Long.valueOf(infos[i].getFileId()));
			tempsArr[i].put("downloadsize", Long.valueOf(infos[i].getDownloadedSize()));
			tempsArr[i].put("downloadurl", infos[i].getUrl());
			tempsArr[i].put("temppath", infos[i].getHash());
			tempsArr[i].put("filehash", infos[i].getSavePath());
			tempsArr[i].put("musichash", infos[i].getFileName());
			tempsArr[i].put("filekey", infos[i].getExtension());
		}

		// Returns the row count reported by the provider's bulkInsert; exceptions from the
		// resolver reach the caller.
		return AppState.getContext().getContentResolver().bulkInsert(DownloadingFileContract.fileDownloadingItemUri, tempsArr);
	}

	/**
	 * 批量删除downloading表任务数据
	 * 
	 * @param ids
	 * @return 返回删除的个数，参数为空时返回-1
	 */
	public static int deleteByIds(long[] ids) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult proxyResult = SwordProxy.proxy1Arg(ids, null, 137284335158803L);
			if (proxyResult.isSupported) {
				return ((Integer) proxyResult.result).intValue();
			}
		}
		// Returns -1 rather than 0 here, so callers can tell empty input apart from a delete that
		// matched no rows.
		if ((ids == null) || (ids.length == 0)) {
			return -1;
		}

		// Builds an inline IN clause; for ids {3, 7} the loop gives "fileid in (3,7," and the next
		// two steps turn it into "fileid in (3,7)".
		StringBuffer bf = new StringBuffer();

		bf.append("fileid");
		bf.append(" in (");
		for (int i = 0; i < ids.length; i++) {
			bf.append(ids[i]).append(",");
		}

		// Removes the comma after the last id; the empty check above guarantees at least one id
		// was appended.
		bf.deleteCharAt(bf.length() - 1);
		bf.append(")");

		return AppState.getContext().getContentResolver().delete(DownloadingFileContract.fileDownloadingItemUri, bf.toString(), null);
	}

	/***
	 * 删除单个downloading表任务
	 * 
	 * @param id
	 */
	public static void deleteById(long id) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult proxyResult = SwordProxy.proxy1Arg(id, null, 137271450256912L);
			if (proxyResult.isSupported) {
				return;
			}
		}
		// Both SQLException and any other exception are reported only when DebugLog.loggingActive
		// is set, then dropped, so the caller gets no sign that the delete failed.
		try {
			AppState.getContext().getContentResolver()
					.delete(DownloadingFileContract.fileDownloadingItemUri, "fileid =?", new String[] { id + "" });
		} catch (SQLException e) {
			if (DebugLog.loggingActive)
				DebugLog.reportError(e);
		} catch (Exception e) {
			if (DebugLog.loggingActive)
				DebugLog.reportError(e);
		}
	}

	public static void deleteIdsSilently(long[] fileIds) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult proxyResult = SwordProxy.proxy1Arg(fileIds, null, 137275745224209L);
			if (proxyResult.isSupported) {
				return;
			}
		}
		// Builds the same IN clause as deleteByIds but has no empty check, no -1 result and no
		// catch, so exceptions from the resolver reach the caller.
		StringBuilder bf = new StringBuilder();
		bf.append("fileid");
		bf.append(" in (");

		for (long fileid : fileIds) {
			bf.append(fileid).append(",");
		}
		bf.deleteCharAt(bf.length() - 1);
		bf.append(")");
		AppState.getContext().getContentResolver().delete(DownloadingFileContract.fileDownloadingItemUri, bf.toString(), null);
	}

	/**
	 * 根据任务属性得到downLoadInfo
	 * 
	 * @param type
	 */
	public static List<KGFileDownloadInfo> queryByHolderType(int type) {
		// The whole statement is passed as the selection argument to a query on profileClassUri,
		// and type fills its single placeholder. Rows come newest first by _id.
		String sql = "SELECT * FROM file_downloading LEFT JOIN file_holder ON file_downloading.fileid = file_holder.fileid WHERE holdertype=? ORDER BY _id DESC";
		Cursor cursor = null;
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult proxyResult = SwordProxy.proxy1Arg(type, null, 137340169734672L);
			if (proxyResult.isSupported) {
				return (List) proxyResult.result;
			}
		}
		try {
			// A failed query leaves cursor null, and cursorToList turns that into an empty list,
			// so this method never returns null.
			cursor = AppState.getContext().getContentResolver().query(DownloadingFileContract.profileClassUri, null, sql, new String[] { type + "" }, null);
		} catch (Exception e) {
		}
		return cursorToList(cursor);
	}

	/**
	 * 把游标转换为下载信息列表，读取出错时返回已读取的部分，游标最终会被关闭
	 */
	private static List<KGFileDownloadInfo> cursorToList(Cursor cursor) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult proxyResult = SwordProxy.proxy1Arg(cursor, null, 137310104963089L);
			if (proxyResult.isSupported) {
				return (List) proxyResult.result;
			}
		}
		// The list is created before the null check, so a null cursor yields an empty list rather
		// than null.
		List infos = new ArrayList();
		try {
			if (cursor != null) {
				// Each row needs all ten columns read below; getColumnIndexOrThrow throws on a
				// missing column, and the catch then ends the loop, keeping only the rows already
				// added.
				for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
					KGFileDownloadInfo info = new KGFileDownloadInfo();
					// downloadstate is stored in the info's error code, and filesize in its total
					// size.
					info.setFileId(cursor.getLong(cursor.getColumnIndexOrThrow("fileid")));
					info.setDownloadedSize(cursor.getLong(cursor.getColumnIndexOrThrow("downloadsize")));
					info.setUrl(cursor.getString(cursor.getColumnIndexOrThrow("downloadurl")));
					info.setErrorCode(cursor.getInt(cursor.getColumnIndexOrThrow("downloadstate")));
					info.setHash(cursor.getString(cursor.getColumnIndexOrThrow("temppath")));
					info.setSavePath(cursor.getString(cursor.getColumnIndexOrThrow("filehash")));
					info.setFileName(cursor.getString(cursor.getColumnIndexOrThrow("musichash")));
					info.setExtension(cursor.getString(cursor.getColumnIndexOrThrow("filekey")));
					info.setTotalSize(cursor.getLong(cursor.getColumnIndexOrThrow("filesize")));
					info.setUpdateTime(cursor.getLong(cursor.getColumnIndexOrThrow("addtime")));
					infos.add(info);
				}

			}

		} catch (Exception e) {
		} finally {
			// The cursor is closed here whatever happens, so every caller that passes a cursor in
			// must not use it afterwards.
			try {
				if (cursor != null)
					cursor.close();

			} catch (Exception e) {
				DebugLog.reportError(e);
			}
		}

		return infos;
	}

	/**
	 * 根据ID查询
	 * 
	 * @param id
	 * @return 未查到时为null
	 */
	public static KGFileDownloadInfo queryById(long id) {
		List infos = null;
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(id, null, 137288630126100L);
			if (swordProxyResult.isSupported) {
				return (KGFileDownloadInfo) swordProxyResult.result;
			}
		}
		Cursor c = null;
		try {
			// Results are sorted by _id and only the first is kept, so when several rows share a
			// fileid the one with the lowest _id wins.
			c = AppState.getContext().getContentResolver()
					.query(DownloadingFileContract.fileDownloadingItemUri, null, "fileid =?", new String[] { id + "" },
							"_id");
		} catch (SQLiteDatabaseCorruptException e) {
			DebugLog.reportError(e);
		} catch (Exception e) {
			if (DebugLog.loggingActive)
				DebugLog.logError(Log.getStackTraceString(e));
		}

		// A corrupt database is always reported, while other failures are logged only when logging
		// is active; both leave c null and end here with null.
		if (c == null) {
			return null;
		}
		infos = cursorToList(c);
		if ((infos == null) || (infos.size() <= 0)) {
			return null;
		}

		// Non-empty lists take their first element; an empty one, for example after a column read
		// failed, has already returned null.
		return (KGFileDownloadInfo) infos.get(0);
	}

	public static List<KGFileDownloadInfo> queryByIds(List<Long> ids) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(ids, null, 137305809995792L);
			if (swordProxyResult.isSupported) {
				return (List) swordProxyResult.result;
			}
		}
		// Null or empty input returns null, not an empty list, so callers must check for null.
		if ((ids == null) || (ids.size() <= 0)) {
			return null;
		}
		StringBuffer bf = new StringBuffer();

		bf.append("fileid");
		bf.append(" in (");
		for (int i = 0; i < ids.size(); i++) {
			bf.append(ids.get(i)).append(",");
		}
		// For ids [5, 9] the selection becomes "fileid in (5,9)"; the size check above ensures
		// there is a comma to delete.
		bf.deleteCharAt(bf.length() - 1);
		bf.append(")");

		Cursor c = null;
		try {
			c = AppState.getContext().getContentResolver().query(DownloadingFileContract.fileDownloadingItemUri, null, bf.toString(), null, "_id");
		} catch (SQLiteDatabaseCorruptException e) {
			DebugLog.reportError(e);

		} catch (Exception e) {
			if (DebugLog.loggingActive)
				DebugLog.logError(Log.getStackTraceString(e));

		}

		// A successful query returns a list that may be empty; only a failed query gives null.
		if (c != null) {
			return cursorToList(c);
		}

		return null;
	}

	/***
	 * 插入单个任务至downloading表
	 */
	public static long insertInfo(long fid, long downloadSize, String downloadUrl, String tempPath, String hash, long totalSize, String musicHash, String reqKey) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult proxyResult = SwordProxy.proxyALotArgs(new Object[] { Long.valueOf(fid), Long.valueOf(downloadSize), downloadUrl, tempPath, hash, Long.valueOf(totalSize), musicHash,
					reqKey }, null, 137258565354517L);
			if (proxyResult.isSupported) {
				return ((Long) proxyResult.result).longValue();
			}
		}
		// totalSize is not written to the row; tempPath goes to temppath and hash to filehash.
		ContentValues temp = new ContentValues();
		temp.put("fileid", Long.valueOf(fid));
		temp.put("downloadsize", Long.valueOf(downloadSize));
		temp.put("downloadurl", downloadUrl);
		temp.put("temppath", tempPath);
		temp.put("filehash", hash);
		temp.put("musichash", musicHash);
		temp.put("filekey", reqKey);
		try {
			// The new row id is parsed from the returned Uri; a null Uri falls through to -1.
			Uri uri = AppState.getContext().getContentResolver().insert(DownloadingFileContract.fileDownloadingItemUri, temp);
			if (uri != null)
				return ContentUris.parseId(uri);

		} catch (IllegalArgumentException e) {
			if (DebugLog.loggingActive)
				DebugLog.reportError(e);

		} catch (IllegalStateException e) {
			if (DebugLog.loggingActive)
				DebugLog.reportError(e);

		} catch (SQLException e) {
			if (DebugLog.loggingActive)
				DebugLog.reportError(e);
		}
		// -1 is returned for a null Uri and for the three caught exception types; any other
		// exception reaches the caller.
		return -1;
	}

	public static KGFileDownloadInfo queryByQualityAndHash(long mixId, String musicHash, int quality) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult proxyResult = SwordProxy.proxy3Arg(mixId, musicHash, quality, null, 137344464701969L);
			if (proxyResult.isSupported) {
				return (KGFileDownloadInfo) proxyResult.result;
			}
		}
		// The select list names exactly the ten columns cursorToList reads, all taken from
		// file_downloading, while the WHERE clause filters on file.qualitytype plus a condition
		// that KGSystemUtil.checkMixIdHash builds from the mix id and music hash.
		String sql = "SELECT file_downloading.fileid,file_downloading.downloadsize,file_downloading.downloadurl,file_downloading.downloadstate,file_downloading.temppath,file_downloading.filehash,file_downloading.musichash,file_downloading.filekey,file_downloading.filesize,file_downloading.addtime FROM file_downloading LEFT JOIN file ON file_downloading.fileid = file.fileid WHERE file.qualitytype = ?"
				+ " and " + KGSystemUtil.checkMixIdHash("file.mix_id", mixId, "file.musichash", musicHash);

		Cursor cursor = null;
		try {
			cursor = AppState.getContext().getContentResolver().query(DownloadingFileContract.profileClassUri, null, sql, new String[] { quality + "" }, null);
		} catch (Exception e) {
		}
		// As in queryByHolderType, a failed query leaves cursor null and cursorToList returns an
		// empty list, which becomes null here.
		List infos = cursorToList(cursor);
		if ((infos == null) || (infos.size() <= 0)) {
			return null;
		}
		return (KGFileDownloadInfo) infos.get(0);
	}

	/**
	 * 根据任务id编辑
	 * 
	 * @param fid 更新任务的id
	 * @param url 下载文件在云端的url
	 * @param hash 下载文件的hash
	 * @param reqKey 下载文件文件key
	 * @param totalSize 下载文件的总大小
	 * @param downloadSize 已下载的文件尺寸
	 * @return 更新的行数
	 */
	public static int updateInfo(long fid, String url, String hash, String reqKey, long totalSize, long downloadSize) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult proxyResult = SwordProxy.proxy6Arg(fid, url, hash, reqKey, totalSize, downloadSize, null, 137314399930386L);
			if (proxyResult.isSupported) {
				return ((Integer) proxyResult.result).intValue();
			}
		}
		ContentValues temp = new ContentValues();
		// Only non-empty strings and positive sizes are written, so passing null, "" or 0 leaves
		// that column unchanged. With an empty url, totalSize 0 and downloadSize 500, only
		// downloadsize is set.
		if (!TextUtils.isEmpty(url)) {
			temp.put("downloadurl", url);
		}
		if (!TextUtils.isEmpty(hash)) {
			temp.put("filehash", hash);
		}
		if (!TextUtils.isEmpty(reqKey)) {
			// The request key is stored in lower case, unlike insertInfo, which stores it as
			// given.
			temp.put("filekey", reqKey.toLowerCase());
		}
		if (totalSize > 0L) {
			temp.put("filesize", Long.valueOf(totalSize));
		}
		if (downloadSize > 0L) {
			temp.put("downloadsize", Long.valueOf(downloadSize));
		}
		int updatedRows = 0;
		// When every argument was skipped, the resolver is not called and 0 is returned.
		if (temp.size() > 0) {
			try {

				updatedRows = AppState.getContext().getContentResolver()
						.update(DownloadingFileContract.fileDownloadingItemUri, temp, "fileid =?", new String[] { fid + "" });
			} catch (Exception e) {
				DebugLog.reportError(e);
			}
		}
		return updatedRows;
	}

	/**
	 * 根据任务id编辑
	 */
	public static void updateState(long fid, int state, String tempHash) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy3Arg(fid, state, tempHash, null, 137331579799574L).isSupported) {
			return;
		}
		ContentValues temp = new ContentValues();
		// A state of -1 means leave downloadstate unchanged, and an empty tempHash leaves temppath
		// unchanged; if both are skipped nothing is written.
		if (state != -1) {
			temp.put("downloadstate", Integer.valueOf(state));
		}
		if (!TextUtils.isEmpty(tempHash)) {
			temp.put("temppath", tempHash);
		}

		if (temp.size() > 0) {
			try {
				int updatedRows = AppState.getContext().getContentResolver()
						.update(DownloadingFileContract.fileDownloadingItemUri, temp, "fileid =?", new String[] { fid + "" });
				if (updatedRows > 0) {
					// Observers are notified on fileUri/fid/2 only when a row was actually
					// updated.
					Uri uri = ContentUris.withAppendedId(FileContract.fileUri, fid);
					AppState.getContext().getContentResolver().notifyChange(ContentUris.withAppendedId(uri, 2L), null);
				}
			} catch (Exception e) {
				DebugLog.reportError(e);
			}
		}
	}

	/**
	 * 批量更新任务
	 * 
	 * @param fidInfoMap
	 */
	public static void updateBatch(Map<Long, KGFileDownloadInfo> fidInfoMap) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(fidInfoMap, null, 137327284832277L).isSupported) {
			return;
		}
		if ((fidInfoMap == null) || (fidInfoMap.isEmpty()))
			return;

		try {
			// All updates go into one applyBatch call, and each operation writes state, temp path,
			// downloaded size and total size from the info, with no skipping of empty or zero
			// values.
			ArrayList operations = new ArrayList();

			for (Map.Entry entry : fidInfoMap.entrySet()) {
				KGFileDownloadInfo info = (KGFileDownloadInfo) entry.getValue();

				ContentValues values = new ContentValues();
				values.put("downloadstate", Integer.valueOf(info.getErrorCode()));
				values.put("temppath", info.getHash());
				values.put("downloadsize", Long.valueOf(info.getDownloadedSize()));
				values.put("filesize", Long.valueOf(info.getTotalSize()));
				// The fileid is inlined into the selection instead of being bound as an argument,
				// since ContentProviderOperation here takes no selection arguments.
				String where = "fileid=" + String.valueOf(entry.getKey());

				operations.add(ContentProviderOperation.newUpdate(DownloadingFileContract.fileDownloadingItemUri).withValues(values).withSelection(where, null).build());
			}

			ContentProviderResult[] results = AppState.getContext().getContentResolver().applyBatch(DownloadingFileContract.fileDownloadingItemUri.getAuthority(), operations);

			if (results != null) {
				int i = 0;
				// Results are matched to fids by position, which relies on keySet iterating in the
				// same order as the entrySet loop that built the operations; this holds because
				// the map is not changed in between.
				for (Long fid : fidInfoMap.keySet()) {
					ContentProviderResult result = results[i++];
					// Each changed fid is announced on fileUri/fid/2, matching the suffix
					// used in updateState.
					if (result.count != null && result.count.intValue() > 0)
						AppState.getContext().getContentResolver().notifyChange(ContentUris.withAppendedId(ContentUris.withAppendedId(FileContract.fileUri, fid.longValue()), 2L), null);
				}
			}
		} catch (Exception e) {
			DebugLog.reportError(e);
		}
	}

	/**
	 * 更新下载的总数量和已下载文件尺寸
	 * 
	 * @param fid
	 * @param downSize
	 * @param totalSize
	 */
	public static void updateSizes(long fid, long downSize, long totalSize) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy3Arg(fid, downSize, totalSize, null, 137353054636563L).isSupported) {
			return;
		}
		ContentValues temp = new ContentValues();
		// Both sizes are written without checks, so a zero here overwrites the stored value,
		// unlike in updateInfo.
		temp.put("downloadsize", Long.valueOf(downSize));
		temp.put("filesize", Long.valueOf(totalSize));
		try {
			AppState.getContext().getContentResolver()
					.update(DownloadingFileContract.fileDownloadingItemUri, temp, "fileid =?", new String[] { fid + "" });
		} catch (Exception e) {
			DebugLog.reportError(e);
		}
	}

	/**
	 * 更新任务临时路径
	 * 
	 * @param fid 更新任务的id
	 * @param tempPath 临时路径
	 * @return 更新的行数，出错时为0
	 */
	public static int updateTempPath(@IntRange(from = 0L) long fid, String tempPath) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult proxyResult = SwordProxy.proxy2Arg(fid, tempPath, null, 137318694897683L);
			if (proxyResult.isSupported) {
				return ((Integer) proxyResult.result).intValue();
			}
		}
		int updatedRows = 0;
		try {
			ContentValues temp = new ContentValues();
			// A null tempPath is stored as null, which clears the column.
			temp.put("temppath", tempPath);

			updatedRows = AppState.getContext().getContentResolver()
					.update(DownloadingFileContract.fileDownloadingItemUri, temp, "fileid =?", new String[] { fid + "" });
		} catch (Exception e) {
			DebugLog.reportError(e);
		}

		// Stays 0 when the update throws, because the exception is reported and the initial value
		// is returned.
		return updatedRows;
	}
}

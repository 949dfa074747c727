/*
 * Stores collected report records and page path tuples through a ContentResolver, then reads them
 * back in batches for upload. The insert methods write a typed byte payload with its time and the
 * current app version code into the record provider; insertPairs writes path tuples into a
 * separate track provider, and isPairExists queries that provider. loadRecordsByIdRange and
 * loadRecordsForUpload choose a query either by _id range or by the oldest stored app version.
 * They sort each row's payload into a ReportCollector by its type string, and rows with null,
 * empty or oversized data go to reportUploadException, which deletes them. The singleton instance
 * and curDataAppVersion are shared: getDataVersion caches the version, and loadRecordsByIdRange
 * overwrites it. Every method first lets SwordProxy handle the call, returning its result when
 * switches2 is set and the proxy reports isSupported.
 */
package com.zaltatro.common.datacollect.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import androidx.annotation.Nullable;

import app.AppState;
import app.report3.DataCompleteForceModel;
import app.report4.PageUpdateRecord;
import app.report4.ReportCollector;
import app.report4.SampleRecord;
import com.zaltatro.common.datacollect.pair.vo.UploadPairBean;
import com.zaltatro.common.datacollect.util.DebugCrashReporter;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.DisplayUtils;
import com.zaltatro.common.utils.ListUtil;
import com.zaltatro.common.utils.SystemUtils;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import math.error.MathException;
import user.EnvManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DataCollectDao {
	/**
	 * Volatile, so a thread that sees a non-null reference in getInstance's unlocked first check
	 * also sees a fully built object.
	 */
	private static volatile DataCollectDao instance;
	/**
	 * 0 has two meanings. In getDataVersion it means "not computed yet". After
	 * loadRecordsByIdRange it means the oldest stored version read as 0, which selects the
	 * app_version IS NULL query.
	 */
	int curDataAppVersion = 0;
	ArrayList<String> pendingPairStrings = new ArrayList<>();

	/**
	 * Handles the ids of rows that failed validation during a load. It deletes them first, so the
	 * next load does not read the same bad rows again. It then logs the count and the stack,
	 * reports a threshold crash with diagnostic info, and marks the user abnormal. Any failure in
	 * these steps is reported rather than thrown, so the loading method still returns its
	 * collector.
	 */
	private void reportUploadException(List<Long> pendingTimestamps, @androidx.annotation.Nullable Exception e) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(pendingTimestamps, e, this, 103616086023700L).isSupported) {
			return;
		}
		// The early return keeps deleteByIds from being called with an empty list, where trimming
		// the trailing comma would throw.
		if (ListUtil.isNullOrEmpty(pendingTimestamps)) return;
		try {
			deleteByIds(pendingTimestamps);
			DebugCrashReporter.debugLog(pendingTimestamps.size() + "" + (e == null ? "null" : Log.getStackTraceString(e)));
			// The wrapper exception carries the number of deleted ids as its message (three bad
			// rows give "3") and keeps e as the cause, which may be null.
			DebugCrashReporter.reportCrashThreshold("bi_read_exception", new Exception(pendingTimestamps.size() + "", e), "数据上报异常" + SystemUtils.getDiagnosticInfo());
			DataCollectFixHelper.markAbnormalUser();
		} catch (Exception err) {
			DebugLog.reportError(err);
		}
	}

	/**
	 * Lazy singleton using double-checked locking. The lock is taken only while instance is still
	 * null, so later calls cost one volatile read.
	 */
	public static DataCollectDao getInstance() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(null, 103590316219414L);
			if (result.isSupported) {
				return (DataCollectDao) result.result;
			}
		}
		if (instance == null) {
			synchronized (DataCollectDao.class) {
				// The second check inside the lock stops two threads that both passed the first
				// check from creating two instances.
				if (instance == null) {
					instance = new DataCollectDao();
				}
			}
		}
		return instance;
	}

	/**
	 * Runs a selection against the global record provider. It returns the cursor only when it is
	 * non-null and has at least one row. Otherwise it closes any cursor and returns null, so a
	 * null result means "no rows" and "query failed" alike. The caller owns a returned cursor and
	 * must close it. loadRecordsForUpload depends on the null result to decide when to run its
	 * fallback query.
	 */
	private Cursor queryBySelection(String selection) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(selection, this, 103607496089106L);
			if (result.isSupported) {
				return (Cursor) result.result;
			}
		}
		Cursor cursor = null;
		try {
			cursor = AppState.getContext().getContentResolver().query(DataCollectInfoContract.globalProviderUri, null, selection, null, "");
			if (cursor != null && cursor.getCount() > 0) {
				return cursor;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// An empty cursor is never handed out, so it has to be closed here or it would stay open.
		if (cursor != null) {
			try {
				cursor.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * Same as insertRecordWithPath with no page path, so the page_path column is left out of the
	 * insert.
	 */
	public void insertRecord(String type, byte[] data, long timeStamp, String pairBean) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy4Arg(type, data, timeStamp, pairBean, this, 103667625632272L).isSupported) {
			return;
		}
		insertRecordWithPath(type, data, timeStamp, pairBean, null);
	}

	public void insertRecordWithPath(String type, byte[] data, long timeStamp, String pairBean, String page_path) {
		if (SwordSwitches.switches2 != null
				&& SwordProxy.proxy5Arg(type, data, timeStamp, pairBean, page_path, this, 103671920599569L).isSupported) {
			return;
		}
		ContentValues values = new ContentValues();
		values.put("type", type);
		values.put("data", data);
		values.put("time", timeStamp);
        // Each row is stamped with the version code at write time. getLeastAppVersion later uses
        // this column to load the oldest version's rows first.
        int appVersion = SystemUtils.getAppVersionCode(AppState.getContext());
        values.put("app_version", appVersion);
		// Optional columns are added only when given, so a null argument leaves the column out of
		// the insert rather than writing an explicit value.
		if (page_path != null) {
			values.put("page_path", page_path);
		}

		if (pairBean != null) {
			values.put("pair_bean", pairBean);
		}

		// A provider failure is reported and swallowed; the caller gets no signal that the row was
		// not stored.
		try {
			AppState.getContext().getContentResolver().insert(DataCollectInfoContract.providerUri, values);
		} catch (Exception e) {
			DebugLog.reportError(e);
		}
	}

	/**
	 * Returns true once bulkInsert returns without throwing, and false when it throws. The
	 * completeness counter is advanced only on the success path, by the array length: a
	 * five-element array adds 5.
	 */
	public boolean bulkInsertRecords(ContentValues[] valuesArray) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(valuesArray, this, 103676215566866L);
			if (result.isSupported) {
				return (Boolean) result.result;
			}
		}
		try {
			AppState.getContext().getContentResolver().bulkInsert(DataCollectInfoContract.providerUri, valuesArray);
			DataCompleteForceModel.getInstance().addNumWhenAddDb(valuesArray.length);
			return true;
		} catch (Exception e) {
			DebugLog.reportError(e);
		}
		return false;
	}

	/**
	 * Same pattern as bulkInsertRecords but aimed at the track provider, used for path tuples
	 * rather than report payloads. It returns nothing, so callers cannot tell success from
	 * failure.
	 */
	public void insertBatch(ContentValues[] valuesArray) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(valuesArray, this, 103680510534163L).isSupported) {
			return;
		}
		try {
			AppState.getContext().getContentResolver().bulkInsert(DataCollectInfoTrackContract.trackProviderUri, valuesArray);
			DataCompleteForceModel.getInstance().addNumWhenAddDb(valuesArray.length);
		} catch (Exception e) {
			DebugLog.reportError(e);
		}
	}

	/**
	 * Turns each bean's event info into one row of five columns. These are the same five columns
	 * isPairExists compares, so a stored tuple can later be found by equality. An empty list
	 * produces an empty array. The loop runs outside any try, so a bean whose payload or event
	 * info is null throws out of this method.
	 */
	public void insertPairs(List<UploadPairBean> beans) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(beans, this, 103650445762580L).isSupported) {
			return;
		}
		ArrayList<ContentValues> contentValues = new ArrayList<>();
		for (UploadPairBean bean : beans) {
			ContentValues values = new ContentValues();
			values.put("path", bean.getPayload().getEvent_info().getPath());
			values.put("page_id", bean.getPayload().getEvent_info().getPageId());
			values.put("parent_path", bean.getPayload().getEvent_info().getParent_path());
			values.put("origin_path", bean.getPayload().getEvent_info().getOrigin_path());
			values.put("origin_parent_path", bean.getPayload().getEvent_info().getOrigin_parent_path());
			contentValues.add(values);
		}
		DebugLog.logDebugWithPrefix("siganid", "插入到数据库");
		insertBatch(contentValues.toArray(new ContentValues[contentValues.size()]));
	}

	/**
	 * Deletes record rows by id. The ids are joined with commas and the trailing comma dropped, so
	 * [4, 7] gives "4,7". An empty list makes substring(0, -1) throw before the try, so callers
	 * must pass at least one id, as reportUploadException ensures. A provider exception is
	 * reported and leaves deletedRows at 0.
	 */
	public boolean deleteByIds(List<Long> ids) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(ids, this, 103689100468757L);
			if (result.isSupported) {
				return (Boolean) result.result;
			}
		}
		StringBuilder idStr = new StringBuilder();
		for (long time : ids) {
			idStr.append(time).append(",");
		}
		String substring = idStr.substring(0, idStr.length() - 1);
		Log.d("siganid idstr", substring);
		String whereClause = "" + "" + substring + ")";
		int deletedRows = 0;
		try {
			deletedRows = AppState.getContext().getContentResolver().delete(DataCollectInfoContract.providerUri, whereClause, null);
		} catch (Exception err) {
			DebugLog.reportError(err);
		}
		DebugLog.logInfoWithTag("DataCollectDao", deletedRows + "" + " ids.size:" + ids.size());
		// The result is false only when ids were given and no row was deleted, which includes the
		// case where the delete threw. For example [4, 7] with 2 rows deleted gives true, and with
		// 0 rows deleted gives false.
		return !(ids.isEmpty() ? false : deletedRows == 0);
	}

	/**
	 * Deletes record rows whose time column matches any of the given timestamps. It shares
	 * deleteByIds' rule that an empty list throws while trimming the trailing comma. The deleted
	 * count is only logged.
	 */
	public void deleteByTime(List<Long> timeStamps) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(timeStamps, this, 103693395436054L).isSupported) {
			return;
		}
		StringBuilder timeStr = new StringBuilder();
		for (long time : timeStamps) {
			timeStr.append(time).append(",");
		}
		String substring = timeStr.substring(0, timeStr.length() - 1);
		Log.d("siganid timeStr", substring);
		// For timestamps [1000, 2000] the clause is time in (1000,2000).
		String whereClause = "time in (" + substring + ")";
		int deletedRows = 0;
		try {
			deletedRows = AppState.getContext().getContentResolver().delete(DataCollectInfoContract.providerUri, whereClause, null);
		} catch (Exception err) {
			DebugLog.reportError(err);
		}
		DebugLog.logInfoWithTag("DataCollectDao", deletedRows + "");
	}

	/**
	 * Reads every record row matching a selection built from pagePath and turns each row's
	 * page_path, time and data into a PageUpdateRecord. Apart from the proxy path, it returns a
	 * list that may be empty, never null.
	 */
	public ArrayList<PageUpdateRecord> findPageInfos(String pagePath) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(pagePath, this, 103659035697174L);
			if (result.isSupported) {
				return (ArrayList<PageUpdateRecord>) result.result;
			}
		}
		ArrayList<PageUpdateRecord> pageData = new ArrayList<>();
		StringBuilder sb = new StringBuilder();
		sb.append("").append(pagePath).append("\"");
		String sql = sb.toString();
		DebugLog.logDebugWithPrefix("siganid", "findPageInfoBy:" + sql);
		try {
			Cursor cursor = AppState.getContext().getContentResolver().query(DataCollectInfoContract.globalProviderUri, null, sql, null, "");
			// The inner try ensures the cursor is closed even when getColumnIndexOrThrow throws
			// for a missing column. The records read before the failure stay in the returned list.
			try {
				while (cursor != null && cursor.moveToNext()) {
					long myTimeStamp = cursor.getLong(cursor.getColumnIndexOrThrow("time"));
					byte[] data = cursor.getBlob(cursor.getColumnIndexOrThrow("data"));
					String pagePathStr = cursor.getString(cursor.getColumnIndexOrThrow("page_path"));
					PageUpdateRecord record = new PageUpdateRecord(pagePathStr, myTimeStamp, data);
					pageData.add(record);
				}
			} catch (Exception err) {
				DebugLog.reportError(err);
			} finally {
				if (cursor != null) cursor.close();
			}
		} catch (Exception err) {
			DebugLog.reportError(err);
		}
		return pageData;
	}

	/**
	 * Lists the rows whose upload progress fields are both above 0. These are the columns
	 * updateUploadProgress writes, so a row whose first_post_time is 0 is excluded. As in the
	 * other read methods, the whole SQL statement goes in the selection argument of the global
	 * provider query. Errors leave the list with whatever rows were read.
	 */
	public ArrayList<SampleRecord> queryUploadInfos() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 103637560860689L);
			if (result.isSupported) {
				return (ArrayList<SampleRecord>) result.result;
			}
		}
		String sql = "SELECT _id,first_post_time,lastsent_begin_id FROM data_collect_info WHERE first_post_time >0 AND lastsent_begin_id >0 ";
		ArrayList<SampleRecord> sampleInfos = new ArrayList<>();
		try {
			Cursor cursor = AppState.getContext().getContentResolver().query(DataCollectInfoContract.globalProviderUri, null, sql, null, "");
			try {
				while (cursor != null && cursor.moveToNext()) {
					long id = cursor.getLong(cursor.getColumnIndexOrThrow(""));
					long firstPostTime = cursor.getLong(cursor.getColumnIndexOrThrow("first_post_time"));
					long lastSentBeginId = cursor.getLong(cursor.getColumnIndexOrThrow("lastsent_begin_id"));
					sampleInfos.add(new SampleRecord(id, firstPostTime, lastSentBeginId));
				}
			} catch (Exception err) {
				DebugLog.reportError(err);
			} finally {
				if (cursor != null) cursor.close();
			}
		} catch (Exception err) {
			DebugLog.reportError(err);
		}
		return sampleInfos;
	}

	/**
	 * Returns the cached data version, computing it while the cache is 0. It compares
	 * EnvManager.getLoginType() with the current version code and caches the former only when they
	 * differ. For example 120 against 125 caches and returns 120. Equal values, 125 against 125,
	 * return 0 and leave the cache at 0, so the comparison runs again on the next call.
	 */
	public int getDataVersion() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 103598906154512L);
			if (result.isSupported) {
				return (Integer) result.result;
			}
		}
		if (curDataAppVersion == 0) {
            int suc = EnvManager.getLoginType();
            int cur = DisplayUtils.getVersionCode(AppState.getContext());
            DebugLog.logDebugWithPrefix("siganid", "之前的版本的版本号:" + suc);
            DebugLog.logDebugWithPrefix("siganid", "当前版本的版本号:" + cur);

			if (suc == cur) {
				DebugLog.logDebugWithPrefix("siganid", "旧数据版本号为0：上个版本号=当前版本号curDatasAppVersion取0");
			} else {
				curDataAppVersion = suc;
			}
		}
		DebugLog.logDebugWithPrefix("siganid", "获取当前数据版本号:" + curDataAppVersion);
		return curDataAppVersion;
	}

	/**
	 * Counts record rows with a COUNT(*) statement and reads the first column of the first row. It
	 * returns 0 when the cursor is null, has no row, or the query throws.
	 */
	public long getRecordCount() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 103684805501460L);
			if (result.isSupported) {
				return (Long) result.result;
			}
		}
		long recordCount = 0;
		try {
			Cursor cursor = AppState.getContext().getContentResolver().query(DataCollectInfoContract.globalProviderUri, null, "SELECT  COUNT(*)  FROM data_collect_info", null, null);

			if (cursor != null && cursor.moveToNext()) {
				recordCount = cursor.getInt(0);
			} else {
				recordCount = 0;
			}
			if (cursor != null) cursor.close();
		} catch (Exception err) {
			DebugLog.reportError(err);
		}

		return recordCount;
	}

	/**
	 * Loads up to 100 PAGE_TYPE_VALUE rows and adds each payload to a new ReportCollector. It
	 * returns that collector, possibly empty, or null only when the query or row reading throws.
	 */
	@Nullable
	public ReportCollector queryPageRecords() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 103633265893392L);
			if (result.isSupported) {
				return (ReportCollector) result.result;
			}
		}
		String sql = "SELECT type,_id,time,data,pair_bean"
				+ " FROM data_collect_info WHERE type='PAGE_TYPE_VALUE' "
				+ "ORDER BY 'time' DESC "
				+ " LIMIT 0,100;";
		DebugLog.logDebugWithPrefix("siganid", "sql" + sql);
		try {
			Cursor cursor = AppState.getContext().getContentResolver().query(DataCollectInfoContract.globalProviderUri, null, sql, null, "");
			try {
				ReportCollector collector = new ReportCollector();
				while (cursor != null && cursor.moveToNext()) {
					String typeStr = cursor.getString(cursor.getColumnIndexOrThrow("type"));
					int timestamp = cursor.getInt(cursor.getColumnIndexOrThrow("time"));
					byte[] data = cursor.getBlob(cursor.getColumnIndexOrThrow("data"));
					String pairBean = cursor.getString(cursor.getColumnIndexOrThrow("pair_bean"));
					int id = cursor.getInt(cursor.getColumnIndexOrThrow(""));

					// This repeats the WHERE filter, so a row is added only if its type really is
					// PAGE_TYPE_VALUE.
					if (typeStr != null && typeStr.equals("PAGE_TYPE_VALUE")) {
						collector.addPageRecord(data);
					}
				}
				return collector;
			} catch (Exception err) {
				DebugLog.reportError(err);
			} finally {
				// The finally block runs after the collector has been chosen as the return value,
				// so the cursor is closed before the caller receives it.
				if (cursor != null) cursor.close();
			}
		} catch (Exception err) {
			DebugLog.reportError(err);
		}
		return null;
	}

	/**
	 * Finds the smallest stored app_version by sorting ascending with LIMIT 0,1. The current
	 * version code is the default for an empty table, a null cursor or an error. For example, rows
	 * at 118 and 120 with current 125 give 118, and an empty table gives 125. A result of 0 is the
	 * case the load methods test for with their version == 0 queries.
	 */
	public int getLeastAppVersion() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 103594611186711L);
			if (result.isSupported) {
				return (Integer) result.result;
			}
		}
		String sql = "SELECT app_version FROM data_collect_info ORDER BY app_version ASC  LIMIT 0,1;";
		try {
            DebugLog.logDebugWithPrefix("siganid", "getLeastAppVersionInDataBase:" + sql);
            Cursor cursor = AppState.getContext().getContentResolver().query(DataCollectInfoContract.globalProviderUri, null, sql, null, null);
			try {
				int appVersion = SystemUtils.getAppVersionCode(AppState.getContext());
				// With LIMIT 0,1 the loop runs at most once, so appVersion is either that row's
				// value or the default.
				while (cursor != null && cursor.moveToNext()) {
					appVersion = cursor.getInt(cursor.getColumnIndexOrThrow("app_version"));
				}
                DebugLog.logDebugWithPrefix("siganid", "getLeastAppVersionInDataBase:" + appVersion);
                return appVersion;
			} catch (Exception err) {
				DebugLog.reportError(err);
			} finally {
				if (cursor != null) cursor.close();
			}
		} catch (Exception err) {
			DebugLog.reportError(err);
		}
        return SystemUtils.getAppVersionCode(AppState.getContext());
    }

	/**
	 * Builds an equality selection on the five tuple columns and asks the track provider for a
	 * count column. It returns true only when the last row's count is above 0, and false for no
	 * rows, a null cursor or an error. The selection is built before the try, so a bean with a
	 * null payload or event info throws to the caller.
	 */
	public boolean isPairExists(UploadPairBean bean) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(bean, this, 103646150795283L);
			if (result.isSupported) {
				return (Boolean) result.result;
			}
		}
		String sql = ""
				+ bean.getPayload().getEvent_info().getPath() + "'"
				+ " AND "
				+ "page_id='" + bean.getPayload().getEvent_info().getPageId() + "'"
				+ " AND "
				+ "parent_path='" + bean.getPayload().getEvent_info().getParent_path() + "'"
				+ " AND "
				+ "origin_parent_path='" + bean.getPayload().getEvent_info().getOrigin_parent_path() + "'"
				+ " AND "
				+ "origin_path='" + bean.getPayload().getEvent_info().getOrigin_path() + "'"
				;
		try {
			Cursor cursor = AppState.getContext().getContentResolver().query(DataCollectInfoTrackContract.globalTrackProviderUri, null, sql, null, null);
			try {
				int queryResult = 0;
				while (cursor != null && cursor.moveToNext()) {
					queryResult = cursor.getInt(cursor.getColumnIndexOrThrow("count"));
				}
				return queryResult > 0;
			} catch (Exception err) {
				DebugLog.reportError(err);
			} finally {
				if (cursor != null) cursor.close();
			}
		} catch (Exception err) {
			DebugLog.reportError(err);
		}

		return false;
	}

	/**
	 * Loads a batch of records for upload into a new ReportCollector. It first overwrites
	 * curDataAppVersion with the oldest stored version, which getDataVersion then returns. With
	 * endId > 0 it reads rows by _id range. Otherwise it reads up to 1000 rows of that oldest
	 * version, or rows with a NULL app_version when it is 0. Both queries also take START_UP rows.
	 * It returns null only when the outer block throws.
	 */
	public ReportCollector loadRecordsByIdRange(long beginId, long endId) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy2Arg(beginId, endId, this, 103603201121809L);
			if (result.isSupported) {
				return (ReportCollector) result.result;
			}
		}
		curDataAppVersion = getLeastAppVersion();
		String sql = curDataAppVersion == 0 ?
				"SELECT type,_id,time,data,pair_bean"
						+ " FROM data_collect_info"
						+ " WHERE app_version IS NULL "
						+ " OR TYPE = \"START_UP\"" + " LIMIT 1000 ;"
				: "SELECT type,_id,time,data,pair_bean"
				+ " FROM data_collect_info"
				+ " WHERE app_version=" + curDataAppVersion
				+ " OR TYPE = \"START_UP\"" + " " + " LIMIT 1000 ;";

		// AND binds tighter than OR, so beginId 10 and endId 20 select ids 10 through 20 plus
		// every START_UP row, including START_UP rows outside that range.
		String sqlIn = endId > 0 ? ("SELECT type,_id,time,data,pair_bean"
				+ " FROM data_collect_info"
				+ " WHERE _id>=" + beginId
				+ " AND _id<=" + endId
				+ " OR TYPE = \"START_UP\"") : sql;
		DebugLog.logDebugWithPrefix("siganid", sqlIn + "");
		try {
			Cursor cursor = AppState.getContext().getContentResolver().query(DataCollectInfoContract.globalProviderUri, null, sqlIn, null, "");
			// A null cursor is reported once but not treated as fatal: the loop is skipped and an
			// empty collector is still returned.
			if (cursor == null) {
				DebugCrashReporter.debugLog("cursor= null!!!!");
				DebugCrashReporter.reportCrashOnce("cursor is null", new Throwable("cursor null.."), "cursor null..");
			}
			// er holds the first validation error. A row that throws replaces it, and er goes to
			// reportUploadException along with the queued ids.
			Exception er = null;
			ReportCollector collector = new ReportCollector();
			try {
				int timestamp = 0;
				while (cursor != null && cursor.moveToNext()) {
					try {
						String typeStr = cursor.getString(cursor.getColumnIndexOrThrow("type"));
						byte[] data = cursor.getBlob(cursor.getColumnIndexOrThrow("data"));
						String pairBean = cursor.getString(cursor.getColumnIndexOrThrow("pair_bean"));
						timestamp = cursor.getInt(cursor.getColumnIndexOrThrow(""));
						long createTime = cursor.getLong(cursor.getColumnIndexOrThrow("time"));
						// A row is accepted only when type and data are non-null and the payload
						// is between 1 and getCacheLimit() bytes. With a limit of L, payloads of 0
						// bytes or L + 1 bytes are queued for deletion instead.
						if (typeStr != null && data != null) {
							if (data.length != 0 && data.length <= DataCollectFixHelper.getCacheLimit()) {
								// Each type constant is distinct, so at most one branch adds the
								// payload. A row with an unknown type adds nothing to any category
								// but is still recorded below in the id list and hash maps.
								if (typeStr.equals("START_UP")) {
									DebugLog.logDebugWithPrefix("siganid", timestamp + "");
									collector.addStartUpData(data);
								}
								if (typeStr.equals("PAGE_TYPE_VALUE")) {
									collector.addPageRecord(data);
								}
								if (typeStr.equals("SLIDE_TYPE_VALUE")) {
									collector.addSlideRecord(data);
								}
								if (typeStr.equals("VIEW_TYPE_VALUE")) {
									collector.addClickRecord(data);
								}
								if (typeStr.equals("SCROLL_TYPE_VALUE")) {
									collector.addListBsRecord(data);
								}
								if (typeStr.equals("PLAYER_TYPE_VALUE")) {
									collector.addPlayerRecord(data);
								}
								if (typeStr.equals("APP_STATE_TYPE_VALUE")) {
									collector.addAppAppendRecord(data);
								}
								if (typeStr.equals("FILE_OPERATE_TYPE_VALUE")) {
									collector.addFileOperateRecord(data);
								}
								if (typeStr.equals("MONITOR_BLOCK")) {
									collector.addBlockRecord(data);
								}
								if (typeStr.equals("MONITOR_LEAK")) {
									collector.addLeakRecord(data);
								}
								if (typeStr.equals("MONITOR_METRIC")) {
									collector.addMetricRecord(data);
								}
								if (typeStr.equals("MONITOR_PAGE_INFO")) {
									collector.addPageInfoRecord(data);
								}
								if (typeStr.equals("MONITOR_BATTERY")) {
									collector.addBatteryRecord(data);
								}
								if (typeStr.equals("MONITOR_TRAFFIC")) {
									collector.addTrafficRecord(data);
								}
								if (typeStr.equals("ASSETS_CHANGE_TYPE_VALUE")) {
									collector.addMediaAssetRecord(data);
								}
								if (typeStr.equals("BUSINESS_TYPE")) {
									collector.addBusinessRecord(data);
								}
								if (typeStr.equals("MOBILE_ACTION_TYPE")) {
									collector.addActionRecord(data);
								} else if (typeStr.equals("MOBILE_PANDORA_TYPE")) {
									collector.addPandoraRecord(data);
								}
								if (typeStr.equals("NEWSONG_DATA_TYPE_VALUE")) {
									collector.addNewSongRecord(data);
								}
								if (typeStr.equals("HEARTBEATVO_DATA_TYPE_VALUE")) {
									collector.addHeartBeatRecord(data);
								}

								// The pair bean and the id are both keyed by Arrays.hashCode of
								// the payload, so two rows with identical bytes produce the same
								// key.
								if (pairBean != null) {
									collector.getPaths().add(pairBean);
									collector.putStringValue(Arrays.hashCode(data), pairBean);
								}
								// The id goes to the timestamp list and the time column to the
								// unique timestamps set.
								collector.getTimestampList().add((long) timestamp);
								collector.getUniqueTimestamps().add(createTime);
								collector.putLongValue(Arrays.hashCode(data), (long) timestamp);

							} else {
								if (er == null) er = new MathException("err data data.length:" + data.length);
								DebugCrashReporter.debugLog("err data data.length:" + data.length);
								collector.getPendingTimestamps().add((long) timestamp);
							}
						} else {
							if (er == null) er = new MathException("null data");
							collector.getPendingTimestamps().add((long) timestamp);
						}
					} catch (Exception err) {
						er = err;
						DebugLog.reportError(err);
						if (timestamp != 0) {
							collector.getPendingTimestamps().add((long) timestamp);
						}
					}
				}

			} finally {
				if (cursor != null) cursor.close();
			}
			collector.logCounts();
			// Rows that failed validation are deleted and reported only after the cursor is closed
			// and all rows have been read.
			reportUploadException(collector.getPendingTimestamps(), er);
			return collector;
		} catch (Exception e) {
			DebugCrashReporter.reportCrashThreshold("bi_read_exception", e, "" + SystemUtils.getDiagnosticInfo());
			DebugCrashReporter.debugLog(endId + "," + Log.getStackTraceString(e));
			DebugLog.reportError(e);
		}
		return null;
	}

	/**
	 * Works like loadRecordsByIdRange with three differences. It queries through queryBySelection,
	 * so an empty result arrives as a null cursor. It leaves curDataAppVersion alone and does not
	 * fill the unique timestamps. When endId <= 0 it adds a clause built from today's zero
	 * timestamp to the version query.
	 */
	public ReportCollector loadRecordsForUpload(long beginId, long endId) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy2Arg(beginId, endId, this, 103611791056403L);
			if (result.isSupported) {
				return (ReportCollector) result.result;
			}
		}
		try {
			Cursor cursor = null;
			if (endId > 0) {
				String sqlIn = beginId + " AND _id<=" + endId
						+ " OR TYPE = \"START_UP\"";

				DebugCrashReporter.logMessage(sqlIn + "");
				cursor = queryBySelection(sqlIn);
			} else {
				String dSt = "" + DataCollectFixHelper.getInstance().getTodayZeroTimeStamp();

				int version = getLeastAppVersion();
				String sql;

				if (version == 0) {
					sql = dSt + " LIMIT 1000 ;";
					DebugCrashReporter.logMessage(sql + "");
					cursor = queryBySelection(sql);
				} else {
					sql = "" + version + " OR TYPE = \"START_UP\" )";
					sql = sql + dSt + "  LIMIT 1000 ;";
					cursor = queryBySelection(sql);
					DebugCrashReporter.logMessage(sql + "");
				}
				// Fallback query: when the oldest version has no matching rows and differs from
				// the running version, it retries with the current version code. For example,
				// oldest 118 and current 125 with no rows retries with 125. If 118 had rows, the
				// fallback is skipped.
				if (cursor == null && version != SystemUtils.getAppVersionCode(AppState.getContext())){
					cursor = queryBySelection("SELECT type,_id,time,data,pair_bean"
							+ " FROM data_collect_info"
							+ " WHERE " + "(" + "app_version=" + SystemUtils.getAppVersionCode(AppState.getContext())
							+ " OR TYPE = \"START_UP\" ) "
							+ dSt + "  LIMIT 1000 ;");
				}
			}
			// A null cursor here is only logged; the method still returns an empty collector.
			if (cursor == null) {
				DebugCrashReporter.debugLog("cursor= null!!!!");
			}else {
				DebugCrashReporter.logMessage(cursor.getCount() + "");
			}
			Exception er = null;
			ReportCollector collector = new ReportCollector();
			try {
				int timestamp = 0;
				while (cursor != null && cursor.moveToNext()) {
					try {
						String typeStr = cursor.getString(cursor.getColumnIndexOrThrow("type"));
						byte[] data = cursor.getBlob(cursor.getColumnIndexOrThrow("data"));
						String pairBean = cursor.getString(cursor.getColumnIndexOrThrow("pair_bean"));
						timestamp = cursor.getInt(cursor.getColumnIndexOrThrow(""));
						if (typeStr != null && data != null) {
							if (data.length != 0 && data.length <= DataCollectFixHelper.getCacheLimit()) {
								if (typeStr.equals("START_UP")) {
									DebugLog.logDebugWithPrefix("siganid", timestamp + "");
									collector.addStartUpData(data);
								}
								if (typeStr.equals("PAGE_TYPE_VALUE")) {
									collector.addPageRecord(data);
								}
								if (typeStr.equals("SLIDE_TYPE_VALUE")) {
									collector.addSlideRecord(data);
								}
								if (typeStr.equals("VIEW_TYPE_VALUE")) {
									collector.addClickRecord(data);
								}
								if (typeStr.equals("SCROLL_TYPE_VALUE")) {
									collector.addListBsRecord(data);
								}
								if (typeStr.equals("PLAYER_TYPE_VALUE")) {
									collector.addPlayerRecord(data);
								}
								if (typeStr.equals("APP_STATE_TYPE_VALUE")) {
									collector.addAppAppendRecord(data);
								}
								if (typeStr.equals("FILE_OPERATE_TYPE_VALUE")) {
									collector.addFileOperateRecord(data);
								}
								if (typeStr.equals("MONITOR_BLOCK")) {
									collector.addBlockRecord(data);
								}
								if (typeStr.equals("MONITOR_LEAK")) {
									collector.addLeakRecord(data);
								}
								if (typeStr.equals("MONITOR_METRIC")) {
									collector.addMetricRecord(data);
								}
								if (typeStr.equals("MONITOR_PAGE_INFO")) {
									collector.addPageInfoRecord(data);
								}
								if (typeStr.equals("MONITOR_BATTERY")) {
									collector.addBatteryRecord(data);
								}
								if (typeStr.equals("MONITOR_TRAFFIC")) {
									collector.addTrafficRecord(data);
								}
								if (typeStr.equals("ASSETS_CHANGE_TYPE_VALUE")) {
									collector.addMediaAssetRecord(data);
								}
								if (typeStr.equals("BUSINESS_TYPE")) {
									collector.addBusinessRecord(data);
								}
								if (typeStr.equals("MOBILE_ACTION_TYPE")) {
									collector.addActionRecord(data);
								} else if (typeStr.equals("MOBILE_PANDORA_TYPE")) {
									collector.addPandoraRecord(data);
								}
								if (typeStr.equals("NEWSONG_DATA_TYPE_VALUE")) {
									collector.addNewSongRecord(data);
								}
								if (typeStr.equals("HEARTBEATVO_DATA_TYPE_VALUE")) {
									collector.addHeartBeatRecord(data);
								}
								if (pairBean != null) {
									collector.getPaths().add(pairBean);
									collector.putStringValue(Arrays.hashCode(data), pairBean);
								}
								// Unlike loadRecordsByIdRange, only the id list and the hash maps
								// are filled here, not the unique timestamps.
								collector.getTimestampList().add((long) timestamp);
								collector.putLongValue(Arrays.hashCode(data), (long) timestamp);

							} else {
								if (er == null) er = new MathException("err data data.length:" + data.length);
								DebugCrashReporter.debugLog("err data data.length:" + data.length);
								collector.getPendingTimestamps().add((long) timestamp);
							}
						} else {
							if (er == null) er = new MathException("null data");
							collector.getPendingTimestamps().add((long) timestamp);
						}
					} catch (Exception err) {
						er = err;
						DebugLog.reportError(err);
						if (timestamp != 0) {
							collector.getPendingTimestamps().add((long) timestamp);
						}
					}
				}

			} finally {
				if (cursor != null) cursor.close();
			}
			collector.logCounts();
			// As in loadRecordsByIdRange, invalid rows are deleted and reported only after the
			// whole cursor has been read and closed.
			reportUploadException(collector.getPendingTimestamps(), er);
			return collector;
		} catch (Exception e) {
			DebugCrashReporter.reportCrashThreshold("bi_read_exception", e, "" + SystemUtils.getDiagnosticInfo());
			DebugLog.reportError(e);
		}
		return null;
	}

	/**
	 * Writes first_post_time and lastsent_begin_id on the rows matched by a selection built from
	 * lastSentEndId. queryUploadInfos reads only rows where both are above 0, so writing 0 in
	 * either hides that row from it. Errors are reported, not thrown.
	 */
	public void updateUploadProgress(long firstSentTime, long lastSentBeginId, long lastSentEndId) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy3Arg(firstSentTime, lastSentBeginId, lastSentEndId, this, 103663330664471L).isSupported) {
			return;
		}
		DebugLog.logDebugWithPrefix("siganid", firstSentTime + "" + " " + "beginId: " + lastSentBeginId + " endId：" + lastSentEndId);
		ContentValues values = new ContentValues();
		values.put("first_post_time", firstSentTime);
		values.put("lastsent_begin_id", lastSentBeginId);
		String query = lastSentEndId + "";
		try {
			AppState.getContext().getContentResolver().update(DataCollectInfoContract.providerUri, values, query, null);
		} catch (Exception err) {
			DebugLog.reportError(err);
		}
	}

	/**
	 * Writes back only those records whose updatePageType() returns true and skips the rest.
	 */
	public void updateRecords(ArrayList<PageUpdateRecord> oldRecords) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(oldRecords, this, 103641855827986L).isSupported) {
			return;
		}
		for (PageUpdateRecord record : oldRecords) {
			if (record.updatePageType()) {
				updateRecord(record);
				DebugLog.logDebugWithPrefix("siganid", "");
			}
		}
	}

	/**
	 * Stores the record's payload in the data column of rows matched by its timestamp and
	 * page_path. The label is passed as a bound argument for the ? placeholder. There is no try
	 * here, so a provider exception propagates into updateRecords and stops its loop.
	 */
	void updateRecord(PageUpdateRecord newRecord) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(newRecord, this, 103654740729877L).isSupported) {
			return;
		}
		ContentValues values = new ContentValues();
		values.put("data", newRecord.getPayload());
		String query = newRecord.getTimestamp() + " AND page_path = ?";
		AppState.getContext().getContentResolver().update(DataCollectInfoContract.providerUri, values, query, new String[]{newRecord.getLabel()});
	}
}

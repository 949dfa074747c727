/*
 * Connects a web page's calendar requests to the Android calendar provider, either by opening the
 * system event editor or by writing events, reminders and queries directly. The command entry
 * parses the page's JSON into a CalendarInfoEntity, and its type picks the path. Type 2 goes
 * through a runtime check for both calendar permissions, inserts into the first writable calendar,
 * reads the new row back, adds an optional reminder and reports the outcome to the page. Results
 * go back by running the JavaScript function named in the entity's callback field. The query and
 * delete helpers both match events by the selection the entity builds from its own non-empty
 * fields.
 */
package com.zaltatro.android.app.flexowebview.jsbridge.webcallhandlers.device;

import android.Manifest;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;

import androidx.annotation.IntRange;

import com.google.gson.Gson;
import com.zaltatro.android.app.flexowebview.jsbridge.BaseJsBridgeHandler;
import com.zaltatro.android.app.flexowebview.jsbridge.WebBridgeManager;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.common.base.INoProguard;
import com.zaltatro.common.permission.Action;
import com.zaltatro.common.permission.KGCommonRational;
import com.zaltatro.common.permission.KGPermission;
import com.zaltatro.common.utils.CursorUtils;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.ImageUrlUtils;
import com.zaltatro.common.utils.ToastUtil;
import com.zaltatro.common.web.IKugouBaseWebCallback;
import com.zaltatro.common.webbridge.WebBridgeSupport;
import com.zaltatro.common.webbridge.WebCallCmd;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

import app.res.ResIdsGroup4;

import rx.functions.Action0;

/**
 * H5 日历功能: 增加日历、查询、删除
 */

@WebBridgeSupport
public class CalendarBridgeHandler extends BaseJsBridgeHandler {

	/**
	 * Action codes for the callback's "action" field; callback only writes that field when the
	 * code is above zero, so 0 means no action is reported.
	 */
	private static int ACTION_QUERY = 0x1;
	private static int ACTION_DEL = 0x2;

	/**
	 * Everything is handed to the base class; mContext, mDelegateFragment and mWebCallback used
	 * below are not declared here, so they come from it.
	 */
	public CalendarBridgeHandler(int hashcode, String callbackId, IKugouBaseWebCallback webCallback,
			DelegateFragment fragment, WebBridgeManager.WebBridgeContext webBridgeContext) {
		super(hashcode, callbackId, webCallback, fragment, webBridgeContext);
	}

	/**
	 * Filled by Gson from the page's JSON, so each field is set from the key of the same name.
	 * Missing keys keep the Java defaults: type 0 (editor path), times 0 and booleans false.
	 */
	static class CalendarInfoEntity implements INoProguard {
		int type;
		String title;
		String description;
		long beginTime;// 时间毫秒数
		long endTime;// 时间毫秒数
		boolean allDay;// 是否是全天
		String rrule;// 重复(RRULE:FREQ=DAILY;COUNT=5)
		/**
		 * The Integer.MIN_VALUE default means an absent key yields no reminder, because
		 * addReminders needs a value of 0 or more; 0 itself reminds at the start time.
		 */
		int preNotifyTime = Integer.MIN_VALUE;// 提前提醒的分钟数(<0表示不设置提醒)
		String callback;// 结果回调
		String location;// 地点

		/**
		 * Adds one "key=value" condition joined by " AND ", skipping empty values so unset fields
		 * add no constraint. Text values are quoted with single quotes doubled, e.g. title Bob's
		 * becomes title='Bob''s'; numeric ones (hasNoSeparator true) are written bare.
		 */
		private void appendSelection(StringBuilder builder, String key, String value, boolean hasNoSeparator) {
			if (SwordSwitches.switches1 != null
					&& SwordProxy.proxy4Arg(builder, key, value, hasNoSeparator, this, 16097537665035L).isSupported) {
				return;
			}
			if (TextUtils.isEmpty(value)) {
				return;
			}
			if (builder.length() > 0) {
				builder.append(" AND ");
			}
			if (hasNoSeparator) {
				builder.append(key).append("=").append(value);
			} else {
				builder.append(key).append("=").append("'").append(value.replace("'", "''")).append("'");
			}
		}

		/**
		 * Builds a where-clause from title, description, rrule, location and times, in that order.
		 * For example, title "Run" with beginTime 1000 and all else unset gives "title='Run' AND
		 * dtstart=1000". If every field is unset, the result is an empty string.
		 */
		public String buildSelection() {
			if (SwordSwitches.switches1 != null) {
				SwordProxyResult result = SwordProxy.proxy0Arg(this, 16093242697738L);
				if (result.isSupported) {
					return (String) result.result;
				}
			}
			StringBuilder builder = new StringBuilder();
			appendSelection(builder, CalendarContract.Events.TITLE, title, false);
			appendSelection(builder, CalendarContract.Events.DESCRIPTION, description, false);
			appendSelection(builder, CalendarContract.Events.RRULE, rrule, false);
			appendSelection(builder, CalendarContract.Events.EVENT_LOCATION, location, false);
			// Times of 0 or less count as unset: they are turned into "" so appendSelection skips
			// them.
			appendSelection(builder, CalendarContract.Events.DTSTART, beginTime > 0 ? String.valueOf(beginTime) : "", true);
			appendSelection(builder, CalendarContract.Events.DTEND, endTime > 0 ? String.valueOf(endTime) : "", true);
			return builder.toString();
		}
	}

	/**
	 * Entry for command 1085; it always returns "" whatever happens, so the page learns any result
	 * only through its named callback. Parse errors and failures on the editor path are caught and
	 * only printed.
	 */
	@WebCallCmd(cmdCode = 1085)
	public String insertCalendar(String calendarInfo) {
		if (SwordSwitches.switches1 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(calendarInfo, this, 16101832632332L);
			if (result.isSupported) {
				return (String) result.result;
			}
		}
		try {
			Gson gson = new Gson();
			CalendarInfoEntity infoEntity = gson.fromJson(calendarInfo, CalendarInfoEntity.class);
			// Gson gives null for input with no JSON value, such as a null or empty string, so
			// nothing is done.
			if (infoEntity == null) {
				return "";
			}
			// Only type 2 writes directly; any other value, including the default 0, opens the
			// system editor.
			if (infoEntity.type == 2) {
				addCalendarPermission(infoEntity);
			} else {
				insertCalendar(infoEntity);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Opens the calendar app's insert screen pre-filled from the entity, so the user confirms the
	 * event. No calendar permission is asked, no callback is sent and preNotifyTime is not
	 * applied. If no activity handles the intent, startActivity throws.
	 */
	public void insertCalendar(CalendarInfoEntity infoEntity) {
		if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(infoEntity, this, 16106127599629L).isSupported) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_INSERT)
				.setData(CalendarContract.Events.CONTENT_URI)
				.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, infoEntity.beginTime)
				.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, infoEntity.endTime)
				.putExtra(CalendarContract.Events.ALL_DAY, infoEntity.allDay) // 全天
				.putExtra(CalendarContract.Events.TITLE, infoEntity.title)
				.putExtra(CalendarContract.Events.RRULE, infoEntity.rrule) //="FREQ=DAILY;COUNT=10"
				.putExtra(CalendarContract.Events.DESCRIPTION, infoEntity.description)
				.putExtra(CalendarContract.Events.EVENT_LOCATION, infoEntity.location);
		mContext.startActivity(intent);
	}

	/**
	 * Reports status 1 only when the insert returned an id and that row can be read back. Only
	 * then is a reminder added. Action 0 leaves "action" out of the callback.
	 */
	private void addCalendarAndBack(CalendarInfoEntity entity) {
		if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(entity, this, 16127602436618L).isSupported) {
			return;
		}
		long id = addCalendar(entity);// 添加
		if (DebugLog.loggingActive) {
			DebugLog.e("yijunwu_user_task", "id: " + id);
		}
		// An id of -1 short-circuits, so checkCalendar never queries for it.
		if (id != -1 && checkCalendar(id)) {// 检查
			addReminders(entity, id);// 添加提醒
			callback(entity, 1, 0);
		} else {
			callback(entity, 0, 0);// 回调
		}
	}

	/**
	 * 检查日历权限
	 */
	private void addCalendarPermission(final CalendarInfoEntity entity) {
		if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(entity, this, 16144782305806L).isSupported) {
			return;
		}
		// Both read and write permission are required, since the event is written and then queried
		// back. If held, the write runs at once. Otherwise the system dialog is requested (true);
		// on grant the write runs, and on denial a toast is shown and the page gets no callback.
		if (KGPermission.hasPermissions(mContext, Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)) {
			addCalendarAndBack(entity);
		} else {
			checkCalendarPermission(new Action0() {
				@Override
				public void call() {
					if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 16183437011983L).isSupported) {
						return;
					}
					addCalendarAndBack(entity);
				}
			}, new Action0() {
				@Override
				public void call() {
					if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 16187731979784L).isSupported) {
						return;
					}
					ToastUtil.show(mContext, "请打开日历权限");
				}
			}, true);
		}
	}

	/**
	 * 添加日历
	 *
	 * @return id==-1表示添加失败
	 */
	private long addCalendar(CalendarInfoEntity infoEntity) {
		if (SwordSwitches.switches1 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(infoEntity, this, 16110422566926L);
			if (result.isSupported) {
				return (Long) result.result;
			}
		}
		// Times are passed through unchanged as epoch milliseconds; allDay is stored as the
		// provider's boolean column.
		ContentValues values = new ContentValues();
		values.put(CalendarContract.Events.DTSTART, infoEntity.beginTime);
		values.put(CalendarContract.Events.DTEND, infoEntity.endTime);
		values.put(CalendarContract.Events.ALL_DAY, infoEntity.allDay);
		values.put(CalendarContract.Events.TITLE, infoEntity.title);
		values.put(CalendarContract.Events.DESCRIPTION, infoEntity.description);
		// The target calendar is looked up only after the values are built; with no writable
		// calendar, nothing is inserted and -1 is returned.
		long calendarId = getWritableCalendarId();
		if (calendarId == -1) {
			return -1;
		}
		values.put(CalendarContract.Events.CALENDAR_ID, calendarId);
		// The provider requires an event time zone on insert; the device's default zone ID is
		// used.
		values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
		// Recurrence and location are put only when present, so empty values are not written as
		// columns.
		if (!ImageUrlUtils.isEmpty(infoEntity.rrule)) {// 重复日历
			values.put(CalendarContract.Events.RRULE, infoEntity.rrule);
		}
		if (!ImageUrlUtils.isEmpty(infoEntity.location)) {// 地点
			values.put(CalendarContract.Events.EVENT_LOCATION, infoEntity.location);
		}
		try {
			// If insert returns null, parseId throws and the catch yields -1, as does a failed
			// insert.
			Uri uri = mContext.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, values);// 添加
			return ContentUris.parseId(uri);
		} catch (Exception e) {
			DebugLog.logException("yijunwu_user_task", e);
		}
		return -1;
	}

	/**
	 * 查询可写入的日历账户
	 *
	 * @return id==-1表示没有可写入的日历
	 */
	private long getWritableCalendarId() {
		// Picks the visible calendar with the lowest _ID whose access level is at least
		// contributor. For example, if calendars 3 and 7 qualify, 3 is used. Returns -1 when none
		// qualify or the query fails.
		String selection = CalendarContract.Calendars.VISIBLE + " = ? AND "
				+ CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL + " >= ?";
		String[] selectionArgs = {"1", String.valueOf(CalendarContract.Calendars.CAL_ACCESS_CONTRIBUTOR)};
		Cursor cursor = null;
		try {
			cursor = mContext.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
					new String[]{CalendarContract.Calendars._ID}, selection, selectionArgs, CalendarContract.Calendars._ID + " ASC");
			if (cursor != null && cursor.moveToFirst()) {
				return cursor.getLong(0);
			}
		} catch (Exception e) {
			DebugLog.logException("yijunwu_user_task", e);
		} finally {
			CursorUtils.closeQuietly(cursor);
		}
		return -1;
	}

	/**
	 * 设置提醒
	 */
	private void addReminders(CalendarInfoEntity infoEntity, @IntRange(from = 0) long id) {
		if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(infoEntity, id, this, 16131897403915L).isSupported) {
			return;
		}
		if (DebugLog.loggingActive) {
			DebugLog.e("yijunwu_user_task", "remindersMinutes: " + infoEntity.preNotifyTime);
		}
		// A reminder is added only for preNotifyTime of 0 or more; for example, 15 gives an alert
		// 15 minutes before the start. A failed insert is only logged and does not change the
		// success status already decided by the caller.
		if (infoEntity.preNotifyTime >= 0) {// 设置提醒
			ContentValues eventReminders = new ContentValues();
			eventReminders.put(CalendarContract.Reminders.EVENT_ID, id);
			eventReminders.put(CalendarContract.Reminders.MINUTES, infoEntity.preNotifyTime);
			eventReminders.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
			try {
				Uri uri = mContext.getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, eventReminders);
				if (DebugLog.loggingActive) {
					DebugLog.e("yijunwu_user_task", "设置提醒: " + ContentUris.parseId(uri));
				}
			} catch (Exception e) {
				DebugLog.logException("yijunwu_user_task", e);
			}
		}
	}

	/**
	 * Confirms the inserted row exists by querying for its _ID and comparing each returned id. A
	 * null cursor throws at moveToNext; that is caught, so the result is false.
	 */
	private boolean checkCalendar(@IntRange(from = Long.MIN_VALUE, to = Long.MAX_VALUE) long id) {
		if (SwordSwitches.switches1 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(id, this, 16114717534223L);
			if (result.isSupported) {
				return (Boolean) result.result;
			}
		}
		String[] projection = {CalendarContract.Events._ID};
		String selection = CalendarContract.Events._ID + " = ?";
		Cursor cursor = null;
		try {
			cursor = mContext.getContentResolver().query(CalendarContract.Events.CONTENT_URI, projection, selection, ImageUrlUtils.toStringArray(id), null);
			while (cursor.moveToNext()) {
				long _id = cursor.getLong(cursor.getColumnIndex(CalendarContract.Events._ID));
				if (_id == id) {
					return true;
				}
			}
		} catch (Exception e) {
			DebugLog.logException("yijunwu_user_task", e);
		} finally {
			CursorUtils.closeQuietly(cursor);
		}
		return false;
	}

	/**
	 * 检查日历权限
	 *
	 * @param onPermissionGranted 权限通过回调
	 * @param onPermissionDeny    权限被拒绝回调
	 * @param callSystemPermis    是否吊起系统权限窗口
	 */
	private void checkCalendarPermission(final Action0 onPermissionGranted, final Action0 onPermissionDeny, boolean callSystemPermis) {
		if (SwordSwitches.switches1 != null
				&& SwordProxy.proxy3Arg(onPermissionGranted, onPermissionDeny, callSystemPermis, this, 16149077273103L).isSupported) {
			return;
		}
		// Without the system dialog, the result of KGPermission.uCantAskMePermissionState alone
		// decides which action runs. The only caller in this class passes true.
		if (!callSystemPermis) {
			if (KGPermission.uCantAskMePermissionState(mContext, Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)) {
				if (onPermissionGranted != null) {
					onPermissionGranted.call();
				}
			} else {
				if (onPermissionDeny != null) {
					onPermissionDeny.call();
				}
			}
		} else {
			// Requests both permissions at runtime, with a rationale built from the fragment's
			// activity. Each result forwards to the matching Action0, and null actions are
			// skipped.
			KGPermission.with(mContext).runtime().permission(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR).rationale(
					new KGCommonRational.Builder(mDelegateFragment.getActivity())
							.setTitleResId(ResIdsGroup4.calendarPermissionTitle)
							.setContentResId(ResIdsGroup4.calendarPermissionContent)
							.setLocationResId(ResIdsGroup4.calendarPermissionLocation)
							.build()
			).onGranted(new Action<List<String>>() {
				@Override
				public void onAction(List<String> permissions) {
					if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(permissions, this, 16192026947081L).isSupported) {
						return;
					}
					if (onPermissionGranted != null) {
						onPermissionGranted.call();
					}
				}
			}).onDenied(new Action<List<String>>() {
				@Override
				public void onAction(List<String> permissions) {
					if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(permissions, this, 16179142044686L).isSupported) {
						return;
					}
					if (onPermissionDeny != null) {
						onPermissionDeny.call();
					}
				}
			}).start();
		}
	}


	/**
	 * Same as the four-argument form, with no data array.
	 */
	private void callback(CalendarInfoEntity infoEntity, @IntRange(from = 0) int status, @IntRange(from = 0) int action) {
		if (SwordSwitches.switches1 != null && SwordProxy.proxy3Arg(infoEntity, status, action, this, 16136192371212L).isSupported) {
			return;
		}
		callback(infoEntity, status, action, null);
	}

	private void callback(CalendarInfoEntity infoEntity, @IntRange(from = 0) int status, @IntRange(from = 0) int action, JSONArray jArray) {
		if (SwordSwitches.switches1 != null
				&& SwordProxy.proxy4Arg(infoEntity, status, action, jArray, this, 16140487338509L).isSupported) {
			return;
		}
		// Without a callback name nothing is sent. Otherwise the page function is called with a
		// JSON object, e.g. callback onCal, status 1, action 1 gives
		// javascript:onCal({"status":1,"action":1,"data":[...]}). Errors while filling the JSON
		// are swallowed, so whatever was built is still sent.
		if (!ImageUrlUtils.isEmpty(infoEntity.callback)) {
			JSONObject callJson = new JSONObject();
			try {
				callJson.put("status", status);
				if (action > 0) {
					callJson.put("action", action);
				}
				if (jArray != null) {
					callJson.put("data", jArray);
				}
			} catch (Exception e) {
			}
			mWebCallback.loadUrl("javascript:" + infoEntity.callback + "(" + callJson.toString() + ")");
		}
	}

	/**
	 * Queries events matching the entity's selection and sends them back under ACTION_QUERY:
	 * status 1 with a data array when at least one row was read. No rows, a null cursor or a
	 * failed query all end in status 0 with action 1 and no data.
	 */
	private void checkCalendarStatus(CalendarInfoEntity infoEntity) {
		if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(infoEntity, this, 16119012502024L).isSupported) {
			return;
		}
		// 查询
		String selection = infoEntity.buildSelection();
		Cursor cursor = null;
		try {
			cursor = mContext.getContentResolver().query(CalendarContract.Events.CONTENT_URI, new String[]{
							CalendarContract.Events.TITLE
							, CalendarContract.Events.DESCRIPTION
							, CalendarContract.Events.DTSTART
							, CalendarContract.Events.DTEND
							, CalendarContract.Events.ALL_DAY
							, CalendarContract.Events.RRULE
							, CalendarContract.Events.EVENT_LOCATION
					},
					selection, null, null);
			JSONArray jArray = new JSONArray();
			while (cursor.moveToNext()) {
				// A row that fails to convert is skipped, and the rest are still collected.
				try {
					JSONObject object = new JSONObject();
					object.put("title", cursor.getString(cursor.getColumnIndex(CalendarContract.Events.TITLE)));
					object.put("description", cursor.getString(cursor.getColumnIndex(CalendarContract.Events.DESCRIPTION)));
					object.put("beginTime", cursor.getLong(cursor.getColumnIndex(CalendarContract.Events.DTSTART)));
					object.put("endTime", cursor.getLong(cursor.getColumnIndex(CalendarContract.Events.DTEND)));
					// ALL_DAY is stored as an integer, so 1 becomes true and any other value
					// false.
					int all_day = cursor.getInt(cursor.getColumnIndex(CalendarContract.Events.ALL_DAY));
					object.put("allDay", all_day == 1);
					object.put("rrule", cursor.getString(cursor.getColumnIndex(CalendarContract.Events.RRULE)));
					object.put("location", cursor.getString(cursor.getColumnIndex(CalendarContract.Events.EVENT_LOCATION)));
					jArray.put(object);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (jArray.length() > 0) {
				callback(infoEntity, 1, ACTION_QUERY, jArray);
				return;
			}
		} catch (Exception e) {
			DebugLog.logException("yijunwu_user_task", e);
		} finally {
			CursorUtils.closeQuietly(cursor);
		}
		callback(infoEntity, 0, ACTION_QUERY);
	}

	/**
	 * Deletes every event matching the entity's selection and returns true when at least one row
	 * was removed. No callback is sent here, and failures are logged and return false.
	 */
	private boolean removeCalendar(CalendarInfoEntity entity) {
		if (SwordSwitches.switches1 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(entity, this, 16123307469321L);
			if (result.isSupported) {
				return (Boolean) result.result;
			}
		}
		String selection = entity.buildSelection();
		try {
			int rows = mContext.getContentResolver().delete(CalendarContract.Events.CONTENT_URI, selection, null);
			return rows > 0;
		} catch (Exception e) {
			DebugLog.logException("yijunwu_user_task", e);
		}
		return false;
	}

}

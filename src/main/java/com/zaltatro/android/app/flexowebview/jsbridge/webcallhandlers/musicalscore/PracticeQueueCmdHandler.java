/*
 * Connects four web commands to a local practice queue: opening a bottom sheet, recording the
 * current score id, answering whether an id is queued, and returning the queue list. The handler's
 * state is mCurrentSelnozoId. Command JSON, the sheet's selection and external queue mutations
 * write it, and queue payloads read it. Sheet and login work is posted to the main looper through
 * runOnUi. Queue reads run on Schedulers.io, and their results come back on the main thread.
 * Results reach the page as javascript: URLs passed to loadUrl. onDestroy sets mDestroyed, which
 * the posting and JS-calling helpers check before doing anything.
 */
package com.zaltatro.android.app.flexowebview.jsbridge.webcallhandlers.musicalscore;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import app.collect.db.VideoPublishDetail;
import app.misc.SelnozoJsonBuilder;

import com.zaltatro.android.app.flexowebview.jsbridge.BaseJsBridgeHandler;
import com.zaltatro.android.app.flexowebview.jsbridge.WebBridgeManager;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.common.base.INoProguard;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.web.IKugouBaseWebCallback;
import com.zaltatro.common.webbridge.WebBridgeSupport;
import com.zaltatro.common.webbridge.WebCallCmd;
import com.zaltatro.pulu.main.manager.PracticeFootprintManager;
import com.zaltatro.pulu.practicequeue.PracticeQueueBottomSheet;
import com.zaltatro.pulu.practicequeue.PracticeQueueHelper;
import com.zalnelor.common.useraccount.login.UserLoginAndRegActivity;

import java.util.Collections;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import user.EnvManager;

/**
 * 统练 web-bridge 入口。
 *
 * <ul>
 *   <li>1120025 打开统练队列</li>
 *   <li>1120028 web -> native 通知当前统练</li>
 *   <li>1120027 查询乐谱是否在队列中</li>
 *   <li>1120029 查询队列</li>
 * </ul>
 */
@WebBridgeSupport
public class PracticeQueueCmdHandler extends BaseJsBridgeHandler implements
		INoProguard {

	private static final String TAG = "PracticeQueueCmd";

	public static final int CMD_OPEN = 1120025;
	public static final int CMD_NOTIFY_CURRENT = 1120028;
	public static final int CMD_CONTAINS = 1120027;
	public static final int CMD_GET_LIST = 1120029;

	/**
	 * Page-side function names that callJs invokes with a JSON payload.
	 */
	private static final String JS_CHANGE_COLLECT_STATUS = "changeCollectStatusCallback";
	private static final String JS_CHANGE_SELNOZO_LIST = "changeSelnozoList";
	private static final String JS_CHANGE_CURRENT_ITEM = "changeSelnozoListCurrentItem";

	/** H5 回调函数名：JS 标识符，可用点号分隔的成员访问。 */
	private static final Pattern JS_CALLBACK_NAME =
			Pattern.compile("[A-Za-z_$][\\w$]*(?:\\.[A-Za-z_$][\\w$]*)*");

	/**
	 * runOnUi posts onto this handler, and onDestroy clears all of its pending posts with one
	 * call.
	 */
	private final Handler mMainHandler = new Handler(Looper.getMainLooper());
	/**
	 * The listener is kept in a field so that the same instance can be unregistered in onDestroy.
	 */
	private final PracticeQueueHelper.PracticeQueueMutationListener mMutationListener;

	/** 内存中的「当前乐谱 id」。 */
	private volatile String mCurrentSelnozoId;

	/** 当前打开的统练弹窗；复用避免重复创建。 */
	private PracticeQueueBottomSheet mSheet;

	/**
	 * Volatile because IO-thread callables and main-thread posts read it; once set to true it is
	 * never reset.
	 */
	private volatile boolean mDestroyed;

	public PracticeQueueCmdHandler(int callid, String from, IKugouBaseWebCallback callback,
								   DelegateFragment delegate,
								   WebBridgeManager.WebBridgeContext webBridgeContext) {
		super(callid, from, callback, delegate, webBridgeContext);
		mMutationListener = this::onExternalQueueMutated;
		// Registered for the whole lifetime of this handler, so onDestroy must run to remove it.
		PracticeQueueHelper.addMutationListener(mMutationListener);
	}

	/**
	 * cmd 1120025：打开统练队列弹窗。
	 *
	 * @param paramJson json 含 {@code selnozo_id/selnozoId/opernid}
	 *                  （兼容命名，三种都尝试）。
	 */
	@WebCallCmd(cmdCode = CMD_OPEN)
	public String openPracticeQueue(final String paramJson) {
		// The whole open flow runs on the main thread because it may build and show a dialog.
		runOnUi(() -> {
			// When the user is not logged in, the login page is started instead and no sheet is
			// shown.
			if (!ensureLogin()) {
				return;
			}
			Activity a = resolveActivity();
			if (null == a) {
				return;
			}
			// A parse failure is logged and the previous current id is kept.
			if (!TextUtils.isEmpty(paramJson)) {
				try {
					applyCurrentFromJson(new JSONObject(paramJson));
				} catch (JSONException e) {
					DebugLog.logErrorWithThrowable(TAG, e);
				}
			}
			final String selnozoId = mCurrentSelnozoId;
			if (DebugLog.DEBUG) {
				DebugLog.logDebugWithPrefix(TAG, "[Cmd] open selnozoId=" + selnozoId
						+ " sheetExists=" + (null != mSheet)
						+ " jsonLen=" + (paramJson == null ? 0 : paramJson.length()));
			}
			// The sheet is built once and reused, and later opens only move its highlight. After
			// closeAfterQueueEmptied clears the field, the next open builds a new sheet.
			if (null == mSheet) {
				mSheet = new PracticeQueueBottomSheet(a, selnozoId, new PracticeQueueBottomSheet.Listener() {
					@Override
					public void onItemSelected(VideoPublishDetail item, int playIndex) {
						notifySelectToWeb(item, playIndex);
					}

					@Override
					public void onSelnozoChanged(String selnozoId, boolean isFavorite) {
						notifyFavoriteChangedToWeb(selnozoId, isFavorite);
					}

					@Override
					public void onQueueChanged() {
						// A null deleted id makes the page receive action "changed".
						notifyQueueChangedToWeb(null);
					}

					@Override
					public void onQueueEmptied(boolean fromEntryRootFlow) {
						closeAfterQueueEmptied(fromEntryRootFlow);
					}
				});
			} else {
				mSheet.setCurrentSelnozoId(selnozoId);
			}
			mSheet.show();
		});
		// The empty return is immediate; the sheet appears later from the posted task.
		return "";
	}

	/**
	 * cmd 1120028：web → native，告知当前统练乐谱。
	 *
	 * <p>native 会更新内存 current，刷新弹窗高亮（不广播给 web）。</p>
	 */
	@WebCallCmd(cmdCode = CMD_NOTIFY_CURRENT)
	public String notifyCurrentSelnozo(String argJson) {
		// Any parse failure, including bad or missing input, falls into the broad catch, and the
		// sheet update below still runs with the previous id.
		try {
			JSONObject json = new JSONObject(argJson);
			applyCurrentFromJson(json);
			// markFootprintPending ignores an empty id, so absent keys mark nothing new.
			markFootprintPending(mCurrentSelnozoId);
			if (DebugLog.DEBUG) {
				DebugLog.logDebugWithPrefix(TAG, "[Cmd] notifyCurrent selnozoId=" + mCurrentSelnozoId
						+ " sheet=" + (null != mSheet));
			}
		} catch (Exception e) {
			DebugLog.logErrorWithThrowable(TAG, e);
		}
		// The posted task reads mCurrentSelnozoId when it runs, not when it is posted.
		runOnUi(() -> {
			if (null != mSheet) {
				mSheet.setCurrentSelnozoId(mCurrentSelnozoId);
			}
		});
		return "";
	}

	/**
	 * cmd 1120027：查询指定乐谱是否已在本地统练队列中。
	 *
	 * <p>入参 JSON 携带 {@code selnozo_id} / {@code selnozoId} / {@code opernid}；返回值通过
	 * {@code AndroidCallback} 回调给 H5，{@code status} = 0 / 1。</p>
	 */
	@WebCallCmd(cmdCode = CMD_CONTAINS)
	public String containsInPracticeQueue(final String argJson) {
		// Both values are parsed on the calling thread, before the IO work starts.
		final String callbackName = parseAndroidCallback(argJson);
		final String selnozoId = parseSelnozoId(argJson);
		Observable.fromCallable(() -> {
			Context ctx = resolveContext();
			// With no context the index is -1, so the reported status is 0.
			int idx = (null == ctx) ? -1 : PracticeQueueHelper.indexOfSelnozo(ctx, selnozoId);
			return idx >= 0 ? 1 : 0;
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(status -> returnStatus(callbackName, status),
						e -> {
							DebugLog.logErrorWithThrowable(TAG, e);
							// On error the page still gets status 0 rather than no answer.
							returnStatus(callbackName, 0);
						});
		return "";
	}

	/**
	 * cmd 1120029：拉取本地统练队列列表。
	 *
	 * <p>入参 JSON 可携带当前乐谱 id。</p>
	 */
	@WebCallCmd(cmdCode = CMD_GET_LIST)
	public String getPracticeQueueList(final String argJson) {
		final String callbackName = parseAndroidCallback(argJson);
		Observable.fromCallable(() -> {
			if (!TextUtils.isEmpty(argJson)) {
				try {
					// This writes mCurrentSelnozoId from an IO thread; other threads rely on the
					// field being volatile to see it.
					applyCurrentFromJson(new JSONObject(argJson));
				} catch (Exception e) {
					DebugLog.logErrorWithThrowable(TAG, e);
				}
			}
			final JSONObject body = PracticeQueueHelper.getQueueJson(resolveContext(), mCurrentSelnozoId);
			if (DebugLog.DEBUG) {
				DebugLog.logDebugWithPrefix(TAG, "[Cmd] getList list_num="
						+ body.optInt("list_num") + " current=" + mCurrentSelnozoId);
			}
			return body;
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(body -> returnResultInfo(callbackName, body),
						e -> {
							DebugLog.logErrorWithThrowable(TAG, e);
							// The fallback answers with an empty page that still carries the
							// current id.
							returnResultInfo(callbackName, SelnozoJsonBuilder.buildPageJson(
									Collections.emptyList(), mCurrentSelnozoId));
						});
		return "";
	}

	// ==================== 通知 web ====================

	/** 收藏 / 取消收藏后通知 web，更新 web 端列表收藏态。 */
	private void notifyFavoriteChangedToWeb(String selnozoId, boolean isFavorite) {
		// An empty id drops the notification entirely.
		if (TextUtils.isEmpty(selnozoId)) {
			return;
		}
		try {
			JSONObject json = new JSONObject();
			json.put("selnozo_id", selnozoId);
			json.put("status", isFavorite ? 1 : 0);
			callJs(JS_CHANGE_COLLECT_STATUS, json);
		} catch (Exception e) {
			DebugLog.logErrorWithThrowable(TAG, e);
		}
	}

	/** 统练列表变动（删除等）后，在后台组装队列数据并通知 web */
	private void notifyQueueChangedToWeb(final String deletedSelnozoId) {
		// This is checked here and again on the main thread, because destroy can happen while the
		// payload is being built.
		if (mDestroyed) {
			return;
		}
		final String deleted = deletedSelnozoId;
		// A non-empty deleted id makes the action "delete" and adds selnozo_id to the payload;
		// otherwise "changed".
		final String action = TextUtils.isEmpty(deleted) ? "changed" : "delete";
		Observable.fromCallable(() -> buildQueueChangedPayload(action, deleted))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(payload -> {
							if (!mDestroyed) {
								callJs(JS_CHANGE_SELNOZO_LIST, payload);
							}
						},
						e -> DebugLog.logErrorWithThrowable(TAG, e));
	}

	/**
	 * An empty action falls back to "delete" when a deleted id is present and to "changed"
	 * otherwise. For example, ("", "7") produces selnozo_id "7" with action "delete".
	 */
	@WorkerThread
	private JSONObject buildQueueChangedPayload(String action, String deletedSelnozoId) {
		final JSONObject body = PracticeQueueHelper.getQueueJson(
				resolveContext(), mCurrentSelnozoId);
		try {
			if (!TextUtils.isEmpty(deletedSelnozoId)) {
				body.put("selnozo_id", deletedSelnozoId);
				body.put("action", TextUtils.isEmpty(action) ? "delete" : action);
			} else {
				body.put("action", TextUtils.isEmpty(action) ? "changed" : action);
			}
		} catch (JSONException e) {
			DebugLog.logErrorWithThrowable(TAG, e);
		}
		if (DebugLog.DEBUG) {
			DebugLog.logDebugWithPrefix(TAG, "[Cmd] notifyQueueChanged action=" + body.optString("action")
					+ " deleted=" + deletedSelnozoId + " size=" + body.optInt("list_num")
					+ " current=" + mCurrentSelnozoId);
		}
		return body;
	}

	/**
	 * The sheet is always dismissed first. The host is closed only for the entry-root flow,
	 * through the delegate fragment if there is one, else through the activity if it is not
	 * already finishing.
	 */
	private void closeAfterQueueEmptied(boolean fromEntryRootFlow) {
		try {
			if (null != mSheet) {
				mSheet.dismiss();
				mSheet = null;
			}
		} catch (Exception e) {
			DebugLog.logErrorWithThrowable(TAG, e);
		}
		if (!fromEntryRootFlow) {
			return;
		}
		try {
			if (null != mDelegateFragment) {
				mDelegateFragment.finish();
			} else {
				Activity a = resolveActivity();
				if (null != a && !a.isFinishing()) {
					a.finish();
				}
			}
		} catch (Exception e) {
			DebugLog.logErrorWithThrowable(TAG, e);
		}
	}

	/** 统练列表项被选中后，更新当前乐谱并通知 web 切换当前项 */
	private void notifySelectToWeb(VideoPublishDetail item, int currentIndex) {
		if (null == item) {
			return;
		}
		try {
			// The selected item's cover URL is used as the selnozo id here; the sheet, footprint and
			// web all receive this same value.
			mCurrentSelnozoId = item.getCoverUrl();
			if (DebugLog.DEBUG) {
				DebugLog.logDebugWithPrefix(TAG, "[Cmd] notifySelectToWeb selnozoId="
						+ mCurrentSelnozoId + " index=" + currentIndex);
			}
			// The sheet highlight is updated before the page is told, so both show the same
			// current item.
			if (null != mSheet) {
				mSheet.setCurrentSelnozoId(mCurrentSelnozoId);
			}
			markFootprintPending(item.getCoverUrl());
			JSONObject itemJson = SelnozoJsonBuilder.toJson(item);
			// A null conversion becomes an empty object, so the page still receives the index.
			if (null == itemJson) {
				itemJson = new JSONObject();
			}
			itemJson.put("index", currentIndex);
			callJs(JS_CHANGE_CURRENT_ITEM, itemJson);
		} catch (Exception e) {
			DebugLog.logErrorWithThrowable(TAG, e);
		}
	}

	/**
	 * 外部写入队列后回调，同步弹窗数据并通知 web。
	 */
	private void onExternalQueueMutated(final String addedSelnozoId) {
		// Checked before posting and again on the main thread, since destroy may land in between.
		if (mDestroyed) {
			return;
		}
		runOnUi(() -> {
			if (mDestroyed) {
				return;
			}
			// The added id becomes current only when there is no current id or it is equal. With
			// current "5" and added "9" the current id stays "5"; with no current id and added "9"
			// it becomes "9".
			if (!TextUtils.isEmpty(addedSelnozoId)) {
				if (TextUtils.isEmpty(mCurrentSelnozoId)
						|| TextUtils.equals(mCurrentSelnozoId, addedSelnozoId)) {
					mCurrentSelnozoId = addedSelnozoId;
				}
			}
			if (DebugLog.DEBUG) {
				DebugLog.logDebugWithPrefix(TAG, "[Cmd] externalMutated added="
						+ addedSelnozoId + " current=" + mCurrentSelnozoId);
			}
			// Pushes the whole queue to the page with action "changed".
			notifyQueueChangedToWeb(null);
			// Only a visible sheet is refreshed; a hidden one keeps its data until it is opened
			// again.
			if (null != mSheet && mSheet.isShowing()) {
				mSheet.refresh(false);
			}
		});
	}

	/**
	 * Calls are dropped without notice after destroy, when there is no web callback, or when the
	 * payload is null.
	 */
	private void callJs(String funcName, JSONObject payload) {
		if (mDestroyed || null == mWebCallback || null == payload) {
			return;
		}
		try {
			mWebCallback.loadUrl(SelnozoJsonBuilder.buildJsCall(funcName, payload));
		} catch (Exception e) {
			DebugLog.logErrorWithThrowable(TAG, e);
		}
	}

	// ==================== 内部工具 ====================

	/**
	 * 从入参 JSON 中按照兼容命名（{@code selnozo_id / selnozoId / opernid}）挑当前乐谱 id，
	 * 并写入内存 {@link #mCurrentSelnozoId}。键缺失时不覆盖已有值。
	 */
	private void applyCurrentFromJson(JSONObject json) {
		if (null == json) {
			return;
		}
		// hasAny tests only whether a key is present, while optStringCompat skips empty values. So
		// {"selnozo_id":""} clears the current id to null instead of keeping it.
		if (hasAny(json, "selnozo_id", "selnozoId", "opernid")) {
			mCurrentSelnozoId = optStringCompat(json, "selnozo_id", "selnozoId", "opernid");
			if (DebugLog.DEBUG) {
				DebugLog.logDebugWithPrefix(TAG, "[Cmd] applyCurrentFromJson selnozoId=" + mCurrentSelnozoId);
			}
		}
	}

	/**
	 * Returns true when any non-empty key name exists in the object, whatever its value.
	 */
	private static boolean hasAny(JSONObject json, String... keys) {
		if (null == json || null == keys) {
			return false;
		}
		for (String k : keys) {
			if (!TextUtils.isEmpty(k) && json.has(k)) {
				return true;
			}
		}
		return false;
	}

	private static String optStringCompat(JSONObject json, String... keyAlternates) {
		if (null == json || null == keyAlternates) {
			return null;
		}
		for (String k : keyAlternates) {
			// Keys are tried in order and an empty value falls through, e.g.
			// {"selnozo_id":"","selnozoId":"42"} yields "42".
			if (TextUtils.isEmpty(k) || !json.has(k)) {
				continue;
			}
			String v = json.optString(k, null);
			if (!TextUtils.isEmpty(v)) {
				return v;
			}
		}
		return null;
	}

	/**
	 * "AndroidCallback" is tried first, then "callback". The result is "" when the input is empty,
	 * invalid, or has neither key.
	 */
	private String parseAndroidCallback(String argJson) {
		if (TextUtils.isEmpty(argJson)) {
			return "";
		}
		try {
			JSONObject json = new JSONObject(argJson);
			String cb = json.optString("AndroidCallback");
			if (TextUtils.isEmpty(cb)) {
				cb = json.optString("callback");
			}
			return cb == null ? "" : cb;
		} catch (Exception e) {
			DebugLog.logErrorWithThrowable(TAG, e);
			return "";
		}
	}

	/**
	 * Returns null for empty or unparsable input, which containsInPracticeQueue then looks up as
	 * is.
	 */
	private String parseSelnozoId(String argJson) {
		if (TextUtils.isEmpty(argJson)) {
			return null;
		}
		try {
			JSONObject json = new JSONObject(argJson);
			return optStringCompat(json, "selnozo_id", "selnozoId", "opernid");
		} catch (Exception e) {
			DebugLog.logErrorWithThrowable(TAG, e);
			return null;
		}
	}

	/**
	 * Prefers the live activity and falls back to mContext, which may itself be null.
	 */
	private Context resolveContext() {
		Activity a = resolveActivity();
		if (null != a) {
			return a;
		}
		return mContext;
	}

	private void returnStatus(String callbackName, int status) {
		JSONObject json = new JSONObject();
		try {
			json.put("status", status);
		} catch (JSONException e) {
			DebugLog.logErrorWithThrowable(TAG, e);
		}
		returnResultInfo(callbackName, json);
	}

	/**
	 * The callback name must match JS_CALLBACK_NAME before it is pasted into the URL. For example,
	 * "window.cb" passes but "cb()" is skipped.
	 */
	private void returnResultInfo(String callbackName, JSONObject json) {
		if (mDestroyed) {
			return;
		}
		if (null == mWebCallback || TextUtils.isEmpty(callbackName) || null == json
				|| !JS_CALLBACK_NAME.matcher(callbackName).matches()) {
			if (DebugLog.DEBUG) {
				DebugLog.logInfoWithTag(TAG, "returnResultInfo skip cb=" + callbackName + " json=" + json);
			}
			return;
		}
		if (DebugLog.isDebugEnabled()) {
			DebugLog.logInfoWithTag(TAG, "returnResultInfo: cb :" + callbackName + " jsonStr " + json);
		}
		// For example, name "cb" with status 1 loads javascript:cb({"status":1}).
		mWebCallback.loadUrl("javascript:" + callbackName + "(" + json.toString() + ")");
	}

	/**
	 * The delegate fragment's activity wins, and mContext is used only if it is itself an
	 * Activity.
	 */
	private Activity resolveActivity() {
		if (null != mDelegateFragment && null != mDelegateFragment.getActivity()) {
			return mDelegateFragment.getActivity();
		}
		if (mContext instanceof Activity) {
			return (Activity) mContext;
		}
		return null;
	}

	/**
	 * 若当前已登录直接放行；否则跳转登录页。
	 */
	private boolean ensureLogin() {
		// When logged in, this allows the caller to continue. Otherwise it starts the login page
		// when an activity exists and returns false either way.
		if (EnvManager.isLoggedIn()) {
			return true;
		}
		Activity a = resolveActivity();
		if (null != a) {
			UserLoginAndRegActivity.start(a, "H5", null);
		}
		return false;
	}

	/**
	 * A no-op for an empty id, so callers may pass unset values.
	 */
	private static void markFootprintPending(String selnozoId) {
		if (TextUtils.isEmpty(selnozoId)) {
			return;
		}
		PracticeFootprintManager.getInstance().setPendingOpen(selnozoId);
	}

	/**
	 * The flag is checked at post time and again at run time, and a null runnable is ignored.
	 */
	private void runOnUi(Runnable r) {
		if (mDestroyed || null == r) {
			return;
		}
		mMainHandler.post(() -> {
			if (!mDestroyed) {
				r.run();
			}
		});
	}

	@Override
	public void onDestroy() {
		// The flag is set first, so that in-flight IO subscribers and posted tasks see it before
		// the cleanup below.
		mDestroyed = true;
		PracticeQueueHelper.removeMutationListener(mMutationListener);
		mMainHandler.removeCallbacksAndMessages(null);
		if (null != mSheet) {
			try {
				mSheet.dismiss();
			} catch (Exception e) {
				DebugLog.logErrorWithThrowable(TAG, e);
			}
			mSheet = null;
		}
		// The superclass cleanup runs last, after this handler has released its listener, posts
		// and sheet.
		super.onDestroy();
	}
}

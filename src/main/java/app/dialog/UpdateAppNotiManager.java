/*
 * Downloads an app-update APK and mirrors its progress in one ongoing system notification and an
 * optional floating window, then starts installation when the file arrives. Callers set the URL,
 * target path, hash and version through the setters, then call startDownload. The download
 * callbacks turn each event into a Message for a Handler on the main looper, so shared fields and
 * UI are updated on the main thread. Handler code 1 carries progress and completion, 2 carries
 * failure and 3 carries a stop. Every notification rebuild posts under id 1325, so it replaces the
 * previous one, and a single lazily created instance holds all this state.
 */
package app.dialog;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.zaltatro.android.app.dialog.confirmdialog.UpdateAppDialog;
import com.zaltatro.android.app.update.app_float.UpdateAppFloatWindow;
import com.zaltatro.android.update.UpdateManager;
import com.zaltatro.android.update.WeijianDownloadManager;
import com.zaltatro.common.R;
import com.zaltatro.common.statistics.easytrace.task.FunctionTask;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.ThreadUtils2;
import com.zaltatro.common.utils.ToastUtil;
import com.zaltatro.framework.statistics.easytrace.Function2Part1;

import app.AppState;
import app.notification2.NotificationChannels;
import statistics.EasyTraceReporter;
import updatelog.UpdateTracker;

import java.io.File;

public class UpdateAppNotiManager {

	private Context context;
	private Handler handler;
	private WeijianDownloadManager downloadManager;
	/**
	 * These constants serve as Handler message codes rather than values of state: 1 is sent for
	 * progress and completion, 2 for failure, 3 for a stop.
	 */
	private final int stateDownloading = 1;
	private final int stateReady = 2;
	private final int stateFailed = 3;
	private int state = -1;// 0表示下载中，1表示下完了，2表示下载出错或停止
	private static volatile UpdateAppNotiManager instance;
	private String apkHash;
	private int apkVersionNum;
	private NotificationManager notificationManager;
	private Notification notification;
	private String apkPath;
	private PendingIntent pendingIntent;
	private boolean isDarkTheme;
	private String url;
	private String fileName;
	/**
	 * Last percentage received, 0 to 100; shown as "N%" text and as the progress bar value against
	 * a maximum of 100.
	 */
	private int progress;
	/**
	 * Task id returned by the download manager; while it is non-empty, cancelDownload and
	 * cancelNotification cancel that task.
	 */
	private String downloadKey;
	/**
	 * At most one window is held; showFloatWindow closes the previous one before replacing it.
	 */
	private UpdateAppFloatWindow floatWindow;

	private UpdateAppNotiManager() {
		// Bound to the main looper so callbacks from the download manager, whatever thread they
		// arrive on, are handled on the main thread.
		handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (DebugLog.enabled)
					DebugLog.log("cwf_update_window",
							"UpdateAppNotiManager  Handler what : " + msg.what);
				switch (msg.what) {
				case stateDownloading:
					progress = msg.arg1;
					// Progress messages never set arg2, and obtainMessage hands out a cleared
					// Message, so arg2 is 0 for them; only onSuccess sets it to 1.
					state = msg.arg2;
					if (state == 0) {//下载中
						if (floatWindow != null) {
							floatWindow.updateProgress(progress);
						}
						try {
							updateProgress();
						} catch (ClassNotFoundException e) {
							e.printStackTrace();
						}
					} else if (state == 1) {//下载结束
						String appDownloadPath = (String) msg.obj;
						if (DebugLog.enabled)
							DebugLog.log("cwf_update_window",
									"mApkHash: " + apkHash
											+ ", mApkVersionNum: "
											+ apkVersionNum
											+ "  appDownloadPath:"
											+ appDownloadPath);
						if (floatWindow != null) {
							floatWindow.onUpdateComplete(appDownloadPath);
						}
						// Installation is started before the notification is removed;
						// cancelNotification also calls cancelDownload here because downloadKey is
						// still set after success.
						installApk(appDownloadPath);
						cancelNotification();
					}
					break;
				case stateReady:
					try {
						state = stateReady;
						UpdateTracker.getInstance().onDownloadError();
						// onFailure always sends arg1 as 0, which falls to the default
						// network-error message.
						String errorMessage = errorMessageFor(msg.arg1);
						if (DebugLog.enabled) {
							// The toast appears only in debug builds; users see the message
							// through the notification instead.
							ToastUtil.show(context, errorMessage);
						}
						if (floatWindow != null) {
							floatWindow.updateError();
						}
						showUpdateError(errorMessage);
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
					}
					// Placed after the try, so the report is still sent if the notification code
					// throws ClassNotFoundException; ivarr2 carries the error code.
					FunctionTask mFunctionTask = new FunctionTask(
							context,Function2Part1.ju);
					mFunctionTask.setSvar1(apkHash);
					mFunctionTask.setIvar1(String.valueOf(apkVersionNum));
					mFunctionTask.setIvarr2(String.valueOf(msg.arg1));
					mFunctionTask.setIvar3("0");
					EasyTraceReporter.reportDefault(mFunctionTask);
					break;
				case stateFailed:
					// A stop is recorded in the same state as a failure, but only the floating
					// window is updated, not the notification.
					state = stateReady;
					UpdateTracker.getInstance().onDownloadStopped();
					if (floatWindow != null) {
						floatWindow.updateStop();
					}
					break;
				}
			};
		};
		// The context comes from the application state, not from a caller; the Handler built above
		// reads it only when messages arrive, after construction has finished.
		context = AppState.getContext();
		notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		notification = new NotificationCompat.Builder(
				context,"pulu_normal").setSmallIcon(R.drawable.downloading_bar_ic_update_app)
				.setWhen(System.currentTimeMillis()).build();
		// Read once here, so a theme change later in the process is not reflected in the
		// notification colors.
		isDarkTheme = SystemUtils.isDarkTheme(context);
		downloadManager = new WeijianDownloadManager();
	}

	public static UpdateAppNotiManager getInstance() {
		// Created on first call; later calls return the same object and its download state.
		if (instance == null) {
			instance = new UpdateAppNotiManager();
		}
		return instance;
	}

	/**
	 * Maps a download error code to a user-facing message; for example 115 gives the storage-full
	 * message, 109 the network-interrupted message, and any unlisted code, such as 0, the generic
	 * network message.
	 */
	private String errorMessageFor(int errorCode) {
		String errorMessage;
		switch (errorCode) {
		case 17:
		case 104:
		case 105:
		case 106:
		case 131:
		case 133:
		case 134:
			errorMessage = "无法创建安装包,请清理空间后重试!";
			break;
		case 109:
			errorMessage = "因网络中断停止下载,请连网后重试!";
			break;
		case 102:
		case 103:
		case 111:
		case 112:
		case 126:
		case 127:
		case 128:
		case 143:
			errorMessage = "服务器连接不畅,请稍后重试或切网络!";
			break;
		case 113:
		case 114:
			errorMessage = "安装包获取异常,可切换网络后重试!";
			break;
		case 115:
			errorMessage = "存储空间不足，请清理空间后重试！";
			break;
		case 116:
		case 118:
			errorMessage = "因切到流量中止下载,请连WiFi重试!";
			break;
		case 117:
			errorMessage = "安装包下载内容异常，请稍后重试！";
			break;
		default:
			errorMessage = "网络连接错误，请连接网络并重试！";
			break;
		}
		return errorMessage;
	}

	private void showNotification() throws ClassNotFoundException {
		if (DebugLog.enabled) {
			DebugLog.log("cwf_update_window",
					"UpdateAppNotiManager  showNotification");
		}
		// This icon is overwritten by updateNotificationLayout below, which sets the light
		// drawable in both theme branches.
		notification.icon = R.drawable.downloading_bar_ic;
		// A fresh RemoteViews on every rebuild, so settings from an earlier error view, such as
		// the visible error text, do not carry over.
		notification.contentView = new RemoteViews(context.getPackageName(),
				R.layout.app_update_notification);
		Intent intent = new Intent(context, UpdateAppDialog.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("APP_UPDATE_STATE",
				UpdateAppDialog.STATE_DOWNLOADING);
		intent.putExtra("APP_UPDATE_APK_PATH", apkPath);
		intent.putExtra("APP_UPDATE_APK_HASH", apkHash);
		intent.putExtra("APP_UPDATE_URL", url);
		notification.contentView.setTextViewText(R.id.tv_progress,
				progress + "%");
		notification.contentView.setTextViewText(
				R.id.download_notication_title, "正在下载："
						+ (fileName == null ? "" : fileName));
		// Request code 0 with FLAG_CANCEL_CURRENT cancels the earlier pending intent, so tapping
		// always opens the dialog with the current extras.
		pendingIntent = PendingIntent.getActivity(context, 0, intent,
				PendingIntent.FLAG_CANCEL_CURRENT);
		notification.contentIntent = pendingIntent;
		// FLAG_NO_CLEAR stops the user from swiping the notification away; cancelNotification
		// removes it.
		notification.flags |= Notification.FLAG_NO_CLEAR;
		notification.tickerText = "正在下载："
				+ (fileName == null ? "" : fileName);
		updateNotificationLayout(true);
		try {
			// Any exception from channel setup or notify is printed and swallowed, so failing to
			// post does not stop the download flow.
			NotificationChannels.ensureNotificationChannel(
					context, notification);
			notificationManager.notify(1325, notification);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void cancelNotification() {
		if (DebugLog.enabled)
			DebugLog.log(
					"cwf_update_window",
					"UpdateAppNotiManager  cancelNotification :\n   "
							+ Log.getStackTraceString(new RuntimeException(
									"KGLog_StackTrace")));
		// Removing the notification also cancels any download task recorded in downloadKey.
		if (!TextUtils.isEmpty(downloadKey)) {
			cancelDownload();
		}
		if (notificationManager != null) {
			try {
				notificationManager.cancel(1325);
			} catch (SecurityException e) {
				e.printStackTrace();
			}
		}
	}

	public void startDownload() {
		// Path, hash and URL are read from the fields at call time, so the setters must run before
		// this method.
		String downloadPath = apkPath;
		final String key = apkHash;
		String url = this.url;
		// The returned task id is kept so the download can later be cancelled.
		this.downloadKey = downloadManager.download(url, downloadPath,
				new WeijianDownloadManager.DownloadCallback() {
					@Override
					public void onProgress(String id, int progress, long arg2,
							long arg3) {
						if (DebugLog.enabled)
							DebugLog.log("cwf_update_window",
									"download task onProgress key:" + key
											+ "  progress:" + progress);
						// Sent as code 1 with arg2 left at 0, which the Handler treats as still
						// downloading.
						Message message = handler
								.obtainMessage(stateDownloading);
						message.arg1 = progress;
						message.sendToTarget();
					}

					@Override
					public void onStart(String id) {
						if (DebugLog.enabled)
							DebugLog.log("cwf_update_window",
									"download task onStart key:" + key);
					}

					@Override
					public void onSuccess(String id, File file) {
						if (DebugLog.enabled)
							DebugLog.log("cwf_update_window",
									"download task onComplete  key:" + key
											+ "  path:" + downloadPath);
						UpdateTracker.log("UpdateAppNotiManager 下载完成  mPatchUpdate:");
						Message message = handler
								.obtainMessage(stateDownloading);
						if (DebugLog.enabled)
							DebugLog.log("cwf_update_window", "安装包下载完成，准备弹出安装弹窗，安装包路径: " + downloadPath);
						// Completion reuses code 1 with arg1 100 and arg2 1; obj carries the path
						// the Handler passes to installApk.
						message.obj = downloadPath;
						message.arg1 = 100;
						message.arg2 = 1;
						handler.sendMessage(message);
					}

					@Override
					public void onFailure(String id, String error) {
						if (DebugLog.enabled)
							DebugLog.log("cwf_update_window",
									"download task onError  key:" + key
											+ "  errorCode:" + error);
						// Failure is code 2 with arg1 0, so the Handler reports error code 0; obj
						// holds the hash but the Handler does not read it.
						Message message = handler.obtainMessage(stateReady);
						message.arg1 = 0;
						message.obj = key;
						message.sendToTarget();
					}
				});
		// The first notification is posted right after the download starts, showing the current
		// progress value.
		ThreadUtils2.post(new Runnable() {
			@Override
			public void run() {
				try {
					showNotification();
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Shows the download's floating progress window over the screen that started the download;
	 * the download's progress, completion and failure then show in it.
	 */
	public void showFloatWindow(Context screen) {
		// Closes any window still shown from an earlier call before a new one replaces it.
		if (floatWindow != null) {
			floatWindow.closeFloatView();
		}
		floatWindow = new UpdateAppFloatWindow(screen);
		floatWindow.showFloatView();
	}

	public void installApk(final String appDownloadPath) {
		// An empty or null path skips installation, but the report below is still sent.
		if (!TextUtils.isEmpty(appDownloadPath)) {
			Log.i("cwf_update_window", "直接拉起系统安装页面");
			UpdateManager.getInstance().recordInstallClick(apkHash,
					apkVersionNum);
			SystemUtils.installApk(context, appDownloadPath);
			// When the app is in the background, the path is passed to setPendingApkHash.
			if (!UpdateManager.getInstance().isForeground()) {//app不在前台，保存当前apk路径
				UpdateManager.getInstance().setPendingApkHash(appDownloadPath);
				if (DebugLog.enabled)
					DebugLog.log("cwf_update_window", "App Not Foreground.");
			}
		}
		// Same report as in the failure branch, with ivarr2 fixed at "0".
		FunctionTask mFunctionTask = new FunctionTask(context,Function2Part1.ju);
		mFunctionTask.setSvar1(apkHash);
		mFunctionTask.setIvar1(String.valueOf(apkVersionNum));
		mFunctionTask.setIvarr2("0");
		mFunctionTask.setIvar3("0");
		EasyTraceReporter.reportDefault(mFunctionTask);
	}

	public void setApkHash(String apkHash) {
		this.apkHash = apkHash;
	}

	public void setApkPath(String apkPath) {
		this.apkPath = apkPath;
		if (!TextUtils.isEmpty(apkPath)) {
			// Keeps the text after the last slash: "/sdcard/a/b.apk" gives "b.apk"; a path without
			// a slash gives lastIndexOf -1, start 0, so the whole string. An empty or null path
			// leaves the previous fileName in place.
			fileName = apkPath.substring(apkPath.lastIndexOf("/") + 1);
		}
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setApkVersionNum(int apkVersionNum) {
		this.apkVersionNum = apkVersionNum;
	}

	/**
	 * Only logs; the value is discarded, as in the two setters below.
	 */
	public void setPatchHash(String patchhash) {
		DebugLog.log("cleancode", "UpdateAppNotiManager#setPatchHash");
	}

	public void setPatchUpdate(boolean patchUpdate) {
		DebugLog.log("cleancode", "UpdateAppNotiManager#setPatchUpdate");
	}

	public void setPatchUrl(String patchurl) {
		DebugLog.log("cleancode", "UpdateAppNotiManager#setPatchUrl");
	}

	public void cancelDownload() {
		// downloadKey is not cleared afterwards, so later calls pass the same id to cancelTask
		// again.
		if (!TextUtils.isEmpty(downloadKey)) {
			downloadManager.cancelTask(downloadKey);
		}
	}

	public void showUpdateError(String errorMessage)
			throws ClassNotFoundException {
		if (DebugLog.enabled) {
			DebugLog.log("cwf_update_window",
					"UpdateAppNotiManager updateError  errorMessage:" + errorMessage);
		}
		notification.icon = R.drawable.downloading_bar_ic;
		notification.contentView = new RemoteViews(context.getPackageName(),
				R.layout.app_update_notification);
		Intent intent = new Intent(context, UpdateAppDialog.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// STATE_NETWORK_RETRY makes a tap open the update dialog in its retry state instead of the
		// downloading state.
		intent.putExtra("APP_UPDATE_STATE", UpdateAppDialog.STATE_NETWORK_RETRY);
		intent.putExtra("APP_UPDATE_APK_PATH", apkPath);
		intent.putExtra("APP_UPDATE_APK_HASH", apkHash);
		intent.putExtra("APP_UPDATE_URL", url);
		notification.contentView.setTextViewText(R.id.tv_progress,
				progress + "%");
		notification.contentView.setTextViewText(
				R.id.download_notication_title, "正在下载："
						+ (fileName == null ? "" : fileName));
		pendingIntent = PendingIntent.getActivity(context, 0, intent,
				PendingIntent.FLAG_CANCEL_CURRENT);
		notification.contentIntent = pendingIntent;
		notification.flags |= Notification.FLAG_NO_CLEAR;
		// The toggledownload view holds the error message in this layout.
		notification.contentView.setViewVisibility(R.id.toggledownload,
				View.VISIBLE);
		notification.contentView.setTextViewText(R.id.toggledownload,
				errorMessage);
		// false hides both the progress bar and the percentage text, leaving the title and error
		// message.
		updateNotificationLayout(false);
		try {
			NotificationChannels.ensureNotificationChannel(
					context, notification);
			notificationManager.notify(1325, notification);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void updateNotificationLayout(boolean hasProgress) {
		// The themes differ only in text color and in which of the two progress bars is shown;
		// both set the same logo and small icon.
		if (isDarkTheme) {
			notification.contentView.setImageViewResource(R.id.logo,
					R.drawable.downloading_bar_ic_light);
			notification.contentView.setTextColor(
					R.id.download_notication_title, context.getResources()
							.getColor(
									R.color.notification_second_text_color_dark));
			notification.contentView.setTextColor(R.id.toggledownload,
					context.getResources()
							.getColor(
									R.color.notification_second_text_color_dark));
			notification.contentView.setTextColor(R.id.tv_progress, context
					.getResources()
					.getColor(R.color.notification_second_text_color_dark));
			// Maximum 100 matches progress being a percentage; with progress 42 the bar is drawn
			// at 42 of 100.
			notification.contentView.setProgressBar(R.id.progress_dark, 100,
					progress, false);
			notification.contentView.setViewVisibility(R.id.progress_dark,
					hasProgress ? View.VISIBLE : View.GONE);
			notification.contentView.setViewVisibility(R.id.progress_light,
					View.GONE);
			notification.contentView.setViewVisibility(R.id.tv_progress,
					hasProgress ? View.VISIBLE : View.GONE);

			notification.icon = R.drawable.downloading_bar_ic_light;
		} else {
			notification.contentView.setImageViewResource(R.id.logo,
					R.drawable.downloading_bar_ic_light);
			notification.contentView.setTextColor(
					R.id.download_notication_title, context.getResources()
							.getColor(
									R.color.notification_second_text_color_light));
			notification.contentView.setTextColor(
					R.id.toggledownload, context.getResources().getColor(
							R.color.notification_second_text_color_light));
			notification.contentView.setTextColor(R.id.tv_progress, context
					.getResources().getColor(
							R.color.notification_second_text_color_light));
			notification.contentView.setProgressBar(R.id.progress_light,
					100, progress, false);
			notification.contentView.setViewVisibility(R.id.progress_dark,
					View.GONE);
			notification.contentView.setViewVisibility(R.id.progress_light,
					hasProgress ? View.VISIBLE : View.GONE);
			notification.contentView.setViewVisibility(R.id.tv_progress,
					hasProgress ? View.VISIBLE : View.GONE);
			notification.icon = R.drawable.downloading_bar_ic_light;
		}
	}

	/**
	 * Rebuilds the whole notification for each progress message, like showNotification but without
	 * ticker text.
	 */
	public void updateProgress() throws ClassNotFoundException {
		if (DebugLog.enabled)
			DebugLog.log("cwf_update_window", "UpdateAppNotiManager  updateProgress" );
		notification.icon = R.drawable.downloading_bar_ic;
		notification.contentView = new RemoteViews(context.getPackageName(),
				R.layout.app_update_notification);
		Intent intent = new Intent(context, UpdateAppDialog.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("APP_UPDATE_STATE",
				UpdateAppDialog.STATE_DOWNLOADING);
		intent.putExtra("APP_UPDATE_APK_PATH", apkPath);
		intent.putExtra("APP_UPDATE_APK_HASH", apkHash);
		intent.putExtra("APP_UPDATE_URL", url);
		notification.contentView.setTextViewText(R.id.tv_progress,
				progress + "%");
		notification.contentView.setTextViewText(
				R.id.download_notication_title, "正在下载："
						+ (fileName == null ? "" : fileName));
		pendingIntent = PendingIntent.getActivity(context, 0, intent,
				PendingIntent.FLAG_CANCEL_CURRENT);
		notification.contentIntent = pendingIntent;
		notification.flags |= Notification.FLAG_NO_CLEAR;
		updateNotificationLayout(true);
		try {
			NotificationChannels.ensureNotificationChannel(
					context, notification);
			notificationManager.notify(1325, notification);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

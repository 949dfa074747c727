/*
 * Keeps a single ongoing playback notification, id 99, in step with the current track and player
 * state. Requests come from the public methods and from broadcasts seen by mReceiver, and each
 * goes through buildAndShowNotification. That method makes a fresh base notification, then a
 * worker thread reads the current audio, loads its cover synchronously and queues message 1 on
 * mHandler. Handling message 1 fills in the names and asks the static sOperationInterface for
 * either a media-style notification or RemoteViews for a custom one. It then posts the result or
 * makes a tracked Service foreground with it, and mLock guards only the set of tracked services.
 * Most methods first call SwordProxy and return early, or return its result, when
 * SwordSwitches.switches2 is set and the proxy reports the call as supported.
 */
package com.zaltatro.framework.service.operator;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zaltatro.common.R;
import com.zaltatro.common.entity.KGNotificationInfo;
import com.zaltatro.common.exceptionreport.ERM;
import com.zaltatro.common.notification.IKGNotification;
import com.zaltatro.common.setting.CommonSettingPrefs;
import com.zaltatro.common.setting.DefaultPrefs;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.ImageUrlUtils;
import com.zaltatro.common.utils.LooperUtils;
import com.zaltatro.common.utils.ThreadUtils2;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.framework.common.utils.stacktrace.SafeHandler;
import com.zaltatro.framework.service.CommandIntentAcceptor;
import com.zalnelor.common.player.PuluAudio;
import com.zalnelor.common.player.PuluAudioWrapper;
import com.zalnelor.common.player.PuluPlaybackService;
import com.zalnelor.common.player.PuluPlayerManager;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.AppState;
import app.StartupMonitor;
import app.core2.PlayerLogger;
import app.notification2.BackgroundPullPolicy;
import app.notification2.NotificationChannels;
import mediasession.MediaSessionHelper;
import mediasession.NotifyImageCache;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Title: 通知栏操作管理类
 */
public class KGNotificationOperation extends IKGNotification.IKGNotificationStub {

    /**
     * Holds AppState.getContext(), as passed by getInstance; used for resources, the notification
     * service and building the PendingIntent.
     */
    private Context mContext = null;

    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile KGNotificationOperation sInstance = null;
    /**
     * Set only by promoteProcessAdj; once non-null, message 1 shows the notification through
     * startForeground on this service instead of NotificationManager.notify.
     */
    private Service mService = null;

    /**
     * 跟踪进入前台的 Service, 多进程可能有多个 MusicService.
     */
    private Set<Service> mForegroundServices = null;
    /**
     * 同步锁
     */
    private final Object mLock = new Object();
    /**
     * Filled from createRemoteViews, index 0 for the normal view and index 1 for the expanded one;
     * used only when media notifications are off.
     */
    private RemoteViews mContentView = null;
    private RemoteViews mBigContentView = null;
    /**
     * Replaced with a bare ongoing notification on every buildAndShowNotification call, then given
     * the custom views by buildCommonNotification.
     */
    private Notification mCommonNotification = null;
    private Notification mMediaNotification = null;
    /**
     * The notification most recently handed to startForeground or notify; message 2 clears it so
     * the next getNotification call builds a new one.
     */
    private Notification mLastNotification = null;
    /**
     * One launch intent reused for every PendingIntent; its extras are overwritten on each render.
     */
    private Intent mLaunchIntent = null;
    private String mAvatarPath = null;
    private Bitmap mAvatarBitmap;
    private String mDisplayName = null;
    private String mSingerName = null;
    private long mMixId;
    private String mHashValue;
    /**
     * Records the state value last passed to doShowNotification.
     */
    private static int sNotifyIndex;
    private static KGNotificationOperationInterface sOperationInterface;
    private String mTrackName = null;
    /**
     * Delays in milliseconds before message 1 is handled: 200 when scheduleNotification gets
     * checkInit true, otherwise 500.
     */
    private final int mShortDelay = 200;
    private final int mLongDelay = 500;
    /**
     * Null means the style is not decided yet; useMediaNotification fills it and the
     * update_notification broadcast resets it.
     */
    private Boolean mUseMediaNotification = null;

    // we should update notification ui if status has changed
    private Handler mHandler = new SafeHandler(LooperUtils.getLooper()) {

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                //handle refresh lyric there, and if we want to change notification,just sendmessage to handler
                case 5:
                    if (DebugLog.loggingActive)
                        DebugLog.logDebugWithPrefix("jamesNotify4", "handle MsgRefreshLyric...");
                    refreshLyricNotification();
                    break;
                /**
                 * 暂停或播放时的直接渲染，而不处理 trackname, singername 和 avatar 的问题
                 */
                case 4:
                    // Rebuilds with needUpdate false; the track fields are refreshed again on the
                    // worker thread before message 1 runs.
                    showNotification(1, 1);
                    break;
                // 隐藏通知
                case 2:
                    // Clearing this first makes getNotification build a new notification rather
                    // than hand back the hidden one.
                    mLastNotification = null;
                    // stopForeground(true) already removes the notification, so the manager is
                    // cancelled directly only when no service was tracked.
                    if (!stopForegroundServices()) {
                        getNotificationManager().cancel(99);
                    }
                    KGNotificationOperationInterface opertaionInterface = sOperationInterface;
                    if(opertaionInterface != null){
                        opertaionInterface.onMediaStateChanged(false);
                    }
                    break;
                /**
                 * 渲染 mTrackName 等变量
                 */
                case 1:
                    // Returning here drops the render, leaving whatever notification is already
                    // shown unchanged.
                    if(!(PuluPlaybackService.getInstance()).isEnabled()){
                        return;
                    }
                    // scheduleNotification always attaches Integer 0 as obj, so the fields are
                    // rebuilt; arg1 is 1 when needUpdate was true, and arg2 carries the state.
                    if (msg.obj != null) {
                        doShowNotification(msg.arg1 == 1, msg.arg2);
                    }

                    // useMediaNotification is read on each use here; it is cached, so all reads
                    // within one message agree unless another thread resets the cache.
                    Notification notification = null;
                    if (useMediaNotification()) {
                        notification = mMediaNotification;
                    } else {
                        notification = mCommonNotification;
                    }

                    // A missing notification, for example when no sOperationInterface was set,
                    // still gets a channel id so it can be shown on Android O and later.
                    if (notification == null) {
                        // Android O requires a custom channel id -- otherwise, the notification isn't shown:
                        notification = new NotificationCompat.Builder(mContext, "pulu_play").build();
                    }
                    // The flag is ORed in so flags set by the builder are kept.
                    notification.flags |= Notification.FLAG_ONGOING_EVENT; // Don't cancel me
                    if (SystemUtils.getSdkVersion() >= Build.VERSION_CODES.LOLLIPOP) {
                        notification.visibility = Notification.VISIBILITY_PUBLIC;
                        notification.icon = R.drawable.stat_notify_musicplayer_for5;
                    } else {
                        notification.icon = R.drawable.stat_notify_musicplayer;
                    }
                    // The drawable is loaded only to check that the small icon resolves; a null
                    // result or any throwable ends the render without posting.
                    Drawable icon;
                    try {
                        Resources resources = mContext.getResources();

                        icon = resources.getDrawable(notification.icon);
                        if (icon == null)
                            break;
                    } catch (Throwable e) {
                        DebugLog.reportError(e);
                        break;
                    }

                    // Only the custom style needs the ticker and content view set here; the media
                    // notification comes complete from the delegate.
                    if (!useMediaNotification()) {
                        notification.tickerText = mDisplayName;
                        notification.contentView = mContentView;
                    }
                    // Tells the launched activity which notification style it was opened from.
                    mLaunchIntent.putExtra("key_is_media_notification",
                            useMediaNotification());
                    try {
                        // Request code 0 with the same intent returns the same PendingIntent each
                        // time, and FLAG_UPDATE_CURRENT replaces its extras with the ones just
                        // set.
                        notification.contentIntent = PendingIntent.getActivity(mContext, 0, mLaunchIntent,
                                PendingIntent.FLAG_UPDATE_CURRENT
                                        | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0));
                    } catch (Throwable ignored) {
                        // Only exceptions whose cause chain holds a SecurityException or a dead
                        // system or object are reported and ignored; all others are rethrown, and
                        // checked ones are wrapped in RuntimeException.
                        if (!isDeadOrSecurityException(ignored)) {
                            if (ignored instanceof RuntimeException) {
                                throw (RuntimeException) ignored;
                            } else if (ignored instanceof Error) {
                                throw (Error) ignored;
                            } else {
                                throw new RuntimeException(ignored);
                            }
                        } else {
                            DebugLog.reportError(ignored);
                            ERM.getInstance().recordThrowable(11305089, ignored);
                        }

                    }

                    // A custom notification with no views, or any notification without a tap
                    // intent, is not shown.
                    if (!useMediaNotification() && (notification.contentView == null)) {
                        break;
                    }
                    if (notification.contentIntent == null) {
                        break;
                    }

                    try {
                        // Stored before posting, so getNotification returns it even when the post
                        // below throws.
                        mLastNotification = notification;
                        if (mService != null) {
                            promoteToForeground(mService, notification);
                        } else {
                            postNotification(notification);
                        }
                    } catch (Throwable e) {
                        DebugLog.reportError(e);
                        ERM.getInstance().recordThrowable(11305089, e);
                    }
                    break;

                // Renders with needUpdate false, then reports the media state as false to the
                // delegate.
                case 3:
                    showNotification(1, 2);
                    if (sOperationInterface != null) {
                        sOperationInterface.onMediaStateChanged(false);
                    }
                    break;
            }
        }
    };

    /**
     * Listens for the app's play state, app start and notification update broadcasts and turns
     * each into a rebuild.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        // Second refresh posted from onReceive on certain devices; it goes through the same proxy
        // check as the other methods.
        private void refreshAction() {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 190314297152534L).isSupported)
                return;
            refreshNotification();
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(context, intent, this, 190310002185237L).isSupported)
                return;
            String action = intent.getAction();
            if (action != null) {
                // Every non-null action is copied into mediaId, including actions this receiver
                // does not otherwise handle.
                MediaSessionHelper.getInstance().mediaId = action;
            }
            // Both branches rebuild with needUpdate false; the playing flag only chooses the state
            // argument passed to showNotification.
            if ("com.zaltatro.android.music.playstatechanged".equals(action)) {
                if (PuluPlayerManager.isPlaying3()) {
                    showNotification(1, 1);
                } else {
                    showNotification(1, 2);
                }
            } else if ("com.zaltatro.android.app_start".equals(action)) {
                rebuildNotification();
            } else if ("com.zaltatro.android.update_notification".equals(action)) {
                //status bar layer change;
                mUseMediaNotification = null;
                // The cache was just cleared, so this refresh decides the notification style again
                // from the current preference.
                refreshNotification();

                // On devices picked by SystemUtils a second refresh follows 500 ms later.
                if (mHandler != null && (SystemUtils.shouldRescheduleNotify() || SystemUtils.isLegacyNotifyDevice())) {
                    mHandler.postDelayed(() -> refreshAction(), 500);
                }
            }
        }
    };

    /**
     * Builds the launcher intent once; every notification tap reopens the app's activity through
     * it.
     */
    private KGNotificationOperation(Context context) {
        mContext = context;
        mLaunchIntent = new Intent("android.intent.action.MAIN");
        mLaunchIntent.addCategory("android.intent.category.LAUNCHER");
        try {
            // The activity is named by class string. If this block throws, the error is reported
            // and the intent keeps no component and no flags.
            ComponentName targetActivity = new ComponentName(mContext,
                    "com.zaltatro.android.app.MediaActivity");
            mLaunchIntent
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            mLaunchIntent.setComponent(targetActivity);
            mLaunchIntent.putExtra("key_from_notification", true);
        } catch (Exception e) {
            DebugLog.reportError(e);
        }
    }

    /**
     * 根据不同的api,生成更多样式的通知栏，需真机测试
     */
    private synchronized void buildMediaNotification(int notifyIndex) {
        // Synchronized on this instance, like buildCommonNotification, so the two never run at
        // once.
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(notifyIndex, this, 190679369378323L).isSupported)
            return;
        // With no delegate, mMediaNotification keeps its previous value.
        if (sOperationInterface != null) {
            mMediaNotification = sOperationInterface.createNotification(notifyIndex, mAvatarPath, mAvatarBitmap, mDisplayName, mSingerName, mTrackName, mHashValue, false);
        }
    }

    private synchronized void buildCommonNotification(int notifyIndex) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(notifyIndex, this, 190683664345620L).isSupported)
            return;
        if (sOperationInterface != null) {
            // The delegate must return at least two views: index 0 for the normal layout and index
            // 1 for the expanded one.
            RemoteViews[] remoteViews = sOperationInterface.createRemoteViews(notifyIndex, mAvatarPath, mAvatarBitmap, mDisplayName, mSingerName, mTrackName, mHashValue, false);
            mContentView = remoteViews[0];
            mBigContentView = remoteViews[1];
        }
        // Needs mCommonNotification to be non-null; buildAndShowNotification creates it before it
        // schedules any render.
        mCommonNotification.bigContentView = mBigContentView;
        mCommonNotification.priority = Notification.PRIORITY_MAX;
    }

    private void doShowNotification(boolean needUpdate, int state) {
        // Fills the display fields from the current audio, applies fallback text and builds the
        // notification for the chosen style; errors are reported and the previous notifications
        // are kept.
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(needUpdate, state, this, 190657894541334L).isSupported)
            return;
        if (DebugLog.loggingActive) {
            DebugLog.logDebugWithPrefix("jamesNotify", "showNotification notify613 doMsgShowNotification");
        }
        final boolean useMediaNotification = useMediaNotification();
        try {
            if (sOperationInterface != null) {
                // The delegate hears media state false before every rebuild, whichever style is
                // used.
                sOperationInterface.onMediaStateChanged(false);
            }
            sNotifyIndex = state;
            // With no current audio, the names from the previous track stay in place.
            PuluAudioWrapper audioWrapper = PuluPlayerManager.getCurrentAudio();
            if (audioWrapper != null) {
                PuluAudio audio = audioWrapper.getPuluAudio();
                mDisplayName = audio.getDisplayName();
                mSingerName = audio.getArtistName();
                mTrackName = audio.getTrackName();
            }

            // 列表的后台显示为未知歌手
            if ("".equals(mSingerName))
                mSingerName = "未知歌手";

            // An empty or null display name becomes a string resource, and the track name is set
            // to the same text.
            if (TextUtils.isEmpty(mDisplayName)) {
                mDisplayName = mContext.getResources().getString(R.string.kugou_slogan);
                mTrackName = mDisplayName;
            }
            if (useMediaNotification) {
                // mAvatarPath is cleared when NotifyImageCache.shouldCacheAvatar accepts it, so
                // the delegate receives null for the path.
                if (NotifyImageCache.shouldCacheAvatar(mAvatarPath)) {
                    mAvatarPath = null;
                }
                if (DebugLog.loggingActive) {
                    DebugLog.logErrorWithTag("jamesNotify", "constructMediaNotification..."
                            + "mSingerName:" + mSingerName + ", mTrackName:" + mTrackName
                            + ", mAvatarPath:" + mAvatarPath);
                }

                buildMediaNotification(state);
            } else {
                if (DebugLog.loggingActive) {
                    DebugLog.logDebugWithPrefix("jamesNotify", "constructSuperCommonAndBigBar..."
                            + "mSingerName:" + mSingerName + ", mTrackName:" + mTrackName);
                }
                buildCommonNotification(state);
            }
        } catch (Exception e) {
            DebugLog.reportError(e);
            ERM.getInstance().recordThrowable(11305089, e);
        }
    }

    /**
     * 开始跟进歌曲初始化Notification的显示
     *
     * @param needUpdate 是否刷新
     * @param state      状态
     * @param checkInit  为 true 时使用较短的延时
     */
    private void scheduleNotification(final boolean needUpdate, final int state, boolean checkInit) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy3Arg(needUpdate, state, checkInit, this, 190653599574037L).isSupported)
            return;
        // Runs on a worker thread from postShowNotificationTask, so the blocking cover load below
        // never runs on the handler's looper.
        if (BackgroundPullPolicy.isBackgroundPullNoNotification()) {
            return;
        }

        // When playback is disabled nothing is queued, and the current notification stays as it
        // is.
        if (!PuluPlaybackService.getInstance().isEnabled()) return;
        PuluAudioWrapper audioWrapper = PuluPlayerManager.getCurrentAudio();
        if (audioWrapper != null) {
            PuluAudio audio = audioWrapper.getPuluAudio();
            mHashValue = audio.getHashValue();
            mMixId = audio.getMixid();
            // Asks for a 400-pixel version of the cover URL; an empty result skips loading and
            // keeps the previous bitmap.
            String imgUrl = ImageUrlUtils.getResizedUrl(audio.getImgUrl(), 400);
            if (!TextUtils.isEmpty(imgUrl)) {
                try {
                    // get() blocks until Glide has decoded the image; Integer.MIN_VALUE for both
                    // sizes is Glide's request for the original size.
                    mAvatarBitmap = Glide.with(AppState.getContext()).load(imgUrl).asBitmap()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(Integer.MIN_VALUE, Integer.MIN_VALUE)
                            .get();
                } catch (Exception e) {
                    // A failed load only prints the trace; mAvatarBitmap keeps the cover from the
                    // previous track.
                    e.printStackTrace();
                }
            }
        }

        // Dropping any queued render first means calls close together yield one render with the
        // latest arguments.
        mHandler.removeMessages(1);
        mHandler.sendMessageDelayed(
                Message.obtain(mHandler, 1, needUpdate ? 1 : 0, state, Integer.valueOf(0)),
                checkInit ? mShortDelay : mLongDelay);
    }

    /**
     * Creates the instance lazily with double-checked locking on the class.
     */
    public static KGNotificationOperation getInstance() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 190597764998672L);
            if (result.isSupported) {
                return (KGNotificationOperation) result.result;
            }
        }
        if (sInstance == null) {
            synchronized (KGNotificationOperation.class) {
                if (sInstance == null) {
                    sInstance = new KGNotificationOperation(AppState.getContext());
                }
            }
        }
        return sInstance;
    }

    private NotificationManager getNotificationManager() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 190632124737552L);
            if (result.isSupported) {
                return (NotificationManager) result.result;
            }
        }
        return (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Walks the whole cause chain. The dead system and dead object checks compare exact class
     * names, so subclasses of those two do not match.
     */
    private static boolean isDeadOrSecurityException(Throwable e) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(e, null, 190722319051797L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        for (Throwable ex = e; ex != null; ex = ex.getCause()) {
            if (ex instanceof SecurityException)
                return true;
            String clazz = ex.getClass().getName();

            if ("android.os.DeadSystemException".equals(clazz)) {
                return true;
            }
            // java.lang. RuntimeException: android.os.DeadObjectException
            if ("android.os.DeadObjectException".equals(clazz)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Show a notification.
     */
    private void postNotification(Notification $notification) {
        // Posts directly with id 99, the same id startForeground uses, so either route replaces
        // the same notification.
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg($notification, this, 190610649900563L).isSupported)
            return;

        // On Android O and later a notification without a valid channel is not shown, so the
        // channel is made sure of before posting.
        NotificationChannels.ensureNotificationChannel(mContext, $notification);
        getNotificationManager().notify(99, $notification);
        updateCommandIntentAcceptor();
    }

    /**
     * 启动更新 Notification 控件功能.
     * 需要在 Notification 发送成功之后再启动该功能.
     */
    private void updateCommandIntentAcceptor() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 190614944867860L).isSupported)
            return;

        // The command acceptor is started only on Android 10 (API 29) and later.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return;
        }
        CommandIntentAcceptor.startAcceptor(CommandIntentAcceptor.getEmptyCommandIntent());
    }

    /**
     * 刷新当前显示的通知栏显示状态
     */
    public void refreshNotification() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 190705139182609L).isSupported)
            return;

        // Both branches rebuild with needUpdate false.
        if (PuluPlayerManager.isPlaying3())
            buildAndShowNotification(1, false);
        else
            buildAndShowNotification(1, false);
    }

    /**
     * Static, so the delegate is shared by the singleton; until it is set, no views or media
     * notification are built.
     */
    public static void setOperationInterface(KGNotificationOperationInterface $KGNotificationOperationInterface) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg($KGNotificationOperationInterface, null, 190718024084500L).isSupported)
            return;
        sOperationInterface = $KGNotificationOperationInterface;
    }

    /**
     * 重新设置状态栏
     */
    private void rebuildNotification() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 190696549247511L).isSupported)
            return;
        // Same rebuild as refreshNotification; getNotification also calls this when no
        // notification has been posted yet.
        if (PuluPlayerManager.isPlaying3()) {
            buildAndShowNotification(1, false);
        } else
            buildAndShowNotification(1, false);
    }

    /**
     * @param state      正在播放或者暂停标识
     * @param needUpdate true 当需要更新图片和文字内容的时候
     */
    private void buildAndShowNotification(int state, boolean needUpdate) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(state, needUpdate, this, 190662189508631L).isSupported)
            return;
        // Nothing is rebuilt or scheduled once the exit-app setting is on.
        boolean exitApp = CommonSettingPrefs.getInstance().isExitApp();
        if (exitApp)
            return;
        // Lollipop and later use a separate status-bar icon; the handler picks the same icon again
        // when it renders.
        int smallIconId = SystemUtils.getSdkVersion() >= Build.VERSION_CODES.LOLLIPOP ? R.drawable.stat_notify_musicplayer_for5 : R.drawable
                .stat_notify_musicplayer;
        // A bare ongoing notification on the pulu_play channel; getNotification can return it
        // before the queued render fills it in.
        mCommonNotification = new NotificationCompat.Builder(mContext, "pulu_play")
                .setOngoing(true)
                .setSmallIcon(smallIconId)
                .build();
        // checkInit is true here, so the render is queued with the 200 ms delay.
        postShowNotificationTask(needUpdate, state, true);
    }

    private void postShowNotificationTask(final boolean needUpdate, final int state, final boolean scheduleItem) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy3Arg(needUpdate, state, scheduleItem, this, 190649304606740L).isSupported)
            return;
        // scheduleNotification() 会加载封面图片, 移至 work-thread 执行
        ThreadUtils2.execute(new Runnable() {

            @Override
            public void run() {
                scheduleNotification(needUpdate, state, scheduleItem);
            }
        });
    }

    /**
     * 使用 Service 设置为前台进程
     * 注意: 可以使用相同 id 重复调用来更新当前的前台
     * 通知.
     *
     * @param service
     * @param notification
     */
    private void promoteToForeground(Service service, Notification notification) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(service, notification, this, 190606354933266L).isSupported)
            return;
        // Each service is tracked before the enabled check below, so stopForegroundServices can
        // reach it even when promotion is skipped.
        synchronized (mLock) {
            // 跟踪保存最新的 Service, 以用户后期停止 Notification
            // 这确实只是普通引用, 不会造成 MusicService 泄露
            if (mForegroundServices == null) {
                // Backed by a WeakHashMap, so a destroyed service can be collected without being
                // removed from the set.
                mForegroundServices = Collections
                        .newSetFromMap(new WeakHashMap<Service, Boolean>(8));
            }
            mForegroundServices.add(service);
        }

        // With playback disabled the service is tracked but not made foreground.
        if (!PuluPlaybackService.getInstance().isEnabled()) return;

        // Android O requires a custom channel id -- otherwise, the notification isn't shown:
        NotificationChannels.ensureNotificationChannel(mContext, notification);
        // Repeated calls with id 99 update the foreground notification in place.
        service.startForeground(99, notification);
        updateCommandIntentAcceptor();
    }

    /**
     * @return 如果想前面至少有一个 Service 则返回 true, 否则 false
     */
    private boolean stopForegroundServices() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 190602059965969L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // Services are stopped but not removed from the set; the weak keys let them drop out once
        // collected.
        synchronized (mLock) {
            if (mForegroundServices != null) {
                boolean activeRemoved = false;
                // Example: with two live services both get stopForeground(true) and the result is
                // true; with an empty set it is false and the caller cancels id 99 itself.
                for (Service service : mForegroundServices) {
                    if (service != null) {
                        activeRemoved = true;
                        service.stopForeground(true);
                    }
                }
                return activeRemoved;
            }
        }
        return false;
    }

    @Override
    public void cancelAll() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 190636419704849L).isSupported)
            return;
        ((NotificationManager) mContext
                .getSystemService(Context.NOTIFICATION_SERVICE))
                .cancel(99);
        // Removing queued renders keeps a pending message 1 from posting the notification again
        // after this cancel.
        mHandler.removeMessages(1);
        mHandler.removeMessages(2);
        // The hide runs later on the handler looper, where it also stops foreground services and
        // notifies the delegate.
        mHandler.sendEmptyMessageDelayed(2, 0);
    }

    @NonNull
    public Notification getNotification() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 190627829769751L);
            if (result.isSupported) {
                return (Notification) result.result;
            }
        }
        // Never returns null: it falls back to a fresh rebuild, then to an empty notification on
        // the pulu_normal channel.
        Notification notification = mLastNotification;
        if (notification == null) {
            // Builds mCommonNotification synchronously and queues the full render, so the caller
            // gets a bare but valid notification right away.
            rebuildNotification();
            notification = mCommonNotification;
            if (notification == null) {
                // Android O requires a custom channel id -- otherwise, the notification isn't
                // shown:
                notification = new NotificationCompat.Builder(mContext,
                        "pulu_normal").build();
            }
        }
        return notification;
    }

    @Override
    public void showNotification(KGNotificationInfo info, boolean toMain) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(info, toMain, this, 190713729117203L).isSupported)
            return;
        // Renders through showNotification(1, 1), the same path the play-state broadcast takes.
        showNotification(1, 1);
    }

    public void promoteProcessAdj(Service service, boolean toMain) {
        // Stores the service, so later renders go through startForeground on it, and makes it
        // foreground at once with the best available notification.
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(service, toMain, this, 190619239835157L).isSupported)
            return;
        mService = service;
        try {
            Notification ntf = getNotification();
            promoteToForeground(service, ntf);
            if (DebugLog.loggingActive) {
                DebugLog.logInfoWithTag("burone-service", "promoteProcessAjd, ntf = " + ntf);
            }
            if (toMain) {
                PlayerLogger.logSimple("RConnector", "show notify success");
                StartupMonitor.getInstance().markNotify();
            }
        } catch (Throwable e) {
            DebugLog.reportError(e);
            // Failures are reported and swallowed, so the caller carries on even if
            // startForeground throws.
            ERM.getInstance().send(11757688, 10, e.toString());
        }
    }

    //刷新通知栏歌词;
    public void refreshLyricNotification() {
        // Same rebuild as refreshNotification, except needUpdate is true.
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 190700844215312L).isSupported)
            return;
        if (PuluPlayerManager.isPlaying3()) {
            buildAndShowNotification(1, true);
        } else
            buildAndShowNotification(1, true);
    }

    public void respondByStartForeground(Service service) {
        // Like promoteProcessAdj, but it does not store the service, so later renders keep their
        // current route.
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(service, this, 190623534802454L).isSupported)
            return;
        try {
            Notification ntf = getNotification();
            promoteToForeground(service, ntf);
            if (DebugLog.loggingActive) {
                DebugLog.logInfoWithTag("burone-service", "respondByStartForeground, ntf = " + ntf);
            }
        } catch (Throwable e) {
            DebugLog.reportError(e);
            ERM.getInstance().send(11757688, 11, e.toString());
        }
    }

    public void showNotification(int notifyIndex, int state) {
        // Passes notifyIndex on as the state argument of buildAndShowNotification, with needUpdate
        // false.
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(notifyIndex, state, this, 190645009639443L).isSupported)
            return;
        buildAndShowNotification(notifyIndex, false);
    }

    public boolean useMediaNotification() {
        // Caches the decision: true on Android 9 for one specific model, otherwise the inverse of
        // DefaultPrefs.isUseKgNotification.
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 190675074411026L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        if (mUseMediaNotification == null) {
            // Build.MODEL is compared to a fixed string, so this device gets the media style
            // whatever the preference says.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P && Build.MODEL.equals("SM-G9500")) {
                mUseMediaNotification = Boolean.TRUE;
                if (DebugLog.loggingActive)
                    DebugLog.logDebugWithPrefix("jamesNotify", "SM-G9500 9.0 useMediaNotification!!!");
            } else {
                mUseMediaNotification = !DefaultPrefs.getInstance().isUseKgNotification();
                if (DebugLog.loggingActive)
                    DebugLog.logErrorWithTag("jamesNotify", "DefaultPrefs useMediaNotification: " + mUseMediaNotification);
            }
        }
        return mUseMediaNotification;
    }

    /**
     * Supplied through setOperationInterface; builds the actual notification content from the
     * track fields gathered here.
     */
    public interface KGNotificationOperationInterface {
        /**
         * Used in media mode; a null return leaves the handler to fall back to an empty
         * notification.
         */
        Notification createNotification(int notifyIndex, String avatarPath, Bitmap avatarBitmap, String displayName, String singName, String trackName, String hashValue, Boolean isFavor);

        /**
         * Used in custom mode; the result must hold the normal view at index 0 and the expanded
         * view at index 1.
         */
        RemoteViews[] createRemoteViews(int notifyIndex, String avatarPath, Bitmap avatarBitmap, String displayName, String singName, String trackName, String hashValue, Boolean isFavor);

        /**
         * This class passes false on every call it makes.
         */
        void onMediaStateChanged(boolean isOnline);
    }

}

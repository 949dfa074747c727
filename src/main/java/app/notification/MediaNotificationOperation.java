/*
 * Builds the playback notification for the music service in two forms. createNotification returns
 * a MediaStyle Notification with previous, play/pause and next actions tied to the media session
 * token. createRemoteViews fills a compact and an expanded custom layout with the same three
 * service PendingIntents. Both pick artwork in the same order (an existing local image file, then
 * the supplied bitmap, then a default drawable) and record hasLocalImage and imagePath along the
 * way. The constructor probes the system notification text color once and caches it in textColor,
 * which createRemoteViews applies. Each method except the constructor first lets SwordProxy supply
 * its result when SwordSwitches.switches1 is set.
 */
package app.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.annotation.IntRange;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import app.AppState;

import com.zaltatro.android.R;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.FileUtil;
import com.zaltatro.common.utils.ImageUtil;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.framework.service.CommandIntentAcceptor;
import com.zaltatro.framework.service.operator.KGNotificationOperation;
import com.zalnelor.common.player.PuluPlayerManager;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import mediasession.NotifyImageCache;
import mediasession.MediaSessionManager;

/**
 * @Description 通知栏管理者
 */
public class MediaNotificationOperation implements KGNotificationOperation.KGNotificationOperationInterface {

    /**
     * Supplies resources and is the owner of every PendingIntent this class creates.
     */
    private Context context;
    /**
     * Set true when an existing local image file is used and false when no artwork is given; the
     * bitmap-only branch and onMediaStateChanged handle it separately.
     */
    private boolean hasLocalImage;
    /**
     * Path of the last local image file used; cleared together with hasLocalImage when no artwork
     * is supplied.
     */
    private String imagePath;
    /**
     * Null until the probe in initTextColor finds the title TextView; null afterwards means the
     * layouts keep their own colors.
     */
    private Integer textColor;
    /**
     * Title of the probe notification; findTextColor recognises the title view by comparing text
     * against this value.
     */
    private final String sampleText = "SOME_SAMPLE_TEXT";
    private int cachedIconRes = -1;
    private Boolean pendingState = null;
    private long lastUpdateTime = 0;
    /**
     * Single cached decoded default artwork, reused until recycled; each call site in this class
     * passes getDefaultIcon() as the resource.
     */
    private Bitmap defaultBitmap = null;

    public MediaNotificationOperation(Context context) {
        textColor = null;
        hasLocalImage = false;
        this.context = context;
        // Runs after textColor is reset to null, so the early return in initTextColor does not
        // skip the probe.
        initTextColor();
    }


    /**
     * 初始化获取Notification文字的主题颜色
     */
    private void initTextColor() {
        // When the proxy reports the call as supported, the probe is skipped entirely.
        if ((SwordSwitches.switches1 != null) && (SwordProxy.proxy0Arg(this, 10063108524046L).isSupported)) {
            return;
        }
        // The probe runs at most once per instance once a color has been found.
        if (textColor != null) {
            return;
        }

        // Any failure while building, inflating or casting the probe views leaves textColor null
        // rather than propagating out of the constructor.
        try {
            // 创建临时Notification来获取系统默认文字颜色
            Notification tempNotification = new NotificationCompat.Builder(AppState.getContext(), "pulu_normal")
                    .setContentTitle(sampleText)
                    .setContentText("Utest")
                    .setContentIntent(null)
                    .build();

            // 创建临时视图来获取颜色
            ViewGroup localView = new LinearLayout(AppState.getContext());
            // apply inflates the notification's RemoteViews into real views, using localView only
            // as the parent for layout parameters, so the title TextView can be read directly.
            ViewGroup contentView = (ViewGroup) tempNotification.contentView.apply(AppState.getContext(), localView);

            findTextColor(contentView);
            localView.removeAllViews();
        } catch (Exception e) {
            textColor = null;
        }
    }

    /**
     * 缓存默认Bitmap避免重复解码
     */
    private Bitmap getDefaultBitmap(@IntRange(from = Integer.MIN_VALUE) int resId) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(resId, this, 10106058198024L);
            if (result.isSupported) {
                return (Bitmap) result.result;
            }
        }

        // A recycled bitmap can no longer be drawn, so only a live cached bitmap is reused;
        // otherwise the resource is decoded again.
        Bitmap cached = defaultBitmap;
        if (cached != null && !cached.isRecycled()) {
            if (DebugLog.isDebug) {
                DebugLog.logDebugWithPrefix("alexNotify", "KGNotificationOperationImpl getDefaultBitmap=" + defaultBitmap);
            }
            return defaultBitmap;
        }
        // The system icon size bounds both width and height of the decoded resource, and the
        // result is kept in defaultBitmap for later calls.
        int maxSize = SystemUtils.getIconSize(context);
        return defaultBitmap = ImageUtil.decodeSampledResource(context.getResources(), resId, maxSize, maxSize);
    }

    /**
     * 获取默认图标资源ID
     */
    private int getDefaultIcon() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 10131828001806L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }

        return R.drawable.notification_default_icon;
    }

    /**
     * 获取占位图标资源ID
     */
    private int getPlaceholderIcon() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 10127533034509L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }

        return R.drawable.notification_default_icon;
    }

    /**
     * 获取播放/暂停图标资源ID
     */
    private int getPlayPauseIcon() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 10101763230223L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }

        // Shows the pause icon while playback is running, because tapping the button toggles the
        // current state.
        return PuluPlayerManager.isPlaying3() ? R.drawable.kg_btn_noti_pause : R.drawable.kg_btn_noti_play;
    }

    /**
     * 深度优先搜索布局树查找文字主题颜色
     */
    private boolean findTextColor(ViewGroup child) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(child, this, 10067403491343L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }

        // Walks the children depth first, descending into nested ViewGroups, to find the TextView
        // showing sampleText.
        for (int i = 0; i < child.getChildCount(); i++) {
            View view = child.getChildAt(i);
            if (view instanceof TextView) {
                final TextView tv = (TextView) view;
                if (sampleText.equals(tv.getText().toString())) {
                    // The default color of the TextView's ColorStateList is the color used in its
                    // normal state.
                    textColor = tv.getTextColors().getDefaultColor();
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    ((WindowManager) AppState.getContext().getSystemService(Context.WINDOW_SERVICE))
                            .getDefaultDisplay().getMetrics(displayMetrics);
                    // Stops scanning this level as soon as the probe title is found.
                    return true;
                }
            }
            if (view instanceof ViewGroup) {
                findTextColor((ViewGroup) child.getChildAt(i));
            }
        }
        return false;
    }

    /**
     * 标记Intent为媒体通知
     *
     * @param intents 需要标记的Intent列表
     */
    private void markAsMediaNotification(Intent... intents) {
        if ((SwordSwitches.switches1 != null) && (SwordProxy.proxy1Arg(intents, this, 10097468262926L).isSupported)) {
            return;
        }
        // A null array or null entries are skipped, so callers may pass optional intents.
        if (intents != null) {
            for (Intent intent : intents) {
                if (intent != null) {
                    intent.putExtra("key_is_media_notification", true);
                }
            }
        }
    }

    /**
     * Builds the system MediaStyle notification. Its actions call the service directly, and its
     * artwork follows the local file, bitmap, default order.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public Notification createNotification(int type, String imagePath, Bitmap bitmap, String albumUrl, String fanmName, String trackName, String trackUrl, Boolean isPrivateFM) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxyALotArgs(new Object[]{Integer.valueOf(type), imagePath, bitmap, albumUrl, fanmName, trackName, trackUrl, isPrivateFM}, this, 10093173295629L);
            if (result.isSupported) {
                return (Notification) result.result;
            }
        }

        // Every command intent is pointed explicitly at this component, so the PendingIntents
        // start that service and not a broadcast receiver.
        ComponentName componentName = CommandIntentAcceptor.getComponentName();

        Intent next = new Intent("com.zaltatro.android.music.musicservicecommand.next.from.noti").putExtra("com.zaltatro.android.STATUSBAR_FLAG", true);
        Intent toggle = new Intent("com.zaltatro.android.music.musicservicecommand.togglepause.from.noti").putExtra("com.zaltatro.android.STATUSBAR_FLAG", true);
        Intent prev = new Intent("com.zaltatro.android.music.musicservicecommand.previous.from.noti").putExtra("com.zaltatro.android.STATUSBAR_FLAG", true);
        
        // Only the intents used by the MediaStyle notification carry the media-notification extra;
        // the RemoteViews path does not add it.
        markAsMediaNotification(next, toggle, prev);
        
        next.setComponent(componentName);
        toggle.setComponent(componentName);
        prev.setComponent(componentName);

        // All three share request code 0 but differ by action, so the system keeps them as
        // distinct PendingIntents. FLAG_CANCEL_CURRENT replaces any earlier one with the same
        // action, and FLAG_IMMUTABLE is required for PendingIntents on recent Android versions.
        PendingIntent piNext = PendingIntent.getService(context, 0, next, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        PendingIntent piToggle = PendingIntent.getService(context, 0, toggle, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        PendingIntent piPrev = PendingIntent.getService(context, 0, prev, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Action action1 = new NotificationCompat.Action(R.drawable.kg_btn_noti_next, "下一首", piNext);
        NotificationCompat.Action action2 = new NotificationCompat.Action(R.drawable.kg_btn_noti_pre, "上一首", piPrev);
        final NotificationCompat.Action action3 = new NotificationCompat.Action(getPlayPauseIcon(), "播放或暂停", piToggle);

        // When the title equals the fixed string resource (for example, while nothing specific is
        // playing), the second line is left empty by passing null as the content text.
        boolean flag = context.getResources().getString(com.zaltatro.common.R.string.kugou_slogan).equals(trackName);
        String artistName = flag ? null : fanmName;

        Bitmap resizedBitmap;
        // Artwork order: an existing local file, decoded through NotifyImageCache, with the
        // default bitmap used if decoding returns null; then the caller's bitmap; then the default
        // icon.
        if (FileUtil.isFileExist(imagePath)) {
            hasLocalImage = true;
            this.imagePath = imagePath;
            resizedBitmap = NotifyImageCache.loadResizedBitmap(imagePath);
            if (resizedBitmap == null) {
                resizedBitmap = getDefaultBitmap(getDefaultIcon());
            }
        } else if ((bitmap != null)) {
            resizedBitmap = bitmap;
        } else {
            hasLocalImage = false;
            this.imagePath = null;
            resizedBitmap = getDefaultBitmap(getDefaultIcon());
        }

        // The notification is posted on the play channel, unlike the normal channel used for the
        // text color probe.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "pulu_play");
        // Actions are added as previous, toggle, next, so compact view indices 0, 1 and 2 show all
        // three in that order.
        builder.addAction(action2);
        builder.addAction(action3);
        builder.addAction(action1);

        // Ongoing keeps the notification from being swiped away during playback; silent stops
        // sound and vibration on each refresh; the session token links the notification to the
        // system media controls.
        builder.setContentTitle(trackName)
                .setContentText(artistName)
                .setLargeIcon(resizedBitmap)
                .setOngoing(true)
                .setNotificationSilent()
                .setStyle(new androidx.media.app.NotificationCompat.MediaStyle()
                .setShowActionsInCompactView(0, 1, 2).setMediaSession(MediaSessionManager.getDefault().getSessionToken()));
        return builder.build();
    }

    @Override
    public void onMediaStateChanged(boolean available) {
        if ((SwordSwitches.switches1 != null) && (SwordProxy.proxy1Arg(available, this, 10118943099915L).isSupported)) {
            return;
        }

        // Only the flag is updated; imagePath keeps its last value.
        this.hasLocalImage = available;
    }

    /**
     * 创建RemoteViews
     */
    @Override
    public RemoteViews[] createRemoteViews(int type, String imagePath, Bitmap bitmap, String albumUrl, String fanmName, String trackName, String trackUrl, Boolean isPrivateFM) {
        // Returns the proxy's pair of views when it handles the call.
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxyALotArgs(new Object[]{Integer.valueOf(type), imagePath, bitmap, albumUrl, fanmName, trackName, trackUrl, isPrivateFM}, this, 10071698459144L);
            if (result.isSupported) {
                return (RemoteViews[]) result.result;
            }
        }

        // Builds the same three service commands as createNotification, without the
        // media-notification extra.
        ComponentName componentName = CommandIntentAcceptor.getComponentName();

        Intent next = new Intent("com.zaltatro.android.music.musicservicecommand.next.from.noti").putExtra("com.zaltatro.android.STATUSBAR_FLAG", true);
        Intent toggle = new Intent("com.zaltatro.android.music.musicservicecommand.togglepause.from.noti").putExtra("com.zaltatro.android.STATUSBAR_FLAG", true);
        Intent prev = new Intent("com.zaltatro.android.music.musicservicecommand.previous.from.noti").putExtra("com.zaltatro.android.STATUSBAR_FLAG", true);
        next.setComponent(componentName);
        toggle.setComponent(componentName);
        prev.setComponent(componentName);
        
        PendingIntent piNext = PendingIntent.getService(context, 0, next, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        PendingIntent piToggle = PendingIntent.getService(context, 0, toggle, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        PendingIntent piPrev = PendingIntent.getService(context, 0, prev, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // The expanded layout shows the vertical title and artist block with previous, toggle and
        // next buttons; the horizontal block, lyric, FM, favourite, VIP, unlock and play-mode
        // controls are all hidden.
        int simpleContentRes = R.layout.statusbar_big_content_view;
        RemoteViews bigContentView = new RemoteViews(context.getPackageName(), simpleContentRes);
        int statusbar_singer_name_vertical = R.id.statusbar_singer_name_vertical;
        int statusbar_song_name_vertical = R.id.statusbar_song_name_vertical;
        int statusbar_big_content_pause_or_play2 = R.id.statusbar_big_content_pause_or_play;
        bigContentView.setImageViewResource(R.id.statusbar_big_content_next_btn, R.drawable.kg_btn_noti_next);
        bigContentView.setImageViewResource(R.id.statusbar_big_content_prev_btn, R.drawable.kg_btn_noti_pre);
        bigContentView.setOnClickPendingIntent(R.id.statusbar_big_content_next_btn, piNext);
        bigContentView.setOnClickPendingIntent(R.id.statusbar_big_content_prev_btn, piPrev);
        bigContentView.setOnClickPendingIntent(statusbar_big_content_pause_or_play2, piToggle);
        bigContentView.setViewVisibility(R.id.statusbar_song_and_singer_name_container_horizontal, View.GONE);
        bigContentView.setViewVisibility(R.id.statusbar_song_and_singer_name_container_vertical, View.VISIBLE);
        bigContentView.setViewVisibility(R.id.statusbar_big_content_play_mode, View.GONE);
        bigContentView.setViewVisibility(R.id.statusbar_big_lyric_btn, View.GONE);
        bigContentView.setViewVisibility(R.id.statusbar_small_lyric_btn, View.GONE);
        bigContentView.setViewVisibility(R.id.statusbar_fl_lyric, View.GONE);
        bigContentView.setViewVisibility(R.id.statusbar_fl_fm, View.GONE);
        bigContentView.setViewVisibility(R.id.statusbar_super_content_fav_btn, View.GONE);
        bigContentView.setViewVisibility(R.id.statusbar_big_vip_btn, View.GONE);
        bigContentView.setViewVisibility(R.id.statusbar_big_content_unlock_layout, View.GONE);

        // The compact layout is inflated from the package name reported by AppState, while the
        // expanded one uses the context's package name.
        RemoteViews contentView = new RemoteViews(AppState.getPackageName(), R.layout.statusbar);
        contentView.setImageViewResource(R.id.statusbar_super_content_precious_btn, R.drawable.kg_btn_noti_pre);
        contentView.setOnClickPendingIntent(R.id.statusbar_super_content_precious_btn, piPrev);

        contentView.setImageViewResource(R.id.statusbar_super_content_next_btn, R.drawable.kg_btn_noti_next);

        contentView.setOnClickPendingIntent(R.id.statusbar_super_content_next_btn, piNext);
        contentView.setOnClickPendingIntent(R.id.statusbar_super_content_pause_or_play, piToggle);

        // The compact view receives the artist text before the slogan check, so in that case the
        // text is set but its view is hidden.
        String artistName = fanmName;
        contentView.setViewVisibility(R.id.statusbar_singer_name, View.VISIBLE);
        contentView.setTextViewText(R.id.statusbar_singer_name, artistName);
        contentView.setTextViewText(R.id.statusbar_song_name, trackName);

        // For example, if trackName equals the fixed string, the compact singer view becomes GONE
        // and artistName becomes null, which hides the expanded singer line as well.
        if (context.getResources().getString(com.zaltatro.common.R.string.kugou_slogan).equals(trackName)) {
            contentView.setViewVisibility(R.id.statusbar_singer_name, View.GONE);
            artistName = null;
        }
        contentView.setViewVisibility(R.id.statusbar_fl_vip, View.GONE);

        bigContentView.setTextViewText(statusbar_song_name_vertical, trackName);
        bigContentView.setTextViewText(statusbar_singer_name_vertical, artistName);

        // A null title or artist hides the matching line in the expanded view instead of leaving
        // an empty row.
        bigContentView.setViewVisibility(statusbar_song_name_vertical, trackName == null ? View.GONE : View.VISIBLE);
        bigContentView.setViewVisibility(statusbar_singer_name_vertical, artistName == null ? View.GONE : View.VISIBLE);

        // 应用自定义文字颜色
        if (textColor != null) {
            contentView.setTextColor(R.id.statusbar_song_name, textColor);
            bigContentView.setTextColor(statusbar_song_name_vertical, textColor);
        }

        // 更新图片
        Bitmap resizedBitmap;
        // Same artwork order as createNotification, except the fallback is the placeholder
        // drawable and the logo view is shown only when real artwork is displayed.
        if (FileUtil.isFileExist(imagePath)) {
            hasLocalImage = true;
            this.imagePath = imagePath;
            resizedBitmap = NotifyImageCache.loadResizedBitmap(imagePath);
            if (resizedBitmap != null) {
                bigContentView.setImageViewBitmap(R.id.statusbar_artist_image, resizedBitmap);
                bigContentView.setViewVisibility(R.id.kugou_logo, View.VISIBLE);
                contentView.setImageViewBitmap(R.id.statusbar_artist_image, resizedBitmap);
                contentView.setViewVisibility(R.id.kugou_logo, View.VISIBLE);
            } else {
                bigContentView.setImageViewResource(R.id.statusbar_artist_image, getPlaceholderIcon());
                bigContentView.setViewVisibility(R.id.kugou_logo, View.GONE);
                contentView.setImageViewResource(R.id.statusbar_artist_image, getPlaceholderIcon());
                contentView.setViewVisibility(R.id.kugou_logo, View.GONE);
            }
        } else if (bitmap != null) {
            bigContentView.setImageViewBitmap(R.id.statusbar_artist_image, bitmap);
            bigContentView.setViewVisibility(R.id.kugou_logo, View.VISIBLE);
            contentView.setImageViewBitmap(R.id.statusbar_artist_image, bitmap);
            contentView.setViewVisibility(R.id.kugou_logo, View.VISIBLE);
        } else {
            hasLocalImage = false;
            this.imagePath = null;
            bigContentView.setImageViewResource(R.id.statusbar_artist_image, getPlaceholderIcon());
            bigContentView.setViewVisibility(R.id.kugou_logo, View.GONE);
            contentView.setImageViewResource(R.id.statusbar_artist_image, getPlaceholderIcon());
            contentView.setViewVisibility(R.id.kugou_logo, View.GONE);
        }

        // 更新播放/暂停图标
        if (PuluPlayerManager.isPlaying3()) {
            bigContentView.setImageViewResource(R.id.statusbar_big_content_pause_or_play, R.drawable.kg_btn_noti_pause);
            contentView.setImageViewResource(R.id.statusbar_super_content_pause_or_play, R.drawable.kg_btn_noti_pause);

            bigContentView.setContentDescription(R.id.statusbar_big_content_pause_or_play, "\u6682\u505c");
            contentView.setContentDescription(R.id.statusbar_super_content_pause_or_play, "\u6682\u505c");
        } else {
            bigContentView.setImageViewResource(R.id.statusbar_big_content_pause_or_play, R.drawable.kg_btn_noti_play);
            contentView.setImageViewResource(R.id.statusbar_super_content_pause_or_play, R.drawable.kg_btn_noti_play);

            bigContentView.setContentDescription(R.id.statusbar_big_content_pause_or_play, "\u64ad\u653e");
            contentView.setContentDescription(R.id.statusbar_super_content_pause_or_play, "\u64ad\u653e");

        }

        // Callers receive the compact view at index 0 and the expanded view at index 1.
        return new RemoteViews[]{contentView, bigContentView};
    }
}

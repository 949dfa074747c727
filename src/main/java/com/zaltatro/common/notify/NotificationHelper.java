/*
 * Process-wide singleton that turns a builder class plus texts into a posted system notification
 * and routes taps back to a listener. postNotification masks the caller's flags with the stored
 * settings. buildNotification then reuses or creates a builder, and showNotification attaches a
 * click PendingIntent, posts through NotificationManager and records the id and tag. The recorded
 * id-to-tags lists let one call remove every tag under an id. handleIntent consumes five action
 * strings: recording a shown notification, removing one, setting flags, clearing the builder pool,
 * and the click action, which calls a listener created by reflection and cached by class name.
 */
package com.zaltatro.common.notify;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.SparseArray;

import app.AppState;
import app.boot.MediaActivityHolder;
import app.notification2.NotificationChannels;

import com.zaltatro.common.constant.GlobalEnv;
import com.zaltatro.common.notify.listener.OnNotifClickListener;
import com.zaltatro.common.setting.DefaultPrefs;
import com.zaltatro.common.utils.KGLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class NotificationHelper {
    private static final int DEFAULT_TIMEOUT_MS = (int) TimeUnit.SECONDS.toMillis(5);
    private static Boolean sEnabled = null;
    private static volatile NotificationHelper sInstance;
    private final Context mContext;
    /**
     * Maps a notification id to the tags posted under it, with an untagged post stored as a null
     * entry. The map is created on the first recordShown; removeNotify treats null as nothing
     * recorded.
     */
    private SparseArray<List> notifyTags;
    /**
     * Click listeners keyed by class name. They are held weakly, so a listener that is no longer
     * referenced elsewhere is created again by reflection on the next tap.
     */
    private final Map<String, WeakReference<? extends OnNotifClickListener>> mClickListeners = new HashMap<>();
    // Bit 1: show, bit 2: sound, bit 4: vibrate.
    private int mFlags = 7;
    /**
     * Pool of builders returned after use. Entries are weak references, so a pooled builder can be
     * collected before pollBuilder reaches it.
     */
    ArrayList<WeakReference<BaseNotificationBuilder>> mActiveBuilders = new ArrayList<>();
    private NotifyThrottle mThrottle = new NotifyThrottle(2000, true, true);
    private static final File sCacheDir = new File(GlobalEnv.A2);

    private NotificationHelper(Context appContext) {
        // Keeps the application context, so the singleton holds no activity.
        this.mContext = appContext.getApplicationContext();
        // Flags are read from preferences here, and postNotification reloads them before each
        // post.
        loadSettings();
    }

    private void clearBuilders() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 89193587164686L).isSupported) {
            return;
        }
        // Uses the same lock as pollBuilder and recycleBuilder, which also change this list.
        synchronized (this.mActiveBuilders) {
            this.mActiveBuilders.clear();
        }
    }

    private BaseNotificationBuilder pollBuilder(Class<? extends BaseNotificationBuilder> cls) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(cls, this, 89184997230092L);
            if (result.isSupported) {
                return (BaseNotificationBuilder) result.result;
            }
        }
        synchronized (this.mActiveBuilders) {
            for (int i = 0; i < this.mActiveBuilders.size(); i++) {
                BaseNotificationBuilder baseNotificationBuilder = this.mActiveBuilders.get(i).get();
                // Takes the first live builder that is an instance of cls, subclasses included,
                // and removes its entry. Cleared references are skipped and stay in the list.
                if (baseNotificationBuilder != null && cls.isInstance(baseNotificationBuilder)) {
                    this.mActiveBuilders.remove(i);
                    return baseNotificationBuilder;
                }
            }
            return null;
        }
    }

    private PendingIntent createContentIntent(BaseNotificationBuilder notifBuilder) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(notifBuilder, this, 89180702262795L);
            if (result.isSupported) {
                return (PendingIntent) result.result;
            }
        }
        // action_notification is the action that handleIntent sends to the listener on a tap.
        Intent intent = new Intent("action_notification");
        Class<? extends OnNotifClickListener> listenerClass = notifBuilder.mL;
        if (listenerClass != null) {
            intent.putExtra("onnotification_click_listener", listenerClass.getName());
        }
        intent.putExtra("notify_key_id", notifBuilder.mIdOfNotify);
        // The tag is added only for auto-cancel builders, and handleIntent cancels by tag on a tap
        // only when one is present.
        if (notifBuilder.isAutoCancel) {
            intent.putExtra("action_show_notify_tag", notifBuilder.mTag);
        }
        int type = notifBuilder.mType;
        // Only home (0) and splash (2) types get an activity intent, and the boolean is true for
        // home. Any other type, such as TYPE_BACK_SERVICE, falls through to null.
        if (type == 0 || type == 2) {
            MediaActivityHolder.buildIntent(this.mContext, intent, type == 0);
            // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from outside one.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            // The builder's hook may replace or change the intent before it is wrapped.
            Intent contentIntent = notifBuilder.onGenerateContentIntent(intent, notifBuilder.mIdOfNotify, notifBuilder.mTag, notifBuilder.mExtraObj);
            // An earlier pending intent with the same request code gets these extras.
            return PendingIntent.getActivity(this.mContext, notifBuilder.getContentPedingRequstCode(), contentIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }
        return null;
    }

    public static NotificationHelper getInstance() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 89150637491212L);
            if (result.isSupported) {
                return (NotificationHelper) result.result;
            }
        }
        // Double-checked locking: the volatile field makes the constructed instance visible to
        // threads that skip the lock.
        if (sInstance == null) {
            synchronized (NotificationHelper.class) {
                if (sInstance == null) {
                    sInstance = new NotificationHelper(AppState.getContext());
                }
            }
        }
        return sInstance;
    }

    private int getDefaultFlags() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 89253716707852L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return convertFlags(this.mFlags);
    }

    private void removeNotify(int idOfNotify, String tag, boolean isCached) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy3Arg(idOfNotify, tag, isCached, this, 89283781479435L).isSupported) {
            return;
        }
        SparseArray<List> sparseArray = this.notifyTags;
        if (sparseArray == null) {
            // With nothing recorded, a removal that is not cached still cancels the system
            // notification for the given id and tag.
            if (!isCached) {
                cancelSystemNotify(tag, idOfNotify);
                return;
            }
            return;
        }
        List list = sparseArray.get(idOfNotify);
        // A null or empty tag means every tag recorded under the id. For example, posts (5,"a"),
        // (5,"b") and an untagged (5) give the list [a, b, null]; all three are cancelled, and
        // then key 5 is dropped.
        if (TextUtils.isEmpty(tag)) {
            if (list != null && !isCached) {
                // Iterates a copy of the recorded list.
                Iterator it = new ArrayList(list).iterator();
                while (it.hasNext()) {
                    cancelSystemNotify((String) it.next(), idOfNotify);
                }
            }
            // The key is dropped even when isCached is true, so a cached removal only forgets the
            // tags.
            this.notifyTags.remove(idOfNotify);
            return;
        }
        if (!isCached) {
            cancelSystemNotify(tag, idOfNotify);
        }
        // For a specific tag, cancelNotify(5, "a") on [a, b] leaves [b]. Removing the last tag
        // drops the id key.
        if (list != null) {
            list.remove(tag);
            if (list.isEmpty()) {
                this.notifyTags.remove(idOfNotify);
            }
        }
    }

    private void recordShown(int idOfNotify, String tag) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(idOfNotify, tag, this, 89279486512138L).isSupported) {
            return;
        }
        if (this.notifyTags == null) {
            this.notifyTags = new SparseArray<>();
        }
        List list = this.notifyTags.get(idOfNotify);
        if (list == null) {
            list = new ArrayList();
            this.notifyTags.put(idOfNotify, list);
        }
        // Repeated posts of the same id and tag are recorded once, so a single removal clears the
        // entry.
        if (list.contains(tag)) {
            return;
        }
        list.add(tag);
    }

    private void recycleBuilder(BaseNotificationBuilder builder) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(builder, this, 89189292197389L).isSupported) {
            return;
        }
        if (builder != null) {
            synchronized (this.mActiveBuilders) {
                // The builder stays in the pool only until the collector reclaims it.
                this.mActiveBuilders.add(new WeakReference<>(builder));
            }
        }
    }

    private void loadSettings() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 89154932458509L).isSupported) {
            return;
        }
        // Starts from show+sound+vibrate (7) or sound+vibrate (6) and then clears bits. For
        // example, enabled with sound off and vibration on gives 7 & ~2 = 5.
        int i = DefaultPrefs.getInstance().isNotificationEnabled() ? 7 : 6;
        if (!DefaultPrefs.getInstance().isSoundEnabled()) {
            i &= -3;
        }
        if (!DefaultPrefs.getInstance().isVibrationEnabled()) {
            i &= -5;
        }
        this.mFlags = i;
    }

    // Maps the internal flag bits to Notification default flags (sound = 1, vibrate = 2).
    private int convertFlags(int i) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(i, this, 89202177099784L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        int defaults = 0;
        // Internal 5 (show+vibrate) has bit 4 set, giving 2, and bit 2 clear, so the result stays
        // 2; internal 7 gives 3. The show bit is not carried over.
        if ((i & 4) != 0) {
            defaults = 2;
        }
        return (i & 2) != 0 ? defaults | 1 : defaults;
    }

    public void cancelSystemNotify(String tag, int idOfNotify) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(tag, idOfNotify, this, 89172112328201L).isSupported) {
            return;
        }
        // A null manager is skipped and nothing is cancelled.
        NotificationManager notificationManager = (NotificationManager) this.mContext.getSystemService("notification");
        if (notificationManager != null) {
            notificationManager.cancel(tag, idOfNotify);
        }
    }

    public void cancelAllById(int idOfNotify) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(idOfNotify, this, 89163522393103L).isSupported) {
            return;
        }
        // A null tag selects the branch of removeNotify that cancels every recorded tag.
        removeNotify(idOfNotify, null, false);
    }

    public void cancelNotify(int idOfNotify, String tag) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(idOfNotify, tag, this, 89167817360904L).isSupported) {
            return;
        }
        removeNotify(idOfNotify, tag, false);
    }

    public int getPushedNotifyNum(boolean isCached) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(isCached, this, 89270896577544L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        KGLog.logDebugWithPrefix("cleancode", "NotificationHelper#getPushedNotifyNum");
        return 0;
    }

    public BaseNotificationBuilder buildNotification(Class<? extends BaseNotificationBuilder> builderClass, Class<? extends OnNotifClickListener> listenerClass, CharSequence title, CharSequence text, CharSequence ticker, int flags) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy6Arg(builderClass, listenerClass, title, text, ticker, flags, this, 89197882131983L);
            if (result.isSupported) {
                return (BaseNotificationBuilder) result.result;
            }
        }
        // Reuses a live pooled builder of the class if there is one. Otherwise it creates one
        // through a public (Context) constructor; a class without one ends in the catch, which
        // returns null.
        BaseNotificationBuilder pollBuilder = pollBuilder(builderClass);
        try {
            if (pollBuilder == null) {
                pollBuilder = builderClass.getConstructor(Context.class).newInstance(this.mContext);
            }
            // A builder that refuses to notify goes back to the pool without being configured.
            if (!pollBuilder.canNotify()) {
                recycleBuilder(pollBuilder);
                return null;
            }
            // The defaults keep only the bits that both the caller's flags and the stored settings
            // allow. For example, flags 7 with settings 5 gives 3 & 2 = 2, vibrate only.
            pollBuilder.setDefaults(convertFlags(flags) & getDefaultFlags());
            // onInit runs after setDefaults and before the texts. It resets the id and tag, which
            // postNotification sets afterwards.
            pollBuilder.onInit();
            pollBuilder.setContentText(text);
            pollBuilder.setContentTitle(title);
            pollBuilder.setTicker(ticker);
            // Assigned after onInit, so a pooled builder always takes the caller's listener class,
            // null included.
            pollBuilder.mL = listenerClass;
            return pollBuilder;
        } catch (Exception e) {
            KGLog.reportError(e);
            return null;
        }
    }

    public boolean handleIntent(Context context, Intent intent) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(context, intent, this, 89266601609743L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        if (intent == null) {
            return false;
        }
        String action = intent.getAction();
        // Ids below zero, including the -1 default for a missing extra, are not recorded, yet the
        // action still counts as handled.
        if ("action_show_notify".equals(action)) {
            int intExtra = intent.getIntExtra("notify_key_id", -1);
            if (intExtra >= 0) {
                recordShown(intExtra, intent.getStringExtra("action_show_notify_tag"));
            }
            return true;
        } else if ("action_remove_notify".equals(action)) {
            int id = intent.getIntExtra("notify_key_id", -1);
            if (id >= 0) {
                removeNotify(id, intent.getStringExtra("action_show_notify_tag"), false);
            }
            return true;
        } else if ("action_setting_flag".equals(action)) {
            // Replaces every flag bit, with 7 used when the extra is missing. postNotification
            // reloads the flags from preferences, so this value holds only until the next post.
            this.mFlags = intent.getIntExtra("notify_key_flag", 7);
            return true;
        } else if ("action_clear_cache".equals(action)) {
            clearBuilders();
            return true;
        } else if (!"action_notification".equals(action)) {
            return false;
        } else {
            String listenerName = intent.getStringExtra("onnotification_click_listener");
            if (TextUtils.isEmpty(listenerName)) {
                return true;
            }
            try {
                // A cached live listener is reused. Otherwise the class is loaded by name and
                // built through its no-argument constructor; a missing class or constructor ends
                // in the catch and is reported.
                WeakReference<? extends OnNotifClickListener> weakReference = this.mClickListeners.get(listenerName);
                OnNotifClickListener listener = weakReference != null ? weakReference.get() : null;
                if (listener == null) {
                    Class<?> cls = Class.forName(listenerName);
                    if (OnNotifClickListener.class.isAssignableFrom(cls)) {
                        listener = (OnNotifClickListener) cls.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
                    } else {
                        KGLog.logErrorWithTag("NotificatinHelper", "Invalid notification listener " + listenerName);
                        return true;
                    }
                }
                // A missing id defaults to 0 here, unlike the -1 used by the other actions.
                int id = intent.getIntExtra("notify_key_id", 0);
                String tag = intent.getStringExtra("action_show_notify_tag");
                // Only auto-cancel builders put a tag in the click intent, so only their
                // notifications are cancelled on a tap.
                if (!TextUtils.isEmpty(tag)) {
                    cancelNotify(id, tag);
                }
                listener.onNotifClick(context, tag, id, 0, intent);
                // The listener is cached after the callback, so one that throws is not stored.
                this.mClickListeners.put(listenerName, new WeakReference<>(listener));
            } catch (Exception e) {
                KGLog.reportError(e);
            }
            return true;
        }
    }

    public boolean showNotification(int flags, BaseNotificationBuilder notificationBuilder) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(flags, notificationBuilder, this, 89223651936269L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // Bit 1 of flags is the show bit. Without it, the builder is neither posted nor returned
        // to the pool.
        if (notificationBuilder == null || (flags & 1) == 0) {
            return false;
        }
        PendingIntent createContentIntent = createContentIntent(notificationBuilder);
        // Without a click intent, for example for type 1, nothing is posted and the builder
        // returns to the pool.
        if (createContentIntent == null) {
            recycleBuilder(notificationBuilder);
            return false;
        }
        notificationBuilder.setContentIntent(createContentIntent);
        Notification build = notificationBuilder.build();
        NotificationChannels.ensureNotificationChannel(this.mContext, build);
        NotificationManager notificationManager = (NotificationManager) this.mContext.getSystemService("notification");
        if (notificationManager == null) {
            recycleBuilder(notificationBuilder);
            return false;
        }
        // The tag and id come from the builder's getters, so the same values are used for posting
        // and for recording.
        notificationManager.notify(notificationBuilder.getTag(), notificationBuilder.getId(), build);
        recordShown(notificationBuilder.getId(), notificationBuilder.getTag());
        // The builder returns to the pool after posting, so a caller that still holds it may see
        // buildNotification hand it out again.
        recycleBuilder(notificationBuilder);
        return true;
    }

    public boolean postNotification(Class<? extends BaseNotificationBuilder> builderClass, Class<? extends OnNotifClickListener> listenerClass, String tag, int id, CharSequence title, CharSequence text, CharSequence ticker, int flags, Object extraObj, Bitmap bitmap, String category) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxyALotArgs(new Object[]{builderClass, listenerClass, tag, id, title, text, ticker, flags, extraObj, bitmap, category}, this, 89240831805961L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // Preferences are re-read on each call, so a settings change applies to the next post.
        loadSettings();
        // For example, flags 7 with sound off in settings (mFlags 5) gives 5: shown and vibrating,
        // without sound. If the settings cleared the show bit (mFlags 6), the post returns false
        // here.
        int effectiveFlags = flags & this.mFlags;
        if ((effectiveFlags & 1) == 0) {
            return false;
        }
        BaseNotificationBuilder buildNotification = buildNotification(builderClass, listenerClass, title, text, ticker, effectiveFlags);
        if (buildNotification == null) {
            return false;
        }
        // An id of zero or below keeps the 0 that onInit just set, and a null tag keeps the reset
        // null tag.
        if (id > 0) {
            buildNotification.setId(id);
        }
        if (tag != null) {
            buildNotification.setTag(tag);
        }
        if (extraObj != null) {
            buildNotification.setExtraObj(extraObj);
        }
        if (bitmap != null) {
            // Uses the Bitmap overload inherited from the support builder, not the resource-id
            // version.
            buildNotification.setLargeIcon(bitmap);
        }
        if (!TextUtils.isEmpty(category)) {
            buildNotification.setCategory(category);
        }
        return showNotification(effectiveFlags, buildNotification);
    }
}

/*
 * Extends the support notification builder with the extra state that NotificationHelper reads to
 * post, track and route taps: a numeric id and tag, a listener class, a type checked when the
 * click intent is built, an opaque extra object and an auto-cancel mirror. Setters return the
 * builder for chaining. NotificationHelper pools builders and calls onInit when it reuses one. The
 * base onInit resets only the id and tag, so the type, extra object and auto-cancel value carry
 * over from an earlier use.
 */
package com.zaltatro.common.notify;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.zaltatro.common.notify.listener.OnNotifClickListener;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public abstract class BaseNotificationBuilder extends NotificationCompat.Builder {
    private static final String TG = "BaseNotificationBuilder";
    /**
     * Values for mType. NotificationHelper builds a click intent only for 0 and 2, so a builder of
     * type 1 makes showNotification return false.
     */
    public static final int TYPE_BACK_SERVICE = 1;
    public static final int TYPE_HOME_ACTIVITY = 0;
    public static final int TYPE_SPLASH_ACTIVITY = 2;
    /**
     * Listener class whose name goes into the click intent. NotificationHelper sets it in
     * buildNotification and instantiates it when the notification is tapped.
     */
    Class<? extends OnNotifClickListener> mL;
    /**
     * When false, buildNotification puts this builder back in the pool and returns null.
     */
    boolean mCanNotify = true;
    /**
     * Copy of the last value given to setDefaults.
     */
    int mDefaultFlag = 0;
    /**
     * Passed unchanged to onGenerateContentIntent; nothing else in this class reads it.
     */
    protected Object mExtraObj;
    /**
     * Used as the NotificationManager id, as the click intent's notify_key_id and, through
     * getContentPedingRequstCode, as the PendingIntent request code.
     */
    protected int mIdOfNotify;
    protected String mTag;
    /**
     * Read by NotificationHelper when it builds the click intent. The default of 0 equals
     * TYPE_HOME_ACTIVITY.
     */
    public int mType;
    boolean isAutoCancel;

    public BaseNotificationBuilder(Context context, @NonNull String channelId) {
        super(context, channelId);
    }

    public boolean canNotify() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 89305256316424L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return this.mCanNotify;
    }

    /**
     * Returns the id, so two notifications that share an id also share a request code and
     * therefore one PendingIntent.
     */
    public int getContentPedingRequstCode() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 89343911022601L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return this.mIdOfNotify;
    }

    public int getId() {
        return this.mIdOfNotify;
    }

    public String getTag() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 89326731152909L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return this.mTag;
    }

    @Override // androidx.core.app.NotificationCompat.Builder
    public BaseNotificationBuilder setAutoCancel(boolean autoCancel) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(autoCancel, this, 89296666381326L);
            if (result.isSupported) {
                return (BaseNotificationBuilder) result.result;
            }
        }
        super.setAutoCancel(autoCancel);
        // Stored after calling super so that isAutoCancel can report it. NotificationHelper adds
        // the tag to the click intent only when this is true.
        this.isAutoCancel = autoCancel;
        return this;
    }

    public boolean isAutoCancel() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 89300961348623L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return this.isAutoCancel;
    }

    /**
     * Hook that NotificationHelper calls just before making the PendingIntent. The base version
     * returns the intent unchanged and ignores id, tag and obj.
     */
    public Intent onGenerateContentIntent(Intent intent, int id, String tag, Object obj) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy4Arg(intent, id, tag, obj, this, 89339616055304L);
            if (result.isSupported) {
                intent = (Intent) result.result;
            }
        }
        return intent;
    }

    public void onInit() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 89335321087503L).isSupported) {
            return;
        }
        // Only the id and tag are reset here. On a pooled builder, mType, mExtraObj, isAutoCancel
        // and mCanNotify keep their earlier values.
        this.mIdOfNotify = 0;
        this.mTag = null;
    }

    public BaseNotificationBuilder setCanNotify(boolean canNotify) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(canNotify, this, 89309551283721L);
            if (result.isSupported) {
                return (BaseNotificationBuilder) result.result;
            }
        }
        this.mCanNotify = canNotify;
        return this;
    }

    @Override // androidx.core.app.NotificationCompat.Builder
    public NotificationCompat.Builder setDefaults(int defaultFlags) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(defaultFlags, this, 89348205989898L);
            if (result.isSupported) {
                return (NotificationCompat.Builder) result.result;
            }
        }
        super.setDefaults(defaultFlags);
        this.mDefaultFlag = defaultFlags;
        return this;
    }

    public BaseNotificationBuilder setExtraObj(Object extraObj) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(extraObj, this, 89322436185612L);
            if (result.isSupported) {
                return (BaseNotificationBuilder) result.result;
            }
        }
        this.mExtraObj = extraObj;
        return this;
    }

    public BaseNotificationBuilder setId(int id) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(id, this, 89318141218315L);
            if (result.isSupported) {
                return (BaseNotificationBuilder) result.result;
            }
        }
        this.mIdOfNotify = id;
        return this;
    }

    public BaseNotificationBuilder setLargeIcon(int resId) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(resId, this, 89331026120206L);
            if (result.isSupported) {
                return (BaseNotificationBuilder) result.result;
            }
        }
        // Zero or a negative id clears the large icon, so setLargeIcon(0) removes an icon set on
        // an earlier use. A positive id is decoded from this builder's context resources.
        if (resId <= 0) {
            super.setLargeIcon(null);
        } else {
            super.setLargeIcon(BitmapFactory.decodeResource(this.mContext.getResources(), resId));
        }
        return this;
    }

    public BaseNotificationBuilder setTag(String tag) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(tag, this, 89313846251018L);
            if (result.isSupported) {
                return (BaseNotificationBuilder) result.result;
            }
        }
        this.mTag = tag;
        return this;
    }

    @Override
    public String toString() {
        // Lists the type, id, tag, notify switch, listener class and auto-cancel value; mExtraObj
        // and mDefaultFlag are left out.
        return "mType=" + this.mType + ",mIdOfNotify=" + this.mIdOfNotify + ",mTag=" + this.mTag + ",mCanNotify=" + this.mCanNotify + ", mL=" + this.mL + ",isAutoCancel=" + this.isAutoCancel;
    }
}

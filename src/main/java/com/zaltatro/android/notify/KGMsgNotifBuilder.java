/*
 * Builds message notifications on the channel chosen from the sound and vibration settings, with
 * public visibility, auto-cancel and a fixed small icon. onInit repeats the channel and icon setup
 * and pins the notify id at 1000. Each content intent carries the message entity under
 * INTENT_MSG_ENTITY, which is the same key the click listener reads back.
 */
package com.zaltatro.android.notify;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.zaltatro.common.R;
import com.zaltatro.common.msgcenter.entity.MsgEntity;
import com.zaltatro.common.notify.BaseNotificationBuilder;

public class KGMsgNotifBuilder extends BaseNotificationBuilder {
    public static final String INTENT_MSG_ENTITY = "intent_msg_entity";

    public KGMsgNotifBuilder(Context context) {
        super(context, NotificationChannelHelper.ensureChannel(context));
        mType = 0;
        setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        setAutoCancel(true);
        setSmallIcon(R.drawable.stat_notify_musicplayer_for5);
    }

    @Override
    public int getContentPedingRequstCode() {
        String tag = this.mTag;
        if (tag == null) {
            return this.mIdOfNotify;
        }
        return (this.mIdOfNotify * 31) + tag.hashCode();
    }

    @Override
    public Intent onGenerateContentIntent(Intent intent, int id, String tag, Object obj) {
        if (obj instanceof MsgEntity) {
            intent.putExtra(INTENT_MSG_ENTITY, (MsgEntity) obj);
        }
        return intent;
    }

    @Override
    public void onInit() {
        super.onInit();
        setChannelId(NotificationChannelHelper.ensureChannel(this.mContext));
        this.mIdOfNotify = 1000;
        setSmallIcon(R.drawable.stat_notify_musicplayer_for5);
    }
}

/*
 * Short-lived activity that routes the intent it was launched with, then finishes itself at the
 * end of onCreate. It first normalises a locked orientation, then reads the intent through a
 * cached SafeIntentWrapper. Vendor push launches are rewritten in place into a notification-click
 * intent and handed to MediaActivity. Any other intent goes to IntentDispatcher, and MediaActivity
 * is started only when that dispatcher returns false. Because getIntent caches one wrapper, later
 * getIntent calls see the edits made by handlePushIntent. Most methods first offer the call to
 * SwordProxy when SwordSwitches.switches1 is non-null.
 */
package com.zaltatro.android.app.splash.third;

import app.util.DisplayUtils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import app.lormenix.MessageRouter;

import com.zaltatro.android.app.MediaActivity;
import com.zaltatro.android.notify.PuluNotifClickListener;
import com.zaltatro.android.notify.PuluNotificationClicks;
import com.zaltatro.common.datacollect.AutoStartOriginTracer;
import com.zaltatro.common.msgcenter.entity.MsgEntity;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.ReportInitializer;
import com.zaltatro.common.utils.SafeIntentWrapper;
import com.zaltatro.common.utils.SystemUtils;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import entry.IntentDispatcher;

public class ThirdEntryDispacherActivity extends Activity {
    private final long startTime = SystemClock.elapsedRealtime();
    private Intent cachedIntent;

    public ThirdEntryDispacherActivity() {
        // Reports this activity's class name to AutoStartOriginTracer at construction, before
        // onCreate runs.
        AutoStartOriginTracer.getInstance().onActivityStart(getClass().getName());
    }

    private void fixOrientation() {
        if (SwordSwitches.switches1 == null || !SwordProxy.proxy0Arg(this, 24180666236429L).isSupported) {
            try {
                // 14 is SCREEN_ORIENTATION_LOCKED
                if (getRequestedOrientation() == 14) {
                    // Only a locked orientation is replaced. Pad devices in two-pane mode get
                    // SCREEN_ORIENTATION_USER (2), and every other device gets portrait (1). An
                    // exception from these calls is logged and onCreate goes on.
                    if (DisplayUtils.isPadModel() && DisplayUtils.shouldUseTwoPane()) {
                        setRequestedOrientation(2);
                    } else {
                        setRequestedOrientation(1);
                    }
                }
            } catch (Exception e) {
                DebugLog.logException(e);
            }
        }
    }

    /**
     * Returns true for any recognised vendor push entry, whether its payload is valid or not, and
     * false otherwise. A true result means the intent has already been rewritten and goes straight
     * to MediaActivity, skipping IntentDispatcher.
     */
    private boolean handlePushIntent(Intent onlyWrappedIntent) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(onlyWrappedIntent, this, 24189256171023L);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
        }
        String action = onlyWrappedIntent.getAction();
        String scheme = onlyWrappedIntent.getData() == null ? null : onlyWrappedIntent.getData().getScheme();
        // The vendor is resolved here, before the action and data are cleared below, because those
        // two values are its inputs.
        String platform = PuluNotificationClicks.resolvePushVendor(action, scheme);
        // Scheme matching ignores case, while the two actions must match exactly. A missing data
        // Uri gives a null scheme, which matches none of them.
        boolean fromCustomScheme = "customscheme".equalsIgnoreCase(scheme) || "honorpushscheme".equalsIgnoreCase(scheme) || "vpushscheme".equalsIgnoreCase(scheme);
        boolean fromVendorAction = "com.zaltatro.pulu.action.mi_message_push".equals(action) || "com.zaltatro.pulu.push.VIEW".equals(action);
        if (!fromCustomScheme && !fromVendorAction) {
            return false;
        }
        String str = null;
        // For the custom schemes, the payload comes from the data query parameter, falling back to
        // the data extra when that parameter is empty. A failure while reading is logged, and
        // parsing goes ahead with whatever was read, possibly null.
        try {
            if (fromCustomScheme) {
                str = onlyWrappedIntent.getData().getQueryParameter("data");
                if (TextUtils.isEmpty(str)) {
                    str = onlyWrappedIntent.getStringExtra("data");
                }
            } else {
                str = onlyWrappedIntent.getStringExtra("data");
            }
        } catch (Exception e) {
            DebugLog.logErrorWithTag("ThirdEntryDispacher", "Unable to read vendor Push payload: " + e.getMessage());
        }
        // The raw action, data Uri and payload extra are stripped before parsing, so on either
        // outcome the intent no longer carries them to MediaActivity.
        onlyWrappedIntent.setData(null);
        onlyWrappedIntent.removeExtra("data");
        onlyWrappedIntent.setAction(null);
        MsgEntity msgEntity = MessageRouter.parseMessage(str);
        // An unparseable or unsupported payload still counts as handled. Reporting is initialised,
        // the case is logged, and the now bare intent goes on to MediaActivity.
        if (msgEntity == null || !MessageRouter.canHandle(msgEntity)) {
            ReportInitializer.initialize();
            DebugLog.logDebugWithPrefix("ThirdEntryDispacher", TextUtils.isEmpty(str) ? "Vendor Push entry has no data; open home" : "Vendor Push entry payload is invalid or unsupported; open home");
            return true;
        }
        onlyWrappedIntent.setAction("action_notification");
        onlyWrappedIntent.putExtra("onnotification_click_listener", PuluNotifClickListener.class.getName());
        onlyWrappedIntent.putExtra("notify_key_id", 1000);
        // The tag joins the entity's tag, msgtype and msgid. For example, tag news, msgtype 3 and
        // msgid 42 give pulu:vendor:news:3:42.
        onlyWrappedIntent.putExtra("action_show_notify_tag", "pulu:vendor:" + msgEntity.tag + ":" + msgEntity.msgtype + ":" + msgEntity.msgid);
        onlyWrappedIntent.putExtra("intent_msg_entity", msgEntity);
        onlyWrappedIntent.putExtra("pulu_notification_msg_platform", platform);
        return true;
    }

    private boolean dispatchIntent(Intent intent) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(intent, this, 24184961203726L);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (handlePushIntent(intent)) {
            return false;
        }
        return new IntentDispatcher(this).dispatch(intent);
    }

    @Override
    public Intent getIntent() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 24176371269132L);
            if (result.isSupported) {
                return (Intent) result.result;
            }
        }
        // One wrapper is built per activity and reused, so edits to it persist. A null platform
        // intent is replaced by an empty one, so this method does not return null on the local
        // path.
        if (this.cachedIntent != null) {
            return this.cachedIntent;
        }
        Intent onlyWrappedIntent = super.getIntent();
        if (onlyWrappedIntent == null) {
            onlyWrappedIntent = new Intent();
        }
        Intent safeIntentWrapper = new SafeIntentWrapper(onlyWrappedIntent);
        this.cachedIntent = safeIntentWrapper;
        return safeIntentWrapper;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(savedInstanceState, this, 24172076301835L).isSupported) {
            return;
        }
        SystemUtils.prepareActivity(this);
        super.onCreate(savedInstanceState);
        fixOrientation();
        Intent onlyWrappedIntent = getIntent();
        // When dispatch returns false, MediaActivity is started with the intent. If that throws
        // SecurityException, the data Uri is dropped and the start is tried once more, and a
        // second failure propagates out of onCreate.
        if (!dispatchIntent(onlyWrappedIntent)) {
            try {
                MediaActivity.startUp(this, onlyWrappedIntent, true);
            } catch (SecurityException e) {
                DebugLog.d("ThirdEntryDispacherActivityLog", "start MA SecurityException originIntent:" + onlyWrappedIntent + ", e:" + Log.getStackTraceString(e));
                onlyWrappedIntent.setData(null);
                MediaActivity.startUp(this, onlyWrappedIntent, true);
            }
        }
        // Runs after every route that returns normally, so the activity does not stay open past
        // onCreate.
        finish();
    }
}

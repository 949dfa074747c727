/*
 * Receives HMS push callbacks and forwards a new device token to HWPushManager only while push is
 * wanted. isPushEnabled requires all three of these: HWPushManager has requested a token, privacy
 * is agreed through PrivacyGate, and notifications are enabled in DefaultPrefs. onNewToken checks
 * that gate and then queues the upload on a ThreadUtils2 worker. The worker checks the gate again
 * before forwarding.
 */
package com.zaltatro.common.push;

import android.text.TextUtils;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;
import com.zaltatro.common.setting.DefaultPrefs;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.utils.ThreadUtils2;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import push3.HWPushManager;

import reporting.PrivacyGate;

public class KGHmsMessageService extends HmsMessageService {


    private static boolean isPushEnabled() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 156663227887123L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return HWPushManager.isTokenRequested() && PrivacyGate.isPrivacyAgreed()
                && DefaultPrefs.getInstance().isNotificationEnabled();
    }

    private static void uploadToken(String token) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(token, null, 156667522854420L).isSupported) {
            return;
        }
        // This second check runs on the worker, so if the agreement or notification setting
        // changed after onNewToken queued the task, the token is dropped.
        if (isPushEnabled()) {
            HWPushManager.onTokenReceived(token);
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(message, this, 156658932919826L).isSupported) {
            return;
        }
        // The base class keeps its own handling; this override only adds a debug log.
        super.onMessageReceived(message);
        KGLog.logDebugWithPrefix("HWPushManager", "Huawei data message received");
    }


    @Override
    public void onNewToken(String token) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(token, this, 156654637952529L).isSupported) {
            return;
        }
        super.onNewToken(token);
        // Empty or null tokens are ignored, and the upload runs off the callback thread.
        if (!TextUtils.isEmpty(token) && isPushEnabled()) {
            ThreadUtils2.execute(() -> uploadToken(token));
        }
    }

}

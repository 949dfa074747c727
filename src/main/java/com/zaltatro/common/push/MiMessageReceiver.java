/*
 * Receives MiPush callbacks, completes registration and forwards notification taps into the app. A
 * register command with a zero result binds the device to the account alias and resumes push, but
 * only while MiPushManager is registering, privacy is agreed and notifications are enabled. If any
 * of these fails, it releases MiPushManager and skips the result log. Register failures and
 * exceptions during binding are reported to EasyTraceReporter tagged MI. Other callbacks only log,
 * except a notification tap with content, which starts an activity in this package.
 */
package com.zaltatro.common.push;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zaltatro.common.datacollect.AutoStartOriginTracer;
import com.zaltatro.common.setting.DefaultPrefs;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.framework.statistics.easytrace.Function2Part1;
import com.zaltatro.framework.statistics.easytrace.task.BaseTraceTask;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import statistics.EasyTraceReporter;

import java.util.List;

import reporting.PrivacyGate;

import push3.MiPushManager;

public class MiMessageReceiver extends PushMessageReceiver {
    private static final String TAG = "MiMessageReceiver";
    private static final String EXTRA_PUSH_DATA = "data";
    private static final String ACTION_MI_MESSAGE_PUSH = "com.zaltatro.pulu.action.mi_message_push";

    /**
     * Reporting happens in the constructor, so each time the system creates this receiver is
     * recorded, even when no callback then does any work.
     */
    public MiMessageReceiver() {
        AutoStartOriginTracer.getInstance().onActivityStart(this.getClass().getName());
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy2Arg(context, message, this, 156697587626003L).isSupported) {
            return;
        }
        KGLog.logDebugWithPrefix(TAG, "register result: " + message);
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy2Arg(context, message, this, 156693292658706L).isSupported) {
            return;
        }
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // Only the first command argument is kept, and only for the log; a null or empty list logs
        // null.
        String argument = arguments != null && !arguments.isEmpty() ? arguments.get(0) : null;
        if ("register".equals(command)) {
            // Zero is the success code here; any other result goes to the failure report below,
            // with the SDK's reason.
            if (message.getResultCode() == 0L) {
                // All three conditions must hold; if privacy or notifications were turned off
                // while registering, the registration is released instead of bound.
                if (MiPushManager.isRegistering() && PrivacyGate.isPrivacyAgreed()
                        && DefaultPrefs.getInstance().isNotificationEnabled()) {
                    try {
                        // The alias update, account binding and resume run in order; an exception
                        // at any step skips the remaining steps and is both traced and logged.
                        MiPushManager.updateAlias();
                        MiPushClient.setUserAccount(context, MiPushManager.buildAccountAlias(), null);
                        MiPushClient.resumePush(context, null);
                    } catch (Exception e) {
                        EasyTraceReporter.reportDefault(new BaseTraceTask(Function2Part1.messageCenterVendorSdkSuccessStat)
                                .setSvar2("fail")
                                .setAbsSvar3(e.getMessage())
                                .setFo("MI"));
                        KGLog.reportError(e);
                    }
                } else {
                    // Returning here skips the command log below for this case.
                    MiPushManager.release();
                    return;
                }
            } else {
                EasyTraceReporter.reportDefault(new BaseTraceTask(Function2Part1.messageCenterVendorSdkSuccessStat)
                        .setSvar2("fail")
                        .setAbsSvar3(message.getReason())
                        .setFo("MI"));
            }
        }
        // Every command reaches this log, handled or not, except the release path above.
        KGLog.logDebugWithPrefix(TAG,
                "command=" + command
                        + ", argument=" + argument
                        + ", result=" + message.getResultCode()
                        + ", reason=" + message.getReason());
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy2Arg(context, message, this, 156688997691409L).isSupported) {
            return;
        }
        KGLog.logDebugWithPrefix(TAG, "notification arrived: " + message);
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy2Arg(context, message, this, 156684702724112L).isSupported) {
            return;
        }
        KGLog.logDebugWithPrefix(TAG, "notification clicked: " + message);
        // A missing context or message, or empty content, ends the tap after logging; nothing is
        // started.
        if (context == null || message == null || TextUtils.isEmpty(message.getContent())) {
            KGLog.logDebugWithPrefix(TAG, "notification click has no payload; open home");
            return;
        }
        try {
            // Setting the package keeps this action from resolving to an activity in another app.
            Intent intent = new Intent(ACTION_MI_MESSAGE_PUSH);
            intent.setPackage(context.getPackageName());
            intent.putExtra(EXTRA_PUSH_DATA, message.getContent());
            // NEW_TASK is needed because a receiver's context is not an activity; CLEAR_TOP
            // removes activities above an existing instance of the target.
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK
                    | android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        } catch (RuntimeException e) {
            KGLog.logErrorWithTag(TAG, "failed to forward notification click: " + e.getMessage());
        }
    }

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy2Arg(context, message, this, 156680407756311L).isSupported) {
            return;
        }
        KGLog.logDebugWithPrefix(TAG, "pass-through message received: " + message);
    }
}

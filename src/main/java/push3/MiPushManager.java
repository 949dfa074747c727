/*
 * Drives MIPush registration on Xiaomi and Redmi devices: init registers with the vendor SDK once
 * privacy consent is given and notifications are on, and otherwise tears everything down through
 * release. updateAlias binds a hashed per-user alias and reports the registration id to the
 * server, or unbinds and deregisters when the user id is 0. Server requests run on one background
 * thread, and logRegister rechecks the registered flag there, so a release in between stops a
 * queued registration from being sent.
 */
package push3;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.AppState;
import com.zaltatro.common.msgcenter.entity.MsgEntity;
import com.zaltatro.common.setting.CommonSettingPrefs;
import com.zaltatro.common.setting.DefaultPrefs;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.EncryptUtils;
import com.zaltatro.common.utils.DisplayUtils;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.framework.statistics.easytrace.Function2Part1;
import com.zaltatro.framework.statistics.easytrace.task.BaseTraceTask;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.push.service.XMPushService;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import push.XiaomiPushRequest;
import reporting.PrivacyGate;
import statistics.EasyTraceReporter;

/**
 * MIPush 推送。
 */
public final class MiPushManager {
    private static final String TAG = "MiPushManager";
    /**
     * Set true only in init and cleared by release or a failed init; read by isRegistering and by
     * queued register tasks.
     */
    private static volatile boolean registered;
    /**
     * One worker thread, so register and deregister requests run one at a time in the order
     * queued.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static void init(Context context) {
        // A non-Xiaomi device or missing privacy consent leaves the flag cleared without touching
        // the SDK.
        if (!isXiaomiDevice() || !PrivacyGate.isPrivacyAgreed()) {
            registered = false;
            return;
        }
        // With notifications off, release unbinds aliases, deregisters and stops the push service.
        if (DefaultPrefs.getInstance().isNotificationEnabled()) {
            registered = true;
            EasyTraceReporter.reportDefault(new BaseTraceTask(Function2Part1.messageCenterVendorSdkRegisterStat).setFo("MI"));
            MiPushClient.registerPush(context, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
        } else {
            release();
        }
    }

    public static void updateAlias() {
        String uid = String.valueOf(CommonSettingPrefs.getInstance().getUserId());
        String regId = MiPushClient.getRegId(AppState.getContext());
        // A user id of 0 is treated as no signed-in user: aliases are dropped and the registration
        // id is deregistered on the server.
        if ("0".equals(uid)) {
            unbindAll();
            deregisterAsync(regId);
        } else {
            bindAlias(uid);
            // An empty registration id is reported as a failure and no server request is sent.
            if (!TextUtils.isEmpty(regId)) {
                EasyTraceReporter.reportDefault(new BaseTraceTask(Function2Part1.messageCenterVendorSdkSuccessStat).setSvar1(regId).setSvar2("success").setFo("MI"));
                registerAsync(regId);
            } else {
                EasyTraceReporter.reportDefault(new BaseTraceTask(Function2Part1.messageCenterVendorSdkSuccessStat).setSvar2("fail").setAbsSvar3("regId is empty").setFo("MI"));
            }
        }
    }

    /** 绑定用户的 MIPush 别名，并移除其他别名 */
    public static void bindAlias(String uid) {
        // Example: if the SDK holds aliases A and B and the hash for this uid is B, A is unset, B
        // is kept and setAlias is not called; with no aliases at all, only setAlias runs.
        String deviceId = buildAlias(uid);
        boolean hadAlias = false;
        for (String s : MiPushClient.getAllAlias(AppState.getContext())) {
            if (deviceId.equals(s)) {
                hadAlias = true;
            } else {
                MiPushClient.unsetAlias(AppState.getContext(), s, null);
            }
        }
        if (!hadAlias) {
            MiPushClient.setAlias(AppState.getContext(), deviceId, null);
        }
    }

    public static void unbindAll() {
        for (String s : MiPushClient.getAllAlias(AppState.getContext())) {
            MiPushClient.unsetAlias(AppState.getContext(), s, null);
        }
    }

    public static void registerAsync(String regId) {
        // Null or empty ids are skipped; otherwise the request runs on the single executor.
        if (TextUtils.isEmpty(regId)) {
            return;
        }
        executor.execute(() -> logRegister(regId));
    }

    public static void deregisterAsync(String regId) {
        if (TextUtils.isEmpty(regId)) {
            return;
        }
        executor.execute(() -> deregister(regId));
    }

    /**
     * 停止 MIPush：解绑别名、注销 RegId 并停止推送服务
     */
    public static void release() {
        // Cleared before the brand check so isRegistering reports false on every device after
        // release.
        registered = false;
        if (!isXiaomiDevice()) {
            return;
        }
        Context c = AppState.getContext();
        unbindAll();
        // The registration id is read here, before pausePush and unregisterPush run.
        deregisterAsync(MiPushClient.getRegId(c));
        MiPushClient.unsetUserAccount(c, buildAccountAlias(), null);
        MiPushClient.pausePush(c, null);
        MiPushClient.unregisterPush(c);
        // Sends the exit action to XMPushService through stopService to end the SDK's service.
        Intent i = new Intent("intent_action_exit_app");
        i.setClass(c, XMPushService.class);
        c.stopService(i);
        DebugLog.logDebugWithPrefix(TAG, "release success");
    }

    private static void logRegister(String data) {
        // Rechecked on the worker thread because release or a settings change may have happened
        // after the task was queued.
        if (!registered || !PrivacyGate.isPrivacyAgreed() || !DefaultPrefs.getInstance().isNotificationEnabled()) {
            return;
        }
        long uid = CommonSettingPrefs.getInstance().getUserId();
        int status = new XiaomiPushRequest(CommonSettingPrefs.getInstance().getFormattedUuid(58), uid, data, true).getStatusCode();
        DebugLog.logDebugWithPrefix(TAG, "register status=" + status);
    }

    private static void deregister(String data) {
        String deviceId = CommonSettingPrefs.getInstance().getFormattedUuid(59);
        // Deregistration sends 0 as the user id.
        int status = new XiaomiPushRequest(deviceId, 0, data, true).getStatusCode();
        DebugLog.logDebugWithPrefix(TAG, "deregister status=" + status);
    }

    public static boolean hasRegId() {
        return isXiaomiDevice() && !TextUtils.isEmpty(MiPushClient.getRegId(AppState.getContext()));
    }

    public static boolean canPush(MsgEntity entity) {
        // A null entity, or one whose isMIExceeded is true, cannot use MIPush even when a
        // registration id exists.
        return hasRegId() && entity != null && !entity.isMIExceeded();
    }

    /** 是否已发起注册 */
    public static boolean isRegistering() {
        return registered;
    }

    public static boolean isXiaomiDevice() {
        String brand = SystemUtils.getDeviceBrand();
        // Compared case-insensitively; a null brand yields false.
        return "xiaomi".equalsIgnoreCase(brand) || "redmi".equalsIgnoreCase(brand);
    }

    public static String buildAlias(String uid) {
        // The same uid and salt give the same alias, so bindAlias can recognise an alias it set
        // earlier.
        return EncryptUtils.hash(uid + selectSecret());
    }

    public static String buildAccountAlias() {
        return EncryptUtils.hash(String.valueOf(DisplayUtils.getDeviceCode(AppState.getContext())) + selectSecret());
    }

    private static String selectSecret() {
        // When debug is enabled a different salt is used, so aliases differ from the non-debug
        // ones for the same uid.
        return (DebugLog.isDebugEnabled()) ? "YOUR_DEBUG_ALIAS_SALT" : "YOUR_ALIAS_SALT";
    }

}

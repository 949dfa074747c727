/*
 * Obtains, stores, reports and deletes a Huawei HMS push token. initPush checks the manufacturer,
 * privacy consent and notification setting, takes a fresh request id and, after a 200 ms delay on
 * the main looper, hands the fetch to a single-thread executor. There the token is read from
 * HmsInstanceId, saved under the "hwtoken" preference and reported through HuaweiPushRequest. The
 * shared request counter and tokenRequested flag make up a generation check: any reset bumps the
 * counter, so queued work carrying an older id is dropped. Deleting a token remembers it in
 * lastToken so that a later pushed callback carrying the same token is not saved again.
 */
package push3;

import push.HuaweiPushRequest;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.huawei.hms.aaid.HmsInstanceId;
import com.zaltatro.common.msgcenter.entity.MsgEntity;
import com.zaltatro.common.setting.CommonSettingPrefs;
import com.zaltatro.common.setting.DefaultPrefs;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.framework.statistics.easytrace.Function2Part1;
import com.zaltatro.framework.statistics.easytrace.task.BaseTraceTask;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import app.AppState;
import reporting.PrivacyGate;
import statistics.EasyTraceReporter;

public final class HWPushManager {
    /**
     * Set true only by nextRequestId and cleared by resetPushState and by initPush's early exit;
     * while false, isRequestValid rejects every id.
     */
    private static volatile boolean tokenRequested;
    /**
     * Generation counter: only the current value passes isRequestValid, so each increment
     * invalidates every id handed out before.
     */
    private static final AtomicInteger requestCounter = new AtomicInteger();
    /**
     * A single worker thread runs fetch, submit and delete tasks one at a time, in the order they
     * were queued.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Token most recently deleted after a status-1 report, or empty when none is pending.
     */
    private static volatile String lastToken = "";

    private static int nextRequestId() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(null, 157049774949397L);
            if (proxyResult.isSupported) {
                return ((Integer) proxyResult.result).intValue();
            }
        }
        // The flag is set before the increment, so the returned id passes isRequestValid at once.
        tokenRequested = true;
        return requestCounter.incrementAndGet();
    }

    private static boolean isRequestValid(int requestId) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(Integer.valueOf(requestId), null, 157058364883991L);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
        }
        // Example: initPush takes id 3, then refreshPushToken bumps the counter to 4 during the
        // 200 ms delay, so the fetch for 3 stops here. Turning off privacy consent or
        // notifications also stops pending work.
        return tokenRequested && requestId == requestCounter.get() && PrivacyGate.isPrivacyAgreed() && DefaultPrefs.getInstance().isNotificationEnabled();
    }

    public static void scheduleTokenCleanup(final Context context) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(context, null, 157032595080209L).isSupported) {
            return;
        }
        // The reset runs even on non-Huawei devices, so pending requests are invalidated there
        // too.
        resetPushState();
        if (!isHuaweiDevice()) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public final void run() {
                HWPushManager.deleteHmsToken(context);
            }
        });
    }

    private static void scheduleTokenFetch(final Context context, final int requestId) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(context, Integer.valueOf(requestId), null, 157011120243220L).isSupported) {
            return;
        }
        // Checked once when queueing and again in fetchHmsToken, because state can change while
        // the task waits in the executor.
        if (!isRequestValid(requestId)) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public final void run() {
                HWPushManager.fetchHmsToken(requestId, context);
            }
        });
    }

    private static void scheduleTokenReport(final String token, final int requestId, final boolean fromPush) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy3Arg(token, Integer.valueOf(requestId), Boolean.valueOf(fromPush), null, 157019710177814L).isSupported) {
            return;
        }
        // An empty token is dropped before queueing; saveAndReportToken checks validity once more
        // on the executor.
        if (!TextUtils.isEmpty(token) && isRequestValid(requestId)) {
            executor.execute(new Runnable() {
                @Override
                public final void run() {
                    HWPushManager.submitToken(token, requestId, fromPush);
                }
            });
        }
    }

    public static String getStoredToken() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(null, 157036890047506L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        // Gives "" when no token has been saved or after a successful deletion cleared it.
        return CommonSettingPrefs.getInstance().readString("hwtoken", "");
    }

    public static void initPush(final Context context) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(context, null, 157002530308626L).isSupported) {
            return;
        }
        // This branch does not bump the counter, but clearing the flag is enough to block old ids;
        // the next nextRequestId bumps the counter, so those ids stay stale afterwards.
        if (!isHuaweiDevice() || !PrivacyGate.isPrivacyAgreed()) {
            tokenRequested = false;
            return;
        }
        if (DefaultPrefs.getInstance().isNotificationEnabled()) {
            final int nextRequestId = nextRequestId();
            // After the delay the id is checked again on the main thread before anything is
            // queued.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public final void run() {
                    HWPushManager.delayedFetchToken(nextRequestId, context);
                }
            }, 200L);
        } else {
            // With notifications off, any stored token is deleted instead of fetched.
            scheduleTokenCleanup(context);
        }
        DebugLog.logDebugWithPrefix("HWPushManager", "init push");
    }

    public static boolean hasStoredToken() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(null, 157041185014803L);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
        }
        return isHuaweiDevice() && !TextUtils.isEmpty(getStoredToken());
    }

    public static boolean isTokenRequested() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(null, 157045479982100L);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
        }
        return tokenRequested;
    }

    public static boolean canPushMessage(MsgEntity msgEntity) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(msgEntity, null, 157062659851792L);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
        }
        // A null message gives false, as does a message flagged as over the Huawei limit.
        return hasStoredToken() && msgEntity != null && !msgEntity.isHWExceeded();
    }

    public static boolean isHuaweiDevice() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(null, 156998235341329L);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
        }
        // Compared without regard to case, so "HUAWEI" and "Huawei" both match.
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER);
    }

    private static void deleteHmsToken(Context context) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(context, null, 157066954819089L).isSupported) {
            return;
        }
        String storedToken = getStoredToken();
        if (TextUtils.isEmpty(storedToken)) {
            return;
        }
        // The stored token is cleared and the HMS deletion tried only when the request returns
        // status 1; any other status leaves "hwtoken" unchanged. No request-id check is made here.
        if (new HuaweiPushRequest(CommonSettingPrefs.getInstance().getFormattedUuid(56), 0L, storedToken).getStatusCode() == 1) {
            lastToken = storedToken;
            CommonSettingPrefs.getInstance().saveString("hwtoken", "");
            // The preference is already cleared, so a failing HMS delete is only logged and
            // nothing is restored.
            try {
                String pushAppId = PuluPushConfig.getPushAppId(context);
                if (!TextUtils.isEmpty(pushAppId)) {
                    HmsInstanceId.getInstance(context).deleteToken(pushAppId, "HCM");
                }
            } catch (Exception e) {
                DebugLog.logErrorWithTag("HWPushManager", "delete token failed: " + e.getMessage());
            }
        }
    }

    /**
     * Runs on the executor thread, so the blocking getToken call below stays off the main thread.
     * Every outcome reports a vendor-SDK statistic: success in saveAndReportToken, or failure with
     * "token is empty" or the exception message.
     */
    private static void fetchHmsToken(int requestId, Context context) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(Integer.valueOf(requestId), context, null, 157075544753683L).isSupported) {
            return;
        }
        if (!isRequestValid(requestId)) {
            return;
        }
        EasyTraceReporter.reportDefault(new BaseTraceTask(Function2Part1.messageCenterVendorSdkRegisterStat).setFo("Huawei"));
        try {
            String pushAppId = PuluPushConfig.getPushAppId(context);
            if (TextUtils.isEmpty(pushAppId)) {
                DebugLog.logErrorWithTag("HWPushManager", "Huawei AppID is missing; Push remains disabled");
                return;
            }
            String token = HmsInstanceId.getInstance(context).getToken(pushAppId, "HCM");
            if (!TextUtils.isEmpty(token)) {
                // fromPush is false here, so a fetched token is saved even when it equals
                // lastToken.
                saveAndReportToken(token, requestId, false);
            } else {
                EasyTraceReporter.reportDefault(new BaseTraceTask(Function2Part1.messageCenterVendorSdkSuccessStat).setSvar2("fail").setAbsSvar3("token is empty").setFo("Huawei"));
            }
        } catch (Exception e) {
            EasyTraceReporter.reportDefault(new BaseTraceTask(Function2Part1.messageCenterVendorSdkSuccessStat).setSvar2("fail").setAbsSvar3(e.getMessage()).setFo("Huawei"));
            DebugLog.logErrorWithTag("HWPushManager", "get token failed: " + e.getMessage());
        }
    }

    private static void submitToken(String token, int requestId, boolean fromPush) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy3Arg(token, Integer.valueOf(requestId), Boolean.valueOf(fromPush), null, 157071249786386L).isSupported) {
            return;
        }
        saveAndReportToken(token, requestId, fromPush);
    }

    private static void delayedFetchToken(int requestId, Context context) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(Integer.valueOf(requestId), context, null, 157079839720980L).isSupported) {
            return;
        }
        // Checking here avoids queueing a task when the request was invalidated during the 200 ms
        // delay.
        if (isRequestValid(requestId)) {
            scheduleTokenFetch(context, requestId);
        }
    }

    public static void refreshPushToken() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(null, 157028300112912L).isSupported) {
            return;
        }
        // On Huawei devices this resets state and deletes the token; it does not fetch a new one.
        if (isHuaweiDevice()) {
            scheduleTokenCleanup(AppState.getContext());
        } else {
            resetPushState();
        }
    }

    public static void onTokenReceived(String token) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(token, null, 157015415210517L).isSupported) {
            return;
        }
        // The current counter value is used below, so a pushed token is accepted only while a
        // request is active, that is while tokenRequested is true.
        if (TextUtils.equals(lastToken, token)) {
            return;
        }
        scheduleTokenReport(token, requestCounter.get(), true);
    }

    private static void saveAndReportToken(String token, int requestId, boolean fromPush) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy3Arg(token, Integer.valueOf(requestId), Boolean.valueOf(fromPush), null, 157024005145111L).isSupported) {
            return;
        }
        // Validity is checked again here, because the id may have gone stale between queueing and
        // running.
        if (!TextUtils.isEmpty(token) && isRequestValid(requestId)) {
            // Pushed tokens (fromPush true) equal to the deleted one are skipped; fetched tokens are
            // saved even then.
            if (fromPush && TextUtils.equals(lastToken, token)) {
                return;
            }
            CommonSettingPrefs.getInstance().saveString("hwtoken", token);
            EasyTraceReporter.reportDefault(new BaseTraceTask(Function2Part1.messageCenterVendorSdkSuccessStat).setSvar1(token).setSvar2("success").setFo("Huawei"));
            // The report status is only logged; a failed report leaves the saved token in place.
            DebugLog.logDebugWithPrefix("HWPushManager", "report token status=" + new HuaweiPushRequest(CommonSettingPrefs.getInstance().getFormattedUuid(55), CommonSettingPrefs.getInstance().getUserId(), token).getStatusCode());
            // Once the deleted token has been saved again through a fetch, lastToken is cleared so
            // later pushed callbacks with it are no longer skipped.
            if (TextUtils.equals(lastToken, token)) {
                lastToken = "";
            }
        }
    }

    private static void resetPushState() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(null, 157054069916694L).isSupported) {
            return;
        }
        tokenRequested = false;
        // Bumping the counter makes every id handed out so far fail the equality check in
        // isRequestValid.
        requestCounter.incrementAndGet();
    }
}

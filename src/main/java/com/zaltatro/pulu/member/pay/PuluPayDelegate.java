/*
 * Runs a payment through one of two channels and turns each channel's result into one callback
 * plus an APM report. startPay picks the path from payType. Type 1 launches WXPayEntryActivity
 * with the order JSON and records its prepayid, and the outcome later arrives as a broadcast
 * handled by PayResultReceiver. Type 2 hands the order string to MobileSecurePayer, and its result
 * string comes back to resultHandler on the main looper. Both paths end in notifySuccess,
 * notifyCancel or notifyFailure, which call reportPayResult before the Callback. The receiver is
 * registered in the constructor, so release must be called to unregister it and drop the callback.
 */
package com.zaltatro.pulu.member.pay;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import app.pay.alipay.MobileSecurePayer;

import com.zaltatro.common.apm.ApmDataEnum;
import com.zaltatro.common.apm.ApmMgrDelegate;
import com.zaltatro.common.constant.KGIntent;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.ToastUtil;
import com.zaltatro.pulu.wxapi.WXPayEntryActivity;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import app.AppContext;

public class PuluPayDelegate {

    /**
     * Receives a payment's outcome; notifySuccess, notifyCancel and notifyFailure each call one of
     * these methods, and none is called once release has nulled the callback.
     */
    public interface Callback {
        void onCancel();
        void onSuccess();
        void onFailure(String msg);
    }

    private static final String TAG = "PuluPayDelegate";
    private final Context appContext;
    private Callback callback;
    private PayResultReceiver resultReceiver;
    /**
     * Prepay ids of WeChat payments started by this instance. A broadcast is handled only if its
     * prepayId is listed here, and the id is removed when handled, so a repeated broadcast for the
     * same id is ignored.
     */
    private final ArrayList<String> prepayIds = new ArrayList<>();

    /**
     * Bound to the main looper, so Alipay results and their callbacks run on the main thread; only
     * messages with what 100, the code passed in startAlipay, are handled.
     */
    private final Handler resultHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what != 100) return;
            try {
                String resultStr = (String) msg.obj;
                if (DebugLog.loggingActive) DebugLog.logInfoWithTag(TAG, "aliPay result: " + resultStr);
                String resultStatus = extractResultStatus(resultStr);
                // Example: "resultStatus={6001};memo={}" yields "6001" and a cancel. Any other
                // status except 9000, including the empty string from an unparseable result,
                // becomes a failure whose message carries that status.
                if ("9000".equals(resultStatus)) {
                    DebugLog.logInfoWithTag(TAG, "alipay pay success");
                    notifySuccess();
                } else if ("6001".equals(resultStatus)) {
                    notifyCancel();
                } else {
                    showToastNow(appContext, "支付失败，请重试");
                    notifyFailure("支付失败，请重试（" + resultStatus + "）");
                }
            } catch (Exception e) {
                DebugLog.reportError(e);
                showToastNow(appContext, "支付失败，请重试");
                notifyFailure("支付结果解析异常");
            }
        }
    };

    /**
     * Keeps only the application context, so no Activity is held; the receiver is registered at
     * once, before any payment starts.
     */
    public PuluPayDelegate(Context context, Callback callback) {
        this.appContext = context.getApplicationContext();
        this.callback = callback;
        registerResultReceiver();
    }

    private class PayResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (SwordSwitches.switches1 != null
                    && SwordProxy.proxy2Arg(context, intent, this, 32001801799178L).isSupported) {
                return;
            }
            if (!"com.zaltatro.android.action.wxpay.result".equals(intent.getAction())) {
                return;
            }
            // A missing resultCode defaults to 1, which falls into the branch that does nothing.
            int errorCode = intent.getIntExtra("resultCode", 1);
            String prepayId = intent.getStringExtra("prepayId");
            if (DebugLog.loggingActive) DebugLog.logInfoWithTag(TAG, "WxPayBroadcastReceiver errorCode=" + errorCode + " prepayId=" + prepayId);
            if (errorCode == 1) {
                // resultCode 为 1 时不回调
            } else if (!TextUtils.isEmpty(prepayId) && prepayIds.contains(prepayId)) {
                prepayIds.remove(prepayId);
                // 0 is a success and -2 a cancel; -1 and -3 through -6 each show a toast and
                // report a specific failure, and any other code reports a failure that names the
                // code.
                switch (errorCode) {
                    case 0:
                        DebugLog.logInfoWithTag(TAG, "weixin pay success");
                        notifySuccess();
                        break;
                    case -2:
                        notifyCancel();
                        break;
                    case -4:
                        showToastNow(context, "请安装微信后使用");
                        notifyFailure("请安装微信后使用");
                        break;
                    case -6:
                        showToastNow(context, "订单参数错误");
                        notifyFailure("订单参数错误");
                        break;
                    case -3:
                        showToastNow(context, "启动微信客户端失败");
                        notifyFailure("启动微信客户端失败");
                        break;
                    case -5:
                        showToastNow(context, "请升级微信后使用");
                        notifyFailure("请升级微信后使用");
                        break;
                    case -1:
                        showToastNow(context, "支付失败，请重试");
                        notifyFailure("支付失败，请重试");
                        break;
                    default:
                        showToastNow(context, "支付失败，请重试");
                        notifyFailure("微信支付失败，错误码：" + errorCode);
                        break;
                }
            }
        }
    }

    /**
     * Sets the APM success flag and records the failure text under key fs only when that text is
     * non-empty, then calls startPhase. Cancels pass null, so they are flagged as failures with no
     * fs entry.
     */
    private void reportPayResult(boolean success, String desc) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(Boolean.valueOf(success), desc, this, 31993211864584L).isSupported) {
            return;
        }
        ApmMgrDelegate.getInstance().setFlag(ApmDataEnum.PULU_APM_PAY_REQUEST_SUCS, success);
        if (!success && !TextUtils.isEmpty(desc)) {
            ApmMgrDelegate.getInstance().recordKeyValue(ApmDataEnum.PULU_APM_PAY_REQUEST_SUCS, "fs", desc);
        }
        ApmMgrDelegate.getInstance().startPhase(ApmDataEnum.PULU_APM_PAY_REQUEST_SUCS, -2L);
    }

    private void notifySuccess() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 31976031994892L).isSupported) {
            return;
        }
        reportPayResult(true, null);
        if (callback != null) callback.onSuccess();
    }

    private void notifyFailure(String msg) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(msg, this, 31984621929486L).isSupported) {
            return;
        }
        reportPayResult(false, msg);
        if (callback != null) callback.onFailure(msg);
    }

    private void notifyCancel() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 31980326962189L).isSupported) {
            return;
        }
        reportPayResult(false, null);
        if (callback != null) callback.onCancel();
    }

    /**
     * Splits on ';' and returns the text inside the first part of the form resultStatus={...}; 14
     * is the length of the resultStatus={ prefix, and the trailing brace is dropped. Returns an
     * empty string for empty input or when no part matches.
     */
    private static String extractResultStatus(String result) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(result, null, 31971737027595L);
            if (proxyResult.isSupported) return (String) proxyResult.result;
        }
        if (TextUtils.isEmpty(result)) return "";
        String[] parts = result.split(";");
        for (String part : parts) {
            if (part.startsWith("resultStatus={") && part.endsWith("}")) {
                return part.substring(14, part.length() - 1);
            }
        }
        return "";
    }

    private void registerResultReceiver() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 31963147093001L).isSupported) {
            return;
        }
        // Stops a second receiver from being registered on the same instance.
        if (resultReceiver != null) return;
        resultReceiver = new PayResultReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.zaltatro.android.action.wxpay.result");
        AppContext.registerReceiver(resultReceiver, filter);
    }

    /**
     * resultHandler is left alone, so a later Alipay message is still handled and reported to APM,
     * but with the callback null nobody is notified; prepayIds is not cleared.
     */
    public void release() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 31967442060298L).isSupported) {
            return;
        }
        if (resultReceiver != null) {
            AppContext.unregisterReceiver(resultReceiver);
            resultReceiver = null;
        }
        this.callback = null;
    }

    /**
     * Any payType other than 1 or 2 only logs a warning, with no APM start and no callback.
     */
    public void startPay(int payType, String json, Activity activity) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy3Arg(Integer.valueOf(payType), json, activity, this, 31950262190606L).isSupported) {
            return;
        }
        if (DebugLog.loggingActive) DebugLog.logInfoWithTag(TAG, "startPay payType=" + payType);
        if (payType == 1) {
            // markStart runs before the channel launches, and reportPayResult later calls
            // startPhase on the same key with the same -2L.
            reportPayType(payType);
            startWeixinPay(json);
        } else if (payType == 2) {
            reportPayType(payType);
            startAlipay(activity, json);
        } else {
            DebugLog.logWarning(TAG, "startPay: unknown payType=" + payType);
        }
    }

    private void reportPayType(int payType) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(Integer.valueOf(payType), this, 31988916896783L).isSupported) {
            return;
        }
        ApmMgrDelegate.getInstance().markStart(ApmDataEnum.PULU_APM_PAY_REQUEST_SUCS, -2L);
        ApmMgrDelegate.getInstance().recordKeyValue(ApmDataEnum.PULU_APM_PAY_REQUEST_SUCS, "para1", payType == 1 ? "wxpay" : "alipay");
    }

    private void startAlipay(Activity activity, String orderInfo) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(activity, orderInfo, this, 31958852125704L).isSupported) {
            return;
        }
        if (DebugLog.loggingActive) DebugLog.logInfoWithTag(TAG, "startAlipay");
        // Passes 100 as the message code that resultHandler checks for, so the two values must
        // stay equal.
        MobileSecurePayer.payWithAlipay(activity, resultHandler, 100, orderInfo);
    }

    private static void showToastNow(Context context, String text) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(context, text, null, 31997506831881L).isSupported) {
            return;
        }
        ToastUtil.show(context, text);
    }

    private void startWeixinPay(String orderJsonStr) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(orderJsonStr, this, 31954557157903L).isSupported) {
            return;
        }
        if (DebugLog.loggingActive) DebugLog.logInfoWithTag(TAG, "startWeixinPay orderJsonStr=" + orderJsonStr);
        Intent intent = new KGIntent(appContext, WXPayEntryActivity.class);
        intent.putExtra("pay_app_type", "player2");
        intent.putExtra("pay_req_json_str", orderJsonStr);
        // Required because appContext is not an Activity, and starting an activity from a
        // non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        appContext.startActivity(intent);
        // The prepayid is recorded after the activity starts. If the JSON is invalid or has no
        // prepayid, nothing is recorded, and the result broadcast for this payment is then ignored
        // with no callback.
        try {
            JSONObject jsonObject = new JSONObject(orderJsonStr);
            if (jsonObject.has("prepayid")) {
                prepayIds.add(jsonObject.getString("prepayid"));
            }
        } catch (JSONException e) {
            DebugLog.reportError(e);
        }
    }
}

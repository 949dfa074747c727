/*
 * Serves three web commands. 139 returns the login state and coin count as JSON. 142 starts a
 * payment through a PuluPayDelegate that is created lazily. 243 only logs the coin amount it is
 * given. The pay outcome arrives later through the delegate callback, which calls
 * KgWebMobileCall.payStatus in the web view via notifyPayStatus, and onDestroy releases the
 * delegate.
 */
package com.zaltatro.android.app.flexowebview.jsbridge.webcallhandlers.pay;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.zaltatro.android.app.flexowebview.jsbridge.BaseJsBridgeHandler;
import com.zaltatro.android.app.flexowebview.jsbridge.WebBridgeManager;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.web.IKugouBaseWebCallback;
import com.zaltatro.common.webbridge.WebBridgeSupport;
import com.zaltatro.common.webbridge.WebCallCmd;
import com.zaltatro.pulu.member.pay.PuluPayDelegate;
import com.zalnelor.common.useraccount.MemberStatusManager;

import org.json.JSONException;
import org.json.JSONObject;

import coin.CoinInfoLoader;
import user.EnvManager;

/**
 * Pulu 支付与金币相关 WebCall（命令号 139、142、243）。
 * <p>含：获取金币余额、发起支付、钱包充值跳转（占位）。
 */
@WebBridgeSupport
public class PayBridgeHandler extends BaseJsBridgeHandler {
    private static final String TAG = "PayBridgeHandlerLog";

    /** H5 约定：支付方式 1=支付宝 */
    private static final int H5_PAY_TYPE_ALIPAY = 1;

    /** H5 约定：支付方式 3=微信 */
    private static final int H5_PAY_TYPE_WEIXIN = 3;

    /**
     * Created on the first pay request that passes every check, then reused; its callback holds
     * this handler, so onDestroy releases and clears it.
     */
    private PuluPayDelegate mPayDelegate;

    public PayBridgeHandler(int what, String from, IKugouBaseWebCallback webCallback, DelegateFragment fragment, WebBridgeManager.WebBridgeContext webBridgeContext) {
        super(what, from, webCallback, fragment, webBridgeContext);
    }

    @WebCallCmd(cmdCode = 139)
    public String getCoinBalance(String params) {
        try {
            final boolean loggedIn = EnvManager.isLoggedIn();
            // The loader starts only for a logged-in user, while the coin value put below is read
            // from EnvManager within this same call.
            if (loggedIn) {
                new CoinInfoLoader().load(mContext);
            }
            JSONObject resultJson = new JSONObject();
            // Example: a logged-in user with 120 coins gets {"status":1,"coin":120,"error":""}; a
            // logged-out user gets status -1 and coin 0, and any exception gives an empty string.
            resultJson.put("status", loggedIn ? 1 : -1);
            resultJson.put("coin", loggedIn ? EnvManager.getCoinCount() : 0);
            resultJson.put("error", "");
            return resultJson.toString();
        } catch (Exception e) {
            DebugLog.reportError(e);
        }
        return "";
    }

    @WebCallCmd(cmdCode = 142)
    public String callGoToPay(String params) {
        // A logged-out user is sent to login and the call returns at once, so no payment starts
        // and no payStatus is sent.
        if (!EnvManager.isLoggedIn()) {
            SystemUtils.startLogin(mDelegateFragment.getActivity());
            return "";
        }
        if (TextUtils.isEmpty(params)) {
            return "";
        }
        try {
            final JSONObject jsonObject = new JSONObject(params);
            final int type = jsonObject.optInt("type");
            final String key = jsonObject.optString("key");
            // A missing updateVipInfo counts as 1, so membership status is refreshed after success
            // unless the page sends another value such as 0.
            final boolean shouldRefresh = jsonObject.optInt("updateVipInfo", 1) == 1;
            if (TextUtils.isEmpty(key)) {
                if (DebugLog.loggingActive) {
                    DebugLog.logWarning(TAG, "callGoToPay: empty key");
                }
                return "";
            }

            final FragmentActivity activity = mDelegateFragment == null ? null : mDelegateFragment.getActivity();
            if (activity == null) {
                return "";
            }

            // H5 pay type mapped to the delegate's pay method
            final int payMethod;
            // Example: H5 type 1 becomes delegate method 2, and type 3 becomes method 1; any other
            // type, including 0 for a missing field, is logged and dropped.
            if (type == H5_PAY_TYPE_ALIPAY) {
                payMethod = 2;
            } else if (type == H5_PAY_TYPE_WEIXIN) {
                payMethod = 1;
            } else {
                if (DebugLog.loggingActive) {
                    DebugLog.logWarning(TAG, "callGoToPay: unsupported type=" + type);
                }
                return "";
            }

            // The callback is built only once, so the shouldRefresh it captures comes from the pay
            // call that created the delegate.
            if (mPayDelegate == null) {
                mPayDelegate = new PuluPayDelegate(mContext, new PuluPayDelegate.Callback() {

                    @Override
                    public void onCancel() {
                        // Status codes sent to the page are 1 for success, 0 for failure with the
                        // delegate's reason, and 2 for cancel.
                        dispatchPayStatus(PayBridgeHandler.this, 2, "");
                    }

                    @Override
                    public void onSuccess() {
                        dispatchPayStatus(PayBridgeHandler.this, 1, "");
                        if (shouldRefresh) {
                            MemberStatusManager.INSTANCE.refresh();
                        }
                    }

                    @Override
                    public void onFailure(String reason) {
                        dispatchPayStatus(PayBridgeHandler.this, 0, reason);
                    }
                });
            }
            mPayDelegate.startPay(payMethod, key, activity);
        } catch (JSONException e) {
            DebugLog.reportError(e);
        }
        // Every path returns an empty string, so the page learns the outcome only through
        // payStatus.
        return "";
    }

    /**
     * Sends JSON such as {"status":"1","errorCode":""}, with status as a string and a null
     * errorCode turned into an empty string; nothing is sent once the web callback is null.
     */
    private void notifyPayStatus(int status, String errorCode) {
        if (mWebCallback == null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("status", String.valueOf(status));
            jsonObject.put("errorCode", errorCode == null ? "" : errorCode);
            mWebCallback.loadUrl("javascript:KgWebMobileCall.payStatus(" + jsonObject.toString() + ")");
            if (DebugLog.loggingActive) {
                DebugLog.logInfoWithTag(TAG, "【142命令回调】KgWebMobileCall.payStatus..." + jsonObject);
            }
        } catch (JSONException e) {
            DebugLog.reportError(e);
        }
    }

    private static void dispatchPayStatus(PayBridgeHandler handler, int status, String errorCode) {
        handler.notifyPayStatus(status, errorCode);
    }

    /**
     * 钱包充值跳转。PULU 暂无独立充值页，仅打印日志。
     */
    @WebCallCmd(cmdCode = 243)
    public String startWalletRechargeActivity(String params) {
        if (!EnvManager.isLoggedIn()) {
            SystemUtils.startLogin(mDelegateFragment.getActivity());
            return "";
        }
        if (TextUtils.isEmpty(params)) {
            return "";
        }
        try {
            final JSONObject jsonObject = new JSONObject(params);
            // A missing coin field reads as 0; the value is only logged.
            final double coin = jsonObject.optDouble("coin", 0);
            if (DebugLog.loggingActive) {
                DebugLog.logInfoWithTag(TAG, "startWalletRechargeActivity not available in pulu yet, coin=" + coin);
            }
        } catch (JSONException e) {
            DebugLog.reportError(e);
        }
        return "";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPayDelegate != null) {
            mPayDelegate.release();
            mPayDelegate = null;
        }
    }

}

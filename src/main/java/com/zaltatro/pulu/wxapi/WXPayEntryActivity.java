/*
 * Sends one WeChat payment-related request per launch and reports the outcome by broadcast.
 * onCreate reads the extras and picks one path: a pay-score authorization when an
 * apply-permissions token is present, an OpenWebview request for the address in "pay_auto", or a
 * PayReq built from the JSON in "pay_req_json_str". The activity finishes right after sending.
 * Failures detected locally are held in resultCode and broadcast from onDestroy, while WeChat's
 * answers arrive through onResp and are broadcast there. When SwordSwitches.switches2 is non-null,
 * each method first asks SwordProxy and returns early if the call is supported.
 */
package com.zaltatro.pulu.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import com.zaltatro.common.R;
import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.constant.KGIntent;
import com.zaltatro.common.datacollect.AutoStartOriginTracer;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.IntentExtras;
import com.zaltatro.framework.hack.pandoraex.NoASMReplace;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.OpenWebview;
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.diagnostics.PMonitorManager;

import java.util.Locale;

import app.patch.PatchHelper;
import app.patch.WeChatPayUtils;

import config3.ConfigManager2;

import app.AppContext;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private String payReqJson = "";//支付请求修改成json后的字符串
    private String applyPermissionsToken = "";//免密支付授权 token
    private String autoPay = "";//连续订阅协议跳转地址
    private String appType = "";
    /**
     * Starts at 1, above the -2 threshold in onDestroy, so nothing is broadcast on destroy unless
     * a failure path stores a code below -2.
     */
    private int resultCode = 1;
    /**
     * Read from "allow_retry_start". It enables the patch call in onCreate, one resend of a failed
     * pay request, and the listener notification for code -6 in sendPayResultBroadcast.
     */
    private boolean allowRetryStart = false;
    /**
     * Taken from the built PayReq and replaced by the prepayId in WeChat's pay response; it is
     * sent with every pay result broadcast.
     */
    private String prepayId = "";
    private IWXAPI api;

    /**
     * Holds the outcome of sending the PayReq; the score and webview paths leave it false.
     */
    private boolean requestSent = false;

    /**
     * Created fresh in each onCreate. It receives the request extras when retries are allowed and
     * is notified through setLevel of certain failure codes.
     */
    private PatchHelper payListener;


    private void readIntentExtras() {
        /** Feature Switch **/
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 187917705366032L).isSupported) return;

        // A null intent leaves every field at its initial value: empty strings and false.
        if (getIntent() == null)
            return;

        payReqJson = IntentExtras.getStringExtraSafe(getIntent(), "pay_req_json_str");
        appType = IntentExtras.getStringExtraSafe(getIntent(), "pay_app_type");
        autoPay = IntentExtras.getStringExtraSafe(getIntent(), "pay_auto");
        applyPermissionsToken = IntentExtras.getStringExtraSafe(getIntent(), "pay_apply_permissions_token");
        allowRetryStart = IntentExtras.getBooleanExtraSafe(getIntent(), "allow_retry_start", false);
    }

    private void launchWeChat() {
        /** Feature Switch **/
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 187896230529043L).isSupported) return;

        // Runs only on Android 10 (Q) and later, and only when the WX_PAY_LAUNCH_WECHAT config
        // flag is on. It starts WeChat's launcher intent before a request is sent, and any
        // exception from the lookup or start is reported instead of thrown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (ConfigManager2.getInstance().getBoolean(CommonConfigKeys.WX_PAY_LAUNCH_WECHAT, false)) {
                try {
                    Intent intent = getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
                    startActivity(intent);
                } catch (Exception e) {
                    DebugLog.reportError(e);
                }
            }
        }
    }

    private void sendPayResultBroadcast() {
        /** Feature Switch **/
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 187909115430934L).isSupported) return;

        // Every pay result goes out with resultCode and prepayId. The patch listener is also
        // notified: code -6 only when retries are allowed, codes 0 and -2 never, and any other
        // code always. For example, -3 calls setLevel(-3) while 0 does not.
        Intent payResultIntent = new KGIntent("com.zaltatro.android.action.wxpay.result");
        payResultIntent.putExtra("resultCode", resultCode);
        payResultIntent.putExtra("prepayId", prepayId);
        AppContext.sendBroadcast(payResultIntent);
        PatchHelper iWxPayListener = this.payListener;
        if ((this.resultCode == -6
                ? allowRetryStart
                : resultCode != 0 && resultCode != -2) && iWxPayListener != null) {
            iWxPayListener.setLevel(resultCode);
        }
    }

    private void sendScoreResultBroadcast(String errorStr, String errorMsg, String businessType) {
        /** Feature Switch **/
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy3Arg(errorStr, errorMsg, businessType, this, 187913410398231L);
            if (proxyResult.isSupported) return;
        }

        // In the local-failure case the three string extras are empty; from onResp they carry
        // WeChat's errStr, extMsg and businessType.
        Intent payResultIntent = new KGIntent("com.zaltatro.android.action.wxpay.score_result");
        payResultIntent.putExtra("pay_apply_permissions_token", applyPermissionsToken);
        payResultIntent.putExtra("resultCode", resultCode);
        payResultIntent.putExtra("errorStr", errorStr);
        payResultIntent.putExtra("errorMsg", errorMsg);
        payResultIntent.putExtra("businessType", businessType);
        AppContext.sendBroadcast(payResultIntent);
    }

    private void setResultCode(int resultCode) {
        /** Feature Switch **/
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(resultCode, this, 187934885235220L).isSupported)
            return;

        this.resultCode = resultCode;
    }

    /**
     * 微信支付分 免密支付授权
     */
    private boolean requestWxPayScore(String applyPermissionsToken) {
        /** Feature Switch **/
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(applyPermissionsToken, this, 187891935561746L);
            if (proxyResult.isSupported) return (Boolean) proxyResult.result;
        }

        // Returns false only for an empty token, letting onCreate go on to the pay flow. With a
        // token, the code below always finishes the activity and returns true, whatever the send
        // outcome.
        if (TextUtils.isEmpty(applyPermissionsToken))
            return false;
        // Below the support level this check requires, nothing is sent and resultCode becomes -5;
        // a send that fails sets -3.
        boolean result = false;
        //微信版本支持时拉起支付分授权页
        if (api.getWXAppSupportAPI() >= 620889344) {
            launchWeChat();
            final WXOpenBusinessView.Req req = new WXOpenBusinessView.Req();
            req.businessType = "wxpayScoreEnable";
            req.query = String.format(Locale.CHINA, "apply_permissions_token=%s", applyPermissionsToken);
            req.extInfo = "{\"miniProgramType\": 0}";
            result = api.sendReq(req);
            if (!result) {
                resultCode = -3;
            }
        } else {
            resultCode = -5;
        }
        if (DebugLog.loggingActive)
            DebugLog.logInfoWithTag("WXPayEntryActivityLog", "wxPayScore result:" + result);
        // On a successful send nothing is broadcast here; onResp sends the score result when
        // WeChat answers.
        if (!result) {
            sendScoreResultBroadcast("", "", "");
        }
        finish();
        return true;
    }

    public WXPayEntryActivity() {
        AutoStartOriginTracer.getInstance().onActivityStart(getClass().getName());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        /** Feature Switch **/
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(savedInstanceState, this, 187887640594449L);
            if (proxyResult.isSupported) return;
        }

        // Marks the scene page active; onDestroy reports it inactive again.
        PMonitorManager.notifyScenePage("wx_or_alipay_install", true, false);

        payListener = new PatchHelper();
        payListener.reset();
        if (DebugLog.loggingActive)
            DebugLog.logInfoWithTag("WXPayEntryActivityLog", "WXPayEntryActivity.onCreate");
        // The window and decor backgrounds are cleared before super.onCreate and setContentView,
        // so the short-lived activity draws no background of its own.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().getDecorView().setBackgroundDrawable(null);//去掉背景
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_wx_pay_layout);

        readIntentExtras();
        // The patch helper receives all four request extras only when retries are allowed.
        if (allowRetryStart && payListener != null) {
            payListener.applyPatch(payReqJson, appType, autoPay, applyPermissionsToken);
        }

        // The API is created with the app id and registered with WeChat before any intent is
        // handled or request sent.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");


        //将该app注册到微信
        api.registerApp("YOUR_WX_APP_ID");


        // handleIntent runs before any request is built, so a launch carrying a WeChat callback
        // reaches onResp first.
        api.handleIntent(getIntent(), this);
        if (requestWxPayScore(applyPermissionsToken)) {
            return;
        }

        // With no pay JSON and no token, the code is -6, which onDestroy later broadcasts.
        if (TextUtils.isEmpty(payReqJson)) {
            setResultCode(-6);
            finish();
            return;
        }
        // A non-empty "pay_auto" address opens in WeChat's webview instead of paying. The send
        // result is not checked and resultCode stays 1, so no broadcast follows on destroy.
        final boolean authPay = !TextUtils.isEmpty(autoPay);

        if (authPay) {
            launchWeChat();
            OpenWebview.Req req = new OpenWebview.Req();
            req.url = autoPay;
            api.sendReq(req);
            finish();
            return;
        }
        // prepayId is captured before sending so that the local-failure broadcasts from onDestroy
        // still carry it.
        PayReq payReq = WeChatPayUtils.buildPayRequest(payReqJson);
        prepayId = payReq.prepayId;
        // An installed but unsupported WeChat version is rejected with -5 before anything is sent.
        if (NoASMReplace.isAppInstalled(this, "com.tencent.mm")
                && !WeChatPayUtils.isWeChatVersionSupported(this)) {
            //检查微信版本
            setResultCode(-5);
            finish();
            return;
        }
        // The request is sent before the install check, so when WeChat is absent the code becomes
        // -4 whatever sendReq returned.
        requestSent = api.sendReq(payReq);
        if (!NoASMReplace.isAppInstalled(this, "com.tencent.mm")) {
            setResultCode(-4);
            finish();
            return;
        }
        // A failed send is retried once only when "allow_retry_start" is set, giving -7 if the
        // retry also fails; without a retry the code is -3. All of these are below -2, so
        // onDestroy broadcasts them.
        if (!requestSent) {
            boolean allowRetryStart = IntentExtras.getBooleanExtraSafe(getIntent(), "allow_retry_start", false);
            if (allowRetryStart) {
                requestSent = api.sendReq(payReq);
                if (!requestSent) {
                    setResultCode(-7);
                }
            } else {
                setResultCode(-3);
            }
        }
        finish();
    }

    @Override
    public void onDestroy() {
        /** Feature Switch **/
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 187904820463637L).isSupported) return;

        PMonitorManager.notifyScenePage("wx_or_alipay_install", false, false);
        if (DebugLog.loggingActive)
            DebugLog.logInfoWithTag("WXPayEntryActivityLog", "WXPayEntryActivity.onDestroy");
        // Only codes below -2 are broadcast here, and never in score mode, where requestWxPayScore
        // and onResp send their own broadcasts.
        if (resultCode < -2 && TextUtils.isEmpty(applyPermissionsToken)) {//免密支付返回值特殊处理
            sendPayResultBroadcast();
        }

        if (api != null) {
            api.unregisterApp();
        }
        super.onDestroy();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back presses are consumed and never close the activity; it closes itself through
        // finish().
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        /** Feature Switch **/
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(intent, this, 187922000333329L);
            if (proxyResult.isSupported) return;
        }

        super.onNewIntent(intent);
        setIntent(intent);
        // The new intent is handed to the SDK so a WeChat result delivered to the existing
        // instance still reaches onResp.
        api.handleIntent(intent, this);
    }

    @Override
    public void onPause() {
        /** Feature Switch **/
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 187900525496340L).isSupported) return;

        if (DebugLog.loggingActive)
            DebugLog.logInfoWithTag("WXPayEntryActivityLog", "WXPayEntryActivity.onPause");
        super.onPause();
        // The activity finishes whenever it is paused, for example when WeChat opens over it.
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
        /** Feature Switch **/
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(req, this, 187926295300626L).isSupported)
            return;

    }

    @Override
    public void onResp(BaseResp resp) {
        /** Feature Switch **/
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(resp, this, 187930590267923L).isSupported)
            return;

        Log.e("WXPayEntryActivityLog", "resp:" + resp);
        // Type 26 business-view responses produce a score broadcast only in score mode. Types 5
        // and 12 are cast to PayResp, and their errCode becomes resultCode and is broadcast at
        // once. Type 5 keeps the earlier prepayId when WeChat returns an empty one, while type 12
        // always overwrites it. Any other type just finishes.
        if (resp.getType() == 26 && resp instanceof WXOpenBusinessView.Resp) {
            if (!TextUtils.isEmpty(applyPermissionsToken)) {
                WXOpenBusinessView.Resp wxOpenBusinessViewResp = (WXOpenBusinessView.Resp) resp;
                resultCode = wxOpenBusinessViewResp.errCode;
                sendScoreResultBroadcast(wxOpenBusinessViewResp.errStr, wxOpenBusinessViewResp.extMsg, wxOpenBusinessViewResp.businessType);
            }
        } else if (resp.getType() == 5) {
            setResultCode(resp.errCode);
            PayResp payResp = (PayResp) resp;
            if (!TextUtils.isEmpty(payResp.prepayId)) {
                prepayId = payResp.prepayId;
            }
            sendPayResultBroadcast();
        } else if (resp.getType() == 12) {
            setResultCode(resp.errCode);
            PayResp payResp = (PayResp) resp;
            prepayId = payResp.prepayId;
            sendPayResultBroadcast();
        }

        finish();

    }
}

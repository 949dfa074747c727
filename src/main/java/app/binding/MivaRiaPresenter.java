/*
 * Serves as both the view and the result listener for three authorization presenters, and reports
 * their outcome to a web page by calling the JavaScript function
 * KgWebMobileCall.getOpenplatInfoStatus with a JSON object. Each start method builds or reuses one
 * presenter, passing this object twice, and calls its cancel or cancelAuth method. The presenters
 * in turn call showProgressDialog, dismissProgressDialog, getAttachActivity, onAuthSuccess and
 * onAuthCancel here. Both result callbacks build a JSON object with status 1 or 0, push it through
 * webCallback.loadUrl when a callback is set, and always close the progress dialog. setAuthType
 * must run before success arrives to affect the payload.
 */
package app.binding;

import android.app.Activity;
import android.content.Intent;

import com.zaltatro.common.useraccount.app.QQMusicAuthPresenter;
import com.zaltatro.common.useraccount.app.thirdbind.MivaRiaViewInterface;
import com.zaltatro.common.userinfo.thirdbind.MivaRiaResultListener;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.web.IKugouBaseWebCallback;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import org.json.JSONException;
import org.json.JSONObject;

import app.mivaria.QqAuthPresenter;
import app.mivaria.WeChatAuthPresenter;
import account.thirdbind.ProgressDialogHelper;

public class MivaRiaPresenter implements MivaRiaViewInterface, MivaRiaResultListener {
    private Activity activity;
    private ProgressDialogHelper progressHelper;
    private IKugouBaseWebCallback webCallback;
    private QQMusicAuthPresenter authHelper;
    /**
     * Holds the WeChatAuthPresenter that startTertiaryAuth creates and onDestroy reaches.
     */
    private WeChatAuthPresenter qqAuthHelper;
    /**
     * Holds the QqAuthPresenter that startPrimaryAuth creates; only this presenter gets forwarded
     * activity results, and onDestroy releases it.
     */
    private QqAuthPresenter weixinAuthHelper;
    /**
     * Defaults to 0; only the value 1 adds profile fields to success payloads for partners other
     * than 2.
     */
    private int authType;

    public MivaRiaPresenter(Activity activity, IKugouBaseWebCallback webCallback) {
        this.activity = activity;
        this.webCallback = webCallback;
        progressHelper = new ProgressDialogHelper(activity);
    }

    public void startPrimaryAuth() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 96946003249675L).isSupported) {
            return;
        }
        if (weixinAuthHelper == null) {
            weixinAuthHelper = new QqAuthPresenter(this, this);
        }
        weixinAuthHelper.cancel();
    }

    public void startSecondaryAuth() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 96954593184269L).isSupported) {
            return;
        }
        if (authHelper == null) {
            authHelper = new QQMusicAuthPresenter(this, this);
        }
        authHelper.cancelAuth();
    }

    public void startTertiaryAuth() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 96950298216972L).isSupported) {
            return;
        }
        // Every call replaces any earlier presenter with a new one, and only the latest is reached
        // by onDestroy.
        qqAuthHelper = new WeChatAuthPresenter(this, this);
        qqAuthHelper.cancel();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (weixinAuthHelper != null) {
            weixinAuthHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onDestroy() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 96958888151566L).isSupported) {
            return;
        }
        if (weixinAuthHelper != null) {
            weixinAuthHelper.release();
        }
        if (qqAuthHelper != null) {
            qqAuthHelper.checkSupport();
        }
    }

    @Override
    public void showProgressDialog() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 96963183118863L).isSupported) {
            return;
        }
        progressHelper.showWaiting();
    }

    @Override
    public void dismissProgressDialog() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 96967478086664L).isSupported) {
            return;
        }
        progressHelper.dismiss2();
    }

    @Override // com.zaltatro.common.userinfo.thirdbind.MivaRiaResultListener
    public void onAuthSuccess(int partner, String openId, String accessToken, String headPath, String nickName, String unionId) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy6Arg(Integer.valueOf(partner), openId, accessToken, headPath, nickName, unionId, this, 96976068021258L).isSupported) {
            return;
        }
        // With no webCallback nothing is sent, but the progress dialog is still dismissed below.
        if (webCallback != null) {
            JSONObject jsonRoot = new JSONObject();
            try {
                jsonRoot.put("status", 1);
                JSONObject jsonData = new JSONObject();
                // Partner 2 carries a code rather than a token: openid and access_token are fixed
                // to "-" and the value received as openId is sent as third_code. Example:
                // onAuthSuccess(2, "abc", ...) yields data with openid "-", access_token "-",
                // partner 2 and third_code "abc".
                if (partner == 2) {
                    jsonData.put("openid", "-");
                    jsonData.put("access_token", "-");
                    jsonData.put("partner", partner);
                    jsonData.put("third_code", openId);
                    jsonData.put("third_appid", "YOUR_WECHAT_APP_ID");
                } else {
                    jsonData.put("partner", partner);
                    jsonData.put("openid", openId);
                    jsonData.put("access_token", accessToken);
                    // For other partners, headpath, nickname and unionid are added only when
                    // authType is 1; with the default 0, only partner, openid and access_token are
                    // sent.
                    if (authType == 1) {
                        jsonData.put("headpath", headPath);
                        jsonData.put("nickname", nickName);
                        jsonData.put("unionid", unionId);
                    }
                }
                jsonRoot.put("data", jsonData);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Tokens and codes are kept out of the log
            DebugLog.logDebugWithPrefix("onAuthResult", "status=1, partner=" + partner);
            // The JSON text is placed directly in the script as an object literal argument.
            webCallback.loadUrl("javascript:KgWebMobileCall.getOpenplatInfoStatus(" + jsonRoot.toString() + ")");
        }
        dismissProgressDialog();
    }

    @Override // com.zaltatro.common.userinfo.thirdbind.MivaRiaResultListener
    public void onAuthCancel() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 96980362988555L).isSupported) {
            return;
        }
        // The cancel path sends only status 0 and closes the progress dialog.
        if (webCallback != null) {
            JSONObject jsonRoot = new JSONObject();
            try {
                jsonRoot.put("status", 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            DebugLog.logDebugWithPrefix("onAuthFail", jsonRoot.toString());
            webCallback.loadUrl("javascript:KgWebMobileCall.getOpenplatInfoStatus(" + jsonRoot.toString() + ")");
        }
        dismissProgressDialog();
    }

    @Override
    public Activity getAttachActivity() {
        // When the hook handles the call, its result is returned in place of the stored activity.
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 96971773053961L);
            if (proxyResult.isSupported) {
                return (Activity) proxyResult.result;
            }
        }
        return activity;
    }

    public void setAuthType(int authType) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(authType, this, 96984657955852L).isSupported) {
            return;
        }
        this.authType = authType;
    }
}

/*
 * Static helpers for the risk-verification flow. Small predicates classify a numeric verify code.
 * Three senders post the outcome of phone binding, common verification and slide-code verification
 * through AppContext.sendLocalBroadcast. Two page openers route to the KGFlexoWebActivity screen:
 * openWebPage wraps the target URL in a configured slide-verify page, while openFlexoWebPage loads
 * the URL directly and also passes a source string. The public key strings name the Intent extras
 * that SsaOperationDelegate.start reads, so whoever builds that Intent and the delegate must agree
 * on them.
 */
package com.zaltatro.common.useraccount;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.constant.KGIntent;
import com.zaltatro.common.utils.UrlEncodeUtils;

import app.AppContext;
import config3.ConfigManager2;
import routing.RouterManager;

public class SsaFuncUtils {
    /**
     * Intent extra names read by SsaOperationDelegate.start. verifyIsMiniappKey is also reused as
     * a Bundle key by openFlexoWebPage.
     */
    public static String verifyInfoKey = "key_Verify_info";
    public static String verifyRequestUrlKey = "key_Verify_request_url";
    public static String verifyEventIdKey = "key_Verify_event_id";
    public static String verifyCommonUrlKey = "key_verify_common_url";
    public static String verifyIsMiniappKey = "key_verify_is_miniapp";

    public static boolean isPhoneBindCode(int code) {
        return code == 31;
    }

    public static boolean isWebVerifyCode(int code) {
        return code == 36;
    }

    public static boolean isSlideVerifyCode(int code) {
        return code == 37;
    }

    public static boolean isLoginVerifyCode(int code) {
        return code == 38;
    }

    /**
     * Accepts two codes, 38 and 41. Code 38 is accepted here as well as by isLoginVerifyCode.
     */
    public static boolean isCallbackVerifyCode(int code) {
        return code == 38 || code == 41;
    }

    public static boolean isAccountVerifyCode(int code) {
        return code == 23;
    }

    /**
     * 发送手机号绑定结果
     *
     * @param success 是否绑定成功
     */
    public static void sendBindPhoneResult(boolean success) {
        // The action string and the extra name bindSuccess form the contract with any receiver
        // listening for this result.
        Intent intent = new KGIntent("SsaDelegate_receive_bind_phone_result");
        intent.putExtra("bindSuccess", success);
        AppContext.sendLocalBroadcast(intent);
    }

    /**
     * 发送通用验证结果
     *
     * @param ticket 风险验证 Ticket
     */
    public static void sendCommonResult(String ticket, String source) {
        // Receivers read the ticket and source from these two extra names under this action
        // string.
        Intent intent = new KGIntent("SsaDelegate_receive_common_result");
        intent.putExtra("ticket", ticket);
        intent.putExtra("source", source);
        AppContext.sendLocalBroadcast(intent);
    }

    /**
     * @param success 滑动验证码是否验证成功
     */
    public static void sendSlideCodeResult(boolean success, String ticket, String source) {
        Intent intent = new KGIntent("SsaDelegate_receive_slide_code_result");
        intent.putExtra("success", success);
        intent.putExtra("ticket", ticket);
        intent.putExtra("source", source);
        AppContext.sendLocalBroadcast(intent);
    }

    /**
     * 拉取web界面并显示
     *
     * @param activity 当前界面的Activity
     */
    public static void openFlexoWebPage(Activity activity, String jsUrl, String source) {
        // A null activity or an empty URL only logs and returns, so the caller gets no signal that
        // the page was not opened.
        if (activity == null) {
            Log.e("SsaFuncUtils", "activity cannot be null");
            return;
        }

        if (TextUtils.isEmpty(jsUrl)) {
            Log.e("SsaFuncUtils", "jsUrl cannot be null");
            return;
        }

        Bundle data = new Bundle();
        data.putString("web_url", jsUrl);
        data.putString("extra_key_page_from", "com.zaltatro.common.useraccount.SsaDelegate");
        // The source is stored under verifyIsMiniappKey, the same key SsaOperationDelegate reads
        // it from.
        data.putString(verifyIsMiniappKey, source);
        // Both flags are off, so the page shows no title menu and cannot be swiped.
        data.putBoolean("felxo_fragment_has_title_menu", false);
        data.putBoolean("canSwipe", false);
        RouterManager.getInstance().openActivity(activity, "kugou@common@KGFlexoWebActivity", data);
    }

    /**
     * 拉取web界面并显示
     *
     * @param activity 当前界面的Activity
     */
    public static void openWebPage(Activity activity, String jsUrl) {
        // Uses the SsaDelegate class name as the page origin.
        openWebPageWithThisUrl(activity, jsUrl, "com.zaltatro.common.useraccount.SsaDelegate");
    }

    /**
     * 拉取web界面并显示
     *
     * @param activity 当前界面的Activity
     */
    public static void openWebPageWithThisUrl(Activity activity, String jsUrl, String from) {
        if (activity == null) {
            Log.e("SsaFuncUtils", "activity cannot be null");
            return;
        }

        if (TextUtils.isEmpty(jsUrl)) {
            Log.e("SsaFuncUtils", "jsUrl cannot be null");
            return;
        }

        Bundle data = new Bundle();

        // The wrapper URL is the verifySlide config value plus a thisurl query. jsUrl is
        // URL-encoded so that its own ? and & stay inside that single parameter. For example,
        // config value S and jsUrl a?b=1 give S?thisurl=a%3Fb%3D1.
        String url_slide = ConfigManager2.getInstance().getConfig(CommonConfigKeys.verifySlide) + "?thisurl=";

        data.putString("web_url", url_slide + UrlEncodeUtils.urlEncode(jsUrl));
        data.putString("extra_key_page_from", from);
        data.putBoolean("felxo_fragment_has_title_menu", false);
        data.putBoolean("canSwipe", false);
        RouterManager.getInstance().openActivity(activity, "kugou@common@KGFlexoWebActivity", data);
    }
}

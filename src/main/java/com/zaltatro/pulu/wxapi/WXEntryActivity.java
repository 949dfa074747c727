/*
 * Receives callbacks from the WeChat open SDK. onCreate and onNewIntent hand the launching intent
 * to an IWXAPI, which calls back onReq for messages WeChat asks the app to show, or onResp for
 * results of requests the app sent earlier. Requests become a view URL (or the main page) passed
 * to MediaActivityHolder.launch. Responses go to a card-status broadcast, the EventBus, or the
 * static one-shot login and share listeners. When SwordSwitches.switches2 is non-null, each method
 * first asks SwordProxy and returns at once if the result is supported, returning the proxy's
 * result where the method has a return value.
 */
package com.zaltatro.pulu.wxapi;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.zaltatro.common.R;
import com.zaltatro.common.datacollect.AutoStartOriginTracer;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.DisplayUtils;
import com.zaltatro.common.utils.ImageUrlUtils;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.ToastUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.AddCardToWXCardPackage;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMusicVideoObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

import app.boot.MediaActivityHolder;
import app.model4.TextBox;
import app.AppContext;

public class WXEntryActivity extends FragmentActivity implements IWXAPIEventHandler {

    /**
     * Created in onCreate; onNewIntent and onDestroy null-check it because a proxied onCreate
     * returns before creating it.
     */
    private IWXAPI api;

    /**
     * Static and one-shot: onResp calls it for a "weixin_login" transaction and then clears it, so
     * a caller must set it again before each login request.
     */
    public static WXLoginResultListener loginResultListener;
    /**
     * Also one-shot: handleShareResp delivers the error code and then nulls it, so only the first
     * share result after setting it is reported.
     */
    public static WXShareResultListener shareResultListener;

    /**
     * Reports the activity start to AutoStartOriginTracer at construction, before any lifecycle
     * callback or proxy check runs.
     */
    public WXEntryActivity() {
        AutoStartOriginTracer.getInstance().onActivityStart(getClass().getName());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        /** Feature Switch **/
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(savedInstanceState, this, 187939180202517L);
            if (proxyResult.isSupported) return;
        }

        super.onCreate(savedInstanceState);
        // The false argument turns off signature checking; handleIntent then reads the WeChat
        // extras from the launching intent and dispatches them to onReq or onResp on this handler.
        api = WXAPIFactory
                .createWXAPI(this, "YOUR_WX_APP_ID", false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onDestroy() {
        /** Feature Switch **/
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 188025079549969L).isSupported) return;

        super.onDestroy();
        if (api != null) {
            // Releases the IWXAPI created in onCreate once the activity is torn down.
            api.detach();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        /** Feature Switch **/
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(intent, this, 187947770137111L);
            if (proxyResult.isSupported) return;
        }

        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent, so a reused instance handles the fresh
        // WeChat callback rather than the one it first started with.
        setIntent(intent);
        if (api != null) {
            api.handleIntent(getIntent(), this);
        }
    }

    @Override
    public void onPause() {
        /** Feature Switch **/
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 188020784582672L).isSupported) return;

        super.onPause();
        DisplayUtils.onActivityPause(this);
    }

    @Override
    public void onReq(BaseReq req) {
        /** Feature Switch **/
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(req, this, 187952065104912L);
            if (proxyResult.isSupported) return;
        }

        // Only ShowMessageFromWX requests are handled; any other request type, including null,
        // just closes the activity through handleUnsupportedReq.
        if (req != null && (req instanceof ShowMessageFromWX.Req)) {
            ShowMessageFromWX.Req showReq = (ShowMessageFromWX.Req) req;
            WXMediaMessage msg = showReq.message;
            if (msg != null && msg.mediaObject != null) {
                WXMediaMessage.IMediaObject object = msg.mediaObject;
                if (object instanceof WXMusicVideoObject) {
                    String messageExt = msg.messageExt;
                    //pulu 链接跳转到对应页面，否则打开主页
                    if (messageExt != null && messageExt.startsWith("pulu://start.weixin")) {
                        String extraData = parseFanxingUrl(messageExt);
                        startUrlActivity(extraData, null);
                    } else {
                        openMainPage();
                    }
                    return;
                }

                // Any other media object must be a WXAppExtendObject with extInfo. Anything else
                // closes the activity.
                if (!(object instanceof WXAppExtendObject) || ((WXAppExtendObject) object).extInfo == null) {
                    handleUnsupportedReq(req);
                    return;
                }
                WXAppExtendObject appExtendObject = (WXAppExtendObject) object;
                String extInfo = appExtendObject.extInfo;
                if (extInfo.startsWith("kugouURL://start.fanxing")) {
                    String extraData = parseFanxingUrl(((WXAppExtendObject) showReq.message.mediaObject).extInfo);
                    startUrlActivity(extraData, null);
                    return;
                }
                if (extInfo.startsWith("kugouURL://start.h5")) {
                    String h5Url = parseH5Url(extInfo);
                    Intent intent = new Intent();
                    if (!isKtvUrl(h5Url)) {
                        intent.putExtra("url", h5Url);
                        startUrlActivity(extInfo, intent);
                    } else {
                        startUrlActivity(h5Url, intent);
                    }
                    return;
                }
                if (extInfo.startsWith("kugouURL://start.ktv")) {//K歌的跳转
                    startUrlActivity(decodeKtvUrl(extInfo), null);
                    return;
                }
                if (extInfo.startsWith("pulu://start.weixin")) {//pulu 链接的跳转
                    // decodeKtvUrl returns this value unchanged since it does not carry the ktv
                    // prefix.
                    startUrlActivity(decodeKtvUrl(extInfo), null);
                    return;
                }
                // The network check only guards the JSON command branch below; the prefixed links
                // above are launched even without a connection.
                if (!SystemUtils.isNetworkAvailable(this)) {
                    ToastUtil.show(this, R.string.no_network);
                    return;
                }
                // Any other extInfo is parsed as JSON. Command 321 opens the album square screen
                // by reflection, passing jsonStr.tplid as "template_id"; a missing tplid gives 0.
                // A non-JSON string, a missing jsonStr (optJSONObject returns null) or an absent
                // class throws into the catch. Those cases and any other cmd value fall through to
                // handleUnsupportedReq.
                try {
                    JSONObject object2 = new JSONObject(extInfo);
                    if (object2.optInt("cmd") == 321) {
                        int tplId = object2.optJSONObject("jsonStr").optInt("tplid");
                        Intent intent = new Intent(this, Class.forName("com.zaltatro.android.albumsquare.AlbumSquareActivity"));
                        intent.putExtra("template_id", tplId);
                        startActivity(intent);
                        finish();
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                handleUnsupportedReq(req);
            } else {
                if (msg != null) {
                    String messageExt = msg.messageExt;
                    if (messageExt != null && messageExt.startsWith("pulu://start.weixin")) {
                        String extraData = parseFanxingUrl(messageExt);
                        startUrlActivity(extraData, null);
                        return;
                    }
                }
                openMainPage();
            }
        } else {
            handleUnsupportedReq(req);
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        /** Feature Switch **/
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(resp, this, 187986424843792L).isSupported) return;

        // Type 9 responses are cast to add-card responses in sendWxCardStatus. The activity then
        // closes without touching the listeners or relaunching MediaActivityHolder.
        if (resp.getType() == 9) {
            sendWxCardStatus(resp);
            finish();
            return;
        }

        if (resp.getType() == 19) {
            if (handleMiniProgramResp(resp)) return;
            EventBus.getDefault().post(resp);
        }

        // The transaction picks the consumer. Exactly "weixin_login" goes to the login listener.
        // Any other non-empty value goes to the share listener unless it contains "setWxStatus". A
        // null or empty transaction is treated as a share result.
        if (!TextUtils.isEmpty(resp.transaction)) {
            if (resp.transaction.equals("weixin_login")) {
                if (loginResultListener != null) {
                    loginResultListener.onLoginResult(resp);
                    loginResultListener = null;
                }
            } else {
                if (!resp.transaction.contains("setWxStatus")) {
                    handleShareResp(resp);
                }

                logResp(resp);
            }
        } else {
            handleShareResp(resp);
        }

        // After routing, every response that reaches this point closes the activity and relaunches
        // MediaActivityHolder with an empty intent through the application context.
        dispatchSwordResp(resp);

        finish();
        MediaActivityHolder.launch(getApplicationContext(), new Intent(), false);
    }

    private boolean handleMiniProgramResp(BaseResp resp) {
        /** Feature Switch **/
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(resp, this, 187990719811089L);
            if (proxyResult.isSupported) return (Boolean) proxyResult.result;
        }

        String extraData;
        if (resp instanceof WXLaunchMiniProgram.Resp) {
            extraData = ((WXLaunchMiniProgram.Resp) resp).extMsg;//透传的数据
            if (!ImageUrlUtils.isEmpty(extraData)) {
                if (extraData.startsWith("pulu://start.weixin")) {
                    if (DebugLog.loggingActive) {
                        DebugLog.logDebugWithPrefix("yijunwu_wx_song", "extraData: " + extraData);
                    }
                    EventBus.getDefault().post(new TextBox(extraData));
                    finish();
                    return true;
                }
            }
        }

        return false;
    }

    // 空实现，只经过 SwordProxy
    private void dispatchSwordResp(BaseResp resp) {
        /** Feature Switch **/
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(resp, this, 187995014778386L);
            if (proxyResult.isSupported) return;
        }
    }

    /**
     * 打开主页
     */
    private void openMainPage() {
        /** Feature Switch **/
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 187956360072209L).isSupported) return;

        // Builds an ACTION_VIEW intent with no data URI and adds the logo flag only when
        // isNeedUpdateLogo reports it. The launch goes through the application context because
        // this activity finishes right after.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        if (isNeedUpdateLogo()) {
            intent.putExtra("need_update_logo", true);
        }
        MediaActivityHolder.launch(getApplicationContext(), intent, false);
        finish();
    }

    //对 ktv 链接做 URL 解码
    private String decodeKtvUrl(String url) {
        /** Feature Switch **/
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(url, this, 187964950006803L);
            if (proxyResult.isSupported) return (String) proxyResult.result;
        }

        if (!TextUtils.isEmpty(url) && url.startsWith("kugouURL://start.ktv?")) {
            try {
                url = URLDecoder.decode(url, "UTF-8");
            } catch (UnsupportedEncodingException e) {

            }
        }
        return url;
    }

    private String parseFanxingUrl(String url) {
        /** Feature Switch **/
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(url, this, 187977834908694L);
            if (proxyResult.isSupported) return (String) proxyResult.result;
        }

        String result = url;
        if (!TextUtils.isEmpty(url) && url.startsWith("kugouURL://start.fanxing?")) {
            try {
                String contentStr = URLDecoder.decode(url.substring(25, url.length()), "UTF-8");
                JSONObject contentObj = new JSONObject(contentStr);
                if (contentObj.optBoolean("is_start_weixin", false)) {
                    String realContent = contentObj.optString("real_content");
                    if (!TextUtils.isEmpty(realContent)) {
                        result = realContent;
                    }
                }
            } catch (UnsupportedEncodingException e) {
                DebugLog.logDebugWithPrefix("log.test", e.getMessage());
            } catch (JSONException e) {
                DebugLog.logDebugWithPrefix("log.test", e.getMessage());
            }
        }
        return result;
    }

    private String parseH5Url(String url) {
        /** Feature Switch **/
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(url, this, 187969244974100L);
            if (proxyResult.isSupported) return (String) proxyResult.result;
        }

        if (!TextUtils.isEmpty(url) && url.startsWith("kugouURL://start.h5?")) {
            try {
                String query = url.substring(20, url.length());
                if (!(query == null || query.length() <= 0)) {
                    if (query.startsWith("url=")) {
                        //url= 后面是编码过的地址
                        return URLDecoder.decode(query.substring(4, query.length()), "UTF-8");
                    } else {
                        //h5的地址兼容了ktv的格式
                        if (isKtvUrl(query)) {
                            return query;
                        }
                    }
                }
            } catch (UnsupportedEncodingException e) {
            }
        }
        return null;
    }

    private boolean isKtvUrl(String url) {
        /** Feature Switch **/
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(url, this, 187973539941397L);
            if (proxyResult.isSupported) return (Boolean) proxyResult.result;
        }

        return (url != null && (url.startsWith("kugouURL://start.ktv") || url.startsWith("kugouURL://start.ktv".toLowerCase())));
    }

    private boolean isNeedUpdateLogo() {
        /** Feature Switch **/
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 187943475169814L);
            if (proxyResult.isSupported) return (Boolean) proxyResult.result;
        }

        //目前总是返回 false
        return false;
    }

    /**
     * 没有支持的请求，就关闭自己.
     */
    private void handleUnsupportedReq(BaseReq req) {
        /** Feature Switch **/
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(req, this, 187982129875991L);
            if (proxyResult.isSupported) return;
        }

        finish();
    }

    public static void setLoginResultListener(WXLoginResultListener listener) {
        /** Feature Switch **/
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(listener, null, 188003604712980L);
            if (proxyResult.isSupported) return;
        }

        // Overwrites any earlier listener, so only the one set most recently before the response
        // arrives is notified.
        loginResultListener = listener;
    }

    public static void setShareResultListener(WXShareResultListener listener) {
        /** Feature Switch **/
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(listener, null, 188007899680277L);
            if (proxyResult.isSupported) return;
        }

        shareResultListener = listener;
    }

    private void handleShareResp(BaseResp resp) {
        /** Feature Switch **/
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(resp, this, 188012194647574L);
            if (proxyResult.isSupported) return;
        }

        // The SDK errCode is passed through unchanged, and clearing the field makes delivery
        // one-shot.
        if (shareResultListener != null) {
            shareResultListener.onShareResult(resp.errCode);
            shareResultListener = null;
        }
    }

    /**
     * 按 url 打开对应页面
     */
    private void startUrlActivity(String url, Intent intent) {
        /** Feature Switch **/
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(url, intent, this, 187960655039506L);
            if (proxyResult.isSupported) return;
        }

        // A caller-supplied intent keeps its extras, such as "url" from the h5 branch, and an
        // empty or null url leaves the data unset. The action is always set to ACTION_VIEW,
        // replacing whatever the caller set, before launching through the application context and
        // finishing.
        if (intent == null) {
            intent = new Intent();
        }
        if (!TextUtils.isEmpty(url)) {
            intent.setData(Uri.parse(url));
        }
        if (isNeedUpdateLogo()) {
            intent.putExtra("need_update_logo", true);
        }
        intent.setAction(Intent.ACTION_VIEW);
        MediaActivityHolder.launch(getApplicationContext(), intent, false);
        finish();
    }

    private void logResp(BaseResp resp) {
        /** Feature Switch **/
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(resp, this, 188016489614871L).isSupported) return;

        int resultCode = resp.errCode;
    }

    private void sendWxCardStatus(BaseResp resp) {
        /** Feature Switch **/
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(resp, this, 187999309745683L).isSupported) return;

        // Status is 1 only when errCode is 0 and the first returned card has cardState 1. An
        // error, a null or empty card list, or any other state sends 0 in the "wx_card_status"
        // extra.
        AddCardToWXCardPackage.Resp resp1 = (AddCardToWXCardPackage.Resp) resp;
        int status = 0;
        if (resp1.errCode == 0) {
            if (resp1.cardArrary != null && resp1.cardArrary.size() > 0 && resp1.cardArrary.get(0).cardState == 1) {
                status = 1;
            }
        }
        Intent statusIntent = new Intent("com.zaltatro.android.action.wx_card_callback_status").putExtra("wx_card_status", status);
        AppContext.sendBroadcast(statusIntent);
    }

    /**
     * Implemented by login callers, who receive the whole BaseResp and can read its type-specific
     * fields.
     */
    public interface WXLoginResultListener {
        /**
         * 登录结果回调
         */
        void onLoginResult(BaseResp resp);
    }

    /**
     * Receives only the response errCode, not the response object.
     */
    public interface WXShareResultListener {
        /**
         * 分享结果回调
         */
        void onShareResult(int errCode);
    }
}

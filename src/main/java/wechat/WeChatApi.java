package wechat;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.AppContext;

/**
 * Shares to WeChat through its SDK, under the app id the WeChat login uses: to a chat, or to the
 * timeline. WeChat answers through WXEntryActivity.
 */
public class WeChatApi {

    private final IWXAPI api;

    public WeChatApi() {
        // The third argument is false, so the SDK does not check the app's signature.
        api = WXAPIFactory.createWXAPI(AppContext.get(), WeChatAuthClient.APP_ID, false);
        // Registered once here, before any share is sent.
        api.registerApp(WeChatAuthClient.APP_ID);
    }

    public boolean isWxInstalled() {
        return api.isWXAppInstalled();
    }

    public boolean sendWebpage(boolean toTimeline, WXMediaMessage message) {
        return sendMessage("webpage", toTimeline, message);
    }

    /**
     * @param type what the message holds; it starts the request's transaction id
     * @return false when the request could not be sent
     */
    public boolean sendMessage(String type, boolean toTimeline, WXMediaMessage message) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The type followed by the current time in milliseconds, so each request gets its own
        // transaction.
        req.transaction = type + System.currentTimeMillis();
        req.message = message;
        // Timeline shares to the user's moments; otherwise the user picks a chat.
        req.scene = toTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        // False when the SDK could not send the request, such as when WeChat is missing.
        return api.sendReq(req);
    }
}

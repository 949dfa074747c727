/*
 * Shares a webpage link to WeChat, to a chat or to the timeline depending on the constructor flag.
 * After checking for a current media activity and an installed WeChat, it registers a result
 * listener with the WeChat entry activity, builds a message from the URL, title, description and
 * optional thumbnail, and sends it. The outcome arrives later through the listener.
 */
package share;

import android.content.Context;
import android.graphics.Bitmap;

import app.share3.ShareChannel;
import com.zaltatro.android.app.MediaActivity;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.pulu.share.share.IShareData;
import com.zaltatro.pulu.share.share.IShareExecutor;
import com.zaltatro.pulu.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import com.zaltatro.common.utils.BitmapUtil;
import wechat.WeChatApi;

public class WeChatWebpageShareExecutor implements IShareExecutor {
    /**
     * True sends to the timeline and reports WX_TIME_LINE on success; false sends to a chat and
     * reports WX.
     */
    private final boolean toTimeline;

    public WeChatWebpageShareExecutor(boolean toTimeline) {
        this.toTimeline = toTimeline;
    }

    @Override
    public void execute(Context context, IShareData data) {
        if(SwordSwitches.switches1!=null&&SwordProxy.proxy2Arg(context,data,this,24927990557195L).isSupported){
            return;
        }
        // The cast assumes the dispatcher routes only WebpageShareData here; any other type throws
        // ClassCastException.
        WebpageShareData webpage = (WebpageShareData) data;
        // Without a current media activity nothing is sent and no callback fires.
        if(MediaActivity.current()==null){
            return ;
        }
        WeChatApi weChatApi = new WeChatApi();
        if(!weChatApi.isWxInstalled()){
            if(data.getErrorAction()!=null){
                data.getErrorAction().call(new Exception("请安装最新版本的微信"));
            }
            return ;
        }
        // Set before sending so the reply finds it; OK leads to the success callback, while a user
        // cancel and any other code go to the error callback with separate messages.
        WXEntryActivity.setShareResultListener(new WXEntryActivity.WXShareResultListener() {
            @Override
            public void onShareResult(int result) {
                if(SwordSwitches.switches1!=null&&SwordProxy.proxy1Arg(result,this,24786256634378L).isSupported){
                    return;
                }
                switch (result){
                    case BaseResp.ErrCode.ERR_OK:
                        //分享成功
                        if(data.getSuccessAction()!=null){
                            data.getSuccessAction().call(toTimeline?ShareChannel.WX_TIME_LINE:ShareChannel.WX);
                        }
                        break;
                    case BaseResp.ErrCode.ERR_USER_CANCEL:
                        if(data.getErrorAction()!=null){
                            data.getErrorAction().call(new Exception("取消分享"));
                        }
                        break;
                    default:
                        if(data.getErrorAction()!=null){
                            data.getErrorAction().call(new Exception("取消失败"));
                        }
                        break;
                }
            }
        });

        WXWebpageObject wxWebpageObject = new WXWebpageObject();
        wxWebpageObject.webpageUrl = webpage.getUrl();

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = wxWebpageObject;
        msg.title = webpage.getTitle();
        msg.description = webpage.getDescription();
        Bitmap bmp = null;
        // Thumbnail problems are only logged; the link is still sent, just without a preview.
        try {
            bmp = webpage.getThumbnail();
            if(bmp!=null) {
                // The preview is forced to 150 by 150 pixels regardless of shape; a 300x150
                // thumbnail is halved in width but kept in height, turning 2:1 into 1:1.
                msg.thumbData = BitmapUtil.compressToBytes(Bitmap.createScaledBitmap(bmp,150,150,true),true);
            }
        }catch (Exception e){
            DebugLog.logThrowableError(e);
        }
        // Sending sits outside the try, so an exception here propagates to the caller rather than
        // the error callback.
        weChatApi.sendWebpage(toTimeline,msg);
    }
}

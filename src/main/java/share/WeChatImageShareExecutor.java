/*
 * Sends a bitmap to WeChat as an image message, to a chat or to the timeline depending on the
 * constructor flag. It validates the bitmap and the WeChat install, registers a result listener
 * with the WeChat entry activity, then builds the message with a scaled preview and sends it. The
 * result arrives later through that listener and is mapped to the success callback or an error.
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
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import com.zaltatro.common.utils.BitmapUtil;
import wechat.WeChatApi;

public class WeChatImageShareExecutor implements IShareExecutor {
    /**
     * Picks the timeline over a chat for sending and selects the channel reported on success.
     */
    private final boolean toTimeline;

    public WeChatImageShareExecutor(boolean toTimeline) {

        this.toTimeline = toTimeline;
    }

    /**
     * No toast fallback exists here: without an error callback the failure is dropped.
     */
    private void notifyError(IShareData data, Throwable throwable){
        if(SwordSwitches.switches1!=null&&SwordProxy.proxy2Arg(data,throwable,this,24893630818315L).isSupported){
            return;
        }
        if(data.getErrorAction()!=null){
            data.getErrorAction().call(throwable);
        }
    }

    @Override
    public void execute(Context context, IShareData data) {
        if(SwordSwitches.switches1!=null&&SwordProxy.proxy2Arg(context,data,this,24889335851018L).isSupported){
            return;
        }
        ImageShareData imageData = (ImageShareData) data;
        // Without a current media activity the share is abandoned without any callback.
        if(MediaActivity.current()==null){
            return;
        }
        final Bitmap bitmap = imageData.getThumbnail();
        // A recycled bitmap can no longer be drawn or scaled, so it is rejected before WeChat is
        // contacted.
        if(bitmap==null||bitmap.isRecycled()){
            notifyError(data,new IllegalArgumentException("image is invalid"));
            return;
        }
        WeChatApi weChat = new WeChatApi();
        if(!weChat.isWxInstalled()){
            notifyError(data,new Exception("请安装最新版本的微信"));
            return;
        }
        // Registered before sending so it is in place when WeChat reports back; OK maps to
        // success, a user cancel to a cancel error and every other code to a generic failure.
        WXEntryActivity.setShareResultListener(new WXEntryActivity.WXShareResultListener() {
            @Override
            public void onShareResult(int result) {
                if(SwordSwitches.switches1!=null&&SwordProxy.proxy1Arg(result,this,24812026438664L).isSupported){
                    return;
                }
                switch (result){
                    case BaseResp.ErrCode.ERR_OK:
                        //分享成功
                        if(data.getSuccessAction()!=null){
                            data.getSuccessAction().call(toTimeline? ShareChannel.WX_TIME_LINE:ShareChannel.WX);
                        }
                        break;
                    case BaseResp.ErrCode.ERR_USER_CANCEL:
                        notifyError(data,new Exception("取消分享"));
                        break;
                    default:
                        notifyError(data,new Exception("分享失败"));
                        break;
                }
            }
        });
        try {
            // Message building and sending share one catch, so a scaling or sending failure
            // reaches the error callback. Preview height example: 1080x1920 gives 1920/1080*150 =
            // 266.67, truncated to 266; a 2000x1 bitmap gives height 0, which makes
            // createScaledBitmap throw IllegalArgumentException, caught below.
            WXImageObject imageObject = new WXImageObject(bitmap);
            WXMediaMessage mediaMessage = new WXMediaMessage();
            mediaMessage.mediaObject = imageObject;
            // Thumbnail is 150px wide, keeping the image's aspect ratio
            mediaMessage.thumbData = BitmapUtil.compressToBytes(Bitmap.createScaledBitmap(bitmap,150,
                    (int) (1.0f*bitmap.getHeight()/bitmap.getWidth()*150),true),true);
            weChat.sendMessage("image",toTimeline,mediaMessage);
        } catch (Throwable throwable) {
            // Any throwable, errors included, is both reported to debug logging and passed to the
            // error callback.
            DebugLog.reportError(throwable);
            notifyError(data,throwable);
        }
    }
}

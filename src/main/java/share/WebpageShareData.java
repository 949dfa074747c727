/*
 * Carries a webpage share: link, title, description, optional thumbnail, clipboard text and two
 * result callbacks. The WeChat webpage executor reads the link, title, description and thumbnail,
 * while the clipboard executor reads the clip text and falls back to the link. Each getter first
 * offers the call to the proxy, returning the proxied value when it reports support and the stored
 * field otherwise.
 */
package share;

import android.graphics.Bitmap;

import app.share3.ShareChannel;
import com.zaltatro.pulu.share.share.IShareData;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import rx.functions.Action1;

public class WebpageShareData implements IShareData {
    private final String url;
    private final String title;
    private final String description;
    /**
     * May be null; the WeChat executor then sends the link without a preview.
     */
    private final Bitmap thumbnail;
    /**
     * Copied to the clipboard in place of the URL when non-empty.
     */
    private final String clipText;
    /**
     * Called with the channel that succeeded: CLIP_BOARD, WX or WX_TIME_LINE depending on which
     * executor handled the share.
     */
    private final Action1<ShareChannel> onResult;
    /**
     * Receives missing-WeChat, cancel and failure exceptions from the WeChat executor; the
     * clipboard path never calls it.
     */
    private final Action1<Throwable> onError;

    /**
     * Nothing is validated here; callbacks may be null since executors check before calling them.
     */
    public WebpageShareData(String url, String title, String description, Bitmap thumbnail,String clipText, Action1<ShareChannel> onResult, Action1<Throwable> onError) {
        this.url = url;
        this.title = title;
        this.description = description;
        this.thumbnail = thumbnail;
        this.clipText = clipText;
        this.onResult = onResult;
        this.onError = onError;
    }

    @Override
    public Action1<ShareChannel> getSuccessAction() {
        if(SwordSwitches.switches1!=null){
            SwordProxyResult result = SwordProxy.proxy0Arg(this,24867861014029L);
            if(result.isSupported){
                return (Action1<ShareChannel>) result.result;
            }
        }
        return onResult;
    }

    @Override
    public Action1<Throwable> getErrorAction() {
        if(SwordSwitches.switches1!=null){
            SwordProxyResult result = SwordProxy.proxy0Arg(this,24872155981326L);
            if(result.isSupported){
                return (Action1<Throwable>) result.result;
            }
        }
        return onError;
    }

    public String getClipText() {
        if(SwordSwitches.switches1!=null){
            SwordProxyResult result = SwordProxy.proxy0Arg(this,24846386177544L);
            if(result.isSupported){
                return (String) result.result;
            }
        }
        return clipText;
    }

    public String getDescription() {
        if(SwordSwitches.switches1!=null){
            SwordProxyResult result = SwordProxy.proxy0Arg(this,24859271079435L);
            if(result.isSupported){
                return (String) result.result;
            }
        }
        return description;
    }

    public Bitmap getThumbnail() {
        if(SwordSwitches.switches1!=null){
            SwordProxyResult result = SwordProxy.proxy0Arg(this,24863566046732L);
            if(result.isSupported){
                return (Bitmap) result.result;
            }
        }
        return thumbnail;
    }

    public String getTitle() {
        if(SwordSwitches.switches1!=null){
            SwordProxyResult result = SwordProxy.proxy0Arg(this,24854976112138L);
            if(result.isSupported){
                return (String) result.result;
            }
        }
        return title;
    }

    public String getUrl() {
        if(SwordSwitches.switches1!=null){
            SwordProxyResult result = SwordProxy.proxy0Arg(this,24850681144841L);
            if(result.isSupported){
                return (String) result.result;
            }
        }
        return url;
    }

}

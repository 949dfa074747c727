/*
 * Carries a bitmap and two callbacks for an image share, read by the WeChat image executor. Each
 * getter first offers the call to the proxy and returns the proxied result when the proxy reports
 * support, otherwise the stored field.
 */
package share;

import android.graphics.Bitmap;

import app.share3.ShareChannel;
import com.zaltatro.pulu.share.share.IShareData;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import rx.functions.Action1;

public class ImageShareData implements IShareData {
    private final Bitmap thumbnail;
    /**
     * Called with the channel the image went to once the share succeeds; may be null, and
     * executors check before calling it.
     */
    private final Action1<ShareChannel> onResult;
    /**
     * Receives failures such as an invalid bitmap, a missing WeChat install or a cancelled share;
     * may be null.
     */
    private final Action1<Throwable> onError;

    public ImageShareData(Bitmap thumbnail, Action1<ShareChannel> onResult, Action1<Throwable> onError) {
        this.thumbnail = thumbnail;
        this.onResult = onResult;
        this.onError = onError;
    }

    @Override
    public Action1<ShareChannel> getSuccessAction() {
        if(SwordSwitches.switches1!=null){
            SwordProxyResult result = SwordProxy.proxy0Arg(this,24803436503566L);
            if(result.isSupported){
                return (Action1<ShareChannel>) result.result;
            }
        }
        return onResult;
    }

    @Override
    public Action1<Throwable> getErrorAction() {
        if(SwordSwitches.switches1!=null){
            SwordProxyResult result = SwordProxy.proxy0Arg(this,24807731470863L);
            if(result.isSupported){
                return (Action1<Throwable>) result.result;
            }
        }
        return onError;
    }

    /**
     * The executor sends this bitmap as the full image and derives its own scaled preview from it.
     */
    public Bitmap getThumbnail() {
        if(SwordSwitches.switches1!=null){
            SwordProxyResult result = SwordProxy.proxy0Arg(this,24799141536269L);
            if(result.isSupported){
                return (Bitmap) result.result;
            }
        }
        return thumbnail;
    }
}

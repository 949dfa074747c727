/*
 * Copies a webpage share's text to the system clipboard and reports the clipboard channel as
 * success, preferring the clip text and falling back to the URL.
 */
package share;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import app.AppState;
import app.share3.ShareChannel;
import com.zaltatro.pulu.share.share.IShareData;
import com.zaltatro.pulu.share.share.IShareExecutor;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

public class ClipboardShareExecutor implements IShareExecutor {
    @Override
    public void execute(Context context, IShareData data) {
        // When the switch object exists and the proxy reports support, the proxy handles the call
        // and nothing below runs.
        if(SwordSwitches.switches1!=null&&SwordProxy.proxy2Arg(context,data,this,24897925785612L).isSupported){
            return;
        }
        // The cast assumes the dispatcher routes only WebpageShareData here; any other type throws
        // ClassCastException.
        WebpageShareData shareData = (WebpageShareData) data;
        ClipboardManager clipboardManager = (ClipboardManager) AppState.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        String text = shareData.getClipText();
        // TextUtils.isEmpty treats both null and zero-length text as missing, so either case
        // copies the URL instead.
        if(TextUtils.isEmpty(text)){
            text = shareData.getUrl();
        }
        // The same string serves as the clip label and the copied content; this path has no error
        // callback.
        clipboardManager.setPrimaryClip(ClipData.newPlainText(text,text));
        if(data.getSuccessAction()!=null){
            data.getSuccessAction().call(ShareChannel.CLIP_BOARD);
        }
    }
}

/*
 * Shows messages through one shared Toast. It is created lazily from the application context and
 * then reused for every call, with new text and duration, so successive messages never create a
 * new Toast.
 */
package app.util14;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.Toast;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class ToastUtils {
    
    public ToastUtils(){
    }
    
    /**
     * Created once and never cleared; access is unsynchronized.
     */
    private static Toast toast;
    
    @SuppressLint("ShowToast")
    private static Toast getToast(Context context){
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(context, null, 269118356738074L);
            if (result.isSupported) {
                return (Toast) result.result;
            }
        }
        if(toast == null) {
            // Built from the application context rather than the caller's, because the static
            // field keeps it alive across calls.
            toast = Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_SHORT);
        }
        return toast;
    }
    
    public static void showToast(Context context, String msg){
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(context, msg, null, 269126946672668L).isSupported) {
            return;
        }
        showToastWithDuration(context, msg, Toast.LENGTH_SHORT);
    }
    
    public static void showToastWithDuration(Context context, String msg, int duration){
        if (SwordSwitches.switches3 != null && SwordProxy.proxy3Arg(context, msg, duration, null, 269135536607262L).isSupported) {
            return;
        }
        Toast current = getToast(context);
        // Duration and text are reset on each call because the shared instance still carries the
        // previous message's values.
        current.setDuration(duration);
        current.setText(msg);
        toast.show();
    }
}

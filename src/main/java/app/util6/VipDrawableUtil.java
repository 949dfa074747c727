/*
 * Static helpers for reading a bitmap from an app resource and for recognising the animated VIP
 * price drawable.
 */
package app.util6;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import app.AppState;

import com.zaltatro.common.useraccount.widget.Vip20PriceAnimDrawable;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.HashMap;

public class VipDrawableUtil {

    private static HashMap<Integer, Integer> bitmapCache = new HashMap<>();

    public static Bitmap getBitmapById(int id) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(id, null, 90194314559503L);
            if (result.isSupported) {
                return (Bitmap) result.result;
            }
        }
        // Precondition: the resource must resolve to a BitmapDrawable, otherwise the cast throws
        // ClassCastException.
        return ((BitmapDrawable) AppState.getContext().getResources().getDrawable(id)).getBitmap();
    }

    public static boolean isVipPriceDrawable(Drawable d) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(d, null, 90224379331086L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // instanceof is false for null, so a null drawable is not treated as a price drawable.
        return d instanceof Vip20PriceAnimDrawable;
    }
}

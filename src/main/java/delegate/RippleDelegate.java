/*
 * Adds a touch ripple over a view's background. parseAttributes reads the ripple color, and
 * decorateDrawable wraps whatever background it receives in a RippleDrawable of that color.
 */
package delegate;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;

import app.resources.ResourceIds;
import com.zaltatro.uilib.anno.DelegateAnno;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;
import delegatecore.BaseDelegate;

@DelegateAnno(targetView = "com.zaltatro.uilib.widget.baseDelegate.IViewDelegate")
public class RippleDelegate<T extends View> extends BaseDelegate<T> {

    public RippleDelegate() {
    }

    /**
     * Read from the attribute; null when the attribute is absent.
     */
    private ColorStateList rippleColor;

    public static boolean hasRippleAttr(TypedArray a) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(a, null, 269530673604634L);
            if (proxyResult.isSupported) return (boolean) proxyResult.result;
        }
        return a.hasValue(ResourceIds.rippleColorIndex);
    }

    @Override
    public void onDetach() {
        if (SwordSwitches.switches3 != null) {
            if (SwordProxy.proxy0Arg(this, 269543558506525L).isSupported) {
                return;
            }
        }
        // Passes the view's current background back into setBackground, so the view's
        // background-setting logic runs again with the same drawable.
        view.setBackground(view.getBackground());
    }

    @Override
    public Drawable decorateDrawable(Drawable oldBg) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(oldBg, this, 269539263539228L);
            if (proxyResult.isSupported) return (Drawable) proxyResult.result;
        }
        // The old background serves as both the ripple's content and its mask, so the ripple is
        // clipped to the background's opaque area. With no background, a white ColorDrawable masks
        // the ripple to the full bounds and the content layer is null.
        Drawable mask = oldBg;
        if (mask == null) mask = new ColorDrawable(Color.WHITE);
        return new RippleDrawable(rippleColor, oldBg, mask);
    }

    @Override
    public void parseAttributes(T view, TypedArray a) {
        if (SwordSwitches.switches3 != null) {
            if (SwordProxy.proxy2Arg(view, a, this, 269534968571931L).isSupported) {
                return;
            }
        }
        super.parseAttributes(view, a);
        rippleColor = a.getColorStateList(ResourceIds.rippleColorIndex);
    }
}

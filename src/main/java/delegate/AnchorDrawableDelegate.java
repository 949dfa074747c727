/*
 * Draws one drawable at a fractional anchor point inside the target view. bindAttrs stores the
 * view and reads the drawable and four ratios from styled attributes. draw then uses those values,
 * so bindAttrs must run first with a non-null TypedArray that holds the anchor drawable.
 */
package delegate;

import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.zaltatro.uilib.anno.DelegateAnno;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import delegatecore.BaseDelegate;
import app.resources.ResourceIds;

@DelegateAnno(targetView = "com.zaltatro.uilib.widget.baseDelegate.IViewDelegate")
public class AnchorDrawableDelegate<T extends View> extends BaseDelegate<T> {

    /**
     * Anchor position as fractions of the target's current width and height; the default of 0.5
     * puts it at the centre.
     */
    private float xRatio;
    private float yRatio;
    /**
     * Fractions of the drawable's own intrinsic size that sit before the anchor point on each
     * axis; 0.5 centres the drawable on the anchor.
     */
    private float widthRatio;
    private float heightRatio;
    private Drawable drawable;
    private T target;

    public static boolean hasDrawableAttr(TypedArray ta) {

        if (SwordSwitches.switches3 != null) {
            // When SwordSwitches.switches3 is set and the proxy reports isSupported, its result
            // replaces the attribute check below.
            SwordProxyResult result = SwordProxy.proxy1Arg(ta, null, 269298745367068L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return ta.hasValue(ResourceIds.anchorDrawable);
    }

    @Override
    public void draw(Canvas canvas) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(canvas, this, 269307335301662L).isSupported) {
            return;
        }
        // Example: a 200x100 view, anchor ratios 0.5, a 40x20 drawable and size ratios 0.5 give
        // anchor (100,50), offsets (20,10) and bounds 80,40 to 120,60.
        int x = (int) (xRatio * target.getWidth());
        int y = (int) (yRatio * target.getHeight());
        // The casts to int truncate, so odd sizes can move the drawable up to one pixel toward the
        // origin.
        int drawableX = (int) (widthRatio * drawable.getIntrinsicWidth());
        int drawableY = (int) (heightRatio * drawable.getIntrinsicHeight());
        drawable.setBounds(x - drawableX, y - drawableY, drawable.getIntrinsicWidth() + x - drawableX, drawable.getIntrinsicHeight() + y - drawableY);
        drawable.draw(canvas);
    }


    @Override
    public void bindAttrs(T view, TypedArray ta) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(view, ta, this, 269303040334365L).isSupported) {
            return;
        }
        // target is stored before the null check, so a null TypedArray still records the view but
        // leaves the drawable unset.
        target = view;
        if (ta == null) {
            return;
        }
        drawable = ta.getDrawable(ResourceIds.anchorDrawable);
        xRatio = ta.getFloat(ResourceIds.anchorXRatio, 0.5f);
        yRatio = ta.getFloat(ResourceIds.anchorYRatio, 0.5f);


        widthRatio = ta.getFloat(ResourceIds.anchorWidthRatio, 0.5f);
        heightRatio = ta.getFloat(ResourceIds.anchorHeightRatio, 0.5f);

    }
}

/*
 * Applies a stored opacity to the view's background drawable, using the view and applied fields
 * inherited from BaseDelegate. onStateChanged applies it once and sets applied. After that, each
 * background hook (setBackground, createDrawable, createDrawableFromRes) posts alphaUpdater, which
 * reapplies the alpha and redraws. Each hook returns null, so its only effect is the scheduled
 * update.
 */
package delegate;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.zaltatro.uilib.anno.DelegateAnno;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import delegatecore.BaseDelegate;
import app.resources.ResourceIds;

@DelegateAnno(targetView = "com.zaltatro.uilib.widget.baseDelegate.IViewDelegate")
public class BackgroundAlphaDelegate<T extends View> extends BaseDelegate<T> {

    /**
     * Opacity from 0 to 1, read in bindAttrs with a default of 1. It is multiplied by 255 and
     * truncated, so 0.5 becomes 127.
     */
    private float alpha;

    @Override
    public void onStateChanged() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 269393234649114L).isSupported) {
            return;
        }
        // The applied flag makes this a one-time step; later background changes are handled only
        // by alphaUpdater.
        if (!applied) {
            applied = true;
            if (view.getBackground() != null) {
                // mutate() gives the view its own drawable state, so the alpha does not spread to
                // other drawables that share the same constant state.
                view.getBackground().mutate().setAlpha((int) (alpha * 255));
            }
        }

    }

    /**
     * Runs from the view's message queue after the hook has returned, when the new background can
     * be read. It does nothing until onStateChanged has set applied, and it invalidates so the new
     * alpha is drawn.
     */
    Runnable alphaUpdater = new Runnable() {
        @Override
        public void run() {
            if (view.getBackground() != null && applied) {
                view.getBackground().mutate().setAlpha((int) (alpha * 255));
                view.invalidate();
            }
        }
    };

    @Override
    public Drawable setBackground(Drawable background) {

        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(background, this, 269384644714520L);
            if (result.isSupported) {
                return (Drawable) result.result;
            }
        }
        scheduleAlphaUpdate();
        return null;
    }

    private void scheduleAlphaUpdate() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 269388939681817L).isSupported) {
            return;
        }
        // view must already be set through bindAttrs or attachView, or this post has no view to
        // use.
        view.post(alphaUpdater);
    }

    public static boolean hasAlphaAttr(TypedArray ta) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(ta, null, 269363169877531L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return ta.hasValue(ResourceIds.backgroundAlpha);
    }


    @Override
    public void bindAttrs(T view, TypedArray ta) {

        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(view, ta, this, 269367464844828L).isSupported) {
            return;
        }
        super.bindAttrs(view, ta);
        // The TypedArray must be non-null here; a missing backgroundAlpha attribute leaves the
        // background fully opaque.
        alpha = ta.getFloat(ResourceIds.backgroundAlpha, 1f);
    }

    @Override
    public Drawable createDrawable(int res) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(res, this, 269376054779422L);
            if (result.isSupported) {
                return (Drawable) result.result;
            }
        }
        scheduleAlphaUpdate();
        return null;
    }

    @Override
    public Drawable createDrawableFromRes(int resId) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(resId, this, 269380349746719L);
            if (result.isSupported) {
                return (Drawable) result.result;
            }
        }
        scheduleAlphaUpdate();
        return null;
    }

    @Override
    public void attachView(T view) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(view, this, 269371759812125L).isSupported) {
            return;
        }
        super.attachView(view);

    }
}

/*
 * Wraps an InteractRenderer as an Android Drawable whose draw passes the canvas, a padding of 0
 * and the MATRIX scale type to the renderer's drawFrame. Visibility is a flag that starts hidden,
 * so nothing is drawn until setHidden(false) is called. Every method first consults the SwordProxy
 * hook when SwordSwitches.switches3 is set, and returns early, or returns the hook's result, if
 * the hook reports the call as supported.
 */
package interact;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.zaltatro.fanxing.allinone.base.animationrender.core.interact.core.InteractVideoEntity;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class InteractDrawable extends Drawable {
    private InteractRenderer renderer;
    private int padding;
    private ImageView.ScaleType scaleType;
    /**
     * True makes draw a no-op; it is set to true in the constructor and changed only through
     * setHidden.
     */
    private boolean hidden;
    
    public InteractDrawable(final InteractVideoEntity model) {
        this.padding = 0;
        this.scaleType = ImageView.ScaleType.MATRIX;
        this.hidden = true;
        this.renderer = new InteractRenderer(null);
    }
    
    public void setHidden(final boolean hidden) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(new Boolean(hidden), this, 239096534891548L).isSupported) {
            return;
        }
        // Comparing first avoids an invalidateSelf and the redraw request it triggers when the
        // flag does not actually change.
        if (this.hidden == hidden) {
            return;
        }
        this.hidden = hidden;
        this.invalidateSelf();
    }
    
    @Override
    public void draw(final Canvas canvas) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(canvas, this, 239079355022360L).isSupported) {
            return;
        }
        if (this.hidden) {
            return;
        }
        // The null check here is what allows InteractRenderer.drawFrame to read the canvas size
        // without its own guard.
        if (canvas != null) {
            this.renderer.drawFrame(canvas, this.padding, this.scaleType);
        }
    }
    
    @Override
    public void setAlpha(final int alpha) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(new Integer(alpha), this, 239083649989657L).isSupported) {
            return;
        }
    }
    
    @Override
    public void setColorFilter(final ColorFilter colorFilter) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(colorFilter, this, 239092239924251L).isSupported) {
            return;
        }
    }
    
    @Override
    public int getOpacity() {
        if (SwordSwitches.switches3 != null) {
            final SwordProxyResult proxyOneArg = SwordProxy.proxy0Arg(this, 239087944956954L);
            if (proxyOneArg.isSupported) {
                return (int)proxyOneArg.result;
            }
        }
        // -2 equals PixelFormat.TRANSPARENT, the value reported whenever the hook does not supply
        // one.
        return -2;
    }
}

/*
 * Holds the drawing state for interactive frames, a Paint and a Matrix inside DrawState plus a
 * RenderHelper, and is driven by InteractDrawable, which passes it the canvas, padding and scale
 * type. drawFrame first defers to the SwordProxy hook when SwordSwitches.switches3 is set.
 */
package interact;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.widget.ImageView;

import com.zaltatro.fanxing.allinone.base.animationrender.core.interact.core.InteractVideoEntity;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import render.RenderHelper;

public class InteractRenderer {
    private DrawState state;
    private RenderHelper helper;
    
    public InteractRenderer(final InteractVideoEntity model) {
        this.state = new DrawState();
        this.helper = new RenderHelper();
    }
    
    public void drawFrame(final Canvas canvas, final int paddingRight, final ImageView.ScaleType aspectRatioType) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy3Arg(canvas, new Integer(paddingRight), aspectRatioType, this, 239066470119965L).isSupported) {
            return;
        }
        // The canvas is dereferenced with no null check, so callers must pass a non-null canvas,
        // as InteractDrawable.draw does.
        final int width = canvas.getWidth();
        final int height = canvas.getHeight();
        throw null;
    }
    
    /**
     * Paint and Matrix are allocated once per renderer, in its constructor, rather than on each
     * drawFrame call.
     */
    private class DrawState
    {
        private Paint paint;
        private Matrix matrix;
        
        public DrawState() {
            this.paint = new Paint();
            this.matrix = new Matrix();
        }
    }
}

/*
 * Draws a vertical window of a CroppedBitmapDrawable's crop, scaled into its own bounds, so a
 * background can be shifted up and down. The constructor takes that drawable's bitmap, its live
 * srcRect as clipRect, and its overlay alpha, once. updateDrawRect scales offsets[1] and
 * frameHeight by clipRect height over bitmap height to get drawRect, and draw scales drawRect into
 * dstRect. setBounds, setOffset and setFrameHeight each recompute drawRect, and the last two also
 * invalidate the drawable. Every method other than the constructor first offers the call to
 * SwordProxy and returns early when the proxy reports support.
 */
package image2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * 会出现垂直偏移的Drawable
 *
 */
public class OffsetBitmapDrawable extends Drawable{

    private Paint paint;

    /// 要绘制的bitmap
    private Bitmap bitmap;

    /// 目标区域大小
    private RectF dstRect;

    /// 背景图裁剪区域
    private Rect clipRect;

    /// 背景图偏移
    private int[] offsets;

    /// 按偏移计算出的实际绘制区域
    private Rect drawRect;

    /**
     * Set once an offset change lands on 0; while set, setOffset ignores y values that aren't
     * positive, and a positive y clears it.
     */
    private boolean finished;

    /**
     * Overlay alpha copied from the CroppedBitmapDrawable at construction, so later
     * setOverlayAlpha calls on that drawable don't reach here; it is separate from the paint alpha
     * set by setAlpha.
     */
    private int alpha;

    private Matrix matrix;
    
    /**
     * Height of the visible window in the units of offsets[1], before scaling by clipRect height
     * over bitmap height.
     */
    private int frameHeight;

    /**
     * offsets is kept by reference, so setOffset's writes land in the caller's array; clipRect is
     * the crop drawable's own Rect and changes whenever that drawable recomputes its crop.
     */
    public OffsetBitmapDrawable(CroppedBitmapDrawable ric, int[] offsets, int fitScreenHeight) {
        finished = false;
        this.bitmap = ric.getBitmap2();
        this.clipRect = ric.getSrcRect();
        alpha = ric.getOverlayAlpha();
        this.offsets = offsets;
        paint = new Paint();
        dstRect = new RectF();
        drawRect = new Rect();
        matrix = new Matrix();
        frameHeight = fitScreenHeight;
    }

    private void updateDrawRect() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 179551108948500L).isSupported) {
            return;
        }
        // Example: bitmap 1000 high and clipRect 0,250,1000,750 give ratio 0.5; offsets[1] 200 and
        // frameHeight 600 then give drawRect top 350 and bottom 650.
        float ratio = 1.0f * clipRect.height() / (float) bitmap.getHeight();
        drawRect.set(clipRect.left,
                (int) (clipRect.top + offsets[1] * ratio),
                clipRect.right,
                (int) (clipRect.top + offsets[1] * ratio + frameHeight * ratio));
        // Falls back to the whole crop when the window leaves clipRect or collapses; an empty
        // clipRect also fails contains, so drawRect becomes that empty rect.
        if (!clipRect.contains(drawRect) || drawRect.height() == 0 || drawRect.width() == 0) {
            drawRect.set(clipRect);
        }
    }

    public void setOffset(int x, int y, int frameHeight) {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy3Arg(x, y, frameHeight, this, 179555403915797L).isSupported) {
            return;
        }
        if(offsets == null){
            offsets = new int[2];
        }
        // A positive y re-enables updates after the offset has settled at 0.
        if(y > 0){
            finished = false;
        }
        // Recompute only for a new y while not settled; reaching y 0 settles it. Example: y 100
        // updates, y 0 updates and sets finished, y -50 then only refreshes the frame height, and
        // y 30 updates again.
        if(offsets[1] != y && !finished) {
            offsets[0] = x;
            offsets[1] = y;
            this.frameHeight = frameHeight;
            updateDrawRect();
            invalidateSelf();
            if(offsets[1] == 0){
                finished = true;
            }
        } else {
            // The same y, or any non-positive y after settling, still lets a changed frame height
            // through.
            setFrameHeight(frameHeight);
        }
    }

    public void setFrameHeight(int frameHeight){
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy1Arg(frameHeight, this, 179559698883094L).isSupported) {
            return;
        }
        // Also recomputes when drawRect has left clipRect, which can happen after the shared
        // clipRect changed under it.
        if (frameHeight != this.frameHeight || !clipRect.contains(drawRect)) {
            this.frameHeight = frameHeight;
            updateDrawRect();
            invalidateSelf();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy1Arg(canvas, this, 179529634111511L).isSupported) {
            return;
        }
        // drawRect's pixels are scaled into dstRect, so a shorter window is stretched to fill the
        // bounds; the black overlay then covers the canvas's whole clip.
        canvas.drawBitmap(bitmap, drawRect, dstRect, paint);
        if (alpha > 0) {
            canvas.drawColor(Color.argb(alpha, 0, 0, 0));
        }
    }

    @Override
    public int getOpacity() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 179542519013906L);
            if (swordProxyResult.isSupported) {
                return ((Integer) swordProxyResult.result).intValue();
            }
        }
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy1Arg(alpha, this, 179533929079312L).isSupported) {
            return;
        }
        // Changes only the paint alpha applied to the bitmap; the overlay keeps its own alpha.
        if(alpha != paint.getAlpha()){
            paint.setAlpha(alpha);
            invalidateSelf();
        }
    }

    @Override
    public void setBounds(int left,int top,int right,int bottom) {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy4Arg(left, top, right, bottom, this, 179546813981203L).isSupported) {
            return;
        }
        dstRect.set(left,top,right,bottom);
        updateDrawRect();
        // Drawable's own bounds are recorded last, after dstRect and drawRect are updated.
        super.setBounds(left,top,right,bottom);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy1Arg(colorFilter, this, 179538224046609L).isSupported) {
            return;
        }
        paint.setColorFilter(colorFilter);
    }
}

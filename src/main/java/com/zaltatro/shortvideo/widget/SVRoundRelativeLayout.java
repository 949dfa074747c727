/*
 * A RelativeLayout that shows its children inside a rounded rectangle with an optional border. It
 * clips to a rounded outline, and dispatchDraw also draws the children into an offscreen layer,
 * strokes the border, then paints the rounded clip path with DST_IN so only pixels inside the path
 * remain. updateSize, called from onSizeChanged, sets the bounds rectangle and rebuilds the path
 * that dispatchDraw depends on. Radius, stroke and colour come from XML attributes or from the
 * setters, which invalidate to redraw.
 */
package com.zaltatro.shortvideo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.RelativeLayout;

import androidx.annotation.RequiresApi;

import com.zaltatro.common.R;
import com.zaltatro.common.utils.SystemUtils;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

public class SVRoundRelativeLayout extends RelativeLayout {

    /**
     * Rebuilt by setClipPath from mBoundRectF and radius; it stays empty until the first size
     * change or setRadius call.
     */
    protected final Path mClipPath = new Path();
    /**
     * DST_IN keeps existing layer pixels only where the filled path is drawn, which cuts away the
     * corners.
     */
    protected PorterDuffXfermode mContentXfermode;
    protected Paint mPaint;
    protected RectF mBoundRectF;
    protected float radius;
    protected float strokeWidth;
    protected boolean borderless;
    /**
     * Stays false when the view is built without attrs, so init then switches it to a software
     * layer.
     */
    protected boolean mHardwareAccelerate;

    protected int strokeColor;


    public SVRoundRelativeLayout(Context context) {
        super(context);
        init(null);
    }

    public SVRoundRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public SVRoundRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }


    private void init(AttributeSet attrs) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(attrs, this, 42644730917384L).isSupported) {
            return;
        }
        // Without attrs, radius, strokeWidth and strokeColor stay 0 and borderless stays false, so
        // no border is drawn and the corners are square until setRadius is called.
        if (attrs != null) {
            TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.RoundCornerLayout);
            radius = array.getDimension(R.styleable.RoundCornerLayout_roundRadius, SystemUtils.u(16.0f));
            strokeWidth = array.getDimension(R.styleable.RoundCornerLayout_roundBorderWidth, SystemUtils.u(4.0f));
            borderless = array.getBoolean(R.styleable.RoundCornerLayout_borderless, false);
            strokeColor = array.getColor(R.styleable.RoundCornerLayout_roundBorderColor, Color.BLACK);
            mHardwareAccelerate = array.getBoolean(R.styleable.RoundCornerLayout_roundCornerHardwareAccelerate, true);
            // The TypedArray is recycled only after every attribute has been read; it must not be
            // read after this.
            array.recycle();
        }
        // The provider reads radius each time it builds the outline, so it shares that value with
        // the path mask.
        setOutlineProvider(new TextureVideoViewOutlineProvider());
        setClipToOutline(true);
        this.mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.mPaint.setColor(Color.WHITE);
        this.mPaint.setStyle(Paint.Style.FILL);
        this.mContentXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        this.mPaint.setXfermode(this.mContentXfermode);
        this.mBoundRectF = new RectF();
        // A software layer is used when the attribute turns hardware acceleration off or when no
        // attrs were given.
        if (!mHardwareAccelerate) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    private void setClipPath() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 42666205753869L).isSupported) {
            return;
        }
        // rewind clears the previous rectangle so shapes do not pile up across size or radius
        // changes.
        this.mClipPath.rewind();
        this.mClipPath.addRoundRect(this.mBoundRectF, this.radius, this.radius, Path.Direction.CW);
        this.mClipPath.close();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        if (SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(canvas, this, 42670500721166L).isSupported) {
            // Drawing into an offscreen layer makes the DST_IN pass below mask only this view's
            // content, not whatever is behind it.
            canvas.saveLayer(this.mBoundRectF, null, 31);
            try {
                // A RuntimeException from a child is printed and drawing carries on, so the mask
                // is still applied and the layer is still restored.
                super.dispatchDraw(canvas);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            // The border is drawn only when it is enabled and has a positive width; it is drawn
            // before the mask, so the mask trims it along with the content.
            if (!this.borderless && this.strokeWidth > 0.0f) {
                this.mPaint.setXfermode(null);
                this.mPaint.setStyle(Paint.Style.STROKE);
                this.mPaint.setColor(this.strokeColor);
                // The paint's own stroke width is saved and put back because the same paint is
                // reused for the mask pass.
                float originalStrokeWidth = this.mPaint.getStrokeWidth();
                this.mPaint.setStrokeWidth(this.strokeWidth);
                canvas.drawRoundRect(this.mBoundRectF, this.radius, this.radius, this.mPaint);
                this.mPaint.setStrokeWidth(originalStrokeWidth);
            }
            // Puts the paint back into a filled DST_IN mask, undoing the border settings; this has
            // to run on every draw because the border branch clears the xfermode.
            this.mPaint.setXfermode(this.mContentXfermode);
            this.mPaint.setStrokeWidth(0.0f);
            this.mPaint.setStyle(Paint.Style.FILL);
            canvas.drawPath(this.mClipPath, this.mPaint);
            // Pairs with saveLayer above and composites the masked layer back onto the canvas.
            canvas.restore();
        }
    }

    @Override
    public void onSizeChanged(int newWidth, int newHeight, int oldWidth, int oldHeight) {
        super.onSizeChanged(newWidth, newHeight, oldWidth, oldHeight);
        // Keeps the mask bounds and path in step with the view's size.
        updateSize(newWidth, newHeight);
    }

    /**
     * Only redraws; the colour is read by dispatchDraw.
     */
    public void setBorderColor(int color) {
        if (SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(color, this, 42649025884681L).isSupported) {
            this.strokeColor = color;
            invalidate();
        }
    }

    public void setBorderWidth(float borderWidth) {
        if (SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(borderWidth, this, 42653320851978L).isSupported) {
            this.strokeWidth = borderWidth;
            invalidate();
        }
    }

    public void setBorderless(boolean borderless) {
        if (SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(borderless, this, 42657615819275L).isSupported) {
            this.borderless = borderless;
            invalidate();
        }
    }

    /**
     * Rebuilds the clip path before redrawing, because the mask draws the path rather than reading
     * radius directly.
     */
    public void setRadius(float rdius) {
        if (SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(rdius, this, 42674795688463L).isSupported) {
            this.radius = rdius;
            setClipPath();
            invalidate();
        }
    }

    public void updateSize(int newWidth, int newHeight) {
        if (SwordSwitches.switches1 == null || !SwordProxy.proxy2Arg(newWidth, newHeight, this, 42661910786572L).isSupported) {
            // The bounds start at the view's origin, so the path covers the whole view.
            this.mBoundRectF.set(0.0f, 0.0f, (float) newWidth, (float) newHeight);
            setClipPath();
        }
    }

    /**
     * An inner, non-static class, so it can read the enclosing layout's current radius.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public class TextureVideoViewOutlineProvider extends ViewOutlineProvider {
        public TextureVideoViewOutlineProvider() {
        }

        @Override
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        public void getOutline(View view, Outline outline) {
            if (SwordSwitches.switches1 == null || !SwordProxy.proxy2Arg(view, outline, this, 42687680590858L).isSupported) {
                // Takes the view's current width and height, so the outline follows the size
                // without relying on updateSize.
                outline.setRoundRect(new Rect(0, 0, view.getWidth(), view.getHeight()), radius);
            }
        }
    }


}

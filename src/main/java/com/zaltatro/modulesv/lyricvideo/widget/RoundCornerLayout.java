/*
 * Clips its children to a rounded rectangle in two ways. The outline provider set at construction
 * clips through the view outline. dispatchDraw draws the children into an offscreen layer, may
 * stroke a border, and then masks the layer with a filled rounded path in DST_IN mode, so only
 * pixels inside the path remain. onSizeChanged and setRadius rebuild the shared clipPath from
 * contentRect so the mask follows the current size and radius, while the border setters only store
 * a value and request a redraw.
 */
package com.zaltatro.modulesv.lyricvideo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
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
import android.widget.FrameLayout;

import androidx.annotation.RequiresApi;

import com.zaltatro.modulesv.SvEnvInnerManager;
import com.zaltatro.sveditimpl.R;

import com.zaltatro.common.utils.SystemUtils;

/**
 * FrameLayout that clips its children to a rounded rectangle and can draw a border.
 */
public class RoundCornerLayout extends FrameLayout {

    /**
     * Rounded-rect mask rebuilt with rewind plus addRoundRect whenever the size or radius changes;
     * dispatchDraw fills it to cut away everything outside the corners.
     */
    protected final Path clipPath = new Path();
    /**
     * One paint serves both the border stroke and the mask fill; dispatchDraw switches its mode,
     * style and width on each pass and leaves it in the mask setup.
     */
    protected Paint paint;

    protected RectF contentRect;
    /**
     * DST_IN keeps destination pixels only where the source is drawn, so filling clipPath keeps
     * the children inside the rounded rect and clears the rest of the layer.
     */
    protected PorterDuffXfermode xfermode;
    protected float borderWidth;
    protected int borderColor;
    protected float cornerRadius;
    protected boolean borderless;
    protected boolean hardwareLayer;

    public RoundCornerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public RoundCornerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * Defaults are a 5dp radius, a 2dp border in the module colour, and the border shown; only the
     * corner radius can be overridden from XML.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        cornerRadius = SystemUtils.dp2px(5f);
        borderWidth = SystemUtils.dp2px(2);
        borderless = false;
        borderColor = getContext().getResources().getColor(R.color.sv_color_4eb2ff);
        hardwareLayer = true;
        TypedArray a;
        if (attrs != null){
            a = context.obtainStyledAttributes(attrs, R.styleable.SvRoundCornerLayout);
            cornerRadius = a.getDimension(R.styleable.SvRoundCornerLayout_sv_round_corner_radius,
                    SystemUtils.dip2px(SvEnvInnerManager.getInstance().getContext(),5f));
            // The TypedArray must be recycled only after every attribute has been read from it.
            a.recycle();
        }

        // The provider keeps its own copy of the radius read here; setRadius later changes only
        // clipPath and the border radius.
        setOutlineProvider(new RoundCornerOutlineProvider(cornerRadius));
        setClipToOutline(true);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xFFFFFFFF);
        paint.setStyle(Paint.Style.FILL);
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        paint.setXfermode(xfermode);

        contentRect = new RectF();

        if (!hardwareLayer) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The layer is bounded by contentRect, which stays empty until onSizeChanged sets it to
        // the view size.
        canvas.saveLayer(contentRect, null, Canvas.ALL_SAVE_FLAG);
        // A failure while drawing a child is printed and swallowed, so the mask and the restore
        // below still run and the saveLayer stays balanced.
        try {
            super.dispatchDraw(canvas);
        }catch (RuntimeException e) {
            e.printStackTrace();
        }

        // The border is drawn before the mask, so its corners are trimmed too; the stroke is
        // centred on the rect edge, so a 2dp width shows about 1dp inside the view.
        if (!borderless && borderWidth > 0f) {
            paint.setXfermode(null);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(borderColor);
            final float prevStrokeWidth = paint.getStrokeWidth();
            paint.setStrokeWidth(borderWidth);

            canvas.drawRoundRect(contentRect, cornerRadius, cornerRadius, paint);

            paint.setStrokeWidth(prevStrokeWidth);
        }

        // Switch back to DST_IN fill for the mask pass, whether or not the border was drawn.
        paint.setXfermode(xfermode);
        paint.setStrokeWidth(0f);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawPath(clipPath, paint);

        // Restoring composites the masked layer onto the parent canvas; it pairs with the
        // saveLayer above.
        canvas.restore();
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Local coordinates, so the rect starts at 0,0 and matches the view, for example 0,0 to
        // 300,200.
        contentRect.set(0, 0, w, h);
        // Rewind clears the old shape, so the path never holds more than one rounded rect after
        // repeated resizes.
        clipPath.rewind();
        clipPath.addRoundRect(contentRect, cornerRadius, cornerRadius, Path.Direction.CW);
        clipPath.close();
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        invalidate();
    }

    public void setBorderWidth(float borderWidth) {
        this.borderWidth = borderWidth;
        invalidate();
    }

    public void setBorderless(boolean borderless) {
        this.borderless = borderless;
        invalidate();
    }

    /**
     * The mask is rebuilt from the current contentRect, so a call before the first layout produces
     * an empty path until onSizeChanged runs.
     */
    public void setRadius(float radius) {
        this.cornerRadius = radius;
        clipPath.rewind();
        clipPath.addRoundRect(contentRect, radius, radius, Path.Direction.CW);
        clipPath.close();
        invalidate();
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    public class RoundCornerOutlineProvider extends ViewOutlineProvider {
        private float radius;
        int insetLeft = 0, insetTop = 0;
        public RoundCornerOutlineProvider(float radius) {
            this.radius = radius;
        }

        @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void getOutline (View view, Outline outline){
            outline.setRoundRect(new Rect(insetLeft, insetTop, view.getWidth() - insetLeft, view.getHeight() - insetTop), radius);
        }
    }

}

package com.zaltatro.modulesv.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.sveditimpl.R;

/**
 * Draws its text twice per frame: first as an outline in strokeColor, then as a white fill on top
 * of it.
 */
public class KgStrokeTextView
    extends TextView
{
    protected int strokeColor = Color.BLACK;
    protected float strokeWidth = 1.0F;

    private boolean hasFocus;
    private boolean strokeEnabled = true;
    private boolean drawingStroke;

    public KgStrokeTextView(Context paramContext, AttributeSet paramAttributeSet)
    {
        this(paramContext, paramAttributeSet, 0);
    }

    public KgStrokeTextView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
    {
        super(paramContext, paramAttributeSet, paramInt);
        loadAttributes(paramContext, paramAttributeSet);

        initStrokePaint();
    }

    private void loadAttributes(Context paramContext, AttributeSet paramAttributeSet) {
        if (paramAttributeSet != null)
        {
            TypedArray typedArray = paramContext.obtainStyledAttributes(paramAttributeSet, R.styleable.SyveNorStrokeTextView);
            this.strokeColor = typedArray.getColor(R.styleable.SyveNorStrokeTextView_strokeTextColor, Color.BLACK);
            // getDimension returns pixels, so strokeWidth is in px; the default is 1 px.
            this.strokeWidth = typedArray.getDimension(R.styleable.SyveNorStrokeTextView_strokeTextWidth, 1.0F);
            typedArray.recycle();
        }
    }

    public void initStrokePaint()
    {
        Paint localPaint = getPaint();
        localPaint.setStrokeWidth(this.strokeWidth);
        localPaint.setStyle(Paint.Style.STROKE);
    }

    public int getStrokeColor()
    {
        return this.strokeColor;
    }

    /**
     * setTextColor inside onDraw asks for a redraw. While the outline pass runs, that request is
     * dropped so drawing does not schedule itself again.
     */
    public void invalidate()
    {
        if (this.drawingStroke) {
            return;
        }
        super.invalidate();
    }

    /**
     * Reports the flag set through setHasFocus, not the view's real focus state.
     */
    public boolean isFocused()
    {
        return this.hasFocus;
    }

    protected void onDraw(Canvas paramCanvas)
    {
        if (this.strokeEnabled)
        {
            // Must be set before setTextColor below, or that call would request another redraw.
            this.drawingStroke = true;
            Paint localPaint = getPaint();
            localPaint.setStyle(Paint.Style.STROKE);
            setTextColor(getStrokeColor());
            localPaint.setStrokeWidth(this.strokeWidth);
            super.onDraw(paramCanvas);
            // The second pass always uses a white fill, so a text color set from outside is
            // replaced while the stroke is enabled.
            localPaint.setStyle(Paint.Style.FILL);
            setTextColor(Color.WHITE);
            this.drawingStroke = false;
        }
        super.onDraw(paramCanvas);
    }

    /**
     * Only gaining focus reaches TextView; losing focus is not passed on.
     */
    protected void onFocusChanged(boolean paramBoolean, int paramInt, Rect paramRect)
    {
        if (paramBoolean) {
            super.onFocusChanged(paramBoolean, paramInt, paramRect);
        }
    }

    protected void onLayout(boolean paramBoolean, int paramInt1, int paramInt2, int paramInt3, int paramInt4)
    {
        super.onLayout(paramBoolean, paramInt1, paramInt2, paramInt3, paramInt4);
    }

    protected void onMeasure(int paramInt1, int paramInt2)
    {
        super.onMeasure(paramInt1, paramInt2);
    }

    public void onWindowFocusChanged(boolean paramBoolean) {
        if (paramBoolean)
            super.onWindowFocusChanged(paramBoolean);
    }

    /**
     * A repeated value does nothing. Otherwise it calls TextView directly, which bypasses the
     * override above that drops false.
     */
    public void setHasFocus(boolean paramBoolean)
    {
        if (this.hasFocus == paramBoolean) {
            return;
        }
        this.hasFocus = paramBoolean;
        super.onWindowFocusChanged(paramBoolean);
    }

    /**
     * Does not invalidate; the change shows on the next draw. setStrokeColor behaves the same way.
     */
    public void setHasStroke(boolean paramBoolean)
    {
        this.strokeEnabled = paramBoolean;
    }

    public void setLayoutParams(ViewGroup.LayoutParams paramLayoutParams)
    {
        super.setLayoutParams(paramLayoutParams);
    }

    public void setStrokeColor(int paramInt)
    {
        this.strokeColor = paramInt;
    }
}

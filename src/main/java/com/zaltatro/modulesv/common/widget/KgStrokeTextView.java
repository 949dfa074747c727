/*
 * Draws TextView text twice, first as an outline in the stroke colour and width, then as a white
 * fill on top, so the text looks outlined. Stroke colour and width come from XML attributes or the
 * setters. onDraw switches the shared text paint's style and the text colour between the two
 * passes, and the invalidate override swallows the redraw requests those switches cause. Focus is
 * reported from a flag set through setHasFocus, not from the view's real focus.
 */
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

public class KgStrokeTextView
    extends TextView
{
    protected int strokeColor = Color.BLACK;
    /**
     * Read with getDimension, so an XML value arrives already converted to pixels; the default is
     * 1.
     */
    protected float strokeWidth = 1.0F;

    private boolean hasFocus;
    private boolean strokeEnabled = true;
    /**
     * True only between the two passes in onDraw; while it is set, invalidate does nothing.
     */
    private boolean drawingStroke;

    public KgStrokeTextView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public KgStrokeTextView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        loadAttributes(context, attrs);

        initStrokePaint();
    }

    private void loadAttributes(Context context, AttributeSet attrs) {
        if (attrs != null)
        {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SyveNorStrokeTextView);
            this.strokeColor = typedArray.getColor(R.styleable.SyveNorStrokeTextView_strokeTextColor, Color.BLACK);
            this.strokeWidth = typedArray.getDimension(R.styleable.SyveNorStrokeTextView_strokeTextWidth, 1.0F);
            typedArray.recycle();
        }
    }

    public void initStrokePaint()
    {
        Paint paint = getPaint();
        paint.setStrokeWidth(this.strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
    }

    public int getStrokeColor()
    {
        return this.strokeColor;
    }

    /**
     * setTextColor inside onDraw requests a redraw, and ignoring that request while drawingStroke
     * is set stops each draw from scheduling another one.
     */
    public void invalidate()
    {
        if (this.drawingStroke) {
            return;
        }
        super.invalidate();
    }

    /**
     * Returns the flag set through setHasFocus, not the view's real focus state.
     */
    public boolean isFocused()
    {
        return this.hasFocus;
    }

    protected void onDraw(Canvas canvas)
    {
        if (this.strokeEnabled)
        {
            this.drawingStroke = true;
            Paint paint = getPaint();
            paint.setStyle(Paint.Style.STROKE);
            setTextColor(getStrokeColor());
            // The paint is shared with the fill pass, so the stroke style and width are applied
            // again on every draw.
            paint.setStrokeWidth(this.strokeWidth);
            super.onDraw(canvas);
            paint.setStyle(Paint.Style.FILL);
            // The fill colour is always white, and it is set before drawingStroke is cleared so
            // its invalidate is swallowed too.
            setTextColor(Color.WHITE);
            this.drawingStroke = false;
        }
        // Runs on every draw: it is the fill pass when the stroke is on and the only pass when it
        // is off.
        super.onDraw(canvas);
    }

    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect)
    {
        // Only gaining focus reaches TextView; losing focus is not forwarded.
        if (focused) {
            super.onFocusChanged(focused, direction, previouslyFocusedRect);
        }
    }

    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void onWindowFocusChanged(boolean hasWindowFocus) {
        if (hasWindowFocus)
            super.onWindowFocusChanged(hasWindowFocus);
    }

    public void setHasFocus(boolean hasFocus)
    {
        // Unchanged values are skipped; otherwise TextView's window-focus handler is called
        // directly, so, unlike the onWindowFocusChanged override, false is passed through as well.
        if (this.hasFocus == hasFocus) {
            return;
        }
        this.hasFocus = hasFocus;
        super.onWindowFocusChanged(hasFocus);
    }

    public void setHasStroke(boolean hasStroke)
    {
        this.strokeEnabled = hasStroke;
    }

    public void setLayoutParams(ViewGroup.LayoutParams params)
    {
        super.setLayoutParams(params);
    }

    public void setStrokeColor(int strokeColor)
    {
        this.strokeColor = strokeColor;
    }
}

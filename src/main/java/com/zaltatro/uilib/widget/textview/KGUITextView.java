package com.zaltatro.uilib.widget.textview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The UI library's text view: a TextView whose alpha in its normal (not pressed) state can be set.
 */
public class KGUITextView extends TextView {
    /** Corner radius in dp of the background colour; 0 draws it square. */
    private float cornerDp;
    /** The border's corner radii in px, two a corner, clockwise from the top left. */
    private final float[] borderRadii = new float[8];
    private int borderColor;
    private int borderWidth;

    public KGUITextView(Context context) {
        super(context);
    }

    public KGUITextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KGUITextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setNormalAlpha(float alpha) {
        // While pressed the alpha is left alone, and the value is not stored, so it is not applied
        // on release.
        if (!isPressed()) {
            setAlpha(alpha);
        }
    }

    /**
     * Rounds the given corners of the border drawn by setBorderColor and setBorderWidth, in px;
     * corner codes as RoundCornerDelegate's: 6 all, 4 both top, 5 both bottom, 0 to 3 one corner.
     */
    public void setCornerRadius(int radiusPx, int corner) {
        // Codes 4, 5 and 6 may set several corners in one call. Other values leave earlier radii
        // as they were.
        if (corner == 6 || corner == 4) {
            borderRadii[0] = borderRadii[1] = borderRadii[2] = borderRadii[3] = radiusPx;
        }
        if (corner == 6 || corner == 5) {
            borderRadii[4] = borderRadii[5] = borderRadii[6] = borderRadii[7] = radiusPx;
        }
        if (corner >= 0 && corner <= 3) {
            // Corners 0 and 1 are the top ones, 2 the bottom right and 3 the bottom left.
            borderRadii[corner * 2] = borderRadii[corner * 2 + 1] = radiusPx;
        }
        applyBorder();
    }

    public void setBorderColor(int color) {
        borderColor = color;
        applyBorder();
    }

    public void setBorderWidth(int widthPx) {
        borderWidth = widthPx;
        applyBorder();
    }

    private void applyBorder() {
        // A new drawable with no fill replaces any background, including a rounded colour from
        // setBackgroundColor.
        GradientDrawable border = new GradientDrawable();
        border.setCornerRadii(borderRadii);
        border.setStroke(borderWidth, borderColor);
        setBackground(border);
    }

    /** Rounds the corners of the background colour that is set after this call. */
    public void setCorner(float radiusDp) {
        // Nothing is redrawn here. The radius takes effect at the next setBackgroundColor.
        cornerDp = radiusDp;
    }

    @Override
    public void setBackgroundColor(int color) {
        // A radius of 0 or less keeps the plain, square colour.
        if (cornerDp <= 0) {
            super.setBackgroundColor(color);
            return;
        }
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        // Example: 4 dp at density 2.75 gives an 11 px radius.
        background.setCornerRadius(cornerDp * getResources().getDisplayMetrics().density);
        setBackground(background);
    }
}

package text;

import android.content.res.TypedArray;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.widget.TextView;

import app.resources.ResourceIds;

/**
 * Paints the text with a horizontal gradient from gradientStartColor to gradientEndColor across
 * the view's width.
 */
public class TextGradientDelegate extends TextViewDelegate {
    private int startColor;
    private int endColor;

    public static boolean hasGradientAttrs(TypedArray ta) {
        return ta.hasValue(ResourceIds.gradientStartColor) && ta.hasValue(ResourceIds.gradientEndColor);
    }

    @Override
    public void bindAttrs(TextView view, TypedArray ta) {
        super.bindAttrs(view, ta);
        // An absent colour reads as 0, fully transparent.
        startColor = ta.getColor(ResourceIds.gradientStartColor, 0);
        endColor = ta.getColor(ResourceIds.gradientEndColor, 0);
    }

    /** Called with the new width and height when the view's size changes. */
    @Override
    public void setBounds(int w, int h, int oldw, int oldh) {
        // The gradient spans 0 to w, so it waits for a real width.
        if (view != null && w > 0) {
            // The shader is in pixels of w, so it is rebuilt on each size change. CLAMP holds the
            // end colours past the edges.
            view.getPaint().setShader(new LinearGradient(0, 0, w, 0, startColor, endColor, Shader.TileMode.CLAMP));
            view.invalidate();
        }
    }
}

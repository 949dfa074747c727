package text;

import android.content.res.TypedArray;
import android.graphics.Paint;
import android.widget.TextView;

import app.resources.ResourceIds;

/**
 * Outlines the text: textStrokeWidth in textStrokeColor.
 */
public class TextStrokeDelegate extends TextViewDelegate {

    public static boolean hasStrokeAttrs(TypedArray ta) {
        return ta.hasValue(ResourceIds.textStrokeWidth);
    }

    @Override
    public void bindAttrs(TextView view, TypedArray ta) {
        super.bindAttrs(view, ta);
        view.getPaint().setStrokeWidth(ta.getDimension(ResourceIds.textStrokeWidth, 0f));
        // STROKE draws outlines only; the glyphs lose their fill.
        view.getPaint().setStyle(Paint.Style.STROKE);
        if (ta.hasValue(ResourceIds.textStrokeColor)) {
            // The outline is painted in the text colour. Without textStrokeColor it keeps the
            // current one.
            view.setTextColor(ta.getColor(ResourceIds.textStrokeColor, view.getCurrentTextColor()));
        }
    }
}

package text;

import android.content.res.TypedArray;
import android.graphics.Paint;
import android.widget.TextView;

import app.resources.ResourceIds;

/**
 * Underlines the text when the underline attribute is true.
 */
public class TextUnderlineDelegate extends TextViewDelegate {

    public static boolean hasUnderlineAttrs(TypedArray ta) {
        return ta.hasValue(ResourceIds.underline);
    }

    @Override
    public void bindAttrs(TextView view, TypedArray ta) {
        super.bindAttrs(view, ta);
        int flags = view.getPaintFlags();
        // False clears the flag, so it removes an earlier underline. Other paint flags are kept.
        view.setPaintFlags(ta.getBoolean(ResourceIds.underline, false)
                ? flags | Paint.UNDERLINE_TEXT_FLAG : flags & ~Paint.UNDERLINE_TEXT_FLAG);
    }
}

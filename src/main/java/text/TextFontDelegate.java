package text;

import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.widget.TextView;

import app.resources.ResourceIds;

/**
 * Sets the text's typeface from the font file under assets that fontAsset names.
 */
public class TextFontDelegate extends TextViewDelegate {

    public static boolean hasFontAttrs(TypedArray ta) {
        return ta.hasValue(ResourceIds.fontAsset);
    }

    @Override
    public void bindAttrs(TextView view, TypedArray ta) {
        super.bindAttrs(view, ta);
        String fontAsset = ta.getString(ResourceIds.fontAsset);
        try {
            // A missing or unreadable font throws. It is caught, so the view keeps its current
            // typeface.
            view.setTypeface(Typeface.createFromAsset(view.getContext().getAssets(), fontAsset));
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }
}

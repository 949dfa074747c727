package text;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import app.resources.ResourceIds;

/**
 * Sizes the text view's compound drawables to drawableWidth by drawableHeight.
 */
public class TextDrawableDelegate extends TextViewDelegate {

    public static boolean hasDrawableAttrs(TypedArray ta) {
        return ta.hasValue(ResourceIds.drawableWidth) || ta.hasValue(ResourceIds.drawableHeight);
    }

    @Override
    public void bindAttrs(TextView view, TypedArray ta) {
        super.bindAttrs(view, ta);
        // Always four entries (start, top, end, bottom); a null entry means that side has no
        // drawable.
        Drawable[] drawables = view.getCompoundDrawablesRelative();
        for (Drawable drawable : drawables) {
            if (drawable != null) {
                // A missing attribute falls back to the intrinsic size, so width can be set alone.
                int width = ta.getDimensionPixelSize(ResourceIds.drawableWidth, drawable.getIntrinsicWidth());
                int height = ta.getDimensionPixelSize(ResourceIds.drawableHeight, drawable.getIntrinsicHeight());
                // Bounds must be set here: setCompoundDrawablesRelative draws with the drawables'
                // own bounds.
                drawable.setBounds(0, 0, width, height);
            }
        }
        // Setting them again makes the view lay out with the new bounds.
        view.setCompoundDrawablesRelative(drawables[0], drawables[1], drawables[2], drawables[3]);
    }
}

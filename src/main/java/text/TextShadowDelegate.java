package text;

import android.content.res.TypedArray;
import android.widget.TextView;

import app.resources.ResourceIds;

/**
 * Casts a shadow of textShadowRadius in textShadowColor under the text.
 */
public class TextShadowDelegate extends TextViewDelegate {

    public static boolean hasShadowAttrs(TypedArray ta) {
        return ta.hasValue(ResourceIds.textShadowRadius);
    }

    @Override
    public void bindAttrs(TextView view, TypedArray ta) {
        super.bindAttrs(view, ta);
        // Zero offsets spread the shadow evenly around the glyphs. A radius of 0 removes the
        // shadow layer.
        view.setShadowLayer(ta.getDimension(ResourceIds.textShadowRadius, 0f), 0f, 0f,
                ta.getColor(ResourceIds.textShadowColor, 0x80000000));
    }
}

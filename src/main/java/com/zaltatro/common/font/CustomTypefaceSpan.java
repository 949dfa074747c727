/*
 * A text span that both draws and measures its text in a given Typeface. updateDrawState and
 * updateMeasureState both route the paint through applyTypeface, so layout and drawing use the
 * same face. The family name goes only to TypefaceSpan.
 */
package com.zaltatro.common.font;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

public class CustomTypefaceSpan extends TypefaceSpan {

    private Typeface typeface;

    public CustomTypefaceSpan(String family, Typeface typeface) {
        super(family);
        this.typeface = typeface;
    }

    /**
     * Fakes the bold or italic style that the current typeface had but the new one lacks.
     */
    private static void applyTypeface(Paint paint, Typeface newFace) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(paint, newFace, null, 146694608644626L).isSupported) {
            return;
        }
        Typeface current = paint.getTypeface();

        // A paint with no typeface counts as plain style, so nothing is faked for it.
        int oldStyle = current == null ? 0 : current.getStyle();
        int neededStyle = newFace.getStyle();
        // Old BOLD_ITALIC (3) with new ITALIC (2) gives 3 & ~2 = 1, so only bold is faked.
        int quashed = oldStyle & ~neededStyle;

        if ((quashed & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }
        if ((quashed & Typeface.ITALIC) != 0) {
            // A negative skew slants glyphs to the right to imitate italic.
            paint.setTextSkewX(-0.25f);
        }

        paint.setTypeface(newFace);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(ds, this, 146686018710032L).isSupported) {
            return;
        }
        applyTypeface(ds, typeface);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(paint, this, 146690313677329L).isSupported) {
            return;
        }
        applyTypeface(paint, typeface);
    }

    /**
     * Leaves the typeface field unset.
     */
    protected CustomTypefaceSpan() {
        super((String) null);
    }
}

/*
 * An image view with loading behaviour that sets its own alpha from its drawable state, using a
 * value read from XML. Each constructor reads text_alpha once into textAlpha. Every later drawable
 * state change first lets the superclass update the state and then passes that alpha to
 * ViewStateUtil.
 */
package com.zaltatro.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.zaltatro.common.utils.ViewStateUtil;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

public final class KGNavigationLocalEntryLoadingImageView extends LoadingImageView {
    /**
     * Set only in the constructors; nothing in this class changes it afterwards.
     */
    private float textAlpha = 1f;

    public KGNavigationLocalEntryLoadingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Attributes come from the KGNavigationLocalEntryNoScrollTextView styleable, so text_alpha
        // must be declared under that styleable to take effect here.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, com.zaltatro.common.R.styleable.KGNavigationLocalEntryNoScrollTextView,
                0, 0);
        textAlpha = typedArray.getFloat(com.zaltatro.common.R.styleable.KGNavigationLocalEntryNoScrollTextView_text_alpha, 1f);
        // The TypedArray is recycled right after the single read and must not be used after this
        // point.
        typedArray.recycle();
    }

    public KGNavigationLocalEntryLoadingImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Both constructors read text_alpha; it falls back to the default alpha of 1 when
        // the attribute is not set.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, com.zaltatro.common.R.styleable.KGNavigationLocalEntryNoScrollTextView,
                0, 0);
        textAlpha = typedArray.getFloat(com.zaltatro.common.R.styleable.KGNavigationLocalEntryNoScrollTextView_text_alpha, 1f);
        typedArray.recycle();
    }

    @Override
    public void drawableStateChanged() {
        // A supported proxy call replaces the whole state update, including the super call and the
        // alpha change.
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 83180632860686L).isSupported) {
            return;
        }
        super.drawableStateChanged();
        // Runs after super so the alpha is applied to the state that was just computed.
        ViewStateUtil.setAlphaByState(this, textAlpha);
    }

}

package com.zaltatro.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image that turns translucent while pressed or disabled, as KGTransImageButton does.
 */
public class KGTransImageView extends ImageView {

    private float pressedAlpha = 0.3f;

    public KGTransImageView(Context context) {
        super(context);
    }

    public KGTransImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KGTransImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Recomputed only on a drawable state change.
        setAlpha(isPressed() || !isEnabled() ? pressedAlpha : 1f);
    }

    /** The alpha while pressed or disabled; 1 keeps the image opaque. */
    public void setPressedAlpha(float alpha) {
        // A new value shows at the next press or enabled change, not at once.
        this.pressedAlpha = alpha;
    }
}

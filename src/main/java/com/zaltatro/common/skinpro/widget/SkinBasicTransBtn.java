package com.zaltatro.common.skinpro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.ui.config.SkinColorKey;
import skin.SkinManager;

/**
 * Icon button on a transparent background, its icon tinted with the skin's basic widget colour;
 * updateSkin tints it again, and subclasses pick another colour there.
 */
public class SkinBasicTransBtn extends ImageView implements ISkinViewUpdate {
    public SkinBasicTransBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Tinted at construction so the first frame already shows the skin colour. A plain-colour
        // filter on an ImageView tints with SRC_ATOP, which recolours every opaque pixel of the
        // icon.
        updateSkin();
    }

    public SkinBasicTransBtn(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        updateSkin();
    }

    @Override
    public void updateSkin() {
        setColorFilter(SkinManager.getInstance().getColor(SkinColorKey.BASIC_WIDGET));
    }
}

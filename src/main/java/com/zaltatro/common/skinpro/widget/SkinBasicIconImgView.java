package com.zaltatro.common.skinpro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.ui.config.SkinColorKey;
import skin.SkinManager;

/**
 * Image view whose icon is tinted with the skin's basic widget colour, again on each skin change.
 */
public class SkinBasicIconImgView extends ImageView implements ISkinViewUpdate {
    public SkinBasicIconImgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Tinted at once, so the view has the current skin's colour before any skin change.
        updateSkin();
    }

    @Override
    public void updateSkin() {
        setColorFilter(SkinManager.getColorFilter(SkinManager.getInstance().getColor(SkinColorKey.BASIC_WIDGET)));
    }
}

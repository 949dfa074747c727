/*
 * Text view whose colour comes from the current skin and whose alpha follows its state: 0.3 while
 * not clickable or while pressed, 1 otherwise. The skin colour is read again on construction, on
 * setNormalSct and whenever the skin calls updateSkin.
 */
package com.zaltatro.android.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import app.ui.config.SkinColorKey;
import com.zaltatro.common.skinpro.widget.ISkinViewUpdate;
import skin.SkinManager;

/**
 * Text button in a skin colour (setNormalSct picks it) that shows whether it can be clicked: dimmed
 * while not clickable or pressed, full while clickable.
 */
public class KGTransClickableTextView extends TextView implements ISkinViewUpdate {

    /**
     * This is the colour key until setNormalSct changes it, and updateSkin reads it each time.
     */
    private SkinColorKey normalSct = SkinColorKey.PRIMARY_TEXT;

    public KGTransClickableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        updateSkin();
    }

    public KGTransClickableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        updateSkin();
    }

    public void setNormalSct(SkinColorKey key) {
        this.normalSct = key;
        updateSkin();
    }

    @Override
    public void setClickable(boolean clickable) {
        super.setClickable(clickable);
        // refreshDrawableState runs drawableStateChanged, so the alpha follows the new clickable
        // value at once.
        refreshDrawableState();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Example: a clickable view while pressed is 0.3 and goes back to 1 on release, while a
        // view that is not clickable stays at 0.3.
        setAlpha(!isClickable() || isPressed() ? 0.3f : 1f);
    }

    @Override
    public void updateSkin() {
        setTextColor(SkinManager.getInstance().getColor(normalSct));
    }
}

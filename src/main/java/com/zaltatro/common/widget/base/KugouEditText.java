/*
 * An EditText subclass that, on Android 10 and later, replaces the text cursor with a thin solid
 * bar tinted by the current skin color. Every constructor ends by calling applyCursorDrawable, so
 * the cursor is set whichever constructor created the view.
 */
package com.zaltatro.common.widget.base;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;

import com.zaltatro.common.datacollect.view.EditTextForDataCollect;
import com.zaltatro.common.utils.SystemUtils;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.ui.config.SkinColorKey;

import skin.SkinManager;

public class KugouEditText extends EditTextForDataCollect {
    public KugouEditText(Context context) {
        super(context);
        applyCursorDrawable();
    }

    public KugouEditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        applyCursorDrawable();
    }

    public KugouEditText(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        applyCursorDrawable();
    }

    /**
     * Runs once per instance, from the constructors. The skin color is read only here, so a later
     * skin change does not recolor the cursor of an existing field. When the SwordProxy hook
     * reports support, the method returns without touching the cursor.
     */
    private void applyCursorDrawable() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 81539955329544L).isSupported) {
            return;
        }
        // setTextCursorDrawable exists only from API 29 (Q), so older devices keep the theme's
        // default cursor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            GradientDrawable gradientDrawable = new GradientDrawable();
            // The intrinsic width is 1.5dp, converted to pixels by SystemUtils.dp2px.
            gradientDrawable.setSize(SystemUtils.dp2px(1.5f), 0);
            int color = SkinManager.getInstance().getColor(SkinColorKey.GRADIENT_COLOR);
            gradientDrawable.setColor(color);
            setTextCursorDrawable(gradientDrawable);
        }
    }
}

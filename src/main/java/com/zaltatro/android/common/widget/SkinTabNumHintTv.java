/*
 * A tab-count hint text view whose color follows its selection state and the current skin: white
 * when selected, otherwise the skin's secondary text color. setSelect and updateSkin both re-apply
 * the color, so a skin change while unselected takes effect without reselecting.
 */
package com.zaltatro.android.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zaltatro.common.skinpro.widget.ISkinViewUpdate;
import com.zaltatro.common.utils.DisplayUtils;
import skin.SkinManager;
import app.ui.config.SkinColorKey;

public class SkinTabNumHintTv extends TextView implements ISkinViewUpdate {
    private int hintSizeDp = 20;
    private float hintSizePx;
    private int strokeWidthDp = 1;
    private int strokeWidthPx;
    private int paddingDp = 7;
    private int paddingPx;
    private int textSizeSp = 11;
    private boolean selected;

    public SkinTabNumHintTv(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initDimens();
    }

    /**
     * Converts the dp fields to pixels once, at construction. Text size is set in dip units, so it
     * does not follow the user's font-scale setting.
     */
    private void initDimens() {
        hintSizePx = DisplayUtils.dip2px(getContext(), hintSizeDp);
        strokeWidthPx = DisplayUtils.dip2px(getContext(), strokeWidthDp);
        paddingPx = DisplayUtils.dip2px(getContext(), paddingDp);
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSizeSp);
    }

    private void updateIndicator() {
    }

    private void refreshState() {
        applyTextColor();
        updateIndicator();
    }

    private void applyTextColor() {
        int textColor = selected ? Color.WHITE :
                SkinManager.getInstance().getColor(SkinColorKey.SECONDARY_TEXT);
        setTextColor(textColor);
    }

    public void setSelect(boolean selected) {
        this.selected = selected;
        refreshState();
    }

    /**
     * Re-reads the skin color; otherwise an unselected tab keeps the previous skin's color.
     */
    @Override
    public void updateSkin() {
        refreshState();
    }
}

/*
 * Tab title text that takes its normal and selected colors from the current skin and remembers
 * whether it is the selected tab, so a skin change can recolor it at once. Color transitions come
 * from ColorTransitionPagerTitleView. The class also exposes normal and selected text heights and
 * a minimum scale for other views to read, such as the width measurement in KGUITextTitleView.
 */
package com.zaltatro.android.swipe;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.zaltatro.common.skinpro.widget.ISkinViewUpdate;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import app.ui.config.SkinColorKey;

import skin.SkinManager;

/**
 * 大小变化
 *
 */
public class KGUIScaleTransitionPagerTitleView extends ColorTransitionPagerTitleView implements ISkinViewUpdate {

    private float normalTextHeight = 15;
    /**
     * KGUITextTitleView converts this value plus 1 from dp to pixels when it measures tab width,
     * so the default 18 is measured as 19 dp.
     */
    private float selectTextHeight = 18;
    /**
     * Mirrors the last onSelected or onDeselected call and is read only by updateSkin.
     */
    private boolean selected = false;
    private float minScale = 0.75f;

    public KGUIScaleTransitionPagerTitleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setNormalColor(SkinManager.getInstance().getColor(SkinColorKey.SECONDARY_TEXT));
        setSelectedColor(SkinManager.getInstance().getColor(SkinColorKey.PRIMARY_TEXT));
        // Removes the font's extra top and bottom padding so the text box is closer to the glyph
        // height.
        setIncludeFontPadding(false);
    }

    public float getMinScale() {
        return minScale;
    }

    public float getNormalTextHeight() {
        return normalTextHeight;
    }

    public float getSelectTextHeight() {
        return selectTextHeight;
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }

    public void setNormalTextHeight(float normalTextHeight) {
        this.normalTextHeight = normalTextHeight;
    }

    public void setSelectTextHeight(float selectTextHeight) {
        this.selectTextHeight = selectTextHeight;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        // The parent updates the text first, then the flag is set for later skin changes.
        super.onSelected(index, totalCount);
        selected = true;
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        selected = false;
    }

    @Override
    public void updateSkin() {
        setNormalColor(SkinManager.getInstance().getColor(SkinColorKey.SECONDARY_TEXT));
        setSelectedColor(SkinManager.getInstance().getColor(SkinColorKey.PRIMARY_TEXT));
        // The color is applied here from the selected flag, so the visible text switches to the
        // new skin at once instead of waiting for the next selection change.
        setTextColor(selected ? getSelectedColor() : getNormalColor());
    }
}

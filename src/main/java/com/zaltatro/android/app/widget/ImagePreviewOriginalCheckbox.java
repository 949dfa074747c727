/*
 * Image checkbox that swaps between a checked and an unchecked drawable on setSelected and tints
 * them from the skin. The checked drawable uses the COMMON_WIDGET skin color and the unchecked one
 * uses BASIC_WIDGET. Both drawables are loaded in onFinishInflate, and updateSkin reapplies the
 * filters when the skin changes.
 */
package com.zaltatro.android.app.widget;

import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zaltatro.common.R;
import com.zaltatro.common.skinpro.widget.ISkinViewUpdate;

import skin.SkinManager;
import app.ui.config.SkinColorKey;

public class ImagePreviewOriginalCheckbox extends ImageView implements ISkinViewUpdate {
    private Drawable checkedDrawable;
    private Drawable uncheckedDrawable;

    public ImagePreviewOriginalCheckbox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Builds filters from the current skin colors and applies them to the drawables already held;
     * the null checks cover calls made before onFinishInflate has loaded them.
     */
    public void refreshColorFilters() {
        int commonWidgetsColor = SkinManager.getInstance().getColor(SkinColorKey.COMMON_WIDGET);
        ColorFilter commonWidgetsColorFilter = SkinManager.getInstance().getColorFilter(commonWidgetsColor);
        int basicWidgetsColor = SkinManager.getInstance().getColor(SkinColorKey.BASIC_WIDGET);
        ColorFilter basicWidgetsColorFilter = SkinManager.getInstance().getColorFilter(basicWidgetsColor);
        if(checkedDrawable != null) {
            checkedDrawable.setColorFilter(commonWidgetsColorFilter);
        }
        if(uncheckedDrawable != null) {
            uncheckedDrawable.setColorFilter(basicWidgetsColorFilter);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Until this runs both drawables are null, so a setSelected made earlier sets a null
        // image.
        checkedDrawable = getResources().getDrawable(R.drawable.kg_image_preview_checkbox_checked);
        uncheckedDrawable = getResources().getDrawable(R.drawable.kg_image_preview_checkbox_unchecked);
        refreshColorFilters();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Swaps whole drawables instead of relying on a selector, so the tint applied in
        // refreshColorFilters stays on each one.
        if (selected) {
            setImageDrawable(checkedDrawable);
        } else {
            setImageDrawable(uncheckedDrawable);
        }
    }
    @Override
    public void updateSkin() {
        refreshColorFilters();
    }

}

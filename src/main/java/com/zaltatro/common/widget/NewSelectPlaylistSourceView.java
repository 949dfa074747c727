/*
 * A skinned chip of text plus compound drawable whose text color, icon tint and rounded background
 * follow SkinManager's title color and a selected flag. updateSkin is the one refresh path. It
 * reloads the colors, then refreshData rebuilds the icon tint, then refreshColors sets the text
 * color and a new background, and last the drawable state is refreshed. setSelect stores the flag
 * and runs that path, while the constructors only load the colors.
 */
package com.zaltatro.common.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.zaltatro.common.R;
import com.zaltatro.common.skinpro.widget.ISkinViewUpdate;
import com.zaltatro.common.skinpro.widget.base.AbsSkinBaseTextWithDrawable;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.ui.config.SkinColorKey;

import skin.SkinManager;

public class NewSelectPlaylistSourceView extends AbsSkinBaseTextWithDrawable implements ISkinViewUpdate {
    private int selectedTextColor;
    private int normalTextColor;
    private int normalBackgroundColor;
    private int selectedBackgroundColor;
    /**
     * The chip's own selection flag, set by setSelect; it is separate from the View selected state
     * that drawableStateChanged reads.
     */
    private boolean selected;

    public NewSelectPlaylistSourceView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        loadSkinColors();
    }

    public NewSelectPlaylistSourceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadSkinColors();
    }

    private Drawable createBackgroundDrawable() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 87174952505864L);
            if (proxyResult.isSupported) {
                return (Drawable)proxyResult.result;
            }
        }

        // Built fresh on each call so its color matches the current selection; the corner radius
        // comes from a dimension resource, in pixels.
        GradientDrawable gd = new GradientDrawable();
        int color = selected ? selectedBackgroundColor : normalBackgroundColor;
        gd.setColor(color);
        gd.setShape(GradientDrawable.RECTANGLE);
        int corner = this.getResources().getDimensionPixelSize(R.dimen.common_corner_radius_9_0);
        gd.setCornerRadius(corner);
        return gd;
    }

    private void loadSkinColors() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 87162067603469L).isSupported) {
            return;
        }

        selectedTextColor = SkinManager.getInstance().getColor(SkinColorKey.TITLE_PRIMARY_COLOR);
        normalTextColor = SkinManager.getInstance().getColor(SkinColorKey.TITLE_PRIMARY_COLOR);
        // Backgrounds use the title color at 0.1 alpha, giving a faint wash of the text color.
        normalBackgroundColor = SkinManager.getInstance().getColorWithAlpha(SkinColorKey.TITLE_PRIMARY_COLOR, 0.1f);
        selectedBackgroundColor = SkinManager.getInstance().getColorWithAlpha(SkinColorKey.TITLE_PRIMARY_COLOR, 0.1f);
    }

    @Override
    public void drawableStateChanged() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 87179247473161L).isSupported) {
            return;
        }

        super.drawableStateChanged();
        // Pressed, focused or View-selected states dim the whole view to 60% opacity; this reads
        // View's selected state, not the selected field.
        setAlpha(isPressed() || isFocused() || isSelected() ? 0.6f : 1f);
    }

    @Override
    public void refreshData() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 87183542440458L).isSupported) {
            return;
        }

        super.refreshData();
        // Stores the compound drawables and a filter in inherited fields, tinting the icons to the
        // text color chosen for the current selection.
        this.drawables = this.getCompoundDrawables();
        int tintColor = selected ? selectedTextColor : normalTextColor;
        this.colorFilter = SkinManager.getInstance().createColorFilter(tintColor);
    }

    public void refreshColors() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 87166362570766L).isSupported) {
            return;
        }

        if (this.selected) {
            this.setTextColor(selectedTextColor);
        } else {
            this.setTextColor(normalTextColor);
        }

        // Replaces the old background with one built for the current selection.
        setBackgroundDrawable(createBackgroundDrawable());
    }

    public void setSelect(boolean select) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(select, this, 87157772636172L).isSupported) {
            return;
        }

        this.selected = select;
        this.updateSkin();
    }


    @Override
    public void updateSkin() {
        // Colors are reloaded first so that refreshData and refreshColors both use the current
        // skin; the drawable state is refreshed last, after the new drawables are in place.
        this.loadSkinColors();
        this.refreshData();
        this.refreshColors();
        changeDrawableState();
    }
}

/*
 * Checkbox whose selected and normal icons are tinted from the current skin. The selected icon
 * uses the common widget color; the normal and disabled icons use the secondary text color.
 * onFinishInflate loads the icons, derives the disabled drawable from the selected bitmap, and
 * tints them. setChecked and setIsNotCheck pick the shown drawable, and updateSkin re-tints.
 */
package com.zaltatro.common.useraccount.widget;

import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.CheckBox;

import com.zaltatro.common.R;
import com.zaltatro.common.skinpro.widget.ISkinViewUpdate;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.ui.config.SkinColorKey;
import skin.SkinManager;

public class UserSexCheckbox extends CheckBox implements ISkinViewUpdate {

    private Drawable checkedDrawable;
    private Drawable uncheckedDrawable;
    private Drawable disabledDrawable;

    public UserSexCheckbox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void applySkinColors() {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy0Arg(this, 89820652399624L).isSupported) {
                return;
            }
        }
        // Colors are read from the skin on every call, so updateSkin picks up a changed skin.
        int enableColor = SkinManager.getInstance().getColor(SkinColorKey.COMMON_WIDGET);
        int disableColor = SkinManager.getInstance().getColor(SkinColorKey.SECONDARY_TEXT);

        SkinManager.getInstance();
        ColorFilter enableFilter = SkinManager.getColorFilter(enableColor);
        SkinManager.getInstance();
        ColorFilter disableFilter = SkinManager
                .getColorFilter(disableColor);

        if (disabledDrawable != null) {
            disabledDrawable.setColorFilter(disableFilter);
        }
        if (checkedDrawable != null) {
            checkedDrawable.setColorFilter(enableFilter);
        }
        // The unchecked icon shares the disable color, so only the checked state shows the enable
        // color.
        if (uncheckedDrawable != null) {
            uncheckedDrawable.setColorFilter(disableFilter);
        }
    }

    @Override
    public void onFinishInflate() {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy0Arg(this, 89816357431823L).isSupported) {
                return;
            }
        }
        super.onFinishInflate();
        if (this.checkedDrawable == null) {
            this.checkedDrawable = getResources().getDrawable(R.drawable.kg_reg_sex_seleted);
        }

        if (this.uncheckedDrawable == null) {
            this.uncheckedDrawable = getResources().getDrawable(R.drawable.kg_reg_sex_ormal);
        }
        if (this.checkedDrawable != null) {
            // Requires a BitmapDrawable; the disabled drawable is the selected icon on a new
            // object, later tinted with the disable color.
            if (((BitmapDrawable) checkedDrawable).getBitmap() != null) {
                disabledDrawable = new BitmapDrawable(getResources(),
                        ((BitmapDrawable) checkedDrawable).getBitmap());
            }
        }
        // Runs after the disabled drawable is built, so it is tinted too; the normal icon is shown
        // first.
        applySkinColors();
        setButtonDrawable(this.uncheckedDrawable);
    }

    @Override
    public void setChecked(boolean checked) {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy1Arg(Boolean.valueOf(checked), this, 89824947366921L).isSupported) {
                return;
            }
        }
        // super stores the state first; the shown icon then follows the argument.
        super.setChecked(checked);
        if (checked) {
            setButtonDrawable(checkedDrawable);
        } else {
            setButtonDrawable(uncheckedDrawable);
        }
    }

    @Override
    public void updateSkin() {
        applySkinColors();
    }

    public void setIsNotCheck(boolean disable) {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy1Arg(Boolean.valueOf(disable), this, 89829242334218L).isSupported) {
                return;
            }
        }
        // Only the image changes and isChecked keeps its value; false restores the icon that
        // matches it.
        if (disable) {
            setButtonDrawable(disabledDrawable);
        } else {
            if (isChecked()) {
                setButtonDrawable(checkedDrawable);
            } else {
                setButtonDrawable(uncheckedDrawable);
            }
        }
    }
}

/*
 * Password-visibility checkbox that switches between hide and show eye icons by checked state and
 * tints them from the skin. The constructor reads three colors. onFinishInflate loads the icons,
 * builds a separate disabled drawable from the checked icon's bitmap, and tints all three.
 * setChecked and setIsNotCheck then choose which drawable is shown, and updateSkin re-tints with
 * the stored colors.
 */
package com.zaltatro.common.useraccount.widget;

import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.CheckBox;

import com.zaltatro.common.R;
import com.zaltatro.common.skinpro.widget.ISkinViewUpdate;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.ui.config.SkinColorKey;
import skin.SkinManager;

public class SkinBasicIconCheckbox extends CheckBox implements ISkinViewUpdate {
    int uncheckedColor;
    int checkedColor;
    int disabledColor;
    private Drawable uncheckedDrawable;
    private Drawable checkedDrawable;
    private Drawable disabledDrawable;

    public SkinBasicIconCheckbox(Context context, AttributeSet attrs) {
        super(context, attrs);

        // All three colors come from the same skin key, so the states differ by icon rather than
        // by tint unless these package-visible fields are changed.
        uncheckedColor = SkinManager.getInstance().getColor(SkinColorKey.BASIC_WIDGET);
        checkedColor = SkinManager.getInstance().getColor(SkinColorKey.BASIC_WIDGET);
        disabledColor = SkinManager.getInstance().getColor(SkinColorKey.BASIC_WIDGET);

    }


    public void installAccessibilityDelegate() {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy0Arg(this, 89777702725646L).isSupported) {
                return;
            }
        }
        // Must be called explicitly. Once installed, the description is refreshed from the checked
        // state whenever accessibility builds node info: checked reads as password hidden,
        // unchecked as password visible.
        setAccessibilityDelegate(new AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                if (SwordSwitches.switches1 != null) {
                    if (SwordProxy.proxy2Arg(host, info, this, 89837832268812L).isSupported) {
                        return;
                    }
                }
                super.onInitializeAccessibilityNodeInfo(host, info);
                if (SkinBasicIconCheckbox.this.isChecked()) {
                    SkinBasicIconCheckbox.this.setContentDescription("密码隐藏");
                } else {
                    SkinBasicIconCheckbox.this.setContentDescription("密码可见");
                }

            }
        });
    }

    public void applyColorFilters(int normalColor, int selectedColor, int disableColor) {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy3Arg(Integer.valueOf(normalColor), Integer.valueOf(selectedColor), Integer.valueOf(disableColor), this, 89781997692943L).isSupported) {
                return;
            }
        }
        SkinManager.getInstance();
        // Each color becomes a ColorFilter; drawables that are still null are skipped, so a call
        // before onFinishInflate tints nothing.
        ColorFilter normalFilter = SkinManager.getColorFilter(normalColor);
        SkinManager.getInstance();
        ColorFilter selectedFilter = SkinManager.getColorFilter(selectedColor);
        SkinManager.getInstance();
        ColorFilter disableFilter = SkinManager
                .getColorFilter(disableColor);

        if (disabledDrawable != null) {
            disabledDrawable.setColorFilter(disableFilter);
        }
        if (checkedDrawable != null) {
            checkedDrawable.setColorFilter(selectedFilter);
        }
        if (uncheckedDrawable != null) {
            uncheckedDrawable.setColorFilter(normalFilter);
        }
    }

    @Override
    public void onFinishInflate() {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy0Arg(this, 89773407758349L).isSupported) {
                return;
            }
        }
        super.onFinishInflate();
        if (this.checkedDrawable == null) {
            this.checkedDrawable = getResources().getDrawable(R.drawable.reg_hide_password);
        }

        if (this.uncheckedDrawable == null) {
            this.uncheckedDrawable = getResources().getDrawable(R.drawable.reg_show_password);
        }
        if (this.checkedDrawable != null) {
            // checkedDrawable must be a BitmapDrawable or this cast fails. The disabled drawable
            // is a new object on the same bitmap, so it takes its own filter.
            if (((BitmapDrawable) checkedDrawable).getBitmap() != null) {
                disabledDrawable = new BitmapDrawable(getResources(),
                        ((BitmapDrawable) checkedDrawable).getBitmap());
            }
        }
        // Tinting runs after the disabled drawable exists, so all three get a filter; the
        // unchecked icon is shown first.
        applyColorFilters(uncheckedColor, checkedColor, disabledColor);
        setButtonDrawable(this.uncheckedDrawable);
    }

    @Override
    public void setChecked(boolean checked) {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy1Arg(Boolean.valueOf(checked), this, 89786292660744L).isSupported) {
                return;
            }
        }
        super.setChecked(checked);
        // The image is chosen only after super.setChecked has stored the state.
        if (checked) {
            setButtonDrawable(checkedDrawable);
        } else {
            setButtonDrawable(uncheckedDrawable);
        }
    }

    @Override
    public void updateSkin() {
        // Reuses the colors stored at construction rather than reading the skin again.
        applyColorFilters(uncheckedColor, checkedColor, disabledColor);
    }

    public void setIsNotCheck(boolean disable) {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy1Arg(Boolean.valueOf(disable), this, 89790587628041L).isSupported) {
                return;
            }
        }
        // Disabling changes only the image, not the checked state; false restores the icon that
        // matches isChecked.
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

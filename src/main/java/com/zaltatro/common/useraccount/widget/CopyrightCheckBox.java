/*
 * Skinnable checkbox whose two icons come from XML attributes or, if those are absent, from
 * built-in login check icons. onFinishInflate fills in these defaults, derives disabled copies
 * from the same bitmaps, and shows drawableChecked first.
 */
package com.zaltatro.common.useraccount.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.zaltatro.common.R;
import com.zaltatro.common.skinpro.widget.base.AbsSkinCheckBox;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

public class CopyrightCheckBox extends AbsSkinCheckBox {

    public CopyrightCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (null != attrs) {
            // The press attribute fills drawableUnchecked and the normal attribute fills
            // drawableChecked.
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CopyrightCheckBox);
            drawableUnchecked = a.getDrawable(R.styleable.CopyrightCheckBox_checkBoxPressDrawable);
            drawableChecked = a.getDrawable(R.styleable.CopyrightCheckBox_checkBoxNormalDrawable);
            a.recycle();
        }
    }

    @Override
    public void onFinishInflate() {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy0Arg(this, 89842127236109L).isSupported) {
                return;
            }
        }
        super.onFinishInflate();
        if (this.drawableUnchecked == null) {
            this.drawableUnchecked = getResources().getDrawable(R.drawable.kg_login_check_on_icon);
        }

        if (this.drawableChecked == null) {
            this.drawableChecked = getResources().getDrawable(R.drawable.kg_login_check_off_icon);
        }
        if (this.drawableUnchecked != null) {
            // Both drawables must be BitmapDrawable, or the cast fails. Each disabled copy is a
            // new drawable object on the shared bitmap.
            if (((BitmapDrawable) drawableUnchecked).getBitmap() != null) {
                drawableDisabledChecked = new BitmapDrawable(getResources(),
                        ((BitmapDrawable) drawableUnchecked).getBitmap());
            }
        }
        if (this.drawableChecked != null) {
            if (((BitmapDrawable) drawableChecked).getBitmap() != null) {
                drawableDisabledUnchecked = new BitmapDrawable(getResources(),
                        ((BitmapDrawable) drawableChecked).getBitmap());
            }
        }
        // The first image is drawableChecked, whatever the checked state.
        setButtonDrawable(this.drawableChecked);
    }

    /**
     * Empty, so skin changes leave these icons untouched.
     */
    @Override
    public void updateSkin() {

    }
}

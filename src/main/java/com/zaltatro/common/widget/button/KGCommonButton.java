/*
 * Button whose background, text color, text size and optionally measured size come from an
 * AbsButtonState, which StateFactory picks from the style, size, disable style, skin flag and
 * width level fields. The constructors fill those fields from XML attributes. setSize and setStyle
 * rebuild the state from the current fields and then push background, text color and text size
 * onto the view. When skinning is on, setCompoundDrawables tints icons with a color resolved
 * through SkinManager and keeps the untinted originals, so that repeated calls, including the one
 * from updateSkin, tint from the originals.
 */
package com.zaltatro.common.widget.button;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

import com.zaltatro.common.R;
import com.zaltatro.common.skinpro.widget.ISkinViewUpdate;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import drawable.TintStateListDrawable;

import skin.SkinManager;

/**
 * 统一按钮组件
 * <p>
 * 代码中，创建好按钮后，也可以动态修改下列属性的值
 * 1. setSize()
 * 2. setStyle()
 * 3. setWithSkin()
 */

public class KGCommonButton extends Button implements ISkinViewUpdate {

    /**
     * Current look provider. It is null when the style has no case in StateFactory, and every use
     * below checks for null first.
     */
    private AbsButtonState buttonState;
    /**
     * 样式
     */
    int style = 7;
    /**
     * 大小
     */
    int size = 5;
    /**
     * 按钮被禁用后的样式
     */
    int disableStyle = 0;
    /**
     * 是否换肤
     */
    boolean withSkin = true;
    /**
     * 是否为按钮的图片icon配置颜色
     */
    boolean drawableSkin = true;
    /**
     * 按钮的图片icon颜色
     */
    @IdRes
    int drawableColorRes = -1;
    /**
     * 按钮的图片icon颜色的资源名
     */
    String drawableColorName = null;
    /**
     * 宽度档位
     */
    int width = -1;
    /**
     * 着色前的原始icon
     */

    private Drawable[] tintedDrawables;



    public KGCommonButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public KGCommonButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    /**
     * Reads the attributes into the fields, then builds and applies the state. With null attrs the
     * field defaults stand: drawableSkin stays true, unlike the false default read from XML, but
     * drawableColorName stays null, so icons are still not tinted.
     */
    private void initAttributes(AttributeSet attrs) {
        // When switches1 is set and the proxy reports isSupported, all setup is skipped, including
        // the creation of buttonState.
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(attrs, this, 83026014035978L).isSupported) {
            return;
        }
        setSingleLine();
        setGravity(Gravity.CENTER);
        setEllipsize(TextUtils.TruncateAt.END);
        if (attrs != null) {
            TypedArray typedArray = getResources().obtainAttributes(attrs, R.styleable.KGCommonButton);
            // Default style 7 has no case in StateFactory.createState, so a button without this
            // attribute gets a null state and nothing is applied to it.
            style = typedArray.getInt(R.styleable.KGCommonButton_kgCommonButtonStyle, 7);
            size = typedArray.getInt(R.styleable.KGCommonButton_kgCommonButtonSize, 5);
            disableStyle = typedArray.getInt(R.styleable.KGCommonButton_kgCommonButtonDisableStyle, 0);
            withSkin = typedArray.getBoolean(R.styleable.KGCommonButton_kgCommonButtonWithSkin, true);
            width = typedArray.getInt(R.styleable.KGCommonButton_kgCommonButtonWidth, -1);
            drawableSkin = typedArray.getBoolean(R.styleable.KGCommonButton_kgCommonButtonDrawableSkin, false);
            if (drawableSkin) {
                // The color resource defaults to R.color.skin_common_widget. Its entry name, with
                // the id, is what SkinManager is asked for later.
                drawableColorRes = typedArray.getResourceId(R.styleable.KGCommonButton_kgCommonButtonDrawableColor, R.color.skin_common_widget);
                try {
                    // If the id has no entry name, the exception is printed and drawableColorName
                    // stays null, which turns icon tinting off.
                    drawableColorName = getResources().getResourceEntryName(drawableColorRes);
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }
            typedArray.recycle();
        }
        // 创建按钮状态
        buttonState = StateFactory.createState(this, style, size, disableStyle, withSkin, width);
        // The same three calls, in the same order, follow every state change in setButtonState,
        // setSize and setStyle.
        if (buttonState != null) {
            buttonState.applyBackground(this);
            buttonState.applyTextColor(this);
            buttonState.applyTextSize(this);
        }
    }

    /**
     * Measures normally first, then lets the state override the result. getButtonSize receives the
     * measured width and height and returns a {width, height} pair, or null to keep the normal
     * result.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (buttonState != null) {
            int[] measureSpec = buttonState.getButtonSize(getMeasuredWidth(), getMeasuredHeight());
            if (measureSpec != null) {
                setMeasuredDimension(measureSpec[0], measureSpec[1]);
            }
        }
    }

    /**
     * Installs a caller-built state directly, leaving style, size and skin fields unchanged. A
     * later setSize or setStyle replaces it with a factory-built state.
     */
    public void setButtonState(AbsButtonState state) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(state, this, 83034603970572L).isSupported) {
            return;
        }
        buttonState = state;
        if (buttonState != null) {
            buttonState.applyBackground(this);
            buttonState.applyTextColor(this);
            buttonState.applyTextSize(this);
        }
    }

    /**
     * Tints only when withSkin, drawableSkin and a non-empty drawableColorName all hold. Otherwise
     * the four drawables reach super unchanged.
     */
    @Override
    public void setCompoundDrawables(@Nullable Drawable left, @Nullable Drawable top, @Nullable Drawable right, @Nullable Drawable bottom) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy4Arg(left, top, right, bottom, this, 83051783840264L).isSupported) {
            return;
        }
        if (withSkin && drawableSkin && !TextUtils.isEmpty(drawableColorName)) {
            // An incoming TintStateListDrawable is treated as already tinted, so its slot keeps
            // the stored original and tint is not layered on tint.
            boolean leftIsTinted = left instanceof TintStateListDrawable;
            boolean topIsTinted = top instanceof TintStateListDrawable;
            boolean rightIsTinted = right instanceof TintStateListDrawable;
            boolean bottomIsTinted = bottom instanceof TintStateListDrawable;
            // Slots 0 to 3 hold the untinted left, top, right and bottom drawables. The array is
            // created on the first tinting call.
            if (tintedDrawables == null) {
                tintedDrawables = new Drawable[4];
            }

            // The color is resolved on every call, so a call made after a skin change tints with
            // the new color.
            int targetColor = SkinManager.getInstance().getColor(drawableColorName, drawableColorRes);
            AbsButtonState.createTextColorList(targetColor);
            if (left != null) {
                if (!leftIsTinted) {
                    tintedDrawables[0] = left;
                }
                left = AbsButtonState.createTintedDrawable(tintedDrawables[0], targetColor);
            } else {
                // A null side clears its slot, so an old icon cannot come back on a side that no
                // longer has one.
                tintedDrawables[0] = null;
            }
            if (top != null) {
                if (!topIsTinted) {
                    tintedDrawables[1] = top;
                }
                top = AbsButtonState.createTintedDrawable(tintedDrawables[1], targetColor);
            } else {
                tintedDrawables[1] = null;
            }
            if (right != null) {
                if (!rightIsTinted) {
                    tintedDrawables[2] = right;
                }
                right = AbsButtonState.createTintedDrawable(tintedDrawables[2], targetColor);
            } else {
                tintedDrawables[2] = null;
            }
            if (bottom != null) {
                if (!bottomIsTinted) {
                    tintedDrawables[3] = bottom;
                }
                bottom = AbsButtonState.createTintedDrawable(tintedDrawables[3], targetColor);
            } else {
                tintedDrawables[3] = null;
            }
        }
        super.setCompoundDrawables(left, top, right, bottom);
    }

    /**
     * Rebuilds the state from all current fields, which discards any state installed through
     * setButtonState. invalidate then schedules a redraw.
     */
    public void setSize(int size) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(size, this, 83047488872463L).isSupported) {
            return;
        }
        this.size = size;
        buttonState = StateFactory.createState(this, style, size, disableStyle, withSkin, width);
        if (buttonState != null) {
            buttonState.applyBackground(this);
            buttonState.applyTextColor(this);
            buttonState.applyTextSize(this);
        }
        invalidate();
    }

    /**
     * A style with no factory case, such as 7, sets buttonState to null and leaves the previously
     * applied background and colors on the view.
     */
    public void setStyle(int style) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(style, this, 83043193905166L).isSupported) {
            return;
        }
        this.style = style;
        buttonState = StateFactory.createState(this, style, size, disableStyle, withSkin, width);
        if (buttonState != null) {
            buttonState.applyBackground(this);
            buttonState.applyTextColor(this);
            buttonState.applyTextSize(this);
        }
        invalidate();
    }

    /**
     * Rebuilds nothing and re-applies nothing. It only changes the field that setCompoundDrawables
     * checks and the state's flag that updateSkin checks.
     */
    public void setWithSkin(boolean withSkin) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(withSkin, this, 83038898937869L).isSupported) {
            return;
        }
        this.withSkin = withSkin;
        if (buttonState != null) {
            buttonState.setSkinEnabled(withSkin);
        }
    }

    /**
     * When the state has skinning on, this re-applies text color and background, then passes the
     * current compound drawables back through setCompoundDrawables so icons are re-tinted with the
     * newly resolved color.
     */
    @Override
    public void updateSkin() {
        if (buttonState != null && buttonState.skinEnabled()) {
            buttonState.applyTextColor(this);
            buttonState.applyBackground(this);
            // 重设下
            Drawable[] drawables = getCompoundDrawables();
            setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
        }
    }
}

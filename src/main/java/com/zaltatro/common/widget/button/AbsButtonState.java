/*
 * Base for button styles. Each subclass supplies only the normal background and text color, and
 * this class derives the pressed and disabled variants, packs them into a StateListDrawable and a
 * ColorStateList, and sets height, width and text size from the size and widthLevel codes. Colors
 * come from getColor3, which reads the SkinManager palette, or fixed color resources when skinning
 * is off or the view is in edit mode. setView, setType, setSize, setWidthLevel and setSkinEnabled
 * only store fields, so they must run before the apply and getButtonSize calls they affect. Every
 * method first offers its call to SwordProxy and returns that result when it is marked supported.
 */
package com.zaltatro.common.widget.button;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.common.R;
import com.zaltatro.common.utils.SystemUtils;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.AppState;

import app.ui.config.SkinColorKey;

import skin.SkinManager;

import skin.ColorUtil;

import drawable.TintStateListDrawable;

/**
 * 不同设计稿实现
 */
public abstract class AbsButtonState {

    /**
     * These are empty marker interfaces; the type and size codes themselves are kept as plain int
     * fields below.
     */
    public interface IStyle {}

    public interface IDisableStateStyle {}

    public interface ISize {}


    /**
     * The pressed and disabled colors come from getHybridAlphaColor at 0.6 and 0.4 of the normal
     * color. A ColorStateList takes the first row that matches, so the not-enabled row must come
     * before the pressed row, and the empty row goes last as the default.
     */
    public static ColorStateList createTextColorList(int normalColor) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(normalColor, null, 82721071353355L);
            if (proxyResult.isSupported) {
                return (ColorStateList) proxyResult.result;
            }
        }
        int pressColor = ColorUtil.getHybridAlphaColor(normalColor, 0.6f);
        int disableColor = ColorUtil.getHybridAlphaColor(normalColor, 0.4f);

        return new ColorStateList(
                new int[][]{
                        {-android.R.attr.state_enabled},
                        {android.R.attr.state_pressed},
                        new int[0]
                },
                new int[]{
                        disableColor,
                        pressColor,
                        normalColor
                }
        );
    }

    /**
     * Makes three independent copies of the drawable, all with the same color filter. mutate keeps
     * each copy's alpha out of the shared constant state, so dimming the pressed copy does not dim
     * the normal one.
     */
    public static Drawable createTintedDrawable(Drawable original, int color) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(original, color, null, 82725366320652L);
            if (proxyResult.isSupported) {
                return (Drawable) proxyResult.result;
            }
        }
        Drawable normal = original.getConstantState().newDrawable().mutate();
        ColorFilter colorFilter = SkinManager.getColorFilter(color);
        normal.setColorFilter(colorFilter);
        Drawable press = original.getConstantState().newDrawable().mutate();
        press.setColorFilter(colorFilter);
        Drawable disable = original.getConstantState().newDrawable().mutate();
        disable.setColorFilter(colorFilter);
        if (SystemUtils.getSdkInt() < Build.VERSION_CODES.LOLLIPOP) {
            DrawableWrapper p = new DrawableWrapper(press);
            p.setAlphaEnabled(false);
            press = p;
            DrawableWrapper d = new DrawableWrapper(disable);
            d.setAlphaEnabled(false);
            disable = d;
        }
        // 153 and 102 out of 255 are 60% and 40%, the same ratios createTextColorList uses for
        // text.
        press.setAlpha(153);
        disable.setAlpha(102);
        final TintStateListDrawable d = new TintStateListDrawable();
        d.addState(new int[]{-android.R.attr.state_enabled}, disable);
        d.addState(new int[]{android.R.attr.state_pressed}, press);
        d.addState(new int[0], normal);
        // The result takes the original's intrinsic size as its bounds, so it can be drawn without
        // a later setBounds call.
        d.setBounds(0, 0, original.getIntrinsicWidth(), original.getIntrinsicHeight());
        return d;
    }

    /**
     * Optional host view. When it is null, resources come from the application context and edit
     * mode counts as false.
     */
    protected View view;

    /**
     * ISize (5)
     */
    protected int size = 5;

    /**
     * IStyle
     */
    protected int type = 0;
    /**
     * When false, getColor3 ignores SkinManager and reads fixed color resources.
     */
    protected boolean skinEnabled = true;
    /**
     * Outside 0 to 8, getButtonSize keeps the caller's text width, so the default -1 means no
     * width level.
     */
    protected int widthLevel = -1;

    /**
     * 背景
     */
    public abstract Drawable getBackground();

    private Drawable getDisabledBackground() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 82729661287949L);
            if (proxyResult.isSupported) {
                return (Drawable) proxyResult.result;
            }
        }
        // Any type except 1 reuses the subclass background at alpha 102 (40%). The subclasses
        // build a new drawable on each call, so this does not dim the normal state.
        if (type != 1) {
            Drawable background = getBackground();
            background.setAlpha(102);
            return background;
        }
        // For type 1, the disabled look is a stroke of the primary text color at 0.3 with no fill
        // color, whatever the subclass background is.
        final GradientDrawable d = new GradientDrawable();
        d.setStroke(getResources2().getDimensionPixelSize(R.dimen.common_button_stroke_width),
                ColorUtil.getReplacedAlphaColor(this.getColor3(SkinColorKey.PRIMARY_TEXT), 0.3f));
        d.setCornerRadius(getResources2().getDimensionPixelSize(R.dimen.common_corner_radius_9_0));
        return d;
    }

    public abstract int getTextColor();

    private int getDisabledTextColor() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 82733956255246L);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }
        // Any type except 1 keeps the normal text color with getReplacedAlphaColor at 0.4; type 1
        // uses the basic widget color at 0.3 instead.
        if (type != 1) {
            return ColorUtil.getReplacedAlphaColor(this.getTextColor(), 0.4f);
        }
        return ColorUtil.getReplacedAlphaColor(this.getColor3(SkinColorKey.BASIC_WIDGET), 0.3f);
    }

    public boolean skinEnabled() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 82682416647178L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        return skinEnabled;
    }

    private boolean isInEditMode() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 82742546190344L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        // False when there is no view, so the runtime resources and the skin palette are used.
        return view != null && view.isInEditMode();
    }

    /**
     * 根据DesignLevel计算出来的宽度
     */
    private int getWidthPx(int widthLevel) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(widthLevel, this, 82751136124938L);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }
        // A negative level means no level and yields 0.
        if (widthLevel < 0) {
            return 0;
        }
        // Levels are eighths of the screen width, and in edit mode a width of 720 is used. With a
        // 1080 px screen, level 3 gives 1080 * 3 / 8 = 405, with integer division dropping any
        // remainder; levels above 8 give the full width.
        int w = isInEditMode() ? 720 : SystemUtils.getScreenWidth(AppState.getContext());
        if (widthLevel > 8) {
            return w;
        } else {
            return (w * widthLevel) / 8;
        }
    }


    public Resources getResources2() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 82738251222543L);
            if (proxyResult.isSupported) {
                return (Resources) proxyResult.result;
            }
        }
        // The view's resources are preferred so that its configuration applies; otherwise the
        // application context's resources are used.
        return view == null ? AppState.getContext().getResources() : view.getResources();
    }

    /**
     * {width, height}
     */
    public int[] getButtonSize(int minTextWidth, int height) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(minTextWidth, height, this, 82746841157641L);
            if (proxyResult.isSupported) {
                return (int[]) proxyResult.result;
            }
        }
        // The text width is kept unless widthLevel is in 0 to 8. For example, level 4 on a 1080 px
        // screen replaces any text width with 540.
        int w = minTextWidth;
        if (widthLevel >= 0 && widthLevel <= 8) {
            w = getWidthPx(widthLevel);
        }

        // In edit mode, size 4 keeps the computed width, while at runtime size 4 ignores it and
        // uses the fixed x_middle width.
        if (isInEditMode()) {
            switch (size) {
                case 0:
                    return new int[]{w, 72};
                case 1:
                case 4:
                    return new int[]{w, 68};
                case 2:
                    return new int[]{w, 52};
                case 3:
                    return new int[]{w, 44};
                default:
                    return null;
            }
        } else {
            switch (size) {
                case 0:
                    return new int[]{w,
                            getResources2().getDimensionPixelSize(R.dimen.common_button_height_large)};
                case 1:
                    return new int[]{w,
                            getResources2().getDimensionPixelSize(R.dimen.common_button_height_middle)};
                case 2:
                    return new int[]{w,
                            getResources2().getDimensionPixelSize(R.dimen.common_button_height_small)};
                case 3:
                    return new int[]{w,
                            getResources2().getDimensionPixelSize(R.dimen.common_button_height_mini)};
                case 4:
                    return new int[]{getResources2().getDimensionPixelSize(R.dimen.common_button_width_x_middle),
                            getResources2().getDimensionPixelSize(R.dimen.common_button_height_middle)};
                // Sizes outside 0 to 4 return null, including the field's default of 5, so callers
                // must check for null before reading the array.
                default:
                    return null;
            }
        }
    }

    /**
     * Only type 1 is treated specially: it switches the disabled background to a stroke and the
     * disabled text to the basic widget color.
     */
    public void setType(int type) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(type, this, 82699596516366L);
            if (proxyResult.isSupported) {
                return;
            }
        }
        this.type = type;
    }

    /**
     * Codes 0 to 4 are the only ones getButtonSize and applyTextSize handle. Until this is called,
     * the default 5 makes getButtonSize return null and makes applyTextSize leave the size
     * unchanged.
     */
    public void setSize(int size) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(size, this, 82695301549069L);
            if (proxyResult.isSupported) {
                return;
            }
        }
        this.size = size;
    }

    /**
     * 获取切换皮肤数据
     */
    public int getColor3(SkinColorKey key) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(key, this, 82703891483663L);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }
        // In edit mode or with skinning off, colors come from fixed resources. Keys without a case
        // here, such as SECONDARY_TEXT, give 0, which is fully transparent.
        boolean isInEditMode = isInEditMode();
        if (isInEditMode || !skinEnabled) {
            switch (key) {
                case COMMON_WIDGET:
                    return getResources2().getColor(R.color.skin_common_widget);
                case PRIMARY_TEXT:
                    return getResources2().getColor(R.color.skin_primary_text);
                case HEADLINE_TEXT:
                    return getResources2().getColor(R.color.skin_headline_text);
                case BASIC_WIDGET:
                    return getResources2().getColor(R.color.skin_basic_widget);
                case MSG_BOX:
                    return getResources2().getColor(R.color.skin_msg_box);
                case GRADIENT_COLOR:
                    return getResources2().getColor(R.color.skin_gradient_color);
                default:
                    return 0;
            }
        }
        // Otherwise, the color for the key comes from the active skin in the SkinManager
        // singleton.
        return SkinManager.getInstance().getColor3(key);
    }

    public void setView(View view) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(view, this, 82686711614475L);
            if (proxyResult.isSupported) {
                return;
            }
        }
        this.view = view;
    }

    public void setWidthLevel(int widthLevel) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(widthLevel, this, 82678121679881L);
            if (proxyResult.isSupported) {
                return;
            }
        }
        this.widthLevel = widthLevel;
    }

    public void setSkinEnabled(boolean skinEnabled) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(skinEnabled, this, 82691006581772L);
            if (proxyResult.isSupported) {
                return;
            }
        }
        this.skinEnabled = skinEnabled;
    }

    public void applyBackground(View view) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(view, this, 82712481418761L);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // normal and pressed come from separate getBackground calls, so lowering pressed to alpha
        // 153 (60%) leaves normal opaque.
        Drawable normal = getBackground();
        Drawable pressed = getBackground();
        Drawable disabled = getDisabledBackground();
        pressed.setAlpha(153);
        if (SystemUtils.getSdkInt() < Build.VERSION_CODES.LOLLIPOP) {
            DrawableWrapper pressedWrapper = new DrawableWrapper(pressed);
            pressedWrapper.setAlphaEnabled(false);
            pressed = pressedWrapper;
            DrawableWrapper disabledWrapper = new DrawableWrapper(disabled);
            disabledWrapper.setAlphaEnabled(false);
            disabled = disabledWrapper;
        }
        StateListDrawable stateList = new StateListDrawable();
        // The first matching state wins, so disabled is checked before pressed and the empty set
        // is the default. Reordering would let a pressed disabled button show the pressed look.
        stateList.addState(new int[]{-android.R.attr.state_enabled}, disabled);
        stateList.addState(new int[]{android.R.attr.state_pressed}, pressed);
        stateList.addState(new int[0], normal);
        view.setBackgroundDrawable(stateList);
    }

    public void applyTextColor(TextView textView) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(textView, this, 82716776386058L);
            if (proxyResult.isSupported) {
                return;
            }
        }
        int normal = this.getTextColor();
        // The pressed text matches createTextColorList at 0.6, but the disabled text comes from
        // getDisabledTextColor, which depends on type.
        int pressed = ColorUtil.getHybridAlphaColor(normal, 0.6f);
        int disabled = this.getDisabledTextColor();
        // The rows follow the same disabled, pressed, default order as the background, so the text
        // and the background switch together.
        textView.setTextColor(new ColorStateList(
                new int[][]{
                        {-android.R.attr.state_enabled},
                        {android.R.attr.state_pressed},
                        new int[0]
                },
                new int[]{
                        disabled,
                        pressed,
                        normal
                }
        ));
    }

    public void applyTextSize(TextView textView) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(textView, this, 82708186451464L);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // Edit mode uses fixed pixel sizes, and sizes 1 and 4 share 28. Any size outside 0 to 4
        // leaves the current text size unchanged.
        if (isInEditMode()) {
            switch (size) {
                case 0:
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30);
                    break;
                case 1:
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 28);
                    break;
                case 2:
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 24);
                    break;
                case 3:
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 22);
                    break;
                case 4:
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 28);
                    break;
            }
            return;
        }
        switch (size) {
            case 0:
                // getDimensionPixelSize already converts to pixels, so the size is passed as
                // COMPLEX_UNIT_PX to keep it from being scaled again.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        getResources2().getDimensionPixelSize(R.dimen.common_button_text_size_large));
                break;
            case 1:
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        getResources2().getDimensionPixelSize(R.dimen.common_button_text_size_middle));
                break;
            case 2:
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        getResources2().getDimensionPixelSize(R.dimen.common_button_text_size_small));
                break;
            case 3:
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        getResources2().getDimensionPixelSize(R.dimen.common_button_text_size_mini));
                break;
            case 4:
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        getResources2().getDimensionPixelSize(R.dimen.common_button_text_size_x_middle));
                break;
        }
    }

}

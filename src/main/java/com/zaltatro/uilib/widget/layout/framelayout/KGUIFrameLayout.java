/*
 * A concrete frame layout that supplies its delegate list from ViewDelegateFactory and offers
 * setters for aspect ratio, rounded corners with a border, and state-based alpha. Each setter
 * fetches the matching delegate through the inherited getCommonDelegate on every call and forwards
 * the value. When the SwordProxy switch is set and the proxy claims the call, the setter forwards
 * nothing.
 */
package com.zaltatro.uilib.widget.layout.framelayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import delegate.ViewGroupDelegate;

import delegate.RoundCornerDelegate;
import delegate.PressAlphaDelegate;
import delegate.AspectRatioDelegate;

import view.delegate.ViewDelegateFactory;

import java.util.List;

public class KGUIFrameLayout extends KGUIBaseFrameLayout {
    public KGUIFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KGUIFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // The getDelegates override below runs inside this super call, before any code in this
        // class's constructor.
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param widthRatio 宽度 true 高度 false
     * @param ratio      宽高比 宽/高
     */
    public void applyRatio(boolean widthRatio, float ratio) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(widthRatio, ratio, this, 270960897735199L).isSupported) {
            return;
        }
        // Sets the side first and then the ratio, on the single delegate instance fetched here.
        AspectRatioDelegate delegate = getCommonDelegate(AspectRatioDelegate.class);
        delegate.setUseWidth(widthRatio);
        delegate.setAspectRatio(ratio);
    }

    @Override
    public List<ViewGroupDelegate> getDelegates(TypedArray a) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(a, this, 270935127931417L);
            if (result.isSupported) {
                return (List<ViewGroupDelegate>) result.result;
            }
        }
        // The factory result is cast through a raw List, so its element type is not checked here;
        // the base class iterates it as IViewDelegate during construction.
        return (List) ViewDelegateFactory.createMiscDelegates(a);
    }

    /**
     * 设置宽高比(宽/高)
     *
     * @param ratio 比例值
     */
    public void setWHRatio(float ratio) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(ratio, this, 270956602767902L).isSupported) {
            return;
        }
        // Always anchors on height: setWHRatio(1.5f) becomes applyRatio(false, 1.5f), which is
        // setUseWidth(false) followed by setAspectRatio(1.5f). This method's proxy check runs
        // first, then the one in applyRatio.
        applyRatio(false, ratio);
    }

    /**
     * 设置圆角尺寸
     *
     * @param radius 圆角值
     */
    public void setCorner(float radius) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(radius, this, 270939422898714L).isSupported) {
            return;
        }
        // Corner radius, border color and border width all go to the RoundCornerDelegate that
        // getCommonDelegate returns.
        getCommonDelegate(RoundCornerDelegate.class).setRadius(radius);
    }

    /**
     * 设置圆角颜色
     *
     * @param color 描边颜色值
     */
    public void setBorderColor(int color) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(color, this, 270948012833308L).isSupported) {
            return;
        }
        getCommonDelegate(RoundCornerDelegate.class).setColor(color);
    }

    /**
     * 设置圆角宽度
     *
     * @param borderWidth 宽度值
     */
    public void setBorderWidth(int borderWidth) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(borderWidth, this, 270952307800605L).isSupported) {
            return;
        }
        getCommonDelegate(RoundCornerDelegate.class).setBorderWidth(borderWidth);
    }

    /**
     * 设置正常的透明度
     *
     * @param normalAlpha 透明度0-1f
     */
    public void setNormalAlpha(float normalAlpha) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(normalAlpha, this, 270969487670297L).isSupported) {
            return;
        }
        // The three alpha setters forward their floats unchanged; nothing here clamps them to the
        // documented range.
        getCommonDelegate(PressAlphaDelegate.class).setNormalAlpha(normalAlpha);
    }

    /**
     * 设置点击的透明度
     *
     * @param pressAlpha 透明度0-1f
     */
    public void setPressedAlpha(float pressAlpha) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(pressAlpha, this, 270965192703000L).isSupported) {
            return;
        }
        getCommonDelegate(PressAlphaDelegate.class).setPressedAlpha(pressAlpha);
    }

    /**
     * 设置不可点击时的透明度
     *
     * @param disableAlpha 透明度0-1f
     */
    public void setDisableAlpha(float disableAlpha) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(disableAlpha, this, 270973782637594L).isSupported) {
            return;
        }
        getCommonDelegate(PressAlphaDelegate.class).setDisabledAlpha(disableAlpha);
    }

    /**
     * 允许点击动效生效
     */
    public void setEnableTrans(boolean enableTrans) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(enableTrans, this, 270978077604891L).isSupported) {
            return;
        }
        // The boolean maps to setStateAlphaEnabled on the same delegate that holds the three alpha
        // values.
        getCommonDelegate(PressAlphaDelegate.class).setStateAlphaEnabled(enableTrans);
    }
}

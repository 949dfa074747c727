/*
 * A concrete linear layout with the same setter set as the frame-layout variant. getDelegates
 * builds its delegate list with ViewDelegateFactory, and the public setters push corner, border,
 * alpha and aspect-ratio values into delegates fetched with getCommonDelegate on each call. Every
 * setter first consults SwordProxy and returns without touching any delegate when the switch is
 * set and the proxy claims the call. It adds a one-argument constructor, per-corner radii and
 * setCurrentCornerRadius.
 */
package com.zaltatro.uilib.widget.layout.linearlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zaltatro.uilib.widget.imageview.round.roundedimageview.Corner;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import delegate.ViewGroupDelegate;

import delegate.RoundCornerDelegate;
import delegate.PressAlphaDelegate;
import delegate.AspectRatioDelegate;

import view.delegate.ViewDelegateFactory;

import java.util.List;

public class KGUILinearLayout extends KGUIBaseLinearLayout {

    public KGUILinearLayout(@NonNull Context context) {
        // For creation in code, it passes null attributes and default style 0 down the same
        // constructor chain that XML inflation uses.
        this(context, null, 0);
    }

    public KGUILinearLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KGUILinearLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置指定圆角的半径
     *
     * @param cornerRadius 圆角半径
     * @param corners      圆角属性组，指定希望生效的圆角组合
     */
    public void setCornerRadii(float cornerRadius, @Corner int... corners) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(cornerRadius, corners, this, 271029617212959L).isSupported) {
            return;
        }
        // The varargs corners reach the delegate as one int array, which is empty when the caller
        // names no corner, for example setCornerRadii(8f).
        getCommonDelegate(RoundCornerDelegate.class).setCornerRadii(cornerRadius, corners);
    }


    /**
     * @param widthRatio 宽度 true 高度 false
     * @param ratio      宽高比 宽/高
     */
    public void applyRatio(boolean widthRatio, float ratio) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(widthRatio, ratio, this, 271046797082651L).isSupported) {
            return;
        }
        AspectRatioDelegate delegate = getCommonDelegate(AspectRatioDelegate.class);
        // Side first, then ratio, both set on the one delegate fetched here.
        delegate.setUseWidth(widthRatio);
        delegate.setAspectRatio(ratio);
    }

    @Override
    public List<ViewGroupDelegate> getDelegates(TypedArray a) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(a, this, 271021027278365L);
            if (result.isSupported) {
                return (List<ViewGroupDelegate>) result.result;
            }
        }
        // The factory result is cast through a raw List, so its element types are not checked
        // here.
        return (List) ViewDelegateFactory.createMiscDelegates(a);
    }

    /**
     * 设置圆角颜色
     *
     * @param color 描边颜色值
     */
    public void setBorderColor(int color) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(color, this, 271033912180760L).isSupported) {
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
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(borderWidth, this, 271038207148057L).isSupported) {
            return;
        }
        getCommonDelegate(RoundCornerDelegate.class).setBorderWidth(borderWidth);
    }

    /**
     * 设置圆角尺寸
     *
     * @param radius 圆角值
     */
    public void setCorner(float radius) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(radius, this, 271025322245662L).isSupported) {
            return;
        }
        getCommonDelegate(RoundCornerDelegate.class).setRadius(radius);
    }

    public void setCurrentCornerRadius(int cornerRadius) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(cornerRadius, this, 271051092049948L).isSupported) {
            return;
        }
        // Forwards the int unchanged to setRadiusRatio, whereas setCorner calls setRadius.
        getCommonDelegate(RoundCornerDelegate.class).setRadiusRatio(cornerRadius);
    }

    /**
     * 设置不可点击时的透明度
     *
     * @param disableAlpha 透明度0-1f
     */
    public void setDisableAlpha(float disableAlpha) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(disableAlpha, this, 271063976951839L).isSupported) {
            return;
        }
        // The alpha setters pass their values through with no clamping to the documented range.
        getCommonDelegate(PressAlphaDelegate.class).setDisabledAlpha(disableAlpha);
    }

    /**
     * 允许点击动效生效
     */
    public void setEnableTrans(boolean enableTrans) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(enableTrans, this, 271068271919640L).isSupported) {
            return;
        }
        getCommonDelegate(PressAlphaDelegate.class).setStateAlphaEnabled(enableTrans);
    }

    /**
     * 设置正常的透明度
     *
     * @param normalAlpha 透明度0-1f
     */
    public void setNormalAlpha(float normalAlpha) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(normalAlpha, this, 271059681984542L).isSupported) {
            return;
        }
        getCommonDelegate(PressAlphaDelegate.class).setNormalAlpha(normalAlpha);
    }

    /**
     * 设置点击的透明度
     *
     * @param pressAlpha 透明度0-1f
     */
    public void setPressedAlpha(float pressAlpha) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(pressAlpha, this, 271055387017245L).isSupported) {
            return;
        }
        getCommonDelegate(PressAlphaDelegate.class).setPressedAlpha(pressAlpha);
    }

    /**
     * 设置宽高比(宽/高)
     *
     * @param ratio 比例值
     */
    public void setWHRatio(float ratio) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(ratio, this, 271042502115354L).isSupported) {
            return;
        }
        // Anchors on height as in the frame layout: setWHRatio(0.75f) calls applyRatio(false,
        // 0.75f), which sets useWidth to false and then the ratio to 0.75.
        applyRatio(false, ratio);
    }

}

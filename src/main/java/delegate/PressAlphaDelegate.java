/*
 * Sets the view's alpha from its state. A pressed, focused or selected view uses pressedAlpha, a
 * disabled one uses disabledAlpha, and any other uses normalAlpha. bindAttrs reads these values
 * from attributes, and each exposed setter stores its value and calls updateAlpha at once.
 * onStateChanged does nothing here, so the alpha follows state only when updateAlpha is called.
 */
package delegate;

import android.content.res.TypedArray;
import android.view.View;

import com.zaltatro.uilib.anno.DelegateAnno;
import com.zaltatro.uilib.anno.ExposeMethod;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import delegatecore.BaseDelegate;
import app.resources.ResourceIds;

@DelegateAnno(targetView = "com.zaltatro.uilib.widget.baseDelegate.IViewDelegate")
public class PressAlphaDelegate<T extends View> extends BaseDelegate<T> {
    /**
     * These defaults apply until bindAttrs or a setter replaces them.
     */
    private float disabledAlpha = 0.6f;
    private float pressedAlpha = 0.6f;
    /**
     * When false, state is ignored and normalAlpha is always applied.
     */
    private boolean stateAlphaEnabled = true;
    private float normalAlpha = 1.0f;

    public static boolean hasAlphaAttrs(TypedArray ta) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(ta, null, 269397529616411L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // Presence of any one of these three attributes counts; normalAlpha alone does not.
        return ta.hasValue(ResourceIds.pressedAlpha) ||
                ta.hasValue(ResourceIds.disabledAlpha) ||
                ta.hasValue(ResourceIds.defaultStateAlpha);
    }

    @Override
    public void onStateChanged() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 269414709485599L).isSupported) {
            return;
        }
    }

    @Override
    public void updateAlpha() {

        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 269410414518302L).isSupported) {
            return;
        }
        if (stateAlphaEnabled) {
            float alpha = normalAlpha;
            // Pressed, focused and selected are checked before enabled, so a view that is both
            // pressed and disabled shows pressedAlpha.
            if (view.isPressed() || view.isFocused() || view.isSelected()) {
                alpha = pressedAlpha;
            } else if (!view.isEnabled()) {
                alpha = disabledAlpha;
            }
            view.setAlpha(alpha);
        } else {
            view.setAlpha(normalAlpha);
        }
    }

    @Override
    public void bindAttrs(T view, TypedArray ta) {

        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(view, ta, this, 269401824583708L).isSupported) {
            return;
        }
        super.bindAttrs(view, ta);
        if (ta != null) {
            normalAlpha = ta.getFloat(ResourceIds.normalAlpha, normalAlpha);
            // disabledAlpha is first loaded from defaultStateAlpha, which then serves as the
            // fallback for both the pressed and the disabled values below.
            disabledAlpha = ta.getFloat(ResourceIds.defaultStateAlpha, 0.6f);
            // The normal alpha is applied at once, without looking at the current state.
            view.setAlpha(normalAlpha);
            float pressed = ta.getFloat(ResourceIds.pressedAlpha, -1f);
            // Example: with only defaultStateAlpha set to 0.4, pressed reads -1, so both
            // pressedAlpha and disabledAlpha become 0.4. A value of 0 also counts as unset because
            // the test is greater than 0.
            pressedAlpha = pressed > 0f ? pressed : disabledAlpha;
            float disabled = ta.getFloat(ResourceIds.disabledAlpha, -1f);
            disabledAlpha = disabled > 0f ? disabled : disabledAlpha;
        }
    }

    @Override
    public void attachView(T view) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(view, this, 269406119551005L).isSupported) {
            return;
        }
        super.attachView(view);
    }

    @ExposeMethod
    public void setDisabledAlpha(float alpha) {

        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(alpha, this, 269427594387994L).isSupported) {
            return;
        }
        // There is no range check; the value goes straight to View.setAlpha.
        this.disabledAlpha = alpha;
        updateAlpha();
    }

    @ExposeMethod
    public void setStateAlphaEnabled(boolean enabled) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(enabled, this, 269431889355291L).isSupported) {
            return;
        }
        this.stateAlphaEnabled = enabled;
        updateAlpha();
    }

    @ExposeMethod
    public void setNormalAlpha(float alpha) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(alpha, this, 269423299420697L).isSupported) {
            return;
        }
        this.normalAlpha = alpha;
        updateAlpha();
    }

    @ExposeMethod
    public void setPressedAlpha(float pressedAlpha) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(pressedAlpha, this, 269419004453400L).isSupported) {
            return;
        }
        this.pressedAlpha = pressedAlpha;
        updateAlpha();
    }
}

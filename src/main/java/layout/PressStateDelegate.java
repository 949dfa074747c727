/*
 * Container delegate that mirrors the container's pressed state onto its children. readBooleanAttr
 * reads the dispatchPressToChildren flag, defaulting to false when absent. init keeps the
 * container, and onStateChanged, which needs init to have run first, copies its pressed state to
 * each child. Each method first defers to SwordProxy when its switch is set.
 */
package layout;

import android.content.res.TypedArray;
import android.view.ViewGroup;

import com.zaltatro.uilib.anno.DelegateAnno;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.resources.ResourceIds;
import delegate.ViewGroupDelegate;

/**
 * 容器按压效果代理
 */
@DelegateAnno(targetView = "com.zaltatro.uilib.widget.layout.delegate.base.IViewGroupDelegate")
public class PressStateDelegate extends ViewGroupDelegate {
    /**
     * Null until init runs; onStateChanged dereferences it without a check.
     */
    private ViewGroup container;

    public static boolean readBooleanAttr(TypedArray a) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(a, null, 270870703420954L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return a.getBoolean(ResourceIds.dispatchPressToChildren, false);
    }

    @Override
    public void init(ViewGroup container, TypedArray a) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(container, a, this, 270874998388251L).isSupported) {
            return;
        }
        this.container = container;
    }

    @Override
    public void onStateChanged() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 270879293355548L).isSupported) {
            return;
        }
        final boolean isPressed = container.isPressed();
        // Children are read afresh on each call, so views added after init are covered too.
        int count = this.container.getChildCount();
        for (int i = 0; i < count; i++) {
            this.container.getChildAt(i).setPressed(isPressed);
        }
    }
}

/*
 * An inner page that is itself a page group, so pages can nest. Toward its parent it behaves as an
 * AbsInnerFragment, while page-group work goes to an InnerPageGroupImpl delegate created in
 * onViewCreated. Activation from the parent is passed down: dispatchActive runs this page's own
 * onActive2 hook and then signals the children with dispatchFirstStart or dispatchResume.
 * dispatchPassive forwards the passive degree to the children as a state code. Key events reach
 * the delegate first and fall back to the AbsInnerFragment handlers, which return false.
 * SwordProxy checks can cut most methods short while SwordSwitches.switches2 is set.
 */
package com.zaltatro.common.base.innerpager;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public abstract class AbsInnerFragmentGroup extends AbsInnerFragment implements InnerPageGroup {
    private final String tag2 = "AbsInnerFragmentGroup";
    /**
     * Null until onViewCreated, so every delegating method needs the view to exist first.
     */
    private InnerPageGroup delegate;

    /*以下方法与 PageUI 所有子 PageUI 的交互*/

    @Override
    public void dispatchPassive(boolean activeOnce, int type, int degree, int callType) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy4Arg(activeOnce, type, degree, callType, this, 121693603641877L).isSupported) {
            return;
        }
        // This page's own onPassive2 hook runs before the children are told.
        super.dispatchPassive(activeOnce, type, degree, callType);
        // The degree value itself becomes the children's state code; for example, degree 2 reaches
        // them as dispatchState(2).
        dispatchState(degree);
    }

    @Override
    public InnerPage getPage(int arg) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(arg, this, 121637769066512L);
            if (result.isSupported) {
                return (InnerPage) result.result;
            }
        }
        return delegate.getPage(arg);
    }

    @Override
    public final void dispatchState(int state) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(state, this, 121620589196820L).isSupported) {
            return;
        }
        // This method is final, so state always travels through the delegate.
        delegate.dispatchState(state);
    }

    @Override
    public final void dispatchActive(boolean isFirst, int type) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(isFirst, type, this, 121689308674580L).isSupported) {
            return;
        }
        // This page's own onActive2 runs first, then the children are signalled.
        super.dispatchActive(isFirst, type);
        // A first activation starts the children, and later ones resume them. For example,
        // dispatchActive(false, t) ends in delegate.dispatchResume().
        if (isFirst) {
            dispatchFirstStart();
        } else {
            dispatchResume();
        }
    }

    @Override
    public boolean canLeftSwipe() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 121663538870294L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return delegate.canLeftSwipe();
    }

    @Override
    public boolean canRightSwipe() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 121667833837591L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return delegate.canRightSwipe();
    }

    @Override
    public final void dispatchResume() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 121624884164117L).isSupported) {
            return;
        }
        delegate.dispatchResume();
    }

    @Override
    public Class getPageClass() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 121633474098711L);
            if (result.isSupported) {
                return (Class) result.result;
            }
        }
        return delegate.getPageClass();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // No SwordProxy check comes first here. A true from the delegate consumes the event;
        // otherwise AbsInnerFragment logs it and returns false.
        if (delegate.onKeyDown(keyCode, event))
            return true;
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(keyCode, event, this, 121603409327632L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        if (delegate.onKeyLongPress(keyCode, event))
            return true;
        return super.onKeyLongPress(keyCode, event);
    }

    @Override
    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(keyCode, repeatCount, event, this, 121611999262226L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        if (delegate.onKeyMultiple(keyCode, repeatCount, event))
            return true;
        return super.onKeyMultiple(keyCode, repeatCount, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(keyCode, event, this, 121607704294929L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        if (delegate.onKeyUp(keyCode, event))
            return true;
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created after super.onViewCreated has set isAlive, and bound to this group before it
        // receives the view and saved state.
        delegate = new InnerPageGroupImpl(this);
        delegate.onViewCreated(view, savedInstanceState);
    }

    @Override
    public String getPageTitle(int position) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(position, this, 121646359001106L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return delegate.getPageTitle(position);
    }

    @Override
    public final void dispatchFirstStart() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 121616294229523L).isSupported) {
            return;
        }
        delegate.dispatchFirstStart();
    }
}

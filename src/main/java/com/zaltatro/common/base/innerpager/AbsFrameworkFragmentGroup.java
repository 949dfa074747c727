/*
 * Acts as a top-level framework fragment that hosts inner pages, handing all page-group work to an
 * InnerPageGroupImpl delegate created in onViewCreated. Fragment lifecycle callbacks become
 * dispatch calls: the first start goes to dispatchFirstStart, pause, restart and stop become state
 * codes through dispatchState, and resumes after the first become dispatchResume. Key events go to
 * the delegate first and reach the base fragment only when the delegate does not consume them.
 * Page lookup, titles, the page class and swipe permission are all answered by the delegate. Most
 * methods are preceded by a SwordProxy check that can cut them short while SwordSwitches.switches2
 * is set.
 */
package com.zaltatro.common.base.innerpager;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.zaltatro.common.base.AbsFrameworkFragment;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public abstract class AbsFrameworkFragmentGroup extends AbsFrameworkFragment implements InnerPageGroup {
    private final String tag = "FrameworkFragmentGroup";
    /**
     * Stays true until the first onFragmentResume, which is the resume that gets swallowed.
     */
    private boolean firstResume = true;
    /**
     * Null until onViewCreated, so any delegating method called before the view exists throws a
     * NullPointerException.
     */
    private InnerPageGroup delegate;

    /*以下方法与 PageUI 所有子 PageUI 的交互*/

    @Override
    public InnerPage getPage(int arg) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(arg, this, 121251222003734L);
            if (result.isSupported) {
                return (InnerPage) result.result;
            }
        }
        return delegate.getPage(arg);
    }

    @Override
    public final void dispatchState(int state) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(state, this, 121234042134546L).isSupported) {
            return;
        }
        // This method is final, so subclasses cannot change how state reaches the children.
        delegate.dispatchState(state);
    }

    @Override
    public boolean canLeftSwipe() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 121276991808020L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return delegate.canLeftSwipe();
    }

    @Override
    public boolean canRightSwipe() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 121281286775317L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return delegate.canRightSwipe();
    }

    @Override
    public final void dispatchResume() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 121238337101843L).isSupported) {
            return;
        }
        delegate.dispatchResume();
    }

    @Override
    public Class getPageClass() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 121246927036437L);
            if (result.isSupported) {
                return (Class) result.result;
            }
        }
        return delegate.getPageClass();
    }

    @Override
    public void onFragmentFirstStart() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 121195387428369L).isSupported) {
            return;
        }
        super.onFragmentFirstStart();
        // Children get their first-start signal here, after the base handling has run.
        dispatchFirstStart();
    }

    @Override
    public void onFragmentPause() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 121199682395666L).isSupported) {
            return;
        }
        super.onFragmentPause();
        // Pause and restart both send state code 1 to the children, and stop sends 2.
        dispatchState(1);
    }

    @Override
    public void onFragmentRestart() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 121208272330260L).isSupported) {
            return;
        }
        super.onFragmentRestart();
        dispatchState(1);
    }

    @Override
    public void onFragmentResume() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 121212567297557L).isSupported) {
            return;
        }
        super.onFragmentResume();
        // The first resume is dropped. Children learn of the initial start from
        // dispatchFirstStart, and only later resumes become dispatchResume.
        if (firstResume) {
            firstResume = false;
            return;
        }
        dispatchResume();
    }

    @Override
    public void onFragmentStop() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 121203977362963L).isSupported) {
            return;
        }
        super.onFragmentStop();
        dispatchState(2);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // No SwordProxy check comes first here. The delegate gets the first chance at the event,
        // and a true result stops it before the base fragment sees it.
        if (delegate.onKeyDown(keyCode, event))
            return true;
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(keyCode, event, this, 121216862264854L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // Same order as onKeyDown: the delegate first, then the base fragment only if the delegate
        // returned false.
        if (delegate.onKeyLongPress(keyCode, event))
            return true;
        return super.onKeyLongPress(keyCode, event);
    }

    @Override
    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(keyCode, repeatCount, event, this, 121225452199952L);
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
            SwordProxyResult result = SwordProxy.proxy2Arg(keyCode, event, this, 121221157232151L);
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
        // The delegate is created after super.onViewCreated and bound to this group before it
        // receives the same view and saved state.
        delegate = new InnerPageGroupImpl(this);
        delegate.onViewCreated(view, savedInstanceState);
    }

    @Override
    public String getPageTitle(int position) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(position, this, 121259811938832L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return delegate.getPageTitle(position);
    }

    @Override
    public final void dispatchFirstStart() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 121229747167249L).isSupported) {
            return;
        }
        delegate.dispatchFirstStart();
    }
}

/*
 * Base presenter that holds its view only through a weak reference and registers itself on the
 * default EventBus as soon as it is built. It stays registered until onDestroy runs or until
 * getView finds the view has been collected. Lifecycle methods are empty apart from the proxy hook
 * and the unregister in onDestroy, so subclasses override what they need. attach and detach only
 * flip a flag, which the layout sets on window attach and detach.
 */
package com.zaltatro.common.base.mvp;

import android.view.View;

import androidx.annotation.NonNull;

import com.zaltatro.common.utils.KGLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;

public class BaseMvpPresenter<V> implements IBaseMVPViewLifeCycle {

    /**
     * 标识 View 是否处于交互状态
     * 可以外部调用 attach()，detach()
     */
    protected boolean attached = true;
    /**
     * Weak, so the presenter does not itself keep the view reachable.
     */
    private WeakReference<V> viewRef;

    public BaseMvpPresenter(V aim) {
        this.viewRef = new WeakReference<V>(aim);
        // A registration failure is printed and construction continues; the presenter simply
        // receives no events.
        try {
            EventBus.getDefault().register(this);
            if (KGLog.loggingActive) {
                KGLog.logDebugWithPrefix("mvp_eventbus", "name： " + getClass().getName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public V getView() {

        if (SwordSwitches.switches2 != null) {
            SwordProxyResult aresult = SwordProxy.proxy0Arg(this, 122054380900369L);
            if (aresult.isSupported) {
                // Unchecked cast of whatever the proxy returned.
                return (V) aresult.result;
            }

        }

        V aim = null;
        if (viewRef != null) {
            aim = viewRef.get();
        } else {
            return null;
        }

        // A cleared reference means the view was collected; unregistering stops further event
        // delivery, and this repeats on each later call, with failures printed.
        if (aim == null) {
            try {
                EventBus.getDefault().unregister(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return aim;
    }

    /**
     * 标记 View 处于交互状态
     */
    public void attach() {
        attached = true;
    }

    /**
     * 标记 View 不处于交互状态
     */
    public void detach() {
        attached = false;
    }

    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        if (SwordSwitches.switches2 != null) {
            if (SwordProxy.proxy2Arg(changedView, visibility, this, 122084445671952L).isSupported) {
                return;
            }

        }

    }

    @Override
    public void onDestroy() {
        if (SwordSwitches.switches2 != null) {
            if (SwordProxy.proxy0Arg(this, 122080150704151L).isSupported) {
                return;
            }

        }

        // Pairs with the registration in the constructor; the layout calls this from its own
        // onDestroy.
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFragmentPause() {
        if (SwordSwitches.switches2 != null) {
            if (SwordProxy.proxy0Arg(this, 122067265802260L).isSupported) {
                return;
            }

        }

    }

    @Override
    public void onFragmentResume() {
        if (SwordSwitches.switches2 != null) {
            if (SwordProxy.proxy0Arg(this, 122062970834963L).isSupported) {
                return;
            }

        }

    }

    @Override
    public void onPause() {
        if (SwordSwitches.switches2 != null) {
            if (SwordProxy.proxy0Arg(this, 122071560769557L).isSupported) {
                return;
            }

        }

    }

    /**
     * Unlike the other callbacks, this one has no proxy check; it is left empty for subclasses.
     */
    @Override
    public void onResume() {
    }

    @Override
    public void onStart() {
        if (SwordSwitches.switches2 != null) {
            if (SwordProxy.proxy0Arg(this, 122058675867666L).isSupported) {
                return;
            }

        }

    }

    @Override
    public void onStop() {
        if (SwordSwitches.switches2 != null) {
            if (SwordProxy.proxy0Arg(this, 122075855736854L).isSupported) {
                return;
            }

        }

    }

    /**
     * Empty nested marker; nothing here requires V to implement it.
     */
    public interface IView {
    }
}

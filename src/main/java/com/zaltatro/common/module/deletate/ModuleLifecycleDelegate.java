/*
 * Turns a fragment's lifecycle callbacks into a stream of FragmentLifecycleEvent values, so that
 * Rx subscriptions can end at a chosen event. The owning fragment must forward its callbacks to
 * the on... methods, and each of these pushes the matching event into one shared BehaviorSubject.
 * bindUntilEvent hands that subject and a target event to RxLifecycle.bind. Because a
 * BehaviorSubject replays its latest value to new subscribers, a binding made mid-lifecycle still
 * sees the current stage. Only the fragment constructor is declared, so the inherited activity
 * field stays null.
 */
package com.zaltatro.common.module.deletate;

import app.lifecycle.FragmentLifecycleEvent;
import app.rxlifecycle.RxLifecycle;
import com.zaltatro.framework.rxlifecycle.LifecycleTransformer;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class ModuleLifecycleDelegate extends ModuleBaseDelegate {
    // 生命周期分发的对象
    rx.subjects.BehaviorSubject<FragmentLifecycleEvent> lifecycleSubject =
            rx.subjects.BehaviorSubject.create();


    public ModuleLifecycleDelegate(ModuleDelegateFragment fragment) {
        super(fragment);
    }

    public void onAttach() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 114924735082517L).isSupported) {
            return;
        }
        lifecycleSubject.onNext(FragmentLifecycleEvent.ATTACH);
    }

    /**
     * Emits no event, so no activity-created stage ever reaches bindUntilEvent; when the proxy
     * does not take the call, it does nothing.
     */
    public void onActivityCreated() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 114907555213329L).isSupported) {
            return;
        }
    }

    public void onCreate() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 114929030049814L).isSupported) {
            return;
        }
        lifecycleSubject.onNext(FragmentLifecycleEvent.CREATE);
    }

    public void onStart() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 114937619984912L).isSupported) {
            return;
        }
        lifecycleSubject.onNext(FragmentLifecycleEvent.START);
    }

    public void onCreateView() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 114933325017111L).isSupported) {
            return;
        }
        lifecycleSubject.onNext(FragmentLifecycleEvent.CREATE_VIEW);
    }

    /**
     * Unlike the other callbacks, this one has no proxy check, so RESUME is emitted on every call.
     */
    public void onResume() {
        lifecycleSubject.onNext(FragmentLifecycleEvent.RESUME);
    }

    public void onPause() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 114941914952209L).isSupported) {
            return;
        }
        lifecycleSubject.onNext(FragmentLifecycleEvent.PAUSE);
    }

    public void onStop() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 114946209919506L).isSupported) {
            return;
        }
        lifecycleSubject.onNext(FragmentLifecycleEvent.STOP);
    }

    public void onDestroyView() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 114950504886803L).isSupported) {
            return;
        }
        lifecycleSubject.onNext(FragmentLifecycleEvent.DESTROY_VIEW);
    }

    public void onDestroy() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 114954799854100L).isSupported) {
            return;
        }
        lifecycleSubject.onNext(FragmentLifecycleEvent.DESTROY);
    }

    public void onDetach() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 114959094821397L).isSupported) {
            return;
        }
        lifecycleSubject.onNext(FragmentLifecycleEvent.DETACH);
    }

    public final <T> LifecycleTransformer<T> bindUntilEvent(FragmentLifecycleEvent event) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(event, this, 114916145147923L);
            if (result.isSupported) {
                return (LifecycleTransformer<T>) result.result;
            }
        }
        // Passes the shared subject and the target event to RxLifecycle.bind, which builds the
        // transformer; the events that transformer can observe come only from the on... methods
        // above.
        return RxLifecycle.bind(lifecycleSubject, event);
    }
}

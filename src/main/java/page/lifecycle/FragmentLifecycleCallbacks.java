/*
 * Implements KGFragmentLifecycleCallback with hooks that do no work of their own. Each hook except
 * onFragmentResumed passes the fragment to SwordProxy.proxy1Arg with its own numeric id when
 * SwordSwitches.switches3 is set, then discards the result. onFragmentResumed has an empty body.
 * Once registered with FragmentLifecycleDispatcher, an instance is called for the dispatched
 * lifecycle steps of framework fragments.
 */
package page.lifecycle;

import com.zaltatro.page.core.KGFrameworkFragment;
import com.zaltatro.page.framework.delegate.KGFragmentLifecycleCallback;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

public class FragmentLifecycleCallbacks implements KGFragmentLifecycleCallback {
    @Override
    public void onFragmentAttached(KGFrameworkFragment fragment) {
        if (SwordSwitches.switches3 != null) {
            // isSupported is read but never used, so every outcome returns the same way. With the
            // switch unset, the hook is a no-op.
            boolean isSupported = SwordProxy.proxy1Arg(fragment, this, 267366010055194L).isSupported;
        }
    }

    @Override
    public void onFragmentCreated(KGFrameworkFragment fragment) {
        if (SwordSwitches.switches3 != null) {
            boolean isSupported = SwordProxy.proxy1Arg(fragment, this, 267361715087897L).isSupported;
        }
    }

    @Override
    public void onFragmentViewCreated(KGFrameworkFragment fragment) {
        if (SwordSwitches.switches3 != null) {
            boolean isSupported = SwordProxy.proxy1Arg(fragment, this, 267391779859480L).isSupported;
        }
    }

    @Override
    public void onFragmentStarted(KGFrameworkFragment fragment) {
        if (SwordSwitches.switches3 != null) {
            boolean isSupported = SwordProxy.proxy1Arg(fragment, this, 267378894957085L).isSupported;
        }
    }

    @Override
    public void onFragmentResumed(KGFrameworkFragment fragment) {
    }

    @Override
    public void onFragmentPaused(KGFrameworkFragment fragment) {
        if (SwordSwitches.switches3 != null) {
            boolean isSupported = SwordProxy.proxy1Arg(fragment, this, 267383189924382L).isSupported;
        }
    }

    @Override
    public void onFragmentStopped(KGFrameworkFragment fragment) {
        if (SwordSwitches.switches3 != null) {
            boolean isSupported = SwordProxy.proxy1Arg(fragment, this, 267387484891679L).isSupported;
        }
    }

    @Override
    public void onFragmentDestroyed(KGFrameworkFragment fragment) {
        if (SwordSwitches.switches3 != null) {
            boolean isSupported = SwordProxy.proxy1Arg(fragment, this, 267370305022491L).isSupported;
        }
    }
}

/*
 * Observer contract with one callback per fragment lifecycle stage, from attach through destroy,
 * each receiving the KGFrameworkFragment concerned; nothing here fixes the order in which
 * implementations are called.
 */
package com.zaltatro.page.framework.delegate;

import com.zaltatro.page.core.KGFrameworkFragment;

/**
 * KGFragment 生命周期回调
 *
 */
public interface KGFragmentLifecycleCallback {

    void onFragmentAttached(KGFrameworkFragment fragment);

    void onFragmentCreated(KGFrameworkFragment fragment);

    void onFragmentViewCreated(KGFrameworkFragment fragment);

    void onFragmentStarted(KGFrameworkFragment fragment);

    void onFragmentResumed(KGFrameworkFragment fragment);

    void onFragmentPaused(KGFrameworkFragment fragment);

    void onFragmentStopped(KGFrameworkFragment fragment);

    void onFragmentDestroyed(KGFrameworkFragment fragment);

}

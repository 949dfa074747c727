/*
 * Records activity lifecycle stages: each protected callback pushes the matching LifecycleEvent
 * into a BehaviorSubject. Its constructor sets no host.
 */
package com.zaltatro.android.common.delegate;

import app.lifecycle.LifecycleEvent;

public class ActivityLifecycleDelegate extends AbstractDelegate {

    /**
     * A BehaviorSubject keeps the latest event, so a later subscriber at once sees the current
     * stage.
     */
    private rx.subjects.BehaviorSubject<LifecycleEvent> lifecycleSubject = rx.subjects.BehaviorSubject.create();

    protected ActivityLifecycleDelegate() {
        super((DelegateFragment) null);
    }

    public void onInit() {

    }

    protected void onCreate() {
        lifecycleSubject.onNext(LifecycleEvent.CREATE);
    }

    protected void onDestroy() {
        lifecycleSubject.onNext(LifecycleEvent.DESTROY);
    }

    protected void onPause() {
        lifecycleSubject.onNext(LifecycleEvent.PAUSE);
    }

    protected void onResume() {
        lifecycleSubject.onNext(LifecycleEvent.RESUME);
    }

    protected void onStart() {
        lifecycleSubject.onNext(LifecycleEvent.START);
    }

    protected void onStop() {
        lifecycleSubject.onNext(LifecycleEvent.STOP);
    }

}

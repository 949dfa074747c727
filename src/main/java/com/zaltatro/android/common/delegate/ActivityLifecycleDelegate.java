package com.zaltatro.android.common.delegate;

import app.lifecycle.LifecycleEvent;

public class ActivityLifecycleDelegate extends AbstractDelegate {

    /**
     * Nothing in this class assigns this field, so each lifecycle call throws a
     * NullPointerException unless a subclass sets it.
     */
    private rx.subjects.a_2<LifecycleEvent> lifecycleSubject;

    protected ActivityLifecycleDelegate() {
        super((DelegateFragment) null);
    }

    public void onInit() {

    }

    protected void onCreate() {
        lifecycleSubject.r(LifecycleEvent.CREATE);
    }

    protected void onDestroy() {
        lifecycleSubject.r(LifecycleEvent.DESTROY);
    }

    protected void onPause() {
        lifecycleSubject.r(LifecycleEvent.PAUSE);
    }

    protected void onResume() {
        lifecycleSubject.r(LifecycleEvent.RESUME);
    }

    protected void onStart() {
        lifecycleSubject.r(LifecycleEvent.START);
    }

    protected void onStop() {
        lifecycleSubject.r(LifecycleEvent.STOP);
    }

}

/*
 * Turns fragment lifecycle callbacks into an RxJava stream. Each on* method except onReady pushes
 * its FragmentLifecycleEvent into one BehaviorSubject, which lifecycle(), bindToLifecycle() and
 * bindUntilEvent() expose. The host must call these callbacks as its own lifecycle runs, or bound
 * streams never see their ending event.
 */
package com.zaltatro.android.common.delegate;

import app.lifecycle.FragmentLifecycleEvent;
import app.lifecycle.RxLifecycleAndroid;
import app.rxlifecycle.RxLifecycle;

import com.zaltatro.framework.rxlifecycle.LifecycleTransformer;

import rx.Observable;

public class FragmentLifecycleDelegate extends AbstractDelegate {

    /**
     * Replays the latest event to new subscribers, so a binding made after onResume still starts
     * from RESUME.
     */
    private rx.subjects.BehaviorSubject<FragmentLifecycleEvent> lifecycleSubject = rx.subjects.BehaviorSubject.create();

    public FragmentLifecycleDelegate(DelegateFragment fragment) {
        super(fragment);
    }

    public void onAttach()  {
        lifecycleSubject.onNext(FragmentLifecycleEvent.ATTACH);
    }

    public void onCreate()  {
        lifecycleSubject.onNext(FragmentLifecycleEvent.CREATE);
    }

    public void onCreateView()  {
        lifecycleSubject.onNext(FragmentLifecycleEvent.CREATE_VIEW);
    }

    public void onStart()  {
        lifecycleSubject.onNext(FragmentLifecycleEvent.START);
    }

    public void onResume()  {
        lifecycleSubject.onNext(FragmentLifecycleEvent.RESUME);
    }

    public void onPause()  {
        lifecycleSubject.onNext(FragmentLifecycleEvent.PAUSE);
    }

    public void onStop()  {
        lifecycleSubject.onNext(FragmentLifecycleEvent.STOP);
    }


    public void onDestroyView() {
        lifecycleSubject.onNext(FragmentLifecycleEvent.DESTROY_VIEW);
    }


    public void onDestroy() {
        lifecycleSubject.onNext(FragmentLifecycleEvent.DESTROY);
    }

    public void onDetach() {
        lifecycleSubject.onNext(FragmentLifecycleEvent.DETACH);
    }

    public void onReady() {
    }

    public final Observable<FragmentLifecycleEvent> lifecycle() {
        // asObservable hides the subject, so callers can observe events but not push them.
        return lifecycleSubject.asObservable();
    }

    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        return RxLifecycleAndroid.bindFragment(lifecycleSubject);
    }

    public final <T> LifecycleTransformer<T> bindUntilEvent(FragmentLifecycleEvent event) {
        // For example, bindUntilEvent(DESTROY_VIEW) ends a bound stream when onDestroyView pushes
        // that event.
        return RxLifecycle.bind(lifecycleSubject, event);
    }

}

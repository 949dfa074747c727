/*
 * Splits androidx's single-callback lifecycle observer into one empty method per lifecycle event,
 * so a subclass overrides only the events it needs.
 */
package com.zaltatro.android.increase.lifecycle;

import androidx.annotation.NonNull;
import androidx.lifecycle.GenericLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

public class SimpleLifecycleObserver implements GenericLifecycleObserver {

    @Override
    public void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        // Each event is routed to its matching method along with the owner; ON_ANY matches no case
        // and is dropped without any call.
        switch (event) {
            case ON_CREATE:
                onCreate(owner);
                break;
            case ON_START:
                onStart(owner);
                break;
            case ON_RESUME:
                onResume(owner);
                break;
            case ON_PAUSE:
                onPause(owner);
                break;
            case ON_STOP:
                onStop(owner);
                break;
            case ON_DESTROY:
                onDestroy(owner);
                break;
        }
    }

    /**
     * An empty default; this method and the ones below do nothing unless a subclass overrides
     * them.
     */
    public void onCreate(@NonNull LifecycleOwner owner){

    }

    public void onStart(@NonNull LifecycleOwner owner) {

    }

    public void onResume(@NonNull LifecycleOwner owner) {

    }

    public void onPause(@NonNull LifecycleOwner owner) {

    }

    public void onStop(@NonNull LifecycleOwner owner) {

    }

    public void onDestroy(@NonNull LifecycleOwner owner) {

    }
}

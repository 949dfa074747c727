package presenter;

import com.zaltatro.modulesv.syvenor.delegate.ILifeCycleDelegate;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds an edit screen's delegates and hands the screen's resume, pause and destroy on to each,
 * in the order they were registered.
 */
public class EditParamProvider {

    private final List<ILifeCycleDelegate> delegates = new ArrayList<>();

    public void register(ILifeCycleDelegate delegate) {
        // Nulls and duplicates are dropped, so each delegate gets every event once.
        if (delegate != null && !delegates.contains(delegate)) {
            delegates.add(delegate);
        }
    }

    public void onResume() {
        // Iterating over a copy lets a delegate register another during the callback without a
        // ConcurrentModificationException. The newcomer gets the next event.
        for (ILifeCycleDelegate delegate : new ArrayList<>(delegates)) {
            delegate.onResume();
        }
    }

    public void onPause() {
        for (ILifeCycleDelegate delegate : new ArrayList<>(delegates)) {
            delegate.onPause();
        }
    }

    public void onDestroy() {
        for (ILifeCycleDelegate delegate : new ArrayList<>(delegates)) {
            delegate.onDestroy();
        }
        // Cleared after destroy: later events reach no delegate until some register again.
        delegates.clear();
    }
}

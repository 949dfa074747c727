package app.lifecycle;

import com.zaltatro.framework.rxlifecycle.LifecycleTransformer;

import app.rxlifecycle.RxLifecycle;
import rx.subjects.BehaviorSubject;

/**
 * Binds a stream to a fragment's lifecycle: it ends on the event that closes the stage the
 * fragment is in when the stream is bound (created ends on destroy, resumed on pause ...).
 */
public final class RxLifecycleAndroid {

    /**
     * Only static members; not meant to be instantiated.
     */
    private RxLifecycleAndroid() {
    }

    public static <T> LifecycleTransformer<T> bindFragment(BehaviorSubject<FragmentLifecycleEvent> lifecycle) {
        // The closing event is fixed from the subject's latest event at bind time. For example, a
        // stream bound after RESUME ends on PAUSE.
        return RxLifecycle.bind(lifecycle, closingEvent(lifecycle.getValue()));
    }

    /** The event that closes the stage an event opens; before the first event, the detach. */
    static FragmentLifecycleEvent closingEvent(FragmentLifecycleEvent event) {
        // With no event yet, the fragment hasn't attached, so only DETACH closes the stream.
        if (event == null) {
            return FragmentLifecycleEvent.DETACH;
        }
        switch (event) {
            case ATTACH:
                return FragmentLifecycleEvent.DETACH;
            case CREATE:
                return FragmentLifecycleEvent.DESTROY;
            case CREATE_VIEW:
                return FragmentLifecycleEvent.DESTROY_VIEW;
            case START:
                return FragmentLifecycleEvent.STOP;
            case RESUME:
                return FragmentLifecycleEvent.PAUSE;
            // A paused fragment is still started, so STOP closes it. After STOP the view still
            // exists, so DESTROY_VIEW closes it.
            case PAUSE:
                return FragmentLifecycleEvent.STOP;
            case STOP:
                return FragmentLifecycleEvent.DESTROY_VIEW;
            case DESTROY_VIEW:
                return FragmentLifecycleEvent.DESTROY;
            // DESTROY and DETACH land here; after them only DETACH remains.
            default:
                return FragmentLifecycleEvent.DETACH;
        }
    }
}

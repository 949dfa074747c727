package launch;

import android.os.Looper;

import com.zaltatro.framework.common.utils.stacktrace.SafeHandler;

import java.lang.ref.WeakReference;

import app.boot.MediaActivityPresenter;

/**
 * The main screen's handler on the main-page looper. It receives the presenter's timed messages:
 * 123, five seconds after the idle tasks, and 65, half a second after a touch on the screen.
 * Neither has a receiver in the program, so both are taken and dropped here; an error while a
 * message runs is reported without stopping the looper. The presenter is held weakly, so pending
 * messages don't keep a closed screen alive.
 */
public class MainHandler extends SafeHandler {
    private final WeakReference<MediaActivityPresenter> presenterRef;

    /**
     * Messages run on the looper the caller passes, not always the main looper.
     */
    public MainHandler(MediaActivityPresenter presenter, Looper looper) {
        super(looper);
        presenterRef = new WeakReference<>(presenter);
    }

    /**
     * Null once the presenter has been collected, so callers must check it.
     */
    public MediaActivityPresenter getPresenter() {
        return presenterRef.get();
    }
}

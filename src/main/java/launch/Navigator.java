package launch;

import android.os.Looper;
import android.os.Message;

import com.zaltatro.framework.common.utils.stacktrace.SafeHandler;
import com.zaltatro.pulu.guide.PreferenceGuideFragment;

import java.lang.ref.WeakReference;

import app.boot.MediaActivityPresenter;

/**
 * Moves the main screen on the main thread. Message 124, sent on a first launch before any
 * instrument is chosen, opens the preference guide, where the instrument and level are picked.
 */
public class Navigator extends SafeHandler {
    public static final int MSG_CHOOSE_INSTRUMENT = 124;

    private final WeakReference<MediaActivityPresenter> presenterRef;

    public Navigator(MediaActivityPresenter presenter) {
        // Always the main looper, because the guide page is opened from here.
        super(Looper.getMainLooper());
        presenterRef = new WeakReference<>(presenter);
    }

    @Override
    public void handleMessage(Message msg) {
        MediaActivityPresenter presenter = presenterRef.get();
        // A collected presenter means the screen is gone, so the message is dropped; any other
        // what is ignored.
        if (presenter == null || msg.what != MSG_CHOOSE_INSTRUMENT) {
            return;
        }
        presenter.getActivity().getDelegate()
                .startFragment(null, PreferenceGuideFragment.class, null, false, false, false);
    }
}

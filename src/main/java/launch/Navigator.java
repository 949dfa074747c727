package launch;

import android.os.Looper;
import android.os.Message;

import com.zaltatro.common.base.MenuCard;
import com.zaltatro.framework.common.utils.stacktrace.SafeHandler;

import java.lang.ref.WeakReference;

import app.boot.MediaActivityPresenter;

/**
 * Moves the main screen on the main thread. Message 124, sent on a first launch before any
 * instrument is chosen, opens the left menu, where the instrument is picked.
 */
public class Navigator extends SafeHandler {
    public static final int MSG_CHOOSE_INSTRUMENT = 124;

    private final WeakReference<MediaActivityPresenter> presenterRef;

    public Navigator(MediaActivityPresenter presenter) {
        super(Looper.getMainLooper());
        presenterRef = new WeakReference<>(presenter);
    }

    @Override
    public void handleMessage(Message msg) {
        MediaActivityPresenter presenter = presenterRef.get();
        if (presenter == null || msg.what != MSG_CHOOSE_INSTRUMENT) {
            return;
        }
        MenuCard menuCard = presenter.getAppHelper().getRootView().getMenuCard();
        if (menuCard != null) {
            // Page 0 of the menu card is the left menu.
            menuCard.setCurrentItem(0);
        }
    }
}

package autologin;

import android.app.Activity;

import com.zaltatro.android.app.slide.ILoginView;

/**
 * Starts the silent login of the saved account when the main screen is idle. The login runs
 * through AutoLoginPresenter; the main screen shows neither its progress nor its errors.
 */
public class AutoLoginManager {
    private static final AutoLoginManager INSTANCE = new AutoLoginManager();

    /**
     * Both callbacks do nothing, so loading and errors never reach the screen.
     */
    private static final ILoginView SILENT_VIEW = new ILoginView() {
        @Override
        public void setLoading(boolean z) {
        }

        @Override
        public void showError() {
        }
    };

    private AutoLoginPresenter presenter;

    private AutoLoginManager() {
    }

    public static AutoLoginManager getInstance() {
        return INSTANCE;
    }

    /** One presenter serves the process, so a login that already ran is not started again. */
    public synchronized void tryAutoLogin(Activity activity) {
        if (presenter == null) {
            // Keeps the application context, not the activity, so the one presenter does not hold
            // on to a closed screen.
            presenter = new AutoLoginPresenter(SILENT_VIEW, activity.getApplicationContext());
        }
        // Runs on every call, whether the presenter is new or reused.
        presenter.checkAutoLogin();
    }
}

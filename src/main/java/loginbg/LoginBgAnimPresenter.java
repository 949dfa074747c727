package loginbg;

import com.zaltatro.common.useraccount.app.loginanim.LoginBGAnimView;

/**
 * Drives the login page's sliding background with its page: paused while the page is hidden,
 * resumed when it shows again, and reset to the first frame when the page goes.
 */
public class LoginBgAnimPresenter {
    /**
     * May be null, and then every call is skipped.
     */
    private final LoginBGAnimView view;

    public LoginBgAnimPresenter(LoginBGAnimView view) {
        this.view = view;
    }

    public void pause() {
        if (view != null) {
            view.togglePause();
        }
    }

    public void resume() {
        if (view != null) {
            // Resuming calls startAnim, not a second togglePause.
            view.startAnim();
        }
    }

    public void stop() {
        if (view != null) {
            view.resetAnim();
        }
    }
}

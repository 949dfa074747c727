package privacy;

import android.app.Activity;

import com.zaltatro.common.privacy.PrivacyManager;

/**
 * The privacy agreement's hold on the login pages: until the user has agreed to the terms, a
 * login tap goes to the privacy gate instead of starting a login.
 */
public class AgreementGuard {

    /**
     * Takes over the tap while the user has not agreed; with showGate the privacy gate opens, and
     * after the user agrees it starts the page's own intent again.
     */
    public static boolean interceptIfNeeded(Activity activity, boolean showGate) {
        // Read on every call, so an agreement takes effect with the next tap.
        if (PrivacyManager.isPrivacyAgreed()) {
            return false;
        }
        // Without showGate, the tap is still consumed, just with no gate shown.
        if (showGate) {
            // The current intent is handed over so the page starts again after the user agrees.
            PrivacyManager.startAppStartPrivacyActivity(activity, activity.getIntent(), 0);
        }
        return true;
    }

    /** True while the terms are not agreed to: a login page then closes instead of logging in. */
    public static boolean isBlocked() {
        return !PrivacyManager.isPrivacyAgreed();
    }
}

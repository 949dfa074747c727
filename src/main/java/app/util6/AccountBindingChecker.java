package app.util6;

import android.content.Intent;

/**
 * The main screen's receiver of activity results for account binding. The screen hands it every
 * result and releases it when the screen closes. No binding flow of the program waits on a result
 * through it, so a result is taken and dropped.
 */
public class AccountBindingChecker {

    /**
     * Takes every result the main screen passes, whatever its request code, and keeps nothing.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Holds nothing to release.
     */
    public void onDestroy() {
    }
}

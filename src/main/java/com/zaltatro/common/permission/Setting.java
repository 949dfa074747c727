package com.zaltatro.common.permission;

/**
 * <p> Set permissions and hold a callback. </p>
 */
@SuppressWarnings("All")
public interface Setting extends SettingService {

    /**
     * Set the permissions that need to be reconfirmed.
     */
    Setting permissions(String... permissions);

    /**
     * Set up a callback for the user to reopen the app after setting.
     */
    Setting onComeback(Action action);

    /**
     * Launches the flow that asks the user to confirm the permissions again in settings.
     */
    void start();

    interface Action {
        /**
         * Called when the user comes back to the app after the settings screen.
         */
        void onAction();

    }
}

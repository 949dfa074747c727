/*
 * Grants the check only when AppState reports that the code runs in the remote process.
 */
package app.check;

import app.AppState;

public class ProcessCheck {
    public static boolean isAllowed() {
        return AppState.isRemoteProcess();
    }
}

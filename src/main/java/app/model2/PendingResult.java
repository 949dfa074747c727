/*
 * Exposes a request code, a result code and an Intent through getters. Nothing in the class
 * assigns them, so a new instance reports 0, 0 and null.
 */
package app.model2;

import android.content.Intent;

public class PendingResult {

    private int requestCode;
    private int resultCode;
    private Intent intent;

    public Intent getIntent() {
        return intent;
    }

    public int getResultCode() {
        return resultCode;
    }

    public int getRequestCode() {
        return requestCode;
    }
}

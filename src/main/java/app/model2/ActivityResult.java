/*
 * Holds a request code, a result code and an Intent, set once in the constructor and read through
 * getters.
 */
package app.model2;

import android.content.Intent;

public class ActivityResult {

    private int requestCode;
    private int resultCode;
    private Intent intent;

    /**
     * Note the argument order: resultCode comes before requestCode.
     */
    public ActivityResult(int resultCode, int requestCode, Intent intent) {
        this.intent = intent;
        this.requestCode = requestCode;
        this.resultCode = resultCode;
    }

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

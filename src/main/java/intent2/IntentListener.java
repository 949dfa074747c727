/*
 * Callback contract for IntentDispatcher, with one abstract hook per lifecycle stage, each given
 * the dispatched Intent.
 */
package intent2;

import android.content.Intent;

public abstract class IntentListener {

    public abstract void onCreate(Intent intent);

    public abstract void onNewIntent(Intent i);

    public abstract void onResume(Intent intent);

    public abstract void onPause(Intent intent);

    public abstract void onDestroy(Intent intent);
}

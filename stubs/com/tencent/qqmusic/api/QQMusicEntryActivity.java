/*
 * Stand-in for the QQ Music open API's entry activity (no registry serves that SDK): the activity
 * the QQ Music app opens to hand its login and verify answers back; it passes the intent to the
 * listener registered through {@code b.b(listener)} and closes.
 */
package com.tencent.qqmusic.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class QQMusicEntryActivity extends Activity {

    /** Receives the intent that QQ Music sent back. */
    public interface QQMusicEntryListener {
        void a(Intent intent);
    }

    /** Holds the one listener that gets the next answer. */
    public static final class ListenerHolder {
        private QQMusicEntryListener listener;

        public void b(QQMusicEntryListener listener) {
            this.listener = listener;
        }
    }

    public static final ListenerHolder b = new ListenerHolder();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        deliver(getIntent());
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        deliver(intent);
        finish();
    }

    private static void deliver(Intent intent) {
        QQMusicEntryListener listener = b.listener;
        if (listener != null) {
            listener.a(intent);
        }
    }
}

package com.zaltatro.common.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * The transparent activity through which runtime permissions are asked for. It is no page of the
 * app: the foreground tracker does not count it as the top activity.
 */
public class PermissionActivity extends Activity {

    /** Told once the system has answered. */
    interface RequestListener {
        void onRequestPermissionsResult();
    }

    private static final String KEY_PERMISSIONS = "KEY_PERMISSIONS";
    private static final int REQUEST_CODE = 1;
    /**
     * Only one pending listener at a time: a second request before the answer replaces the first
     * listener.
     */
    private static RequestListener requestListener;

    /** Opens the activity, which asks the system for the permissions and then tells the listener. */
    static void requestPermissions(Context context, String[] permissions, RequestListener listener) {
        requestListener = listener;
        Intent intent = new Intent(context, PermissionActivity.class);
        intent.putExtra(KEY_PERMISSIONS, permissions);
        if (!(context instanceof Activity)) {
            // Android needs a new task to start an activity from a context that is not an
            // activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] permissions = getIntent().getStringArrayExtra(KEY_PERMISSIONS);
        // With no permissions or no listener, such as after the process was recreated, nothing
        // would hear the answer, so it closes at once.
        if (permissions == null || requestListener == null) {
            finish();
            return;
        }
        requestPermissions(permissions, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        RequestListener listener = requestListener;
        // Cleared before the call, so a listener that starts a new request keeps the listener it
        // sets.
        requestListener = null;
        finish();
        if (listener != null) {
            listener.onRequestPermissionsResult();
        }
    }
}

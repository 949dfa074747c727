package com.zaltatro.common.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Toast;

import androidx.annotation.StringRes;

/**
 * The permission requests and dialogs the pages share: one permission asked for with a message
 * when it is refused, and the dialog that leads to the app's settings when a permission is denied
 * for good.
 */
public class PermissionHandler {

    /** Asks for the permission; when it is refused, shows the message and runs onDenied. */
    public static void requestPermission(Context context, String permission, @StringRes int deniedResId,
                                         Runnable onGranted, Runnable onDenied) {
        // onGranted and onDenied may be null.
        KGPermission.with(context).runtime().permission(permission)
                .onGranted(data -> {
                    if (onGranted != null) {
                        onGranted.run();
                    }
                })
                .onDenied(data -> {
                    // The message shows whether or not onDenied is given.
                    Toast.makeText(context, deniedResId, Toast.LENGTH_SHORT).show();
                    if (onDenied != null) {
                        onDenied.run();
                    }
                })
                .start();
    }

    /** Tells why the camera can't be used, with the way to the app's settings. */
    public static void showCameraPermissionDialog(Activity activity, String message) {
        // No callbacks, so the dialog only opens the settings page or closes.
        showSettingDialog(activity, message, null, null);
    }

    /** Tells that the permissions are denied for good, with the way to the app's settings. */
    public static void showDeniedDialog(Context context, String source, String[] permissions,
                                        Runnable settingResultCallback, Runnable cancelCallback) {
        showSettingDialog(context, context.getString(R.string.permission_failed_dialog), settingResultCallback, cancelCallback);
    }

    private static void showSettingDialog(Context context, String message, Runnable settingCallback, Runnable cancelCallback) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // The package URI opens this app's own details page, where its permissions can
                    // be switched on.
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", context.getPackageName(), null));
                    // Android needs a new task to start an activity from a context that is not an
                    // activity.
                    if (!(context instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(intent);
                    // settingCallback runs as soon as the settings page is started, not when the
                    // user comes back from it.
                    if (settingCallback != null) {
                        settingCallback.run();
                    }
                })
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                    // Only the cancel button runs cancelCallback; closing the dialog with back or
                    // an outside tap runs neither callback.
                    if (cancelCallback != null) {
                        cancelCallback.run();
                    }
                })
                .show();
    }
}

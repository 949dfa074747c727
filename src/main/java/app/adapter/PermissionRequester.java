/*
 * Requests runtime permissions through KGPermission. Camera and audio recording each come with
 * external-storage read and write, and a rationale dialog is built from resource ids. Denied and
 * granted results are forwarded to an optional callback. openAppSettings opens the system details
 * screen for this app so the user can change permissions there.
 */
package app.adapter;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.res.ResIdsGroup4;

import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.android.common.utils.OnPermissionCallback;
import com.zaltatro.common.permission.KGCommonRational;
import com.zaltatro.common.permission.KGPermission;

import java.util.List;

public class PermissionRequester {
    /**
     * One recording request asks for all three permissions together. The storage pair is shared
     * with the camera set.
     */
    private static String[] recordPermissions = new String[]{
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private static String[] cameraPermissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * The rationale dialog is built from self.getActivity(). The title and content ids differ from
     * the record flow, and the location id is the same.
     */
    public static void requestCameraPermission(DelegateFragment self, OnPermissionCallback cb) {
        KGPermission.with(self).runtime().permission(cameraPermissions)
                .rationale(new KGCommonRational.Builder(self.getActivity())
                        .setTitleResId(ResIdsGroup4.resIdGroup4F)
                        .setContentResId(ResIdsGroup4.resIdGroup4H)
                        .setLocationResId(ResIdsGroup4.resIdGroup4R)
                        .build())
                .onDenied(permissions -> notifyCameraDenied(cb, permissions))
                .onGranted((String permission, List<String> grantedPermissions) -> notifyCameraGranted(cb, permission, grantedPermissions))
                .start();
    }

    /**
     * Same flow as the camera request, but with the recording permission set and its own rationale
     * title and content.
     */
    public static void requestRecordPermission(DelegateFragment self, OnPermissionCallback cb) {
        KGPermission.with(self).runtime().permission(recordPermissions)
                .rationale(new KGCommonRational.Builder(self.getActivity())
                        .setTitleResId(ResIdsGroup4.resIdGroup4P)
                        .setContentResId(
                                ResIdsGroup4.resIdGroup4T)
                        .setLocationResId(ResIdsGroup4.resIdGroup4R)
                        .build())
                .onDenied(permissions -> notifyRecordDenied(cb, permissions))
                .onGranted((String permission, List<String> grantedPermissions) -> notifyRecordGranted(cb, permission, grantedPermissions))
                .start();
    }

    /**
     * Uses the context's own package name, so the settings screen opened is always this app's
     * details page.
     */
    public static void openAppSettings(Context context) {
        Intent intent = new Intent();
        // FLAG_ACTIVITY_NEW_TASK is needed when context is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // This action string is the value of Settings.ACTION_APPLICATION_DETAILS_SETTINGS.
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        // fromParts with a null fragment yields a URI of the form "package:<name>".
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
        context.startActivity(intent);
    }

    /**
     * Each notify helper drops the result when cb is null, so a caller may request permissions
     * without listening for the outcome.
     */
    private static void notifyCameraDenied(OnPermissionCallback cb, List permissions) {
        if(cb != null) cb.onDenied(permissions);
    }
    private static void notifyCameraGranted(OnPermissionCallback cb, String permission, List grantedPermissions) {
        if(cb != null) cb.onGranted(permission, grantedPermissions);
    }
    private static void notifyRecordDenied(OnPermissionCallback cb, List permissions) {
        if(cb != null) cb.onDenied(permissions);
    }
    private static void notifyRecordGranted(OnPermissionCallback cb, String permission, List grantedPermissions) {
        if(cb != null) cb.onGranted(permission, grantedPermissions);
    }

}

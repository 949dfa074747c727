package com.zaltatro.modulesv.crop;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

/**
 * Starts the crop screen (SvCropImageActivity): the builder from activity(uri) packs the source and
 * the options into the launch intent's "CROP_IMAGE_EXTRA_BUNDLE" and starts it for request code
 * 203. The screen uses the other helpers to pick a source image and to check its permissions.
 */
public final class SvCropImage {
    /**
     * The result comes back to the starting activity's onActivityResult under this code, 203.
     */
    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;
    static final int PICK_IMAGE_CHOOSER_REQUEST_CODE = 200;

    private SvCropImage() {
    }

    /**
     * Only records the source; nothing is started until start or getIntent is called.
     */
    public static ActivityBuilder activity(Uri uri) {
        return new ActivityBuilder(uri);
    }

    /** Opens the system's image picker; its answer comes back under request code 200. */
    public static void startPickImage(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        activity.startActivityForResult(intent, PICK_IMAGE_CHOOSER_REQUEST_CODE);
    }

    /** The picked image's URI, or null without one. */
    public static Uri getResultUri(Context context, Intent data) {
        return data != null ? data.getData() : null;
    }

    /** A content URI needs the read permission where it is not granted and the URI cannot be opened without it. */
    public static boolean isReadPermissionRequired(Context context, Uri uri) {
        // Before API 23 there are no runtime permissions, so this is always false there. The URI
        // is opened only when the permission is missing.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && context.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                && isUriRequiresPermissions(context, uri);
    }

    /** The camera permission is needed where the app declares it and it is not granted. */
    public static boolean isCameraPermissionRequired(Context context) {
        // An undeclared permission counts as not required, even though checkSelfPermission would
        // report it as not granted.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && hasPermissionInManifest(context, Manifest.permission.CAMERA)
                && context.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED;
    }

    private static boolean hasPermissionInManifest(Context context, String permission) {
        try {
            // GET_PERMISSIONS fills requestedPermissions, which is null when the app declares
            // none. If the app's own package is not found, the result is false.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                for (String p : info.requestedPermissions) {
                    // The match ignores case.
                    if (p.equalsIgnoreCase(permission)) {
                        return true;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return false;
    }

    private static boolean isUriRequiresPermissions(Context context, Uri uri) {
        try {
            // Any failure to open the URI, such as a SecurityException, counts as needing the
            // permission. A stream that opens is closed at once, because this only probes.
            java.io.InputStream stream = context.getContentResolver().openInputStream(uri);
            if (stream != null) {
                stream.close();
            }
            return false;
        } catch (Exception e) {
            return true;
        }
    }

    public static final class ActivityBuilder {
        private final Uri source;
        private final SvCropImageOptions options = new SvCropImageOptions();

        private ActivityBuilder(Uri source) {
            this.source = source;
        }

        public ActivityBuilder setGuidelines(SvCropImageView.Guidelines guidelines) {
            options.guidelines = guidelines;
            return this;
        }

        public ActivityBuilder setActivityTitle(CharSequence title) {
            options.activityTitle = title;
            return this;
        }

        public ActivityBuilder setCropShape(SvCropImageView.CropShape cropShape) {
            options.cropShape = cropShape;
            return this;
        }

        public ActivityBuilder setCropButtonTitle(CharSequence title) {
            options.cropButtonTitle = title;
            return this;
        }

        /**
         * A ratio also fixes the crop to that ratio; for example, (16, 9) locks it to 16:9. This
         * builder offers no way to unfix it.
         */
        public ActivityBuilder setAspectRatio(int aspectRatioX, int aspectRatioY) {
            options.aspectRatioX = aspectRatioX;
            options.aspectRatioY = aspectRatioY;
            options.fixAspectRatio = true;
            return this;
        }

        public ActivityBuilder setRequestedSize(int width, int height) {
            options.outputRequestWidth = width;
            options.outputRequestHeight = height;
            return this;
        }

        /**
         * These keys are the contract with the started screen. Renaming one here also means
         * renaming it where the bundle is read.
         */
        public Intent getIntent(Context context, Class<?> cls) {
            Intent intent = new Intent(context, cls);
            Bundle bundle = new Bundle();
            bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", source);
            bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", options);
            intent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle);
            return intent;
        }

        public void start(Activity activity, Class<?> cls) {
            activity.startActivityForResult(getIntent(activity, cls), CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }
}

/*
 * Launches camera capture and album picking for user pictures. Camera launches prepare a fixed
 * temporary JPEG under the image cache directory and pass its Uri as the capture output. They then
 * set the static isCapturing flag and start the camera with a request code (12 by default). The
 * album path first requests storage permissions and, once they are granted, opens an image picker
 * with request code 11. Results return through the caller's onActivityResult, where the captured
 * image sits at TMP_IMAGE_PATH.
 */
package com.zaltatro.common.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.zalvorix.CacheDirInitializer;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.common.R;
import com.zaltatro.common.constant.GlobalEnv;
import com.zaltatro.common.permission.KGCommonRational;
import com.zaltatro.common.permission.KGPermission;
import com.zaltatro.common.permission.PermissionHandler;
import app.picker.MediaType;
import app.picker.OptionsCreatorFactory;
import app.res.ResIdsGroup4;
import app.util12.ToastUtils;

import java.util.List;

/**
 * 用户图片工具(头像/拍照)
 */
public class TakingUserImageUtil {

    /**
     * Used both to request storage access and to check whether the user has permanently denied it.
     */
    public static final String[] STORAGE_PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public final static String BASE_DIR = GlobalEnv.IMAGE_CACHE_DIR;
    /**
     * Each path is BASE_DIR plus a file name by plain concatenation, with no separator added here.
     */
    public final static String TMP_IMAGE_PATH = BASE_DIR + "user_image_tmp.jpg";
    public final static String USER_UPLOAD_IMAGE_PATH = BASE_DIR + "user_upload_image.jpg";
    public final static String REG_USER_UPLOAD_IMAGE_PATH = BASE_DIR + "reg_user_upload_image.jpg";
    public final static String REG_USER_UPLOAD_TEMP_IMAGE_PATH = BASE_DIR + "reg_user_upload_temp_image.jpg";
    /**
     * Holds a %s placeholder that must be filled before the path is usable.
     */
    public final static String CAT_ACT_IMAGE_PATH = BASE_DIR + "cat_act_%s.jpg";
    public final static String SPECIAL_POST_COVER_IMAGE_PATH = BASE_DIR + "special_post_cover_image.jpg";


    public interface UpdateUserImageListener {
    }


    /**
     * Set to true just before each camera launch; nothing in this class sets it back to false.
     */
    public static boolean isCapturing;

    /**
     * Builds an explicit intent to the given crop activity with extras for a 1:1 aspect, a 400x400
     * output, scaling on and face detection off; it does not start the activity.
     */
    public static Intent createCropIntent(Context context, Class<? extends Activity> clsssName) {

        Intent intent = new Intent(context, clsssName);
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 400);
        intent.putExtra("outputY", 400);
        intent.putExtra("scale", true);
        intent.putExtra("setWallpaper", false);
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("fixHighlightView", true);
        return intent;
    }

    /**
     * Granted callback: opens the album without extra params; the permission list is not
     * consulted.
     */
    private static void onPermissionGrantedOpenAlbum(Activity activity, List<String> permissions) {
        openAlbum(activity, null);
    }

    /**
     * A permanent denial shows the permission dialog with the choose-photo denial text, since
     * asking again would not prompt; any other denial only shows a short toast.
     */
    private static void onPermissionDeniedShowHint(Activity activity, List<String> permissions) {
        if (KGPermission.hasAlwaysDeniedPermission(activity, STORAGE_PERMISSIONS)) {
            PermissionHandler.showCameraPermissionDialog(activity, activity.getResources().getString(com.zaltatro.common.R.string.permission_denied_choose_photo));
        } else {
            ToastUtil.show(activity, "没有存储权限", Toast.LENGTH_SHORT);
        }
    }

    public static void openCameraForActivity(Activity activity) {
        FileUtil.prepareFile(TMP_IMAGE_PATH);
        // 输出文件的 Uri 在重置缓存目录之前获取
        Object[] outputExtra = new Object[]{MediaStore.EXTRA_OUTPUT, KGPermission.getFileUri(activity, new PathFile(TMP_IMAGE_PATH))};

        // Runs after the Uri is captured above, so the output location is already fixed when the
        // cache directory is reset.
        CacheDirInitializer.resetCacheDir(activity, BASE_DIR, com.zaltatro.common.R.integer.other_ver);
        try {
            Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The grant flags let the camera app read and write the output file through the
            // content Uri.
            captureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            captureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            captureIntent.putExtra((String) outputExtra[0], (Uri) outputExtra[1]);
            isCapturing = true;
            // Request code 12 matches the default used by openCameraForFragment, so one result
            // handler can serve both.
            activity.startActivityForResult(captureIntent, 12);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void openCameraForFragment(Fragment fragment, int extraParams[]) {
        // Delegates with request code 12, the same as the activity variant.
        openCameraForFragmentWithCode(fragment, extraParams, 12);
    }

    public static void openCameraForFragmentWithCode(Fragment fragment, int extraParams[], int requestCode) {
        FileUtil.prepareFile(TMP_IMAGE_PATH);
        // This variant resets the cache directory before obtaining the output Uri, and uses the
        // fragment's context.
        CacheDirInitializer.resetCacheDir(fragment.getContext(), BASE_DIR, com.zaltatro.common.R.integer.other_ver);
        try {
            Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, KGPermission.getFileUri(fragment, new PathFile(TMP_IMAGE_PATH)));
            isCapturing = true;
            // The extra params are stored only on a DelegateFragment; a null array or any other
            // fragment type skips this.
            if (extraParams != null && fragment instanceof DelegateFragment) {
                ((DelegateFragment) fragment).setExtraParams(extraParams);
            }
            fragment.startActivityForResult(captureIntent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void pickImageWithPermission(final Activity activity) {
        // Requests both storage permissions at runtime, with a rationale built from the storage
        // title, content and location resources; each outcome is routed to one of the two private
        // callbacks above.
        KGPermission.with(activity)
                .runtime()
                .permission(STORAGE_PERMISSIONS)
                .rationale(new KGCommonRational.Builder(activity)
                        .setTitleResId(ResIdsGroup4.storagePermissionTitle)
                        .setContentResId(ResIdsGroup4.storagePermissionContent)
                        .setLocationResId(ResIdsGroup4.storagePermissionLocation).build())
                .onGranted(permissions -> onPermissionGrantedOpenAlbum(activity, permissions))
                .onDenied(permissions -> onPermissionDeniedShowHint(activity, permissions))
                .start();
    }

    public static void openAlbum(Activity activity, int[] extraParams) {
        // Request code 11 differs from the camera's 12, so onActivityResult can tell a picked
        // image from a captured one.
        OptionsCreatorFactory.forActivity(activity)
                .withSelection(MediaType.ofImage())
                .withTitle("照片")
                .startForResult(11);
    }

}

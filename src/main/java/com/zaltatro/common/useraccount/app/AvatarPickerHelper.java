/*
 * Lets the user change an avatar: a two-item dialog either opens the camera after a CAMERA
 * permission request or starts an image pick. The chosen image goes to a crop activity, and the
 * cropped bitmap is handed to the presenter. attachPresenter must run first, because the dialog,
 * the crop launch and the result decoding all use the activity it caches. Results come back only
 * through handleActivityResult, which the host forwards: codes 11 and 12 bring in an image and
 * code 13 brings back the crop. Every method except handleActivityResult runs its body only when
 * SwordSwitches.switches1 is null or the SwordProxy call reports the call as unsupported.
 */
package com.zaltatro.common.useraccount.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import app.AppState;
import com.zaltatro.android.common.imagecrop.CropImage;
import com.zaltatro.common.R;
import com.zaltatro.common.permission.KGCommonRational;
import com.zaltatro.common.permission.KGPermission;
import com.zaltatro.common.utils.BitmapHelper;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.FileUtil;
import com.zaltatro.common.utils.PathFile;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.TakingUserImageUtil;
import com.zaltatro.common.utils.ToastUtil;
import com.zaltatro.framework.unifydialog.DialogInfoBean;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;
import dialog.ListSelectDialog;
import app.res.ResIdsGroup4;
import user.EnvManager;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

public class AvatarPickerHelper {
    /**
     * Host activity cached from the presenter; detach sets it to null, and startCrop,
     * showPickerDialog and the crop-result decoding all need it non-null.
     */
    Activity activity;
    IUpdateAvatarPresenter presenter;
    /**
     * Set to true when a cropped bitmap is passed to the presenter; this class never clears it, so
     * callers that read it must reset it themselves.
     */
    public boolean pendingUpload = false;


    /**
     * Stores the presenter and caches its host activity; call before anything else, and again
     * after detach.
     */
    public void attachPresenter(IUpdateAvatarPresenter presenter) {
        if (SwordSwitches.switches1 == null ||
                !SwordProxy.proxy1Arg(presenter, this, 100098509292041L).isSupported) {
            this.presenter = presenter;
            activity = presenter.getHostActivity();
        }
    }

    /**
     * 裁剪图片
     *
     * @param uri
     */
    private void startCrop(Uri uri) {
        if (SwordSwitches.switches1 == null ||
                !SwordProxy.proxy1Arg(uri, this, 100111394193932L).isSupported) {
            // Targets CropImage with moduleId 1 and an 800 by 800 output as extras and the source
            // image as the intent data; the result returns to handleActivityResult under request
            // code 13.
            Intent intent = TakingUserImageUtil.createCropIntent(
                    AppState.getContext(), CropImage.class);
            intent.putExtra("moduleId", 1);
            intent.putExtra("outputX", 800);
            intent.putExtra("outputY", 800);
            intent.setData(uri);
            activity.startActivityForResult(intent, 13);
        }
    }

    /**
     * Expects the host activity's onActivityResult arguments; any result other than RESULT_OK is
     * ignored, and so are request codes other than 11, 12 and 13.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // 结果码为 RESULT_OK 时
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Code 11 reads the image Uri from the result intent's data; a null intent skips
                // cropping.
                case 11:
                    if (data != null) {
                        Uri uri = data.getData();
                        startCrop(uri);
                    }
                    break;
                case 12:
                    // Code 12 acts only while TakingUserImageUtil.isCapturing is set and the file
                    // at its temp path exists; the flag is cleared after the crop starts, so a
                    // missing file leaves it set.
                    if (TakingUserImageUtil.isCapturing) {
                        String TMP_IMAGE_PATH = TakingUserImageUtil.TMP_IMAGE_PATH;
                        if (FileUtil.isFileExist(TMP_IMAGE_PATH)) {
                            Uri uri = Uri.fromFile(new PathFile(TMP_IMAGE_PATH));
                            startCrop(uri);
                            TakingUserImageUtil.isCapturing = false;
                        }
                    }
                    break;
                // 取得裁剪后的图片
                case 13:
                    Bitmap photo = null;
                    // The crop result reports its output through the action: "inline-data" means
                    // the extra "data" holds a file path to decode, and any other action is itself
                    // parsed as a Uri and loaded through MediaStore.
                    String action = data.getAction();
                    if (!TextUtils.isEmpty(action) && "inline-data".equals(action)) {
                        String path = data.getStringExtra("data");
                        if (!TextUtils.isEmpty(path)) {
                            photo = BitmapHelper.decodeFile(path);
                        }
                    } else {
                        Uri extras = Uri.parse(action);
                        // Load failures are only logged, and photo stays null so nothing reaches
                        // the presenter.
                        try {
                            photo = MediaStore.Images.Media.getBitmap(
                                    activity.getContentResolver(), extras);
                        } catch (FileNotFoundException e) {
                            if (DebugLog.loggingActive) {
                                DebugLog.logDebug(e.getMessage());
                            }
                        } catch (IOException e) {
                            if (DebugLog.loggingActive) {
                                DebugLog.logDebug(e.getMessage());
                            }
                        }

                    }


                    // The network checks run after decoding, so with no connection, or a network
                    // EnvManager rejects, the decoded bitmap is dropped and a toast or dialog
                    // appears instead.
                    if (!SystemUtils.isNetworkAvailable(AppState.getContext())) {
                        ToastUtil.showToast(AppState.getContext(), R.string.no_network);
                        return;
                    }
                    if (!EnvManager.isNetworkOk()) {
                        SystemUtils.showNetworkRestrictedDialog(activity);
                        return;
                    }
                    // A null photo, from an empty path or a failed load, ends here silently;
                    // otherwise pendingUpload is raised before the presenter gets the bitmap.
                    if (photo != null) {
                        pendingUpload = true;
                        presenter.setAvatarBitmap(photo);
                    }
                    break;
            }
        }
    }

    /**
     * Clears only the activity and keeps the presenter; attachPresenter restores both.
     */
    public void detach() {
        if (SwordSwitches.switches1 == null ||
                !SwordProxy.proxy0Arg(this, 100107099226635L).isSupported) {
            this.activity = null;
        }
    }

     public void showPickerDialog() {
        if (SwordSwitches.switches1 == null ||
                !SwordProxy.proxy0Arg(this, 100102804259338L).isSupported) {
        // Two items, camera ("拍照", value "0") and album ("相册", value "1"); the click position
        // picks the flow.
        final ListSelectDialog dialog = new ListSelectDialog(activity, new CharSequence[]{"拍照", "相册"}, new CharSequence[]{"0", "1"}, -1);
        dialog.mDialogInfoBean = new DialogInfoBean("D-778").setDialogType(1);
        dialog.setDialogTitle("修改头像");
        dialog.setItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (SwordSwitches.switches1 == null ||
                        !SwordProxy.proxy4Arg(parent, view, position, id, this, 96842924033035L).isSupported) {
                    // Camera: the CAMERA runtime permission is requested with a rationale, and
                    // cancelling that rationale shows the same failure toast as a denial; only a
                    // grant opens the camera.
                    if (position == 0) {
                        KGPermission.with(view.getContext())
                                .runtime()
                                .permission("android.permission.CAMERA")
                                .rationale(new KGCommonRational.Builder(activity)
                                        .setTitleResId(ResIdsGroup4.resIdGroup4F)
                                        .setContentResId(ResIdsGroup4.resIdGroup4H)
                                        .setLocationResId(ResIdsGroup4.resIdGroup4R)
                                        .setCancelRequestListener(new KGCommonRational.OnPermissionListener() {
                                            @Override
                                            public void callback() {
                                                if (SwordSwitches.switches1 == null ||
                                                        !SwordProxy.proxy0Arg(this, 96744139783692L).isSupported) {
                                                    ToastUtil.showToast(AppState.getContext(), false,
                                                            AppState.getContext().getString(R.string.kg_edit_information_select_camera_fail));
                                                }
                                            }
                                        })
                                        .build())
                                .onDenied(deniedPermission -> onCameraPermissionDenied(deniedPermission))
                                .onGranted((list, allGranted) -> startCameraCapture(list, allGranted)).start();

                        dialog.sendStatistic(0);
                    } else if (position == 1) {
                        TakingUserImageUtil.pickImageWithPermission(activity);
                        dialog.sendStatistic(0);
                    }
                    // The dialog closes after either flow starts, and also on any other position.
                    dialog.dismiss();
                }
            }

            // Shows the camera-failure toast on denial without looking at the denied list.
            private void onCameraPermissionDenied(List list) {
                if (SwordSwitches.switches1 == null ||
                        !SwordProxy.proxy1Arg(list, null, 96851513967629L).isSupported) {
                    ToastUtil.showToast(AppState.getContext(), false,
                            AppState.getContext().getString(R.string.kg_edit_information_select_camera_fail));
                }
            }

            // Runs on grant and opens the camera for the host activity; if no app handles the
            // request, the ActivityNotFoundException is logged and a toast asks the user to retry
            // later or check the SD card.
            private void startCameraCapture(String list, List allGranted) {
                if (SwordSwitches.switches1 == null ||
                        !SwordProxy.proxy2Arg(list, allGranted, this, 96847219000332L).isSupported) {
                    try {
                        TakingUserImageUtil.openCameraForActivity(activity);
                    } catch (ActivityNotFoundException noCamApp) {
                        if (DebugLog.loggingActive) {
                            DebugLog.logReleaseException(noCamApp);
                        }
                        ToastUtil.showToast(AppState.getContext(), false, "相机启动失败，稍后重试，或检测SD卡是否可用");
                    }
                }
            }
        });
            dialog.show();
        }
    }
}

/*
 * Gets one image for a caller and returns it as a result holding a "path" extra and, where
 * available, a content Uri. The int extra "mode" picks the route. Mode 0 asks for storage
 * permission and opens a picker under request 11, and the chosen Uri is then shown in
 * PreViewActivity under request 13. Mode 1 asks for camera permission and launches an image
 * capture under request 12, which writes to a fresh file at photoPath. onActivityResult links
 * these steps and sets RESULT_OK only on success; a finish without setResult reaches the caller as
 * RESULT_CANCELED.
 */
package com.zaltatro.android.app.msgchat.picture;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import app.picker.MediaType;
import app.picker.OptionsCreatorFactory;
import res.RationaleRes;

import com.zaltatro.common.R;
import com.zaltatro.common.constant.GlobalEnv;
import com.zaltatro.common.permission.KGCommonRational;
import com.zaltatro.common.permission.KGPermission;
import com.zaltatro.common.permission.PermissionHandler;
import com.zaltatro.common.utils.DisplayUtils;
import com.zaltatro.common.utils.FileUtil;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.utils.PathFile;
import com.zaltatro.common.utils.TakingUserImageUtil;
import com.zaltatro.common.utils.ToastUtil;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PictureActivity extends Activity {
    public static final String TAG = PictureActivity.class.getSimpleName();
    /**
     * Set just before the capture starts; onActivityResult treats a file existing at this path as
     * a successful capture.
     */
    private String photoPath;//拍照图片的保存路径
    /**
     * Kept so it can be passed on to PreViewActivity with the picked image.
     */
    private int captureMode;

    @Override
    public void onCreate(Bundle saveInstanceState) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(saveInstanceState, this, 75866303446543L).isSupported) {
            return;
        }

        super.onCreate(saveInstanceState);

        // -1 also covers a missing extra, which closes the activity at once.
        captureMode = getIntent().getIntExtra("mode", -1);
        if (captureMode == -1) {
            finish();
        } else {
            // Values other than -1, 0 and 1 match no branch, so nothing is launched and the
            // activity is not finished here.
            if (captureMode == 0) {
                checkPickPermission();
            } else if (captureMode == 1) {
                openCamera();
            }
        }
    }

    /**
     * 创建存放照片的路径
     *
     * @return 图像的路径
     */
    private String createImagePath() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 75879188348938L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }

        // The name is the time to the second, so two captures in the same second share a file and
        // the later one overwrites it; the name is appended to GlobalEnv.B6 with no separator
        // added.
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String filename = dateFormat.format(date);
        filename = filename + ".jpg";
        return GlobalEnv.B6 + filename;
    }

    /**
     * 打开图片选择
     */
    public void checkPickPermission() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 75870598414344L).isSupported) {
            return;
        }

        // A grant leads to openImagePicker; a denial reaches onPermissionDenied, whose body holds
        // only the proxy check, so the activity is not finished on that path.
        KGPermission.with(this)
            .runtime()
            .permission(TakingUserImageUtil.STORAGE_PERMISSIONS)
            .rationale(
                new KGCommonRational.Builder(this)
                    .setTitleResId(RationaleRes.pickImageTitle)
                    .setContentResId(RationaleRes.pickImageContent)
                    .setLocationResId(RationaleRes.pickImageLocation)
                    .build()
            )
            .onGranted(permissions -> PictureActivity.this.openImagePicker(permissions))
            .onDenied(permissions -> PictureActivity.onPermissionDenied(permissions))
            .start();
    }

    private void openImagePicker(List<String> permissions) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(permissions, this, 75887778283532L).isSupported) {
            return;
        }

        // 11 is the request code onActivityResult matches to forward the pick to preview.
        OptionsCreatorFactory.forActivity(this)
            .withSelection(MediaType.defaultTypes())
            .enableCamera()
            .withTitle("照片")
            .startForResult(11);
    }

    private static void onPermissionDenied(List<String> permissions) {
        // 权限被拒绝时不做处理
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(permissions, null, 75883483316235L).isSupported) {
            return;
        }
    }

    public void openCamera() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 75874893381641L).isSupported) {
            return;
        }

        // The first Runnable runs once CAMERA is granted; the second only shows a toast and leaves
        // the activity open.
        PermissionHandler.requestPermission(this, "android.permission.CAMERA", R.string.kg_request_camera_notice, new Runnable() {
            @Override
            public void run() {
                // Without storage the capture is dropped with a toast, and the activity closes
                // with no result.
                if (DisplayUtils.hasSdCard(PictureActivity.this)) {
                    try {
                        // Assigned before launching so onActivityResult can find the file the
                        // camera writes.
                        photoPath = createImagePath();

                        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                        // "output" is the MediaStore.EXTRA_OUTPUT key, asking the camera app to
                        // write the full image to photoPath instead of returning it in the Intent.
                        intent.putExtra("output", Uri.fromFile(new PathFile(photoPath)));
                        startActivityForResult(intent, 12);
                    } catch (Exception e) {
                        // Any failure here, such as no app handling the capture action, closes the
                        // activity without a result.
                        e.printStackTrace();
                        finish();
                    }
                } else {
                    ToastUtil.show(PictureActivity.this, getString(R.string.kg_edit_information_select_camera_fail));
                    finish();
                }

            }
        }, new Runnable() {
            @Override
            public void run() {
                ToastUtil.show(PictureActivity.this, getString(R.string.kg_edit_information_select_camera_fail));
            }
        });

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //无数据返回：拍照时若照片文件已生成则视为成功，否则视为取消
        if (data == null) {
            // For a capture, the file at photoPath is the only test; resultCode is not read on
            // this path.
            if (requestCode == 12) {
                if (FileUtil.fileExists(photoPath)) {//拍照成功
                    Intent intent = new Intent();
                    intent.putExtra("path", photoPath);
                    setResult(RESULT_OK, intent);
                    finish();
                    if (KGLog.DEBUG) {
                        KGLog.d(TAG, "拍照成功1：" + photoPath);
                    }
                } else {
                    if (KGLog.DEBUG) {
                        KGLog.d(TAG, "返回失败");
                    }
                    finish();
                }
            } else {
                if (KGLog.DEBUG) {
                    KGLog.d(TAG, "返回失败");
                }
                finish();
            }
            return;
        }


        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 11:
                    // A pick is not returned directly: the Uri and mode go to PreViewActivity, and
                    // this activity stays open until request 13 comes back.
                    Intent intent = new Intent(PictureActivity.this, PreViewActivity.class);
                    intent.setData(data.getData());
                    intent.putExtra("mode", captureMode);
                    startActivityForResult(intent, 13);
                    if (KGLog.DEBUG) {
                        KGLog.d(TAG, "选择图片成功：" + data.getData());
                    }
                    break;
                case 12:
                    // Here the result carries both the returned Uri and photoPath; when the file
                    // is missing no result is set, so the finish below reports RESULT_CANCELED.
                    if (FileUtil.fileExists(photoPath)) {//拍照成功
                        Intent intent1 = new Intent();
                        intent1.setData(data.getData());
                        intent1.putExtra("path", photoPath);
                        setResult(RESULT_OK, intent1);
                        if (KGLog.DEBUG) {
                            KGLog.d(TAG, "拍照成功2：" + photoPath);
                        }
                    } else {
                        if (KGLog.DEBUG) {
                            KGLog.d(TAG, "拍照失败2");
                        }
                    }
                    finish();
                    break;
                case 13:
                    // Passes the preview's Uri and "path" extra straight back to the caller.
                    Intent resultIntent = new Intent();
                    resultIntent.setData(data.getData());
                    resultIntent.putExtra("path", data.getStringExtra("path"));
                    setResult(RESULT_OK, resultIntent);
                    finish();
                    if (KGLog.DEBUG) {
                        KGLog.d(TAG, "预览图片成功：" + data.getStringExtra("path"));
                    }
                    break;
                // An unknown request code with RESULT_OK leaves the activity open.
                default:
                    break;
            }
        } else {
            switch (requestCode) {
                case 11:
                    if (KGLog.DEBUG) {
                        KGLog.d(TAG, "选择图片失败");
                    }
                    break;
                case 12:
                    if (KGLog.DEBUG) {
                        KGLog.d(TAG, "拍照失败3");
                    }
                    break;
                case 13:
                    if (KGLog.DEBUG) {
                        KGLog.d(TAG, "预览图片失败");
                    }
                    break;
                default:
                    break;
            }
            // Every non-OK result closes the activity without setResult, so the caller gets
            // RESULT_CANCELED.
            finish();
        }
    }
}

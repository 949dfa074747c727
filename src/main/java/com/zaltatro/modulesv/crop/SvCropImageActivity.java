/*
 * Lets the user crop a source image inside a fixed frame and returns the result, either as a saved
 * cover file or as a bitmap in the result intent. onCreate reads the source URI and options from
 * the launching intent's bundle. If a permission is needed it waits for
 * onRequestPermissionsResult; with no source it starts an image pick that comes back through
 * onActivityResult. Each of these paths ends in loadImage, which has Glide decode the image into
 * sourceBitmap and, after layout, zooms the view and creates the crop frame. The throttled next
 * button then calls cropAndSave, which copies the frame's region out of sourceBitmap, so it does
 * nothing until the frame exists. Cancel paths report RESULT_CANCELED, and a CloseEditEvent on the
 * event bus finishes the screen.
 */
package com.zaltatro.modulesv.crop;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Region;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.zaltatro.common.utils.ToastUtil;
import com.zaltatro.modulesv.SvEnvInnerManager;
import com.zaltatro.modulesv.api.session.SyveNorSessionManager;
import com.zaltatro.modulesv.api.task.executor.ThreadUtils;
import com.zaltatro.modulesv.utils.VideoEditUtils;
import app.media.cover.VideoCoverUtils;
import app.util12.ToastUtils;
import app.ui4.ButtonBackgrounds;
import app.resids.IdRes2;
import app.resids.LayoutRes2;
import util.Throttle;
import events.CloseEditEvent;
import com.zaltatro.common.utils.FileUtil;
import com.bumptech.glide.request.target.SimpleTarget;

public class SvCropImageActivity extends Activity implements View.OnClickListener {
    @Override
    @SuppressLint("NewApi")
    protected void onActivityResult(@IntRange(from = Integer.MIN_VALUE) int requestCode,
                                    @IntRange(from = Integer.MIN_VALUE) int resultCode, Intent data) {
        // Only the image pick result is handled here; a canceled pick closes the screen as
        // canceled.
        if (requestCode == REQUEST_SOURCE_IMAGE) {
            if (resultCode == RESULT_CANCELED) {
                cancelCrop();
            }

            // The picked URI replaces the current source, and if storage permission is still
            // needed, loading waits for the permission callback.
            if (resultCode == RESULT_OK) {
                mCropImageUri = SvCropImage.getResultUri(this, data);
                boolean needReadPermission = SvCropImage.isReadPermissionRequired(this, mCropImageUri);
                if (needReadPermission) {
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_READ_IMAGES);
                } else {
                    loadImage();
                }
            }
        }
    }

    /**
     * Handle system back key.
     *
     * @see Activity#onBackPressed()
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        cancelCrop();
    }

    //region Private constants
    private static final int REQUEST_SOURCE_IMAGE = 200;
    /**
     * Request codes: 200 is the image pick result, 201 the storage read permission and 2011 the
     * camera permission, so all three are routed apart in the two callbacks.
     */
    private static final int REQUEST_READ_IMAGES = 201;
    private static final int REQUEST_CAMERA_IMAGE = 2011;
    //endregion

    private static final String TAG = "SvCropImageActivity";

    private boolean enabled = true;

    /**
     * Kept so that onDestroy can cancel a load still in progress.
     */
    private SimpleTarget<Bitmap> bitmapTarget;

    /**
     * The image to crop.
     */
    private Uri mCropImageUri;

    private CropImageView cropImageView;

    private SvCropImageOptions cropOptions;

    private TextView nextButton;

    private float aspectRatio = 0.8F;

    /**
     * Full decoded image; the crop rectangle from the view is applied in its pixel coordinates.
     */
    private Bitmap sourceBitmap;

    /**
     * With aspectY, gives the 16:9 minimum frame height used in loadImage; a view 1080 pixels wide
     * gives 1080 * 9 / 16 = 607 after integer division.
     */
    private int aspectX = 16;

    private int aspectY = 9;

    /**
     * Set by cropAndSave so that a second tap cannot start another save while one runs; the worker
     * thread clears it after saving.
     */
    private boolean saving;

    private boolean pendingPermission = false;


    /**
     * When true, cropAndSave clears every pixel outside the circle inscribed in the output.
     */
    private boolean circleCrop = false;

    /**
     * Sets up the views and starts loading the source image, asking for the
     * needed permissions first. Without a source image an image pick is started.
     *
     * @see Activity#onCreate(Bundle)
     */
    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SvEnvInnerManager.getInstance().eventBusRegister(this);
        setContentView(LayoutRes2.cropImageActivity);
        ImageView closeView = findViewById(IdRes2.closeButton);
        closeView.setOnClickListener(this);
        nextButton = findViewById(IdRes2.nextButton);
        nextButton.setOnClickListener(this);
        nextButton.setBackground(ButtonBackgrounds.createEnabledBackground(this));
        // A missing extra or NEXT selects the first label, FINISH selects the second, and any
        // other value leaves the layout's text.
        String handleType = getIntent().getStringExtra("HANDLE_TYPE");
        if (handleType == null || "NEXT".equals(handleType)) {
            nextButton.setText("下一步");
        } else if ("FINISH".equals(handleType)) {
            nextButton.setText("完成");
        }

        cropImageView = findViewById(IdRes2.cropImageView);
        // Makes cropAndSave take its rectangle from getFixHighlightViewCrop instead of the
        // highlight view's own rectangle.
        cropImageView.fixHighlightView = true;
        // Bitmaps the view lets go of are recycled at once rather than left for the collector.
        cropImageView.setRecycler(new ImageViewTouchBase.Recycler() {
            @Override
            public void recycle(Bitmap bitmap) {
                bitmap.recycle();
                System.gc();
            }
        });

        // The launching intent must carry this bundle, because it is read without a null check.
        Bundle initialData = getIntent().getBundleExtra("CROP_IMAGE_EXTRA_BUNDLE");
        mCropImageUri = initialData.getParcelable("CROP_IMAGE_EXTRA_SOURCE");
        Log.d(TAG, "mCropImageUri:" + mCropImageUri);
        cropOptions = initialData.getParcelable("CROP_IMAGE_EXTRA_OPTIONS");
        // A URI saved before recreation overrides the intent's, so an image picked later survives
        // a restart.
        if (savedInstanceState != null && savedInstanceState.getParcelable("CROP_IMAGE_SAVED_SOURCE") != null) {
            mCropImageUri = savedInstanceState.getParcelable("CROP_IMAGE_SAVED_SOURCE");
        }
        // On a first launch, a missing or empty URI leads to an image pick, first asking for
        // camera permission when required; otherwise storage permission is checked before loading.
        if (savedInstanceState == null) {
            if (mCropImageUri == null || mCropImageUri.equals(Uri.EMPTY)) {
                boolean needCameraPermission = SvCropImage.isCameraPermissionRequired(this);
                if (needCameraPermission) {
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_IMAGE);
                } else {
                    // no permission required or already granted, pick an image
                    SvCropImage.startPickImage(this);
                }
            } else {
                boolean needReadPermission = SvCropImage.isReadPermissionRequired(this, mCropImageUri);
                if (needReadPermission) {
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_READ_IMAGES);
                } else {
                    Log.d(TAG, "mCropImageUri:" + mCropImageUri);
                    loadImage();
                }
            }
        } else if (mCropImageUri != null && !mCropImageUri.equals(Uri.EMPTY)
                && !SvCropImage.isReadPermissionRequired(this, mCropImageUri)) {
            loadImage();
        }
        findViewById(IdRes2.cancelButton).setOnClickListener(this);
        findViewById(IdRes2.optionButtonFirst).setOnClickListener(this);
        findViewById(IdRes2.optionButtonSecond).setOnClickListener(this);
        findViewById(IdRes2.optionButtonThird).setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (bitmapTarget != null) {
            // Cancels the pending Glide request so its callback does not reach the released view.
            Glide.clear(bitmapTarget);
        }
        if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
            System.gc();
        }
        cropImageView.release();
        cropImageView.highlightViews.clear();
        SvEnvInnerManager.getInstance().eventBusUnregister(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the current source, which may be a freshly picked image, for the next onCreate.
        outState.putParcelable("CROP_IMAGE_SAVED_SOURCE", mCropImageUri);
    }

    private void cropAndSave() {
        // No highlight view means loadImage has not finished, so there is nothing to crop yet.
        if (cropImageView.highlightView == null) {
            return;
        }

        if (saving) {
            return;
        }

        saving = true;

        Rect r = cropImageView.highlightView.getCropRect();

        // With the fixed frame on, its rectangle replaces the highlight view's.
        if (cropImageView.fixHighlightView) {
            r = cropImageView.getFixHighlightViewCrop();
        }
        int outWidth = r.width();
        int outHeight = r.height();

        // Output is exactly the size of the crop rectangle, so the draw below copies pixels at 1:1
        // scale.
        final Bitmap cropped = VideoEditUtils.createBitmapSafe(outWidth, outHeight, Bitmap.Config.RGB_565);

        if (cropped == null) {
            return;
        }

        Canvas canvas = new Canvas(cropped);
        final Rect dstRect = new Rect(0, 0, outWidth, outHeight);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        canvas.drawBitmap(sourceBitmap, r, dstRect, paint);

        if (circleCrop) {
            Canvas c = new Canvas(cropped);
            Path p = new Path();
            // Circle centered in the output with radius half its width; for a 400 by 400 crop that
            // is center (200, 200) and radius 200. The DIFFERENCE clip limits the clear to pixels
            // outside it.
            p.addCircle(outWidth / 2f, outHeight / 2f, outWidth / 2f, Path.Direction.CW);
            c.clipPath(p, Region.Op.DIFFERENCE);

            c.drawColor(0x00000000, PorterDuff.Mode.CLEAR);
        }

        Bundle myExtras = getIntent().getExtras();
        // The cropped image is written to a file unless the caller passed a "data" parcelable or
        // set "return-data" to true.
        if (myExtras == null || (myExtras.getParcelable("data") == null && !myExtras.getBoolean("return-data"))) {

            final String framePath = SyveNorSessionManager.generateTempFramePath();
            Log.w(TAG, "framePath:" + framePath);
            // Saving runs on a worker thread. On success the session's cover state is replaced:
            // the selected cover entity is cleared, the old cover file deleted, the start time set
            // to -1 and the new path stored and returned.
            ThreadUtils.execute(new Runnable() {
                @Override
                public void run() {
                    boolean isSuccess = VideoCoverUtils.saveCover(cropped, framePath);
                    if (isSuccess) {
                        SyveNorSessionManager.getInstance().setSelectCoverEntity(null);
                        FileUtil.deleteFile(SyveNorSessionManager.getInstance().getVideoCoverPath());
                        SyveNorSessionManager.getInstance().setCoverStartTime(-1L);
                        SyveNorSessionManager.getInstance().setVideoCoverPath(framePath);
                        Intent data = new Intent();
                        data.putExtra("COVER_PATH", framePath);
                        setResult(Activity.RESULT_OK, data);
                        finish();
                    } else {
                        ToastUtils.showToast(getApplicationContext(), "保存失败, 请重新选择图片", Toast.LENGTH_SHORT);
                        finish();
                    }
                    saving = false;
                }
            });
        } else { // return data
            // The caller gets the cropped bitmap itself inside the result extras.
            Bundle extras = new Bundle();
            extras.putParcelable("data", cropped);
            setResult(RESULT_OK, new Intent().putExtras(extras));
            finish();
        }
    }

    public void loadImage() {

        bitmapTarget = new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(final Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                // Skips a bitmap that is already recycled or arrives after the activity is
                // destroyed.
                if (bitmap.isRecycled()) {
                    return;
                }
                if (isDestroyed()) {
                    return;
                }
                Log.d("crop", "origin  width:" + bitmap.getWidth() + ", height:" + bitmap.getHeight());
                sourceBitmap = bitmap;
                cropImageView.setSourceBitmap(sourceBitmap, true);
                cropImageView.post(new Runnable() {
                    @Override
                    public void run() {
                        // wait until the view has been laid out
                        if (cropImageView.getWidth() <= 0) {
                            cropImageView.post(this);
                            return;
                        }
                        int minHeight = cropImageView.getWidth() * aspectY / aspectX;
                        int minWidth = cropImageView.getWidth();
                        Log.d("crop", "minHeight  minHeight:" + minHeight + ", minWidth:" + minWidth);
                        // A portrait image taller than the view is zoomed by bitmap height over
                        // view height; 4000 over 2000 gives 2.0.
                        if (bitmap.getHeight() > bitmap.getWidth() && bitmap.getHeight() > cropImageView.getHeight()) {
                            float heightScale = bitmap.getHeight() * 1.0f / cropImageView.getHeight();
                            cropImageView.zoomTo(heightScale);
                        }
                        // A landscape image is scaled to fit the view width; if its height then
                        // falls below the 16:9 minimum, it is zoomed up to meet it. For a
                        // 1080-wide view and a 4000 by 1000 bitmap, the scale is 0.27, the height
                        // is 270, which is below 607, so the zoom is about 2.25.
                        if (bitmap.getHeight() < bitmap.getWidth()) {
                            float widthScale = minWidth * 1.0f / bitmap.getWidth();
                            if (bitmap.getHeight() * widthScale < minHeight) {
                                float biggerMinHeightScale = minHeight * 1.0f / (bitmap.getHeight() * widthScale);
                                cropImageView.zoomTo(biggerMinHeightScale);
                            }
                        }
                        // Posted again so that the frame is built after the zoom has been applied;
                        // it is created only once.
                        cropImageView.post(new Runnable() {
                            @Override
                            public void run() {

                                if (cropImageView.highlightView == null) {
                                    cropImageView.createHighlightView();
                                    cropImageView.invalidate();
                                }

                            }
                        });
                    }
                });
            }
        };
        // Skipping the memory cache makes each call decode anew instead of being handed a cached
        // bitmap that the recycler may already have recycled.
        Glide.with(this).load(mCropImageUri)
                .asBitmap()
                .dontAnimate().skipMemoryCache(true).into(bitmapTarget);
    }

    protected void cancelCrop() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == IdRes2.cancelButton) {
            cancelCrop();
        } else if (id == IdRes2.optionButtonFirst) {
            // no action
        } else if (id == IdRes2.optionButtonSecond) {
            // no action
        } else if (id == IdRes2.nextButton) {
            // Taps that come within 500 ms of the last one are ignored.
            if (Throttle.isThrottled(500)) return;
            cropAndSave();
        } else if (id == IdRes2.closeButton) {
            // Closes without setting a result, unlike the cancel button.
            finish();
        }
    }


    @Override
    public void onRequestPermissionsResult(@IntRange(from = Integer.MIN_VALUE) int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_READ_IMAGES) {
            // A grant loads the image; a denial, an empty result or a missing URI shows a toast
            // and cancels.
            if (mCropImageUri != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadImage();
            } else {
                ToastUtil.show(this, "取消中，未授予所需权限");
                cancelCrop();
            }
        }
        // The pick starts whether or not camera permission was granted.
        if (requestCode == REQUEST_CAMERA_IMAGE) {
            SvCropImage.startPickImage(this);
        }
    }

    /**
     * Event bus handler, registered in onCreate and unregistered in onDestroy; a CloseEditEvent
     * finishes this screen.
     */
    public void onEventMainThread(CloseEditEvent event) {
        finish();
    }

}

/*
 * Drives a legacy android.hardware.Camera for recording and feeds each preview frame to a
 * PreviewRender, both as a GL texture and as a byte array. All camera work is posted to one
 * HandlerThread. Once the GLTextureView reports its GL context, createGLEnv builds the rest on
 * that thread: an EGL context shared with the view's, an external OES texture with its
 * SurfaceTexture, and a pool of FaceDetectBundle objects. For each frame, onFrameAvailable takes a
 * bundle from the pool and updates it from the texture. onPreviewFrame then copies the pixel bytes
 * into the same bundle and hands it to the renderer, whose draw-finish callback puts it back in
 * the pool. Opening and closing switch the view's render mode, so setGLTextureView is expected
 * before the camera opens, and quitGLThread tears everything down.
 */
package com.zaltatro.shortvideo.media.record;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.EGLSurface;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.zaltatro.shortvideo.media.EglCore;
import com.zaltatro.shortvideo.media.api.record.GLTextureView;
import com.zaltatro.shortvideo.media.effect.templateadapter.OnTemplateStateListener;
import com.zaltatro.shortvideo.media.gles.OpenGlUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class RecordCameraManager implements GLTextureView.OnGlInitListener, Camera.PreviewCallback {
    /**
     * State values reported to OnCameraStateListener: open is 0 and close is 1, and a new manager
     * starts closed.
     */
    public static final int CAMERA_STATE_CLOSE = 1;
    public static final int CAMERA_STATE_OPEN = 0;
    /**
     * Number of FaceDetectBundle objects createGLEnv puts in the pool, which caps how many frames
     * can be between capture and draw at once.
     */
    public static final int FACE_DETECT_MAXIMUM = 4;
    private final String TAG = RecordCameraManager.class.getSimpleName();

    private Activity mActivity;
    private Camera.CameraInfo mCameraInfo;
    /**
     * Held while opening, switching, releasing and refocusing, so these steps never interleave.
     */
    private final Object mCameraLock;
    /**
     * Last fraction in 0..1 accepted by setCameraZoom; it is stored, not read back from the
     * camera.
     */
    private float mCameraZoomParam;
    private int mCameraState;
    /**
     * Name of the external OES texture the SurfaceTexture writes into; it stays -1 until
     * createGLEnv has run.
     */
    private int mCameraTexture;
    private int mCurrentCameraId;
    private EGLSurface mEglSurface;
    private EglCore mEglCore;

    /**
     * Free bundles. Concurrent queues are used because bundles are taken on the camera thread and
     * handed back through the renderer's draw-finish callback.
     */
    private Queue<FaceDetectBundle> mFaceBundlePools;
    private OnCameraStateListener mOnCameraStateListener;
    /**
     * Bundles taken from the pool and not yet returned; startPreviewInternal recycles them and
     * quitGLThread releases them.
     */
    private Queue<FaceDetectBundle> mInUseFaceBundles;
    private int mFrameRate;
    private GLTextureView mGLTextureView;
    /**
     * Monitor for the quitGLThread handshake: the caller waits on it and the camera thread
     * notifies it once teardown is done.
     */
    private Object mReleaseSyncLock;

    /**
     * Bundle being filled for the current frame. onFrameAvailable sets it, onPreviewFrame fills it
     * and passes it on, then clears it so the next frame claims a fresh one.
     */
    private FaceDetectBundle mFaceDetectBundle;
    // preview  setting
    private int mPreviewHeight;
    /**
     * Requested preview size. openInternal may replace it with the nearest supported size, and
     * onPreviewFrame uses it to describe the copied bytes.
     */
    private int mPreviewWidth;
    private PreviewRender mPreviewRender;
    private SurfaceTexture mSurfaceTexture;
    private HandlerThread mCameraThread;
    private Handler mCameraThreadHandler;

    /**
     * An opened {@link android.hardware.Camera} instance.
     */
    private Camera mCamera;
    /**
     * Set once createGLEnv has made its EGL context current. Before that both bundle queues are
     * empty, so startPreviewInternal leaves them alone.
     */
    private boolean mGlInitialized;
    /**
     * Size each pooled FaceDetectBundle is built with, as given to the constructor.
     */
    private int mInputTextureHeight;
    private int mInputTextureWidth;

    /**
     * Callback the renderer uses to report it has finished with a bundle; the implementation in
     * createGLEnv moves that bundle back into the pool.
     */
    public interface onDrawFinishListener {
        void onDrawFinish(FaceDetectBundle faceDetectBundle);

    }

    /**
     * Runs on the camera thread, because createGLEnv registers it with mCameraThreadHandler.
     */
    private SurfaceTexture.OnFrameAvailableListener mFrameAvailableListener = new SurfaceTexture.OnFrameAvailableListener() {
        @Override
        public void onFrameAvailable(SurfaceTexture surfaceTexture) {
            if (surfaceTexture != null) {
                try {
                    // Latches the newest camera image into mCameraTexture. This runs before the
                    // pause check, so the texture stays current while paused.
                    surfaceTexture.updateTexImage();
                    if (true != mPreviewRender.getIsPause()) {
                        // A new bundle is claimed only when none is held and the renderer's queue
                        // is empty. If none is held and the queue is busy, the frame is skipped;
                        // if one is held, it is simply updated again.
                        if (mFaceDetectBundle == null && true == mPreviewRender.getIsRenderQueueEmpty()) {
                            // apply from pool
                            mFaceDetectBundle = mFaceBundlePools.poll();
                            if (mFaceDetectBundle == null) {
                                // Pool exhausted: all bundles are still with the renderer, so this
                                // frame is not captured.
                                return;
                            }
                            // Tracked as in use so startPreviewInternal can reclaim it and
                            // quitGLThread can release it.
                            mInUseFaceBundles.add(mFaceDetectBundle);
                        }
                        if (mFaceDetectBundle != null) {
                            mFaceDetectBundle.updateTexture(mCameraTexture, surfaceTexture);
                        }
                    }
                } catch (Exception e) {
                    Log.d(TAG, "onFrameAvailable: " + e.getMessage());
                }
            }
        }
    };

    /**
     * Starting values are a 1280x960 (4:3) request, 30 fps and the closed state. The camera id
     * from CameraHelperTool.getCameraID() replaces the back-facing default. The camera thread
     * starts here, so every later post has a looper until quitGLThread quits it.
     */
    public RecordCameraManager(Activity activity, PreviewRender videoRender, int inputTextureWidth, int inputTextureHeight) {
        mCameraLock = new Object();
        mCurrentCameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
        mPreviewWidth = 1280;
        mPreviewHeight = 960;
        mCameraZoomParam = 0.f;
        mCameraInfo = new Camera.CameraInfo();

        mCameraTexture = -1;

        mFaceBundlePools = new ConcurrentLinkedQueue();
        mInUseFaceBundles = new ConcurrentLinkedQueue();

        mReleaseSyncLock = new Object();

        mFrameRate = 30;
        mCameraState = CAMERA_STATE_CLOSE;

        mOnCameraStateListener = null;

        mGLTextureView = null;
        mCurrentCameraId = CameraHelperTool.getCameraID();
        mActivity = activity;

        mPreviewRender = videoRender;
        mInputTextureWidth = inputTextureWidth;
        mInputTextureHeight = inputTextureHeight;

        //准备一个线程
        mCameraThread = new HandlerThread("CameraThread");
        mCameraThread.start();
        mCameraThreadHandler = new Handler(mCameraThread.getLooper());

        Log.i(TAG, "RecordCameraManager construct is ok");
    }

    /**
     * Posts a focus request to the camera thread, and the result only goes to the log.
     * setCameraFocus calls this from inside its own task, so the request runs after the new focus
     * parameters are applied.
     */
    private void autoFocus() {
        if (mCameraThreadHandler != null) {
            mCameraThreadHandler.post(new Runnable() {
                                          @Override
                                          public void run() {
                                              try {
                                                  if (null != mCamera) {
                                                      mCamera.autoFocus(new Camera.AutoFocusCallback() {
                                                          public void onAutoFocus(boolean success, Camera camera) {
                                                              Log.i(TAG, "自动对焦" + (success ? "成功" : "失败"));
                                                          }
                                                      });
                                                  }
                                              } catch (Throwable t) {
                                                  Log.e(TAG, "autoFocus error!");
                                              }
                                          }
                                      }
            );
        }
    }

    /**
     * The EGL context is read on the thread that delivered onGLEnvInitialized. It is then handed
     * to a new EglCore on the camera thread, so the texture made there is shared with the
     * renderer's context.
     */
    private void createGLEnv() {
        final EGLContext ctx = EGL14.eglGetCurrentContext();
        //在内部封装GL环境，并且在相机线程创建texture，并创建SurfaceTexture
        if (mCameraThreadHandler != null) {
            mCameraThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Frees the SurfaceTexture left by an earlier GL initialization before a new
                    // one replaces it.
                    if (mSurfaceTexture != null) {
                        mSurfaceTexture.release();
                    }
                    mEglCore = new EglCore(ctx, EglCore.FLAG_RECORDABLE);
                    //小视频大小
                    mEglSurface = mEglCore.createOffscreenSurface(540, 960);
                    mEglCore.makeCurrent(mEglSurface);
                    //创建离屏的EGLSurface

                    mGlInitialized = true;

                    mPreviewRender.setOnDrawFinishListener(new onDrawFinishListener() {
                        @Override
                        public void onDrawFinish(FaceDetectBundle faceDetectBundle) {
                            // Moves the drawn bundle from the in-use queue back to the free pool.
                            mInUseFaceBundles.remove(faceDetectBundle);
                            mFaceBundlePools.add(faceDetectBundle);
                        }
                    });

                    mPreviewRender.setOnTemplateStateListener(new OnTemplateStateListener() {
                        @Override
                        public void OnTemplateTypeChange(int type) {
                            // Type 1 opens the camera if it is not open. Any other type closes it
                            // and switches a view in render mode 1 to mode 0. closeCamera only
                            // posts the release, so this mode change happens before the camera is
                            // actually closed.
                            if (1 == type) {
                                if (mCameraState != CAMERA_STATE_OPEN) {
                                    openCamera();
                                    Log.e(TAG, "OnTemplateStateListener VIDEO_TEMPLATE should open camera");
                                }
                            } else {
                                if (mCameraState != CAMERA_STATE_CLOSE) {
                                    closeCamera();
                                    Log.e(TAG, "OnTemplateStateListener PICTURE_TEMPLATE should close camera");
                                }
                                if (1 == mGLTextureView.getRenderMode()) {
                                    mGLTextureView.setRenderMode(0);
                                    Log.e(TAG, "OnTemplateStateListener PICTURE_TEMPLATE should set RENDER_CONTINUOUSLY");
                                }
                            }
                        }
                    });

                    // Fills the pool with FACE_DETECT_MAXIMUM bundles of the input texture size.
                    for (int i = 0; i < FACE_DETECT_MAXIMUM; i++) {
                        FaceDetectBundle faceDetectBundle = new FaceDetectBundle(mInputTextureWidth, mInputTextureHeight);
                        mFaceBundlePools.add(faceDetectBundle);
                    }

                    //创建纹理
                    mCameraTexture = OpenGlUtils.createExternalOESTextureID();
                    //创建surfaceTexture，跟GLSurfaceView 使用创建texuture一样
                    mSurfaceTexture = new SurfaceTexture(mCameraTexture);
                    // Frame callbacks go through the camera thread's handler, so they run in
                    // sequence with all other posted camera work.
                    mSurfaceTexture.setOnFrameAvailableListener(mFrameAvailableListener, mCameraThreadHandler);

                    //用这个来联系，直接渲染到texture
                    if (null != mCamera) {
                        try {
                            mCamera.setPreviewTexture(mSurfaceTexture);
                        } catch (IOException e) {
                            Log.e(TAG, "setPreviewTexture IOException error=" + e.getMessage());
                        }
                    }

                    if (mPreviewRender != null) {
                        // Gives the renderer the texture name and its SurfaceTexture so it can
                        // sample the camera image.
                        mPreviewRender.setSurfaceTexture(mCameraTexture, mSurfaceTexture);
                    }

                    Log.i(TAG, "createGLEnv camera thread id=" + Thread.currentThread());
                }
            });
        }
    }

    private Camera getCameraInstance(int cameraId) {
        // 获取Camera实例
        return CameraHelperTool.openCamera(cameraId);
    }

    /**
     * Runs on the camera thread under mCameraLock. Any open camera is released first. The preview
     * size is then resolved against the device's list, parameters applied, callback buffers
     * queued, the preview started and the state set to open. Exceptions are logged and swallowed,
     * and the listener gets the resulting state whether or not opening succeeded.
     */
    @SuppressLint("InlinedApi")
    private void openInternal(Activity inputActivity, int cameraId) {
        Log.i(TAG, "openInternal open in id=" + cameraId);
        if (mCamera != null) {
            releaseCameraInternal();
        }

        try {
            // 打开摄像头
            mCamera = getCameraInstance(cameraId);
            if (null != mCamera) {
                // 摄像头的屏幕设置
                Camera.getCameraInfo(cameraId, mCameraInfo);
                Parameters camPara = mCamera.getParameters();

                List<Camera.Size> supportPreviewSize = camPara.getSupportedPreviewSizes();
                printSizeList(supportPreviewSize, "openInternal supportPreviewSize:");
                // Camera.Size equality compares width and height, so this checks for an exact
                // match of the requested size.
                if (!supportPreviewSize.contains(mCamera.new Size(mPreviewWidth, mPreviewHeight))) {
                    Log.i(TAG, "openInternal supportPreviewSize not contains mPreviewWidth=" + mPreviewWidth + " mPreviewHeight=" + mPreviewHeight);
                    // 选出与请求宽高比相同的预览尺寸
                    List<Camera.Size> sameRatioPreviewSize = new ArrayList<>();
                    for (int i = 0; i < supportPreviewSize.size(); i++) {
                        Camera.Size previewSize = supportPreviewSize.get(i);
                        // Cross-multiplying tests for an equal aspect ratio without division. For
                        // a 1280x960 request, 640x480 gives 960*640 = 1280*480 = 614400 and
                        // passes, while 1920x1080 gives 1843200 against 1382400 and fails.
                        if (previewSize != null && mPreviewHeight * previewSize.width == mPreviewWidth * previewSize.height) {
                            sameRatioPreviewSize.add(previewSize);
                        }
                    }
                    printSizeList(sameRatioPreviewSize, "openInternal sameRatioPreviewSize:");
                    if (sameRatioPreviewSize.size() > 0) {
                        // 取面积最接近的尺寸
                        int requestArea = mPreviewWidth * mPreviewHeight;
                        int minDiff = 0;
                        for (int i = 0; i < sameRatioPreviewSize.size(); i++) {
                            Camera.Size previewSize = sameRatioPreviewSize.get(i);
                            if (previewSize != null) {
                                int diff = Math.abs(previewSize.width * previewSize.height - requestArea);
                                if (i == 0 || diff < minDiff) {
                                    mPreviewWidth = previewSize.width;
                                    mPreviewHeight = previewSize.height;
                                    Log.i(TAG, "openInternal minDiff=" + diff + " mPreviewWidth=" + mPreviewWidth + " mPreviewHeight=" + mPreviewHeight);
                                    minDiff = diff;
                                }
                            }
                        }
                    } else {
                        // No listed size shares the ratio, so the first size the camera reports is
                        // used.
                        mPreviewWidth = supportPreviewSize.get(0).width;
                        mPreviewHeight = supportPreviewSize.get(0).height;
                        Log.e(TAG, "openInternal sameRatioPreviewSize size is 0 adopt default size");
                    }
                }

                camPara.setPreviewSize(mPreviewWidth, mPreviewHeight);

                //聚集模式设置
                List<String> focusModes = camPara.getSupportedFocusModes();
                // Continuous-video focus is preferred, with auto focus as the fallback; if neither
                // is listed, the camera keeps its default mode.
                if (focusModes.contains(Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                    camPara.setFocusMode(Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                    Log.i(TAG, "openInternal camera param set focus mode FOCUS_MODE_CONTINUOUS_VIDEO");
                } else if (focusModes.contains(Parameters.FOCUS_MODE_AUTO)) {
                    camPara.setFocusMode(Parameters.FOCUS_MODE_AUTO);
                    Log.i(TAG, "openInternal camera param set focus mode FOCUS_MODE_AUTO");
                }

                List<Integer> supportPreviewFormat = camPara.getSupportedPreviewFormats();
                if (supportPreviewFormat != null) {
                    // NV21 is requested when the camera lists it; the buffer size below allows 12
                    // bits per pixel, which matches that layout.
                    if (supportPreviewFormat.contains(ImageFormat.NV21)) {
                        camPara.setPreviewFormat(ImageFormat.NV21);
                        Log.i(TAG, "openInternal camera param set preview format NV21");
                    }
                }

                // Fps ranges are scaled by 1000, so 25000 means 25 fps, and the first range
                // containing it is chosen, for example [15000, 30000]. If no range contains it,
                // the default range stays and mFrameRate is not applied.
                List<int[]> supportedFps = camPara.getSupportedPreviewFpsRange();
                if (supportedFps != null) {
                    for (int i = 0; i < supportedFps.size(); i++) {
                        int[] fpsRange = supportedFps.get(i);
                        if (fpsRange[0] <= 25000 &&
                                fpsRange[1] >= 25000) {
                            camPara.setPreviewFpsRange(fpsRange[0], fpsRange[1]);
                            camPara.setPreviewFrameRate(mFrameRate);
                            Log.i(TAG, "openInternal FpsRange " + fpsRange[0] + " to " + fpsRange[1] + " mFrameRate=" + mFrameRate);
                            break;
                        }
                    }
                }

                if (camPara.isVideoStabilizationSupported()) {
                    camPara.setVideoStabilization(true);
                    Log.i(TAG, "openInternal camera param set video stabilization");
                }

                if(camPara.isAutoWhiteBalanceLockSupported()){
                    camPara.setWhiteBalance(Parameters.WHITE_BALANCE_AUTO);
                    Log.i(TAG,"openInternal camera param set whilte balance");
                }

                // 设置摄像头的设置
                mCamera.setParameters(camPara);
                Camera.Size size = mCamera.getParameters().getPreviewSize();
                // Width and height are rounded up to multiples of 16, then multiplied by 3/2. A
                // 1280x960 preview gives 1843200 bytes, while 1440x1080 pads the height to 1088
                // and gives 2350080.
                final int planeBufLen = ((size.width + 15) / 16 * 16) * ((size.height + 15) / 16 * 16) * 3;
                final int buffLen = planeBufLen / 2;
                // Three buffers of that length are queued with the camera.
                for (int i = 0; i < 3; ++i) {
                    mCamera.addCallbackBuffer(new byte[buffLen]);
                }

                // Orientation and facing are looked up with mCurrentCameraId; every caller in this
                // class passes that same id as cameraId.
                final int displayOri = CameraHelperTool.getCameraDisplayOrientation(inputActivity, mCurrentCameraId);
                Camera.CameraInfo info = new Camera.CameraInfo();
                CameraHelperTool.getCameraInfo(mCurrentCameraId, info);
                final boolean isFlip = (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT);

                //虽然这里没有显示的Surface,但是还是得和一个SurfaceTexture,回调 onPreviewFrame 的源头仍旧是surfaceTexture(具体原因请查看  setPreviewCallback)
                if (null != mSurfaceTexture) {
                    mCamera.setPreviewTexture(mSurfaceTexture);
                }
                mCamera.setPreviewCallback(this);
                // Front cameras use 360 minus the display orientation, so 90 becomes 270; back
                // cameras use the value as it is.
                mCamera.setDisplayOrientation(isFlip ? 360 - displayOri : displayOri);
                startPreviewInternal();
                // The state is set to open, and the view to render mode 1, only after startPreview
                // returns without throwing.
                mCameraState = CAMERA_STATE_OPEN;
                mGLTextureView.setRenderMode(1);
                Log.i(TAG, "openInternal open is ok mPreviewWidth=" + mPreviewWidth + " mPreviewHeight=" + mPreviewHeight);
            }
        } catch (IOException e) {
            Log.e(TAG, "openInternal IOException e=" + e.getMessage());
        } catch (RuntimeException r) {
            Log.e(TAG, "openInternal RuntimeException r=" + r.getMessage());
        } catch (Throwable t) {
            Log.e(TAG, "openInternal Throwable t=" + t.getMessage());
        }
        // Reached after failures too, so listeners may be told the closed state after an open
        // attempt.
        if (mOnCameraStateListener != null) {
            mOnCameraStateListener.OnStateChange(mCameraState);
        }
    }

    /**
     * Joins the index, width and height of each size into one log line; a null list logs nothing.
     */
    private void printSizeList(List<Camera.Size> sizeList, String prefix) {
        if (sizeList != null) {
            String sizeString = "";
            for (int i = 0; i < sizeList.size(); i++) {
                sizeString += " i=" + i + " width=" + sizeList.get(i).width + " height=" + sizeList.get(i).height;
            }
            Log.i(TAG, prefix + sizeString);
        }
    }

    /**
     * Stops the preview, detaches the callback and texture, then releases the camera. Java
     * monitors are reentrant, so callers that already hold mCameraLock, such as switchCamera, can
     * call this. The state is set to closed even if a step threw.
     */
    private void releaseCameraInternal() {
        synchronized (mCameraLock) {
            if (mCamera != null) {
                try {
                    mCamera.stopPreview();
                    mCamera.setPreviewCallback(null);
                    mCamera.setPreviewTexture(null);
                    mCamera.release();
                    mCamera = null;
                    Log.i(TAG, "releaseCameraInternal");
                } catch (Throwable t) {
                    Log.e(TAG, "releaseCameraInternal error throwable=" + t.getMessage());
                }
            }
            mCameraState = CAMERA_STATE_CLOSE;
        }
    }

    /**
     * When GL is set up, every in-use bundle goes back to the pool and the held bundle is dropped.
     * The new preview thus starts with all bundles free and none half-filled from the previous
     * session.
     */
    private void startPreviewInternal() {
        // 开启预览接口
        if (mGlInitialized) {
            mFaceBundlePools.addAll(mInUseFaceBundles);
            mInUseFaceBundles.clear();
            mFaceDetectBundle = null;
        }
        mCamera.startPreview();
    }

    /**
     * Returns at once. The posted task releases the camera, puts the view in render mode 0 and
     * then tells the listener.
     */
    public void closeCamera() {
        // 照相机释放
        if (mCameraThreadHandler != null) {
            mCameraThreadHandler.post(new Runnable() {
                                          @Override
                                          public void run() {
                                              releaseCameraInternal();
                                              //设置当隐藏的时候，GLTextureView只渲染一次，否则会一直调用 onDraw
                                              mGLTextureView.setRenderMode(0);
                                              if (mOnCameraStateListener != null) {
                                                  mOnCameraStateListener.OnStateChange(mCameraState);
                                              }
                                              Log.i(TAG, "closeCamera");
                                          }
                                      }

            );
        }

    }

    /**
     * Non-positive sizes make this a no-op apart from the log line. Otherwise the size becomes the
     * new request that openInternal matches against the supported sizes.
     */
    public void openCamera(final int setPreviewWidth, final int setPreviewHeight) {
        if (mCameraThreadHandler != null) {
            mCameraThreadHandler.post(new Runnable() {
                                          @Override
                                          public void run() {
                                              if (setPreviewWidth > 0 && setPreviewHeight > 0) {
                                                  mPreviewWidth = setPreviewWidth;
                                                  mPreviewHeight = setPreviewHeight;

                                                  synchronized (mCameraLock) {
                                                      openInternal(mActivity, mCurrentCameraId);
                                                  }
                                              }
                                              Log.i(TAG, "openCamera");
                                          }
                                      }

            );
        }
    }


    /**
     * Like the two-argument form, but also selects the camera id; non-positive sizes leave the id
     * unchanged as well.
     */
    public void openCamera(final int previewWidth, final int previewHeight, final int cameraID) {
        if (mCameraThreadHandler != null) {
            mCameraThreadHandler.post(new Runnable() {
                                          @Override
                                          public void run() {
                                              if (previewWidth > 0 && previewHeight > 0) {
                                                  mPreviewWidth = previewWidth;
                                                  mPreviewHeight = previewHeight;
                                                  mCurrentCameraId = cameraID;
                                                  synchronized (mCameraLock) {
                                                      openInternal(mActivity, mCurrentCameraId);
                                                  }

                                                  Log.i(TAG, "openCamera");
                                              }

                                          }
                                      }
            );
        }
    }

    /**
     * Reopens with the current camera id and preview fields, which may hold the size openInternal
     * chose last time.
     */
    public void openCamera() {
        if (mCameraThreadHandler != null) {
            mCameraThreadHandler.post(new Runnable() {
                                          @Override
                                          public void run() {
                                              synchronized (mCameraLock) {
                                                  openInternal(mActivity, mCurrentCameraId);
                                              }
                                          }
                                      }
            );
        }
    }

    /**
     * Null while closed; the camera thread replaces it on open, switch and close.
     */
    public Camera getCamera() {
        return mCamera;
    }


    /**
     * Facing of the camera last opened, filled in by openInternal; before any open it holds a new
     * CameraInfo's default.
     */
    public int getCameraFacing() {
        return mCameraInfo.facing;
    }

    public int getCameraState() {
        return mCameraState;
    }

    public float getCameraZoom() {
        return mCameraZoomParam;
    }

    public int getCurrentCameraId() {
        return mCurrentCameraId;
    }

    /**
     * Reads parameters on the calling thread and returns 1 when no camera is open.
     */
    public int getMaxZoom() {
        int maxZoom = 1;
        if (mCamera != null) {
            maxZoom = mCamera.getParameters().getMaxZoom();
        }
        Log.i(TAG, "getMaxZoom maxZoom=" + maxZoom);
        return maxZoom;
    }

    /**
     * Reads the current zoom index on the calling thread and returns 1 when no camera is open.
     */
    public int getZoom() {
        int zoom = 1;
        if (mCamera != null) {
            zoom = mCamera.getParameters().getZoom();
        }
        Log.i(TAG, "getZoom zoom=" + zoom);
        return zoom;
    }

    /**
     * True for a front-facing camera, whose preview is mirrored.
     */
    public boolean isFlipHorizontal() {
        if (mCameraInfo == null) {
            return false;
        }
        return mCameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    /**
     * Entry point from GLTextureView once its GL context exists; all setup is deferred to the
     * camera thread.
     */
    @Override
    public void onGLEnvInitialized() {
        createGLEnv();
    }

    /**
     * Only fills a bundle that onFrameAvailable has already claimed; frames that arrive with none
     * held, or while paused, are ignored. The size is passed height first. Once the renderer has
     * it, the field is cleared, and the bundle comes back later through onDrawFinish.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (mFaceDetectBundle != null && true != mPreviewRender.getIsPause()) {
            mFaceDetectBundle.copyFromCameraData(mCurrentCameraId,mPreviewHeight , mPreviewWidth, data);
            if (mPreviewRender != null) {
                mPreviewRender.handleFaceDetect(mFaceDetectBundle);
            }
            mFaceDetectBundle = null;
        }
    }

    /**
     * Blocks the caller for up to 4000 ms. Pending tasks are dropped first so teardown runs next.
     * The teardown releases the camera, every bundle in both queues and the EGL surface and
     * context, then quits the thread and notifies. wait gives up mReleaseSyncLock, which lets the
     * camera thread take it to notify.
     */
    public void quitGLThread() {
        synchronized (mReleaseSyncLock) {
            try {
                if (mCameraThreadHandler != null) {
                    mCameraThreadHandler.removeCallbacksAndMessages(null);
                    mCameraThreadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            releaseCameraInternal();
                            for (FaceDetectBundle faceDetectBundle : mFaceBundlePools) {
                                faceDetectBundle.release();
                            }
                            for (FaceDetectBundle faceDetectBundle : mInUseFaceBundles) {
                                faceDetectBundle.release();
                            }
                            if (mEglCore != null) {
                                mEglCore.releaseSurface(mEglSurface);
                                mEglCore.release();
                            }
                            mCameraThread.quit();
                            synchronized (mReleaseSyncLock) {
                                Log.i(TAG, "quitGLThread mReleaseSyncLock notify " + RecordCameraManager.this);
                                mReleaseSyncLock.notify();
                            }
                        }
                    });
                }
                // Returns after the timeout if there is no handler or teardown runs longer.
                mReleaseSyncLock.wait(4000);
            } catch (InterruptedException e) {
                Log.e(TAG, "release error:" + e.getMessage());
            }
        }
    }

    /**
     * Runs on the camera thread under mCameraLock. CameraHelperTool turns the touch point and
     * screen size into Camera.Area entries, with 150 as its area-size argument. Autofocus is then
     * cancelled, areas are set only where the camera allows at least one, auto mode is applied and
     * a new autofocus is queued.
     */
    public void setCameraFocus(final PointF point, final int screenwWidth, final int screenHeight) {
        if (mCameraThreadHandler != null) {
            mCameraThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Used only in the failure log.
                    int sdkInt = Build.VERSION.SDK_INT;
                    if (mCamera != null && point != null) {
                        try {
                            synchronized (mCameraLock) {
                                int desRect = 150;
                                Parameters parameters = mCamera.getParameters();
                                ArrayList<Camera.Area> focusAreas = CameraHelperTool.getFocusAndMeteringAreas(point.x, point.y,
                                        screenwWidth, screenHeight, getCameraFacing(), desRect);
                                // No areas could be built for this point, so the focus settings
                                // are left as they were.
                                if (focusAreas == null) {
                                    Log.e(TAG, "CameraHelperTool.getFocusAndMeteringAreas return null");
                                    return;
                                }
                                //停止对焦,调整相机对焦
                                mCamera.cancelAutoFocus();

                                if (parameters.getMaxNumFocusAreas() > 0) {
                                    parameters.setFocusAreas(focusAreas);
                                    Log.i(TAG, "setCameraFocus setFocusAreas");
                                }
                                if (parameters.getMaxNumMeteringAreas() > 0) {
                                    parameters.setMeteringAreas(focusAreas);
                                    Log.i(TAG, "setCameraFocus setMeteringAreas");
                                }
                                parameters.setFocusMode(Parameters.FOCUS_MODE_AUTO);
                                mCamera.setParameters(parameters);

                                //调用相机的自动对焦
                                autoFocus();
                            }
                        } catch (Throwable t) {
                            Log.e(TAG, "setCameraFocus crash");
                        }
                    } else {
                        Log.e(TAG, "setCameraFocus error, Build.VERSION.SDK_INT=" + sdkInt + " mCamera=" + mCamera);
                    }
                }
            });
        }
    }

    /**
     * zoomValue is a fraction of the allowed range, from 0 to 1. maxZoom caps the zoom in the
     * units of getZoomRatios, or -1 means no cap. Bad arguments are rejected on the calling thread
     * before anything is posted.
     */
    public void setCameraZoom(final int maxZoom, final float zoomValue) {
        if (mCameraThreadHandler != null) {
            //zoomValue 0 到 1
            if (zoomValue < 0 || zoomValue > 1 || !(maxZoom > 0 || maxZoom == -1)) {
                Log.e(TAG, "setCameraZoom param error maxZoom=" + maxZoom + " zoomValue=" + zoomValue);
                return;
            }

            mCameraThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mCamera != null) {
                        try {
                            Camera.Parameters parameters = mCamera.getParameters();
                            if (!parameters.isZoomSupported()) {
                                Log.e(TAG, "setCameraZoom camera not support zoom");
                                return;
                            }
                            List<Integer> zoomRatios = parameters.getZoomRatios();
                            if (zoomRatios == null || !(zoomRatios.size() > 0)) {
                                Log.e(TAG, "setCameraZoom param error ratios" + (zoomRatios == null ? "=null" : " size=" + zoomRatios.size()));
                                return;
                            }
                            // The last ratio is the camera's largest. The cap is mapped to an
                            // index in proportion to its share of that ratio. With 31 ratios
                            // ending at 400 and maxZoom 200, maxZoomIndex = 200*30/400 = 15, and
                            // zoomValue 0.5 truncates 7.5 to index 7.
                            int setMaxZoom = zoomRatios.get((zoomRatios.size() - 1));
                            if (maxZoom != -1) {
                                setMaxZoom = Math.min(zoomRatios.get((zoomRatios.size() - 1)), maxZoom);
                            }
                            int maxZoomIndex = setMaxZoom * (zoomRatios.size() - 1);
                            maxZoomIndex /= zoomRatios.get((zoomRatios.size() - 1));
                            int useZoomIndex = (int) (maxZoomIndex * zoomValue);
                            parameters.setZoom(useZoomIndex);
                            mCamera.setParameters(parameters);

                            // Stored only after the parameters were applied without an exception.
                            mCameraZoomParam = zoomValue;

                            Log.i(TAG, "cameraMaxZoom=" + zoomRatios.get((zoomRatios.size() - 1)) + " currentMaxZoom="
                                    + setMaxZoom + " cameraMaxIndex=" + (zoomRatios.size() - 1) + " currentMaxIndex=" + maxZoomIndex
                                    + " zoomValue=" + zoomValue + " currentIndex=" + useZoomIndex);
                        } catch (Throwable t) {
                            Log.e(TAG, "setCameraZoom error!");
                        }
                    }

                }
            });

        }
    }

    /**
     * Registers for the GL-ready callback so createGLEnv runs once the view's context exists.
     */
    public void setGLTextureView(GLTextureView glTextureView) {
        mGLTextureView = glTextureView;
        mGLTextureView.addGLInitListener(this);
    }

    public void setOnCameraStateListener(OnCameraStateListener onCameraStateListener) {
        mOnCameraStateListener = onCameraStateListener;
    }

    /**
     * Used on the next open, and only if some supported fps range contains 25 fps.
     */
    public void setPreviewFrameRate(int frameRate) {
        mFrameRate = frameRate;
    }


    /**
     * Sets a raw zoom index on the camera thread, unlike setCameraZoom, which takes a fraction.
     */
    public void setZoom(final int zoom) {
        mCameraThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mCamera != null) {
                    Camera.Parameters parameters = mCamera.getParameters();
                    parameters.setZoom(zoom);
                    mCamera.setParameters(parameters);
                    Log.i(TAG, "setZoom zoom=" + zoom);
                }
            }
        });
    }

    /**
     * Cycles camera ids modulo the camera count: with two cameras, 0 goes to 1 and 1 goes back to
     * 0. Release and reopen happen in one task under mCameraLock.
     */
    public void switchCamera() {
        // 摄像头切换
        if (mCameraThreadHandler != null) {
            mCameraThreadHandler.post(new Runnable() {
                                          @Override
                                          public void run() {
                                              Log.i(TAG, "switchCamera camera");
                                              synchronized (mCameraLock) {
                                                  mCurrentCameraId = (mCurrentCameraId + 1) % CameraHelperTool.getNumberOfCameras();
                                                  releaseCameraInternal();
                                                  openInternal(mActivity, mCurrentCameraId);
                                              }
                                          }
                                      }
            );
        }
    }

}

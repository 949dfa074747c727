/*
 * Drives the camera-backed QR scan screen: it wires a surface view and a scan overlay, turns pinch
 * gestures into camera zoom and another gesture into autofocus, and opens or closes the shared
 * CameraManager as the fragment and its surface come and go. Resume paths start scanning at once
 * when the surface already exists; otherwise they register this object as the surface callback so
 * that surfaceCreated starts it. Opening the camera creates a KGQRCodeActivityHandler that is
 * shared with ScanResultPresenter, and pausing stops decoding, drops that handler and closes the
 * camera.
 */
package com.zaltatro.scan.scan;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import app.AppState;

import camera.CameraManager;

import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.scan.QRCodeScanFragment;
import com.zaltatro.scan.decode.KGQRCodeActivityHandler;
import com.zaltatro.scan.widget.QRScanView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import ui.ResourceIds;
import ui.TouchGestureDetector;

public class QRCodeScanDelegate extends ScanBaseDelegate implements SurfaceHolder.Callback {
    private static final String TAG = QRCodeScanDelegate.class.getSimpleName();

    private QRScanView mScanView;

    /**
     * True between surfaceCreated and surfaceDestroyed, and it decides whether resume paths can
     * start scanning directly.
     */
    private boolean hasSurface;
    private SurfaceView mSurfaceView;
    /**
     * Decode handler, set only after the camera opens successfully and cleared on every pause.
     */
    private KGQRCodeActivityHandler handler;

    public QRCodeScanDelegate(QRCodeScanFragment fragment) {
        super(fragment);
        init();
    }

    /**
     * Receives decoded text and activity results, and is given the decode handler each time one is
     * created.
     */
    private ScanResultPresenter mQRCodeScanHandler;

    private void init() {
        // Runs before any other camera call in this class.
        CameraManager.init(AppState.getContext());
        mScanView = $(ResourceIds.scanView);
        mScanView.setVisibility(View.VISIBLE);

        mSurfaceView = $(ResourceIds.surfaceView);

        ScaleGestureDetector scaleDetector = new ScaleGestureDetector(getContext(), new PinchZoomListener());

        // The no-argument callback requests autofocus; the MotionEvent callback does nothing.
        TouchGestureDetector touchGestureDetector = new TouchGestureDetector(getContext(), new Function0<Unit>() {
            @Override
            public Unit invoke() {
                CameraManager.get().autoFocus();
                return null;
            }
        }, new Function1<MotionEvent, Unit>() {
            @Override
            public Unit invoke(MotionEvent motionEvent) {
                return null;
            }
        });

        mSurfaceView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // While two fingers are down, keep the fragment from taking the gesture
                if (motionEvent.getPointerCount() == 2) {
                    // The flag keeps the view from being added or removed more than once while the
                    // pointer count stays the same.
                    if (!hasAddIgnoreView) {
                        mFragment.addIgnoredView(view);

                        hasAddIgnoreView = true;
                    }
                } else {
                    if (hasAddIgnoreView) {
                        mFragment.removeIgnoredView(view);

                        hasAddIgnoreView = false;
                    }
                }
                scaleDetector.onTouchEvent(motionEvent);
                touchGestureDetector.onTouch(view, motionEvent);
                // Consuming every event keeps the rest of the gesture coming to this listener.
                return true;
            }
        });


        mQRCodeScanHandler = new ScanResultPresenter(mFragment);

    }

    /**
     * Tracks whether the surface view is currently in the fragment's ignored views.
     */
    private boolean hasAddIgnoreView;


    private class PinchZoomListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float scaleFactor = detector.getScaleFactor();
            // Maps the per-event scale step to a signed zoom amount, for example 1.05 gives 1.0
            // and 0.95 gives -1.0.
            float onDraScaleFactor = (scaleFactor - 1) * 20;
            CameraManager.get().zoom(onDraScaleFactor);
            return true;
        }
    }

    /**
     * Always starts from a closed camera with no decode handler, so calling it again reopens
     * cleanly.
     */
    private void initCamera() {
        if (handler != null) {
            handler.stopDecoding();
            handler = null;
        }

        CameraManager.get().close();

        if (mSurfaceView == null) {
            return;
        }

        SurfaceHolder surfaceHolder = mSurfaceView.getHolder();

        try {
            CameraManager.get().open(surfaceHolder);
            Point size = CameraManager.get().getCameraResolution();
            // Width and height are swapped: a resolution of x=1920, y=1080 is passed as (1080,
            // 1920).
            mScanView.setPreviewSize(size.y, size.x);
        } catch (Exception ioe) {
            DebugLog.logDebugWithPrefix("lpl===", "打开相机失败：" + ioe.getMessage());
            ioe.printStackTrace();
            // The toast appears only when a camera object exists after the failure; either way the
            // method returns without a decode handler, so nothing is decoded.
            if (CameraManager.get().getCamera() != null) {
                showToast("打开相机失败");
            }

            return;
        }
        if (handler == null) {
            handler = new KGQRCodeActivityHandler(this);
            if (mQRCodeScanHandler != null) {
                mQRCodeScanHandler.setHandler(handler);
            }
        }
    }

    private void startCamera() {
        if (mSurfaceView == null) {
            return;
        }

        initCamera();
    }

    private void stopCamera() {
        CameraManager.get().close();
    }

    @Override
    public void startView() {
        // Sets the title's custom text to the album label and shows both scan views.
        mFragment.getTitleDelegate().getCustomTextView().setText("相册");
        mSurfaceView.setVisibility(View.VISIBLE);
        mScanView.setVisibility(View.VISIBLE);
    }


    @Override
    public void stopView() {
        mSurfaceView.setVisibility(View.GONE);
        mScanView.setVisibility(View.GONE);
    }

    @Override
    public void start() {
        startCamera();
    }

    @Override
    public void stop() {
        stopCamera();
    }

    @Override
    public void onDestroy() {
        // Removes the callback only when no surface is currently held.
        if (!hasSurface && mSurfaceView != null) {
            SurfaceHolder surfaceHolder = mSurfaceView.getHolder();
            surfaceHolder.removeCallback(this);
        }
        if (mQRCodeScanHandler != null) {
            // The presenter is paused before the camera closes.
            mQRCodeScanHandler.onPause();
        }
        stopCamera();
    }


    @Override
    public void onFragmentResumeAfterPause() {
        if (DebugLog.isDebug) {
            DebugLog.logDebugWithPrefix(TAG, " qr onFragmentResumeAfterPause");
        }
        // Unlike the other resume paths, this one only resumes the camera and does not open it or
        // create a handler.
        CameraManager.get().resume();
    }

    @Override
    public void onFragmentPause() {
        if (DebugLog.isDebug) {
            DebugLog.logDebugWithPrefix(TAG, " qr onFragmentPause");
        }
        if (handler != null) {
            handler.stopDecoding();
            handler = null;
        }

        CameraManager.get().close();
    }

    @Override
    public void onFragmentResume() {
        if (DebugLog.isDebug) {
            DebugLog.logDebugWithPrefix(TAG, " qr onFragmentResume");
        }
        if (mSurfaceView == null) {
            return;
        }
        SurfaceHolder surfaceHolder = mSurfaceView.getHolder();

        // When a surface exists, scanning starts only if the camera is not already previewing.
        if (hasSurface) {
            if (!CameraManager.get().isPreviewing()) {
                mFragment.startScan();
            }
        } else {
            surfaceHolder.addCallback(this);
            // Push-buffer type was required for camera preview on older Android versions; newer
            // versions ignore it.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
    }

    @Override
    public void onPause() {
        if (DebugLog.isDebug) {
            DebugLog.logDebugWithPrefix(TAG, " qr onPause");
        }
        if (handler != null) {
            handler.stopDecoding();
            handler = null;
        }

        CameraManager.get().close();
    }


    @Override
    public void onResume() {
        if (DebugLog.isDebug) {
            DebugLog.logDebugWithPrefix(TAG, " qr onResume");
        }
        if (mSurfaceView == null) {
            return;
        }
        SurfaceHolder surfaceHolder = mSurfaceView.getHolder();

        // Unlike onFragmentResume, this starts scanning whenever a surface exists, even if preview
        // is running.
        if (hasSurface) {
            mFragment.startScan();
        } else {
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
    }


    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (holder == null && DebugLog.isDebug) {
            DebugLog.logErrorWithTag(TAG, "*** WARNING *** surfaceCreated() gave us a null surface!");
        }
        // Later duplicate calls do nothing; if the fragment isn't resumed, a resume path starts
        // scanning instead.
        if (!hasSurface) {
            hasSurface = true;

            if (mFragment.isResumed()) {
                mFragment.startScan();
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Marks the surface as gone so the next resume registers the callback again rather than
        // starting a scan.
        hasSurface = false;
    }

    public void onPreview() {
        mFragment.onPreviewStarted();
    }

    /**
     * The decoded text is dropped when there is no presenter.
     */
    public void handleDecode(String url) {
        if (mQRCodeScanHandler != null) {
            mQRCodeScanHandler.handleDecodeResult(url);
        }
    }

    public KGQRCodeActivityHandler getHandler() {
        return handler;
    }

    /**
     * The crop getters return the overlay's crop rectangle, or 0 for each value when there is no
     * overlay.
     */
    public int getCropWidth() {
        return (mScanView != null) ? mScanView.getCropWidth() : 0;
    }

    public int getCropHeight() {
        return (mScanView != null) ? mScanView.getCropHeight() : 0;
    }

    public int getX() {
        return (mScanView != null) ? mScanView.getCropX() : 0;
    }

    public int getY() {
        return (mScanView != null) ? mScanView.getCropY() : 0;
    }

    public Bundle getArguments() {
        return mFragment.getArguments();
    }

    /**
     * 是否竖屏
     *
     * @return true为竖屏
     */
    public boolean isOrientationPortrait() {
        return mFragment.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mQRCodeScanHandler != null) {
            mQRCodeScanHandler.onActivityResult(requestCode, resultCode, data);
        }
    }
}

/*
 * Carries one camera frame through face detection and OES texture conversion. copyFromCameraData
 * stores the NV21 bytes and frame size, faceDetect runs a detector over them, and updateTexture
 * renders the camera texture through the OES filter into mTexName. clear drops the last detection
 * result, and release destroys the filter.
 */
package com.zaltatro.shortvideo.media.record;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;

import com.zaltatro.shortvideo.media.effect.OESTextureTransformFilter2;
import com.zaltatro.shortvideo.media.effect.base.IFaceDetect;
import com.zaltatro.shortvideo.media.effect.log.MediaEffectLog;
import com.zaltatro.shortvideo.media.effect.mediaeffect.FaceDetectResult;

/**
 * 人脸检测与oes纹理转换
 */

public class FaceDetectBundle {
    private final String TAG = FaceDetectBundle.class.getSimpleName();
    public int mWidth;
    public int mHeight;
    public int mCameraID;
    public byte[] mNv21bytes;
    public int mTexName = -1;
    public long mTexTimeStamp;
    public float[] mTransformMatrix = new float[16];

    public FaceDetectResult mFaceDetectResult;

    public OESTextureTransformFilter2 mOesFilter;
    /**
     * These width and height set up only the filter; the frame size fields are filled by
     * copyFromCameraData.
     */
    public FaceDetectBundle(int width, int height) {
        // 初始化OesFilter
        mOesFilter = new OESTextureTransformFilter2();
        mOesFilter.init(width, height);
    }

    public void clear(){
        mFaceDetectResult = null;
    }

    public void copyFromCameraData(int cameraID, int width, int height, byte[] data) {
        if (width <= 0 || height <= 0 || data == null) {
            MediaEffectLog.e(TAG,"copyFromCameraData param error");
            return;
        }

        mCameraID = cameraID;
        mWidth = width;
        mHeight = height;

        // An NV21 frame is width*height*3/2 bytes, for example 1,382,400 for 1280x720; the buffer
        // is reallocated only when that size changes.
        if (mNv21bytes == null || mNv21bytes.length != width * height * 3 / 2) {
            mNv21bytes = new byte[width * height * 3 / 2];
        }

        // Copies data.length bytes, so data must not be longer than the computed frame size.
        System.arraycopy(data, 0, mNv21bytes, 0, data.length);
    }

    public void faceDetect(IFaceDetect detector, int rotation) {
        if (detector != null) {
            // Passes height before width, and marks the frame as front-facing when mCameraID
            // equals the front camera id.
            mFaceDetectResult = detector.faceDetect(mNv21bytes, mHeight, mWidth,
                    CameraHelperTool.getFrontCamera() == mCameraID,
                    rotation, true,CameraDataFitManager.getFitType());
            if (mFaceDetectResult != null) {
                // The result reports one third of the frame size, for example 1280x720 becomes
                // 426x240.
                mFaceDetectResult.width = mWidth / 3;
                mFaceDetectResult.height = mHeight / 3;
            }
        }
    }

    public void updateTexture(int texId, SurfaceTexture surfaceTexture){
        // Must run on the GL thread that owns texId and surfaceTexture.
        surfaceTexture.getTransformMatrix(mTransformMatrix);
        mTexTimeStamp = surfaceTexture.getTimestamp();
        mTexName = mOesFilter.processData(texId, mTransformMatrix);
        // glFinish blocks until the filter's GL commands have completed.
        GLES20.glFinish();
    }

    public void release() {
        if (mOesFilter != null) {
            mOesFilter.destroy();
        }
    }
}

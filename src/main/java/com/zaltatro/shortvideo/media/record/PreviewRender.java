/*
 * Runs camera preview frames through a RecordFilterGroupManager into two output textures, passes
 * one of them to the MVController for recording, and draws one of them to the screen.
 * onSurfaceCreated builds the screen filter, the filter manager and both output textures once,
 * guarded by mIsInit. onSurfaceDestroy frees them and clears the flag, so draw calls between a
 * destroy and the next create return at once. Of the two draw paths, one takes only a millisecond
 * timestamp and no input texture, and the other takes a FaceDetectBundle holding a texture, a
 * nanosecond timestamp and a face result. filterSwitch posts its work to the GL thread through the
 * view's queueEvent.
 */
package com.zaltatro.shortvideo.media.record;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.util.Log;

import com.zaltatro.shortvideo.media.api.record.GLTextureView;
import com.zaltatro.shortvideo.media.beautyadapter.IBeautyAdapter;
import com.zaltatro.shortvideo.media.common.MediaData;
import com.zaltatro.shortvideo.media.effect.RecordFilterGroupManager;
import com.zaltatro.shortvideo.media.effect.base.IFaceDetect;
import com.zaltatro.shortvideo.media.effect.templateadapter.ITemplateAdapter;
import com.zaltatro.shortvideo.media.effect.templateadapter.OnTemplateStateListener;
import com.zaltatro.shortvideo.media.gles.OpenGlUtils;

public class PreviewRender implements GLTextureView.Renderer
{
    private final String TAG = PreviewRender.class.getSimpleName();

    /**
     * -1 means no texture. A texture given through setSurfaceTexture is deleted by
     * onSurfaceDestroy, so after a re-create the caller must hand in a new one.
     */
    protected int mInputTexture = -1;
    private SurfaceTexture mSurfaceTexture = null;
    private ScreenRenderFilter mScreenRender = null;
    private RecordFilterGroupManager mRecordFilterGroupManager = null;
    /**
     * One MediaData is reused for every frame; each draw path rewrites the fields it fills before
     * calling processData.
     */
    private MediaData mMediaData = new MediaData();
    private float[] mIdentityMatrix = OpenGlUtils.CreateIdentityMatrix();
    private Context mContext = null;
    private AssetManager mAssetManager = null;
    private GLTextureView mTextureView;
    private int mSurfaceWidth;
    private int mSurfaceHeight;
    private MVController mController;

    /**
     * True puts mFilterOutputTexture on screen; false puts mFilterOutputTexture1 there instead.
     */
    private boolean mIsViewTemplateEffectEnable = true;
    private int mFilterOutputTexture = -1;
    private int mFilterOutputTexture1 = -1;
    RecordCameraManager.onDrawFinishListener mOnDrawFinishListener;

    @Override
    public void onDrawFrame(long timeStamp)
    {
        // Until onSurfaceCreated has run, the screen filter and the output textures do not exist,
        // so the frame is dropped.
        if(false == mIsInit) {
            return;
        }
        // This path has no input texture, so both ids are -1 and no face result is passed.
        mMediaData.mTextureId = -1;
        mMediaData.mTextureId1 = -1;
        mMediaData.mOutputTexture = mFilterOutputTexture;
        mMediaData.mOutputTexture1 = mFilterOutputTexture1;
        mMediaData.mTimestampMs = timeStamp;
        mMediaData.mIsOESTexture = false;
        mMediaData.mTransform = mIdentityMatrix;
        mMediaData.mFaceDetectResult = null;
        if (null != mRecordFilterGroupManager) {
            mRecordFilterGroupManager.processData(mMediaData);
        }

        if(null != mController) {
            // The controller takes nanoseconds: 33 ms becomes 33 * 1000 * 1000 = 33,000,000.
            mController.disponseCameraData(mFilterOutputTexture, mIdentityMatrix, mMediaData.mTimestampMs * 1000 * 1000);
        }

        if(true == mIsViewTemplateEffectEnable) {
            mScreenRender.render(mFilterOutputTexture, mSurfaceWidth, mSurfaceHeight);
        } else {
            mScreenRender.render(mFilterOutputTexture1, mSurfaceWidth, mSurfaceHeight);
        }
    }

    @Override
    public void onDrawFrame(Object data) {
        if (null == data || false == mIsInit) {
            return;
        }
        // Any object other than a FaceDetectBundle makes this cast throw ClassCastException.
        FaceDetectBundle fadeDetectBundle = (FaceDetectBundle) data;
        mMediaData.mTextureId = mMediaData.mTextureId1 = fadeDetectBundle.mTexName;
        mMediaData.mOutputTexture = mFilterOutputTexture;
        mMediaData.mOutputTexture1 = mFilterOutputTexture1;
        // The filter chain gets milliseconds, for example 33,000,000 / 1,000,000 = 33, while the
        // controller below gets the unchanged nanosecond value.
        mMediaData.mTimestampMs = fadeDetectBundle.mTexTimeStamp / 1000000;
        mMediaData.mIsOESTexture = false;

        mMediaData.mTransform = mIdentityMatrix;
        mMediaData.mFaceDetectResult = fadeDetectBundle.mFaceDetectResult;
        if (null != mRecordFilterGroupManager) {
            mRecordFilterGroupManager.processData(mMediaData);
        }

        if(null != mController) {
            // This path always sends mFilterOutputTexture1 to the controller, whatever the screen
            // flag says.
            mController.disponseCameraData(mFilterOutputTexture1, mIdentityMatrix, fadeDetectBundle.mTexTimeStamp);
        }

        if(true == mIsViewTemplateEffectEnable) {
            mScreenRender.render(mFilterOutputTexture, mSurfaceWidth, mSurfaceHeight);
        } else {
            mScreenRender.render(mFilterOutputTexture1, mSurfaceWidth, mSurfaceHeight);
        }
        // Runs after the screen draw and gets the same bundle the frame was built from.
        if(null != mOnDrawFinishListener){
            mOnDrawFinishListener.onDrawFinish(fadeDetectBundle);
        }
    }

    /**
     * outWidth and outHeight size the filter manager and both output textures; the surface size
     * set later affects only the screen draw.
     */
    public PreviewRender(Context context, AssetManager assetManager, MVController controller, int outWidth, int outHeight) {
        OrientationSensor.start(context);
        mContext = context;
        mAssetManager = assetManager;
        mController = controller;
        mInputTextureWidth = outWidth;
        mInputTextureHeight = outHeight;
    }

    public void setSurfaceTexture(int inputTexture, SurfaceTexture surfaceTexture)
    {
        mInputTexture = inputTexture;
        mSurfaceTexture = surfaceTexture;
    }

    @Override
    public void onSurfaceChanged(int width, int height) {
        mSurfaceWidth = width;
        mSurfaceHeight = height;
        Log.i(TAG, "onSurfaceChanged width=" + width + " height=" + height);
    }

    public IBeautyAdapter getIBeautyAdapter()
    {
        if (null != mRecordFilterGroupManager) {
            return mRecordFilterGroupManager.getIBeautyAdapter();
        }
        return null;
    }

    /**
     * Has no effect before onSurfaceCreated or after onSurfaceDestroy. The adapter is not kept
     * here, so it must be set again after each re-create.
     */
    public void setIBeautyAdaptor(IBeautyAdapter recordBeautyFilterAdapter)
    {
        if (null != mRecordFilterGroupManager) {
            mRecordFilterGroupManager.setmIBeautyAdapter(recordBeautyFilterAdapter);
        }
    }

    public ITemplateAdapter getITemplateAdapter(){
        if (null != mRecordFilterGroupManager ) {
            return mRecordFilterGroupManager.getITemplateAdapter();
        }
        return null;
    }

    public void enableFaceDetector(boolean enable)
    {
        if (null != mTextureView) {
            mTextureView.enableFaceDetector(enable);
        }
    }

    public void enableViewTemplateEffect(boolean enable)
    {
        mIsViewTemplateEffectEnable = enable;
    }

    public void setOnDrawFinishListener(RecordCameraManager.onDrawFinishListener onDrawFinishListener){
        mOnDrawFinishListener = onDrawFinishListener;
    }

    /**
     * Like the beauty adapter, the detector is lost when the filter manager is rebuilt after a
     * destroy.
     */
    public void setFaceDetector(IFaceDetect recordFaceDetect)
    {
        if (null != mRecordFilterGroupManager) {
            mRecordFilterGroupManager.setmFaceDetect(recordFaceDetect);
        }
    }

    /**
     * The filter manager exists only between onSurfaceCreated and onSurfaceDestroy, and this call
     * has no null check.
     */
    @Override
    public IFaceDetect getFaceDetect() {
        return mRecordFilterGroupManager.getIFaceDetect();
    }

    public void setGLTextureView(GLTextureView textureView)
    {
        // Passing the view that is already set does nothing, so the renderer is not registered
        // twice.
        if(mTextureView != textureView) {
            mTextureView = textureView;
            mTextureView.setInternalRenderer(this);
        }
    }

    public void setRunnableToGLThread(Runnable run)
    {
        if (null != mTextureView) {
            mTextureView.queueEvent(run);
        }
    }

    /**
     * The switch runs later on the GL thread. It is dropped if no view is set, or if the filter
     * manager is gone by the time it runs.
     */
    public void filterSwitch(final String leftFilePath, final float leftStrength,
                             final String rightFilePath, final float rightStrength, final float intensity) {
        if (null != mTextureView) {
            mTextureView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    if (null != mRecordFilterGroupManager) {
                        mRecordFilterGroupManager.filterSwitch(leftFilePath, leftStrength,
                                rightFilePath, rightStrength, intensity);
                    }
                }
            });
        }
    }

    private int mInputTextureWidth;
    private int mInputTextureHeight;
    private boolean mIsInit = false;
    @Override
    public void onSurfaceCreated(int width, int height)
    {
        // Starts the sensor again after onSurfaceDestroy stopped it; start does nothing while it runs.
        OrientationSensor.start(mContext);
        // Only the first create builds resources. A later call with a new size does not resize the
        // textures.
        if(false == mIsInit) {
            mSurfaceWidth = width;
            mSurfaceHeight = height;
            mScreenRender = new ScreenRenderFilter();
            mScreenRender.init();
            mRecordFilterGroupManager = new RecordFilterGroupManager(mContext.getApplicationContext(), mAssetManager);
            mRecordFilterGroupManager.init(mInputTextureWidth, mInputTextureHeight);
            // Both outputs use the input size, not the surface size; ScreenRenderFilter draws them
            // at the surface size.
            mFilterOutputTexture = OpenGlUtils.createTexture(mInputTextureWidth, mInputTextureHeight);
            mFilterOutputTexture1 = OpenGlUtils.createTexture(mInputTextureWidth, mInputTextureHeight);

            // The recorder is set up only after the output textures it will read from exist.
            if(null != mController){
                    mController.initVideoRecorder();
            }
            mIsInit = true;
            Log.d(TAG, "onSurfaceCreated width=" + mSurfaceWidth + " height=" + mSurfaceHeight);
        }
    }

    @Override
    public void onSurfaceDestroy() {
        if (true == mIsInit) {
            if (null != mRecordFilterGroupManager) {
                mRecordFilterGroupManager.destroy();
                mRecordFilterGroupManager = null;
            }
            if (-1 != mInputTexture) {
                GLES20.glDeleteTextures(1, new int[]{mInputTexture}, 0);
                mInputTexture = -1;
            }
            if (-1 != mFilterOutputTexture) {
                GLES20.glDeleteTextures(1, new int[]{mFilterOutputTexture}, 0);
                mFilterOutputTexture = -1;
            }
            if (-1 != mFilterOutputTexture1) {
                GLES20.glDeleteTextures(1, new int[]{mFilterOutputTexture1}, 0);
                mFilterOutputTexture1 = -1;
            }
            if (null != mSurfaceTexture) {
                mSurfaceTexture.release();
                mSurfaceTexture = null;
            }
            mIsInit = false;
            Log.i(TAG, "onSurfaceDestroy");
        }

        // The sensor is stopped even when nothing was initialised.
        OrientationSensor.stop();
    }

    public boolean getIsPause(){
        if (null != mTextureView) {
            return mTextureView.getIsPause();
        }
        // With no view attached, the renderer counts as paused.
        return true;
    }

    public boolean getIsRenderQueueEmpty(){
        // With no view attached, the queue is reported as not empty.
        boolean isEmpty = false;
        if(null != mTextureView) {
            isEmpty = mTextureView.getIsRenderQueueEmpty();
        }
        if(false == isEmpty)
        {
            Log.i(TAG, "getIsRenderQueueEmpty isEmpty=" + isEmpty);
        }
        return isEmpty;
    }

    public void handleFaceDetect(FaceDetectBundle fadeDetectBundle){
        if (null != mTextureView) {
            mTextureView.requestRender(fadeDetectBundle);
        }
    }

    /**
     * The listener goes to the current filter manager only, so it must be set again after a
     * re-create.
     */
    void setOnTemplateStateListener(OnTemplateStateListener listener){
        if(null != mRecordFilterGroupManager){
            mRecordFilterGroupManager.setOnTemplateStateListener(listener);
        }
    }
}

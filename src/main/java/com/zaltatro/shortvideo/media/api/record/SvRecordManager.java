/*
 * Wires together a native recording controller, a preview renderer and a camera manager, and
 * forwards each recording, effect, camera and background-music call to whichever of them owns it.
 * The constructor builds the three in a fixed chain: the controller is passed into the renderer,
 * and the renderer into the camera manager. The music manager is not built there; it exists only
 * after setPlaySource receives a non-empty path. Most methods check their target for null and then
 * do nothing or return a default value, which is what happens once release has cleared the fields.
 */
package com.zaltatro.shortvideo.media.api.record;

import android.app.Activity;
import android.content.res.AssetManager;
import android.graphics.PointF;
import android.text.TextUtils;
import android.util.Log;

import com.zaltatro.shortvideo.media.beautyadapter.IBeautyAdapter;
import com.zaltatro.shortvideo.media.effect.base.IFaceDetect;
import com.zaltatro.shortvideo.media.effect.templateadapter.ITemplateAdapter;
import com.zaltatro.shortvideo.media.record.BgmManager;
import com.zaltatro.shortvideo.media.record.IBgmManager;
import com.zaltatro.shortvideo.media.record.IRecordCamera;
import com.zaltatro.shortvideo.media.record.IRecordEffect;
import com.zaltatro.shortvideo.media.record.MVController;
import com.zaltatro.shortvideo.media.record.OnCameraStateListener;
import com.zaltatro.shortvideo.media.record.PreviewRender;
import com.zaltatro.shortvideo.media.record.RecordCameraManager;
import com.zaltatro.shortvideo.media.record.VideoRecordParam;
import com.zaltatro.shortvideo.media.visualizer.IPlayerVisualizer;

public class SvRecordManager implements IRecordManager, IRecordEffect, IRecordCamera, IBgmManager {

	private final static String TAG = "SvRecordManager";

	/**
	 * Cleared by release; after that, record calls, status reads and listener registration all
	 * become no-ops or return defaults.
	 */
	private MVController mMVController = null;
	/**
	 * Only release sets this to true and only setPlaySource sets it back to false;
	 * isDisplayReleased reports it.
	 */
	private boolean isDisplayReleased = false;
	private PreviewRender mPreviewRender = null;
	private RecordCameraManager mRecordCameraManager = null;
	/**
	 * Stays null until setPlaySource gets a non-empty path, and is null again after an empty path
	 * or release, so every music call must tolerate its absence.
	 */
	private BgmManager mBgmManager = null;
	/**
	 * Last path given to setPlaySource; the next call compares against it to decide whether to
	 * rebuild the music manager, and getAudioDurationMs checks it for emptiness.
	 */
	private String mAudioSource = null;

	@Override
	public void openCamera(int fpsFlag, int faceType) {
		if (mRecordCameraManager != null) {
			mRecordCameraManager.openCamera(fpsFlag, faceType);
		}
	}
	
	@Override
	public void openCamera(int fpsFlag, int faceType, int sdkType) {
        if (mRecordCameraManager != null) {
            mRecordCameraManager.openCamera(fpsFlag, faceType, sdkType);
        }
    }
	
	@Override
	public void stopRecord() {
		// Stopping the recording also pauses the music, so the music position stays where the
		// recording ended.
		if (mMVController != null) {
			mMVController.stopRecord();
		}
		
		if (mBgmManager != null) {
			mBgmManager.pauseBgm();
		}
	}
	
	@Override
	public void stopRecord(boolean isLowDevice) {
		// Same as the no-argument stop, except that the device flag is forwarded to the
		// controller.
		if (mMVController != null) {
			mMVController.stopRecord(isLowDevice);
		}
		
		if (mBgmManager != null) {
			mBgmManager.pauseBgm();
		}
	}


	/**
	 * Creation order is forced by the constructors: the renderer needs the controller and the
	 * camera manager needs the renderer, so the order cannot be swapped. The music manager is
	 * deliberately left null here.
	 */
	public SvRecordManager(Activity activity, AssetManager assetManager, int viewWidth, int viewHeight) {
		mMVController = new MVController();
		mPreviewRender = new PreviewRender(activity, assetManager, mMVController, viewWidth, viewHeight);

		
		mRecordCameraManager = new RecordCameraManager(activity, mPreviewRender, viewWidth, viewHeight);
	}

	/**
	 * 获取系统API的预览图像尺寸
	 * @param isHighResolution 是否使用较大的预览尺寸
	 */
	public static int[] getCameraPreviewSizeOfSystem(boolean isHighResolution) {
		// The result does not depend on the device, only on the flag: true gives {960, 1280},
		// false gives {720, 960}. Each call returns a new array.
		if (isHighResolution) {
			return new int[] { 960, 1280 };
		} else {
			return new int[] { 720, 960 };
		}
	}

	@Override
	public void closeCamera() {
		if (mRecordCameraManager != null) {
			mRecordCameraManager.closeCamera();
		}			
	}

	@Override
	public void createVideoRecorder(VideoRecordParam recordParams) {
		if (mMVController != null) {
			mMVController.createVideoRecorder(recordParams);
		}			
	}

	@Override
	public void enableFaceDetector(boolean enable) {
		if (mPreviewRender != null) {
			mPreviewRender.enableFaceDetector(enable);
		}		
	}

	@Override
	public void enableViewTemplateEffect(boolean enable) {
		if (mPreviewRender != null) {
			mPreviewRender.enableViewTemplateEffect(enable);
		}		
	}

	@Override
	public void filterSetOnlyOne(String newPathFilter, float progress) {
		if (mPreviewRender != null) {
			// A single filter is expressed as a switch with the new path and progress in the "old"
			// slots, a null second filter and a dissolve factor of 0.
			mPreviewRender.filterSwitch(newPathFilter, progress, null, 0, 0);
		}		
	}

	@Override
	public void filterSwitch(String oldPathFilter, float oldProgress,
			String newPathFilter, float newProgress, float dissolveFactor) {
		if (mPreviewRender != null) {
			mPreviewRender.filterSwitch(oldPathFilter, oldProgress, newPathFilter, newProgress, dissolveFactor);
		}
	}

	@Override
	public long getAudioDurationMs() {
		long duration = 0;
		// Returns 0 unless a non-empty source has been set and a music manager exists. For
		// example, after setPlaySource("") this returns 0.
		if (!TextUtils.isEmpty(mAudioSource) && mBgmManager != null) {
			duration = mBgmManager.getAudioDurationMs();
		}		
		return duration;
	}

	@Override
	public long getAudioPositionMs() { 
		long pos = 0;
		if (mBgmManager != null) {
			pos = mBgmManager.getAudioPositionMs();
		}			
		return pos;
	}
	
	@Override
	public int getCameraFacing() {
		// -1 is returned when the camera manager has been released.
		int cameraFasing = -1;
		if (mRecordCameraManager != null) {
			cameraFasing = mRecordCameraManager.getCameraFacing();
		}
		return cameraFasing;
	}

	@Override
	public int getCameraState() {
		// 1 is returned when the camera manager is gone; otherwise the value comes from the camera
		// manager.
		int cameraState = 1;
		if (mRecordCameraManager != null) {
			cameraState = mRecordCameraManager.getCameraState();
		}		
		return cameraState;
	}
	
	@Override
    public float getCameraZoom() {
	    // 0 is returned after release.
	    float zoom = 0;
	    if (mRecordCameraManager != null) {
	        zoom = mRecordCameraManager.getCameraZoom();
        }
        return zoom;
    }
	
	@Override
	public int getCurrentCameraId() {
		// -1 is returned after release.
		int cameraId = -1;
		if (mRecordCameraManager != null) {
			cameraId = mRecordCameraManager.getCurrentCameraId();
		}		
		return cameraId;
	}

	@Override
	public ITemplateAdapter getITemplateAdapter() {
		ITemplateAdapter iTemplateAdapter = null;
		if (mPreviewRender != null) {
			iTemplateAdapter = mPreviewRender.getITemplateAdapter();
		}
		Log.i(TAG, "getITemplateAdapter iTemplateAdapter=" + iTemplateAdapter);
		return iTemplateAdapter;
	}

	@Override
	public GLTextureView.OnGlInitListener getOnGlInitListener() {
		// The camera manager itself serves as the GL init listener, so this returns null after
		// release.
		return mRecordCameraManager;
	}

	@Override
	public long getPlayPositionMs() {
		// Reads the music manager's position, the same source as getAudioPositionMs, not the
		// controller.
		long playPos = 0;
		if (mBgmManager != null) {
			playPos = mBgmManager.getAudioPositionMs();
		}		
		return playPos;
	}

	@Override
	public int getPlayStatus() {
		int playStatus = -1;
		if (mMVController != null) {
			playStatus = mMVController.getPlayStatus();
		}
		return playStatus;
	}

	@Override
	public long getRecordPositionMs() {
		long recordPos = 0;
		if (mMVController != null) {
			recordPos = mMVController.getRecordPositionMs();
		}
		return recordPos;
	}

	@Override
	public int getRecordStatus() {
		// -1 is returned after release.
		int recordStatus = -1;
		if (mMVController != null) {
			recordStatus = mMVController.getRecordStatus();
		}
		return recordStatus;
	}

	@Override
	public GLTextureView.Renderer getRenderer() {
		// Returns the renderer, which release does not clear, so this stays non-null.
		return mPreviewRender;
	}

	@Override
	public int[] getVideoSize() {
		// After release, the array stays {0, 0} because the controller is null.
		int[] videoSize = new int[2];
		if (mMVController != null) {
			videoSize[0] = mMVController.getVideoWidth();
			videoSize[1] = mMVController.getVideoHeight();
		}
		return videoSize;
	}

	@Override
	public IPlayerVisualizer getVisualizerPlayer() {
		IPlayerVisualizer iPlayerVisualizer = null;
		if (mBgmManager != null) {
			iPlayerVisualizer = mBgmManager.getVisualizerPlayer();
		}		
		return iPlayerVisualizer;
	}

	@Override
	public boolean isDisplayReleased() {
		return isDisplayReleased;
	}

	@Override
	public void pauseBgm() {
		if (mBgmManager != null) {
			mBgmManager.pauseBgm();
		}		
	}

	@Override
	public void pauseRecord() {
		if (mMVController != null) {
			mMVController.pauseRecord();
		}
		if (mBgmManager != null) {
			mBgmManager.pauseBgm();
		}
	}

	@Override
	public void release() {
		// Teardown runs in this order: native controller first, then music, then the GL thread is
		// ended through the camera manager. The renderer field is left as it is, so effect and
		// filter calls still reach it afterwards.
		if (mMVController != null) {
			mMVController.mv_native_release();
			mMVController = null;
		}
		if (mBgmManager != null) {
			mBgmManager.release();
			mBgmManager = null;
		}		
		if (mRecordCameraManager != null) {
			mRecordCameraManager.quitGLThread();
			mRecordCameraManager = null;
		}
		// The flag stays true until a later setPlaySource call.
		isDisplayReleased = true;
	}

	@Override
	public void releaseVideoRecorder() {
		if (mMVController != null) {
			mMVController.releaseVideoRecorder();
		}		
	}

	@Override
	public void seekBgmTo(long posMs) {
		if (mBgmManager != null) {
			mBgmManager.seekBgmTo(posMs);
		}		
	}
	
	@Override
	public void setCameraFocus(PointF touchPoint, int rotateAngle, int focusRadius) {		
		if(mRecordCameraManager != null) {
			mRecordCameraManager.setCameraFocus(touchPoint, rotateAngle, focusRadius);
		}	
	}

	@Override
	public void setCameraZoom(int action, float value) {
		if (mRecordCameraManager != null) {
			mRecordCameraManager.setCameraZoom(action, value);
		}		
	}

	@Override
	public void setFaceDetector(IFaceDetect iFaceDetect) {
		if (mPreviewRender != null) {
			mPreviewRender.setFaceDetector(iFaceDetect);
		}		
	}

	@Override
	public void setGLTextureView(GLTextureView glTextureView) {
		// Unlike the other forwards, this method has no null checks, so it must run before
		// release, which nulls the camera manager.
		mPreviewRender.setGLTextureView(glTextureView);
		mRecordCameraManager.setGLTextureView(glTextureView);
	}

	@Override
	public void setHeadsetMode(boolean bUseHeadsetMic) {
		if (mMVController != null) {
			mMVController.setHeadsetMode(bUseHeadsetMic);
		}		
	}

	@Override
	public void setIBeautyAdaptor(IBeautyAdapter beautyAdaptor) {
		if (mPreviewRender != null) {
			mPreviewRender.setIBeautyAdaptor(beautyAdaptor);
		}		
	}

	@Override
	public void setOnCameraStateListener(OnCameraStateListener cameraStateListener) {
		if (mRecordCameraManager != null) {
			mRecordCameraManager.setOnCameraStateListener(cameraStateListener);
		}		
	}

	@Override
	public void setOnCompletionListener(MVController.OnCompletionListener l) {
		// Listeners are stored on the controller; a listener set after release is silently
		// dropped.
		if (mMVController != null) {
			mMVController.setOnCompletionListener(l);
		}		
	}

	@Override
	public void setOnErrorListener(MVController.OnErrorListener l) {
		if (mMVController != null) {
			mMVController.setOnErrorListener(l);
		}			
	}

	@Override
	public void setOnInfoListener(MVController.OnInfoListener l) {
		if (mMVController != null) {
			mMVController.setOnInfoListener(l);
		}			
	}

	@Override
	public void setOnPreparedListener(MVController.OnPreparedListener l) {
		if (mMVController != null) {
			mMVController.setOnPreparedListener(l);
		}		
	}

	@Override
	public void setOnSeekCompletion(MVController.OnSeekCompletionListener l) {
		if (mMVController != null) {
			mMVController.setOnSeekCompletion(l);
		}		
	}

	@Override
	public void setOnStartRecordListener(MVController.OnStartRecordListener l) {
		if (mMVController != null) {
			mMVController.setOnStartRecordListener(l);
		}		
	}

	@Override
	public void setOnStopRecordListener(MVController.OnStopRecordListener l) {
		if (mMVController != null) {
			mMVController.setOnStopRecordListener(l);
		}		
	}

	@Override
	public void setPlaySource(String filePath, long startRecordPos) {
		 // Setting an empty or null path releases and drops any existing BgmManager, so later BGM
		 // calls become no-ops. A non-empty path creates a manager when none exists or when the
		 // path differs from the current one; the same path again keeps the existing manager.
		 String oldSource = mAudioSource;
		 mAudioSource = filePath;
		 if (TextUtils.isEmpty(mAudioSource)) {
			 if (mBgmManager != null) {
				 mBgmManager.release();
			 }
			 mBgmManager = null;
		 } else {
			 if (mBgmManager != null && !filePath.equals(oldSource)) {
				 mBgmManager.release();
				 mBgmManager = null;
			 }
			 if (mBgmManager == null) {
				 mBgmManager = new BgmManager();
				 // The start position is applied only when a new manager is created. Passing the
				 // same path again keeps the old manager and ignores the new startRecordPos.
				 mBgmManager.setPlaySource(filePath, startRecordPos);
			 }			 
		 }		 
		// The flag is reset on every call, including one with an empty path that leaves no music
		// manager.
		isDisplayReleased = false;
	}

	@Override
	public void setPlaySpeed(int speed) {
		// The same speed value goes to both the music manager and the controller; when no music is
		// set, only the controller receives it.
		if (mBgmManager != null) {
			mBgmManager.setPlaySpeed(speed);
		}
		if (mMVController != null) {
            mMVController.setPlaySpeed(speed);
        }
	}

	@Override
	public void setPreviewFrameRate(int previewFrameRate) {
		if (mRecordCameraManager != null) {
			mRecordCameraManager.setPreviewFrameRate(previewFrameRate);
		}		
	}

	@Override
	public void setRunnableToGLThread(Runnable task) {
		if (mPreviewRender != null) {
			// The task is handed to the renderer, which queues it for the GL thread.
			mPreviewRender.setRunnableToGLThread(task);
		}		
	}

	@Override
	public void startBgm() {
		// Does nothing until setPlaySource has been given a non-empty path.
		if (mBgmManager != null) {
			mBgmManager.startBgm();
		}		
	}

	@Override
	public void startRecord() {
		// Starting a recording does not start the music; callers start it separately with
		// startBgm. In contrast, pauseRecord and stopRecord both pause the music themselves.
		if (mMVController != null) {
			mMVController.startRecord();
		}		
	}

	@Override
	public void switchCamera() {
		if (mRecordCameraManager != null) {
			mRecordCameraManager.switchCamera();
		}		
	}
}

package com.zaltatro.shortvideo.media.record;

import android.graphics.PointF;

/**
 * Camera control for recording.
 */
public interface IRecordCamera {

	/**
	 * 打开摄像头
	 * 
	 * @param cameraID 摄像头ID
	 * @param mode <br/> Camera.CameraInfo.CAMERA_FACING_FRONT:前置. <br/> Camera.CameraInfo.CAMERA_FACING_BACK:后置.
	 */
	void openCamera(int cameraID, int mode);

	/**
	 * 打开摄像头
	 * 
	 * @param cameraID 摄像头ID
	 * @param width 设置预览宽度
	 * @param height 设置预览高度
	 */
	void openCamera(int cameraID, int width, int height);

	/**
	 * 关闭摄像头
	 */
	void closeCamera();

	/**
	 * 设置摄像头回调接口。
	 */
	void setOnCameraStateListener(OnCameraStateListener listener);
	
	/**
	 * 切换摄像头
	 */
	void switchCamera();

	/**
	 * 获取摄像头的cameraID
	 * @return 摄像头的cameraID
	 */
	int getCurrentCameraId();
	
	/**
	 * 获取摄像头的朝向
	 * @return 摄像头的朝向
	 */
	int getCameraFacing();

	/**
	 * 获取摄像头状态
	 * @return 摄像头状态
	 */
	int getCameraState();

	/**
	 * 聚焦
	 * @param point : 聚焦点
	 */
	void setCameraFocus(PointF point, int previewWidth, int previewHeight);

	/**
	 * 获取当前缩放值
	 * @return 当前缩放值
	 */
	float getCameraZoom();

	/**
	 * 缩放
	 * @param currentZoom 缩放索引
	 * @param zoom 缩放值
	 */
	void setCameraZoom(int currentZoom, float zoom);

	/**
	 * 设置预览帧率
	 * @param fps 帧率
	 */
	void setPreviewFrameRate(int fps);
}

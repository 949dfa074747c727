/*
 * Static helpers over android.hardware.Camera: finding camera ids by facing, opening cameras,
 * computing the display orientation, and turning a touch point into a focus area. getCameraId
 * scans cameras in index order and returns the first one with the requested facing; the front and
 * back lookups and the open helpers all go through it. getFocusAndMeteringAreas builds a
 * camera-to-preview matrix, inverts it and maps the touch point back into the driver's -1000..1000
 * space.
 */
package com.zaltatro.shortvideo.media.record;

import android.app.Activity;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.util.Log;
import android.view.Surface;

import java.util.ArrayList;

public class CameraHelperTool {
    static final String TAG = "CameraHelperTool";
    /**
     * Returned by getCameraId when no camera has the requested facing or the camera query throws.
     */
    static final int NO_CAMERA_ID = -1;

    /**
     * 后置摄像头ID
     *
     * @return 后置摄像头ID
     */
    public static int getBackCamera() {
        return getCameraId(CameraInfo.CAMERA_FACING_BACK);
    }

    /**
     * 根据朝向获取摄像头ID
     *
     * @return 摄像头ID，找不到时返回NO_CAMERA_ID
     */
    private static int getCameraId(int type) {
        int cameraCount;
        try {
            // A RuntimeException during the scan is logged and turns into NO_CAMERA_ID.
            cameraCount = Camera.getNumberOfCameras();
            CameraInfo cameraInfo = new CameraInfo();
            for (int i = 0; i < cameraCount; i++) {
                Camera.getCameraInfo(i, cameraInfo);
                if (cameraInfo.facing == type) {
                    Log.i(TAG, "getCameraId id=" + i);
                    return i;
                }
            }
        } catch (RuntimeException e) {
            Log.e(TAG, "getCameraId error r=" + e.getMessage());
        }
        return NO_CAMERA_ID;
    }

    public static void getCameraInfo(int cameraId, CameraInfo cameraInfo){
        try{
            // On failure cameraInfo keeps its current values; a new CameraInfo keeps facing 0,
            // which is CAMERA_FACING_BACK, and orientation 0.
            Camera.getCameraInfo(cameraId, cameraInfo);
        } catch (RuntimeException e) {
            Log.e(TAG, "getCameraInfo error r=" + e.getMessage());
        }
    }

    public static int getCameraDisplayOrientation(Activity activity, int cameraId) {
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }

        Camera.CameraInfo info = new Camera.CameraInfo();
        getCameraInfo(cameraId, info);
        int result;
        // Example for a front camera: orientation 270 with the display at 90 gives (270+90)%360 =
        // 0.
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (info.orientation + degrees) % 360;
        } else {  // back-facing
            // Example for a back camera: orientation 90 with the display at 270 gives
            // (90-270+360)%360 = 180.
            result = (info.orientation - degrees + 360) % 360;
        }
        return result;
    }

    public static void setCameraDisplayOrientation(Activity activity, int cameraId, Camera camera) {
        camera.setDisplayOrientation(getCameraDisplayOrientation(activity, cameraId));
    }

    /**
     * 前置摄像头ID，没有前置摄像头时返回0
     *
     * @return 摄像头ID
     */
    public static int getCameraID() {
        int frontId = getFrontCamera();
        if (NO_CAMERA_ID == frontId) {
            return 0;
        }
        return frontId;
    }

    /**
     * 获取摄像头的个数
     *
     * @return 摄像头个数
     */
    public static int getNumberOfCameras(){
        // Not wrapped in a try, so errors from the camera service reach the caller, unlike in
        // getCameraId.
        return Camera.getNumberOfCameras();
    }

    /**
     * 前置摄像头ID
     *
     * @return 前置摄像头ID
     */
    public static int getFrontCamera() {
        return getCameraId(CameraInfo.CAMERA_FACING_FRONT);
    }

    public static Camera openBackCamera(){
        return Camera.open(getCameraId(CameraInfo.CAMERA_FACING_BACK));
    }

    public static Camera openFrontCamera(){
        return Camera.open(getCameraId(CameraInfo.CAMERA_FACING_FRONT));
    }

    public static Camera openCamera(int cameraId){
        return Camera.open(cameraId);
    }

    public static Camera openDefaultCamera(){
        // The no-argument Camera.open opens the first back-facing camera.
        return Camera.open();
    }

    /**
     * x and y are preview pixels; focusRectSize is half the side of the area in driver units.
     */
    public static ArrayList<Camera.Area> getFocusAndMeteringAreas(float x, float y, int previewWidth, int previewHeight, int cameraFacing, int focusRectSize){
        Matrix matrix = new Matrix();
        Matrix inverse = new Matrix();
        float[] points = new float[2];

        points[0] = x;
        points[1] = y;

        // Need mirror for front camera.
        matrix.reset();
        boolean mirror = (cameraFacing == CameraInfo.CAMERA_FACING_FRONT);
        // The front camera is mirrored on the x axis before the 90 degree rotation.
        matrix.setScale(mirror ? -1 : 1, 1);
        matrix.postRotate(90);
        // Camera driver coordinates range from (-1000, 1000).
        // UI coordinates range from (0, width) and (0, height).
        matrix.postScale(previewWidth / 2000f, previewHeight / 2000f);
        matrix.postTranslate(previewWidth / 2f, previewHeight / 2f);
        // matrix --- camera_to_preview_matrix

        boolean invert_retval = matrix.invert(inverse);
        // inverse --- preview_to_camera_matrix
        if (!invert_retval) {
            Log.e(TAG, "camera_to_preview_matrix.invert failed");
            return null;
        }

        // Maps the touch point from preview pixels to driver coordinates; for example the center
        // of a 1080x1920 preview maps to (0,0).
        inverse.mapPoints(points);

        float x1 = points[0];
        float y1 = points[1];

        Rect focusAreaRect = new Rect();
        focusAreaRect.left = (int)x1-focusRectSize;
        focusAreaRect.right = (int)x1+focusRectSize;
        focusAreaRect.top = (int)y1-focusRectSize;
        focusAreaRect.bottom = (int)y1+focusRectSize;

        // Clamping shifts the rectangle inward while keeping its side at 2*focusRectSize; for
        // example size 100 and x1 = -950 give left -1000 and right -800.
        if(focusAreaRect.left < -1000){
            focusAreaRect.left = -1000;
            focusAreaRect.right = -1000+focusRectSize*2;
        }else if(focusAreaRect.right > 1000){
            focusAreaRect.right = 1000;
            focusAreaRect.left = 1000 - focusRectSize*2;
        }

        if(focusAreaRect.top < -1000){
            focusAreaRect.top = -1000;
            focusAreaRect.bottom = -1000+focusRectSize*2;
        }else if(focusAreaRect.bottom > 1000){
            focusAreaRect.bottom = 1000;
            focusAreaRect.top = 1000 - focusRectSize*2;
        }

        ArrayList<Camera.Area> areas = new ArrayList<>();
        // A single area with weight 1000.
        areas.add(new Camera.Area(focusAreaRect, 1000));
        return areas;
    }

}

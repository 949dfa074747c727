package com.zaltatro.shortvideo.media.effect.base;

import com.zaltatro.shortvideo.media.effect.mediaeffect.FaceDetectResult;

/**
 * A face detector that the recording host hands in (SvRecordManager.setFaceDetector): it finds the
 * faces in one NV21 camera frame for the record filters, and is released with them.
 */
public interface IFaceDetect {

    /**
     * @param nv21 the frame's NV21 bytes
     * @param isFrontCamera whether the frame comes from the front camera (mirrored)
     * @param rotation the device orientation in degrees
     * @param fitType the camera data fit type (CameraDataFitManager)
     * @return the faces found, or null when none
     */
    FaceDetectResult faceDetect(byte[] nv21, int width, int height, boolean isFrontCamera, int rotation,
                                boolean isVideo, int fitType);

    /**
     * Frees the detector. The NV21 frames passed to faceDetect hold width*height*3/2 bytes, so a
     * 1280x720 frame is 1382400 bytes.
     */
    void destroyFaceDetector();
}

/*
 * Holds one process-wide fit type that FaceDetectBundle passes to the face detector.
 */
package com.zaltatro.shortvideo.media.record;

public class CameraDataFitManager {
    private static int fitType;

    public static int getFitType() {
        return fitType;
    }

    public static void setFitType(int fitType) {
        CameraDataFitManager.fitType = fitType;
    }
}

/*
 * Keeps one process-wide orientation value, snapped to 0, 90, 180 or 270 degrees. start registers
 * a single listener that updates the value, getSensorOrientation reads it (0 before any reading),
 * and stop disables the listener.
 */
package com.zaltatro.shortvideo.media.record;

import android.content.Context;
import android.hardware.SensorManager;
import android.view.OrientationEventListener;

public class OrientationSensor {
    private static OrientationEventListener mOrientationListener;
    private static int mOrientation;

    public static int getSensorOrientation() {
        return mOrientation;
    }

    public static void start(Context context) {
        // A second start is ignored while a listener exists.
        if (mOrientationListener != null) {
            return;
        }
        mOrientationListener = new OrientationEventListener(context,SensorManager.SENSOR_DELAY_NORMAL){

            @Override
            public void onOrientationChanged(int orientation) {
                if (orientation == ORIENTATION_UNKNOWN) return;
                // Rounds to the nearest quarter turn: 44 gives 449/90=4, then 360%360=0; 45 gives
                // 450, so 90; 350 gives 755/90=8, then 720%360=0.
                orientation = (orientation + 360 + 45) / 90 * 90 % 360;
                if (orientation != mOrientation) {
                    mOrientation = orientation;
                }
            }
        };

        if (mOrientationListener.canDetectOrientation()) {
            mOrientationListener.enable();
        }else{
            // Cleared so that a later start call tries again.
            mOrientationListener = null;
        }
    }

    public static void stop() {
        if (mOrientationListener != null) {
            mOrientationListener.disable();
        }
        mOrientationListener = null;
    }
}

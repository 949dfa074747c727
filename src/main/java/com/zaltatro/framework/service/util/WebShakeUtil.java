/*
 * Turns sensor readings into shake callbacks for web pages. A static map keys each
 * BaseWebLogicCallback to its ShakeDetector. stopShaker looks the detector up, unregisters it from
 * its SensorManager and drops the entry. Each detector compares readings with the reading saved at
 * its last shake and calls OnShakeCallback.onShake only when shakes are more than 500 ms apart.
 */
package com.zaltatro.framework.service.util;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.web.BaseWebLogicCallback;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.concurrent.ConcurrentHashMap;

public class WebShakeUtil {
    private static ConcurrentHashMap<BaseWebLogicCallback, ShakeDetector> shakers = new ConcurrentHashMap<>();

    public static void stopShaker(BaseWebLogicCallback callback) {
        // When the switch object is set and the proxy reports the call as supported, the method
        // returns at once and skips its own work; the same guard heads each method here.
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(callback, null, 189979289698832L).isSupported) {
            return;
        }

        ShakeDetector detector = shakers.get(callback);
        if (detector != null) {
            detector.stop();
            // Removal comes after stop, so a callback is only forgotten once its listener is
            // unregistered; an unknown callback leaves the map untouched.
            shakers.remove(callback);
            if (KGLog.loggingActive) {
                KGLog.logDebugWithPrefix("WebShakeUtil", "stopShaker");
            }
        }
    }

    public static class ShakeDetector implements SensorEventListener {
        private OnShakeCallback callback;
        private SensorManager sensorManager;
        /**
         * Holds the reading from the last detected shake, not from the previous event; it starts
         * at 0 and changes only on a shake.
         */
        private float lastX;
        private float lastY;
        private float lastZ;
        private int threshold;
        private long lastShakeTime;

        public void stop() {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 189962109829140L).isSupported) {
                return;
            }
            sensorManager.unregisterListener(this);
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(sensor, accuracy, this, 189974994731031L).isSupported) {
            }

        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(event, this, 189970699763734L).isSupported) {
                return;
            }

            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];
            boolean shake = false;
            // At least two axes must each move by more than threshold. With threshold 10, saved
            // (0,0,9) and new (12,11,9) give x and y changes of 12 and 11, so that is a shake;
            // (12,0,9) moves only x and is not.
            if (Math.abs(x - lastX) > threshold && (Math.abs(y - lastY) > threshold || Math.abs(z - lastZ) > threshold)) {
                shake = true;
            } else if (Math.abs(y - lastY) > threshold && (Math.abs(x - lastX) > threshold || Math.abs(z - lastZ) > threshold)) {
                shake = true;
            } else if (Math.abs(z - lastZ) > threshold && (Math.abs(x - lastX) > threshold || Math.abs(y - lastY) > threshold)) {
                shake = true;
            }

            if (shake) {
                lastX = x;
                lastY = y;
                lastZ = z;

                long now = System.currentTimeMillis();
                // lastShakeTime is updated on every shake, even a suppressed one, so shakes at 0,
                // 400 and 800 ms fire only the first, since each later gap is 400 ms.
                if (now - lastShakeTime > 500 && callback != null) {
                    if (KGLog.loggingActive) {
                        KGLog.logDebugWithPrefix("WebShakeUtil", "shake occur!!");
                    }
                    callback.onShake();
                }
                lastShakeTime = now;
            }
        }
    }

    public interface OnShakeCallback {
        void onShake();
    }
}

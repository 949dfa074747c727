/*
 * Works out the rotation needed for back-camera output from the current display rotation. The
 * result is the sensor orientation minus the display degrees, normalized to the range 0..359.
 * findBackCameraId returns the first back-facing camera id it finds and falls back to "0".
 */
package com.zaltatro.common.utils

import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.view.Surface
import android.view.WindowManager

object CameraOrientation {
    private fun findBackCameraId(context: Context): String {
        val manager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
        try {
            for (id in manager.cameraIdList) {
                val characteristics = manager.getCameraCharacteristics(id)
                val facing = characteristics.get(CameraCharacteristics.LENS_FACING)
                if (facing != null && facing == CameraCharacteristics.LENS_FACING_BACK) return id
            }
        } catch (e: Exception) {
            KGLog.logException(e)
        }
        // Also reached when no camera reports LENS_FACING_BACK or the lookup throws. The caller
        // then queries "0", and its own catch handles any failure.
        return "0"
    }

    /**
     * Lets Java callers use CameraOrientation.getCameraRotation without going through INSTANCE.
     */
    @JvmStatic
    fun getCameraRotation(context: Context): Int {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val rotation = wm.defaultDisplay.rotation
        // Any rotation value not listed here counts as 0 degrees.
        val degrees = when (rotation) {
            Surface.ROTATION_0 -> 0
            Surface.ROTATION_90 -> 90
            Surface.ROTATION_180 -> 180
            Surface.ROTATION_270 -> 270
            else -> 0
        }
        val info: Int? = try {
            val camera = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
            camera.getCameraCharacteristics(findBackCameraId(context)).get(CameraCharacteristics.SENSOR_ORIENTATION)
        } catch (e: Exception) {
            KGLog.logException(e)
            null
        }
        // Adding 360 keeps the operand non-negative before the modulo. For example, sensor 90 with
        // display 270 gives (90-270+360)%360 = 180. A missing sensor value counts as 0, so display
        // 90 gives 270.
        val result = ((info ?: 0) - degrees + 360) % 360
        return result
    }
}

/*
 * Logs the next pending GL error flag in hex, tagged with the caller's label, and never throws.
 */
package com.zaltatro.shortvideo.media.effect.compositor.gl;

import android.opengl.GLES20;
import android.util.Log;

public class GLError {
    public static void checkGlError(String op) {
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            Log.e("GLError", op + ": glError 0x" + Integer.toHexString(error));
        }
    }
}

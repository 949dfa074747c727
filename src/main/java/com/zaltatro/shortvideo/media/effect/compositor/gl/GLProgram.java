/*
 * Compiles a vertex shader and a fragment shader from source, links them into a program and holds
 * its id. The id stays 0 when any step fails, so callers can test getProgramID().
 */
package com.zaltatro.shortvideo.media.effect.compositor.gl;

import android.opengl.GLES20;
import android.util.Log;

public class GLProgram {
    private static final String TAG = "GLProgram";
    private int[] mProgramid = new int[1];

    public GLProgram(String vertexShaderSource, String fragmentShaderSource) {
        mProgramid[0] = loadProgram(vertexShaderSource, fragmentShaderSource);
    }

    private static int loadProgram(String vertexSource, String fragmentSource) {
        //create shader and program
        int vertexShader, fragmentShader;
        int programId;
        int[] linked = new int[1];
        // Each shader is checked before the next step; returning 0 here skips program creation.
        vertexShader = loadShader(vertexSource, GLES20.GL_VERTEX_SHADER);
        if (vertexShader == 0) {
            Log.d(TAG, "Vertex Shader Failed");
            return 0;
        }
        fragmentShader = loadShader(fragmentSource, GLES20.GL_FRAGMENT_SHADER);
        if (fragmentShader == 0) {
            Log.d(TAG, "Fragment Shader Failed");
            return 0;
        }

        programId = GLES20.glCreateProgram();
        GLES20.glAttachShader(programId, vertexShader);
        GLES20.glAttachShader(programId, fragmentShader);
        GLES20.glLinkProgram(programId);
        GLES20.glGetProgramiv(programId, GLES20.GL_LINK_STATUS, linked, 0);
        // On a failed link, the info log is written, then the program is deleted and 0 is
        // returned.
        if (linked[0] <= 0) {
            Log.e(TAG, "Could not link program: " + GLES20.glGetProgramInfoLog(programId));
            GLES20.glDeleteProgram(programId);
            programId = 0;
        }

        // Deleting the shaders after linking only flags them; GL frees them once the program
        // holding them is deleted.
        GLES20.glDeleteShader(vertexShader);
        GLES20.glDeleteShader(fragmentShader);

        return programId;
    }

    private static int loadShader(String strSource, int iType) {
        int[] compiled = new int[1];
        int iShader = GLES20.glCreateShader(iType);
        GLES20.glShaderSource(iShader, strSource);
        GLES20.glCompileShader(iShader);
        GLES20.glGetShaderiv(iShader, GLES20.GL_COMPILE_STATUS, compiled, 0);
        // A compile status of 0 logs the compiler output and yields 0, which loadProgram treats as
        // failure.
        if (compiled[0] == 0) {
            Log.d(TAG, "Compilation\n" + GLES20.glGetShaderInfoLog(iShader));
            return 0;
        }
        return iShader;
    }

    public int getProgramID() {
        return mProgramid[0];
    }

    public void release() {
        if (mProgramid[0] > 0) {
            GLES20.glDeleteProgram(mProgramid[0]);
        }
        // Always zeroed, so later calls see 0 and do not delete again.
        mProgramid[0] = 0;
    }
}

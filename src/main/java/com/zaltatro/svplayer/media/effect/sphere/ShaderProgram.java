package com.zaltatro.svplayer.media.effect.sphere;

import android.opengl.GLES20;

import com.zaltatro.shortvideo.media.gles.OpenGlUtils;

/**
 * A linked GL program built from a vertex and a fragment shader, with lookups of its attribute and
 * uniform locations. It must be made and released on the thread that owns the GL context.
 */
public class ShaderProgram {
    private int mShaderHandle;

    public ShaderProgram(String vertexShader, String fragmentShader) {
        // 0 here is the value release() treats as no program, so it is neither deleted nor used.
        mShaderHandle = OpenGlUtils.loadProgram(vertexShader, fragmentShader);
    }

    public int getShaderHandle() {
        return mShaderHandle;
    }

    /**
     * GL returns -1 when the linked program has no active attribute of that name.
     */
    public int getAttribute(String name) {
        return GLES20.glGetAttribLocation(mShaderHandle, name);
    }

    public int getUniform(String name) {
        return GLES20.glGetUniformLocation(mShaderHandle, name);
    }

    public void release() {
        // Calling release twice is harmless: the handle is zeroed after the delete, and 0 is never
        // deleted.
        if (mShaderHandle != 0) {
            GLES20.glDeleteProgram(mShaderHandle);
            mShaderHandle = 0;
        }
    }
}

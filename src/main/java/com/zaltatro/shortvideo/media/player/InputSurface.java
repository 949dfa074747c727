package com.zaltatro.shortvideo.media.player;

import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.view.Surface;

/**
 * A decoder's output surface on the GL thread: a Surface over a SurfaceTexture whose frames land in
 * an external (OES) texture. setup() and the texture calls run on the thread that owns the context.
 */
public class InputSurface {
    private int mTextureId;
    private SurfaceTexture mSurfaceTexture;
    private Surface mSurface;

    /**
     * Run with the context current. The texture must exist before the SurfaceTexture that is
     * attached to it.
     */
    public void setup() {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        mTextureId = textures[0];
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, mTextureId);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
        mSurfaceTexture = new SurfaceTexture(mTextureId);
        mSurface = new Surface(mSurfaceTexture);
    }

    /** Latches the newest frame into the texture. */
    public void updateTexImage() {
        // Before setup or after release this does nothing. It must run on the context's thread.
        if (mSurfaceTexture != null) {
            mSurfaceTexture.updateTexImage();
        }
    }

    /**
     * matrix needs 16 floats. Before setup it is left as given.
     */
    public void getTransformMatrix(float[] matrix) {
        if (mSurfaceTexture != null) {
            mSurfaceTexture.getTransformMatrix(matrix);
        }
    }

    public int getTextureId() {
        return mTextureId;
    }

    public Surface getSurface() {
        return mSurface;
    }

    public SurfaceTexture getSurfaceTexture() {
        return mSurfaceTexture;
    }

    /**
     * The Surface goes before its SurfaceTexture. Deleting the texture needs the context current.
     * A second call does nothing.
     */
    public void release() {
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        if (mSurfaceTexture != null) {
            mSurfaceTexture.release();
            mSurfaceTexture = null;
        }
        if (mTextureId != 0) {
            GLES20.glDeleteTextures(1, new int[]{mTextureId}, 0);
            mTextureId = 0;
        }
    }
}

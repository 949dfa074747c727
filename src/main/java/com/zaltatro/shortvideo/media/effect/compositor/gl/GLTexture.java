/*
 * Holds a GL texture id with its target and size, either allocating new storage or wrapping an id
 * made elsewhere. mAutoRelease decides whether release() deletes the id, and init() releases any
 * current texture before taking on a new one.
 */
package com.zaltatro.shortvideo.media.effect.compositor.gl;

import android.opengl.GLES20;

import com.zaltatro.shortvideo.media.effect.compositor.util.Size;

public class GLTexture {
    private Size<Integer> mSize;
    private int mTextureID = 0;
    private int mTextureTarget = GLES20.GL_TEXTURE_2D;
    private int mTextureWidth = 0;
    private int mTextureHeight = 0;
    private boolean mAutoRelease = true;

    /**
     * Makes an empty holder whose id is 0 and whose size stays null until init() is called.
     */
    public GLTexture(boolean autoRelease){
        mAutoRelease = autoRelease;
    }

    /**
     * Allocates a texture with linear filtering, clamped edges and uninitialised RGBA storage.
     * Needs a current GL context and leaves the texture bound to its target.
     */
    public GLTexture(int target, int width, int height){
        mTextureWidth = width;
        mTextureHeight = height;
        mTextureTarget = target;
        mSize = new Size<Integer>(mTextureWidth, mTextureHeight);

        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        mTextureID = textures[0];

        GLES20.glBindTexture(mTextureTarget, mTextureID);
        GLES20.glTexParameterf(mTextureTarget, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(mTextureTarget, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(mTextureTarget, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameterf(mTextureTarget, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexImage2D(mTextureTarget, 0, GLES20.GL_RGBA, mTextureWidth, mTextureHeight, 0,
                GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
    }

    /**
     * mAutoRelease is set before init() so that its release() call uses the caller's choice. The
     * id is still 0 at that point, so nothing is deleted.
     */
    public GLTexture(int textureid, int target, int width, int height, boolean autoRelease){
        mAutoRelease = autoRelease;
        init(textureid, target, width, height);
    }

    public void init(int textureid, int target, int width, int height) {
        // Frees the current texture first (when owned and nonzero) so that re-initialising does
        // not lose track of the old id.
        release();
        mTextureID = textureid;
        mTextureWidth = width;
        mTextureHeight = height;
        mTextureTarget = target;
        mSize = new Size<Integer>(mTextureWidth, mTextureHeight);
    }

    public int getWidth() {
        return mTextureWidth;
    }

    public int getHeight() {
        return mTextureHeight;
    }

    public int getTexture() {
        return mTextureID;
    }

    public int getTarget() {
        return mTextureTarget;
    }

    public Size<Integer> getSize() {
        return mSize;
    }

    public void release() {
        // Textures wrapped with autoRelease false are left for their creator to delete. The id is
        // zeroed so repeated calls do nothing.
        if (mAutoRelease && mTextureID > 0) {
            int[] textures = new int[1];
            textures[0] = mTextureID;
            GLES20.glDeleteTextures(1, textures, 0);
            mTextureID = 0;
        }
    }
}

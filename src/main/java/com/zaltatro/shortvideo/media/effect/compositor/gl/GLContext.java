/*
 * Hands out and takes back framebuffers and render textures through two separate GLCache pools,
 * one for each kind.
 */
package com.zaltatro.shortvideo.media.effect.compositor.gl;

public class GLContext {
    private GLCache mTextureCache = new GLCache();
    private GLCache mFBOCache = new GLCache();

    public GLFrameBuffer createFbo() {
        // Every framebuffer shares the key "fbo", so any idle one is reused.
        return (GLFrameBuffer) mFBOCache.create("fbo", new GLCache.ObjectFactory(){
            @Override
            public GLCacheObject create() {
                return new GLRecycleFrameBuffer();
            }
        });
    }

    public GLTexture createTexture(final int width, final int height) {
        if ((width <= 0) || (height <= 0)) {
            return null;
        }
        // The pool key is width:height (for example, 1280x720 gives "1280:720"), so only textures
        // of equal size are reused.
        String key = String.valueOf(width) + ":" + String.valueOf(height);
        return (GLTexture) mTextureCache.create(key, new GLCache.ObjectFactory(){
            @Override
            public GLCacheObject create() {
                return new GLRecycleTexture(width, height);
            }
        });
    }

    public void recycleFBO(GLFrameBuffer target) {
        if (target != null) {
            // The cast needs an object made by createFbo(); a plain GLFrameBuffer would throw
            // ClassCastException.
            mFBOCache.recycle((GLCacheObject) target);
        }
    }

    public void recycleTexture(GLTexture target) {
        if (target != null) {
            mTextureCache.recycle((GLCacheObject) target);
        }
    }

    public void release() {
        mTextureCache.release();
        mFBOCache.release();
    }
}

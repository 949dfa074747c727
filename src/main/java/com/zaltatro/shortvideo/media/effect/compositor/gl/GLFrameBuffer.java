/*
 * Wraps one GL framebuffer name together with the texture attached as its colour target, whose
 * size drives the viewport when the framebuffer is bound.
 */
package com.zaltatro.shortvideo.media.effect.compositor.gl;

import android.opengl.GLES20;
import android.util.Log;

public class GLFrameBuffer {
    private int[] mFbo = new int[1];
    private GLTexture mRenderTarget;

    public GLFrameBuffer() {
        // Needs a current GL context. If the name comes back as 0, activeFrameBuffer and release
        // do nothing.
        GLES20.glGenFramebuffers(1, mFbo, 0);
    }

    public void DeactiveFrameBuffer() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    public void activeFrameBuffer(int target) {
        if (mFbo[0] > 0) {
            GLES20.glBindFramebuffer(target, mFbo[0]);

            if (mRenderTarget != null) {
                // The viewport matches the attached texture, so drawing covers exactly its pixels.
                GLES20.glViewport(0, 0, mRenderTarget.getWidth(), mRenderTarget.getHeight());
            }
        }
    }

    public boolean attachTexture(GLTexture target, boolean autorelease) {
        // Returns false without GL calls when the same texture is already attached. A null target
        // only clears the field.
        if (mRenderTarget != target) {
            mRenderTarget = target;

            if (target != null) {
                // With autorelease false, the caller must already have this framebuffer bound,
                // because glFramebufferTexture2D acts on the bound one. With true, it binds here
                // and afterwards restores binding 0.
                if (autorelease) {
                    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFbo[0]);
                }

                GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, target.getTarget(), target.getTexture(), 0);
                int status = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER);
                // An incomplete framebuffer is only logged; the attachment is kept.
                if ( status != GLES20.GL_FRAMEBUFFER_COMPLETE) {
                    Log.e("mediaeffect", "bad fbo java");
                }

                if (autorelease) {
                    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
                }
            }

            return true;
        } else {
            return false;
        }
    }

    public void release() {
        if (mFbo[0] > 0) {
            GLES20.glDeleteFramebuffers(1, mFbo, 0);
            // Zeroed so that a second release() is a no-op.
            mFbo[0] = 0;
        }
    }
}

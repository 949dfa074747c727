package com.zaltatro.shortvideo.media.record;

import android.opengl.GLES20;

import com.zaltatro.shortvideo.media.gles.OpenGlUtils;
import com.zaltatro.shortvideo.media.record.gles.FullFrameRect;
import com.zaltatro.shortvideo.media.record.gles.Texture2dProgram;

/**
 * Draws the filtered preview texture onto the preview's window surface (frame buffer 0), filling
 * the view. Runs on the preview's GL thread.
 */
public class ScreenRenderFilter {
    private final float[] mIdentityMatrix = OpenGlUtils.CreateIdentityMatrix();
    private FullFrameRect mRect;

    public void init() {
        mRect = new FullFrameRect(new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_2D), true);
    }

    public void render(int textureId, int width, int height) {
        // Calls made before init draw nothing.
        if (mRect == null) {
            return;
        }
        // The window's default frame buffer is bound, since an earlier filter pass may have left
        // its own bound.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        // The viewport is the view's size, so the texture is stretched to fill it.
        GLES20.glViewport(0, 0, width, height);
        // The identity matrix draws the texture as-is, with no flip or crop.
        mRect.drawFrame(textureId, mIdentityMatrix);
    }
}

package com.zaltatro.shortvideo.media.record.gles;

import com.zaltatro.shortvideo.media.gles.OpenGlUtils;

/**
 * A rectangle that fills the current viewport, drawn with a Texture2dProgram.
 */
public class FullFrameRect {
    /**
     * Null after release, so drawFrame must not be called once release has run.
     */
    private Texture2dProgram mProgram;
    /**
     * When false, the caller owns the program and must delete it itself.
     */
    private final boolean mOwnsProgram;

    /**
     * @param ownsProgram whether release with EGL clean-up deletes the program too
     */
    public FullFrameRect(Texture2dProgram program, boolean ownsProgram) {
        mProgram = program;
        mOwnsProgram = ownsProgram;
    }

    /** Draws the whole texture through texMatrix (e.g. a SurfaceTexture's transform) over the viewport. */
    public void drawFrame(int textureId, float[] texMatrix) {
        mProgram.draw(OpenGlUtils.VERTEXCOORD_BUFFER, OpenGlUtils.TEXTURECOORD_BUFFER, 4, textureId, texMatrix);
    }

    /**
     * @param doEglCleanup false when the EGL context is going away anyway, so no GL call is made
     */
    public void release(boolean doEglCleanup) {
        if (mProgram != null) {
            // Without both conditions, no GL call is made and only the reference is dropped.
            if (doEglCleanup && mOwnsProgram) {
                mProgram.release();
            }
            // Dropped in every case, so a second release does nothing.
            mProgram = null;
        }
    }
}

package render;

import android.opengl.GLES20;

/**
 * A render target of the HDR pipeline: a texture with its framebuffer, and the HDR metadata of the
 * frame it holds (color space 1 PQ, 2 HLG, 3 linear, 0 SDR; luminances in nits).
 */
public class AppLog {
    private int width;
    private int height;
    /**
     * Only stored; allocation below is 8 bits per channel.
     */
    private int bitDepth = 8;
    private int textureId;
    private int framebufferId;
    private int colorSpace;
    private int maxContentLuminance;
    private int maxFrameAverageLuminance;
    private int maxMasteringLuminance;

    public void setBitDepth(int bitDepth) {
        this.bitDepth = bitDepth;
    }

    /** Allocates the texture and framebuffer on the GL thread, again when the size changes. */
    public void setSize(int width, int height) {
        // The same size with a live texture needs no work. After release, textureId is 0, so the
        // next call allocates again.
        if (width == this.width && height == this.height && textureId != 0) {
            return;
        }
        // The old texture and framebuffer are freed before new ids are generated, so resizing does
        // not leak GL objects.
        release();
        this.width = width;
        this.height = height;
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        textureId = ids[0];
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        // LINEAR without mipmaps, and CLAMP_TO_EDGE below, are what GLES 2.0 needs for a
        // non-power-of-two texture to be complete.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        // Storage without data: RGBA with one byte per channel, so 1920x1080 takes 1920*1080*4 =
        // 8,294,400 bytes.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA,
                GLES20.GL_UNSIGNED_BYTE, null);
        // The ids array is reused for the framebuffer id, since the texture id is already saved.
        GLES20.glGenFramebuffers(1, ids, 0);
        framebufferId = ids[0];
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferId);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, textureId, 0);
        // Both bindings are reset so later GL calls don't write into this target by accident.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    /** Makes this target the one drawn into, over its whole size. */
    public void bind() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferId);
        // The viewport is left at this target's size, and the caller must set it again for any
        // other target.
        GLES20.glViewport(0, 0, width, height);
    }

    public void release() {
        if (framebufferId != 0) {
            GLES20.glDeleteFramebuffers(1, new int[]{framebufferId}, 0);
            // The ids are zeroed after deleting, so a second release does nothing.
            framebufferId = 0;
        }
        if (textureId != 0) {
            GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
            textureId = 0;
        }
    }

    public int getTextureId() {
        return textureId;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getColorSpace() {
        return colorSpace;
    }

    public void setColorSpace(int colorSpace) {
        this.colorSpace = colorSpace;
    }

    public int getMaxContentLuminance() {
        return maxContentLuminance;
    }

    public void setMaxContentLuminance(int maxContentLuminance) {
        this.maxContentLuminance = maxContentLuminance;
    }

    public void setMaxFrameAverageLuminance(int maxFrameAverageLuminance) {
        this.maxFrameAverageLuminance = maxFrameAverageLuminance;
    }

    public int getMaxMasteringLuminance() {
        return maxMasteringLuminance;
    }

    public void setMaxMasteringLuminance(int maxMasteringLuminance) {
        this.maxMasteringLuminance = maxMasteringLuminance;
    }
}

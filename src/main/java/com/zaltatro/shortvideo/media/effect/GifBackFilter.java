/*
 * Composites each frame of a listed source onto an offscreen surface of fixed size: the
 * framebuffer is cleared to the entry's colour or black, the entry's background image is drawn,
 * and then the frame is drawn over it, each through the viewport OpenGlUtils.GetViewportParam
 * returns. The framebuffer texture then takes the frame's place in mediaData. init must run first
 * for the GL program, and updateParam must give a positive surface size, since that creates the
 * framebuffer; until both have happened, processData leaves frames untouched. Background images
 * are loaded once per path and kept until destroy.
 */
package com.zaltatro.shortvideo.media.effect;

import android.opengl.GLES20;

import com.zaltatro.shortvideo.media.common.MediaData;
import com.zaltatro.shortvideo.media.common.TextureInfo;
import com.zaltatro.shortvideo.media.effect.mediaeffect.MediaEffectAPI;
import com.zaltatro.shortvideo.media.gles.OpenGlUtils;
import com.zaltatro.shortvideo.media.effect.base.FilterCommon;

import java.util.HashMap;
import java.util.Map;

/**
 * Background of the animated (GIF) templates, slot 107: a frame of a source that has an entry is
 * drawn whole (fitted at its ratio) onto the surface, over the entry's background image (filling
 * the surface) or, without one, its colour. Frames of other sources pass through unchanged.
 */
public class GifBackFilter extends BaseFilter {
    private static final String VERTEX_SHADER =
            "attribute vec4 position;\n" +
            "attribute vec2 inputTextureCoordinate;\n" +
            "varying vec2 textureCoordinate;\n" +
            "void main() {\n" +
            "    gl_Position = position;\n" +
            "    textureCoordinate = inputTextureCoordinate;\n" +
            "}\n";
    /**
     * Samples the bound texture with no change; all placement and scaling come from the viewport
     * set in draw, not from the shader.
     */
    private static final String FRAGMENT_SHADER =
            "precision mediump float;\n" +
            "varying vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "void main() {\n" +
            "    gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            "}\n";

    /**
     * Zero means no program has been made yet; destroy deletes it only when it is non-zero.
     */
    private int mProgram = 0;
    private int mAttribPosition;
    private int mAttribTextureCoordinate;
    private int mUniformTexture;
    /**
     * Stays 0x0 until updateParam gets a positive size; a later, different size rebuilds the
     * framebuffer.
     */
    private int mSurfaceWidth = 0;
    private int mSurfaceHeight = 0;
    /**
     * Keyed by image path. An entry whose mTextureID is -1 stays in the map and counts as no
     * image, so that path is not loaded again.
     */
    private final Map<String, TextureInfo> mImageTextures = new HashMap<>();

    public GifBackFilter() {
        mFilterType = FilterCommon.FILTER_TYPE_GIFBACK;
        mBaseParam = new GifBackParam();
    }

    @Override
    public void init(int textureWidth, int textureHeight, MediaEffectAPI mediaEffectAPI) {
        mTextureWidth = textureWidth;
        mTextureHeight = textureHeight;
        mMediaEffectAPI = mediaEffectAPI;
        mProgram = OpenGlUtils.loadProgram(VERTEX_SHADER, FRAGMENT_SHADER);
        mAttribPosition = GLES20.glGetAttribLocation(mProgram, "position");
        mAttribTextureCoordinate = GLES20.glGetAttribLocation(mProgram, "inputTextureCoordinate");
        mUniformTexture = GLES20.glGetUniformLocation(mProgram, "inputImageTexture");
        mIsInit = true;
    }

    @Override
    public void updateParam(BaseParam param) {
        // A null param keeps the current entries and surface.
        if (param == null) {
            return;
        }
        // The values go into the filter's own mBaseParam; any BaseParam that is not a GifBackParam
        // throws ClassCastException here.
        GifBackParam gifBackParam = (GifBackParam) mBaseParam;
        gifBackParam.copyValueFrom((GifBackParam) param);
        // An empty entry list turns processData into a pass-through.
        mParamIsSet = !gifBackParam.mGifBackInternalParamList.isEmpty();
        // The framebuffer is rebuilt only for a positive size that differs from the current one,
        // e.g. 720x1280 sent twice keeps it, and 0x0 is ignored.
        if (gifBackParam.mSurfaceWidth > 0 && gifBackParam.mSurfaceHeight > 0
                && (mSurfaceWidth != gifBackParam.mSurfaceWidth || mSurfaceHeight != gifBackParam.mSurfaceHeight)) {
            mSurfaceWidth = gifBackParam.mSurfaceWidth;
            mSurfaceHeight = gifBackParam.mSurfaceHeight;
            releaseFramebuffer();
            // A single framebuffer is enough because every frame is drawn into the same target.
            mFBOLen = 1;
            mFramebuffers = new int[1];
            mFramebufferTextures = new int[1];
            OpenGlUtils.createFrameBuffer(mSurfaceWidth, mSurfaceHeight, mFramebuffers, mFramebufferTextures, mFBOLen);
        }
    }

    @Override
    public BaseParam getParam() {
        return mBaseParam;
    }

    @Override
    public void processData(MediaData mediaData) {
        // mFramebuffers is null until updateParam has had a size, so frames pass through until
        // then.
        if (!mIsInit || !mParamIsSet || mediaData == null || mediaData.mTextureId == -1 || mFramebuffers == null) {
            return;
        }
        GifBackParam.GifBackInternalParam entry = null;
        // The first entry whose sourceIndex matches wins; later entries with the same index are
        // never used.
        for (GifBackParam.GifBackInternalParam internal : ((GifBackParam) mBaseParam).mGifBackInternalParamList) {
            if (internal.sourceIndex == mediaData.mSourceIndex) {
                entry = internal;
                break;
            }
        }
        if (entry == null) {
            return;
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFramebuffers[0]);
        GLES20.glViewport(0, 0, mSurfaceWidth, mSurfaceHeight);
        // Fewer than three RGB components falls back to black. Alpha is always 1, so the cleared
        // surface is opaque.
        if (entry.RGB != null && entry.RGB.length >= 3) {
            GLES20.glClearColor(entry.RGB[0], entry.RGB[1], entry.RGB[2], 1f);
        } else {
            GLES20.glClearColor(0f, 0f, 0f, 1f);
        }
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // The background goes in before the frame so that the frame is drawn on top of it.
        TextureInfo image = imageTexture(entry.imagePath);
        if (image != null) {
            draw(image.mTextureID, OpenGlUtils.GetViewportParam(1, image.mTextureWidth, image.mTextureHeight,
                    mSurfaceWidth, mSurfaceHeight));
        }
        draw(mediaData.mTextureId, OpenGlUtils.GetViewportParam(0, mediaData.mWidth, mediaData.mHeight,
                mSurfaceWidth, mSurfaceHeight));
        // The default framebuffer is restored so later filters do not draw into this one.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        // Downstream filters now see this filter's texture at surface size; it is overwritten by
        // the next frame this filter processes.
        mediaData.mTextureId = mFramebufferTextures[0];
        mediaData.mWidth = mSurfaceWidth;
        mediaData.mHeight = mSurfaceHeight;
    }

    /**
     * A null or empty path means the entry has only a colour.
     */
    private TextureInfo imageTexture(String path) {
        if (path == null || path.isEmpty()) {
            return null;
        }
        TextureInfo info = mImageTextures.get(path);
        if (info == null) {
            info = new TextureInfo();
            OpenGlUtils.loadTexture(path, info);
            mImageTextures.put(path, info);
        }
        return info.mTextureID == -1 ? null : info;
    }

    /**
     * view holds x, y, width and height for glViewport; the quad fills whatever viewport is set.
     */
    private void draw(int textureId, int[] view) {
        GLES20.glViewport(view[0], view[1], view[2], view[3]);
        GLES20.glUseProgram(mProgram);
        GLES20.glVertexAttribPointer(mAttribPosition, 2, GLES20.GL_FLOAT, false, 0, OpenGlUtils.VERTEXCOORD_BUFFER);
        GLES20.glEnableVertexAttribArray(mAttribPosition);
        GLES20.glVertexAttribPointer(mAttribTextureCoordinate, 2, GLES20.GL_FLOAT, false, 0, OpenGlUtils.TEXTURECOORD_BUFFER);
        GLES20.glEnableVertexAttribArray(mAttribTextureCoordinate);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glUniform1i(mUniformTexture, 0);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(mAttribPosition);
        GLES20.glDisableVertexAttribArray(mAttribTextureCoordinate);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glUseProgram(0);
    }

    /**
     * mFBOLen of -1 and null arrays mark that there is no framebuffer, which the null check in
     * processData relies on.
     */
    private void releaseFramebuffer() {
        if (mFBOLen > 0 && mFramebuffers != null) {
            OpenGlUtils.releaseFrameBuffer(mFBOLen, mFramebuffers, mFramebufferTextures);
        }
        mFBOLen = -1;
        mFramebuffers = null;
        mFramebufferTextures = null;
    }

    /**
     * Frees the framebuffer, every cached image texture and the program before the base class
     * cleans up.
     */
    @Override
    public void destroy() {
        releaseFramebuffer();
        for (TextureInfo info : mImageTextures.values()) {
            if (info.mTextureID != -1) {
                OpenGlUtils.deleteTexture(info.mTextureID);
            }
        }
        mImageTextures.clear();
        if (mProgram != 0) {
            GLES20.glDeleteProgram(mProgram);
            mProgram = 0;
        }
        super.destroy();
    }
}

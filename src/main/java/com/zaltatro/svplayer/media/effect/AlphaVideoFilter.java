/*
 * Renders the decoder's frame straight into the default framebuffer, cleared to transparent, and
 * derives alpha in the fragment shader. The program is built on first use for the kind of texture
 * the frame carries, external OES or plain 2D, with both kinds sharing one fragment body; it is
 * rebuilt whenever that kind changes between frames. setAlphaVideoType selects the shader branch
 * through the alphaType uniform. updateParam supplies the viewport size, and the frame's own size
 * is used for any axis that has none.
 */
package com.zaltatro.svplayer.media.effect;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import com.zaltatro.shortvideo.media.gles.OpenGlUtils;
import com.zaltatro.svplayer.media.common.MediaData;
import com.zaltatro.svplayer.media.effect.sphere.ShaderProgram;
import com.zaltatro.svplayer.media.effect.base.FilterCommon;

/**
 * Draws a video that carries its own transparency (FenbeLioGroup, type 5) straight onto the screen,
 * the decoder's frame as it comes: with TYPE_RIGHT_HALF_INDEPENDENT_ALPHA the left half is the
 * picture and the right half's brightness its alpha; with TYPE_AVG_RGB_AS_ALPHA the average of
 * red, green and blue is the alpha. The colour comes out premultiplied by that alpha.
 */
public class AlphaVideoFilter extends BaseFilter {
    private static final String VERTEX_SHADER =
            "attribute vec4 aPosition;\n" +
                    "attribute vec4 aTextureCoord;\n" +
                    "uniform mat4 textureTransform;\n" +
                    "varying vec2 textureCoordinate;\n" +
                    "void main()\n" +
                    "{\n" +
                    "    gl_Position = aPosition;\n" +
                    "    textureCoordinate = (textureTransform * aTextureCoord).xy;\n" +
                    "}";
    /**
     * With alphaType 1, colour is read at x*0.5 and the mask at 0.5+x*0.5 on the same row, so
     * x=0.4 reads colour at 0.2 and mask at 0.7. Every other value averages the pixel's own RGB:
     * (0.9,0.3,0.0) gives alpha 0.4 and output (0.36,0.12,0,0.4).
     */
    private static final String FRAGMENT_BODY =
            "varying highp vec2 textureCoordinate;\n" +
                    "uniform int alphaType;\n" +
                    "void main()\n" +
                    "{\n" +
                    "    highp vec4 color;\n" +
                    "    highp float alpha;\n" +
                    "    if (alphaType == 1) {\n" +
                    "        color = texture2D(inputImageTexture, vec2(textureCoordinate.x * 0.5, textureCoordinate.y));\n" +
                    "        highp vec4 mask = texture2D(inputImageTexture, vec2(0.5 + textureCoordinate.x * 0.5, textureCoordinate.y));\n" +
                    "        alpha = (mask.r + mask.g + mask.b) / 3.0;\n" +
                    "    } else {\n" +
                    "        color = texture2D(inputImageTexture, textureCoordinate);\n" +
                    "        alpha = (color.r + color.g + color.b) / 3.0;\n" +
                    "    }\n" +
                    "    gl_FragColor = vec4(color.rgb * alpha, alpha);\n" +
                    "}";
    /**
     * The #extension directive has to come before the sampler declaration that uses it, so it
     * heads the OES source.
     */
    private static final String FRAGMENT_SHADER_OES =
            "#extension GL_OES_EGL_image_external : require\n" +
                    "uniform samplerExternalOES inputImageTexture;\n" + FRAGMENT_BODY;
    private static final String FRAGMENT_SHADER_2D =
            "uniform sampler2D inputImageTexture;\n" + FRAGMENT_BODY;
    /**
     * Column-major identity, used for 2D textures because they carry no decoder transform.
     */
    private static final float[] IDENTITY = {1f, 0f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 0f, 1f};

    private final AlphaVideoParam mAlphaVideoParam = new AlphaVideoParam();
    /**
     * The shader takes the averaging branch for every value but 1.
     */
    @AlphaVideoType
    private int mAlphaVideoType = AlphaVideoType.TYPE_NO_ALPHA_VIDEO;
    private ShaderProgram shaderProgram;
    private boolean programForOES;

    public AlphaVideoFilter() {
        mFilterType = FilterCommon.FILTER_TYPE_ALPHA_VIDEO;
        mBaseParam = mAlphaVideoParam;
    }

    public void setAlphaVideoType(@AlphaVideoType int alphaVideoType) {
        mAlphaVideoType = alphaVideoType;
    }

    @Override
    public void init() {
        super.init();
        mIsInit = true;
    }

    @Override
    public void destroy() {
        super.destroy();
        if (shaderProgram != null) {
            shaderProgram.release();
            shaderProgram = null;
        }
    }

    /** The program is made on the first frame, for the kind of texture the decoder gives. */
    private void ensureProgram(boolean oes) {
        // The current program is kept while frames keep the same texture kind.
        if (shaderProgram != null && programForOES == oes) {
            return;
        }
        // The old program is released before the new one replaces it.
        if (shaderProgram != null) {
            shaderProgram.release();
        }
        shaderProgram = new ShaderProgram(VERTEX_SHADER, oes ? FRAGMENT_SHADER_OES : FRAGMENT_SHADER_2D);
        programForOES = oes;
    }

    @Override
    public void processData(MediaData mediaData) {
        if (!mIsInit || mediaData == null || mediaData.mTextureId == -1) {
            return;
        }
        // Runs on every frame, because one decoder can switch between OES and 2D output.
        ensureProgram(mediaData.mIsOESTexture);
        int width = mAlphaVideoParam.mSurfaceWidth > 0 ? mAlphaVideoParam.mSurfaceWidth : mediaData.mWidth;
        int height = mAlphaVideoParam.mSurfaceHeight > 0 ? mAlphaVideoParam.mSurfaceHeight : mediaData.mHeight;
        // Locations are looked up per frame because the program may have just been rebuilt.
        int position = shaderProgram.getAttribute("aPosition");
        int textureCoord = shaderProgram.getAttribute("aTextureCoord");
        int target = mediaData.mIsOESTexture ? GLES11Ext.GL_TEXTURE_EXTERNAL_OES : GLES20.GL_TEXTURE_2D;

        // Draws onto the screen target itself; clearing with alpha 0 starts from fully transparent
        // pixels.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glViewport(0, 0, width, height);
        GLES20.glClearColor(0f, 0f, 0f, 0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glUseProgram(shaderProgram.getShaderHandle());
        GLES20.glEnableVertexAttribArray(position);
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 0, OpenGlUtils.VERTEXCOORD_BUFFER);
        GLES20.glEnableVertexAttribArray(textureCoord);
        GLES20.glVertexAttribPointer(textureCoord, 2, GLES20.GL_FLOAT, false, 0, OpenGlUtils.TEXTURECOORD_BUFFER);
        // OES frames pass the decoder's texture transform; 2D frames use IDENTITY.
        GLES20.glUniformMatrix4fv(shaderProgram.getUniform("textureTransform"), 1, false,
                mediaData.mIsOESTexture ? mediaData.mTransform : IDENTITY, 0);
        GLES20.glUniform1i(shaderProgram.getUniform("alphaType"), mAlphaVideoType);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(target, mediaData.mTextureId);
        GLES20.glUniform1i(shaderProgram.getUniform("inputImageTexture"), 0);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(position);
        GLES20.glDisableVertexAttribArray(textureCoord);
        GLES20.glBindTexture(target, 0);
        GLES20.glUseProgram(0);
        OpenGlUtils.checkGlError("AlphaVideoFilter processData");
    }

    @Override
    public BaseParam getParam() {
        return mAlphaVideoParam;
    }

    /** Takes the surface size of an AlphaVideoParam. */
    @Override
    public void updateParam(BaseParam baseParam) {
        // Any BaseParam is accepted because only the base size fields are read; a null param
        // changes nothing.
        if (baseParam != null) {
            mAlphaVideoParam.mSurfaceWidth = baseParam.mSurfaceWidth;
            mAlphaVideoParam.mSurfaceHeight = baseParam.mSurfaceHeight;
        }
    }
}

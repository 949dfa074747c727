/*
 * Renders each video frame into an offscreen framebuffer, multiplying its colour by one channel of
 * a static image and using that same channel as the output alpha. updateParam uploads the static
 * image as a texture and stores the channel index. init builds the shader program and looks up its
 * attribute and uniform locations, so it must run before processData. processData then sizes a
 * single framebuffer to the frame and draws a full-screen quad that samples both textures. It then
 * replaces the MediaData texture id and size with the framebuffer's. destroy frees the program,
 * the framebuffer and the static texture.
 */
package com.zaltatro.svplayer.media.effect;

import android.opengl.GLES20;

import com.zaltatro.shortvideo.media.common.TextureInfo;
import com.zaltatro.shortvideo.media.gles.OpenGlUtils;
import com.zaltatro.svplayer.media.common.MediaData;
import com.zaltatro.svplayer.media.effect.sphere.ShaderProgram;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * 静态透明视频效果：视频颜色乘以静态图指定通道的值，该值同时作为输出的透明度
 */
public class StaticAlphaVideoFilter extends BaseFilter {

    private static final String TAG = "StaticAlphaVideoFilter";
    /**
     * color2[alphachannel] indexes the vec4, so index 0 to 3 picks r, g, b or a. For example, with
     * channel 0 and a red value of 0.5, the video colour is halved and the alpha is 0.5. Both
     * textures are sampled at the same coordinate, so the static image is stretched over the whole
     * frame.
     */
    public static final String FRAGMENT_SHADER =
            "varying highp vec2 textureCoordinate;\n" +
                    " \n" +
                    " uniform sampler2D inputImageTexture;\n" +
                    "  uniform sampler2D inputImageTexture1;\n" +
                    " uniform int alphachannel;\n" +
                    " void main()\n" +
                    " {\n" +
                    "     highp vec4 color1 = texture2D(inputImageTexture, textureCoordinate);\n" +
                    "     highp vec4 color2 = texture2D(inputImageTexture1, vec2(textureCoordinate.x, textureCoordinate.y));\n" +
                    "     gl_FragColor = vec4(color1.rgb * color2[alphachannel],color2[alphachannel]);\n" +
                    " }";

    /**
     * Positions pass through with no matrix, so the vertex buffer must already be in clip space;
     * only the xy of the texture coordinate is used.
     */
    public static final String VERTEX_SHADER =
            "attribute vec4 aPosition;\n" +
                    "attribute vec4 aTextureCoord;\n" +
                    "varying vec2 textureCoordinate;\n" +
                    "void main()\n" +
                    "{\n" +
                    "    gl_Position = aPosition;\n" +
                    "    textureCoordinate = aTextureCoord.xy;\n" +
                    "}";
    private int aPositionLocation;
    private int aTextureCoordLocation;
    private int uniformTexture1Location;
    private int uniformTexture2Location;
    private int alphachannelLocation;
    private ShaderProgram shaderProgram;
    /**
     * -1 marks that no static texture is held; destroy and updateParam check it before deleting.
     */
    private int mAlphaBitmapTextureID = -1;
    /**
     * Index into the sampled vec4 of the static image; the default 0 selects red.
     */
    private int mAlphaChannelIndex = 0;

    /**
     * Keeps exactly one framebuffer matching the frame size. Non-positive sizes are ignored and
     * the old buffer is kept. A size change, for example from 720x1280 to 1080x1920, releases the
     * old buffer and creates a new one, while an equal size reuses it.
     */
    private void reInitFbo(int w, int h) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(w, h, this, 225829380716571L).isSupported) {
            return;
        }
        if (w <= 0 || h <= 0) {
            return;
        }
        if (mTextureWidth != w || mTextureHeight != h) {
            mTextureWidth = w;
            mTextureHeight = h;

            if (mFBOLen > 0 && mFramebuffers != null && mFramebufferTextures != null) {
                OpenGlUtils.releaseFrameBuffer(mFBOLen, mFramebuffers, mFramebufferTextures);
                mFBOLen = 0;
                mFramebuffers = null;
                mFramebufferTextures = null;
            }

            if (mFramebuffers == null && mFramebufferTextures == null) {
                // One framebuffer with one colour texture, sized to the new width and height.
                mFBOLen = 1;
                mFramebuffers = new int[1];
                mFramebufferTextures = new int[1];

                OpenGlUtils.createFrameBuffer(mTextureWidth, mTextureHeight, mFramebuffers, mFramebufferTextures, mFBOLen);
            }
        }
    }

    @Override
    public void destroy() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 225842265618462L).isSupported) {
            return;
        }
        super.destroy();
        if (shaderProgram != null) {
            shaderProgram.release();
        }
        shaderProgram = null;
        if (mFBOLen > 0 && mFramebuffers != null && mFramebufferTextures != null) {
            OpenGlUtils.releaseFrameBuffer(mFBOLen, mFramebuffers, mFramebufferTextures);
            mFBOLen = 0;
            mFramebuffers = null;
            mFramebufferTextures = null;
        }

        if (mAlphaBitmapTextureID != -1) {
            GLES20.glDeleteTextures(1, new int[]{mAlphaBitmapTextureID}, 0);
            mAlphaBitmapTextureID = -1;
        }
        // Cleared so the filter reports itself as needing init again.
        mIsInit = false;
    }

    @Override
    public void init() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 225825085749274L).isSupported) {
            return;
        }
        super.init();
        // The locations looked up below are reused by processData on every frame.
        shaderProgram = new ShaderProgram(VERTEX_SHADER, FRAGMENT_SHADER);
        try {
            aPositionLocation = shaderProgram.getAttribute("aPosition");
            aTextureCoordLocation = shaderProgram.getAttribute("aTextureCoord");
            uniformTexture1Location = shaderProgram.getUniform("inputImageTexture");
            uniformTexture2Location = shaderProgram.getUniform("inputImageTexture1");
            alphachannelLocation = shaderProgram.getUniform("alphachannel");
        } catch (Exception e) {
        }
        mIsInit = true;
    }

    @Override
    public void processData(MediaData mediaData) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(mediaData, this, 225833675683868L).isSupported) {
            return;
        }
        super.processData(mediaData);

        // Sizing runs before binding, so mFramebuffers[0] matches the incoming frame whenever its
        // width and height are positive.
        reInitFbo(mediaData.mWidth, mediaData.mHeight);
        //进入Frame Buffer
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFramebuffers[0]);
        GLES20.glViewport(0, 0, mTextureWidth, mTextureHeight);
        // Clearing to fully transparent black starts each frame from zero alpha.
        GLES20.glClearColor(0f, 0f, 0f, 0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

        GLES20.glUseProgram(shaderProgram.getShaderHandle());
        //Identify the attribute index
        GLES20.glEnableVertexAttribArray(aPositionLocation);
        OpenGlUtils.checkGlError("glEnableVertexAttribArray");

        // Populate data
        GLES20.glVertexAttribPointer(aPositionLocation, 2, GLES20.GL_FLOAT, false, 0, OpenGlUtils.VERTEXCOORD_BUFFER);
        OpenGlUtils.checkGlError("glVertexAttribPointer");
        //Texture Coord
        GLES20.glEnableVertexAttribArray(aTextureCoordLocation);
        OpenGlUtils.checkGlError("glEnableVertexAttribArray");
        GLES20.glVertexAttribPointer(aTextureCoordLocation, 2, GLES20.GL_FLOAT, false, 0, OpenGlUtils.TEXTURECOORD_BUFFER);
        // The video goes on texture unit 1 and the static image on unit 2; the sampler uniforms
        // take the unit number, not the texture id.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mediaData.mTextureId);
        GLES20.glUniform1i(uniformTexture1Location, 1);

        //传递透明静态图
        GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mAlphaBitmapTextureID);
        GLES20.glUniform1i(uniformTexture2Location, 2);
        GLES20.glUniform1i(alphachannelLocation, mAlphaChannelIndex);

        // Four vertices as a triangle strip form the full-screen quad.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        GLES20.glDisableVertexAttribArray(aPositionLocation);
        GLES20.glDisableVertexAttribArray(aTextureCoordLocation);
        GLES20.glUseProgram(0);

        // Restores the default framebuffer, then hands the framebuffer texture and its size to the
        // next stage through mediaData.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        mediaData.mTextureId = mFramebufferTextures[0];
        mediaData.mWidth = mTextureWidth;
        mediaData.mHeight = mTextureHeight;
    }

    @Override
    public void updateParam(BaseParam baseParam) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(baseParam, this, 225837970651165L).isSupported) {
            return;
        }
        super.updateParam(baseParam);
        // Other parameter types are handled only by the superclass.
        if (baseParam instanceof StaticAlphaVideoParam) {
            StaticAlphaVideoParam staticAlphaVideoParam = (StaticAlphaVideoParam) baseParam;
            //透明静态图处理
            if (mAlphaBitmapTextureID != -1) {
                // The old texture is deleted first, so repeated updates do not pile up textures.
                GLES20.glDeleteTextures(1, new int[]{mAlphaBitmapTextureID}, 0);
            }
            TextureInfo alphaTexture = new TextureInfo();
            // If loading fails, the id falls back to -1.
            mAlphaBitmapTextureID = OpenGlUtils.loadTexture(staticAlphaVideoParam.mAlphaBitmap, alphaTexture, false) ? alphaTexture.mTextureID : -1;
            mAlphaChannelIndex = staticAlphaVideoParam.mAlphaChannel;
        }
    }
}

/*
 * Blends a blurred texture over a source texture with a vertical gradient and an optional
 * time-based fade, writing the result back into the source texture. init compiles the shader
 * program, looks up its attribute and uniform locations and creates a framebuffer. process then
 * makes the source texture that framebuffer's target and draws one quad per call.
 * setGaussFadeParam starts or cancels a fade that process reads from the shared fade fields on
 * every call, and destroy frees the framebuffer and the held texture.
 */
package com.zaltatro.svplayer.media.effect.mask;

import android.opengl.GLES20;
import android.util.Log;

import com.zaltatro.shortvideo.media.gles.OpenGlUtils;
import com.zaltatro.svplayer.media.effect.base.TextureInfo;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

public class GaussBlend {

    private static final String TAG = "GaussBlend";

    public static final String VERTEX_SHADER =
            "attribute vec4 position;\n" +
                    "attribute vec4 inputTextureCoordinate;\n" +

                    "varying vec2 textureCoordinate;\n" +

                    "void main()\n" +
                    "{\n" +
                    "    gl_Position = position;\n" +
                    "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                    "}";

    /**
     * Per fragment, flag is the blur weight: 0 below gradualStart, a linear ramp scaled by alpha
     * up to gradualEnd, and alpha from gradualEnd upward. With start 0.2, end 0.6 and alpha 1, y
     * 0.4 gives (0.4-0.2)*(1/0.4)=0.5, an even mix. If end equals start the ramp branch is never
     * taken, so its division does not run, and output alpha is always 1.
     */
    public static final String FRAGMENT_SHADER =
            "precision mediump float; \n" +

                    "varying highp vec2 textureCoordinate;\n" +

                    "uniform sampler2D srcTexture;\n" +
                    "uniform sampler2D gaussTexture;\n" +
                    "uniform float gradualStart;\n" +
                    "uniform float gradualEnd;\n" +
                    "uniform float alpha;\n" +
                    "void main()\n" +
                    "{\n" +
                    "    float flag = 1.0 * alpha;\n" +
                    "    if (textureCoordinate.y >= gradualStart && textureCoordinate.y < gradualEnd) {\n" +
                    "        flag = (textureCoordinate.y - gradualStart) * (1.0 / (gradualEnd - gradualStart)) * alpha;\n" +
                    "    } else if (textureCoordinate.y < gradualStart) {\n" +
                    "        flag = 0.0;\n" +
                    "    }\n" +
                    "    vec3 srcColor = texture2D(srcTexture, textureCoordinate).rgb;\n" +
                    "    vec3 gaussColor = texture2D(gaussTexture, textureCoordinate).rgb;\n" +
                    "    gl_FragColor = vec4(gaussColor * flag + srcColor * (1.0 - flag), 1.0);\n" +
                    "}";

    private int mGLProgId;
    private int mGLAttribPosition;
    private int mGLAttribTextureCoordinate;
    private int mGLUniformSrcTexture;
    private int mGLUniformGaussTexture;
    private int mGLUniformGradualStart;
    private int mGLUniformGradualEnd;
    private int mGLUniformAlpha;

    private int[] mFbo = new int[1];
    private TextureInfo mTextureInfo = new TextureInfo();

    /**
     * Fade state is written by setGaussFadeParam and read by process; while the flag is false,
     * process keeps alpha at 1.
     */
    private boolean mIsGaussFadeStart = false;
    private long mGaussFadeDurationTime = 1000;
    private long mGaussFadeStartTime = 0;

    public void destroy() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 225975409606685L).isSupported) {
            return;
        }
        // Each resource is nulled after release so a repeated destroy skips it.
        if (mFbo != null) {
            OpenGlUtils.releaseFrameBuffer(mFbo, 1);
            mFbo = null;
        }
        if (mTextureInfo != null) {
            if (mTextureInfo.mTextureID != -1) {
                OpenGlUtils.deleteTexture(mTextureInfo.mTextureID);
            }
            mTextureInfo = null;
        }
    }

    public void init() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 225971114639388L).isSupported) {
            return;
        }
        // init must run before process, which uses this program id, these locations and mFbo[0].
        mGLProgId =  OpenGlUtils.loadProgram(VERTEX_SHADER, FRAGMENT_SHADER);
        mGLAttribPosition = GLES20.glGetAttribLocation(mGLProgId, "position");
        mGLAttribTextureCoordinate = GLES20.glGetAttribLocation(mGLProgId, "inputTextureCoordinate");
        mGLUniformSrcTexture = GLES20.glGetUniformLocation(mGLProgId, "srcTexture");
        mGLUniformGaussTexture = GLES20.glGetUniformLocation(mGLProgId, "gaussTexture");
        mGLUniformGradualStart = GLES20.glGetUniformLocation(mGLProgId, "gradualStart");
        mGLUniformGradualEnd = GLES20.glGetUniformLocation(mGLProgId, "gradualEnd");
        mGLUniformAlpha = GLES20.glGetUniformLocation(mGLProgId, "alpha");
        OpenGlUtils.createFrameBuffer(mFbo, 1);
    }

    public void process(int textureId, int width, int height, int gaussTextureId, float gradualStart, float gradualEnd) {
        if (SwordSwitches.switches3 != null
                && SwordProxy.proxy6Arg(textureId, width, height, gaussTextureId, gradualStart, gradualEnd, this, 225983999541279L).isSupported) {
            return;
        }
        OpenGlUtils.checkGlError(TAG + " processData begin");
        // Attaching textureId to the framebuffer makes the draw overwrite the source frame in
        // place, and the viewport must match its width and height.
        OpenGlUtils.framebufferBindTexture(mFbo[0], textureId);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFbo[0]);
        GLES20.glViewport(0, 0, width, height);
        GLES20.glUseProgram(mGLProgId);

        GLES20.glVertexAttribPointer(mGLAttribPosition, 2, GLES20.GL_FLOAT, false, 0, OpenGlUtils.VERTEXCOORD_BUFFER);
        GLES20.glEnableVertexAttribArray(mGLAttribPosition);
        GLES20.glVertexAttribPointer(mGLAttribTextureCoordinate, 2, GLES20.GL_FLOAT, false, 0, OpenGlUtils.TEXTURECOORD_BUFFER);
        GLES20.glEnableVertexAttribArray(mGLAttribTextureCoordinate);

        // The source goes on unit 0 and the blurred image on unit 1, matching the sampler values
        // set right after each bind.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glUniform1i(mGLUniformSrcTexture, 0);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, gaussTextureId);
        GLES20.glUniform1i(mGLUniformGaussTexture, 1);

        GLES20.glUniform1f(mGLUniformGradualStart,gradualStart);
        GLES20.glUniform1f(mGLUniformGradualEnd,gradualEnd);

        // Fade the blur out linearly over the configured duration
        float alpha = 1.0f;
        // Example: with a 1000 ms duration, 250 ms after the fade began alpha is 0.75. Past the
        // duration, or if the clock reads earlier than the start, alpha is 0, so flag is 0
        // everywhere and only the source shows.
        if (true == mIsGaussFadeStart) {
            long difTime = System.currentTimeMillis() - mGaussFadeStartTime;
            if (difTime>=0 && difTime<=mGaussFadeDurationTime) {
                alpha = 1.0f - (float)difTime/(float)mGaussFadeDurationTime;
                Log.i(TAG,"process alpha="+alpha + " difTime="+difTime);
            } else {
                alpha = 0.0f;
            }
        }
        GLES20.glUniform1f(mGLUniformAlpha, alpha);

        // Four vertices drawn as a triangle strip form the quad; the unbinds after it restore the
        // default framebuffer and clear the texture on unit 1, the last active unit.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(mGLAttribPosition);
        GLES20.glDisableVertexAttribArray(mGLAttribTextureCoordinate);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        OpenGlUtils.checkGlError(TAG + " processData end");
    }

    public void setGaussFadeParam(long gaussFadeDurationTime) {
        if (SwordSwitches.switches3 != null
                && SwordProxy.proxy1Arg(gaussFadeDurationTime, this, 225979704573982L).isSupported) {
            return;
        }
        // A positive duration restarts the fade from now, so calling it again mid-fade jumps alpha
        // back to 1; zero or a negative value cancels it and process blends at alpha 1 again.
        if (gaussFadeDurationTime > 0) {
            mIsGaussFadeStart = true;
            mGaussFadeStartTime = System.currentTimeMillis();
            mGaussFadeDurationTime = gaussFadeDurationTime;
        } else {
            mIsGaussFadeStart = false;
        }
    }
}

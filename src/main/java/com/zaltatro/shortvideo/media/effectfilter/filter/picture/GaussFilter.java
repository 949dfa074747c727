/*
 * Applies a two-pass separable Gaussian blur to an OpenGL ES 2.0 texture. init allocates two
 * framebuffers at the texture size. updateParam copies a GaussParam and derives an even blur
 * radius. It then generates matching vertex and fragment shaders whose sample pairs each use one
 * interpolated read, and compiles the program. processData runs only after both: a horizontal pass
 * writes into framebuffer 0, a vertical pass reads that into framebuffer 1, and the frame's
 * texture id is replaced with framebuffer 1's texture. destroy releases the framebuffers so a
 * later init can allocate them again.
 */
package com.zaltatro.shortvideo.media.effectfilter.filter.picture;

import android.opengl.GLES20;

import com.zaltatro.shortvideo.media.common.MediaData;
import com.zaltatro.shortvideo.media.gles.OpenGlUtils;
import com.zaltatro.shortvideo.media.effectfilter.filter.BaseFilter;
import com.zaltatro.shortvideo.media.effectfilter.filter.MediaEffectContext;
import com.zaltatro.shortvideo.media.effectfilter.filter.param.BaseParam;

import java.nio.FloatBuffer;

public class GaussFilter extends BaseFilter {
    private final String TAG = GaussFilter.class.getSimpleName();

    private MediaEffectContext mMediaEffectContext = null;

    private int mGLProgId;
    private int mGLAttribPosition;
    private int mGLUniformTexture;
    private int mGLAttribTextureCoordinate;
    private int mGLTexelWidthOffset;
    private int mGLTexelHeightOffset;
    private int mGLBlendColor;

    private float mTexelWidthOffset;
    private float mTexelHeightOffset;
    /**
     * Fixed Gaussian sigma in sample steps; at 20 the weights fall off slowly across the at most
     * 31 steps a radius can reach.
     */
    private float mSigma;
    /**
     * Radius in sample steps, not texels; stays at the default 8 until updateParam receives a
     * value that scales into 1..31.
     */
    private float mBlurRadius;
    /**
     * Raw radius from the last update before scaling, compared on each update to decide whether
     * the shaders must be rebuilt.
     */
    private float mInputBlurRadius;
    /**
     * Texels per sample step; processData divides it by the texture size, e.g. 4 / 720 ≈ 0.00556
     * in texture coordinates for a 720-wide texture.
     */
    private float mStep;

    /**
     * RGBA mixed into the output by its alpha; all zero here, so the output is the plain blur with
     * alpha forced to 1.
     */
    private float[] mBlendColor = new float[4];

    public GaussFilter(MediaEffectContext mediaEffectContext) {
        mFilterType = 24;
        mBaseParam = new GaussParam();
        mMediaEffectContext = mediaEffectContext;

        mTexelWidthOffset = 0.0f;
        mTexelHeightOffset = 0.0f;
        mSigma = 20.0f;
        mBlurRadius = 8.0f;
        mStep = 4.0f;

        mIsInit = false;

        mBlendColor[0] = 0.0f;
        mBlendColor[1] = 0.0f;
        mBlendColor[2] = 0.0f;
        mBlendColor[3] = 0.0f;
    }

    /**
     * Draws one full-quad pass from textureId into framebuffer indexFrameBuffer; callers zero one
     * offset so the pass blurs along a single axis.
     */
    private void renderInternal(int textureId, int indexFrameBuffer, float texelWidthOffset, float texelHeightOffset) {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFramebuffers[indexFrameBuffer]);
        OpenGlUtils.checkGlError(TAG + " renderInternal begin");

        // The viewport uses the texture size, which must match the framebuffers allocated in init.
        GLES20.glViewport(0, 0, mTextureWidth, mTextureHeight);
        GLES20.glUseProgram(mGLProgId);

        GLES20.glVertexAttribPointer(mGLAttribPosition, 2, GLES20.GL_FLOAT, false, 0, OpenGlUtils.VERTEXCOORD_BUFFER_UPDOWN);
        GLES20.glEnableVertexAttribArray(mGLAttribPosition);
        GLES20.glVertexAttribPointer(mGLAttribTextureCoordinate, 2, GLES20.GL_FLOAT, false, 0, OpenGlUtils.TEXTURECOORD_BUFFER_UPDOWN);
        GLES20.glEnableVertexAttribArray(mGLAttribTextureCoordinate);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glUniform1i(mGLUniformTexture, 0);
        GLES20.glUniform1f(mGLTexelWidthOffset, texelWidthOffset);
        GLES20.glUniform1f(mGLTexelHeightOffset, texelHeightOffset);
        GLES20.glUniform4fv(mGLBlendColor, 1, FloatBuffer.wrap(mBlendColor));

        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        GLES20.glDisableVertexAttribArray(mGLAttribPosition);
        GLES20.glDisableVertexAttribArray(mGLAttribTextureCoordinate);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    private int maxOptimizedOffsetCount() {
        int[] maxVaryings = new int[1];
        GLES20.glGetIntegerv(GLES20.GL_MAX_VARYING_VECTORS, maxVaryings, 0);
        // Counts one varying slot per vec2 coordinate: one for the centre, two per pair. For
        // example, 8 varying vectors give (8 - 1) / 2 = 3 pairs, and the result is clamped to
        // 0..31.
        return Math.max(0, Math.min(31, (maxVaryings[0] - 1) / 2));
    }

    String CreateFragmentShaderString(int radius, float sigma) {
        radius = (int) (0.5 + radius); // 四舍五入
        // Weights for taps 0..radius follow the Gaussian formula below. The centre is counted once
        // in the sum and every other tap twice, because it appears on both sides; dividing by that
        // sum makes the whole kernel add up to 1.
        float normalizedWeight[] = new float[radius + 1];
        float sum = 0;
        for(int index = 0; index <= radius; ++index){
            // W(r) = ( 1 / sqrt(2 * pi)sigma ) * exp( - (r^2) / (2*(sigma^2)) )
            float weight = (float) ((1.0 / Math.sqrt(2.0 * Math.PI * Math.pow(sigma, 2.0))) * Math.exp(-Math.pow(index, 2.0) / (2.0 * Math.pow(sigma, 2.0))));
            normalizedWeight[index] = weight;
            if (index == 0) {
                sum += weight;
            } else {
                sum += 2.0 * weight;
            }
        }
        for (int index = 0; index <= radius; ++index ) {
            normalizedWeight[index] = normalizedWeight[index] / sum;
        }

        // From these weights we calculate the offsets to read interpolated values from
        int trueOptimizedOffsetCount = radius / 2 + (radius % 2);
        // Caps the pairs so blurCoordinates fits the device's varying limit; pairs beyond that are
        // read with offsets computed in the fragment shader.
        int optimizedOffsetCount = Math.min(trueOptimizedOffsetCount, maxOptimizedOffsetCount());

        String strFragFilterShader = "";
        strFragFilterShader += "uniform sampler2D inputImageTexture;";
        strFragFilterShader += "uniform highp float texelWidthOffset;";
        strFragFilterShader += "uniform highp float texelHeightOffset;";

        // Must have the same length as the vertex shader's array, 2 × pairs + 1, or the program
        // will not link.
        strFragFilterShader += "varying highp vec2 blurCoordinates[" + (optimizedOffsetCount * 2 + 1) + "];";
        strFragFilterShader += "uniform highp vec4 blendColor;";

        strFragFilterShader += "void main()";
        strFragFilterShader += "{";
        strFragFilterShader += "    lowp vec4 sum = vec4(0.0, 0.0, 0.0, 0.0);";

        strFragFilterShader += "    sum += texture2D(inputImageTexture, blurCoordinates[0]) * " + normalizedWeight[0] + ";";
        // Inner texture loop
        for(int index = 0; index < optimizedOffsetCount; ++index) {
            // Both taps of a pair are read through one coordinate lying between them, so a single
            // linear-filtered fetch weighted by their combined weight replaces two fetches.
            float firstWeight = normalizedWeight[index * 2 + 1];
            float secondWeight = normalizedWeight[index * 2 + 2];
            float optimizedWeight = firstWeight + secondWeight;

            strFragFilterShader += "    sum += texture2D(inputImageTexture, blurCoordinates[" + (index * 2 + 1) + "]) * " + optimizedWeight + ";";
            strFragFilterShader += "    sum += texture2D(inputImageTexture, blurCoordinates[" + (index * 2 + 2) + "]) * " + optimizedWeight + ";";
        }
        // If the number of required samples exceeds the amount we can pass in via varyings,
        // we have to do dependent texture reads in the fragment shader
        if(trueOptimizedOffsetCount > optimizedOffsetCount){
            // Pairs beyond the varying cap compute their coordinates here from blurCoordinates[0],
            // which the vertex shader sets to the unshifted coordinate.
            strFragFilterShader += "highp vec2 singleStepOffset = vec2(texelWidthOffset, texelHeightOffset);";
            for (int index = optimizedOffsetCount; index < trueOptimizedOffsetCount; ++index) {
                float firstWeight = normalizedWeight[index * 2 + 1];
                float secondWeight = normalizedWeight[index * 2 + 2];
                float optimizedWeight = firstWeight + secondWeight;

                // Weighted mean of the two tap positions; with sigma 20, taps 1 and 2 weigh about
                // 0.99875 and 0.99501 before normalising, giving about 1.499 steps.
                float optimizedOffset = firstWeight * (index * 2 + 1) + secondWeight * (index * 2 + 2);
                optimizedOffset = optimizedOffset / optimizedWeight;

                strFragFilterShader += "    sum += texture2D(inputImageTexture, blurCoordinates[0] + singleStepOffset * " + optimizedOffset + ") * " + optimizedWeight + ";";
                strFragFilterShader += "    sum += texture2D(inputImageTexture, blurCoordinates[0] - singleStepOffset * " + optimizedOffset + ") * " + optimizedWeight + ";";
            }
        }
        // Blends the blur toward blendColor.rgb by blendColor.a; alpha 0 leaves the blur
        // unchanged.
        strFragFilterShader += "    gl_FragColor = vec4(sum.rgb * (1.0 - blendColor.a) + blendColor.rgb * blendColor.a, 1.0);";
        strFragFilterShader += "}";
        return strFragFilterShader;
    }

    /**
     * Must use the same radius, sigma and pair cap as the fragment shader so the
     * blurCoordinates array sizes match.
     */
    String CreateVertexShaderString(int radius, float sigma) {
        // Repeats the fragment shader's weight calculation so the offsets placed in the varyings
        // agree with the weights it applies.
        float normalizedWeight[] = new float[radius + 1];
        float sumOfWeight = 0;
        for (int index = 0; index < radius + 1; ++index) {
            normalizedWeight[index] = (float) ((1.0 / Math.sqrt(2.0 * Math.PI * Math.pow(sigma, 2.0))) * Math.exp(-Math.pow(index, 2.0) / (2.0 * Math.pow(sigma, 2.0))));
            if (index == 0) {
                sumOfWeight += normalizedWeight[index];
            } else {
                sumOfWeight += 2.0 * normalizedWeight[index];
            }
        }
        for (int index = 0; index < radius + 1; ++index) {
            normalizedWeight[index] = normalizedWeight[index] / sumOfWeight;
        }

        int optimizedOffsetCount = radius / 2 + (radius % 2);
        optimizedOffsetCount = Math.min(optimizedOffsetCount, maxOptimizedOffsetCount());

        float optimizedOffset[] = new float[optimizedOffsetCount];

        for (int index = 0; index < optimizedOffsetCount; ++index) {
            float firstWeight = normalizedWeight[index * 2 + 1];
            float secondWeight = normalizedWeight[index * 2 + 2];
            float optimizedWeight = firstWeight + secondWeight;
            // Same weighted-mean offset as the fragment shader. With sigma 20, pairs land at about
            // 1.5, 3.5, 5.5 and 7.5 steps for radius 8.
            optimizedOffset[index] = firstWeight * (index * 2 + 1) + secondWeight * (index * 2 + 2);
            optimizedOffset[index] = optimizedOffset[index] / optimizedWeight;
        }

        String strVertFilterShader = "";

        strVertFilterShader += "attribute vec4 aPosition;";
        strVertFilterShader += "attribute vec4 aTexCoord;";
        strVertFilterShader += "uniform float texelWidthOffset;";
        strVertFilterShader += "uniform float texelHeightOffset;";

        strVertFilterShader += "varying vec2 blurCoordinates[" + (optimizedOffsetCount * 2 + 1) + "];";

        strVertFilterShader += "void main()";
        strVertFilterShader += "{";
        strVertFilterShader += "    gl_Position = aPosition;";
        strVertFilterShader += "    highp vec2 singleStepOffset = vec2(texelWidthOffset, texelHeightOffset);";
        // Inner offset loop
        strVertFilterShader += "    blurCoordinates[0] = aTexCoord.xy;";
        for (int index = 0; index < optimizedOffsetCount; ++index) {
            // Each pair gets one coordinate on each side of the centre along singleStepOffset,
            // whose non-zero component selects the axis.
            strVertFilterShader += "blurCoordinates[" + (index * 2 + 1) + "] = aTexCoord.xy + singleStepOffset * " + optimizedOffset[index] + ";";
            strVertFilterShader += "blurCoordinates[" + (index * 2 + 2) + "] = aTexCoord.xy - singleStepOffset * " + optimizedOffset[index] + ";";
        }
        strVertFilterShader += "}";
        return strVertFilterShader;
    }

    @Override
    public void destroy() {
        // Does nothing before init. Nulling the arrays afterwards is what lets a later init
        // allocate framebuffers again.
        if (!mIsInit) {
            return;
        }

        if (mFBOLen > 0 && null != mFramebuffers && null != mFramebufferTextures) {
            OpenGlUtils.releaseFrameBuffer(mFBOLen, mFramebuffers, mFramebufferTextures);
            mFBOLen = 0;
            mFramebuffers = null;
            mFramebufferTextures = null;
        }

        mIsInit = false;
    }

    @Override
    public BaseParam getParam() {
        return mBaseParam;
    }

    @Override
    public void init(int textureWidth, int textureHeight) {
        // Non-positive sizes are ignored and mIsInit keeps its previous value.
        if (textureWidth <= 0 || textureHeight <= 0) {
            return;
        }

        mTextureWidth = textureWidth;
        mTextureHeight = textureHeight;

        // Framebuffers are allocated only when none exist, so a size change needs destroy before
        // init for them to match the new size.
        if (null == mFramebuffers && null == mFramebufferTextures) {
            int FBOLen = 2;
            mFramebuffers = new int[FBOLen];
            mFramebufferTextures = new int[FBOLen];
            mFBOLen = FBOLen;
            OpenGlUtils.createFrameBuffer(textureWidth, textureHeight, mFramebuffers, mFramebufferTextures, FBOLen);
        }

        mIsInit = true;
    }

    @Override
    public void processData(MediaData mediaData) {
        if (!mIsInit || null == mediaData) {
            return;
        }
        int textureId = mediaData.mTextureId;
        if (-1 == textureId) {
            return;
        }

        // No program exists until updateParam has run, so frames before then pass through with
        // their texture unchanged.
        if (!mParamIsSet) {
            return;
        }

        // 高斯模糊是可分离的（线性过滤），因此可以单独进行水平和垂直部分渲染
        // 水平
        float texelWidthOffset = mStep / mTextureWidth;
        // The horizontal pass reads the input texture into framebuffer 0; the vertical pass reads
        // framebuffer 0's texture into framebuffer 1.
        renderInternal(textureId, 0, texelWidthOffset, 0);
        // 垂直
        float texelHeightOffset = mStep / mTextureHeight;
        renderInternal(mFramebufferTextures[0], 1, 0, texelHeightOffset);

        // The output texture belongs to this filter and is drawn over again by the next
        // processData call.
        mediaData.mTextureId = mFramebufferTextures[1];
    }

    @Override
    public void updateParam(BaseParam baseParam) {
        if (null == baseParam) {
            return;
        }
        ((GaussParam) mBaseParam).copyValueFrom((GaussParam) baseParam);
        GaussParam param = (GaussParam) mBaseParam;
        // Rebuilds only on the first update or when the raw radius changes. An unchanged
        // out-of-range value therefore causes no recompiling.
        if (!mParamIsSet || mInputBlurRadius != param.mBlurRadius) {
            if (mParamIsSet) {
                // The previous program is deleted before it is replaced, so its handle is not
                // leaked.
                GLES20.glDeleteProgram(mGLProgId);
            }
            mInputBlurRadius = param.mBlurRadius;
            // The incoming radius is scaled by 25 and kept only within 1..31; otherwise the
            // previous radius, at first the default 8, stays.
            param.mBlurRadius = param.mBlurRadius * 25.f;
            if(param.mBlurRadius >= 1 && param.mBlurRadius <= 31){
                mBlurRadius = param.mBlurRadius;
                // 四舍五入取最接近的偶数
                mBlurRadius = OpenGlUtils.ROUND(OpenGlUtils.ROUND(mBlurRadius / 2.0f) * 2.0f);
            }

            // Shaders are compiled on the first update and again whenever the incoming radius
            // changes.
            String fragVertexShader = CreateVertexShaderString((int) mBlurRadius, mSigma);
            String fragFragShader = CreateFragmentShaderString((int) mBlurRadius, mSigma);
            // Attribute and uniform names must match the generated shader strings; a name missing
            // from the program gives location -1.
            mGLProgId = OpenGlUtils.loadProgram(fragVertexShader, fragFragShader);
            mGLAttribPosition = GLES20.glGetAttribLocation(mGLProgId, "aPosition");
            mGLUniformTexture = GLES20.glGetUniformLocation(mGLProgId, "inputImageTexture");
            mGLAttribTextureCoordinate = GLES20.glGetAttribLocation(mGLProgId,  "aTexCoord");
            mGLTexelWidthOffset = GLES20.glGetUniformLocation(mGLProgId, "texelWidthOffset");
            mGLTexelHeightOffset = GLES20.glGetUniformLocation(mGLProgId, "texelHeightOffset");
            mGLBlendColor = GLES20.glGetUniformLocation(mGLProgId, "blendColor");
            // Set only after the program and its locations exist, which processData relies on.
            mParamIsSet = true;
        }
    }
}

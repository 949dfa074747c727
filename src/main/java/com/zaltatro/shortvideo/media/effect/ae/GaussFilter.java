/*
 * Blurs a texture with a separable Gaussian in two GL passes. init turns the blur radius and sigma
 * into generated vertex and fragment shader source, then builds the program and framebuffer. The
 * shaders merge pairs of neighbouring taps into one sample each, with precomputed weights and
 * offsets. render draws a horizontal pass into an intermediate texture of the input size. It then
 * draws a vertical pass back into the input texture, so the input texture is overwritten. It needs
 * a current GL context and does nothing until init succeeds.
 */
package com.zaltatro.shortvideo.media.effect.ae;

import android.opengl.GLES20;

import com.zaltatro.shortvideo.media.gles.OpenGlUtils;

public class GaussFilter {
    private final String TAG = "GaussFilter";
    private boolean mIsInit = false;
    private int mGLProgId;
    private int mTextureWidth = 0;
    private int mTextureHeight = 0;
    private int mGLUniformTexture;
    private int mGLTexelWidthOffset;
    private int mGLTexelHeightOffset;
    private int mGLAttribPosition;
    private int mGLAttribTextureCoordinate;
    private int mTextureID = -1;
    private int[] mFbo = new int[1];
    /**
     * Sigma and radius shape the kernel once, in init; the step scales the distance between taps,
     * in texels, on each render.
     */
    private float mSigma = 1.0f;
    private float mBlurRadius = 8.0f;
    private float mStep = 2.0f;

    public GaussFilter() {
    }

    public GaussFilter(float sigma, float blurRadius, float step) {
        mSigma = sigma;
        mBlurRadius = blurRadius;
        mStep = step;
    }

    /**
     * Reallocates only when the size changes; e.g. rendering 720x1280 twice reuses the texture,
     * while zero or negative sizes keep the old one.
     */
    private void reInitTexture(int mWidth, int mHeight) {
        if (mWidth > 0 && mHeight > 0 && (mTextureWidth != mWidth || mTextureHeight != mHeight)) {
            if (-1 != mTextureID) {
                OpenGlUtils.deleteTexture(mTextureID);
            }
            mTextureID = OpenGlUtils.createTexture(mWidth, mHeight);
            mTextureWidth = mWidth;
            mTextureHeight = mHeight;
        }
    }

    private void renderInternal(int textureId, float texelOffsetWidth, float texelHeightOffset) {
        // The viewport follows the intermediate texture size, so both passes draw the same area.
        GLES20.glViewport(0, 0, mTextureWidth, mTextureHeight);
        GLES20.glUseProgram(mGLProgId);
        GLES20.glVertexAttribPointer(mGLAttribPosition, 2, GLES20.GL_FLOAT, false, 0, OpenGlUtils.VERTEXCOORD_BUFFER);
        GLES20.glEnableVertexAttribArray(mGLAttribPosition);
        GLES20.glVertexAttribPointer(mGLAttribTextureCoordinate, 2, GLES20.GL_FLOAT, false, 0, OpenGlUtils.TEXTURECOORD_BUFFER);
        GLES20.glEnableVertexAttribArray(mGLAttribTextureCoordinate);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glUniform1i(mGLUniformTexture, 0);
        GLES20.glUniform1f(mGLTexelWidthOffset, texelOffsetWidth);
        GLES20.glUniform1f(mGLTexelHeightOffset, texelHeightOffset);
        // Draws a full-screen quad of four strip vertices; the caller binds the target framebuffer
        // beforehand.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(mGLAttribPosition);
        GLES20.glDisableVertexAttribArray(mGLAttribTextureCoordinate);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

    }

    String CreateFragmentShaderString(int radius, float sigma) {
        StringBuilder fragShaderBuilder = new StringBuilder();

        /*
        计算权重
         */
        radius = (int) (0.5f + radius);
        float hBlurWeight[] = new float[radius + 1];
        float sumOfWeights = 0.0f;

        // Samples the Gaussian density at distance i from the centre. The centre counts once and
        // every other weight twice, because each weight serves both sides, so the normalised
        // kernel sums to 1.
        for (int i = 0; i < radius + 1; i++) {
            float weight = (float) ((1.0 / (Math.sqrt(2 * Math.PI * Math.pow(sigma, 2.0)))) * Math.exp(-Math.pow(i, 2.0) / (2 * Math.pow(sigma, 2.0))));
            hBlurWeight[i] = weight;
            if (i == 0) {
                sumOfWeights += weight;
            } else {
                sumOfWeights += (2 * weight);
            }
        }
        for (int i = 0; i < radius + 1; i++) {
            hBlurWeight[i] /= sumOfWeights;
        }
        // The radius must be even so that index i*2+2 stays inside the radius+1 weights. For
        // radius 8 this gives 4 pairs, reading indices 1 to 8.
        int totalBlurPixelsPerSide = radius / 2 + (radius % 2);
        int numBlurPixelsPerSide = Math.min(totalBlurPixelsPerSide, 31);

        fragShaderBuilder.append("");
        // Fragment shader inputs:
        // * varying highp vec2 blurCoordinates[];
        // * uniform sampler2D inputImageTexture;
        fragShaderBuilder.append("uniform sampler2D inputImageTexture;");
        fragShaderBuilder.append("varying highp float texelWidthOffset;");
        fragShaderBuilder.append("varying highp float texelHeightOffset;");
        fragShaderBuilder.append("varying highp vec2 blurCoordinates[" + (1 + (numBlurPixelsPerSide * 2)) + "];");
        fragShaderBuilder.append("void main()");
        fragShaderBuilder.append("{");
        fragShaderBuilder.append("    lowp vec4 sum = vec4(0.0, 0.0, 0.0, 0.0);");  // 重要！！ 这个值默认是0 是黑色，所以如果把他变成白色，那么该区域 会显示白色
        fragShaderBuilder.append("    sum += texture2D(inputImageTexture, blurCoordinates[0]) * " + hBlurWeight[0] + ";");
        for (int i = 0; i < numBlurPixelsPerSide; i++) {
            // Each pair of taps uses one combined weight; the vertex shader places the two
            // coordinates at the weighted mean of their distances.
            float firstWeight = hBlurWeight[i * 2 + 1];
            float secondWeight = hBlurWeight[i * 2 + 2];
            float optimizedWeight = firstWeight + secondWeight;
            fragShaderBuilder.append("    sum += texture2D(inputImageTexture, blurCoordinates[" + (i * 2 + 1) + "]) * " + optimizedWeight + ";");
            fragShaderBuilder.append("    sum += texture2D(inputImageTexture, blurCoordinates[" + (i * 2 + 2) + "]) * " + optimizedWeight + ";");
        }

        // Samples beyond the varying array limit are read with offsets computed from the center coordinate
        if (numBlurPixelsPerSide < totalBlurPixelsPerSide) {
            // Pairs beyond the cap are sampled at offsets computed here from the centre
            // coordinate, not from precomputed varyings.
            fragShaderBuilder.append("highp vec2 singleStepOffset = vec2(texelWidthOffset, texelHeightOffset);");
            int j = numBlurPixelsPerSide;
            while (j < totalBlurPixelsPerSide) {
                float firstWeight = hBlurWeight[j * 2 + 1];
                float secondWeight = hBlurWeight[j * 2 + 2];
                float optimizedWeight = firstWeight + secondWeight;
                // Weighted mean distance of the two taps: one linearly filtered sample then stands
                // in for both.
                float optimizedOffset = (firstWeight * (j * 2 + 1) + secondWeight * (j * 2 + 2)) / optimizedWeight;
                fragShaderBuilder.append("    sum += texture2D(inputImageTexture, blurCoordinates[0] + singleStepOffset * " + optimizedOffset + ") * " + optimizedWeight + ";");
                fragShaderBuilder.append("    sum += texture2D(inputImageTexture, blurCoordinates[0] - singleStepOffset * " + optimizedOffset + ") * " + optimizedWeight + ";");
                j++;
            }
        }
        fragShaderBuilder.append("    gl_FragColor = sum;");
        fragShaderBuilder.append("}");
        return fragShaderBuilder.toString();
    }

    String CreateVertexShaderString(int radius, float sigma) {
        // First, generate the normal Gaussian weights for a given sigma
        float standardGaussianWeights[] = new float[radius + 1];
        float sumOfWeights = 0.0f;
        for (int i = 0; i < radius + 1; i++) {
            float weight = (float) ((1.0 / (Math.sqrt(2 * Math.PI * Math.pow(sigma, 2.0)))) * Math.exp(-Math.pow(i, 2.0) / (2 * Math.pow(sigma, 2.0))));
            standardGaussianWeights[i] = weight;
            if (i == 0) {
                sumOfWeights += weight;
            } else {
                sumOfWeights += (2 * weight);
            }
        }

        // Next, normalize these weights to prevent the clipping of the Gaussian curve at the end of the discrete samples from reducing luminance
        for (int i = 0; i < radius + 1; i++) {
            standardGaussianWeights[i] = standardGaussianWeights[i] / sumOfWeights;
        }

        // From these weights we calculate the offsets to read interpolated values from
        int numberOfOptimizedOffsets = radius / 2 + (radius % 2);
        // Capped at 31 pairs, so the varying array holds at most 63 coordinates.
        numberOfOptimizedOffsets = Math.min(numberOfOptimizedOffsets, 31);
        float optimizedGaussianOffsets[] = new float[numberOfOptimizedOffsets];

        for (int i = 0; i < numberOfOptimizedOffsets; i++) {
            float firstWeight = standardGaussianWeights[i * 2 + 1];
            float secondWeight = standardGaussianWeights[i * 2 + 2];
            float optimizedWeight = firstWeight + secondWeight;
            // For sigma 1, taps 1 and 2 have densities of about 0.242 and 0.054, so the offset is
            // (0.242 + 0.108) / 0.296, about 1.18. Normalisation cancels out.
            optimizedGaussianOffsets[i] = (firstWeight * (i * 2 + 1) + secondWeight * (i * 2 + 2)) / optimizedWeight;
        }

        // 从高斯核心计算出的权重，以及剪枝后偏离中心的偏移，结合，对图像进行模糊处理

        StringBuilder vertShaderBuilder = new StringBuilder();
        vertShaderBuilder.append("");
        // Vertex shader:
        // Inputs:
        // * uniform float texelWidthOffset
        // * uniform float texelHeightOffset
        // * attribute vec4 aPosition
        // * attribute vec4 aTexCoord
        // Outputs:
        // * varying vec2 blurCoordinates[]
        vertShaderBuilder.append("attribute vec4 aPosition;" + "attribute vec4 aTexCoord;");
        vertShaderBuilder.append("uniform float texelWidthOffset;");
        vertShaderBuilder.append("uniform float texelHeightOffset;");


        // Index 0 is the centre; odd indices step forward and even ones step back by the same
        // offset.
        vertShaderBuilder.append("varying vec2 blurCoordinates[" + (1 + (numberOfOptimizedOffsets * 2)) + "];");
        vertShaderBuilder.append("void main()");
        vertShaderBuilder.append("{");
        vertShaderBuilder.append("    gl_Position = aPosition;");
        vertShaderBuilder.append("    highp vec2 singleStepOffset = vec2(texelWidthOffset, texelHeightOffset);");
        // 计算像素重编码坐标
        vertShaderBuilder.append("    blurCoordinates[0] = aTexCoord.xy;");
        for (int i = 0; i < numberOfOptimizedOffsets; i++) {
            // singleStepOffset is one pass's step in texture coordinates; e.g. step 2 on a
            // 720-wide texture gives about 0.0028 horizontally and 0 vertically.
            vertShaderBuilder.append("blurCoordinates[" + (i * 2 + 1) + "] = aTexCoord.xy + singleStepOffset * " + optimizedGaussianOffsets[i] + ";");
            vertShaderBuilder.append("blurCoordinates[" + (i * 2 + 2) + "] = aTexCoord.xy - singleStepOffset * " + optimizedGaussianOffsets[i] + ";");
        }
        vertShaderBuilder.append("}");

        return vertShaderBuilder.toString();
    }

    public void destroy() {
        if (!mIsInit) {
            return;
        }
        // Sizes reset to zero so that the next render after init allocates the intermediate
        // texture again.
        GLES20.glDeleteProgram(mGLProgId);
        OpenGlUtils.releaseFrameBuffer(mFbo, 1);
        if (-1 != mTextureID) {
            OpenGlUtils.deleteTexture(mTextureID);
            mTextureID = -1;
        }
        mTextureWidth = 0;
        mTextureHeight = 0;

        mIsInit = false;
    }

    public boolean getIsInit() {
        return mIsInit;
    }

    public void init() {
        if (!mIsInit) {

            // Uses OpenGlUtils.ROUND on half the radius and doubles the result, keeping the radius
            // even as the shader generators need; 8 stays 8. The rounded value is stored, so a
            // later init starts from it.
            mBlurRadius = OpenGlUtils.ROUND(mBlurRadius / 2.0f) * 2.0f;
            mGLProgId = OpenGlUtils.loadProgram(CreateVertexShaderString((int) mBlurRadius, mSigma), CreateFragmentShaderString((int) mBlurRadius, mSigma));
            // A failed link leaves mIsInit false, so render stays a no-op and init can be tried
            // again.
            if (0 == mGLProgId) {
                return;
            }
            mGLAttribPosition = GLES20.glGetAttribLocation(mGLProgId, "aPosition");
            mGLUniformTexture = GLES20.glGetUniformLocation(mGLProgId, "inputImageTexture");
            mGLAttribTextureCoordinate = GLES20.glGetAttribLocation(mGLProgId, "aTexCoord");
            mGLTexelWidthOffset = GLES20.glGetUniformLocation(mGLProgId, "texelWidthOffset");
            mGLTexelHeightOffset = GLES20.glGetUniformLocation(mGLProgId, "texelHeightOffset");
            OpenGlUtils.createFrameBuffer(mFbo, 1);
            mIsInit = true;
        }
    }

    public void render(int textureId, int textureWidth, int textureHeight) {
        if (!mIsInit) {
            return;
        }
        // Must come before the passes, because the horizontal offset divides by the intermediate
        // width set here.
        reInitTexture(textureWidth, textureHeight);

        //1.1 横向模糊渲染到Fbo
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFbo[0]);
        // The horizontal pass reads the source texture and writes the intermediate texture.
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, mTextureID, 0);
        renderInternal(textureId, mStep / mTextureWidth, 0.0f);

        //1.2 纵向模糊渲染到目标
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFbo[0]);
        // The vertical pass reads the intermediate texture and writes into the caller's texture,
        // replacing its contents.
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, textureId, 0);
        renderInternal(mTextureID, 0.0f, mStep / mTextureHeight);
        // Restores the default framebuffer so later drawing does not go into the blur target.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }
}

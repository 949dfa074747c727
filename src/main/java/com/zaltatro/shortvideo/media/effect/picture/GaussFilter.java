/*
 * Blurs an OpenGL ES 2.0 texture in place with a separable Gaussian kernel, drawn in two passes.
 * init builds a vertex shader and a fragment shader whose sample offsets and weights are written
 * in as literals from sigma and radius, links them, and creates two framebuffers. init must run
 * with a current GL context before render, which otherwise does nothing. render blurs horizontally
 * from the caller's texture into a private intermediate texture, then vertically from that texture
 * back into the caller's texture, so the result replaces the input. destroy frees the program, the
 * framebuffers and the intermediate texture, and allows a later init.
 */
package com.zaltatro.shortvideo.media.effect.picture;

import android.opengl.GLES20;

import com.zaltatro.shortvideo.media.gles.OpenGlUtils;

public class GaussFilter{

    private final String TAG = GaussFilter.class.getSimpleName();

    /**
     * Set only after the program links and both framebuffers exist; render and destroy return at
     * once while it is false.
     */
    private boolean mIsInit = false;
    /**
     * Program handle plus the locations of its attributes and uniforms, looked up by the names the
     * generated shader strings declare; they are meaningful only while mIsInit is true.
     */
    private int mGLProgId;
    private int mGLAttribPosition;
    private int mGLUniformTexture;
    private int mGLAttribTextureCoordinate;
    private int mGLTexelWidthOffset;
    private int mGLTexelHeightOffset;

    /**
     * Size and handle of the intermediate texture that holds the horizontal pass; 0x0 and -1 mean
     * none exists, which is also the state destroy restores.
     */
    private int mTextureWidth = 0;
    private int mTextureHeight = 0;
    private int mTextureID = -1;

    /**
     * mFbo targets the intermediate texture for the horizontal pass; mFbo1 targets the caller's
     * texture for the vertical pass.
     */
    private int[] mFbo = new int[1];
    private int[] mFbo1 = new int[1];

    // 供外部使用的参数
    private float mSigma;
    /**
     * init rewrites mBlurRadius to twice the rounded half of its value, so the radius the shaders
     * use can differ from the one given.
     */
    private float mBlurRadius;
    /**
     * Distance between kernel taps in texels; render divides it by the frame size, so step 2
     * spreads every tap twice as far as step 1.
     */
    private float mStep;

    public GaussFilter(float sigma, float radius, float step) {
        mSigma  = sigma;
        mBlurRadius = radius;
        mStep = step;
    }

    /**
     * Default kernel: sigma 1, radius 8, step 2.
     */
    public GaussFilter() {
        mSigma  = 1.0f;
        mBlurRadius = 8.0f;
        mStep = 2.0f;
    }

    /**
     * Reallocates only when the requested size differs from the current one, deleting the old
     * handle first; a size of zero or less keeps the existing texture and size.
     */
    private void reInitTexture(int textureWidth, int textureHeight) {
        if (textureWidth <= 0 || textureHeight <= 0) {
            return;
        }

        if (mTextureWidth != textureWidth || mTextureHeight != textureHeight) {
            if (mTextureID != -1) {
                OpenGlUtils.deleteTexture(mTextureID);
            }

            mTextureID = OpenGlUtils.createTexture(textureWidth, textureHeight);
            mTextureWidth = textureWidth;
            mTextureHeight = textureHeight;
        }
    }

    /**
     * One blur pass over a four-vertex triangle strip, with the viewport set to the intermediate
     * texture's size and textureID sampled on unit 0. Per call, exactly one of offsetX and offsetY
     * is non-zero, and that choice sets the direction the built-in offsets step along. The caller
     * binds the target framebuffer first. The attribute arrays are disabled and the texture is
     * unbound again before returning.
     */
    private void renderInternal(int textureID, float offsetX, float offsetY) {
        GLES20.glViewport(0, 0, mTextureWidth, mTextureHeight);

        GLES20.glUseProgram(mGLProgId);
        GLES20.glVertexAttribPointer(mGLAttribPosition, 2, GLES20.GL_FLOAT, false, 0, OpenGlUtils.VERTEXCOORD_BUFFER);
        GLES20.glEnableVertexAttribArray(mGLAttribPosition);

        GLES20.glVertexAttribPointer(mGLAttribTextureCoordinate, 2, GLES20.GL_FLOAT, false, 0, OpenGlUtils.TEXTURECOORD_BUFFER);
        GLES20.glEnableVertexAttribArray(mGLAttribTextureCoordinate);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureID);
        GLES20.glUniform1i(mGLUniformTexture, 0);

        GLES20.glUniform1f(mGLTexelWidthOffset, offsetX);
        GLES20.glUniform1f(mGLTexelHeightOffset, offsetY);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        GLES20.glDisableVertexAttribArray(mGLAttribPosition);
        GLES20.glDisableVertexAttribArray(mGLAttribTextureCoordinate);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    /**
     * Builds the fragment shader. It adds the centre sample to the samples at the coordinates the
     * vertex shader precomputes, each multiplied by its normalised Gaussian weight.
     */
    String CreateFragmentShaderString(int blurRadius, float sigma) {
        // A single linearly filtered read stands in for each pair of neighbouring taps, so radius
        // r needs ceil(r/2) reads per side; radius 8 gives 4.
        int trueNumberOfOptimizedOffsets = blurRadius / 2 + (blurRadius % 2);
        float standardGaussianWeights[] = new float[blurRadius + 1];
        float sumOfWeights = 0.0f;
        // Weights are the Gaussian density at integer distances 0..r. Every distance above 0 is
        // counted twice because it occurs on both sides of the centre, so after the next loop the
        // centre plus both sides total 1.
        for (int currentGaussianWeightIndex = 0; currentGaussianWeightIndex < (blurRadius + 1); currentGaussianWeightIndex++) {
            standardGaussianWeights[currentGaussianWeightIndex] = (float) (1.0 / Math.sqrt(2.0 * Math.PI * Math.pow(sigma, 2.0)) * Math.exp(-Math.pow(currentGaussianWeightIndex, 2.0) / (2.0 * Math.pow(sigma, 2.0))));

            if (currentGaussianWeightIndex == 0) {
                sumOfWeights += standardGaussianWeights[currentGaussianWeightIndex];
            }
            else {
                sumOfWeights += 2.0 * standardGaussianWeights[currentGaussianWeightIndex];
            }
        }

        for (int currentGaussianWeightIndex = 0; currentGaussianWeightIndex < (blurRadius + 1); currentGaussianWeightIndex++) {
            standardGaussianWeights[currentGaussianWeightIndex] = standardGaussianWeights[currentGaussianWeightIndex] / sumOfWeights;
        }

        int numberOfOptimizedOffsets = blurRadius / 2 + (blurRadius % 2);
        // Capped at 31 offsets, which gives at most 63 coordinates. The vertex shader applies the
        // same cap, and both shaders must declare the same array size for the program to link.
        numberOfOptimizedOffsets = Math.min(numberOfOptimizedOffsets, 31/*MAXIMUM_NUMBER_OF_OPTIMIZED_OFFSETS*/);

        String shaderString = "";
        shaderString += "uniform sampler2D inputImageTexture;";
        shaderString += "varying highp float texelWidthOffset;";
        shaderString += "varying highp float texelHeightOffset;";
        shaderString += "varying highp vec2 blurCoordinates[" + ((numberOfOptimizedOffsets * 2) + 1) + "];";
        shaderString += "void main()";
        shaderString += "{";
        shaderString += "    lowp vec4 sum = vec4(0.0, 0.0, 0.0, 0.0);";
        shaderString += "    sum += texture2D(inputImageTexture, blurCoordinates[0]) * " + standardGaussianWeights[0] + ";";

        // Index 2i+2 stays inside the r+1 weights only for even r; init passes twice a rounded
        // half for that reason.
        for (int currentBlurCoordinateIndex = 0; currentBlurCoordinateIndex < numberOfOptimizedOffsets; currentBlurCoordinateIndex++) {
            float firstWeight = standardGaussianWeights[currentBlurCoordinateIndex * 2 + 1];
            float secondWeight = standardGaussianWeights[currentBlurCoordinateIndex * 2 + 2];
            float optimizedWeight = firstWeight + secondWeight;

            shaderString += "    sum += texture2D(inputImageTexture, blurCoordinates[" + (currentBlurCoordinateIndex * 2 + 1) + "]) * " + optimizedWeight + ";";
            shaderString += "    sum += texture2D(inputImageTexture, blurCoordinates[" + (currentBlurCoordinateIndex * 2 + 2) + "]) * " + optimizedWeight + ";";
        }

        // If the number of required samples exceeds the amount we can pass in via varyings, we have to do dependent texture reads in the fragment shader
        if (trueNumberOfOptimizedOffsets > numberOfOptimizedOffsets) {
            // Reached only when ceil(r/2) exceeds 31. Taps past the cap are offset from
            // blurCoordinates[0] by amounts computed here rather than in the vertex shader.
            shaderString += "highp vec2 singleStepOffset = vec2(texelWidthOffset, texelHeightOffset);";

            for (int currentOverlowTextureRead = numberOfOptimizedOffsets; currentOverlowTextureRead < trueNumberOfOptimizedOffsets; currentOverlowTextureRead++) {
                float firstWeight = standardGaussianWeights[currentOverlowTextureRead * 2 + 1];
                float secondWeight = standardGaussianWeights[currentOverlowTextureRead * 2 + 2];

                float optimizedWeight = firstWeight + secondWeight;
                float optimizedOffset = (firstWeight * (currentOverlowTextureRead * 2 + 1) + secondWeight * (currentOverlowTextureRead * 2 + 2)) / optimizedWeight;

                shaderString += "    sum += texture2D(inputImageTexture, blurCoordinates[0] + singleStepOffset * " + optimizedOffset + ") * " + optimizedWeight + ";";
                shaderString += "    sum += texture2D(inputImageTexture, blurCoordinates[0] - singleStepOffset * " + optimizedOffset + ") * " + optimizedWeight + ";";
            }
        }

        shaderString += "    gl_FragColor = sum;";
        shaderString += "}";
        return shaderString;
    }

    /**
     * Builds the vertex shader. It passes the quad position through and sets blurCoordinates[0] to
     * the fragment's own coordinate. Then, for each offset, it writes one coordinate that far
     * ahead along the pass direction at the odd index and one that far behind at the even index.
     */
    String CreateVertexShaderString(int blurRadius, float sigma) {
        float standardGaussianWeights[] = new float[blurRadius + 1];
        float sumOfWeights = 0.0f;
        for (int currentGaussianWeightIndex = 0; currentGaussianWeightIndex < blurRadius + 1; currentGaussianWeightIndex++) {
            standardGaussianWeights[currentGaussianWeightIndex] = (float) (1.0 / Math.sqrt(2.0 * Math.PI * Math.pow(sigma, 2.0)) * Math.exp(-Math.pow(currentGaussianWeightIndex, 2.0) / (2.0 * Math.pow(sigma, 2.0))));
            if (currentGaussianWeightIndex == 0) {
                sumOfWeights += standardGaussianWeights[currentGaussianWeightIndex];
            }
            else {
                sumOfWeights += 2.0 * standardGaussianWeights[currentGaussianWeightIndex];
            }
        }

        for (int currentGaussianWeightIndex = 0; currentGaussianWeightIndex < blurRadius + 1; currentGaussianWeightIndex++) {
            standardGaussianWeights[currentGaussianWeightIndex] = standardGaussianWeights[currentGaussianWeightIndex] / sumOfWeights;
        }

        int trueNumberOfOptimizedOffsets = blurRadius / 2 + (blurRadius % 2);
        int numberOfOptimizedOffsets = Math.min(trueNumberOfOptimizedOffsets, 31/*MAXIMUM_NUMBER_OF_OPTIMIZED_OFFSETS*/);
        float optimizedGaussianOffsets[] = new float[numberOfOptimizedOffsets];
        for (int currentOptimizedOffset = 0; currentOptimizedOffset < numberOfOptimizedOffsets; currentOptimizedOffset++) {
            float firstWeight = standardGaussianWeights[currentOptimizedOffset * 2 + 1];
            float secondWeight = standardGaussianWeights[currentOptimizedOffset * 2 + 2];

            float optimizedWeight = firstWeight + secondWeight;

            // The weighted mean position of taps 2i+1 and 2i+2, so one bilinear read there returns
            // their weighted mix. With sigma 1 the first pair gives (0.242·1 + 0.054·2) / 0.296 ≈
            // 1.18 steps.
            optimizedGaussianOffsets[currentOptimizedOffset] = (firstWeight * (currentOptimizedOffset * 2 + 1) + secondWeight * (currentOptimizedOffset * 2 + 2)) / optimizedWeight;
        }

        String shaderString = "";
        shaderString += "attribute vec4 aPosition;";
        shaderString += "attribute vec4 aTexCoord;";
        shaderString += "uniform float texelWidthOffset;";
        shaderString += "uniform float texelHeightOffset;";
        shaderString += "varying vec2 blurCoordinates[" + ((numberOfOptimizedOffsets * 2) + 1) + "];";
        shaderString += "void main()";
        shaderString += "{";
        shaderString += "    gl_Position = aPosition;";
        shaderString += "    highp vec2 singleStepOffset = vec2(texelWidthOffset, texelHeightOffset);";
        shaderString += "    blurCoordinates[0] = aTexCoord.xy;";

        for (int currentOptimizedOffset = 0; currentOptimizedOffset < numberOfOptimizedOffsets; currentOptimizedOffset++) {
            shaderString += "blurCoordinates[" + ((currentOptimizedOffset * 2) + 1) + "] = aTexCoord.xy + singleStepOffset * " + optimizedGaussianOffsets[currentOptimizedOffset] + ";";
            shaderString += "blurCoordinates[" + ((currentOptimizedOffset * 2) + 2) + "] = aTexCoord.xy - singleStepOffset * " + optimizedGaussianOffsets[currentOptimizedOffset] + ";";
        }

        shaderString += "}";
        return shaderString;
    }

    //-------------------------------------------Public-----------------------------------------------------
    public boolean getIsInit() {
        return mIsInit;
    }

    public void init () {
        if (mIsInit) {
            return;
        }

        // Doubling a rounded half keeps the shader builders' pair indexing within their weight
        // arrays; the default 8 stays 8.
        float kernelSize = OpenGlUtils.ROUND(mBlurRadius / 2);
        mBlurRadius = kernelSize * 2;
        String vertexShader = CreateVertexShaderString((int) mBlurRadius, mSigma);
        String fragmentShader = CreateFragmentShaderString((int) mBlurRadius, mSigma);
        mGLProgId = OpenGlUtils.loadProgram(vertexShader, fragmentShader);
        // A failed link leaves mIsInit false, so render keeps drawing nothing and init can be
        // called again.
        if (mGLProgId == 0)  {
            return;
        }

        mGLAttribPosition = GLES20.glGetAttribLocation(mGLProgId, "aPosition");
        mGLUniformTexture = GLES20.glGetUniformLocation(mGLProgId, "inputImageTexture");
        mGLAttribTextureCoordinate = GLES20.glGetAttribLocation(mGLProgId, "aTexCoord");
        mGLTexelWidthOffset = GLES20.glGetUniformLocation(mGLProgId, "texelWidthOffset");
        mGLTexelHeightOffset = GLES20.glGetUniformLocation(mGLProgId, "texelHeightOffset");

        // Both framebuffers are made once here and reused for every frame.
        OpenGlUtils.createFrameBuffer(mFbo, 1);
        OpenGlUtils.createFrameBuffer(mFbo1, 1);
        mIsInit = true;
    }

    public void destroy() {
        if (mIsInit == false) {
            return;
        }

        GLES20.glDeleteProgram(mGLProgId);
        OpenGlUtils.releaseFrameBuffer(mFbo, 1);
        OpenGlUtils.releaseFrameBuffer(mFbo1, 1);
        if (mTextureID != -1)
            OpenGlUtils.deleteTexture(mTextureID);
        // Resetting to 0x0 makes the first render after a new init allocate a fresh intermediate
        // texture.
        mTextureID = -1;
        mTextureWidth = 0;
        mTextureHeight = 0;

        mIsInit = false;
    }

    /**
     * Needs a current GL context and a finished init. width and height should match textureId,
     * because both passes use one viewport of that size and offsets of step divided by it.
     */
    public void render(int textureId, int width, int height) {
        if (mIsInit == false) {
            return;
        }

        reInitTexture(width, height);

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFbo[0]);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, mTextureID, 0);
        // Horizontal pass: with step 2 and width 720 the offset unit is 2/720 ≈ 0.0028 in texture
        // coordinates.
        renderInternal(textureId, mStep / mTextureWidth, 0);

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFbo1[0]);
        // The caller's texture becomes the vertical pass target, so the blurred frame overwrites
        // its content; it is read only in the first pass.
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, textureId, 0);

        renderInternal(mTextureID, 0, mStep / mTextureHeight);
        // Rebinds the default framebuffer so later draws do not land in the caller's texture.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }



}

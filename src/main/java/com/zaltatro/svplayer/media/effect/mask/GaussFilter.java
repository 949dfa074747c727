/*
 * Blurs a texture in place with a separable Gaussian on the GPU. render first draws the input into
 * a private texture with a horizontal offset, then draws that texture back into the input with a
 * vertical offset. init builds matching vertex and fragment shaders from mBlurRadius and mSigma,
 * links them, looks up their locations and creates one framebuffer that both passes reuse; render
 * does nothing until init succeeds. The intermediate texture is sized on the first render and
 * reallocated whenever the width or height changes. destroy releases the program, framebuffer and
 * texture and clears the size, so a later init and render start fresh.
 */
package com.zaltatro.svplayer.media.effect.mask;

import android.opengl.GLES20;
import android.util.Log;

import com.zaltatro.shortvideo.media.gles.OpenGlUtils;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 *  高斯滤镜，先横向再纵向两次渲染
 */

public class GaussFilter {
    private final String TAG = "GaussFilter";
    private boolean mIsInit = false;
    private int mTextureWidth = 0;
    private int mTextureHeight = 0;
    private int mGLProgId;
    private int mGLUniformTexture;
    private int mGLAttribPosition;
    private int mGLAttribTextureCoordinate;
    private int mGLTexelWidthOffset;
    private int mGLTexelHeightOffset;

    /**
     * Intermediate texture that holds the horizontal pass; -1 means none is allocated, and
     * reInitTexture and destroy test for that value before deleting.
     */
    private int mTextureID = -1;
    /**
     * A single framebuffer handle, filled by init and attached to a different colour texture for
     * each pass in render.
     */
    private int[] mFbo = new int[1];
    private float mSigma = 1.0f;      //决定滤镜的模糊程度
    /**
     * Must be even: the shader builders read weights in pairs up to index 2 * pairs, so radius 8
     * gives 4 pairs whose last read is index 8, the array's last slot. init rounds the value to
     * even before use.
     */
    private float mBlurRadius = 8.0f; // 需要是偶数
    /**
     * Multiplier on the per-texel offset: render divides it by the texture width or height, so 2.0
     * spaces neighbouring taps two pixels apart.
     */
    private float mStep = 2.0f; //步骤 用来控制滤镜的细腻程度


    public GaussFilter() { }

    /**
     * sigma and blurRadius are read only when init builds the shaders, so changing them later
     * needs destroy and init; step is read on every render.
     */
    public GaussFilter(float sigma, float blurRadius, float step) {
        mSigma = sigma;
        mBlurRadius = blurRadius;
        mStep = step;
    }

    /**
     * Non-positive sizes are ignored, and an unchanged size keeps the existing texture, so
     * rendering at a steady size allocates nothing.
     */
    private void reInitTexture(int width, int height) {
        // When the switch object is present and the proxy reports the call as handled, the method
        // returns before doing any work (returning the proxy's result where it has one); each
        // method in these files starts with this check.
        if (SwordSwitches.switches3 != null
                && SwordProxy.proxy2Arg(width, height, this, 226009769345565L).isSupported) {
            return;
        }
        if (width <= 0 || height <= 0) {
            return;
        }
        if (mTextureWidth != width || mTextureHeight != height) {
            // 窗口大小改变  需要重新初始化
            if (mTextureID != -1){
                OpenGlUtils.deleteTexture(mTextureID);
            }
            mTextureID = OpenGlUtils.createTexture(width, height);
            mTextureWidth = width;
            mTextureHeight = height;
        }
    }

    /**
     * Fallback used by init after the first link fails. It forces the radius to 10, which gives 5
     * pairs and blurCoordinates[11], and rebuilds both shaders; init treats a returned 0 as
     * failure.
     */
    private int reLoadProgram() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 225996884443674L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        mBlurRadius = 10.0f; // 暂时写死 半径
        String vertexShader =  CreateVertexShaderString((int) mBlurRadius, mSigma);
        String fragmentShader = CreateFragmentShaderString((int) mBlurRadius, mSigma);
        return OpenGlUtils.loadProgram(vertexShader, fragmentShader);
    }

    /**
     * Draws one full-screen quad from textureId into whatever framebuffer is bound, with the texel
     * offsets choosing the blur direction; render passes 0 for one of them in each call.
     */
    private void renderInternal(int textureId, float texelWidthOffset, float texelHeightOffset) {
        if (SwordSwitches.switches3 != null
                && SwordProxy.proxy3Arg(textureId, texelWidthOffset, texelHeightOffset, this, 226018359280159L).isSupported) {
            return;
        }
        // The viewport uses the intermediate texture's size for both passes, which matches the
        // input because reInitTexture sized it from the same width and height.
        GLES20.glViewport(0, 0, mTextureWidth, mTextureHeight);
        GLES20.glUseProgram(mGLProgId);

        // Positions and texture coordinates come from shared OpenGlUtils buffers, two floats per
        // vertex, for the four-vertex strip drawn below.
        GLES20.glVertexAttribPointer(mGLAttribPosition, 2, GLES20.GL_FLOAT, false, 0, OpenGlUtils.VERTEXCOORD_BUFFER);
        GLES20.glEnableVertexAttribArray(mGLAttribPosition);
        GLES20.glVertexAttribPointer(mGLAttribTextureCoordinate, 2, GLES20.GL_FLOAT, false, 0, OpenGlUtils.TEXTURECOORD_BUFFER);
        GLES20.glEnableVertexAttribArray(mGLAttribTextureCoordinate);

        // The sampler uniform is set to unit 0 to match the unit the input texture is bound to
        // here.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glUniform1i(mGLUniformTexture, 0);

        // These values feed singleStepOffset in the vertex shader, which scales it by each pair's
        // merged distance.
        GLES20.glUniform1f(mGLTexelWidthOffset, texelWidthOffset);
        GLES20.glUniform1f(mGLTexelHeightOffset, texelHeightOffset);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        // Attributes and the texture binding are reset so the next GL user does not inherit them.
        GLES20.glDisableVertexAttribArray(mGLAttribPosition);
        GLES20.glDisableVertexAttribArray(mGLAttribTextureCoordinate);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    //高斯滤镜
    String CreateFragmentShaderString( int radius, float sigma) {
        // Builds the fragment shader. Normalized Gaussian weights for distances 0..radius are
        // grouped into pairs, and each pair is sampled once on each side at the merged position,
        // so 2 * pairs + 1 reads stand in for 2 * radius + 1.
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(radius, sigma, this, 225992589476377L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // For an int radius this equals radius, so the array has one slot for each distance from
        // the centre, 0 through radius.
        int roundedRadius = ((int) (radius + 0.5f));
        int size = radius + 1;
        float[] arrayOfOne = new float[roundedRadius + 1];
        float allNumbersSummation = 0.0f;
        for (int i = 0; i < size; i++) {
            // Gaussian density at distance i, exp(-i²/2σ²)/sqrt(2πσ²); with sigma 1 this is about
            // 0.399, 0.242 and 0.054 for i = 0, 1 and 2.
            float gaussianWeight = (float) (1.0d / Math.sqrt(6.283185307179586d * Math.pow(sigma, 2.0d)) * Math.exp(-Math.pow(i, 2.0d) / (Math.pow(sigma, 2.0d) * 2.0d)));
            arrayOfOne[i] = gaussianWeight;
            // Every distance except 0 occurs on both sides of the centre, so it counts twice in
            // the total used to normalize.
            if (i == 0) {
                allNumbersSummation += gaussianWeight;
            } else {
                allNumbersSummation += ((float) (gaussianWeight * 2.0d));
            }
        }
        // After dividing, the centre weight plus twice every other weight sums to 1, so overall
        // brightness is unchanged.
        for (int i = 0; i < size; i++) {
            arrayOfOne[i] = arrayOfOne[i] / allNumbersSummation;
        }
        // Number of weight pairs (1,2), (3,4) and so on; radius 8 gives 4 + 0 = 4.
        int optimizedOffsets = (roundedRadius / 2) + (roundedRadius % 2);
        int openGlesLimit = 31; // 最多支持31对坐标
        // Pairs up to the cap read coordinates from the vertex shader; any beyond it are handled
        // by the loop further down.
        int optimizedOffsets2 = Math.min(optimizedOffsets, openGlesLimit);
        String shaderString = "";
        String shaderString2 = shaderString + "uniform sampler2D inputImageTexture;";
        String shaderString3 = shaderString2 + "varying highp float texelWidthOffset;";
        String shaderString4 = shaderString3 + "varying highp float texelHeightOffset;";
        // The length, the centre plus one positive and one negative coordinate per pair, must
        // equal the vertex shader's declaration.
        String shaderString5 = shaderString4 + "varying highp vec2 blurCoordinates[" + ((optimizedOffsets2 * 2) + 1) + "];";
        String shaderString6 = shaderString5 + "void main()";
        String shaderString7 = shaderString6 + "{";
        String shaderString8 = shaderString7 + "    lowp vec4 sum = vec4(0.0, 0.0, 0.0, 0.0);";
        // Centre tap at the unshifted coordinate, with the weight for distance 0.
        String shaderString9 = shaderString8 + "    sum += texture2D(inputImageTexture, blurCoordinates[0]) * " + arrayOfOne[0] + ";";
        for (int pairIndex = 0; pairIndex < optimizedOffsets2; pairIndex++) {
            int tapIndex = pairIndex * 2;
            // The two weights are added because one sample at the merged position stands for both
            // distances. With sigma 1 the first pair gets about 0.242 + 0.054 = 0.296 on each
            // side.
            float weight1 = arrayOfOne[tapIndex + 1];
            float weight2 = arrayOfOne[tapIndex + 2];
            String shaderString10 = shaderString9 + "    sum += texture2D(inputImageTexture, blurCoordinates[" + (tapIndex + 1) + "]) * " + (weight1 + weight2) + ";";
            shaderString9 = shaderString10 + "    sum += texture2D(inputImageTexture, blurCoordinates[" + (tapIndex + 2) + "]) * " + (weight1 + weight2) + ";";
        }
        // Reached only when the radius needs more than 31 pairs (radius 64 gives 32). The
        // remaining pairs are sampled at offsets computed here, not passed from the vertex shader.
        if (optimizedOffsets > optimizedOffsets2) {
            shaderString9 = shaderString9 + "highp vec2 singleStepOffset = vec2(texelWidthOffset, texelHeightOffset);";
            for (int pairIndex = optimizedOffsets2; pairIndex < optimizedOffsets; pairIndex++) {
                int tapIndex = pairIndex * 2;
                float weight3 = arrayOfOne[tapIndex + 1];
                float weight4 = arrayOfOne[tapIndex + 2];
                float totalWeight = weight3 + weight4;
                // Weighted mean of the two distances, the same formula the vertex shader uses for
                // the capped pairs.
                float offset = ((((float) (tapIndex + 1)) * weight3) + (((float) (tapIndex + 2)) * weight4)) / totalWeight;
                String shaderString11 = shaderString9 + "    sum += texture2D(inputImageTexture, blurCoordinates[0] + singleStepOffset * " + offset + ") * " + totalWeight + ";";
                shaderString9 = shaderString11 + "    sum += texture2D(inputImageTexture, blurCoordinates[0] - singleStepOffset * " + offset + ") * " + totalWeight + ";";
            }
        }
        return ((shaderString9 + "    gl_FragColor = sum;") + "}");
    }

    //顶点shader
    String CreateVertexShaderString(int radius, float sigma) {
        // Builds the vertex shader, which passes the position through and precomputes every sample
        // coordinate, so the fragment shader does no offset arithmetic for the capped pairs.
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(radius, sigma, this, 225988294509080L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // Weights are computed and normalized exactly as in CreateFragmentShaderString, so both
        // shaders agree on the pairs.
        int size = radius + 1;
        float[] arrayOfOne = new float[size];
        float allNumbersSummation = 0.0f;
        for (int i = 0; i < size; i++) {
            float gaussianWeight = (float) (1.0d / Math.sqrt(6.283185307179586d * Math.pow(sigma, 2.0d)) * Math.exp(-Math.pow(i, 2.0d) / (Math.pow(sigma, 2.0d) * 2.0d)));
            arrayOfOne[i] = gaussianWeight;
            if (i == 0) {
                allNumbersSummation += gaussianWeight;
            } else {
                allNumbersSummation += ((float) (gaussianWeight * 2.0d));
            }
        }
        for (int i = 0; i < size; i++) {
            arrayOfOne[i] = arrayOfOne[i] / allNumbersSummation;
        }
        int optimizedOffsets = (radius / 2) + (radius % 2);
        int openGlesLimit = 31; // 最多支持31对坐标
        int optimizedOffsets2 = Math.min(optimizedOffsets, openGlesLimit);
        float[] arrayOfTwo = new float[optimizedOffsets2];
        for (int pairIndex = 0; pairIndex < optimizedOffsets2; pairIndex++) {
            int tapIndex = pairIndex * 2;
            // The merged distance is weighted by the two Gaussian weights, so one sample between
            // the two texels stands for both. With sigma 1 the first pair gives (1 × 0.242 + 2 ×
            // 0.054) / 0.296 ≈ 1.18 steps.
            float weight1 = arrayOfOne[tapIndex + 1];
            float weight2 = arrayOfOne[tapIndex + 2];
            // Merged sample position for the pair pairIndex, in steps of singleStepOffset. Index 0 is the
            // centre, odd indexes are the positive side and even indexes the negative side.
            arrayOfTwo[pairIndex] = ((((float) (tapIndex + 1)) * weight1) + (((float) (tapIndex + 2)) * weight2)) / (weight1 + weight2);
        }
        String shaderString = "";
        String shaderString2 = shaderString + "attribute vec4 aPosition;";
        String shaderString3 = shaderString2 + "attribute vec4 aTexCoord;";
        String shaderString4 = shaderString3 + "uniform float texelWidthOffset;";
        String shaderString5 = shaderString4 + "uniform float texelHeightOffset;";
        // This length must match the fragment shader's declaration of the same array for the two
        // shaders to link.
        String shaderString6 = shaderString5 + "varying vec2 blurCoordinates[" + ((optimizedOffsets2 * 2) + 1) + "];";
        String shaderString7 = shaderString6 + "void main()";
        String shaderString8 = shaderString7 + "{";
        String shaderString9 = shaderString8 + "    gl_Position = aPosition;";
        // The two uniforms come from render, and one is 0 in each pass, so this vector points
        // along a single axis.
        String shaderString10 = shaderString9 + "    highp vec2 singleStepOffset = vec2(texelWidthOffset, texelHeightOffset);";
        String shaderString11 = shaderString10 + "    blurCoordinates[0] = aTexCoord.xy;";
        // Each pair yields two coordinates mirrored around the centre at the same merged distance.
        for (int pairIndex = 0; pairIndex < optimizedOffsets2; pairIndex++) {
            int tapIndex = pairIndex * 2;
            String sb3 = shaderString11 + "blurCoordinates[" + (tapIndex + 1) + "] = aTexCoord.xy + singleStepOffset * " + arrayOfTwo[pairIndex] + ";";
            shaderString11 = sb3 + "blurCoordinates[" + (tapIndex + 2) + "] = aTexCoord.xy - singleStepOffset * " + arrayOfTwo[pairIndex] + ";";
        }
        return shaderString11 + "}";
    }

    /**
     * Releases the program, framebuffer and intermediate texture; does nothing unless init
     * succeeded.
     */
    public void destroy() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 226005474378268L).isSupported) {
            return;
        }
        if (!mIsInit) {
            return;
        }

        GLES20.glDeleteProgram(mGLProgId);
        OpenGlUtils.releaseFrameBuffer(mFbo, 1);
        if (mTextureID != -1){
            OpenGlUtils.deleteTexture(mTextureID);
            mTextureID = -1;
        }
        // Clearing the size makes reInitTexture allocate a new texture on the first render after
        // the next init.
        mTextureWidth = 0;
        mTextureHeight = 0;
        mIsInit = false;
    }

    /**
     * False after a failed shader link or after destroy, as well as before init.
     */
    public boolean getIsInit() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 226014064312862L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return mIsInit;
    }

    /**
     * Does nothing while already initialized.
     */
    public void init() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 226001179410971L).isSupported) {
            return;
        }

        if (!mIsInit) {
            // Halves, rounds with OpenGlUtils.ROUND and doubles, so the radius the shader builders
            // receive is even; 8 stays 8.
            mBlurRadius = OpenGlUtils.ROUND(mBlurRadius / 2.0f) * 2.0f;
            String vertexShader =  CreateVertexShaderString((int) mBlurRadius, mSigma);
            String fragmentShader = CreateFragmentShaderString((int) mBlurRadius, mSigma);
            mGLProgId = OpenGlUtils.loadProgram(vertexShader, fragmentShader);
            if (0 == mGLProgId) { // 编译shader失败重新编译一次
                Log.e(TAG, "init loadProgram failed! try reLoadProgram");
                mGLProgId = reLoadProgram();
                if (0 == mGLProgId) { // 如果reLoadProgram 编译shader还是失败那只能返回
                    Log.e(TAG, "init reLoadProgram failed! init failed");
                    return;
                }
            }

            // These names must match the ones written into the generated shader strings.
            mGLAttribPosition = GLES20.glGetAttribLocation(mGLProgId, "aPosition");
            mGLUniformTexture = GLES20.glGetUniformLocation(mGLProgId, "inputImageTexture");
            mGLAttribTextureCoordinate = GLES20.glGetAttribLocation(mGLProgId, "aTexCoord");
            mGLTexelWidthOffset = GLES20.glGetUniformLocation(mGLProgId, "texelWidthOffset");
            mGLTexelHeightOffset = GLES20.glGetUniformLocation(mGLProgId, "texelHeightOffset");

            // The framebuffer is created only after the program links, so a failed init leaves
            // nothing to release and mIsInit false.
            OpenGlUtils.createFrameBuffer(mFbo, 1);

            mIsInit = true;
            Log.i(TAG, "init");
        }
    }

    /**
     * The blurred image replaces the contents of textureId; width and height must describe that
     * texture.
     */
    public void render(int textureId, int width, int height) {
        if (SwordSwitches.switches3 != null
                && SwordProxy.proxy3Arg(textureId, width, height, this, 226022654247960L).isSupported) {
            return;
        }
        if (!mIsInit) {
            return;
        }
        OpenGlUtils.checkGlError(TAG + " processData begin");
        // Makes the intermediate texture match this frame before it is attached as a render
        // target.
        reInitTexture(width, height);

        /**
         * 先横向模糊
         */
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFbo[0]);
        // First pass reads textureId and writes mTextureID, stepping along x by mStep / width;
        // with step 2 and width 720, each step is 2/720 of the texture width.
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, mTextureID, 0);
        renderInternal(textureId, mStep / (float) mTextureWidth, 0);

        // 再纵向模糊
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFbo[0]);
        // Second pass swaps the roles: it reads mTextureID and writes back into textureId along y,
        // so the input must be usable as a colour attachment.
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, textureId, 0);
        renderInternal(mTextureID, 0, mStep / (float) mTextureHeight);

        // Rebinds framebuffer 0 so later drawing does not land in the blur target.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        OpenGlUtils.checkGlError(TAG + " processData end");
    }
}

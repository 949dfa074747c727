/*
 * Blurs a GL texture with a separable Gaussian in two draws. The first draw is a horizontal pass
 * into an internal framebuffer. The second is a vertical pass, either into a second internal
 * framebuffer (blurTexture, which returns that framebuffer's texture) or into a framebuffer the
 * caller names (blurToTexture). createProgram must run first: it generates both shader sources
 * with normalised, pair-merged weights and offsets baked in as literals, and until it succeeds the
 * blur calls do nothing. The two framebuffers are shared state: ensureFbo resizes them when the
 * requested size changes, and deleteProgram or isProgramReady releases them, isProgramReady also
 * deleting the program. Each method first offers its call to SwordProxy when
 * SwordSwitches.switches3 is non-null, and returns early if the proxy reports support.
 */
package app.gl.filter;

import android.opengl.GLES20;
import android.util.Log;

import com.zaltatro.audiovisualizerlib.view.IAudioVisualViewInfoUpload;
import com.zaltatro.audiovisualizerlib.view.UploadInfo;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import com.zaltatro.shortvideo.media.gles.OpenGlUtils;

import util.animation.DebugLog;

/**
 * 渲染高斯模糊纹理，两个pass，水平和垂直
 */

public class GaussBlurFilter {
    /**
     * Diagnostic sink handed to the DebugLog calls and to the failure upload in createProgram; it
     * may be null, which createProgram checks before uploading.
     */
    private IAudioVisualViewInfoUpload infoUploader;

    /**
     * Multiplier on the sampling step: each pass sets its offset uniform to blurSize divided by
     * the framebuffer width or height, so 1.0 at width 400 gives 0.0025 in texture units, and 2.0
     * doubles the spacing of every tap.
     */
    private float blurSize;
    /**
     * Standard deviation, in taps, of the Gaussian whose weights are baked into both shaders.
     */
    private float sigma;
    /**
     * Taps on each side of the centre; createProgram rounds it through OpenGlUtils.ROUND on half
     * its value, and reloadProgram overwrites it with 10.
     */
    private float blurRadius;   // 模糊半径

    private static final String tag = "GaussFilter";

    /**
     * Only stores the parameters; no GL work happens until createProgram, which needs a current GL
     * context on the calling thread.
     */
    public GaussBlurFilter(float sigma, float blurRadius, float blurSize) {
        this.sigma = sigma;
        this.blurRadius = blurRadius;
        this.blurSize = blurSize;
    }

    /**
     * Set only once createProgram has loaded the program and looked up its locations, and cleared
     * by isProgramReady; blurTexture and blurToTexture skip all drawing while it is false.
     */
    private boolean initialized = false;
    /**
     * GL program id used by both passes; it stays 0 when both the configured and the fallback
     * program fail to load.
     */
    private int program2;
    private int positionLoc;
    private int textureLoc;
    private int texCoordLoc;
    private int texelWidthLoc;
    private int texelHeightLoc;

    /**
     * Size the framebuffers were last created at; 0 means none exist, which makes the next
     * ensureFbo call create them.
     */
    private int fboWidth = 0;
    private int fboHeight = 0;

    // 两个fbo及其纹理
    private int[] fboIds = null;
    /**
     * Colour textures of fboIds: index 0 receives the horizontal pass, and index 1 receives the
     * vertical pass of blurTexture.
     */
    private int[] fboTextures = null;
    /**
     * -1 before the first allocation, 2 while the pair exists, 0 after a release; release is
     * attempted only while it is positive.
     */
    private int fboCount = -1;
    private final int maxSize = 400;

    /**
     * Asks DebugLog.checkGLError about pending GL errors, passing the program, the locations and
     * the framebuffer ids as context (zeros when no framebuffers exist). The int is a stage code
     * naming the call site, and callers treat a true result as a reason to stop the current step.
     */
    private boolean checkError(int line) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult =
                    SwordProxy.proxy1Arg(line, this, 277235845048348L);
            if (proxyResult.isSupported) {
                return (boolean) proxyResult.result;
            }
        }

        return fboIds != null && fboTextures != null ?
                DebugLog.checkGLError(this.infoUploader, line, this.program2, this.positionLoc, this.textureLoc, this.texCoordLoc, this.fboIds[0], this.fboIds[1], this.fboTextures[0], this.fboTextures[1], 0, 0)
                : DebugLog.checkGLError(this.infoUploader, line, this.program2, this.positionLoc, this.textureLoc, this.texCoordLoc, 0, 0, 0, 0, 0, 0);
    }

    /**
     * Recreates the two framebuffers at width × height. Sizes outside 1..4096 are reported as
     * stage 408 and leave any existing pair untouched, so callers go on drawing at the old size;
     * an unchanged size is a no-op. The new size is recorded only after creation passes its error
     * check, so a failed attempt keeps the old fboWidth and the next call with the same size tries
     * again.
     */
    private void ensureFbo(int width, int height) {
        if (SwordSwitches.switches3 != null) {
            long swordId = 277222960146457L;
            if (SwordProxy.proxy2Arg(width, height, this, swordId).isSupported) {
                return;
            }
        }

        if (width > 4096 || height > 4096 || width < 1 || height < 1) {
            reportError(408);
            return;
        }

        if (width <= 0 || height <= 0 || (this.fboWidth == width && this.fboHeight == height)) {
            return;
        }

        DebugLog.log(7, "GaussFilter reInitFbo begin", 0, this.infoUploader);

        // fboCount is -1 on the very first call, so nothing is released then.
        if (this.fboCount > 0 && this.fboIds != null && this.fboTextures != null) {
            if (this.checkError(409)) {
                return;
            }

            OpenGlUtils.releaseFrameBuffer(this.fboCount, this.fboIds, this.fboTextures);
            if (this.checkError(410)) {
                return;
            }

            this.fboCount = 0;
            this.fboIds = null;
            this.fboTextures = null;
        }

        // After a successful release both arrays are null, so this branch serves both the first
        // allocation and every resize.
        if (this.fboIds == null && this.fboTextures == null) {
            this.fboCount = 2;
            this.fboIds = new int[2];
            this.fboTextures = new int[2];

            if (checkError(411)) {
                return;
            }

            OpenGlUtils.createFrameBuffer(width, height, this.fboIds, this.fboTextures, this.fboCount);

            if (this.checkError(412)) {
                return;
            }
        }

        this.fboWidth = width;
        this.fboHeight = height;
        DebugLog.log(7, "GaussFilter reInitFbo end", 0, this.infoUploader);
    }

    // 以固定半径10重新加载程序
    private int reloadProgram() {
        if (SwordSwitches.switches3 != null) {
            long swordId = 277218665179160L;
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, swordId);
            if (proxyResult.isSupported) {
                return (int) proxyResult.result;
            }
        }

        // Fallback when the configured radius fails to load: both shaders are rebuilt for radius
        // 10 (5 merged pairs, 11 varyings) with the same sigma, and blurRadius is overwritten so
        // the field matches the loaded program.
        int radius = 10;
        this.blurRadius = 10.0f;

        String tmpVert = this.buildVertexShader(radius, sigma);
        String tmpFrag = this.buildFragmentShader(radius, sigma);

        return OpenGlUtils.loadProgram(tmpVert, tmpFrag);
    }

    // texelWidthOffset 和 texelHeightOffset, 是边与边之间的间隔
    private void drawPassToFbo(int inputTexture, int fboIndex, float texelWidth, float texelHeight) {
        if (SwordSwitches.switches3 != null) {
            long swordId = 277227255113754L;
            if (SwordProxy.proxy4Arg(inputTexture, fboIndex, texelWidth, texelHeight, this, swordId).isSupported) {
                return;
            }
        }


        if (this.checkError(413)) {
            return;
        }


        // Draws one blur pass into framebuffer fboIndex; the caller picks the direction by passing
        // 0 for one of the two texel offsets. A failed error check returns before the later steps
        // run.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fboIds[fboIndex]);
        if (this.checkError(414)) {
            return;
        }


        // The viewport is the framebuffer size recorded by ensureFbo, not the size of the input
        // texture.
        GLES20.glViewport(0, 0, this.fboWidth, this.fboHeight);
        GLES20.glUseProgram(this.program2);

        // 使用默认顶点纹理坐标
        GLES20.glVertexAttribPointer(this.positionLoc, 2, GLES20.GL_FLOAT, false, 0, OpenGlUtils.VERTEXCOORD_BUFFER);
        // Positions and texture coordinates come from OpenGlUtils' shared quad buffers at two
        // floats per vertex, matching the 4-vertex triangle strip drawn below.
        GLES20.glEnableVertexAttribArray(this.positionLoc);
        GLES20.glVertexAttribPointer(this.texCoordLoc, 2, GLES20.GL_FLOAT, false, 0, OpenGlUtils.TEXTURECOORD_BUFFER);
        GLES20.glEnableVertexAttribArray(this.texCoordLoc);

        // 输入纹理
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        // The sampler uniform is pointed at texture unit 0, where the input is bound.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, inputTexture);
        GLES20.glUniform1i(this.textureLoc, 0);

        // texel 偏移
        GLES20.glUniform1f(this.texelWidthLoc, texelWidth);
        GLES20.glUniform1f(this.texelHeightLoc, texelHeight);

        if (this.checkError(415)) {
            return;
        }


        // 还是三角形渲染
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        if (this.checkError(416)) {
            return;
        }

        // 回收资源
        GLES20.glDisableVertexAttribArray(this.positionLoc);
        // Disabling the attributes and binding texture and framebuffer 0 hands the default
        // framebuffer back to the caller.
        GLES20.glDisableVertexAttribArray(this.texCoordLoc);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        this.checkError(417);
    }

    // 输入纹理，fbo，输出纹理
    private void drawPassToTarget(int inputTexture, int oTargetTexture, float texelWidth, float texelHeight) {
        if (SwordSwitches.switches3 != null) {
            long swordId = 277231550081051L;
            if (SwordProxy.proxy4Arg(inputTexture, oTargetTexture, texelWidth, texelHeight, this, swordId).isSupported) {
                return;
            }
        }

        // Same draw as drawPassToFbo but into the caller's id, which is bound as a framebuffer,
        // and with no error checks. The viewport still uses fboWidth × fboHeight, so the target is
        // drawn at the internal framebuffer size.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, oTargetTexture);
        GLES20.glViewport(0, 0, this.fboWidth, this.fboHeight);
        GLES20.glUseProgram(this.program2);
        GLES20.glVertexAttribPointer(this.positionLoc, 2, GLES20.GL_FLOAT, false, 0, OpenGlUtils.VERTEXCOORD_BUFFER);
        GLES20.glEnableVertexAttribArray(this.positionLoc);
        GLES20.glVertexAttribPointer(this.texCoordLoc, 2, GLES20.GL_FLOAT, false, 0, OpenGlUtils.TEXTURECOORD_BUFFER);
        GLES20.glEnableVertexAttribArray(this.texCoordLoc);
        // 输入纹理
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, inputTexture);
        GLES20.glUniform1i(this.textureLoc, 0);

        GLES20.glUniform1f(this.texelWidthLoc, texelWidth);
        GLES20.glUniform1f(this.texelHeightLoc, texelHeight);
        // 还是三角形渲染
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        // 回收资源
        GLES20.glDisableVertexAttribArray(this.positionLoc);
        GLES20.glDisableVertexAttribArray(this.texCoordLoc);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    /**
     * Always reports the stage code through DebugLog.reportGLError, with the same context values
     * as checkError and zeros when the framebuffers do not exist.
     */
    private void reportError(int stage) {
        if (SwordSwitches.switches3 != null) {
            long swordId = 277240140015645L;
            if (SwordProxy.proxy1Arg(stage, this, swordId).isSupported) {
                return;
            }
        }

        if (this.fboIds != null && this.fboTextures != null) {
            DebugLog.reportGLError(this.infoUploader, stage, this.program2, this.positionLoc, this.textureLoc, this.texCoordLoc, this.fboIds[0], this.fboIds[1], this.fboTextures[0], this.fboTextures[1], 0, 0);
        } else {
            DebugLog.reportGLError(this.infoUploader, stage, this.program2, this.positionLoc, this.textureLoc, this.texCoordLoc, 0, 0, 0, 0, 0, 0);
        }
    }

    /**
     * Builds the fragment shader for blurRadius taps per side. Weights are the Gaussian density at
     * offsets 0..radius, normalised so the centre plus both mirrored sides sum to 1. Adjacent taps
     * are then merged in pairs, and each merged weight applies to one sample on each side. Example
     * with radius 2 and sigma 1: raw weights 0.3989, 0.2420 and 0.0540 sum to 0.9909; normalised
     * they are 0.4026, 0.2442 and 0.0545; the single pair weight is 0.2987, and 0.4026 + 2 ×
     * 0.2987 = 1.
     */
    public String buildFragmentShader(int blurRadius, float sigma) {
        if (SwordSwitches.switches3 != null) {
            long swordId = 277248729950239L;
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(blurRadius, sigma, this, swordId);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }

        // Equals blurRadius for any non-negative int, and sizes the weight array.
        int radius = (int) (blurRadius + 0.5F);
        float[] standardGaussianWeights = new float[radius + 1];
        float sumOfWeights = 0.0F;

        int index;
        for (index = 0; index < blurRadius + 1; ++index) {
            standardGaussianWeights[index] = (float) ((1.0D / Math.sqrt(6.283185307179586D * Math.pow((double) sigma, 2.0D))) * Math.exp(-Math.pow((double) index, 2.0D) / (2.0D * Math.pow((double) sigma, 2.0D))));
            if (index == 0) {
                sumOfWeights += standardGaussianWeights[index];
            } else {
                // Every tap except the centre appears on both sides of the kernel, so its weight
                // is counted twice in the sum.
                sumOfWeights = (float) ((double) sumOfWeights + 2.0D * (double) standardGaussianWeights[index]);
            }
        }

        index = 0;

        for (; index < blurRadius + 1; ++index) {
            standardGaussianWeights[index] /= sumOfWeights;
        }

        // Number of merged pairs, ceil(radius / 2), so radius 10 gives 5. The cap of 31 keeps the
        // varying array at most 63 entries, and only a radius above 62 reaches it.
        int optimizedIndexCount = radius / 2 + radius % 2;
        int maxVaryings = 31;
        optimizedIndexCount = Math.min(optimizedIndexCount, maxVaryings);
        String vertShader = "";
        vertShader = vertShader + "uniform sampler2D inputImageTexture;";
        vertShader = vertShader + "uniform highp float texelWidthOffset;";
        vertShader = vertShader + "uniform highp float texelHeightOffset;";
        // This size must equal the varying array declared by buildVertexShader for the same
        // radius, since the two stages share blurCoordinates.
        vertShader = vertShader + "varying highp vec2 blurCoordinates[" + (optimizedIndexCount * 2 + 1) + "];";
        vertShader = vertShader + "void main()";
        vertShader = vertShader + "{";
        vertShader = vertShader + "    lowp vec4 sum = vec4(0.0, 0.0, 0.0, 0.0);";
        // The centre tap at blurCoordinates[0] keeps its unmerged weight w0.
        vertShader = vertShader + "    sum += texture2D(inputImageTexture, blurCoordinates[0]) * " + standardGaussianWeights[0] + ";";

        int i;
        for (i = 0; i < optimizedIndexCount; ++i) {
            // Pair i covers taps 2i+1 and 2i+2, and their summed weight goes on both the positive
            // and the negative sample placed by the vertex shader. For radius 10, pair 4 reads
            // taps 9 and 10.
            float firstWeight = standardGaussianWeights[i * 2 + 1];
            float secondWeight = standardGaussianWeights[i * 2 + 2];
            float optimizedWeight = firstWeight + secondWeight;
            vertShader = vertShader + "    sum += texture2D(inputImageTexture, blurCoordinates[" + (i * 2 + 1) + "]) * " + optimizedWeight + ";";
            vertShader = vertShader + "    sum += texture2D(inputImageTexture, blurCoordinates[" + (i * 2 + 2) + "]) * " + optimizedWeight + ";";
        }

        // Reached only when the 31-pair cap was hit: the remaining pairs get no varyings, so their
        // offsets are computed here from the centre coordinate with the same weighted-mean formula
        // the vertex shader uses.
        if (radius / 2 + radius % 2 > optimizedIndexCount) {
            vertShader = vertShader + "highp vec2 singleStepOffset = vec2(texelWidthOffset, texelHeightOffset);";
            i = optimizedIndexCount;

            for (int optimizedIndexCount2 = optimizedIndexCount; i < radius / 2 + radius % 2; ++i) {
                float firstWeight = standardGaussianWeights[optimizedIndexCount2 * 2 + 1];
                float secondWeight = standardGaussianWeights[optimizedIndexCount2 * 2 + 2];
                float optimizedWeight = firstWeight + secondWeight;
                float optimizedOffset = (firstWeight * (float) (optimizedIndexCount2 * 2 + 1) + secondWeight * (float) (optimizedIndexCount2 * 2 + 2)) / optimizedWeight;
                ++optimizedIndexCount2;
                vertShader = vertShader + "    sum += texture2D(inputImageTexture, blurCoordinates[0] + singleStepOffset * " + optimizedOffset + ") * " + optimizedWeight + ";";
                vertShader = vertShader + "    sum += texture2D(inputImageTexture, blurCoordinates[0] - singleStepOffset * " + optimizedOffset + ") * " + optimizedWeight + ";";
            }
        }

        vertShader = vertShader + "    gl_FragColor = sum;";
        vertShader = vertShader + "}";
        return vertShader;
    }


    /**
     * Builds the vertex shader that precomputes sample coordinates. It repeats the fragment
     * shader's weight calculation so that, for pair i, the offset is (w[2i+1]·(2i+1) +
     * w[2i+2]·(2i+2)) / (w[2i+1] + w[2i+2]). With linear filtering, one fetch at that point stands
     * in for both taps. With radius 2 and sigma 1 the offset is (0.2442 + 0.1090) / 0.2987 ≈ 1.18
     * steps.
     */
    public String buildVertexShader(int blurRadius, float sigma) {
        if (SwordSwitches.switches3 != null) {
            long swordId = 277244434982942L;
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(blurRadius, sigma, this, swordId);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }

        float[] standardGaussianWeights = new float[blurRadius + 1];
        float sumOfWeights = 0.0F;

        int maxVaryings;
        for (maxVaryings = 0; maxVaryings < blurRadius + 1; ++maxVaryings) {
            standardGaussianWeights[maxVaryings] = (float) ((1.0D / Math.sqrt(6.283185307179586D * Math.pow((double) sigma, 2.0D))) * Math.exp(-Math.pow((double) maxVaryings, 2.0D) / (2.0D * Math.pow((double) sigma, 2.0D))));
            if (maxVaryings == 0) {
                sumOfWeights += standardGaussianWeights[maxVaryings];
            } else {
                sumOfWeights = (float) ((double) sumOfWeights + 2.0D * (double) standardGaussianWeights[maxVaryings]);
            }
        }

        int optimizedIndexCount;
        for (optimizedIndexCount = 0; optimizedIndexCount < blurRadius + 1; ++optimizedIndexCount) {
            standardGaussianWeights[optimizedIndexCount] /= sumOfWeights;
        }

        optimizedIndexCount = blurRadius / 2 + blurRadius % 2;
        maxVaryings = 31;
        optimizedIndexCount = Math.min(optimizedIndexCount, maxVaryings);
        float[] offsets = new float[optimizedIndexCount];

        for (int i = 0; i < optimizedIndexCount; ++i) {
            float firstWeight = standardGaussianWeights[i * 2 + 1];
            float secondWeight = standardGaussianWeights[i * 2 + 2];
            float optimizedWeight = firstWeight + secondWeight;
            offsets[i] = (firstWeight * (float) (i * 2 + 1) + secondWeight * (float) (i * 2 + 2)) / optimizedWeight;
        }

        String vertShader = "";
        vertShader = vertShader + "attribute vec4 aPosition;";
        vertShader = vertShader + "attribute vec4 aTexCoord;";
        vertShader = vertShader + "uniform float texelWidthOffset;";
        vertShader = vertShader + "uniform float texelHeightOffset;";
        vertShader = vertShader + "varying vec2 blurCoordinates[" + (optimizedIndexCount * 2 + 1) + "];";
        vertShader = vertShader + "void main()";
        vertShader = vertShader + "{";
        vertShader = vertShader + "    gl_Position = aPosition;";
        // singleStepOffset is one step of blurSize texels along the pass direction. Pair i is
        // written to blurCoordinates[2i+1] at +offset and to [2i+2] at −offset, the indexes the
        // fragment shader reads with matching weights.
        vertShader = vertShader + "    highp vec2 singleStepOffset = vec2(texelWidthOffset, texelHeightOffset);";
        vertShader = vertShader + "    blurCoordinates[0] = aTexCoord.xy;";

        for (int i = 0; i < optimizedIndexCount; ++i) {
            vertShader = vertShader + "blurCoordinates[" + (i * 2 + 1) + "] = aTexCoord.xy + singleStepOffset * " + offsets[i] + ";";
            vertShader = vertShader + "blurCoordinates[" + (i * 2 + 2) + "] = aTexCoord.xy - singleStepOffset * " + offsets[i] + ";";
        }

        vertShader = vertShader + "}";
        return vertShader;
    }


    /**
     * Builds the blur program once, and returns at once while initialized is true. If loading at
     * the configured radius returns 0, the GL error is logged and cleared and a radius-10 program
     * is tried. If that also fails, stage 402 is reported and the uploader, when set, receives an
     * info record carrying the 0 id. initialized then stays false, and blurTexture returns its
     * input unchanged.
     */
    public void createProgram() {
        if (SwordSwitches.switches3 != null) {
            long swordId = 277253024918040L;
            if (SwordProxy.proxy0Arg(this, swordId).isSupported) {
                return;
            }
        }

        if (initialized) {
            return;
        }

        DebugLog.logGlError("GaussFilter init begin", this.infoUploader);
        DebugLog.log(7, "GaussFilter init begin", 0, this.infoUploader);
        // Half the radius is rounded with OpenGlUtils.ROUND and doubled, then cast to int for both
        // shader builders.
        this.blurRadius = OpenGlUtils.ROUND(this.blurRadius / 2.0F) * 2.0F;

        if (checkError(401)) {
            return;
        }

        String tmpVert = this.buildVertexShader((int) this.blurRadius, this.sigma);
        String tmpFrag = this.buildFragmentShader((int) this.blurRadius, this.sigma);
        this.program2 = OpenGlUtils.loadProgram(tmpVert, tmpFrag);
        if (this.program2 == 0) {

            Log.e(tag, "init loadProgram failed! try reLoadProgram gl error=" + GLES20.glGetError());
            DebugLog.clearGlError();
            this.program2 = this.reloadProgram();
            if (this.program2 == 0) {
                reportError(402);

                if(this.infoUploader != null) {
                    this.infoUploader.onInfoUpload(new UploadInfo(2, "GaussFilter init", this.program2));
                }

                return;
            }
        }

        // These names must match the identifiers in the generated shaders; drawPassToFbo and
        // drawPassToTarget set these locations on every pass.
        this.positionLoc = GLES20.glGetAttribLocation(this.program2, "aPosition");
        this.textureLoc = GLES20.glGetUniformLocation(this.program2, "inputImageTexture");
        this.texCoordLoc = GLES20.glGetAttribLocation(this.program2, "aTexCoord");
        this.texelWidthLoc = GLES20.glGetUniformLocation(this.program2, "texelWidthOffset");
        this.texelHeightLoc = GLES20.glGetUniformLocation(this.program2, "texelHeightOffset");
        if (checkError(403)) {
            return;
        }

        this.initialized = true;

        DebugLog.log(7, "GaussFilter init end", 0, this.infoUploader);
    }

    // 传入一个texture,返回一个高斯模糊的结果纹理
    public int blurTexture(int texture, int width, int height) {
        if (SwordSwitches.switches3 != null) {
            long swordId = 277270204787228L;
            SwordProxyResult proxyResult = SwordProxy.proxy3Arg(texture, width, height, this, swordId);
            if (proxyResult.isSupported) {
                return (int) proxyResult.result;
            }
        }

        // Without a program the input id comes back unchanged, whereas GL errors or missing
        // framebuffers return 0.
        if (!this.initialized) {
            return texture;
        }

        if (checkError(418)) {
            return 0;
        }

        this.ensureFbo(width, height);

        if (checkError(419)) {
            return 0;
        }

        if (this.fboIds == null || this.fboTextures == null) {
            return 0;
        }

        // Horizontal pass from the input into framebuffer 0, with an x step of blurSize /
        // fboWidth, for example 1.0 / 400 = 0.0025.
        this.drawPassToFbo(texture, 0, blurSize / this.fboWidth, 0.0F);

        if (checkError(420)) {
            return 0;
        }

        // Vertical pass from the horizontal result into framebuffer 1. The returned texture is
        // owned by this filter, is overwritten by the next call and is freed by deleteProgram or
        // isProgramReady.
        this.drawPassToFbo(this.fboTextures[0], 1, 0.0F, blurSize / this.fboHeight);

        if (checkError(421)) {
            return 0;
        }

        return this.fboTextures[1];
    }

    // 模糊输入纹理并输出到目标fbo
    public void blurToTexture(int inputTexture, int oTargetFbo, int width, int height) {
        if (SwordSwitches.switches3 != null) {
            long swordId = 277278794721822L;
            if (SwordProxy.proxy4Arg(inputTexture, oTargetFbo, width, height, this, swordId).isSupported) {
                return;
            }
        }

        if (!this.initialized) {
            return;
        }

        // Only framebuffer 0 is used here, and the vertical pass writes straight into oTargetFbo.
        // Unlike blurTexture, no error check between the passes stops the second one.
        DebugLog.logGlError("GaussFilter renderToTexture begin", this.infoUploader);
        // 首先生成fbo以及对应的fbo纹理
        this.ensureFbo(width, height);
        if (this.fboIds == null || this.fboTextures == null) {
            return;
        }

        // 先写在fbo，然后将fbo纹理写到目标fbo
        this.drawPassToFbo(inputTexture, 0, blurSize / this.fboWidth, 0.0F);

        this.drawPassToTarget(this.fboTextures[0], oTargetFbo, 0.0F, blurSize / this.fboHeight);

        DebugLog.logGlError("GaussFilter renderToTexture end", this.infoUploader);
    }

    public void setInfoUploader(IAudioVisualViewInfoUpload infoUploader) {
        if (SwordSwitches.switches3 != null) {
            long swordId = 277283089689119L;
            if (SwordProxy.proxy1Arg(infoUploader, this, swordId).isSupported) {
                return;
            }
        }

        this.infoUploader = infoUploader;
    }

    /**
     * Tears the filter down: deletes the program, releases both framebuffers and clears their
     * size, and clears initialized so that createProgram can build again. It does nothing if the
     * filter was never initialized or if a GL error is pending at stage 404.
     */
    public void isProgramReady() {
        if (SwordSwitches.switches3 != null) {
            long swordId = 277257319885337L;
            if (SwordProxy.proxy0Arg(this, swordId).isSupported) {
                return;
            }
        }

        if (!this.initialized) {
            return;
        }

        if (checkError(404)) {
            return;
        }

        DebugLog.log(7, "GaussFilter destroy begin", 0, this.infoUploader);
        GLES20.glDeleteProgram(this.program2);
        DebugLog.logRelease(tag, "program", this.program2);

        if (this.fboCount > 0 && this.fboIds != null && this.fboTextures != null) {
            OpenGlUtils.releaseFrameBuffer(this.fboCount, this.fboIds, this.fboTextures);
            this.fboCount = 0;
            this.fboIds = null;
            this.fboTextures = null;
            this.fboWidth = 0;
            this.fboHeight = 0;
        }

        this.initialized = false;

        if (checkError(405)) {
            return;
        }

        DebugLog.log(7, "GaussFilter destroy end", 0, this.infoUploader);
    }

    /**
     * Frees only the framebuffers and resets their size, keeping the program and initialized. The
     * next blur call therefore recreates the framebuffers through ensureFbo.
     */
    public void deleteProgram() {
        if (SwordSwitches.switches3 != null) {
            long swordId = 277261614852634L;
            if (SwordProxy.proxy0Arg(this, swordId).isSupported) {
                return;
            }
        }

        if (checkError(406)) {
            return;
        }

        DebugLog.log(7, "GaussFilter clearMemory begin", 0, this.infoUploader);
        if (this.fboCount > 0 && this.fboIds != null && this.fboTextures != null) {
            OpenGlUtils.releaseFrameBuffer(this.fboCount, this.fboIds, this.fboTextures);
            this.fboCount = 0;
            this.fboIds = null;
            this.fboTextures = null;
        }

        if (checkError(407)) {
            return;
        }

        this.fboWidth = 0;
        this.fboHeight = 0;
        DebugLog.log(7, "GaussFilter clearMemory end", 0, this.infoUploader);
    } // clearMemory
}

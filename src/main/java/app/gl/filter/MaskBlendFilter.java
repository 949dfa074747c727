/*
 * Draws an image layer whose opacity is the product of a global alpha, the image's own alpha and a
 * separate mask texture's alpha, and sets the layer's placement for each frame. On top of
 * LayerRender, createProgram supplies its own shader sources before the base build, then looks up
 * the mask attribute and sampler. bindAttributes binds the image on unit 0 and the mask on unit 1,
 * and restoreState and deleteProgram undo the mask state after the base class. updateFrame writes
 * placement through one-element arrays, taken either from keyframes or from a two-phase scale
 * animation. Each method first offers its call to SwordProxy when SwordSwitches.switches3 is
 * non-null.
 */
package app.gl.filter;

import android.opengl.GLES20;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.geometry.PositionSample;
import com.zaltatro.shortvideo.media.gles.OpenGlUtils;

import util.animation.TripleIndex;

/*
 *  使用mask纹理控制透明度的混合渲染
 */
public class MaskBlendFilter extends LayerRender {
    /**
     * Mask image; firstIndex is used as the GL texture id, with -1 meaning none, and deleteProgram
     * frees it and sets the field to null.
     */
    private TripleIndex maskTexture;
    /** When the running scale animation began (ms), and the scale it latched then. */
    private float animationStart;
    /**
     * Must stay positive and above preDiffScale × defaultRatio for a running animation to keep
     * moving the layer.
     */
    private float appliedScale;
    /**
     * Enabled in bindAttributes and disabled again in restoreState.
     */
    public int maskTexCoordLoc;
    public int maskSamplerLoc;

    /**
     * Fills index 0 of the output arrays for the frame at timeMs. The y offset restarts at 1.45
     * every frame: mode 2 lowers it during a scale animation, mode 1 copies a keyframe sample, and
     * any other mode leaves 1.45 and the other outputs untouched.
     */
    @Override
    public void updateFrame(long timeMs, FilterParams.FilterStage currentStage, float []imageXOffset, float []imageYOffset, float []imageWidthStretch, float[] imageHeightStretch, float[] imageScale) {

        if (SwordSwitches.switches3 != null) {
            long swordId = 276681794258971L;
            if (SwordProxy.proxy7Arg(timeMs, currentStage, imageXOffset, imageYOffset, imageWidthStretch, imageHeightStretch, imageScale, this, swordId).isSupported) {
                return;
            }
        }

        imageYOffset[0] = 1.45F;
        // 1: 按关键帧取位置, 2: 缩放动画
        if (2 == currentStage.blendMode) {
            // maxSize acts as the rise duration and threshold as the fall duration, both in the
            // same milliseconds as timeMs.
            float rampEnd = this.animationStart + currentStage.maxSize;
            float animationEnd = rampEnd + currentStage.threshold;
            // While an animation runs, a new animationChanged trigger is not consumed; it waits
            // until the window ends or the scale condition fails.
            if ((timeMs >= this.animationStart) && (timeMs < animationEnd) && (this.appliedScale > 0.0F) && (this.appliedScale > this.preDiffScale * currentStage.defaultRatio)) {
                float delta = 0.0F;
                if ((timeMs >= this.animationStart) && (timeMs < rampEnd)) {
                    // delta rises as a sine from 0 to 1 over the rise, then falls as a cosine back
                    // to 0. Example: start 1000, maxSize 200, threshold 300 and appliedScale 0.2
                    // give delta sin(π/4) ≈ 0.707 at 1100, so y = 1.45 − 0.141 ≈ 1.309; cos(π/4)
                    // gives the same value at 1350.
                    delta = (float)Math.sin((timeMs - this.animationStart) / currentStage.maxSize * Math.PI / 2.0D);
                } else if ((timeMs >= rampEnd) && (timeMs < animationEnd)) {
                    delta = (float)Math.cos((timeMs - rampEnd) / currentStage.threshold * Math.PI / 2.0D);
                }
                imageYOffset[0] = imageYOffset[0] - delta * this.appliedScale;
                return;
            }

            // Latches the start time and the current preDiffScale; this frame keeps y at 1.45, and
            // the motion starts from the next frame.
            if (true == this.animationChanged) {
                this.animationStart = timeMs;
                this.appliedScale = this.preDiffScale;
                this.animationChanged = false;
            }
        } else if (1 == currentStage.blendMode) {
            // A null sample leaves x, the stretches and the scale as the caller passed them.
            PositionSample positionSample = currentStage.keyFrameAt(timeMs);
            if (null != positionSample) {
                imageYOffset[0] = positionSample.y;
                imageXOffset[0] = positionSample.x;
                imageWidthStretch[0] = positionSample.width;
                imageHeightStretch[0] = positionSample.height;
                imageScale[0] = positionSample.scale;
            }
        }
    }

    @Override
    public void restoreState() {
        if (SwordSwitches.switches3 != null) {
            long swordId = 276686089226268L;
            if (SwordProxy.proxy0Arg(this, swordId).isSupported) {
                return;
            }
        }

        // The mask attribute is enabled by this subclass's bindAttributes, so it is disabled here
        // after the base restore.
        super.restoreState();
        GLES20.glDisableVertexAttribArray(this.maskTexCoordLoc);
    }

    @Override
    public void deleteProgram() {
        if (SwordSwitches.switches3 != null) {
            long swordId = 276673204324377L;
            if (SwordProxy.proxy0Arg(this, swordId).isSupported) {
                return;
            }
        }

        super.deleteProgram();

        // Nulling the field stops a second call from deleting the same id again.
        if (this.maskTexture != null && this.maskTexture.firstIndex != -1) {
            OpenGlUtils.deleteTexture(this.maskTexture.firstIndex);
            this.maskTexture = null;
        }
    }

    @Override
    public void createProgram() {
        if (SwordSwitches.switches3 != null) {
            long swordId = 276668909357080L;
            if (SwordProxy.proxy0Arg(this, swordId).isSupported) {
                return;
            }
        }

        String vertexShader = "uniform mat4 MVPMatrix;\n" +
                "attribute vec4 position;\n" +
                "attribute vec4 inputTextureCoordinate;\n" +
                "attribute vec4 inputMaskTextureCoordinate;\n" +
                "varying vec2 textureCoordinate;\n" +
                "varying vec2 maskTextureCoordinate;\n" +
                "void main()\n" +
                "{\n" +
                "    gl_Position = MVPMatrix * position;\n" +
                "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                "    maskTextureCoordinate = inputMaskTextureCoordinate.xy;\n" +
                "}";

        // The output keeps the image colour, and its alpha is alpha × image alpha × mask alpha,
        // for example 0.5 × 1.0 × 0.4 = 0.2.
        String fragmentShader = "precision mediump float; \n" +
                "varying highp vec2 textureCoordinate;\n" +
                "varying highp vec2 maskTextureCoordinate;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform sampler2D maskImageTexture;\n" +
                "uniform float alpha;\n" +
                "void main()\n" +
                "{\n" +
                "     vec4 color = texture2D(inputImageTexture, textureCoordinate); \n" +
                "     vec4 mask = texture2D(maskImageTexture, maskTextureCoordinate); \n" +
                "     gl_FragColor = vec4(color.rgb, alpha * color.a * mask.a); \n" +
                "}";

        // The sources are stored before super.createProgram(), and the mask locations are read
        // from this.program only after it returns.
        vertexShaderSource = vertexShader;
        fragmentShaderSource = fragmentShader;
        super.createProgram();


        this.maskTexCoordLoc = GLES20.glGetAttribLocation(this.program, "inputMaskTextureCoordinate");
        this.maskSamplerLoc = GLES20.glGetUniformLocation(this.program, "maskImageTexture");
    }

    @Override
    public void bindAttributes(float alpha) {
        if (SwordSwitches.switches3 != null) {
            long swordId = 276677499291674L;
            if (SwordProxy.proxy1Arg(alpha, this, swordId).isSupported) {
                return;
            }
        }

        // The image uses the base class's vertex and texture-coordinate buffers, while the mask
        // always uses OpenGlUtils' shared texture coordinates, independent of texCoordBuffer.
        GLES20.glVertexAttribPointer(this.positionLocation, 2, GLES20.GL_FLOAT, false, 0, this.vertexBuffer);
        GLES20.glEnableVertexAttribArray(this.positionLocation);
        GLES20.glVertexAttribPointer(this.texCoordLocation, 2, GLES20.GL_FLOAT, false, 0, this.texCoordBuffer);
        GLES20.glEnableVertexAttribArray(this.texCoordLocation);
        GLES20.glVertexAttribPointer(this.maskTexCoordLoc, 2, GLES20.GL_FLOAT, false, 0, OpenGlUtils.TEXTURECOORD_BUFFER);
        GLES20.glEnableVertexAttribArray(this.maskTexCoordLoc);

        GLES20.glUniformMatrix4fv(this.mvpMatrixLocation, 1, false, this.mvpMatrix, 0);
        GLES20.glUniform1f(this.alphaLocation, alpha);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.texture.firstIndex);
        GLES20.glUniform1i(this.textureLocation, 0);

        // The mask goes on unit 1 so that it does not displace the image bound on unit 0.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.maskTexture.firstIndex);
        GLES20.glUniform1i(this.maskSamplerLoc, 1);

        // Over-blending: result = src × a + dst × (1 − a), where a is the shader's combined alpha;
        // this method leaves blending enabled.
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
    }
}

/*
 * Renders a blurred, downscaled copy of a bitmap as a full-view background, with a zoom driven by
 * setAlpha and a fade-in when the bitmap changes. enableFilter compiles the draw program and sets
 * up the blur and copy helpers. setFilterHandle copies the param, allocates two offscreen
 * framebuffers at a fifth of the bitmap size on first use, draws the bitmap into one, blurs it
 * there and marks the filter attached. processData runs per frame: it turns the frame time and the
 * target zoom into a texture window and an alpha, and blendRender draws the blurred texture, first
 * over the previous blurred image while a fade runs. clearMemory, called from prepareFilter and
 * disableFilter, frees the framebuffers so the next setFilterHandle allocates them again.
 */
package com.zaltatro.audiovisualizerlib.effect.blurback;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Log;

import com.zaltatro.audiovisualizerlib.view.UploadInfo;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.effect.EffectFilter;
import app.effect.FilterHandle;
import app.effect.PassThroughRenderer;
import app.gl.filter.GaussBlurFilter;
import util.animation.DebugLog;
import util.animation.LongValue;
import com.zaltatro.shortvideo.media.common.TextureInfo;
import com.zaltatro.shortvideo.media.gles.OpenGlUtils;

import java.nio.FloatBuffer;
import java.util.Arrays;

/**
 * 给背景图加上高斯模糊效果的过滤器
 */
public class BlurBackFilter extends EffectFilter {

    private static final String tag = "BlurBackFilter";
    private int glProgram;
    private int positionAttrib;
    private int textureCoordAttrib;
    private int inputTextureLoc;
    private int mvpMatrixLoc;
    private int alphaLoc;
    private int mixColorLoc;

    private FloatBuffer vertexBuffer = OpenGlUtils.createFloatBuffer(OpenGlUtils.VERTEX_COORD);
    private FloatBuffer textureBuffer = OpenGlUtils.createFloatBuffer(OpenGlUtils.TEXTURE_COORD);
    private float[] vertexCoords = new float[8];
    private float[] textureCoords = new float[8];
    private float[] center = new float[2];
    /**
     * True until setFilterHandle allocates the framebuffers; clearMemory sets it back so the next
     * bitmap allocates them again at its own size.
     */
    private boolean needsBuffers = true;
    /**
     * fboIds and fboTexIds hold the previous blurred image, copied in on each bitmap change after
     * the first so it can be drawn under the new one while that fades in.
     */
    private int[] fboIds = null;
    private int[] fboTexIds = null;
    /**
     * Framebuffer whose texture ends up holding the current blurred bitmap, which processData
     * draws.
     */
    private int[] blurFboIds = null;
    private int[] blurTexIds = null;

    /**
     * Size of both offscreen buffers: the first bitmap's size times downScale, truncated to int.
     */
    private int blurWidth = 0;
    private int blurHeight = 0;

    private GaussBlurFilter blurFilter;
    private PassThroughRenderer blendFilter;
    /**
     * Example: a 1080x1920 bitmap gives 216x384 buffers.
     */
    private float downScale = 0.2f;

    /**
     * Cached model-view-projection matrix; reused while matricesReady is true and the view size
     * matches matricesViewWidth and matricesViewHeight.
     */
    private float[] mvpMatrix = null;
    private boolean matricesReady = false;
    private int matricesViewWidth = 0;
    private int matricesViewHeight = 0;
    private float animStartMs = 0;
    /**
     * calcAnimationData doubles the elapsed time before dividing by this, so a zoom step reaches
     * its target in half of it: 15 ms for the default 30.
     */
    private float fadeDurationMs = 30;
    private float fadeRangeMs = 100;

    /**
     * setAlpha sets targetScale; currentScale and previousScale are the end and start values of
     * the zoom step that calcAnimationData is running.
     */
    private float targetScale = 0;
    private float currentScale = 0;
    private float previousScale = 0;
    /**
     * setAlpha multiplies the volume by scaleFactor and caps the result at maxScale, so the zoom
     * amount stays within [0, 0.1].
     */
    private float scaleFactor = 0.1f;
    private float minScale = 0;
    private float maxScale = 0.1f;
    private float zoomLimit = 1.1f;


    /**
     * Set by setAlpha so the next calcAnimationData call starts a new zoom step from the current
     * end value.
     */
    private boolean animDirty = false;

    /**
     * Frame time at which the fade-in began, or -1 when no fade is running.
     */
    private float alphaStartMs = -1;
    private float alphaDurationMs = 400;
    /**
     * Set when a new bitmap replaces an earlier one; the next calcAlpha call starts the 400 ms
     * fade at that frame's time.
     */
    private boolean alphaDirty = false;

    private boolean alphaEnabled = true;

    /**
     * Transforms pixel-space positions by MVPMatrix and passes the texture coordinates through
     * unchanged.
     */
    private String vertexShaderSource = ""
            + "uniform mat4 MVPMatrix;\n"
            + "attribute vec4 position;\n"
            + "attribute vec4 inputTextureCoordinate;\n"
            + "varying vec2 textureCoordinate;\n"
            + "void main()\n"
            + "{\n"
            + "    gl_Position = MVPMatrix * position;\n"
            + "    textureCoordinate = inputTextureCoordinate.xy;\n"
            + "}";
    /**
     * Blends the sampled RGB toward mixColor.rgb by the weight mixColor.a and writes the alpha
     * uniform as output alpha. For example, mixColor {0,0,0,0.3} darkens the image by 30%, and a
     * weight of 0 leaves it unchanged.
     */
    private String fragmentShaderSource = "" + "precision mediump float; \n"
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform float alpha;\n"
            + "uniform vec4 mixColor;\n"
            + "void main()\n"
            + "{\n"
            + "     vec3 mixedcolor = mix(texture2D(inputImageTexture, textureCoordinate).rgb,mixColor.rgb,mixColor.a); \n"
            + "     gl_FragColor = vec4(mixedcolor, alpha); \n"
            + "}";

    /**
     * Stays -1 until setFilterHandle copies the param mode; setVertexCoords writes vertices only
     * for 0 (cover the view and crop the overflow) or 1 (stretch).
     */
    private int fitMode = -1;
    private final int errorCodeBase = 300;

    private boolean flipY = false;

    /**
     * The GaussBlurFilter settings match the ones enableFilter uses when it has to recreate the
     * blur filter after disableFilter nulls it.
     */
    public BlurBackFilter() {
        super();
        index = 1;
        // owner is the filter's own BlurBackParam; setFilterHandle copies the caller's values into
        // it, and blendRender reads mixColor from it.
        owner = new BlurBackParam();

        float blurSize = 6.0f;
        float samplingSize = 20.0f;
        float blurRaius = 1.0f;
        blurFilter = new GaussBlurFilter(blurSize, samplingSize, blurRaius);
        blendFilter = new PassThroughRenderer();
    }

    /**
     * 把纹理按混合色和透明度画到当前视口
     */
    private void blendRender(int textureId, int texW, int texH, int viewWidth,
                            int viewHeight, float aspectRatio, float scale, float offx, float offy, float alpha) {
        // When SwordSwitches.switches3 is set and SwordProxy reports the call supported, the
        // method returns here without drawing; the same guard opens every method below.
        if (SwordSwitches.switches3 != null && SwordProxy.proxyALotArgs(new Object[]{textureId,texW,texH,viewWidth,viewHeight,aspectRatio,scale,offx,offy,alpha},
                this, 276346786804765L).isSupported) {
            return;
        }
        // Rebuilds the vertex data and the MVP if needed, and refreshes the texture coordinates
        // for the current zoom, before any GL state is bound.
        prepareMatrices(texW, texH, viewWidth, viewHeight, aspectRatio, scale, offx, offy);
        if (checkAbort(319)) return;

        Log.i(tag, "blendRender: glViewport before");
        // The viewport uses the surface size fields rather than viewWidth and viewHeight;
        // processData passes the same values for both.
        GLES20.glViewport(0, 0, this.width, this.height);
        GLES20.glUseProgram(glProgram);
        GLES20.glVertexAttribPointer(positionAttrib, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);
        GLES20.glEnableVertexAttribArray(positionAttrib);
        GLES20.glVertexAttribPointer(textureCoordAttrib, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);
        GLES20.glEnableVertexAttribArray(textureCoordAttrib);

        GLES20.glUniformMatrix4fv(mvpMatrixLoc, 1, false, mvpMatrix, 0);
        // The texture is bound on unit 1, and inputImageTexture is pointed at unit 1 to match.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glUniform1i(inputTextureLoc, 1);

        BlurBackParam param = (BlurBackParam) owner;
        GLES20.glUniform4fv(mixColorLoc,1,param.mixColor,0);
        GLES20.glUniform1f(alphaLoc, alpha);

        // Source-over blending lets a partial alpha draw the new image over whatever an earlier
        // pass drew.
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

        if(checkAbort(320)){
            return;
        }
        // Four vertices as a triangle strip cover the quad laid out by setVertexCoords.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        if(checkAbort(321)){
            return;
        }
        // Resets the attribute arrays, texture, program and blending so later draws in the same
        // context do not inherit them.
        GLES20.glDisableVertexAttribArray(positionAttrib);
        GLES20.glDisableVertexAttribArray(textureCoordAttrib);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glUseProgram(0);
        GLES20.glDisable(GLES20.GL_BLEND);
    }

    /**
     * 释放目前占用的资源
     */
    private void clearMemory() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 276321017000479L).isSupported) {
            return;
        }
        if (checkAbort(313)) return;
        DebugLog.log(7,"BlurBackFilter clearMemoryInternal begin",0,this.viewInfoUpload);
        // Each pair is freed only when both arrays exist, and the fields are nulled so a second
        // call skips them.
        if (fboIds != null && fboTexIds != null) {
            OpenGlUtils.releaseFrameBuffer(1, fboIds, fboTexIds);
            fboIds = null;
            fboTexIds = null;
        }
        if(checkAbort(314)){
            return;
        }
        if (blurFboIds != null && blurTexIds != null) {
            OpenGlUtils.releaseFrameBuffer(1, blurFboIds, blurTexIds);
            blurFboIds = null;
            blurTexIds = null;
        }

        if(checkAbort(315)){
            return;
        }
        // Only the blur program is deleted here; the filter's own program is kept until
        // disableFilter.
        if (blurFilter != null) {
            blurFilter.deleteProgram();
        }

        if(checkAbort(316)){
            return;
        }
        alphaDirty = false;
        // needsBuffers makes the next setFilterHandle allocate fresh framebuffers, attached false
        // makes processData skip frames until then, and alphaStartMs -1 ends any fade in progress.
        needsBuffers = true;
        attached = false;
        alphaStartMs = -1;

        Log.i(tag, "clearMemoryInternal");
        DebugLog.log(7,"BlurBackFilter clearMemoryInternal end",0,this.viewInfoUpload);
    }

    /**
     * Lays out the vertex positions and MVP in a pixel space centered on the view, then updates
     * the texture coordinates from scale.
     */
    private void prepareMatrices(int texW, int texH, int viewWidth,
                                 int viewHeight, float aspectRatio, float scale, float offx, float offy) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxyALotArgs(new Object[]{texW,texH,viewWidth,viewHeight,aspectRatio,scale,offx,offy},
                this, 276342491837468L).isSupported) {
            return;
        }
        // The vertex buffer and MVP are rebuilt when the view size changes or after a parameter
        // update clears matricesReady.
        if (!this.matricesReady || viewWidth != matricesViewWidth || viewHeight != matricesViewHeight) {
            matricesViewWidth = viewWidth;
            matricesViewHeight = viewHeight;
            setVertexCoords(texW, texH, viewWidth, viewHeight, vertexCoords, center);
            OpenGlUtils.updateFloatBuffer(vertexBuffer, vertexCoords);

            // The model matrix shifts by (offx, offy), then rotates by -aspectRatio degrees about
            // center; processData passes 0 for all three, so from there it stays the identity.
            float[] modelMatrix = OpenGlUtils.CreateIdentityMatrix();
            Matrix.translateM(modelMatrix,0,offx,offy,0.0f);
            Matrix.translateM(modelMatrix, 0, center[0], center[1], 0);
            Matrix.rotateM(modelMatrix, 0, -aspectRatio, 0, 0, 1);
            Matrix.translateM(modelMatrix, 0, -center[0], -center[1], 0);
            float[] viewMatrix = OpenGlUtils.CreateIdentityMatrix();
            // Camera at z=1 looking at the origin with +y up, which leaves x and y unchanged.
            Matrix.setLookAtM(viewMatrix, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0);
            float[] projectionMatrix = OpenGlUtils.CreateIdentityMatrix();
            // The orthographic projection maps view pixels centered on the origin to clip space;
            // for a 1080-wide view, x = ±540 maps to ±1. The half sizes use integer division.
            Matrix.orthoM(projectionMatrix, 0, -viewWidth / 2, viewWidth / 2,
                    -viewHeight / 2, viewHeight / 2, 0, 1);

            float[] modelViewMatrix = OpenGlUtils.CreateIdentityMatrix();
            Matrix.multiplyMM(modelViewMatrix, 0, viewMatrix, 0, modelMatrix,
                    0);

            // MVP = projection × view × model.
            mvpMatrix = OpenGlUtils.CreateIdentityMatrix();
            Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0,
                    modelViewMatrix, 0);
            this.matricesReady = true;
        }
        // Texture coordinates are refreshed on every call with a positive scale, apart from the
        // cache above, because the zoom changes from frame to frame.
        if(0 < scale){
            computeTexCoords(scale, textureCoords);
            OpenGlUtils.updateFloatBuffer(textureBuffer, textureCoords);
        }
    }

    /**
     * Writes the fade-in alpha for currentTime into alpha[0] and leaves it untouched outside a
     * fade. Example: 100 ms after alphaStartMs with the 400 ms duration gives 0.25.
     */
    private void calcAlpha(long currentTime, float[] alpha) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(currentTime, alpha, this, 276351081772062L).isSupported) {
            return;
        }
        // The first frame after a bitmap change starts the fade, so that frame's alpha is 0.
        if(this.alphaDirty){
            alphaStartMs = currentTime;
            alphaDirty = false;
            Log.i(tag,"calcAlpha mAlphaStartPtsMs=" + alphaStartMs);
        }
        if(currentTime >= alphaStartMs && currentTime < (alphaStartMs + alphaDurationMs) && (alphaStartMs != -1)){
            alpha[0] = (1.0f * (currentTime - alphaStartMs) / alphaDurationMs);
            Log.i(tag,"calcAlpha alpha="+alpha[0]+" currentTime="+currentTime + " mAlphaStartPtsMs=" + alphaStartMs);
        }else{
            // Once the 400 ms have passed, or when no fade was started, the start is reset to -1
            // and the caller's alpha value stays as given.
            alphaStartMs = -1;
        }
    }

    /**
     * Subtracts the current zoom amount from scale[0], which the caller sets to 1, so a larger
     * amount gives a smaller texture window and a closer zoom.
     */
    private void calcAnimationData(long currentTime, float[] scale) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(currentTime, scale, this, 276355376739359L).isSupported) {
            return;
        }
        // A new target from setAlpha starts a step from the last end value. This frame still uses
        // that old value, and currentScale becomes the new end.
        if(animDirty){
            previousScale = currentScale;
            scale[0]-=previousScale;
            animStartMs = currentTime;
            Log.i(tag,"calcAnimationData: scale[0]="+scale[0]+" mAnimationDataIsDirty="+animDirty
                    +" lastScale="+currentScale+" newScale="+targetScale);
            currentScale = targetScale;
            animDirty = false;
        }else{
            // Linear progress that reaches 1 after half of fadeDurationMs, clamped to [0, 1].
            // Example: previousScale 0, currentScale 0.05, a 30 ms duration and 7.5 ms elapsed
            // give factor 0.5, amount 0.025 and scale[0] 0.975.
            float factor = (currentTime - animStartMs) * 2.0f / fadeDurationMs;
            if(factor>1.0f){
                factor=1.0f;
            }else if(factor<0.0f){
                factor=0.0f;
            }
            scale[0]-=(previousScale + (currentScale - previousScale)*factor);
            Log.i(tag,"calcAnimationData: scale[0]="+scale[0]+" mAnimationDataIsDirty="+animDirty+" progress="+factor);
        }
    }

    /**
     * Returns the proxy's boolean when the proxy handles the call; otherwise returns
     * DebugLog.checkGLError's result for this error id, the current GL handles and the blur size.
     * Callers stop their work on true.
     */
    private boolean checkAbort(int errId){
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult res = SwordProxy.proxy1Arg(errId, this, 276359671707160L);
            if (res.isSupported) {
                return (Boolean) res.result;
            }
        }
        return DebugLog.checkGLError(this.viewInfoUpload, errId, glProgram, positionAttrib, inputTextureLoc, textureCoordAttrib,
                blurWidth, blurHeight, mvpMatrixLoc, 0,0, 0);
    }

    /**
     * Reports the error id with the same GL state that checkAbort passes, but returns no result.
     */
    private void reportError(int errId){
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(errId, this, 276363966674457L).isSupported) {
            return;
        }
        DebugLog.reportGLError(this.viewInfoUpload, errId, glProgram, positionAttrib, inputTextureLoc, textureCoordAttrib,
                blurWidth, blurHeight, mvpMatrixLoc, 0,0, 0);
    }

    /**
     * Fills a centered texture window whose width and height equal scale in [0,1] coordinates,
     * with v running from high at the first vertices to low at the last. Example: scale 0.975
     * gives u from 0.0125 to 0.9875 and v from 0.9875 to 0.0125; scale 1 covers the whole texture.
     */
    private void computeTexCoords(float scale, float[] texCoords) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(scale, texCoords, this, 276338196870171L).isSupported) {
            return;
        }
        float minX = (-1 * scale + 1) * 0.5f;
        float minY = (1 * scale + 1) * 0.5f;
        float maxX = (1 * scale + 1) * 0.5f;
        float maxY = (-1 * scale + 1) * 0.5f;

        texCoords[0] = minX;
        texCoords[1] = minY;

        texCoords[2] = maxX;
        texCoords[3] = minY;

        texCoords[4] = minX;
        texCoords[5] = maxY;

        texCoords[6] = maxX;
        texCoords[7] = maxY;

    }

    /**
     * Dispatches on fitMode; for any other value, vertexPts and center keep their previous
     * contents.
     */
    private void setVertexCoords(int texW, int texH, float viewWidth,
                                 float viewHeight, float[] vertexPts, float[] center) {
        if (SwordSwitches.switches3 != null
                && SwordProxy.proxy6Arg(texW, texH, viewWidth, viewHeight, vertexPts, center, this, 276333901902874L).isSupported) {
            return;
        }
        // 0=裁剪，1=拉伸
        if (this.fitMode == 0) {
            setVertexCoordsClip(texW, texH, viewWidth, viewHeight, vertexPts,center);
        } else if (1 == this.fitMode) {
            setVertexCoordsStretch(viewWidth, viewHeight, vertexPts, center);
        }
    }

    private void setVertexCoordsClip(int texW, int texH, float viewWidth,
                                     float viewHeight, float[] vertexPts, float[] center) {
        if (SwordSwitches.switches3 != null
                && SwordProxy.proxy6Arg(texW, texH, viewWidth, viewHeight, vertexPts, center, this, 276325311968280L).isSupported) {
            return;
        }
        // Compares the aspect ratio of the buffer with that of the surface and keeps the side that
        // fills the view; the other side overflows. Example: for a 1080x1920 surface (0.5625) and
        // a 384x216 buffer (1.78), screenScale is smaller, so the height of 1920 is kept and the
        // width becomes 1920*384/216 = 3413.
        float texScale = (float) texW / texH;
        float screenScale = (float) width / height;

        int outWidth = 0;
        int outHeight = 0;

        if (screenScale > texScale) {
            outWidth = width;
            outHeight = (int) ((width * texH) / (float) texW);
        } else {
            outHeight = height;
            outWidth = (int) ((height * texW) / (float) texH);
        }

        // The quad is centered on the origin; outWidth / 2 is integer division and happens before
        // the float conversion.
        float left = -outWidth  / 2;
        float right =  outWidth / 2;

        float top = outHeight / 2;
        float bottom = -outHeight / 2;
        // With flipY, top and bottom are negated, which draws the image upside down.
        if(true == this.flipY){
            top    = -top;
            bottom = -bottom;
        }
        vertexPts[0] = left;
        vertexPts[1] = bottom;

        vertexPts[2] = right;
        vertexPts[3] = bottom;

        vertexPts[4] = left;
        vertexPts[5] = top;

        vertexPts[6] = right;
        vertexPts[7] = top;

        // center is viewWidth/2 - outWidth/2 horizontally, so it is 0 only when the rendered width
        // equals the view width; prepareMatrices uses it as the rotation pivot.
        center[0] = left + viewWidth / 2;
        center[1] = bottom + viewHeight / 2;
        Log.i(tag,"setVertexCoordClip: picScale="+texScale+" surfaceScale="+screenScale+" renderWidth="+outWidth
                +" renderHeight="+outHeight+" vertexCoord:"+Arrays.toString(vertexPts)+" center="+Arrays.toString(center));
    }

    private void setVertexCoordsStretch(float viewWidth, float viewHeight,
                                        float[] vertexPts, float[] center) {
        if (SwordSwitches.switches3 != null
                && SwordProxy.proxy4Arg(viewWidth, viewHeight, vertexPts, center, this, 276329606935577L).isSupported) {
            return;
        }
        // The quad matches the view exactly, so the texture is stretched to the view's aspect.
        // center comes out as (0, 0), or (0, viewHeight) with flipY.
        float left = -viewWidth / 2;
        float right = viewWidth / 2;

        float top = viewHeight / 2;
        float bottom = -viewHeight / 2;
        if(true == this.flipY){
            top    = -top;
            bottom = -bottom;
        }
        vertexPts[0] = left;
        vertexPts[1] = bottom;

        vertexPts[2] = right;
        vertexPts[3] = bottom;

        vertexPts[4] = left;
        vertexPts[5] = top;

        vertexPts[6] = right;
        vertexPts[7] = top;

        center[0] = left + viewWidth / 2;
        center[1] = bottom + viewHeight / 2;
        Log.i(tag,"setVertexCoordStretch: vertexCoord="+Arrays.toString(vertexPts)+" center:"+Arrays.toString(center));
    }

    @Override
    public void prepareFilter() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 276385441510942L).isSupported) {
            return;
        }
        // Runs only when the filter is enabled. It frees the framebuffers and the blur program
        // through clearMemory and clears attached, so frames are skipped until setFilterHandle
        // supplies a bitmap again.
        if(true == enabled){
            if(checkAbort(317)){
                return;
            }
            clearMemory();
            if(checkAbort(318)){
                return;
            }
        }
    }

    /**
     * 销毁资源
     */
    @Override
    public void disableFilter() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 276381146543645L).isSupported) {
            return;
        }
        if(checkAbort(309)){
            return;
        }
        // Teardown runs only after a successful enableFilter: the draw program is deleted first,
        // then clearMemory frees the buffers.
        if(true == enabled) {
            DebugLog.log(7,"BlurBackFilter destroy begin",0,this.viewInfoUpload);

            DebugLog.logRelease(tag, "program", glProgram);
            GLES20.glDeleteProgram(glProgram);

            if(checkAbort(310)){
                return;
            }
            clearMemory();

            // Both helpers are set to null here; enableFilter creates new ones when it finds them
            // null.
            if (blurFilter != null) {
                blurFilter.isProgramReady();
                blurFilter = null;
            }
            if(checkAbort(311)){
                return;
            }
            if (blendFilter != null) {
                blendFilter.release();
                blendFilter = null;
            }
            if(checkAbort(312)){
                return;
            }
            // With enabled false, enableFilter can run again, and processData and setFilterHandle
            // return at once.
            enabled = false;
            DebugLog.log(7,"BlurBackFilter destroy end",0,this.viewInfoUpload);
            Log.i(tag, "destroy");
        }
    }

    @Override
    public void enableFilter() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 276368261641754L).isSupported) {
            return;
        }
        // Runs only while the filter is disabled, so a second call while enabled does nothing.
        if(!enabled){
            DebugLog.log(7,"BlurBackFilter init begin",0,this.viewInfoUpload);
            if(checkAbort(301)){
                return;
            }
            glProgram = OpenGlUtils.createProgram(vertexShaderSource, fragmentShaderSource);
            // A program id of 0 means compiling or linking failed. The failure is uploaded and
            // reported, and enabled stays false, so a later call tries again.
            if (0 == glProgram) {
                if(null != this.viewInfoUpload) {
                    UploadInfo uploadInfo = new UploadInfo(2, "BlurBackFilter init", glProgram);
                    this.viewInfoUpload.onInfoUpload(uploadInfo);
                }
                this.reportError(302);
                return;
            }

            // These names must match the shader sources above; GL returns -1 for a name it cannot
            // find.
            positionAttrib = GLES20.glGetAttribLocation(glProgram, "position");
            textureCoordAttrib = GLES20.glGetAttribLocation(glProgram, "inputTextureCoordinate");
            inputTextureLoc = GLES20.glGetUniformLocation(glProgram, "inputImageTexture");
            mvpMatrixLoc = GLES20.glGetUniformLocation(glProgram, "MVPMatrix");
            alphaLoc = GLES20.glGetUniformLocation(glProgram, "alpha");
            mixColorLoc = GLES20.glGetUniformLocation(this.glProgram, "mixColor");
            if (blurFilter == null) {
                blurFilter = new GaussBlurFilter(6.0f, 20.0f, 1.0f);
            }
            if (blendFilter == null) {
                blendFilter = new PassThroughRenderer();
            }
            // The blur filter reports through the same uploader as this filter.
            blurFilter.setInfoUploader(this.viewInfoUpload);
            blurFilter.createProgram();
            blendFilter.init();
            enabled = true;
            if(checkAbort(303)){
                return;
            }
            DebugLog.log(7,"BlurBackFilter init end",0,this.viewInfoUpload);
            Log.i(tag, "init");
        }
    }

    @Override
    public void processData(LongValue mediaData) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(mediaData, this, 276394031446040L).isSupported) {
            return;
        }
        // Nothing is drawn until the filter is enabled, the surface has a size, and
        // setFilterHandle has blurred a bitmap.
        if (!this.enabled || mediaData == null || this.width <= 0 || this.height <= 0) {
            Log.w(tag,"processData: mIsInit="+this.enabled+" mSurfaceWidth="+width+" mSurfaceHeight="+height+" mediaData="+mediaData);
            return;
        }
        if (!attached) {
            Log.w(tag,"processData: mParamIsSet is false");
            return;
        }
        if(checkAbort(322)){
            return;
        }
        GLES20.glViewport(0, 0, this.width, this.height);

        // Rotation and offsets are fixed at 0 here; scale starts at 1 and calcAnimationData
        // subtracts the zoom amount from it.
        float[] aspect = new float[1];
        aspect[0] = 0;

        float[] scale = new float[]{1};

        float[] offx = new float[]{0};
        float[] offy = new float[]{0};
        calcAnimationData(mediaData.value, scale);
        if(alphaEnabled){
            // alpha starts at 1, so outside a fade the current image is drawn opaque.
            float[] alpha = new float[]{1};
            calcAlpha(mediaData.value, alpha);
            // 渐变期间先画上一张模糊图，再把新图按alpha叠上去
            if(alpha[0] >= 0&&alpha[0]<1){
                if(checkAbort(323)){
                    return;
                }
                // Both passes share the same geometry and zoom, so the previous and new images
                // line up.
                blendRender(fboTexIds[0], blurWidth, blurHeight, this.width, this.height, aspect[0], scale[0], offx[0], offy[0], 1);
            }
            if(checkAbort(324)){
                return;
            }
            blendRender(blurTexIds[0], blurWidth, blurHeight, this.width, this.height, aspect[0], scale[0], offx[0], offy[0], alpha[0]);
        }else{
            // With fading turned off, the current image is always drawn opaque.
            blendRender(blurTexIds[0], blurWidth, blurHeight, this.width, this.height, aspect[0], scale[0], offx[0], offy[0], 1);
        }

        // An error at this point is only logged, since the frame has already been drawn.
        if(checkAbort(329)){
            Log.e(tag, "processData: checkGLError 29  has error");
        }
    }

    @Override
    public void setAlpha(float volume) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(volume, this, 276389736478239L).isSupported) {
            return;
        }
        // Only volumes in (0, 1] are used; any other value leaves the target unchanged. Example:
        // volume 0.5 gives 0.5 × 0.1 = 0.05, which is kept unless minScale is above 0.05.
        if(!(volume > 0 && volume <= 1)){
            return;
        }
        this.targetScale = (volume * scaleFactor);
        if(this.targetScale < minScale){
            this.targetScale = 0;
        }
        if(this.targetScale > maxScale){
            this.targetScale = maxScale;
        }
        animDirty = true;
    }

    /**
     * 更新参数：把新的模糊图渲到纹理，并做一次模糊
     */
    @Override
    public void setFilterHandle(FilterHandle filterHandle) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(filterHandle, this, 276372556609051L).isSupported) {
            return;
        }
        // attached is cleared first, so any early return below leaves processData skipping frames
        // until a later call succeeds.
        attached = false;
        Log.i(tag,"updateParam: mIsInit="+this.enabled+" baseParam="+filterHandle);
        if (filterHandle == null || true != this.enabled) {
            return;
        }
        if(checkAbort(304)){
            return;
        }
        BlurBackParam param = (BlurBackParam) owner;
        // Copies the caller's fields into owner; the cast requires filterHandle to be a
        // BlurBackParam.
        param.copyFrom((BlurBackParam) (filterHandle));
        Bitmap bitmap = param.bitmap;
        if (bitmap == null || bitmap.isRecycled() || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
            if(param.bitmap != null){
                Log.i(tag, "updateParam: isRecycled="+param.bitmap.isRecycled() +" w="+param.bitmap.getWidth()+" h="+param.bitmap.getHeight());
            }
            return;
        }
        this.fitMode = param.mode;
        fadeDurationMs = param.fadeDuration;
        fadeRangeMs    = param.fadeRange;
        minScale = param.minScale;
        flipY = param.flipY;
        // Forces prepareMatrices to rebuild the geometry for the new mode and flip.
        this.matricesReady = false;
        alphaEnabled = param.enableAlpha;
        if(checkAbort(305)){
            return;
        }
        DebugLog.log(7,"BlurBackFilter updateParam begin",0,this.viewInfoUpload);
        // For later bitmaps the buffers already exist. The current blurred image is copied into
        // fboIds as the previous image, and alphaDirty starts a fade on the next frame. The
        // buffers keep the first bitmap's size.
        if(!needsBuffers) {
            blendFilter.draw(blurTexIds[0], fboIds[0], 0, 0, blurWidth, blurHeight, OpenGlUtils.VERTEXCOORD_BUFFER);
            alphaDirty = true;
            Log.i(tag,"updateParam mAlphaIsDirty = true;");
            if(checkAbort(306)){
                return;
            }
        }else{
            int w = bitmap.getWidth(), h = bitmap.getHeight();
            // The first bitmap sizes both buffers at downScale; a bitmap under 5 pixels on a side
            // gives 0 and is skipped.
            blurWidth = (int) (w * this.downScale);
            blurHeight = (int) (h * this.downScale);
            if (blurWidth<=0 || blurHeight<=0) {
                return;
            }
            fboIds = new int[1];
            fboTexIds = new int[1];
            blurFboIds = new int[1];
            blurTexIds = new int[1];
            OpenGlUtils.createFrameBuffer(blurWidth, blurHeight, fboIds, fboTexIds, 1);
            OpenGlUtils.createFrameBuffer(blurWidth, blurHeight, blurFboIds, blurTexIds, 1);
            if(checkAbort(307)){
                return;
            }
        }

        // The bitmap is uploaded as a temporary texture and deleted after blurring; a texture id
        // of -1 means the upload failed.
        TextureInfo tripleIndex = new TextureInfo();
        OpenGlUtils.loadTexture(bitmap, tripleIndex, false);

        if (-1 == tripleIndex.mTextureID) {
            return;
        }
        // The bitmap is scaled into the blur framebuffer and then blurred in place, so blurTexIds
        // holds the result that processData draws.
        blendFilter.draw(tripleIndex.mTextureID, blurFboIds[0], 0, 0, blurWidth, blurHeight, OpenGlUtils.VERTEXCOORD_BUFFER);

        blurFilter.blurToTexture(blurTexIds[0], blurFboIds[0], blurWidth, blurHeight);
        // When a callback is set, the blurred pixels are read back from the blur framebuffer into
        // a new bitmap before the source texture is deleted.
        if(null != param.callback){
            Bitmap blurBitmap = OpenGlUtils.saveFrameBufferToBitmap(blurFboIds[0], 0, 0, blurWidth, blurHeight);
            param.callback.onBitmap(blurBitmap);
        }
        OpenGlUtils.deleteTexture(tripleIndex.mTextureID);
        if(checkAbort(308)){
            return;
        }
        // Only a full pass sets needsBuffers to false and attached to true, which lets processData
        // draw.
        needsBuffers = false;
        attached = true;
        DebugLog.log(7,"BlurBackFilter updateParam end",0,this.viewInfoUpload);
        Log.i(tag,"updateParam");
    }



}

/*
 * Draws one image layer as a textured quad with OpenGL ES 2.0 that can be rotated, offset, cropped
 * and faded. A caller runs createProgram, sets the surface size and optionally a region and
 * framebuffer, then calls renderFrame once per frame. renderFrame chooses the layer time, makes
 * sure the texture exists, passes output arrays to updateFrame for rotation, scale, offsets and
 * alpha, and hands the results to draw. draw rebuilds the vertex and texture coordinates and the
 * MVP matrix, binds program state, emits a four-vertex triangle strip and then undoes the GL state
 * it changed. setImagePaths, releaseTexture and deleteProgram drop GL objects so that later frames
 * recreate them.
 */
package app.gl.filter;

import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Log;

import java.nio.FloatBuffer;

import com.zaltatro.shortvideo.media.gles.OpenGlUtils;

import util.animation.DebugLog;
import util.animation.FileUtils2;
import util.animation.TripleIndex;

/**
 * 图层(LayerItem)渲染
 */
public class LayerRender {
    public static final String TAG = "LayerRender";

    /**
     * Set by createProgram and cleared by deleteProgram, so deleteProgram does nothing while no
     * program exists.
     */
    public boolean programReady;
    /**
     * After renderFrame this holds the time wrapped by the stage's endTime, and it stays frozen
     * while timeFixed is true.
     */
    public long time;
    public boolean timeFixed;

    public int program;
    public String vertexShaderSource;
    public String fragmentShaderSource;

    public int positionLocation;
    public int texCoordLocation;
    public int textureLocation;
    public int mvpMatrixLocation;

    /**
     * vertexCoords and textureCoords each need 8 floats (four x,y pairs) and center needs 2, and
     * the buffers are handed to GL as they are; none of these are allocated here, so they must be
     * assigned before the first draw.
     */
    public FloatBuffer vertexBuffer;
    public float[] vertexCoords;
    public FloatBuffer texCoordBuffer;
    public float[] textureCoords;
    public float[] mvpMatrix;

    public int regionX;
    public int regionY;
    public int regionWidth;
    public int regionHeight;
    /**
     * A value of -1 draws into whatever framebuffer is already bound; any other value is bound for
     * the draw and replaced by 0 afterwards.
     */
    public int framebuffer;
    public int surfaceWidth;
    public int surfaceHeight;
    public boolean matrixDirty;
    public boolean animationChanged;

    public float[] center; // 矩形的中心点坐标

    public int alphaLocation; // shader中的alpha的手柄
    public float baseScale;
    public float preDiffScale;
    public float rangeScale;
    public float scale; // layer,stage设定的缩放
    public float minScale;
    public float maxScale;

    public String[] imagePaths; // 本地图片对应图层的贴纸图片
    /**
     * Its firstIndex holds the GL texture name; null means loadTexture will create and load a new
     * texture on the next frame.
     */
    public TripleIndex texture;

    public void renderFrame(FilterParams.FilterStage stage, long frameTime) {
        // A null stage or a negative time skips the frame, leaving the target untouched.
        if (stage == null || frameTime < 0) {
            return;
        }

        if (!timeFixed) {
            time = frameTime;
        }

        // Creates the texture on first use; until then draw returns without drawing.
        loadTexture(time, stage.startTime);

        // The stage's endTime acts as the loop length: with endTime 3000 and time 7500 the layer
        // shows time 1500. Zero skips the modulo, since long % 0 throws ArithmeticException.
        long duration = stage.endTime;
        if (duration != 0) {
            time %= duration;
        }

        // 动画效果

        float[] rotationDegree = {0};
        // Defaults that reach draw unless updateFrame writes into the arrays: no rotation, scale 1
        // (the full texture), no offset, fully opaque.
        float[] scale = {1};
        float[] scaledWidth = {0};
        float[] scaledHeight = {0};
        float[] alpha = {1};

        updateFrame(time, stage, rotationDegree, scale, scaledWidth, scaledHeight, alpha);

        // Any negative origin or any non-positive size counts as no region. The full-surface call
        // passes y = surfaceHeight and height = surfaceHeight, so computeVertexCoords gives top =
        // +surfaceHeight/2 and bottom = -surfaceHeight/2, which covers the whole projection.
        if (regionX < 0 || regionY < 0 || regionWidth <= 0 || regionHeight <= 0) {
            // 未设置区域时绘制整个 surface
            draw(0, surfaceHeight, surfaceWidth, surfaceHeight, surfaceWidth, surfaceHeight, rotationDegree[0],
                    scale[0], scaledWidth[0], scaledHeight[0], alpha[0]);
            return;
        }

        draw(regionX, regionY, regionWidth, regionHeight, surfaceWidth, surfaceHeight, rotationDegree[0],
                scale[0], scaledWidth[0], scaledHeight[0], alpha[0]);
    }

    /**
     * 动画效果
     */
    public void updateFrame(long time, FilterParams.FilterStage stage, float[] rotationDegree, float[] scale, float[] offsetX, float[] offsetY, float[] alpha) {
        throw null;
    }

    /**
     * Only the first path is used; the texture is created and uploaded once, then reused until
     * releaseTexture clears it.
     */
    public void loadTexture(long time, long startTime) {
        if (imagePaths == null || imagePaths.length <= 0) {
            return;
        }

        String imagePath = imagePaths[0];
        if (texture == null) {
            texture = new TripleIndex();
            texture.firstIndex = OpenGlUtils.createTexture();
            DebugLog.loadImageTexture(texture.firstIndex, imagePath, true);
        }
    }

    /**
     * Leaves texture null, so the next loadTexture reloads from imagePaths[0].
     */
    public void releaseTexture() {
        if (texture != null && texture.firstIndex != -1) {
            OpenGlUtils.deleteTexture(texture.firstIndex);
        }
        texture = null;
    }

    public void draw(float x, float y, float width, float height, int surfaceWidth, int surfaceHeight, float rotateDegree, float scale,
              float scaledWidth, float scaledHeight, float alpha) {
        if (texture == null) {
            return;
        }
        updateMatrices(x, y, width, height, surfaceWidth, surfaceHeight, rotateDegree, scale, scaledWidth, scaledHeight);

        if (framebuffer != -1) {
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer);
        }

        // The viewport uses the stored surface size, which matches the orthographic projection
        // built in updateMatrices.
        GLES20.glViewport(0, 0, this.surfaceWidth, this.surfaceHeight);
        GLES20.glUseProgram(program);
        bindAttributes(alpha);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        // Must follow the draw call so that the enabled arrays, blend state, texture binding and
        // program do not carry over into later GL work on the same context.
        restoreState();

        if (framebuffer != -1)
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    /**
     * 由 SurfaceSize 变化的 上下左右四个点的坐标变化,导致x,y,scaledWidth,scaledHeight的不一致
     */
    public void computeVertexCoords(float x, float y, float width, float height, float surfaceWidth, float surfaceHeight,
                             float[] vertexCoords, float[] center) {
        // Region y grows upward and names the top edge; subtracting half the surface moves the
        // origin to the surface centre. Example on a 1080x1920 surface with x=100, y=1000,
        // width=200, height=300: left=-440, right=-240, bottom=-260, top=40, center=(-340,-110).
        float left = x - surfaceWidth / 2;
        float right = x + width - surfaceWidth / 2;
        float bottom = (y - height) - surfaceHeight / 2;
        float top = y - surfaceHeight / 2;

        // The order bottom-left, bottom-right, top-left, top-right is what GL_TRIANGLE_STRIP needs
        // so that four vertices form two triangles covering the rectangle.
        vertexCoords[0] = left;
        vertexCoords[1] = bottom;
        vertexCoords[2] = right;
        vertexCoords[3] = bottom;
        vertexCoords[4] = left;
        vertexCoords[5] = top;
        vertexCoords[6] = right;
        vertexCoords[7] = top;

        center[0] = left + width / 2;
        center[1] = bottom + height / 2;
    }

    /**
     *
     * @param factor scale引起的texCoord改变
     */
    public void computeTexCoords(float factor, float[] textureCoords) {
        // Keeps a centred window of the texture whose size is factor: 0.5 gives s and t in [0.25,
        // 0.75], and 1 gives [0, 1]. The pairs give bottom vertices the larger t.
        float d = (1 - factor) / 2;
        float left = d;
        float right = (factor + 1) / 2;

        textureCoords[0] = left;
        textureCoords[1] = right;
        textureCoords[2] = right;
        textureCoords[3] = right;
        textureCoords[4] = left;
        textureCoords[5] = left;
        textureCoords[6] = right;
        textureCoords[7] = left;
    }


    public void setImagePaths(String[] imagePaths) {
        if (imagePaths == null || imagePaths.length <= 0) {
            return;
        }

        String imagePath = imagePaths[0];
        // If the first file is missing, the whole array is rejected and the previous paths and
        // texture are kept.
        if (imagePath == null || false == FileUtils2.fileExists(imagePath)) {
            return;
        }

        this.imagePaths = imagePaths;

        // Drops the old texture so the next frame loads the new first image.
        releaseTexture();
    }

    public void updateMatrices(float x, float y, float width, float height, int surfaceWidth, int surfaceHeight,
                        float rotateDegree, float scale, float translateX, float translateY) {
        // The name reads inverted: false means the matrices must be rebuilt. Geometry, rotation and
        // translation can change on every frame, so the flag stays false and the matrices are
        // rebuilt on each call.
        if (!matrixDirty) {
            // Compute the transform matrix which is a combination of translate, and rotate matrix.
            computeVertexCoords(x, y, width, height, this.surfaceWidth, this.surfaceHeight, vertexCoords, center);
            OpenGlUtils.updateFloatBuffer(vertexBuffer, vertexCoords);

            // translateM and rotateM post-multiply, so a vertex is transformed in reverse call
            // order: shifted so center sits at the origin, rotated, shifted back, and then offset
            // by translateX and translateY. The rotation therefore pivots on the quad's own
            // centre.
            float[] modelMatrix = OpenGlUtils.CreateIdentityMatrix();

            // Setup the model matrix - translate, rotate.
            // The order of the matrix calculation matters:
            // glModelMatrix.translate * glModelMatrix.rotate
            Matrix.translateM(modelMatrix, 0, translateX, translateY, 0);
            // Transform to center
            Matrix.translateM(modelMatrix, 0, center[0], center[1], 0);
            // Rotate clockwise around Z axis
            Matrix.rotateM(modelMatrix, 0, -rotateDegree, 0, 0, 1);
            // Transform back from center
            Matrix.translateM(modelMatrix, 0, -center[0], -center[1], 0);

            // Setup the view matrix - lookAt
            float[] viewMatrix = OpenGlUtils.CreateIdentityMatrix();
            Matrix.setLookAtM(viewMatrix, 0, 0, 0, 1f, 0f, 0f, 0f, 0f, 1.0f, 0.0f);

            // Setup the projection matrix - orthographic
            float[] projectionMatrix = OpenGlUtils.CreateIdentityMatrix();
            // Maps x in [-surfaceWidth/2, surfaceWidth/2], and y likewise, onto clip space, so one
            // unit equals one pixel. The halves use integer division, so a width of 1081 gives
            // -540..540.
            Matrix.orthoM(projectionMatrix, 0, -surfaceWidth / 2, surfaceWidth / 2,
                    -surfaceHeight / 2, surfaceHeight / 2, 0, 1);

            float[] viewModelMatrix = OpenGlUtils.CreateIdentityMatrix();
            Matrix.multiplyMM(viewModelMatrix, 0, viewMatrix, 0, modelMatrix, 0);
            mvpMatrix = OpenGlUtils.CreateIdentityMatrix();
            Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, viewModelMatrix, 0);

            matrixDirty = false;
        }

        // A non-positive scale leaves the previous texture coordinates in the buffer.
        if (scale > 0) {
            computeTexCoords(scale, textureCoords);
            OpenGlUtils.updateFloatBuffer(texCoordBuffer, textureCoords);
        }
    }

    /**
     * Relies on createProgram having filled the locations and on draw having already checked
     * texture.
     */
    public void bindAttributes(float alpha) {
        // Load the vertex data
        GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);
        GLES20.glEnableVertexAttribArray(positionLocation);
        GLES20.glVertexAttribPointer(texCoordLocation, 2, GLES20.GL_FLOAT, false, 0, texCoordBuffer);
        GLES20.glEnableVertexAttribArray(texCoordLocation);

        GLES20.glUniformMatrix4fv(mvpMatrixLocation, 1, false, mvpMatrix, 0);

        GLES20.glUniform1f(alphaLocation, alpha);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        // texture is non-null here, since draw returns early when loadTexture had no path.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture.firstIndex);
        GLES20.glUniform1i(textureLocation, 0);

        GLES20.glEnable(GLES20.GL_BLEND);
        // The blend result is source + destination * (1 - source alpha), the form used for colours
        // already multiplied by alpha.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
    }

    public void restoreState() {
        GLES20.glDisableVertexAttribArray(positionLocation);
        GLES20.glDisableVertexAttribArray(texCoordLocation);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glDisable(GLES20.GL_BLEND);
        GLES20.glUseProgram(0);
    }

    public void deleteProgram() {
        if (!programReady)
            return;

        DebugLog.logRelease(TAG, "program", program);
        GLES20.glDeleteProgram(program);

        releaseTexture();

        programReady = false;
    }

    public boolean isProgramReady() {
        return programReady;
    }

    /**
     * The shaders must declare attributes position and inputTextureCoordinate and uniforms
     * inputImageTexture, MVPMatrix and alpha; GL returns -1 for any name it cannot find. Both
     * shader sources must be set and a GL context must be current.
     */
    public void createProgram() {
        program = OpenGlUtils.createProgram(vertexShaderSource, fragmentShaderSource);
        positionLocation = GLES20.glGetAttribLocation(program, "position");
        texCoordLocation = GLES20.glGetAttribLocation(program, "inputTextureCoordinate");
        textureLocation = GLES20.glGetUniformLocation(program, "inputImageTexture");
        mvpMatrixLocation = GLES20.glGetUniformLocation(program, "MVPMatrix");

        alphaLocation = GLES20.glGetUniformLocation(program, "alpha");

        programReady = true;
    }

    public void setTimeFixed(boolean timeFixed) {
        this.timeFixed = timeFixed;
    }

    public void setRegion(int regionX, int regionY, int regionWidth, int regionHeight) {
        this.regionX = regionX;
        this.regionY = regionY;
        this.regionWidth = regionWidth;
        this.regionHeight = regionHeight;
    }

    public void setFramebuffer(int framebuffer) {
        this.framebuffer = framebuffer;
    }

    public void setSurfaceSize(int surfaceWidth, int surfaceHeight) {
        this.surfaceWidth = surfaceWidth;
        this.surfaceHeight = surfaceHeight;
        // Clearing the flag makes the next updateMatrices rebuild the vertices and matrices for
        // the new size.
        matrixDirty = false;

        Log.i(TAG, "setSurfaceSize surfaceWidth=" +surfaceWidth +" surfaceHeight=" +surfaceHeight);
    }

    public void setScaleParams(float scale, float minScale, float maxScale) {
        // All three values must lie strictly between 0 and 1; if any one fails, none is stored.
        // For example, scale 1.0 is rejected.
        if (scale <= 0 || scale >= 1
                || minScale <= 0 || minScale >= 1
                || maxScale <= 0 || maxScale >= 1) {
            return;
        }
        this.scale = scale;
        this.minScale = minScale;
        this.maxScale = maxScale;

        Log.i(TAG, "setScaleParam scale=" +scale +" minScale=" +minScale +" maxScale=" +maxScale);
    }

    /**
     * 通过 Animation 来设置当前的preDiffScale，
     * preDiffScale ∈ [0,1]
     */
    public void setAnimationRange(float animationRange) {
        // Example: scale 0.8 and range 0.5 give 0.4; with minScale 0.5 the value snaps to 0, and
        // with maxScale 0.3 it would clamp to 0.3. Input outside [0, 1] changes nothing, including
        // animationChanged.
        if(animationRange >= 0 && animationRange <= 1){
            preDiffScale = scale * animationRange;

            // Logs the product before the clamps below are applied.
            Log.i(TAG, "setAnimationRangeAsyn: mPreDiffScale=" +preDiffScale
                    +" mMinScale=" +minScale
                    +" mMaxScale=" +maxScale
                    +" animationRange=" +animationRange
                    +" mScale=" +scale);
            if(preDiffScale < minScale){
                preDiffScale = 0;
            }
            if(preDiffScale > maxScale){
                preDiffScale = maxScale;
            }
            animationChanged = true;
        }
    }

}

/*
 * Draws the incoming video texture onto a textured sphere mesh, rendering into an offscreen
 * framebuffer. init builds the mesh, compiles the shader pair, looks up attribute and uniform
 * locations, and sets the initial model rotation. updateParam takes the view matrix and field of
 * view from a SphereParam, or the surface size from a ScreenParam, then rebuilds the projection.
 * processData resizes the framebuffer when the size has changed, draws the sphere with projection
 * × view × model, and replaces the MediaData texture with the framebuffer's colour texture. The
 * matrix arrays are shared state, written by updateParam and read on every frame.
 */
package com.zaltatro.svplayer.media.effect;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.support.annotation.IntRange;

import com.zaltatro.shortvideo.media.gles.OpenGlUtils;
import com.zaltatro.svplayer.log.PlayerLog;
import com.zaltatro.svplayer.media.common.MediaData;
import com.zaltatro.svplayer.media.effect.sphere.ShaderProgram;
import com.zaltatro.svplayer.media.effect.sphere.Sphere;
import com.zaltatro.svplayer.media.effect.sphere.SphereParam;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

public class SphereFilter extends BaseFilter {

    // 球的划分片数
    public static final int SPHERE_SLICES = 180;
    // 球半径
    private static final float SPHERE_RADIUS = 500.0f;
    // 摄像机初始俯仰角度
    private static final float INITIAL_PITCH_DEGREES = 90.0f;
    // 相机视角角度
    public static final float FOVY = 70.0f;
    // clip
    private static final float Z_NEAR = 10;
    /**
     * With the eye at the sphere's centre, every surface point is at radius 500, which lies inside
     * the 10 to 1000 clip range.
     */
    private static final float Z_FAR = 1000;

    // shader
    public static final String VERTEX_SHADER =
            "uniform mat4 uMVPMatrix;\n" +
                    "uniform mat4 uTextureMatrix;\n" +
                    "attribute vec4 aPosition;\n" +
                    "attribute vec4 aTextureCoord;\n" +
                    "varying vec2 vTextureCoord;\n" +
                    "void main() {\n" +
                    "    gl_Position = uMVPMatrix * aPosition * vec4(1, -1, 1, 1);\n" +
                    "    vTextureCoord = (uTextureMatrix * aTextureCoord).xy;\n" +
                    "}\n";

    /**
     * Samples through samplerExternalOES, which needs the GL_OES_EGL_image_external extension. The
     * vertex shader above multiplies (uMVPMatrix × aPosition) component-wise by (1, -1, 1, 1),
     * which negates clip-space y.
     */
    public static final String FRAGMENT_SHADER =
            "#extension GL_OES_EGL_image_external : require\n" +
                    "precision mediump float;\n" +
                    "varying vec2 vTextureCoord;\n" +
                    "uniform samplerExternalOES sTexture;\n" +
                    "void main() {\n" +
                    "    vec4 color = texture2D(sTexture, vTextureCoord);\n" +
                    "    gl_FragColor = color;\n" +
                    "}\n";


    private static final String TAG = "SphereFilter";
    /**
     * Both are created in init and used without null checks in processData, so processData must
     * follow init.
     */
    private Sphere sphere;
    private ShaderProgram shaderProgram;

    /**
     * mLongitude, mZAngle and mLatitude are read only by updateCamera to place the eye.
     */
    public int mLongitude;
    public float mZAngle;
    /**
     * Vertical field of view, in degrees, passed to perspectiveM; it starts at FOVY (70) and is
     * replaced by SphereParam.viewAngle.
     */
    public float mEyeAngle = FOVY;
    @IntRange(from = -85, to = 85)
    public int mLatitude; // -85° to 85°.
    /**
     * Taken from the last ScreenParam; stays 0 until one arrives.
     */
    private int mSurfaceWidth, mSurfaceHeight;
    private float mViewAngle = FOVY;

    /**
     * Looked up once in init from the compiled program, then reused on every frame.
     */
    private int aPositionLocation, uMVPMatrixLocation, uTextureMatrixLocation, aTextureCoordLocation;

    /**
     * Column-major 4×4 arrays in the layout android.opengl.Matrix uses; mvpMatrix is rebuilt every
     * frame as projection × view × model.
     */
    private float[] modelMatrix = new float[16];
    private float[] viewMatrix = new float[16];
    private float[] projectionMatrix = new float[16];
    private float[] pvMatrix = new float[16];
    private float[] mvpMatrix = new float[16];
    /**
     * Camera Location
     */
    private float[] camera = new float[3];

    public interface MatrixFetcher{
        float[] getMatrix();
    }
    @Override
    public void init() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 225795020977691L).isSupported) {
            return;
        }
        super.init();
        sphere = new Sphere(SPHERE_SLICES, 0, 0, 0, SPHERE_RADIUS);
        shaderProgram = new ShaderProgram(VERTEX_SHADER, FRAGMENT_SHADER);
        aPositionLocation = shaderProgram.getAttribute("aPosition");
        uMVPMatrixLocation = shaderProgram.getUniform("uMVPMatrix");
        uTextureMatrixLocation = shaderProgram.getUniform("uTextureMatrix");
        aTextureCoordLocation = shaderProgram.getAttribute("aTextureCoord");
        // Set after the program and locations are ready; destroy clears it.
        mIsInit = true;

        // Initial Matrix
        Matrix.setIdentityM(viewMatrix, 0);
        // The model is rotated 90 degrees about the x axis. The view stays at identity until a
        // SphereParam replaces it.
        Matrix.setRotateM(modelMatrix, 0, INITIAL_PITCH_DEGREES, 1.0f, 0.0f, 0.0f);
    }

    @Override
    public void destroy() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 225820790781977L).isSupported) {
            return;
        }
        super.destroy();

        if (shaderProgram != null) {
            shaderProgram.release();
        }
        // Framebuffers are released only when all three fields describe one; the fields are then
        // cleared, so reInitFbo can create fresh ones.
        if( mFBOLen > 0 && mFramebuffers != null && mFramebufferTextures != null ) {
            OpenGlUtils.releaseFrameBuffer(mFBOLen, mFramebuffers, mFramebufferTextures) ;
            mFBOLen = 0 ;
            mFramebuffers = null ;
            mFramebufferTextures = null ;
        }
        mIsInit = false ;
    }

    /**
     * Rebuilds the single framebuffer only when the size is positive and differs from the current
     * texture size. For example, 1080×1920 followed by 1080×1920 again does nothing, while a
     * change to 720×1280 frees the old buffer and creates a new one.
     */
    private void reInitFbo(int surfaceWidth, int surfaceHeight) {
        if (SwordSwitches.switches3 != null
                && SwordProxy.proxy2Arg(surfaceWidth, surfaceHeight, this, 225799315944988L).isSupported) {
            return;
        }
        if ((surfaceWidth > 0) && (surfaceHeight > 0) && ((mTextureWidth != surfaceWidth) || (mTextureHeight != surfaceHeight))) {

            // The new size is stored before the release, so the log line below already shows the
            // new dimensions.
            mTextureWidth = surfaceWidth;
            mTextureHeight = surfaceHeight;
            // init frame buffer
            if( mFBOLen > 0 && mFramebuffers != null && mFramebufferTextures != null ) {
                OpenGlUtils.releaseFrameBuffer(mFBOLen, mFramebuffers, mFramebufferTextures) ;
                mFBOLen = 0 ;
                mFramebuffers = null ;
                mFramebufferTextures = null ;
                PlayerLog.i(TAG, "init releaseFrameBuffer init mTextureWidth=" + mTextureWidth + " mTextureHeight=" + mTextureHeight) ;
            }

            // Runs when no framebuffer arrays exist, which is always the case right after the
            // release above.
            if( mFramebuffers == null && mFramebufferTextures == null ) {
                mFBOLen = 1 ;
                mFramebuffers = new int[1];
                mFramebufferTextures = new int[1];
                OpenGlUtils.createFrameBuffer(mTextureWidth, mTextureHeight, mFramebuffers, mFramebufferTextures, 1) ;
                PlayerLog.i(TAG, "init createFrameBuffer init mTextureWidth=" + mTextureWidth + " mTextureHeight=" + mTextureHeight) ;
            }
        }
    }


    @Override
    public void processData(MediaData mediaData) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(mediaData, this, 225812200846879L).isSupported) {
            return;
        }
        // super.processData runs first, before this class's own rendering.
        super.processData(mediaData);
        // 更新Fbo尺寸
        reInitFbo(mSurfaceWidth, mSurfaceHeight);

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFramebuffers[0]);

        // The target is cleared to opaque white, depth included, before the sphere is drawn.
        GLES20.glClearColor(1.0f, 1.0f, 1.0f, 1.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        GLES20.glViewport(0, 0, mTextureWidth, mTextureHeight);

        GLES20.glUseProgram(shaderProgram.getShaderHandle());
        GLES20.glEnableVertexAttribArray(aPositionLocation);
        OpenGlUtils.checkGlError("glEnableVertexAttribArray");

        // Positions and texture coordinates are interleaved in one float buffer: xyz starts at
        // float 0 and uv at float 3, both with the sphere's stride.
        GLES20.glVertexAttribPointer(aPositionLocation, 3, GLES20.GL_FLOAT, false,
                sphere.getVerticesStride(), sphere.getVertices().position(0));
        OpenGlUtils.checkGlError("glVertexAttribPointer");
        GLES20.glEnableVertexAttribArray(aTextureCoordLocation);
        OpenGlUtils.checkGlError("glEnableVertexAttribArray");
        GLES20.glVertexAttribPointer(aTextureCoordLocation, 2, GLES20.GL_FLOAT, false,
                sphere.getVerticesStride(), sphere.getVertices().position(3));
        // Translates the frame's texture transform by +1 in y before upload. translateM writes
        // into mediaData.mTransform in place, so the caller's array is changed.
        Matrix.translateM(mediaData.mTransform, 0, 0, 1, 0);
        // camera用view变换实现的

        Matrix.multiplyMM(pvMatrix, 0, projectionMatrix, 0, viewMatrix, 0);
        Matrix.multiplyMM(mvpMatrix, 0, pvMatrix, 0, modelMatrix, 0);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

        // The bind target follows mIsOESTexture, and the same target is used for the unbind below.
        GLES20.glBindTexture((mediaData.mIsOESTexture ? GLES11Ext.GL_TEXTURE_EXTERNAL_OES : GLES20.GL_TEXTURE_2D), mediaData.mTextureId);

        GLES20.glUniformMatrix4fv(uTextureMatrixLocation, 1, false, mediaData.mTransform, 0);
        GLES20.glUniformMatrix4fv(uMVPMatrixLocation, 1, false, mvpMatrix, 0);
        // The sphere is drawn as indexed triangles with 16-bit indices.
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, sphere.getNumIndices(), GLES20.GL_UNSIGNED_SHORT,
                sphere.getIndices());

        GLES20.glDisableVertexAttribArray(aPositionLocation);
        GLES20.glDisableVertexAttribArray(aTextureCoordLocation);
        GLES20.glUseProgram(0);
        GLES20.glBindTexture((mediaData.mIsOESTexture ? GLES11Ext.GL_TEXTURE_EXTERNAL_OES : GLES20.GL_TEXTURE_2D), 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

        // Output handoff: later code sees a plain 2D texture, the framebuffer's colour texture, at
        // the framebuffer's size instead of the input texture.
        mediaData.mIsOESTexture = false;
        mediaData.mTextureId = mFramebufferTextures[0];
        mediaData.mWidth = mTextureWidth;
        mediaData.mHeight = mTextureHeight;

    }


    /**
     * Aspect is width over height, e.g. 1080 / 1920 = 0.5625. Before any ScreenParam both sizes
     * are 0, and the float division gives NaN instead of throwing.
     */
    private void calculateProjectionMatrix() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 225803610912285L).isSupported) {
            return;
        }
        float aspectRatio = (float) mSurfaceWidth / mSurfaceHeight;
        Matrix.perspectiveM(projectionMatrix, 0, mEyeAngle, aspectRatio, Z_NEAR, Z_FAR);
    }

    /**
     * Converts latitude and longitude in degrees into an eye position on the unit sphere, then
     * aims it at the origin with an up vector tilted by mZAngle. For example, latitude 0 and
     * longitude 0 give phi = 90°, theta = 0° and camera (1, 0, 0), with up (0, 1, 0) when mZAngle
     * is 0.
     */
    private void updateCamera() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 225807905879582L).isSupported) {
            return;
        }
        // Define a vector for the current eye direction,
        // alpha, beta values are angle of north/south and east/west. (Angle of azimuth/elevation)
        float cameraPhi = (float) Math.toRadians(90 - mLatitude);
        float cameraTheta = (float) Math.toRadians(mLongitude);

        camera[0] = (float) (Math.sin(cameraPhi) * 1.0 * Math.cos(cameraTheta));
        camera[1] = (float) (Math.cos(cameraPhi) * 1.0);
        camera[2] = (float) (Math.sin(cameraPhi) * 1.0 * Math.sin(cameraTheta));

        Matrix.setLookAtM(viewMatrix, 0,
                camera[0], camera[1], camera[2],
                0f, 0f, 0f,
                (float) Math.sin(Math.toRadians(mZAngle)), (float) Math.cos(Math.toRadians(mZAngle)), 0f);
    }

    @Override
    public void updateParam(BaseParam param) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(param, this, 225816495814680L).isSupported) {
            return;
        }
        // A SphereParam overwrites the view matrix and the field of view, and a ScreenParam sets
        // the size. After either one, or any other param type, the projection is recomputed.
        super.updateParam(param);
        if (param instanceof SphereParam) {
            SphereParam sphereParam = (SphereParam) param;
            // The view matrix comes from the param's SafeMatrix as given; no camera is computed
            // here.
            sphereParam.safeMatrix.copyTo(viewMatrix);
            mEyeAngle = sphereParam.viewAngle;
        } else if (param instanceof ScreenParam) {
            ScreenParam screenParam = (ScreenParam) param;
            mSurfaceWidth = screenParam.mSurfaceWidth;
            mSurfaceHeight = screenParam.mSurfaceHeight;
        }
        calculateProjectionMatrix();
    }
}

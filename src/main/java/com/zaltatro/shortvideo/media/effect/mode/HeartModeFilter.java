/*
 * Turns a list of images into a slideshow: each image is held for firstDuration seconds, then
 * slides out to the left while the next one slides in from the right over secondDuration seconds,
 * eased by a cubic curve. updateParam must run after init before any output appears. It copies the
 * parameters, makes one empty TextureInfo slot per image path, and rebuilds three surface-sized
 * framebuffers when the surface size changes. For each frame, processData passes the timestamp to
 * renderContrl. That method works out the transition progress, moves the left/right image indices
 * when a transition finishes, and loads textures on first use. It then crops both images to the
 * surface in framebuffers 0 and 1 and composites them into framebuffer 2, whose texture replaces
 * the frame's texture. The indices and mPreProgress carry state from one frame to the next.
 */
package com.zaltatro.shortvideo.media.effect.mode;

import android.opengl.GLES20;
import android.util.Log;

import com.zaltatro.shortvideo.media.common.MediaData;
import com.zaltatro.shortvideo.media.gles.OpenGlUtils;
import com.zaltatro.shortvideo.media.common.TextureInfo;
import com.zaltatro.shortvideo.media.effect.BaseFilter;
import com.zaltatro.shortvideo.media.effect.BaseParam;
import com.zaltatro.shortvideo.media.effect.mediaeffect.MediaEffectAPI;

import java.nio.FloatBuffer;
import java.util.List;

public class HeartModeFilter extends BaseFilter {
    private final String TAG = HeartModeFilter.class.getSimpleName();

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
     * Plain pass-through sampler; all cropping and sliding is done by viewport and vertex
     * positions, not in the shader.
     */
    public static final String FRAGMENT_SHADER =
            "precision mediump float; \n" +
            "varying highp vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "void main()\n" +
            "{\n" +
            "     gl_FragColor = texture2D(inputImageTexture, textureCoordinate); \n" +
            "}";
    private int mGLProgId = 0;
    private int mGLAttribPosition;
    private int mGLUniformTexture;
    private int mGLAttribTextureCoordinate;

    //顶点FloatBuffer
    private FloatBuffer mVertexCoordBuffer = OpenGlUtils.createFloatBuffer(OpenGlUtils.VERTEX_COORD);
    //存储多套图片Info的数组
    private TextureInfo[] mImgTextureInfoArray = null;
    //Surface尺寸
    private int mSurfaceWidth = 0;
    /**
     * Surface size comes only from the parameter in updateParam and stays 0 until then.
     */
    private int mSurfaceHeight = 0;
    //左图的index
    private int mLeftInputImgIndex = 0;
    //右图的index
    private int mRightInputImgIndex = 1;
    //记录前一帧的progress，用来控制图片换下一套
    private float mPreProgress = 0f;

    public HeartModeFilter() {
        mFilterType = 122;
        mBaseParam = new HeartModeParam();
    }

    @Override
    public void destroy() {
        // Calling destroy before a successful init, or calling it twice, does nothing.
        if (!mIsInit) {
            return;
        }

        GLES20.glDeleteProgram(mGLProgId);

        // Fields are reset so that a later updateParam sees no framebuffers and can allocate new
        // ones.
        if (mFBOLen > 0 && mFramebuffers != null && mFramebufferTextures != null) {
            OpenGlUtils.releaseFrameBuffer(mFBOLen, mFramebuffers, mFramebufferTextures);
            mFBOLen = 0;
            mFramebuffers = null;
            mFramebufferTextures = null;
        }

        releaseImgTextureInfoArray();

        mIsInit = false;
    }

    @Override
    public BaseParam getParam() {
        return mBaseParam;
    }

    @Override
    public void init(int textureWidth, int textureHeight, MediaEffectAPI mediaEffectAPI) {
        // Non-positive sizes leave mIsInit false, so processData keeps returning early.
        if (textureWidth > 0 && textureHeight > 0) {
            mTextureWidth = textureWidth;
            mTextureHeight = textureHeight;

            mGLProgId = OpenGlUtils.loadProgram(VERTEX_SHADER, FRAGMENT_SHADER);
            mGLAttribPosition = GLES20.glGetAttribLocation(mGLProgId, "position");
            mGLUniformTexture = GLES20.glGetUniformLocation(mGLProgId, "inputImageTexture");
            mGLAttribTextureCoordinate = GLES20.glGetAttribLocation(mGLProgId, "inputTextureCoordinate");

            mIsInit = true;

            Log.i(TAG, "init textureWidth=" + textureWidth + " textureHeight=" + textureHeight);
        }

    }

    @Override
    public void processData(MediaData mediaData) {
        if (!mIsInit || null == mediaData) {
            Log.e(TAG, "processData param is error mIsInit=" + mIsInit + " mParamIsSet=" + mParamIsSet);
            return;
        }

        // Until a parameter with at least two image paths is set, the frame passes through
        // untouched.
        if (!mParamIsSet)return;
        OpenGlUtils.checkGlError(TAG + " processData begin");
        HeartModeParam param = (HeartModeParam)mBaseParam;
        // Milliseconds to seconds, e.g. 4500 ms becomes 4.5 for the progress maths.
        float time = mediaData.mTimestampMs / 1000f;
        int innerTextureId = renderContrl(time, param.firstDuration, param.secondDuration);
        // -1 means an image failed to load, so the incoming texture and size are left as they
        // were.
        if(-1 != innerTextureId){
            mediaData.mTextureId = innerTextureId;
            mediaData.mWidth = mSurfaceWidth;
            mediaData.mHeight = mSurfaceHeight;
        }

        OpenGlUtils.checkGlError(TAG + " processData end");
    }

    @Override
    public void updateParam(BaseParam param) {
        // A null parameter is ignored and the previous settings stay in force.
        if (param != null) {
            ((HeartModeParam)mBaseParam).copyValueFrom((HeartModeParam)param);
            //每次更新参数重新配置一下
            mParamIsSet = checkParam((HeartModeParam)mBaseParam);

            // Framebuffers are reallocated only on a size change, but checkParam above reloads
            // images on every update.
            if (mSurfaceWidth != ((HeartModeParam)mBaseParam).mSurfaceWidth
                    || mSurfaceHeight != ((HeartModeParam)mBaseParam).mSurfaceHeight) {
                mSurfaceWidth = ((HeartModeParam)mBaseParam).mSurfaceWidth;
                mSurfaceHeight = ((HeartModeParam)mBaseParam).mSurfaceHeight;

                if (mFBOLen > 0 && mFramebuffers != null && mFramebufferTextures != null) {
                    OpenGlUtils.releaseFrameBuffer(mFBOLen, mFramebuffers, mFramebufferTextures);
                    mFBOLen = 0;
                    mFramebuffers = null;
                    mFramebufferTextures = null;
                }

                if (mFramebuffers == null && mFramebufferTextures == null) {
                    // Slots 0 and 1 hold the cropped left and right images, and slot 2 holds the
                    // composited frame.
                    mFBOLen = 3;
                    mFramebuffers = new int[mFBOLen];
                    mFramebufferTextures = new int[mFBOLen];
                    OpenGlUtils.createFrameBuffer(mSurfaceWidth, mSurfaceHeight, mFramebuffers, mFramebufferTextures, mFBOLen);
                }
            }

        }
    }

    /**
     * 检查参数合法性
     */
    private boolean checkParam(HeartModeParam param) {
        // At least two paths are needed, since one image is always entering while another leaves.
        List<String> imgPathList = param.imgPathList;
        if(imgPathList == null || imgPathList.size() <= 1){
            return false;
        }

        // Old textures are freed, and the new slots start unloaded; they are filled on first use
        // by initImgTextureInfoArrayNode.
        releaseImgTextureInfoArray();

        mImgTextureInfoArray = new TextureInfo[param.imgPathList.size()];
        for(int i = 0; i < param.imgPathList.size(); i++){
            TextureInfo info = new TextureInfo();
            mImgTextureInfoArray[i] = info;
        }

        return true;
    }

    /**
     * 总控，控制每一帧绘制细节
     * @return 最终绘制的纹理
     */
    private int renderContrl(float currTime, float contiTime, float transTime){
        //初始化左图矩形坐标(left, bottom, right, top)
        float[] rect = new float[]{
                0, 0, mSurfaceWidth, mSurfaceHeight
        };
        // rightRect always sits directly after the left rectangle, with the same width.
        float[] rightRect = new float[4];

        //计算当前进度
        float progress = (currTime % (contiTime + transTime)) - contiTime;
        // During the hold part of each cycle the remainder is at most contiTime, so progress stays
        // 0 and nothing moves.
        if(progress <= 0){
            progress = 0f;
        }
        // Scales progress to 0..1 within the transition, e.g. contiTime 3 and transTime 1 at 7.5 s
        // give (7.5 % 4) - 3 = 0.5, and accCurve(0.5) = 0.5.
        progress = progress / transTime;
        //使用加减速三次方曲线
        progress = (float)accCurve(progress);

        //根据进度计算出两矩形的新顶点坐标
        vertexCalc(progress, rect);

        //右图矩形坐标
        rightRect[0] = rect[2];
        rightRect[1] = rect[1];
        // With a 720-wide surface at progress 0.5, the left rect spans -360..360 and the right
        // rect spans 360..1080.
        rightRect[2] = rightRect[0] + (rect[2] - rect[0]);
        rightRect[3] = rect[3];

        //如果要显示的图片需要切换，先切换
        inputImgIndexCalc(progress);
        //初始化left图片，如果left要显示的图不是内存中所带的图，则加载进GPU
        TextureInfo info = initImgTextureInfoArrayNode(mLeftInputImgIndex);
        // A null result means the load failed and mParamIsSet was cleared, so later frames skip
        // rendering until the next updateParam.
        if (null == info) {
            return -1;
        }
        //左图裁剪后的纹理
        int leftTextureCut = cutLocalPicTexture(info.mTextureID, info.mTextureWidth, info.mTextureHeight, 0);

        //初始化right图片，如果right要显示的图不是内存中所带的图，则加载进GPU
        info = initImgTextureInfoArrayNode(mRightInputImgIndex);
        if (null == info) {
            return -1;
        }
        int rightTextureCut = cutLocalPicTexture(info.mTextureID, info.mTextureWidth, info.mTextureHeight, 1);

        //切换到mFramebuffers[2]，绘制完成后渲染到本身的纹理
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFramebuffers[2]);

        // Unlike the cropping passes, composition covers exactly the surface.
        GLES20.glViewport(0, 0, mSurfaceWidth, mSurfaceHeight);

        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

        //流水式渲染出左右两边
        if(rect[2] > 0){
            // The left image is drawn only while part of it is on screen, that is while its right
            // edge is past 0.
            renderRect(leftTextureCut, rect[0], rect[1], rect[2], rect[3]);
        }
        // At progress 0, rightRect starts at mSurfaceWidth, so only the left image is drawn.
        if(rightRect[0] < mSurfaceWidth){
            renderRect(rightTextureCut, rightRect[0], rightRect[1], rightRect[2], rightRect[3]);
        }

        // Unbinding restores the default framebuffer for whatever renders next.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

        // The same texture is overwritten on every frame.
        return mFramebufferTextures[2];
    }

    /**
     * 为RenderContrl提供服务，读取图片并按Surface，大小对其进行处理
     */
    private int cutLocalPicTexture(int texId, int width, int height, int fboIndex){

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFramebuffers[fboIndex]);

        // cutH is the image height after scaling it to the surface width with its aspect ratio
        // kept; cutY centres that strip vertically.
        int cutH = (int)Math.ceil(mSurfaceWidth / ((float)width / height));
        // For a 720x1280 surface and a 1920x1080 image, cutH = 405 and cutY = 437, giving a
        // centred band. For a 720x1600 image, cutH = 1600 and cutY = -160, so 160 rows are cut
        // from the top and from the bottom.
        int cutY = (int)Math.ceil(0 - (cutH - mSurfaceHeight) / 2);

        // Viewport parts outside the framebuffer are clipped, which does the cropping. glClear
        // ignores the viewport, so any bars are black.
        GLES20.glViewport(0, cutY, mSurfaceWidth, cutH);
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

        GLES20.glUseProgram(mGLProgId);

        GLES20.glVertexAttribPointer(mGLAttribPosition, 2, GLES20.GL_FLOAT, false, 0, OpenGlUtils.VERTEXCOORD_BUFFER);
        GLES20.glEnableVertexAttribArray(mGLAttribPosition);
        GLES20.glVertexAttribPointer(mGLAttribTextureCoordinate, 2, GLES20.GL_FLOAT, false, 0, OpenGlUtils.TEXTURECOORD_BUFFER_UPDOWN);
        GLES20.glEnableVertexAttribArray(mGLAttribTextureCoordinate);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texId);
        GLES20.glUniform1i(mGLUniformTexture, 0);

        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(mGLAttribPosition);
        GLES20.glDisableVertexAttribArray(mGLAttribTextureCoordinate);

        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glUseProgram(0);

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

        // Returns this slot's framebuffer texture, not the source image.
        return mFramebufferTextures[fboIndex];
    }

    /**
     * 为初始化mImgTextureInfoArray中的某个Node的TextureInfo服务
     */
    private TextureInfo initImgTextureInfoArrayNode(int index){
        // The index selects both the TextureInfo slot and the matching path, so both lists must
        // have the same length.
        TextureInfo info = mImgTextureInfoArray[index];

        String path = ((HeartModeParam)mBaseParam).imgPathList.get(index);
        // Textures are loaded only once per slot; a failed or null path turns the filter off.
        if (-1 == info.mTextureID) {
            if (path == null || !OpenGlUtils.loadTexture(path, info)) {
                mParamIsSet = false;
                info = null;
            }
        }
        return info;
    }

    /**
     * 为render服务，按progress去计算左右图片，如果达到切换图片的时机，则切换到下一个图
     */
    private void inputImgIndexCalc(float progress){
        //如果前一帧未处于0位置，而当前处于0位置，则切换图片
        if(0f == progress && mPreProgress > progress){
            // The swap fires only on the frame where progress drops back to 0 after a transition.
            // With 3 images the pairs run (0,1), (1,2), (2,0), (0,1).
            mLeftInputImgIndex = mRightInputImgIndex;
            mRightInputImgIndex++;
        }
        mPreProgress = progress;

        //越界后调整到0，相当于循环播放
        if(mLeftInputImgIndex >= mImgTextureInfoArray.length){
            mLeftInputImgIndex = 0;
            mRightInputImgIndex = 1;
        }
        if(mRightInputImgIndex >= mImgTextureInfoArray.length){
            mRightInputImgIndex = 0;
        }
    }

    /**
     * 根据进度分别计算出两矩形的新顶点坐标
     * @param progress 值域(0-1.0f)
     * @param rect 初始矩形坐标：left, bottom, right, top
     */
    private void vertexCalc(float progress, float[] rect){
        // At progress 0 the left image keeps covering the whole surface.
        if(progress <= 0){
            return;
        }
        if(progress > 1.0f){
            progress = 1.0f;
        }

        float width = rect[2] - rect[0];
        // Moves the rectangle left by the progress fraction of its width, keeping its width.
        rect[0] -= progress * width;
        rect[2] = rect[0] + width;
    }

    /**
     * 绘制矩形
     */
    private void renderRect(int texId, float startX, float startY, float endX, float endY){
        GLES20.glUseProgram(mGLProgId);

        // Converts pixels to clip space with x / width * 2 - 1, e.g. -360 on a 720 surface becomes
        // -2, which is off screen and clipped. The vertices are ordered for a triangle strip.
        float[] transVertex = new float[]{
                (startX / mSurfaceWidth)  * 2 - 1.0f, (endY / mSurfaceHeight) * 2 - 1.0f,
                (endX / mSurfaceWidth) * 2 - 1.0f, (endY / mSurfaceHeight) * 2 - 1.0f,
                (startX / mSurfaceWidth)  * 2 - 1.0f, (startY / mSurfaceHeight) * 2 - 1.0f,
                (endX / mSurfaceWidth) * 2 - 1.0f, (startY / mSurfaceHeight) * 2 - 1.0f
        };
        // The shared vertex buffer is rewritten for each call, so the left and right draws must
        // run one after the other.
        OpenGlUtils.updateFloatBuffer(mVertexCoordBuffer, transVertex);

        GLES20.glVertexAttribPointer(mGLAttribPosition, 2, GLES20.GL_FLOAT, false, 0, mVertexCoordBuffer);
        GLES20.glEnableVertexAttribArray(mGLAttribPosition);
        GLES20.glVertexAttribPointer(mGLAttribTextureCoordinate, 2, GLES20.GL_FLOAT, false, 0, OpenGlUtils.TEXTURECOORD_BUFFER_UPDOWN);
        GLES20.glEnableVertexAttribArray(mGLAttribTextureCoordinate);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texId);
        GLES20.glUniform1i(mGLUniformTexture, 0);

        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(mGLAttribPosition);
        GLES20.glDisableVertexAttribArray(mGLAttribTextureCoordinate);

        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glUseProgram(0);
    }

    private void releaseImgTextureInfoArray(){
        if(null == mImgTextureInfoArray || mImgTextureInfoArray.length <= 0){
            return;
        }
        for(int i = 0; i < mImgTextureInfoArray.length; i++){
            TextureInfo info = mImgTextureInfoArray[i];
            // Only slots that were actually loaded hold a texture to delete.
            if (null != info && info.mTextureID != -1) {
                OpenGlUtils.deleteTexture(info.mTextureID);
            }
        }
        // Setting the field to null makes a later call a no-op until checkParam builds a new
        // array.
        mImgTextureInfoArray = null;
    }

    /**
     * 加减三次方曲线的公式
     */
    private double accCurve(double t){
        // Cubic ease-in-out: t = 0.25 gives 0.0625, t = 0.75 gives 0.9375, and both halves meet at
        // 0.5.
        return t < 0.5 ? 4 * t * t * t : 1 - Math.pow( -2 * t + 2, 3 ) / 2;
    }

}

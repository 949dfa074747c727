/*
 * Drives a still-image effect pipeline. init builds an effect context, a filter group sized to the
 * given texture, a template adapter over both and two GL textures; destroy releases them. Callers
 * set parallel arrays of timestamps and image paths plus a listener, then call render. For each
 * timestamp, render hands the timestamp and listener to the adapter, uploads the matching image,
 * copies it into a second texture and passes that texture to the filter group. render does nothing
 * until init has run.
 */
package com.zaltatro.shortvideo.media.effect.imageprocess;

import android.graphics.Bitmap;
import android.util.Log;

import com.zaltatro.shortvideo.media.common.MediaData;
import com.zaltatro.shortvideo.media.common.TextureInfo;
import com.zaltatro.shortvideo.media.effect.MediaEffectContext;
import com.zaltatro.shortvideo.media.effect.templateadapter.ITemplateAdapter;
import com.zaltatro.shortvideo.media.effect.templateadapter.ITemplateListener;
import com.zaltatro.shortvideo.media.effect.templateadapter.TemplateAdapter;
import com.zaltatro.shortvideo.media.gles.OpenGlUtils;

import java.util.Arrays;

public class ImageProcessFilterGroupManager {

    private final String TAG = ImageProcessFilterGroupManager.class.getSimpleName();
    private MediaEffectContext mMediaEffectContext = null;
    private ImageProcessFilterGroup mImageProcessFilterGroup = null;
    private ITemplateAdapter mITemplateAdapter = null;

    private long[] mTimestamps = null;
    private String[] mImagePaths = null;

    private boolean mIsInit = false;
    private ITemplateListener mITemplateListener = null;

    /**
     * Holds the decoded image as uploaded from its bitmap.
     */
    private TextureInfo mTextureInfo = new TextureInfo();
    /**
     * Copy target handed to the filter group; its size fields record the last allocation, so it is
     * reallocated only when the image size changes.
     */
    private TextureInfo mTextureInfo1 = new TextureInfo();

    /**
     * 构造函数
     */
    public ImageProcessFilterGroupManager() {
        Log.i(TAG, "ImageProcessFilterGroupManager()");
    }

    /**
     * 注销
     * @param 无
     * @return 无
     */
    public void destroy() {
        // This guard makes destroy a no-op before init or when called a second time.
        if (true == mIsInit) {
            mMediaEffectContext.destroy();
            mMediaEffectContext = null;
            mImageProcessFilterGroup.destroy();
            mImageProcessFilterGroup = null;

            OpenGlUtils.deleteTexture(mTextureInfo.mTextureID);
            OpenGlUtils.deleteTexture(mTextureInfo1.mTextureID);
            // Zeroing the recorded size forces render to reallocate the copy texture after a later
            // init.
            mTextureInfo1.mTextureWidth = 0;
            mTextureInfo1.mTextureHeight = 0;

            mIsInit = false;
            Log.i(TAG, "destroy");
        }
    }

    /**
     * 获取当前扩展组件推荐模板所提供的接口
     * @return ITemplateAdapter
     * @param 无
     */
    public ITemplateAdapter getITemplateAdapter() {
        return mITemplateAdapter;
    }

    /**
     * 初始化
     * @param textureWidth 纹理宽
     * @param textureHeight 纹理高
     * @return 无
     */
    public void init(int textureWidth, int textureHeight) {
        // Repeated calls while initialised are ignored, so the texture size only changes through
        // destroy followed by init.
        if (false == mIsInit) {
            mMediaEffectContext = new MediaEffectContext();
            mMediaEffectContext.init();

            mImageProcessFilterGroup = new ImageProcessFilterGroup();
            mImageProcessFilterGroup.init(textureWidth, textureHeight);

            mITemplateAdapter = new TemplateAdapter(mImageProcessFilterGroup, mMediaEffectContext);

            mTextureInfo.mTextureID = OpenGlUtils.createTexture();
            mTextureInfo1.mTextureID = OpenGlUtils.createTexture();

            mIsInit = true;
            Log.i(TAG, "init textureWidth=" + textureWidth + " textureHeight=" + textureHeight);
        }
    }

    /**
     * 根据设置的滤镜参数，进行分段渲染
     * @param 无
     * @return 无
     */
    public void render() {
        // Paths must pair one-to-one with timestamps, and a mismatch renders nothing. Either array
        // may be null: without timestamps nothing renders, and without paths each timestamp
        // reprocesses the current copy texture.
        if (null != mImagePaths && null != mTimestamps && mImagePaths.length != mTimestamps.length) {
            Log.e(TAG, "mImagePaths.length != mTimestamps.length");
            return;
        }

        if (true == mIsInit && null != mTimestamps) {
            for (int i = 0; i < mTimestamps.length; i++) {
                // The timestamp and listener are pushed to the adapter before the filter group
                // processes this frame.
                mITemplateAdapter.SetAudioTimestamp(mTimestamps[i]);
                mITemplateAdapter.SetITemplateListener(mITemplateListener);

                if (null != mImagePaths) {
                    Bitmap bitmap = OpenGlUtils.createBitmap(mImagePaths[i]);
                    // A failed decode stops the whole loop, so later timestamps are not processed.
                    if (null == bitmap) {
                        Log.e(TAG, "bitmap is null");
                        return;
                    }

                    OpenGlUtils.updateTexture(bitmap, mTextureInfo, true);

                    // The comparison reads mTextureInfo's size as left by the upload above. For
                    // example, the first 1080x1920 image finds the copy at 0x0 and allocates it,
                    // and a second image of the same size reuses it.
                    if (mTextureInfo1.mTextureWidth != mTextureInfo.mTextureWidth
                            || mTextureInfo1.mTextureHeight != mTextureInfo.mTextureHeight) {
                        OpenGlUtils.updateTexture(mTextureInfo.mTextureWidth, mTextureInfo.mTextureHeight, mTextureInfo1.mTextureID);
                        mTextureInfo1.mTextureWidth = mTextureInfo.mTextureWidth;
                        mTextureInfo1.mTextureHeight = mTextureInfo.mTextureHeight;
                        Log.i(TAG, "render resize mTextureInfo1");
                    }

                    // The copy uses the UPDOWN vertex buffer over the full image size, so the
                    // filter group works on mTextureInfo1 rather than on the upload texture.
                    mMediaEffectContext.copyTexture(mTextureInfo.mTextureID, mTextureInfo1.mTextureID, 0, 0,
                            mTextureInfo.mTextureWidth, mTextureInfo.mTextureHeight, OpenGlUtils.VERTEXCOORD_BUFFER_UPDOWN);
                }
                // A new MediaData is built on each iteration and carries only the copy texture's
                // id and size; its other fields keep their defaults.
                MediaData mediaData = new MediaData();
                mediaData.mTextureId = mTextureInfo1.mTextureID;
                mediaData.mWidth = mTextureInfo1.mTextureWidth;
                mediaData.mHeight = mTextureInfo1.mTextureHeight;
                mImageProcessFilterGroup.processData(mediaData);
            }
        }
    }

    /**
     * 设置模板适配器要插入的回调
     * @param listener ITemplateListener
     * @return 无
     */
    public void setITemplateListener(ITemplateListener listener) {
        mITemplateListener = listener;
        Log.i(TAG, "setITemplateListener listener=" + listener);
    }

    /**
     * 添加图片路径
     * @param imagePaths 图片路径
     * @return 无
     */
    public void setImagePaths(String imagePaths[]) {
        mImagePaths = imagePaths;
        Log.i(TAG, "setImagePaths imagePaths=" + Arrays.toString(imagePaths));
    }

    /**
     * 设置时间戳
     * @param timestamps
     * @return 无
     */
    public void setTimestamps(long timestamps[]) {
        mTimestamps = timestamps;
        Log.i(TAG, "setTimestamps timestamps=" + Arrays.toString(timestamps));
    }
}

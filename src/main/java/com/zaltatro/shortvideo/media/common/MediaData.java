/*
 * A mutable per-frame record that passes through the effect filters. It holds input, output and
 * source texture ids, a millisecond timestamp, the source index, image and stride sizes, two 4x4
 * transform matrices, YUV and NV21 buffers, a face detection result and a list of floats named
 * fftData. Filters read these fields and overwrite them in place; for example, a filter can
 * replace mTextureId with its own output texture. CopyInstance copies each field from another
 * instance.
 */
package com.zaltatro.shortvideo.media.common;

import com.zaltatro.shortvideo.media.effect.mediaeffect.FaceDetectResult;

import java.nio.ByteBuffer;
import java.util.List;

public class MediaData
{
    /**
     * Sentinel for "no timestamp". Here only the external audio timestamp starts with it.
     */
    public static final long INVALID_TIMESTAMP = -1;
    public boolean mIsOESTexture = false;         	    // 是否是 OES 纹理
    /**
     * -1 means no input texture. CurveAnimationFilter leaves a frame untouched when this is -1.
     */
    public int mTextureId = -1;                         // 摄像头数据、第一个图片素材索引之对应的纹理ID
    public int mTextureId1 = -1;                        // 第二个图片素材索引对应的纹理ID
    public int mOutputTexture = -1;                     // 输出纹理ID
    public int mOutputTexture1 = -1;                    // 输出纹理ID1
    public int mSrcTexture = -1;                        // 源纹理ID
    public long mTimestampMs = 0;                       // 时间戳-单位毫秒
    public long mExtAudioTimeStampMs = INVALID_TIMESTAMP;// 音频时间戳 毫秒
    /**
     * CurveAnimationFilter uses this index to pick the source's parameters and start time. A
     * negative value makes it skip the frame.
     */
    public int mSourceIndex = -1;          	            // 素材所存储的数组的索引值
    public int mWidth;                         			// 第一个图片宽度
    public int mHeight;                        			// 第一个图片高度
    public int mWidth1;                    			    // 第二个图片宽度
    public int mHeight1;            			        // 第二个图片高度
    public int mStrideWidth;                            // stride width
    public int mStrideHeight;                           // stride height
    /**
     * Sixteen floats hold one 4x4 matrix.
     */
    public float[] mTransform = new float[16];          // 第一个图片的变换矩阵
    public float[] mTransform1 = new float[16];
    public ByteBuffer mInputYuvBuffer = null;           // 输入的yuv数据
    public byte[] mOutputNV21Array = null;              // 输出NV21
    public FaceDetectResult mFaceDetectResult = null;   // 人脸检测结果
    public int mDataCoordTransformType = -1;            // 当前数据坐标转换类型
    public int mRotateAngle = 0;                        // 当前旋转角度
    public int mUseMode = 0;                            // GL的输入输出模式
    public int mTextureType = 0;                        // 输入纹理的类型
    public List<Float> fftData = null;

    /**
     * Arrays, buffers, the face result and the list are copied by reference, so writing into
     * mTransform or mInputYuvBuffer afterwards changes both instances.
     */
    public void CopyInstance(MediaData mediaData){
        mIsOESTexture = mediaData.mIsOESTexture;
        mTextureId = mediaData.mTextureId;
        mTextureId1 = mediaData.mTextureId1;
        mOutputTexture = mediaData.mOutputTexture;
        mOutputTexture1 = mediaData.mOutputTexture1;
        mSrcTexture = mediaData.mSrcTexture;
        mTimestampMs = mediaData.mTimestampMs;
        mExtAudioTimeStampMs = mediaData.mExtAudioTimeStampMs;
        mSourceIndex = mediaData.mSourceIndex;
        mWidth = mediaData.mWidth;
        mHeight = mediaData.mHeight;
        mWidth1 = mediaData.mWidth1;
        mHeight1 = mediaData.mHeight1;
        mStrideWidth = mediaData.mStrideWidth;
        mStrideHeight = mediaData.mStrideHeight;
        mTransform = mediaData.mTransform;
        mTransform1 = mediaData.mTransform1;
        mInputYuvBuffer = mediaData.mInputYuvBuffer;
        mOutputNV21Array = mediaData.mOutputNV21Array;
        mFaceDetectResult = mediaData.mFaceDetectResult;
        mDataCoordTransformType = mediaData.mDataCoordTransformType;
        mRotateAngle = mediaData.mRotateAngle;
        mUseMode = mediaData.mUseMode;
        mTextureType = mediaData.mTextureType;
        fftData = mediaData.fftData;
    }
}

/*
 * Mutable frame record passed between decoding and rendering. It carries either a texture id with
 * two 16-float transform arrays, or CPU-side YUV, NV21 and RGBA buffers, together with timestamp,
 * source index, sizes, strides and rotation. CopyInstance loads one record's values into another
 * so that an existing instance can be refilled in place.
 */
package com.zaltatro.svplayer.media.common;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.nio.ByteBuffer;

/**
 * 帧数据类，在解码与渲染之间传递
 */
public class MediaData {

    /**
     * 常见数据
     */
    public boolean mIsOESTexture = false;
    //当 mIsOESTexture 为 true时，当前 mTextureId 指向是外部纹理
    //当 mIsOESTexture 为 false时，当前 mTextureId 指向是普通纹理
    public int mTextureId =-1;
    public float[] mTransform = new float[16];
    public float[] mTransform1= new float[16];

    public long mTimestampMs = 0;
    public int mSourceIndex = -1;
    public int mWidth;
    public int mHeight;
    //纹理宽高，yuv数据宽高
    public int mWidth1;
    public int mHeight1;
    //步长宽高
    public int mStrideWidth;
    public int mStrideHeight;



    /**
     * CPU间传递数据用的输入 YUV 数据
     */
    public ByteBuffer mInputYuvBuffer = null;

    /**
     * NV21 格式的输出数据
     */
    public byte[] mOutputNV21Array = null;

    /**
     * GPU 与 CPU 传递数据有用
     */
    public byte[] mOutputRgbaArray = null;

    /**
     * 数据坐标变换类型，-1 表示未设置
     */
    public int mDataCoordTransformType = -1;
    public int mRotateAngle = 0; /*用于渲染的时候，Texture 的旋转角度值 */


    /**
     * Assigns most fields from frameData onto this instance. The transform arrays, the ByteBuffer
     * and the byte arrays are shared by reference rather than duplicated, so a later write through
     * either record shows in both. mDataCoordTransformType is not assigned and keeps this
     * instance's own value.
     */
    public void CopyInstance(MediaData frameData) {
        // When switches3 is set and the proxy reports the call as supported, the whole copy is
        // skipped and this instance stays unchanged.
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(frameData, this, 225408473915417L).isSupported) {
            return;
        }

        this.mIsOESTexture = frameData.mIsOESTexture;
        this.mTextureId = frameData.mTextureId;

        this.mTimestampMs = frameData.mTimestampMs;
        this.mSourceIndex = frameData.mSourceIndex;
        this.mWidth = frameData.mWidth;
        this.mHeight = frameData.mHeight;
        this.mWidth1 = frameData.mWidth1;
        this.mHeight1 = frameData.mHeight1;
        this.mStrideWidth = frameData.mStrideWidth;
        this.mStrideHeight = frameData.mStrideHeight;
        // Only the array references are shared here. Mutating mTransform after the copy alters the
        // source frame's matrix too.
        this.mTransform = frameData.mTransform;
        this.mTransform1 = frameData.mTransform1;

        this.mInputYuvBuffer = frameData.mInputYuvBuffer;
        this.mOutputNV21Array = frameData.mOutputNV21Array;
        this.mOutputRgbaArray = frameData.mOutputRgbaArray;

        this.mRotateAngle = frameData.mRotateAngle;
    }
}

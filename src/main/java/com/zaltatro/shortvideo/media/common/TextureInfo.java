/*
 * Holds a texture id, width, height and rotation angle. copyValueFrom overwrites all four with
 * another instance's values.
 */
package com.zaltatro.shortvideo.media.common;

public class TextureInfo
{
    public int mTextureID = -1;                              // 纹理ID
    public int mTextureWidth = -1;                           // 纹理宽
    public int mTextureHeight = -1;                          // 纹理高度
    public int mRotateAngle = 0;                             // 输入纹理旋转角度

    public void copyValueFrom(TextureInfo textureInfo)
    {
        mTextureID = textureInfo.mTextureID;
        mTextureWidth = textureInfo.mTextureWidth;
        mTextureHeight = textureInfo.mTextureHeight;
        mRotateAngle = textureInfo.mRotateAngle;
    }
}

/*
 * Plain holder for a texture id, width, height and rotation angle, where -1 marks an unset id or
 * size.
 */
package com.zaltatro.svplayer.media.common;

public class TextureInfo {
    public int mTextureID = -1;
    public int mTextureWidth = -1;
    public int mTextureHeight = -1;
    public int mRotateAngle = 0;
}

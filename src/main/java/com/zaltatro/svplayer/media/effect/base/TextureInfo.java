/*
 * Holds a GL texture id with its width, height and rotation angle; -1 marks an unset id or size,
 * and rotation starts at 0.
 */
package com.zaltatro.svplayer.media.effect.base;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

/** 存储纹理ID 的类
 */
public class TextureInfo {

	/** 纹理IDs */
	public int mTextureID = -1;

	/** 纹理的宽度 */
	public int mTextureWidth = -1;

	/** 纹理的高度 */
	public int mTextureHeight = -1;

	/** 视频需要的 */
	public int mRotateAngle=0;

	/**
	 * Copies all four fields, so both objects then name the same texture; textureInfo must be
	 * non-null.
	 */
	public void copyValueFrom(TextureInfo textureInfo) {
		if (SwordSwitches.switches3 != null && SwordProxy
				.proxy1Arg(textureInfo, this, 225953934770200L).isSupported)
			return ;
		this.mTextureID = textureInfo.mTextureID;
		this.mTextureWidth = textureInfo.mTextureWidth;
		this.mTextureHeight = textureInfo.mTextureHeight;
		this.mRotateAngle = textureInfo.mRotateAngle;
	}

}

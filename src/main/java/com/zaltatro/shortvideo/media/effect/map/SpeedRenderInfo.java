/*
 * Draws the speed readout: a fixed icon image at x 0.389, then, after a 0.02 gap, the speed text
 * drawn glyph by glyph from the shared ResourceNode texture. Everything sits within the vertical
 * band 0.25 to 0.29 of the surface. MapFilter sets the surface size, calls Init with the icon
 * path, pushes the text through SetSpeedContent and calls Render each frame.
 */
package com.zaltatro.shortvideo.media.effect.map;

import com.zaltatro.shortvideo.media.common.TextureInfo;
import com.zaltatro.shortvideo.media.gles.OpenGlUtils;

public class SpeedRenderInfo {
	
	private String TAG = TimeRenderInfo.class.getSimpleName();
	
	private TextureInfo mTextureInfo = null;
	private float mSurfaceWidth = 0.0f;
	private float mSurfaceHeight = 0.0f;
	private String mSpeedContent = "";
	private MapFilter mMapFilter;
	private ResourceNode mDistanceNode;

	public SpeedRenderInfo(MapFilter parentFilter, ResourceNode resourceNode) {
		mMapFilter = parentFilter;
		mDistanceNode = resourceNode;
	}

	public void Destroy() {
		if (mTextureInfo != null) {
			if (mTextureInfo.mTextureID != -1) {
				OpenGlUtils.deleteTexture(mTextureInfo.mTextureID);
				mTextureInfo = null;
			}
		}
	}

	public void Init(String imgPath) {
		mTextureInfo = new TextureInfo();
		OpenGlUtils.loadTexture(imgPath, mTextureInfo);
	}

	public void Render() {
		// Nothing is drawn, not even the text, if the icon texture was never loaded or its id is
		// -1.
		if (mTextureInfo == null) {
			return;
		}
		if (mTextureInfo.mTextureID == -1) {
			return;
		}
		
		float left = 0.389f;
		// The icon is 0.04 of the surface height tall, and its width keeps the image's aspect
		// ratio. Example: a 64x32 icon on a 720x1280 surface is 51.2 px tall and 102.4 px wide,
		// which is about 0.142 of the width.
		left += mSurfaceHeight * 0.03999999f / mTextureInfo.mTextureHeight * mTextureInfo.mTextureWidth / mSurfaceWidth;
		mMapFilter.watermarkProcess(mTextureInfo.mTextureID, 0.389f, left, 0.29f, 0.25f, mTextureInfo.mTextureWidth,
				mTextureInfo.mTextureHeight, 0.0f, mTextureInfo.mTextureWidth);
		left += 0.02f;
		
		// Each character of the speed text is looked up in ResourceNode's glyph table. An empty
		// string draws just the icon.
		for (int index = 0; index < mSpeedContent.length(); index++) {
			String contentText = mSpeedContent.substring(index, index + 1);
			ResourceNode.ContentRenderNode contentNode = mDistanceNode.GetContentRenderNode(contentText);
			float right = left + mSurfaceHeight * 0.03999999f / contentNode.height * (contentNode.right - contentNode.left) / mSurfaceWidth;
			mMapFilter.watermarkProcess(contentNode.texture, left, right, 0.29f, 0.25f,
					contentNode.width, contentNode.height, contentNode.left, contentNode.right);
			left = right;
		}
	}

	public void SetSpeedContent(String speedContent) {
		mSpeedContent = speedContent;
	}

	public void setSurfaceSize(float width, float height) {
		mSurfaceWidth = width;
		mSurfaceHeight = height;
	}
}

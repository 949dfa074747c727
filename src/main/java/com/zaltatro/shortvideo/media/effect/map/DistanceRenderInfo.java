/*
 * Draws the animated distance readout onto the MapFilter output. Render scales the total distance
 * by playback progress and rounds it to two decimals. It draws each character as a glyph cut from
 * the shared ResourceNode texture, then a fixed label texture beside it. MapFilter sets the
 * surface size, calls Init to build the label texture, pushes the total through setSumDistance,
 * and calls Render once per frame.
 */
package com.zaltatro.shortvideo.media.effect.map;

import android.graphics.Color;

import com.zaltatro.shortvideo.media.common.TextureInfo;
import com.zaltatro.shortvideo.media.effect.lyric.DynamicLyricTools;
import com.zaltatro.shortvideo.media.gles.OpenGlUtils;

public class DistanceRenderInfo {
	private String TAG = DistanceRenderInfo.class.getSimpleName();

	/**
	 * Holds the value drawn by the most recent Render call.
	 */
	public float mNum = 0.0f;
	private float mSurfaceWidth = 0.0f;
	private float mSurfaceHeight = 0.0f;
	private TextureInfo mTextureInfo = null;
	private float mDistance = 0.0f;
	private MapFilter mMapFilter;
	private ResourceNode mDistanceNode;

	public DistanceRenderInfo(MapFilter parentFilter, ResourceNode resourceNode) {
		mMapFilter = parentFilter;
		mDistanceNode = resourceNode;
	}

	public void Destroy() {
		if (mTextureInfo != null) {
			OpenGlUtils.deleteTexture(mTextureInfo.mTextureID);
			mTextureInfo = null;
		}
	}

	public void Init() {
		mTextureInfo = new TextureInfo();
		OpenGlUtils.loadTexture(DynamicLyricTools.convertString2Bitmap("公里", "", Color.WHITE), mTextureInfo);
	}

	public void Render(float percent) {
		// Example: distance 5.0 at percent 0.333 gives 1.665; round(166.5) is 167, so the text is
		// "1.67". A whole value prints with a trailing ".0", such as "2.0".
		mNum = mDistance * percent;
		mNum = Math.round(mNum * 100f) / 100f;
		String numText = String.valueOf(mNum);
		float left = 0.05f;
		// Each character is looked up in ResourceNode's glyph table. x advances by each glyph's
		// width, so the characters sit edge to edge starting from 0.05.
		for (int index = 0; index < numText.length(); index++) {
			String contentText = numText.substring(index, index + 1);
			ResourceNode.ContentRenderNode contentNode = mDistanceNode.GetContentRenderNode(contentText);
			// glyph height is the vertical span (0.4 - 0.29) of the surface, width keeps the glyph's aspect
			float right = left + mSurfaceHeight * 0.110000014f / contentNode.height * (contentNode.right - contentNode.left) / mSurfaceWidth;
			mMapFilter.watermarkProcess(contentNode.texture, left, right, 0.4f, 0.29f, contentNode.width,
					contentNode.height, contentNode.left, contentNode.right);
			left = right;
		}
				
		// The label always starts at a fixed 0.35, however wide the number is. Its height spans
		// 0.313 to 0.338 of the surface and its width keeps the label texture's aspect ratio.
		left = 0.35f;
		left += mSurfaceHeight * 0.025000006f / mTextureInfo.mTextureHeight * mTextureInfo.mTextureWidth / mSurfaceWidth;
		mMapFilter.watermarkProcess(mTextureInfo.mTextureID, 0.35f, left, 0.338f, 0.313f, mTextureInfo.mTextureWidth,
				mTextureInfo.mTextureHeight, 0.0f, mTextureInfo.mTextureWidth);
	}

	public void setSumDistance(float distance) {
		mDistance = distance;
	}

	public void setSurfaceSize(float width, float height) {
		mSurfaceWidth = width;
		mSurfaceHeight = height;
	}
}

/*
 * Builds one texture holding the characters 0–9, '.', ':' and an apostrophe, drawn with the given
 * typeface. It also builds a lookup from each character to its horizontal pixel range in that
 * texture. Readouts call GetContentRenderNode for each character and pass that range to
 * MapFilter.watermarkProcess to draw just that glyph. Init must run before any lookup, and each
 * call creates a fresh texture and map.
 */
package com.zaltatro.shortvideo.media.effect.map;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.Log;

import com.zaltatro.shortvideo.media.common.TextureInfo;
import com.zaltatro.shortvideo.media.effect.lyric.DynamicLyricTools;
import com.zaltatro.shortvideo.media.gles.OpenGlUtils;

import java.util.HashMap;

public class ResourceNode {
	private String TAG = ResourceNode.class.getSimpleName();

	/**
	 * The characters are separated by single spaces so neighbouring glyphs do not touch in the
	 * texture. Init skips the spaces but still advances its offset past them.
	 */
	private String mContent = "0 1 2 3 4 5 6 7 8 9 . : '";
	private TextureInfo mTextureInfo = null;
	private HashMap<String, ContentRenderNode> mContentRenderNodeHashMap = null;
	private Paint mPaint = null;

	public void Destroy() {
		if (mTextureInfo != null) {
			if (mTextureInfo.mTextureID != -1) {
				OpenGlUtils.deleteTexture(mTextureInfo.mTextureID);
				mTextureInfo = null;
			}
		}
	};

	/**
	 * Returns null for any character outside mContent, including a space.
	 */
	public ResourceNode.ContentRenderNode GetContentRenderNode(String content) {
		return mContentRenderNodeHashMap.get(content);
	}

	public void Init(Typeface typeface) {

		mPaint = new Paint();
		mPaint.setColor(Color.WHITE);
		mPaint.setStrokeWidth(8.0f); // 边框比例
		mPaint.setTextSize(80);
		mPaint.setTextAlign(Paint.Align.LEFT);
		mPaint.setFakeBoldText(true);
		mPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		mPaint.setTypeface(typeface);

		mTextureInfo = new TextureInfo();
		Bitmap bitMap = DynamicLyricTools.convertString2Bitmap(mContent, mPaint,
				Color.WHITE);
		OpenGlUtils.loadTexture(bitMap, mTextureInfo);

		mContentRenderNodeHashMap = new HashMap<String, ResourceNode.ContentRenderNode>();
		// The width of one space, measured with the same paint, so the running offset counts the
		// gaps between glyphs.
		float[] space = new float[1];
		DynamicLyricTools.getStringLocation(" ", mPaint, space);
		float[] contentSize = new float[1];
		int start = 0;
		int end = 1;
		float left = 0.0f;
		// Walks mContent one character at a time, keeping a running x offset of measured widths.
		// Example: if a space measures 20 and '0' measures 44, then '0' spans 0 to 44 and '1'
		// starts at 64.
		while (end <= mContent.length()) {
			String contentText = mContent.substring(start, end);
			start = end;
			end++;
			if (contentText.equals(" ")) {
				left += space[0];
				continue;
			}
			DynamicLyricTools.getStringLocation(contentText, mPaint, contentSize);
			ContentRenderNode contentNode = new ContentRenderNode();
			contentNode.texture = mTextureInfo.mTextureID;
			// Every node carries the whole texture's size; only left and right differ from glyph
			// to glyph.
			contentNode.width = mTextureInfo.mTextureWidth;
			contentNode.height = mTextureInfo.mTextureHeight;
			contentNode.left = left;
			contentNode.right = left + contentSize[0];
			left = contentNode.right;
			Log.i(TAG, "Init left=" + contentNode.left + " right=" + contentNode.right + " width=" + contentNode.width
					+ " height=" + contentNode.height + " contentNode=" + contentText);
			mContentRenderNodeHashMap.put(contentText, contentNode);
		}
	};

	public static class ContentRenderNode {
		public int texture;
		public float width = 0.0f;
		public float height = 0.0f;
		public float left = 0.0f;
		public float right = 0.0f;
	}
}

/*
 * Renders a text string into a one-line bitmap with a white anti-aliased paint, uploads it into a
 * GL texture, and reports where and how large to draw that texture. Call init first to create the
 * texture, then configPaint to set font and size, then updateText. Call configRenderPos before
 * getParam. destroy deletes the texture, and a later init creates a new one.
 */
package com.zaltatro.shortvideo.media.effect.circle;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.zaltatro.shortvideo.media.common.TextureInfo;
import com.zaltatro.shortvideo.media.gles.OpenGlUtils;

public class CircleTextParam {

	private static final String TAG = "CircleTextParam";

	private TextureInfo mTextureInfo = null;

	private Paint mPaint = null;

	private float mTop;
	private float mScale;
	private float mBackWidth;
	private float mAlpha;

	public CircleTextParam() {

		mPaint = new Paint();
		mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		mPaint.setAntiAlias(true);
		mPaint.setColor(Color.parseColor("#ffffff"));
	}

	/**
	 * Returns null if either array is null and throws if their lengths differ. Each entry of
	 * returnPercent becomes that string's share of the total width: if "ab" measures 20 and "cde"
	 * measures 30, the entries become 0.4 and 0.6. The joined string is drawn on a single line.
	 */
	private Bitmap convertString2Bitmap(String[] ss, float[] returnPercent) {
		if (ss != null && returnPercent != null) {
			if (ss.length != returnPercent.length) {
				throw new IllegalArgumentException(
						"ss'length and returnPercent's length should be the same");
			}
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < ss.length; i++) {
				returnPercent[i] = mPaint.measureText(ss[i]);
				sb.append(ss[i]);
			}
			String finalString = sb.toString();
			// 取得length
			float width = mPaint.measureText(finalString);
			for (int i = 0; i < ss.length; i++) {
				returnPercent[i] = returnPercent[i] / width;
			}

			Paint.FontMetrics fm = mPaint.getFontMetrics();
			float height = fm.bottom - fm.top;

			// Width and height are truncated to int and raised to 1 when not positive, because
			// createBitmap rejects a zero size, as with empty text.
			Bitmap b = Bitmap.createBitmap(width > 0 ? (int) width : 1, height > 0 ? (int) height : 1, Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(b);
			// The baseline works out to height - bottom, which equals -top, so the font's top edge
			// lands at y 0 and its bottom at the bitmap's bottom.
			c.drawText(finalString, 0, (height / 2) + (fm.bottom - fm.top) / 2 - (fm.bottom), mPaint);
			return b;
		}
		return null;
	}

	public void configPaint(float fontSize, Typeface font) {
		mPaint.setTypeface(font);
		mPaint.setTextSize(fontSize);
	}

	public void configRenderPos(float top, float scale, float backWidth, float alpha) {
		mTop = top;
		mScale = scale;
		mBackWidth = backWidth;
		mAlpha = alpha;
	}

	public void destroy() {
		// A texture ID of -1 means no texture to delete.
		if (mTextureInfo != null && mTextureInfo.mTextureID != -1) {
			OpenGlUtils.deleteTexture(mTextureInfo.mTextureID);
		}
		mTextureInfo = null;
	}

	public void getParam(int[] textureIds, int[] xPos, int[] yPos, int[] width, int[] height, float[] alpha) {
		// Scale is relative to a 960-wide reference. With mScale 1 and mBackWidth 1920, scale is
		// 2, a 100x40 texture becomes 200x80, and x = (1920 - 200) / 2 = 860, centring it.
		float scale = mScale * (mBackWidth / 960);

		// Needs init and updateText first, since mTextureInfo must exist. Only element 0 of each
		// output array is written.
		textureIds[0] = mTextureInfo.mTextureID;
		width[0] = (int) (mTextureInfo.mTextureWidth * scale);
		height[0] = (int) (mTextureInfo.mTextureHeight * scale);
		xPos[0] = (int) ((mBackWidth - width[0]) / 2.0f);
		yPos[0] = (int) mTop;
		alpha[0] = mAlpha;
	}

	public void init() {
		if (mTextureInfo == null) {
			mTextureInfo = new TextureInfo();
			mTextureInfo.mTextureID = OpenGlUtils.createTexture();
		}
	}

	/**
	 * Needs init first. The bitmap size is stored for getParam, and the bitmap is recycled once
	 * uploaded.
	 */
	public void updateText(String text) {
		float[] percent = new float[1];
		Bitmap bmRatio = convertString2Bitmap(new String[] { text }, percent);
		OpenGlUtils.updateTexture(mTextureInfo.mTextureID, bmRatio);
		mTextureInfo.mTextureWidth = bmRatio.getWidth();
		mTextureInfo.mTextureHeight = bmRatio.getHeight();
		bmRatio.recycle();
	}
}

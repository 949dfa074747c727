package com.zaltatro.shortvideo.media.effect.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.zaltatro.shortvideo.media.common.TextureInfo;
import com.zaltatro.shortvideo.media.gles.OpenGlUtils;

/**
 * Draws the music name as white text on the note icon's row, after a small gap.
 */
public class MusicNameRenderInfo {
	private static final float TEXT_SIZE_PX = 48f;
	private static final float GAP = 0.02f;

	private final MapFilter mMapFilter;
	private TextureInfo mTextureInfo = null;
	private float mSurfaceWidth = 0.0f;
	private float mSurfaceHeight = 0.0f;

	public MusicNameRenderInfo(MapFilter parentFilter) {
		mMapFilter = parentFilter;
	}

	public void Init(String musicName) {
		// Any earlier texture is deleted first. A null or empty name leaves no texture, and Render
		// then draws nothing.
		Destroy();
		if (musicName == null || musicName.isEmpty()) {
			return;
		}
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.WHITE);
		paint.setTextSize(TEXT_SIZE_PX);
		Paint.FontMetrics metrics = paint.getFontMetrics();
		// The size is kept at 1 px or more, because Bitmap.createBitmap throws on a zero width or
		// height.
		int width = Math.max(1, (int) Math.ceil(paint.measureText(musicName)));
		int height = Math.max(1, (int) Math.ceil(metrics.descent - metrics.ascent));
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		// Drawing at y = -ascent puts the tallest glyphs at the top of the bitmap and the
		// descenders at its bottom.
		new Canvas(bitmap).drawText(musicName, 0, -metrics.ascent, paint);
		mTextureInfo = new TextureInfo();
		OpenGlUtils.loadTexture(bitmap, mTextureInfo, true);
	}

	public void Render() {
		// The surface width check stops a division by zero before setSurfaceSize has been called.
		if (mTextureInfo == null || mTextureInfo.mTextureID == -1 || mSurfaceWidth <= 0) {
			return;
		}
		float rowHeight = NoteRenderInfo.BOTTOM - NoteRenderInfo.TOP;
		// The note icon before it is taken as square: its width is the row height.
		float left = NoteRenderInfo.LEFT + rowHeight * mSurfaceHeight / mSurfaceWidth + GAP;
		// The text is as tall as the row, and its width keeps the texture's aspect. On a 1080x1920
		// surface the row is 0.04, or 76.8 px, so a 400x56 texture is about 549 px wide, which is
		// 0.508 of the width. left is 0.05 + 0.071 + 0.02 = 0.141, so right is about 0.649.
		float right = left + mSurfaceHeight * rowHeight / mTextureInfo.mTextureHeight * mTextureInfo.mTextureWidth / mSurfaceWidth;
		mMapFilter.watermarkProcess(mTextureInfo.mTextureID, left, right, NoteRenderInfo.BOTTOM, NoteRenderInfo.TOP,
				mTextureInfo.mTextureWidth, mTextureInfo.mTextureHeight, 0.0f, mTextureInfo.mTextureWidth);
	}

	public void setSurfaceSize(float width, float height) {
		mSurfaceWidth = width;
		mSurfaceHeight = height;
	}

	public void Destroy() {
		if (mTextureInfo != null && mTextureInfo.mTextureID != -1) {
			OpenGlUtils.deleteTexture(mTextureInfo.mTextureID);
		}
		// mTextureInfo is cleared, so a second Destroy deletes nothing.
		mTextureInfo = null;
	}
}

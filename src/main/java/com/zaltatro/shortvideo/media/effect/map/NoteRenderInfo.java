package com.zaltatro.shortvideo.media.effect.map;

import com.zaltatro.shortvideo.media.common.TextureInfo;
import com.zaltatro.shortvideo.media.gles.OpenGlUtils;

/**
 * Draws the music-note icon in front of the music name, stepping through its pictures, one per
 * FRAMES_PER_PICTURE rendered frames, so the note moves.
 */
public class NoteRenderInfo {
	/**
	 * For example, with three pictures, frames 0-4 show the first, 5-9 the second, 10-14 the
	 * third, and frame 15 starts over.
	 */
	private static final int FRAMES_PER_PICTURE = 5;
	/**
	 * These values are fractions of the surface. MusicNameRenderInfo uses the same ones to place
	 * the name on this row.
	 */
	static final float LEFT = 0.05f;
	static final float BOTTOM = 0.2f;
	static final float TOP = 0.16f;

	private final MapFilter mMapFilter;
	private TextureInfo[] mTextureInfos = null;
	private float mSurfaceWidth = 0.0f;
	private float mSurfaceHeight = 0.0f;
	private int mFrameCount = 0;

	public NoteRenderInfo(MapFilter parentFilter) {
		mMapFilter = parentFilter;
	}

	public void Init(String[] imgPaths) {
		Destroy();
		if (imgPaths == null) {
			return;
		}
		mTextureInfos = new TextureInfo[imgPaths.length];
		for (int i = 0; i < imgPaths.length; i++) {
			mTextureInfos[i] = new TextureInfo();
			OpenGlUtils.loadTexture(imgPaths[i], mTextureInfos[i]);
		}
		// Each new set of pictures starts from its first picture.
		mFrameCount = 0;
	}

	private float getRight() {
		TextureInfo info = current();
		if (info == null || mSurfaceWidth <= 0) {
			return LEFT;
		}
		// Width keeps the picture's aspect at row height, like the music name, and is turned into
		// a fraction of the surface width.
		return LEFT + mSurfaceHeight * (BOTTOM - TOP) / info.mTextureHeight * info.mTextureWidth / mSurfaceWidth;
	}

	private TextureInfo current() {
		if (mTextureInfos == null || mTextureInfos.length == 0) {
			return null;
		}
		TextureInfo info = mTextureInfos[(mFrameCount / FRAMES_PER_PICTURE) % mTextureInfos.length];
		// A picture that failed to load is skipped for its frames rather than drawn.
		return info.mTextureID == -1 ? null : info;
	}

	public void Render() {
		TextureInfo info = current();
		if (info != null) {
			mMapFilter.watermarkProcess(info.mTextureID, LEFT, getRight(), BOTTOM, TOP, info.mTextureWidth,
					info.mTextureHeight, 0.0f, info.mTextureWidth);
		}
		// The counter moves on even when nothing is drawn, so the timing of the other pictures
		// stays the same.
		mFrameCount++;
	}

	public void setSurfaceSize(float width, float height) {
		mSurfaceWidth = width;
		mSurfaceHeight = height;
	}

	public void Destroy() {
		if (mTextureInfos != null) {
			for (TextureInfo info : mTextureInfos) {
				if (info.mTextureID != -1) {
					OpenGlUtils.deleteTexture(info.mTextureID);
				}
			}
			// mFrameCount is left as it is here, and only Init resets it.
			mTextureInfos = null;
		}
	}
}

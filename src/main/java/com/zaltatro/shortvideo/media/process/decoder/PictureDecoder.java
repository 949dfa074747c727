/*
 * Wraps a texture that MediaLoad has already uploaded, so a picture can be queued and released
 * like a video decoder.
 */
package com.zaltatro.shortvideo.media.process.decoder;

import com.zaltatro.shortvideo.media.common.TextureInfo;
import com.zaltatro.shortvideo.media.gles.OpenGlUtils;

public class PictureDecoder implements IMediaDecoder {
  private String TAG = PictureDecoder.class.getSimpleName();
  private TextureInfo mTextureInfo = null;

  public PictureDecoder(TextureInfo textureInfo) {
    mTextureInfo = textureInfo;
  }

  public TextureInfo getTextureInfo() {
    return mTextureInfo;
  }

  @Override
  public void release() {
    // Deletes the GL texture once and drops the reference, so a repeat call does nothing.
    if (mTextureInfo != null && mTextureInfo.mTextureID != -1) {
      OpenGlUtils.deleteTexture(mTextureInfo.mTextureID);
      mTextureInfo = null;
    }
  }
}

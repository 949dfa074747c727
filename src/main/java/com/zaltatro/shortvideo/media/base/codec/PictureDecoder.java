/*
 * Holds an already loaded picture texture as an IMediaDecoder, so still images sit in the same
 * play queue as video decoders.
 */
package com.zaltatro.shortvideo.media.base.codec;

import com.zaltatro.shortvideo.media.gles.OpenGlUtils;
import com.zaltatro.shortvideo.media.common.TextureInfo;
import com.zaltatro.shortvideo.media.process.decoder.IMediaDecoder;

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
        // Clearing the info after deletion makes a second release do nothing; an id of -1 means no
        // texture was loaded.
        if(mTextureInfo != null && mTextureInfo.mTextureID != -1) {
            OpenGlUtils.deleteTexture(mTextureInfo.mTextureID);
            mTextureInfo = null;
        }
    }
}

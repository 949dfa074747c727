/*
 * Holds a Context and Uri as a media source and hands out MediaExtractor instances opened on that
 * Uri for both audio and video. Both getters return null unless the media type is 0, which is also
 * the value the two-argument constructor leaves in place.
 */
package com.zaltatro.shortvideo.media.player.common;

import android.content.Context;
import android.media.MediaExtractor;
import android.net.Uri;

import com.zaltatro.shortvideo.media.player.IMediaSource;

import java.io.IOException;

public class UriSource implements IMediaSource {
    private Context mContext;
    private Uri mUri;
    int mMediaType = 0;

    public UriSource(Context context, Uri uri, int mediaType) {
        this.mContext = context;
        this.mUri = uri;
        this.mMediaType = mediaType;
    }

    public UriSource(Context context, Uri uri) {
        this.mContext = context;
        this.mUri = uri;
    }

    @Override
    public MediaExtractor getAudioExtractor() throws IOException {
        // A non-zero media type means no extractor is offered at all, so callers must handle a
        // null result.
        if (this.mMediaType != 0) {
            return null;
        }
        // Each call opens its own extractor, so audio and video reads keep separate positions.
        MediaExtractor mediaExtractor = new MediaExtractor();
        mediaExtractor.setDataSource(this.mContext, this.mUri, null);
        return mediaExtractor;
    }

    public Context getContext() {
        return this.mContext;
    }

    @Override
    public int getMediaType() {
        return this.mMediaType;
    }

    @Override
    public MediaExtractor getVideoExtractor() throws IOException {
        if (this.mMediaType != 0) {
            return null;
        }
        MediaExtractor mediaExtractor = new MediaExtractor();
        mediaExtractor.setDataSource(this.mContext, this.mUri, null);
        return mediaExtractor;
    }
}

/*
 * Kind of media in a track; insertAssertTrack rejects a source whose type differs from the
 * composition track's type.
 */
package com.zaltatro.shortvideo.media.avcomposition;

public enum AVMediaType {

    AVMediaTypeVideo,
    AVMediaTypeAudio,
    AVMediaTypeUnknown;
}
